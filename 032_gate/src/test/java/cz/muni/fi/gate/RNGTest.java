/*
 * Checks RNG's sectors on a 900 by 900 area. Digits 1 to 9 each pick a third by a third, with 1 at
 * x 0, y 600 and 9 at x 600, y 0. Dotted paths nest such picks inside one another. The tests cover
 * coordinates, labels, the depth limit, moving the current sector and percentages.
 */
package cz.muni.fi.gate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RNGTest {

    private static final double E = 1e-9;

    @Test
    public void keypadSectorsAndPaths() {
        RNG rng = new RNG(0, 0, 900, 900);
        RNG.Sector s = rng.createSector("1");
        assertEquals(0, s.getX(), E);
        assertEquals(600, s.getY(), E);
        assertEquals(300, s.getWidth(), E);
        s = rng.createSector("9");
        assertEquals(600, s.getX(), E);
        assertEquals(0, s.getY(), E);

        // Trace: "1" spans x 0..300 and y 600..900, and its "2" starts at x 100, y 800 with width
        // 100. Its "3" then starts two thirds into that, at 100 + 200/3 on both axes.
        s = rng.createSector("1.2.3");
        assertEquals("1.2.3.", s.getLabel());
        assertEquals(3, s.getDepth());
        assertEquals(100 + 200.0 / 3, s.getX(), E);
        assertEquals(800 + 200.0 / 3, s.getY(), E);
        assertEquals(100.0 / 3, s.getHeight(), E);

        RNG.Sector up = s.getSuperSector();
        assertEquals("1.2.", up.getLabel());
        assertEquals(100, up.getX(), E);
        assertEquals(800, up.getY(), E);
        assertEquals(100, up.getWidth(), E);
    }

    @Test
    public void invalidPathsAndLimits() {
        RNG rng = new RNG(0, 0, 900, 900);
        assertNull(rng.createSector("0"));
        assertNull(rng.createSector("1..2"));
        assertNull(rng.createSector("x"));
        // Six levels are refused while five pass, so the depth limit here is five.
        assertNull(rng.createSector("1.1.1.1.1.1"));
        assertEquals(5, rng.createSector("1.1.1.1.1").getDepth());
        // sectors must stay larger than the minimal size
        assertNull(new RNG(0, 0, 9, 9, 1, 5).createSector("5.5"));

        assertTrue(rng.enterSector(5));
        // 10 is no single digit; the failed entry leaves the current sector at "5.".
        assertFalse(rng.enterSector(10));
        assertEquals("5.", rng.getActSector().getLabel());
        rng.leaveSector();
        assertTrue(rng.getActSector().isRoot());
        assertFalse(rng.setSector("1.0"));
    }

    @Test
    public void viewportInPercent() {
        RNG rng = new RNG(0, 0, 900, 900);
        assertEquals("0.0%", rng.createSector("").getViewport(147).get("x"));
        assertEquals("100.0%", rng.createSector("").getViewport(147).get("height"));
        assertEquals(100.0 / 3, rng.createSector("7").getWidthPerc(), E);
        assertEquals("100.0%", rng.createSector("7").getViewport(12).get("width"));
    }

    @Test
    public void percentagesAreRelativeToTheDocumentCorner() {
        RNG rng = new RNG(100, 50, 900, 900);
        assertEquals(0, rng.createSector("").getXPerc(), E);
        assertEquals(0, rng.createSector("").getYPerc(), E);
        // Sector 5 starts a third of the width into the area, so the percentage counts from the
        // corner (100, 50), not from the origin.
        assertEquals(100.0 / 3, rng.createSector("5").getXPerc(), E);
    }
}
