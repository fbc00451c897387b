/*
 * Checks that ChoBot and MyStrategy answer in time on two edited copies of the engine's sample
 * world. Each test edits the world's lines in memory. play then writes them and a game file to
 * temporary files, runs one engine round and fails if any robot timed out.
 */
package cz.muni.fi.fibot.chobot;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import cz.muni.fi.fibot.Interpreter;
import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.StepFinishedCallBack;

/**
 * Plays ChoBot and MyStrategy (each in its own FIBotClassLoader) for one round on variants of the
 * engine's sample world.
 */
public class ChoBotTest {

    /**
     * Resolved against the working directory, so the sample is found only when the tests run from
     * a directory beside 010_fibot.
     */
    private static final File WORLD = new File("../010_fibot/samples/arena.world");

    /**
     * A treasure in the top-left corner, walled in so that no robot can reach it.
     */
    @Test(timeout = 60000)
    public void testUnreachableTreasure() throws Exception {
        List<String> lines = Files.readAllLines(WORLD.toPath());
        // The second line holds one treasure value per G, as the Pikachu world's "1,5" shows; 9
        // goes first for the new corner treasure.
        lines.set(1, "9," + lines.get(1));
        // The first grid row gets the treasure in column 0 and a wall in column 1; the wall put
        // below it on the next line closes the corner.
        lines.set(2, "G#" + lines.get(2).substring(2));
        lines.set(3, "#" + lines.get(3).substring(1));
        play(lines);
    }

    /**
     * Little energy, and a rest gives back only 1.
     */
    @Test(timeout = 60000)
    public void testRestGivesOneEnergy() throws Exception {
        List<String> lines = Files.readAllLines(WORLD.toPath());
        // Whatever numbers the sample has before M and R in its header become 5 and 1.
        lines.set(0, lines.get(0).replaceFirst("^\\d+M\\d+R", "5M1R"));
        play(lines);
    }

    private static void play(List<String> worldLines) throws Exception {
        File world = File.createTempFile("chobot", ".world");
        world.deleteOnExit();
        Files.write(world.toPath(), worldLines);
        File game = File.createTempFile("chobot", ".game");
        game.deleteOnExit();
        Files.write(game.toPath(), Arrays.asList(ChoBot.class.getName(), MyStrategy.class.getName(),
                ChoBot.class.getName(), MyStrategy.class.getName()));

        Interpreter interpreter = new Interpreter(world.getPath(), game.getPath(), null, 0);
        interpreter.initialize();
        final List<Robot> robots = interpreter.getWorld().getRobots();
        // A one-element array, so the anonymous callback can change the count; it is guarded by
        // its own monitor because the callback may arrive on another thread.
        final int[] steps = new int[1];
        StepFinishedCallBack callback = new StepFinishedCallBack() {
            public void stepFinished() {
                synchronized (steps) {
                    steps[0]++;
                    steps.notifyAll();
                }
            }
        };
        assertTrue(interpreter.doStep(callback));
        synchronized (steps) {
            while (steps[0] < 1) {
                // Waits in 100 ms slices and re-checks the count, so a notify sent before the wait
                // began is not missed; the test timeout bounds the loop.
                steps.wait(100);
            }
        }
        for (Robot robot : robots) {
            assertTrue(robot.getName() + " timed out", !robot.getTimeout());
        }
    }
}
