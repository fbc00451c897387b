/*
 * Immutable holder for per-run counts of each interaction type, a multiplicities array and the
 * flyOut count.
 */
package cz.muni.fi.xmravec1.dp.run;

/** 
 * Data from calculation
 */

public class Results {
    private final int countElH;
    private final int countElC;
    private final int countInC;
    private final int countAlphaC;
    private final int countAlphaC3a;
    private final int[] multiplicities;
    private final int flyOut;
    
    /**
     * Arguments run in the reverse of the getter order, countAlphaC3a first and countElH last, so
     * swapped ints still compile. The array is stored by reference, and getMultiplicities returns
     * that same array.
     */
    public Results(int countAlphaC3a,int countAlphaC,int countInC,int countElC,int countElH,int[] multiplicities, int flyOut){
        this.multiplicities = multiplicities;
        this.countAlphaC3a = countAlphaC3a;
        this.countAlphaC = countAlphaC;
        this.countInC = countInC;
        this.countElC = countElC;
        this.countElH = countElH;
        this.flyOut = flyOut;
    }

    public int getCountElH() {
        return countElH;
    }

    public int getCountElC() {
        return countElC;
    }

    public int getCountInC() {
        return countInC;
    }

    public int getCountAlphaC() {
        return countAlphaC;
    }

    public int getCountAlphaC3a() {
        return countAlphaC3a;
    }

    public int[] getMultiplicities() {
        return multiplicities;
    }

    public int getFlyOut() {
        return flyOut;
    }
    
}
