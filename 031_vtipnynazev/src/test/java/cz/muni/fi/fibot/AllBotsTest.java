package cz.muni.fi.fibot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Loads every strategy that the engine's sample game files name through GameLoader (each in its
 * own FIBotClassLoader) and plays a few rounds on the sample world.
 */
public class AllBotsTest {

    private static final File SAMPLES = new File("../010_fibot/samples");
    /**
     * R2D2 thinks up to 4.8 s a move: few rounds.
     */
    private static final int ROUNDS = 3;

    @Test
    public void testEveryShippedBotLoadsAndPlays() throws Exception {
        // the sample world with fewer rounds
        List<String> lines = Files.readAllLines(new File(SAMPLES, "arena.world").toPath());
        lines.set(0, lines.get(0).replaceFirst("\\d+K$", ROUNDS + "K"));
        File world = File.createTempFile("fibot", ".world");
        world.deleteOnExit();
        Files.write(world.toPath(), lines);

        File[] games = SAMPLES.listFiles((dir, name) -> name.startsWith("bots") && name.endsWith(".game"));
        assertEquals(7, games.length);
        int bots = 0;
        PrintStream out = System.out;
        // the bots talk a lot
        System.setOut(new PrintStream(OutputStream.nullOutputStream()));
        try {
            for (File game : games) {
                bots += play(world, game);
            }
        } finally {
            System.setOut(out);
        }
        assertEquals(28, bots);
    }

    /**
     * Plays one game; every robot must answer in time (no exception, no refused class) in at
     * least one round.
     */
    private int play(File world, File game) throws Exception {
        List<String> classes = Files.readAllLines(game.toPath());
        Interpreter interpreter = new Interpreter(world.getPath(), game.getPath(), null, 0);
        interpreter.initialize();
        final List<Robot> robots = interpreter.getWorld().getRobots();
        assertEquals(classes.size(), robots.size());
        for (int i = 0; i < robots.size(); i++) {
            String name = classes.get(i);
            assertEquals(name.substring(name.lastIndexOf('.') + 1), robots.get(i).getName());
        }
        final boolean[] answered = new boolean[robots.size()];
        final int[] steps = new int[1];
        StepFinishedCallBack callback = new StepFinishedCallBack() {
            public void stepFinished() {
                for (int i = 0; i < robots.size(); i++) {
                    answered[i] |= !robots.get(i).getTimeout();
                }
                synchronized (steps) {
                    steps[0]++;
                    steps.notifyAll();
                }
            }
        };
        for (int round = 1; round <= ROUNDS; round++) {
            assertTrue(interpreter.doStep(callback));
            long end = System.currentTimeMillis() + 4 * 6000;
            synchronized (steps) {
                while (steps[0] < round && System.currentTimeMillis() < end) {
                    steps.wait(100);
                }
            }
            assertEquals(game.getName(), round, steps[0]);
        }
        for (int i = 0; i < robots.size(); i++) {
            assertTrue(game.getName() + ": " + classes.get(i) + " only timed out", answered[i]);
        }
        return robots.size();
    }
}
