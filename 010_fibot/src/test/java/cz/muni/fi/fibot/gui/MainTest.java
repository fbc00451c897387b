/*
 * Starts the GUI with the sample world and game, then searches all open frames for its window. It
 * clicks Step on the event thread and waits for the round label to move from 0/30 to 1/30. The
 * test is skipped in headless environments.
 */
package cz.muni.fi.fibot.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

/**
 * GUI match started with world and game files: the window opens and Step plays one round.
 */
public class MainTest {

    /**
     * Depth-first search that returns the first match: buttons by exact text, labels by text
     * prefix.
     */
    private static Component find(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())
                    || child instanceof JLabel && ((JLabel) child).getText() != null
                    && ((JLabel) child).getText().startsWith(text)) {
                return child;
            }
            if (child instanceof Container) {
                Component found = find((Container) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static JFrame findFrame() {
        for (Frame f : Frame.getFrames()) {
            // Requiring the title, visibility and a Step control keeps other open frames from
            // matching.
            if (f instanceof JFrame && f.isVisible() && "FIbot".equals(f.getTitle())
                    && find(((JFrame) f).getContentPane(), "Step") != null) {
                return (JFrame) f;
            }
        }
        return null;
    }

    @Test
    public void testStepPlaysOneRound() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        Main.main(new String[] {"samples/arena.world", "samples/test.game"});
        JFrame frame = null;
        long end = System.currentTimeMillis() + 30000;
        // The window appears asynchronously, so the test polls for up to 30 s.
        while ((frame = findFrame()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertNotNull("FIbot window", frame);
        try {
            final JLabel round = (JLabel) find(frame.getContentPane(), "Round:");
            assertEquals("Round: 0/30", round.getText());
            assertNotNull(find(frame.getContentPane(), "TestStrategy"));
            final AbstractButton step = (AbstractButton) find(frame.getContentPane(), "Step");
            // The click runs on the event dispatch thread, as Swing requires.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    step.doClick();
                }
            });
            end = System.currentTimeMillis() + 30000;
            // The label may update after the click returns, so the test polls again.
            while (!"Round: 1/30".equals(round.getText()) && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
            assertEquals("Round: 1/30", round.getText());
        } finally {
            // frame is non-null here because of the assertion before the try, and disposing it
            // keeps the window from outliving the test.
            frame.dispose();
        }
    }
}
