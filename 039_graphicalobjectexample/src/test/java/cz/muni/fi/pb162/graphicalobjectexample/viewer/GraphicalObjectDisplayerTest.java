/*
 * Drives the displayer's canvas with synthetic mouse events and reads the two info fields back. A
 * press selects the topmost installed object under the pointer and fills the description and area.
 * The release that follows moves the selected object by the drag offset.
 */
package cz.muni.fi.pb162.graphicalobjectexample.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import org.junit.Test;

import cz.muni.fi.pb162.graphicalobjectexample.graphicalobjects.Coordinate;
import cz.muni.fi.pb162.graphicalobjectexample.graphicalobjects.Line;
import cz.muni.fi.pb162.graphicalobjectexample.graphicalobjects.Square;

/**
 * The viewer's canvas: a click describes the topmost object under it, a drag moves that object.
 */
public class GraphicalObjectDisplayerTest {

    private static void mouse(JPanel canvas, int id, int x, int y) {
        // dispatchEvent delivers the event to the canvas listeners on the calling thread, so each
        // assertion sees the result at once. Every event is a single left-button click.
        canvas.dispatchEvent(new MouseEvent(canvas, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    public void clickDescribesAndDragMoves() {
        GraphicalObjectDisplayer displayer = new GraphicalObjectDisplayer();
        Square square = new Square(new Coordinate(300, 300), 150, Color.BLACK);
        displayer.install(square);
        displayer.install(new Line(new Coordinate(0, 0), new Coordinate(10, 10), Color.BLUE));
        JPanel canvas = displayer.getCanvas();

        mouse(canvas, MouseEvent.MOUSE_PRESSED, 350, 320);
        assertEquals(square.toString(), displayer.getToStr().getText());
        assertEquals("22500.0", displayer.getAreaField().getText());

        mouse(canvas, MouseEvent.MOUSE_RELEASED, 340, 330);
        // The press at (350,320) and the release at (340,330) give an offset of (-10, +10), so
        // (300,300) becomes (290,310).
        assertEquals(new Coordinate(290, 310), square.getPosition());

        // The line lies on top; it has no area.
        mouse(canvas, MouseEvent.MOUSE_PRESSED, 400, 400);
        assertTrue(displayer.getToStr().getText().contains("line"));
        // (400,400) is on the infinite line through (0,0) and (10,10), and the line was installed
        // after the square.
        assertEquals("no area", displayer.getAreaField().getText());

        mouse(canvas, MouseEvent.MOUSE_PRESSED, 200, 100);
        // Nothing lies under (200,100), so the description is cleared to an empty string.
        assertEquals("", displayer.getToStr().getText());
    }
}
