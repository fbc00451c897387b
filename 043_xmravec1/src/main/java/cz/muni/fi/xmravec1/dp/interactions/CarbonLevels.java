/*
 * Holds twelve independent on/off flags, one per carbon inelastic level. The constructor takes
 * them all at once, in order from level1 to level12, and the isLevel getters read them back one by
 * one. setAllLevels is the only way to change them after construction; it overwrites all twelve
 * with one value, so any code holding the same instance sees the change. A single level can be
 * chosen on its own only at construction.
 */
package cz.muni.fi.xmravec1.dp.interactions;

/**
 * Which of the twelve carbon inelastic levels take part in the simulation.
 */
public class CarbonLevels {
    private boolean level1;
    private boolean level2;
    private boolean level3;
    private boolean level4;
    private boolean level5;
    private boolean level6;
    private boolean level7;
    private boolean level8;
    private boolean level9;
    private boolean level10;
    private boolean level11;
    private boolean level12;

    /**
     * Arguments map by position: the first sets level1 and the twelfth level12, so swapping two
     * arguments silently swaps levels.
     */
    public CarbonLevels(boolean level1, boolean level2, boolean level3, boolean level4, boolean level5, boolean level6, boolean level7, boolean level8, boolean level9, boolean level10, boolean level11, boolean level12) {
        this.level1 = level1;
        this.level2 = level2;
        this.level3 = level3;
        this.level4 = level4;
        this.level5 = level5;
        this.level6 = level6;
        this.level7 = level7;
        this.level8 = level8;
        this.level9 = level9;
        this.level10 = level10;
        this.level11 = level11;
        this.level12 = level12;
    }

    /**
     * Turns every level on or off.
     */
    public void setAllLevels(boolean active) {
        // Earlier per-level choices are lost and cannot be restored from this object.
        level1 = active;
        level2 = active;
        level3 = active;
        level4 = active;
        level5 = active;
        level6 = active;
        level7 = active;
        level8 = active;
        level9 = active;
        level10 = active;
        level11 = active;
        level12 = active;
    }

    public boolean isLevel1() {
        return level1;
    }

    public boolean isLevel2() {
        return level2;
    }

    public boolean isLevel3() {
        return level3;
    }

    public boolean isLevel4() {
        return level4;
    }

    public boolean isLevel5() {
        return level5;
    }

    public boolean isLevel6() {
        return level6;
    }

    public boolean isLevel7() {
        return level7;
    }

    public boolean isLevel8() {
        return level8;
    }

    public boolean isLevel9() {
        return level9;
    }

    public boolean isLevel10() {
        return level10;
    }

    public boolean isLevel11() {
        return level11;
    }

    public boolean isLevel12() {
        return level12;
    }
}
