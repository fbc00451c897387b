/*
 * Drives the real Swing main window. Each attractor algorithm is painted, and its result window is
 * found by title to check that the image is not blank. Henon parameters are saved to a text file
 * and read back through an open dialog that a helper thread answers. Frame state is changed on the
 * event thread with invokeAndWait, and each test disposes its frame at the end.
 */
package cz.muni.fi.PV097.xschneid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The main window's jobs under a display: each attractor's image, and parameter files.
 */
public class FrameTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Waits for the Generated window whose title starts with the name, and returns its image. */
    private static BufferedImage generatedImage(String title) throws Exception {
        // Polls up to 600 times at 100 ms, about a minute, because the result window may not be
        // showing yet when paint returns.
        for (int i = 0; i < 600; i++) {
            for (Window w : Window.getWindows()) {
                // The image window is recognised by its title: the given name followed by " a=".
                if (w instanceof JFrame && w.isShowing() && ((JFrame) w).getTitle().startsWith(title + " a=")) {
                    JLabel label = find(((JFrame) w).getContentPane(), JLabel.class);
                    if (label != null) {
                        // The window is disposed before its image is returned; the image is still
                        // held by the label's icon.
                        w.dispose();
                        return (BufferedImage) ((ImageIcon) label.getIcon()).getImage();
                    }
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no window " + title);
    }

    /**
     * Searches depth-first in component order and returns the first component of the type, or null
     * if the tree holds none.
     */
    private static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void everyAttractorDrawsAnImage() throws Exception {
        Frame frame = new Frame();
        // 200000 iterations, colour style 1 and 300 by 300 pixels. The titles array below lines up
        // with the algorithms by index.
        Resolution r = new Resolution(200000, 1, 300, 300);
        Algorithm[] algorithms = {
            new Clifford(-1.4, 1.6, 1.0, 0.7, frame, r),
            new PeterdeJong(1.4, -2.3, 2.4, -2.1, frame, r),
            new HenonMap(1.4, 0.3, frame, r),
            new Pickover(2.24, 0.43, -0.65, -2.43, frame, r),
            new Svensson(1.5, -1.8, 1.6, 0.9, frame, r)
        };
        String[] titles = {"Clifford", "Peter de Jong", "Henon Map", "Pickover", "Svensson"};
        for (int i = 0; i < algorithms.length; i++) {
            algorithms[i].paint();
            BufferedImage image = generatedImage(titles[i]);
            assertEquals(300, image.getWidth());
            Set<Integer> colours = new HashSet<Integer>();
            // Samples every second pixel in each direction, 150 by 150 points, and requires more
            // than three distinct colours.
            for (int x = 0; x < image.getWidth(); x += 2) {
                for (int y = 0; y < image.getHeight(); y += 2) {
                    colours.add(image.getRGB(x, y));
                }
            }
            assertTrue(titles[i] + " is blank", colours.size() > 3);
        }
        frame.dispose();
    }

    @Test
    public void savedHenonParametersOpenAgain() throws Exception {
        final Frame frame = new Frame();
        // Sets the state on the event thread; invokeAndWait returns only after the values are
        // applied.
        SwingUtilities.invokeAndWait(() -> {
            frame.setIndex(2);
            frame.setA(1.25);
            frame.setB(0.375);
        });
        // Save all writes the parameters beside the image, under the image's name.
        File image = new File(tmp.getRoot(), "henon.png");
        new SaveFileTxt(image, frame, frame.getIndex());
        final File txt = new File(tmp.getRoot(), "henon.txt");
        assertTrue(txt.exists());

        // Overwrites all three values, so the later assertions pass only if the open step reads
        // them back from the file.
        SwingUtilities.invokeAndWait(() -> {
            frame.setIndex(0);
            frame.setA(0);
            frame.setB(0);
        });
        // Started before OpenFileTxt so that it can spot the file chooser once it is showing and
        // approve the saved file on the event thread. It gives up after about 30 seconds or on
        // interrupt.
        Thread chooser = new Thread(() -> {
            for (int i = 0; i < 300; i++) {
                for (Window w : Window.getWindows()) {
                    JFileChooser fc = w.isShowing() ? find(((javax.swing.RootPaneContainer) w).getContentPane(), JFileChooser.class) : null;
                    if (fc != null) {
                        SwingUtilities.invokeLater(() -> {
                            fc.setSelectedFile(txt);
                            fc.approveSelection();
                        });
                        return;
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        chooser.start();
        assertNotNull(new OpenFileTxt(frame));
        // Waits for the helper to finish before the restored values are read.
        chooser.join();
        assertEquals(2, frame.getIndex());
        assertEquals(1.25, frame.getA(), 0);
        assertEquals(0.375, frame.getB(), 0);
        frame.dispose();
    }

    @Test
    public void parametersAreSavedBesideAJpegImage() throws Exception {
        Frame frame = new Frame();
        // The jpg filter keeps a typed name such as "clifford.jpeg" for the image.
        new SaveFileTxt(new File(tmp.getRoot(), "clifford.jpeg"), frame, 0);
        // Here the parameter file takes the whole image name plus .txt, unlike henon.png, whose
        // .png is replaced.
        assertTrue(new File(tmp.getRoot(), "clifford.jpeg.txt").exists());
        frame.dispose();
    }
}
