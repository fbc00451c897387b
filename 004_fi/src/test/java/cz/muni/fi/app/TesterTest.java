package cz.muni.fi.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * Tester prints the result of its XQuery over its actors document: the actor whose name ends with Lisa.
 */
public class TesterTest {

    @Test
    public void printsTheActorEndingWithLisa() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Tester.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String result = printed.toString();
        assertTrue(result, result.startsWith("Result: ") && result.contains("<actor id=\"0000000f\">Bonet, Lisa</actor>"));
        assertFalse(result, result.contains("Anderson"));
    }
}
