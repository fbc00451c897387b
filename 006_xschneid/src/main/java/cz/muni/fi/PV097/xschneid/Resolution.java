package cz.muni.fi.PV097.xschneid;

import java.awt.Color;

/**
 * Settings of a generated image: the number of iterations, the colour style (0 one colour,
 * 1 background to colour 5, 2 colour 2 to colour 3, 3 colours 6, 7 and 8) and the image size,
 * which includes a 40 pixel margin on every side. Colour 4 is the background.
 */
public class Resolution {

    private final long iteration;
    private final int colorStyle;
    private final int x;
    private final int y;
    private final Color[] colors = {
        Color.WHITE, new Color(0, 0, 64), Color.YELLOW, Color.BLACK,
        new Color(120, 220, 255), Color.BLUE, Color.RED, Color.YELLOW
    };

    public Resolution(long iteration, int colorStyle, int x, int y) {
        this.iteration = iteration;
        this.colorStyle = colorStyle;
        this.x = x;
        this.y = y;
    }

    public long getIteration() {
        return iteration;
    }

    public int getColorStyle() {
        return colorStyle;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public Color getColor1() {
        return colors[0];
    }

    public Color getColor2() {
        return colors[1];
    }

    public Color getColor3() {
        return colors[2];
    }

    public Color getColor4() {
        return colors[3];
    }

    public Color getColor5() {
        return colors[4];
    }

    public Color getColor6() {
        return colors[5];
    }

    public Color getColor7() {
        return colors[6];
    }

    public Color getColor8() {
        return colors[7];
    }
}
