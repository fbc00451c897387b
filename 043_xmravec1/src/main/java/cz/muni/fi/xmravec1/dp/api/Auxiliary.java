package cz.muni.fi.xmravec1.dp.api;

import cz.muni.fi.xmravec1.gui.ScidecHistogramDataset;

/**
 * Class used for holding auxiliary functions
 */
public class Auxiliary {
    
    
    /**
     * Return number of histories interacting with the sample
     * 
     * @param data which contains probability density function
     * @param binSize size of precision used
     * @return the interaction efficiency (number of histories interacting with the sample)
     */
   
    public static double efficiency(ScidecHistogramDataset data,double binSize) {
        // Rectangle-rule integral of series 0: sum of bin heights times bin width. E.g. heights
        // 0.2, 0.3 and 0.5 with binSize 0.1 give 0.1. An empty series gives 0.
        double sum=0;
        for(int i=0; i<data.getItemCount(0);i++) {
            sum=sum+(double)data.getY(0, i);
        }
        sum=sum*binSize;
        return sum;
    }
    
}
