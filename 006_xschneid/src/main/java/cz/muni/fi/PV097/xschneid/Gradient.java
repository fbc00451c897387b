/*
 * Builds a 256-entry colour table by linear interpolation between the colours given to addPoint,
 * in the order they were added, with the first colour at entry 0 and the last at entry 255.
 * createGradient must run after the points are added, since until then getGradient returns an
 * array of nulls.
 */
package cz.muni.fi.PV097.xschneid;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * A colour ramp of 256 entries through the added points, evenly spaced; the algorithms index it
 * by a pixel's hit count (up to 240).
 */
public class Gradient {

    private static final int SIZE = 256;

    private final List<Color> points = new ArrayList<Color>();

    private Color[] gradient = new Color[SIZE];

    public void addPoint(Color color) {
        points.add(color);
    }

    public void createGradient() {
        if (points.size() == 1) {
            java.util.Arrays.fill(gradient, points.get(0));
            return;
        }
        int parts = points.size() - 1;
        for (int i = 0; i < SIZE; i++) {
            // This maps entry i onto the run of points. With three points (parts 2), entry 128
            // gives pos 256/255, about 1.004, so k is 1 and t is about 0.004.
            double pos = (double) i * parts / (SIZE - 1);
            // The clamp keeps entry 255 in range. There pos equals parts exactly, so k becomes
            // parts - 1 with t = 1, which gives the last colour.
            int k = Math.min((int) pos, parts - 1);
            double t = pos - k;
            Color from = points.get(k);
            Color to = points.get(k + 1);
            gradient[i] = new Color(
                    (int) Math.round(from.getRed() + t * (to.getRed() - from.getRed())),
                    (int) Math.round(from.getGreen() + t * (to.getGreen() - from.getGreen())),
                    (int) Math.round(from.getBlue() + t * (to.getBlue() - from.getBlue())));
        }
    }

    public Color[] getGradient() {
        return gradient;
    }
}
