/*
 * Holds step counts for the stand-left, stand-top, stand-right and stand-down positions and for
 * shooting, with -1 meaning not known. toString prints them in the order top, right, down, left,
 * shoot.
 */
package cz.muni.fi.fibot.number5;

public class Number5SquareInfo {
    protected int stepsToStandLeft = -1;

    protected int stepsToStandTop = -1;

    protected int stepsToStandRight = -1;

    protected int stepsToStandDown = -1;

    protected int stepsToShoot = -1;

    protected void erase() {
        stepsToStandTop = stepsToShoot = stepsToStandRight = stepsToStandLeft = stepsToStandDown = -1;
    }


    @Override
    public String toString() {
        return Integer.toString(stepsToStandTop)+
                " " + Integer.toString(stepsToStandRight)+
                " " + Integer.toString(stepsToStandDown)+
                " " + Integer.toString(stepsToStandLeft)+
                " " + Integer.toString(stepsToShoot);
    }

    /**
     * Fills the other three stand counts from the first known one, checked in the order top, left,
     * down, right. The two neighbouring directions cost one more step and the opposite direction
     * two more. For example, top 4 gives left and right 5 and down 6. Does nothing when all four
     * are -1, and stepsToShoot is never touched.
     */
    protected void fillotherdirections() {
        if (stepsToStandTop != -1) {
            stepsToStandLeft = stepsToStandRight = stepsToStandTop+1;

            stepsToStandDown = stepsToStandTop+2;

            return;
        }
        if (stepsToStandLeft != -1) {
            stepsToStandTop = stepsToStandDown = stepsToStandLeft+1;

            stepsToStandRight = stepsToStandLeft+2;

            return;
        }
        if (stepsToStandDown != -1) {
            stepsToStandLeft = stepsToStandRight = stepsToStandDown+1;

            stepsToStandTop = stepsToStandDown+2;

            return;
        }
        if (stepsToStandRight != -1) {
            stepsToStandTop = stepsToStandDown = stepsToStandRight+1;

            stepsToStandLeft = stepsToStandRight+2;

            return;
        }
    }
}
