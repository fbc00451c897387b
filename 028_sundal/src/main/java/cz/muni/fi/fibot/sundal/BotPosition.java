package cz.muni.fi.fibot.sundal;

import cz.muni.fi.fibot.Robot;

/**
 * Pozici robota na mape urcuje pozice na mape (x, y) posunuta o 2 bity
 * a 2 bity natočení
 */
public class BotPosition {

    /**
     * Each map cell gets four bot positions, one per rotation. Cells are flattened with row width
     * 50 in getPosition.
     */
    public static final int POSITIONS = 4096;
    public static final int BOT_POSITIONS = POSITIONS * 4;

     /* Pozice v matici se pocita dle formule: ( sirka mapy * y ) + x */

    /**
     *
     * @param x
     * @param y
     * @return     sploštěna pozice x, y (jako index v matici jenom jednorozměrné)
     */
    protected static final int getPosition(int x, int y){
        return y * 50 + x;
    }

    /**
     * Vraci pozici bota na mape
     *
     * @param x
     * @param y
     * @param direction
     * @return unikatni cislo, jez reprezentuje diskretni pozici robota na mape
     */
    protected static final int getBotPosition(int x, int y, Robot.Direction direction){
        int rotation;
        switch (direction) {
            case UP:
                rotation = 1;
                break;
            case RIGHT:
                rotation = 2;
                break;
            case DOWN:
                rotation = 3;
                break;
            default:
                rotation = 0;
        }
        // The low two bits hold the rotation and the cell index sits above them. Example: x=3,
        // y=2, RIGHT gives ((2*50+3) << 2) + 2 = 414. Any direction other than UP, RIGHT or DOWN
        // maps to 0.
        return (getPosition(x, y) << 2) + rotation;
    }

    /**
     * Indexed by rotation: 0 moves x-1, 1 (UP) y-1, 2 (RIGHT) x+1, 3 (DOWN) y+1.
     */
    private static final int[] movePosAdd = new int[] {-1, -50, 1, 50};

    protected static final int getBPosAfterStep(int bPos){
        // The offset is shifted by 2 so the rotation bits stay unchanged. There is no bounds check
        // here.
        return bPos + (movePosAdd[bPos & 3] << 2);
    }

    /**
     * Vrací souřadnici x bota (nezávisle na jeho natočení).
     */
    protected static final int getBPosX(int bPos){
        return (bPos >> 2) % 50;
    }

    /**
     * Vrací souřadnici y bota (nezávisle na jeho natočení).
     */
    protected static final int getBPosY(int bPos){
        return (bPos >> 2) / 50;
    }

    /**
     * vrací natočení
     */
    protected static final int getRotation(int botPosition) {
        return botPosition & 3;
    }

    protected static final int getRotatedBPos(int bpos, int steps){
        // By operator precedence this is ((bpos + (4+steps)%4) & 3) | (bpos & ~3). The cell bits
        // are kept and the rotation changes by steps mod 4, e.g. rotation 3 with steps 1 gives 0.
        return bpos + (4 + steps) % 4 & 3 | bpos & ~3;
    }

    /**
     * Sloučí do jednoho čísla pozici bota (xx, yy) a jeho natočení(bot direction)
     *
     * @param position
     * @param direction
     * @return  vrací sloučené 2 hodnoty do jednoho čísla
     */
    protected static final int getBotPosition(int position, int direction) {
        // position must already be flattened and direction must be 0..3, or it spills into the
        // cell bits.
        return (position << 2) + direction;
    }
}
