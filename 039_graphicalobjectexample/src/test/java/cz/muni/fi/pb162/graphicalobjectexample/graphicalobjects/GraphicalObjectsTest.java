/*
 * Checks the shape classes against values worked out by hand. Each test builds one or two shapes
 * from coordinates and compares area, perimeter, point containment and the text description.
 * Shapes are built directly, with no display, so these run without a screen.
 */
package cz.muni.fi.pb162.graphicalobjectexample.graphicalobjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import org.junit.Test;

/**
 * Area, containment and description of the shapes that Demo shows.
 */
public class GraphicalObjectsTest {

    @Test
    public void circleFromPerimeterPoint() {
        Circle circle = new Circle(new Coordinate(0, 0), new Coordinate(3, 4), Color.YELLOW);
        // Radius is the distance from (0,0) to (3,4), which is 5, and the expected area uses 3.14
        // rather than Math.PI, so 3.14 * 25 = 78.5. (5,0) is exactly 5 away, so a point on the
        // circle counts as inside. (4,4) is about 5.66 away, so it is outside.
        assertEquals(3.14 * 25, circle.getArea(), 1e-9);
        assertTrue(circle.contains(new Coordinate(5, 0)));
        assertFalse(circle.contains(new Coordinate(4, 4)));
        assertTrue(circle.toString().endsWith("circle with center in [0, 0] and diameter 10."));
    }

    @Test
    public void triangleAndRectangle() {
        Triangle triangle = new Triangle(new Coordinate(0, 0), new Coordinate(30, 0), new Coordinate(0, 40), Color.RED);
        // Legs 30 and 40 give area 30 * 40 / 2 = 600 and hypotenuse 50, so the perimeter is 30 +
        // 40 + 50 = 120. (25,25) gives 25/30 + 25/40 > 1, so it lies beyond the hypotenuse.
        assertEquals(600, triangle.getArea(), 1e-6);
        assertEquals(120, triangle.getPerimeter(), 1e-6);
        assertTrue(triangle.contains(new Coordinate(10, 10)));
        assertFalse(triangle.contains(new Coordinate(25, 25)));

        Square square = new Square(new Coordinate(300, 300), 150, Color.BLACK);
        assertEquals(22500, square.getArea(), 1e-6);
        // A side of 150 from x = 300 spans up to 450, so 449 is inside and 451 is not.
        assertTrue(square.contains(new Coordinate(449, 301)));
        assertFalse(square.contains(new Coordinate(451, 301)));
        assertTrue(square.toString().contains("polygon with 4 vertexes"));
    }

    @Test
    public void lineHoldsThePointsOnItsSlope() {
        Line line = new Line(new Coordinate(0, 0), new Coordinate(10, 20), Color.BLUE);
        assertTrue(line.contains(new Coordinate(5, 10)));
        // (30,60) is past the second endpoint yet still counts, so containment follows the whole
        // line through both points, not just the segment.
        assertTrue(line.contains(new Coordinate(30, 60)));
        assertFalse(line.contains(new Coordinate(0, 10)));
    }

    @Test
    public void horizontalLineHoldsThePointsAtItsHeight() {
        Line line = new Line(new Coordinate(0, 5), new Coordinate(10, 5), Color.BLUE);
        assertTrue(line.contains(new Coordinate(7, 5)));
        assertFalse(line.contains(new Coordinate(7, 6)));
    }

    @Test
    public void concaveTetragonLeavesOutItsNotch() {
        // d lies inside triangle abc, so the shape is abc without cda.
        Tetragon arrow = new Tetragon(new Coordinate(0, 0), new Coordinate(100, 50), new Coordinate(0, 100),
                new Coordinate(30, 50), Color.GREEN);
        assertTrue(arrow.isConcave());
        // Triangle abc has base 100 on the y axis and height 100, giving 5000. The notch cda has
        // the same base and height 30, giving 1500. (10,50) lies in the notch left of d, while
        // (60,50) lies right of it.
        assertEquals(5000 - 1500, arrow.getArea(), 1e-6);
        assertTrue(arrow.contains(new Coordinate(60, 50)));
        assertFalse(arrow.contains(new Coordinate(10, 50)));
    }

    @Test
    public void moveAbsolutelyShiftsEveryVertex() {
        Triangle triangle = new Triangle(new Coordinate(10, 10), new Coordinate(20, 10), new Coordinate(10, 20), Color.RED);
        // Shifting every vertex by the (15, -6) that takes (10,10) to (25,4) gives (25,4), (35,4)
        // and (25,14). (34,5) then lies on the new hypotenuse, where 34 + 5 = 39, and the old
        // interior point (11,11) is left behind.
        triangle.moveAbsolutely(new Coordinate(25, 4));
        assertEquals(new Coordinate(25, 4), triangle.getPosition());
        assertTrue(triangle.contains(new Coordinate(34, 5)));
        assertFalse(triangle.contains(new Coordinate(11, 11)));
    }
}
