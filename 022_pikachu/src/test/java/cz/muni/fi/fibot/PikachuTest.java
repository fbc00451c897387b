package cz.muni.fi.fibot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/**
 * Plays Pikachu through the engine (in the engine's package, for its protected parts).
 */
public class PikachuTest {

    @Test(timeout = 60000)
    public void testLeavesTreasureItDoesNotTake() throws Exception {
        // gold of value 1 next to the robot, gold of value 5 further on
        File world = File.createTempFile("pikachu", ".world");
        world.deleteOnExit();
        Files.write(world.toPath(), Arrays.asList("30M3R6X1Y1P10K", "1,5", "RG...G"));
        File game = File.createTempFile("pikachu", ".game");
        game.deleteOnExit();
        Files.write(game.toPath(), Arrays.asList("cz.muni.fi.fibot.pikachu.Pikachu"));
        Interpreter interpreter = new Interpreter(world.getPath(), game.getPath(), null, 0);
        interpreter.initialize();
        Robot robot = interpreter.getWorld().getRobots().get(0);

        final int[] steps = new int[1];
        StepFinishedCallBack callback = new StepFinishedCallBack() {
            public void stepFinished() {
                synchronized (steps) {
                    steps[0]++;
                    steps.notifyAll();
                }
            }
        };
        // onto the value-1 gold, which it does not take, then on towards the other one
        for (int round = 1; round <= 3; round++) {
            assertTrue(interpreter.doStep(callback));
            synchronized (steps) {
                while (steps[0] < round) {
                    steps.wait(100);
                }
            }
        }
        assertEquals(3, robot.getPositionX());
    }
}
