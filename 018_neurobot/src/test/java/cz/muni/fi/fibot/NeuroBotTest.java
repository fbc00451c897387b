/*
 * Writes a world with two NeuroBots and neither gold nor battery, then calls the first robot's
 * decide directly on a thread of its own; the test fails if decide is still running ten seconds
 * later.
 */
package cz.muni.fi.fibot;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/**
 * Plays NeuroBot through the engine's loader (in the engine's package, for its protected parts).
 */
public class NeuroBotTest {

    @Test
    public void testDecidesWithNothingToCollect() throws Exception {
        // two NeuroBots, no gold and no battery
        File world = File.createTempFile("neurobot", ".world");
        world.deleteOnExit();
        // The empty second line lists no treasure values, matching a grid with no G cells.
        Files.write(world.toPath(), Arrays.asList("30M3R5X3Y2P10K", "", ".....", "R...L", "....."));
        File game = File.createTempFile("neurobot", ".game");
        game.deleteOnExit();
        Files.write(game.toPath(), Arrays.asList("cz.muni.fi.fibot.neurobot.NeuroBot", "cz.muni.fi.fibot.neurobot.NeuroBot"));
        Interpreter interpreter = new Interpreter(world.getPath(), game.getPath(), null, 0);
        interpreter.initialize();
        final Strategy strategy = interpreter.getWorld().getRobots().get(0).getStrategy();

        Thread decide = new Thread() {
            public void run() {
                strategy.decide();
            }
        };
        // Daemon, so a decide that never returns does not keep the JVM alive after the test.
        decide.setDaemon(true);
        decide.start();
        decide.join(10000);
        assertTrue("decide did not return", !decide.isAlive());
    }
}
