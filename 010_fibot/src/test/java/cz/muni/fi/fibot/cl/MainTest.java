/*
 * Runs the console entry point in-process with System.out redirected to a buffer. runMain does not
 * assume main has finished the match when it returns: it polls the captured text until four score
 * lines appear. The tests cover the usage text, a plain match's step and score output, recording a
 * match and replaying it with equal scores, and the world symmetry check, which runs in a child
 * JVM because it calls System.exit.
 */
package cz.muni.fi.fibot.cl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Console matches through cl.Main on the sample world (4 robots, 30 rounds).
 */
public class MainTest {

    private static final String WORLD = "samples/arena.world";
    private static final String GAME = "samples/test.game";
    /**
     * Multiline mode matches whole lines such as "TestStrategy = 12"; group 2 is the score, and
     * [^=]* also admits names like "TestStrategy (recorded)".
     */
    private static final Pattern SCORE = Pattern.compile("(?m)^(TestStrategy[^=]*) = (-?\\d+)$");

    /**
     * Runs cl.Main and waits until the final scores of all four robots are printed.
     */
    private static String runMain(String... args) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush makes printed text reach the buffer as soon as it is written.
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            Main.main(args);
            // Waits up to 60 s for four scores, then 200 ms more for trailing output. A timeout
            // does not fail here; the callers assert the score count.
            long end = System.currentTimeMillis() + 60000;
            while (scores(buffer.toString("UTF-8")).size() < 4 && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            Thread.sleep(200);
            return buffer.toString("UTF-8");
        } finally {
            // Restored in finally, so a failing main cannot leave the test JVM printing into a
            // dead buffer.
            System.setOut(out);
        }
    }

    private static List<String> scores(String output) {
        List<String> result = new ArrayList<String>();
        Matcher m = SCORE.matcher(output);
        while (m.find()) {
            result.add(m.group(2));
        }
        return result;
    }

    @Test
    public void testUsageWithoutArguments() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            Main.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // The output is the failure message, so a mismatch shows what was printed.
        assertTrue(buffer.toString("UTF-8"), buffer.toString("UTF-8").contains("<world> <game> [o|r|p|s] [record]"));
    }

    @Test
    public void testConsoleMatchPrintsStepsAndScores() throws Exception {
        String output = runMain(WORLD, GAME);
        assertEquals(output, 4, scores(output).size());
        assertTrue(output.contains("Scores:"));
        assertTrue(output.contains("Step 1 "));
        assertTrue(output.contains("Step 30 "));
        // each step prints one E:/P: line per robot
        Matcher m = Pattern.compile("(?m)^\\*?E:\\d+ P:\\d+$").matcher(output);
        int lines = 0;
        while (m.find()) {
            lines++;
        }
        assertEquals(30 * 4, lines);
    }

    @Test
    public void testRecordAndReplayGiveSameScores() throws Exception {
        File record = File.createTempFile("fibot", ".rec");
        record.deleteOnExit();
        // Recording mode prints only the scores and no step lines.
        String recorded = runMain(WORLD, GAME, "ro", record.getPath());
        assertTrue("only the scores are printed", !recorded.contains("Step "));
        // the record is written right after the scores
        long end = System.currentTimeMillis() + 10000;
        // The file is polled until it holds 120 bytes, one action letter for each of 4 robots in
        // each of 30 rounds.
        while (record.length() < 120 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        String actions = new String(Files.readAllBytes(record.toPath()), StandardCharsets.US_ASCII);
        assertTrue(actions, actions.matches("[lrhscptn]{120}"));

        // The replayed robot is labelled "TestStrategy (recorded)", and the score lists must match
        // in order.
        String replayed = runMain(WORLD, GAME, "po", record.getPath());
        assertTrue(replayed, replayed.contains("TestStrategy (recorded) = "));
        assertEquals(scores(recorded), scores(replayed));
    }

    @Test
    public void testSymmetryCheck() throws Exception {
        // The sample world is symmetric, so the check prints only its finish message.
        assertEquals("Test finished", runSymmetry(WORLD).trim());

        File world = File.createTempFile("fibot", ".world");
        world.deleteOnExit();
        List<String> lines = Files.readAllLines(new File(WORLD).toPath());
        // a wall in one corner only
        lines.set(2, "#" + lines.get(2).substring(1));
        Files.write(world.toPath(), lines);
        String output = runSymmetry(world.getPath());
        assertTrue(output, output.contains("World isn't symmetric (see 0,0 or corresponding)!"));
    }

    /**
     * The check ends the program with System.exit, so it runs in its own JVM.
     */
    private static String runSymmetry(String world) throws Exception {
        // A child JVM with the same classpath runs mode "s", and stderr is merged into the output.
        ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), Main.class.getName(), world, GAME, "s");
        pb.redirectErrorStream(true);
        Process p = pb.start();
        // The output is read fully before waitFor, so a full pipe cannot stall the child; its exit
        // code must be 0 even for the asymmetric world.
        byte[] output = p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        return new String(output, StandardCharsets.UTF_8);
    }
}
