/*
 * Round-trips condition text through ANTLR-generated parsers. toXML lexes and parses a condition
 * with CondLexer and CondParser, then walks the tree with CondTreeParser into conditionvar XML.
 * fromXML wraps a fragment in a conditionvar element and walks it back to text with XMLcondParser
 * and XMLcondTreeParser. The tests fix the exact strings on both sides, including negation, quotes
 * and #n# indexes.
 */
package cz.muni.fi.bronchusio.antlrparsers;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import org.junit.Test;

import antlr.CommonAST;

/**
 * Condition text to conditionvar XML (as QuestionProcessor.parseCondition does) and back (as
 * ItemProcessor.parseXMLCondition does).
 */
public class ConditionTranslationTest {

    private static String toXML(String condition) throws Exception {
        CondParser parser = new CondParser(new CondLexer(new StringReader(condition)));
        // start() must run first, since getAST returns the tree that this parse builds; the tree
        // parser then reads that tree into the XML string.
        parser.start();
        return new CondTreeParser().start((CommonAST) parser.getAST());
    }

    private static String fromXML(String inner) throws Exception {
        // Callers pass only the inner content, so a toXML result can go straight back in.
        XMLcondParser parser = new XMLcondParser(new XMLcondLexer(new StringReader(
                "<conditionvar>" + inner + "</conditionvar>")));
        parser.start();
        return new XMLcondTreeParser().start((CommonAST) parser.getAST());
    }

    @Test
    public void conditionGoesToXMLAndBack() throws Exception {
        String xml = toXML("LID01==LID01_A && !(LID01==LID01_B)");
        assertEquals("<and><varequal respident=\"LID01\" case=\"Yes\">LID01_A</varequal>"
                + "<not><varequal respident=\"LID01\" case=\"Yes\">LID01_B</varequal></not></and>", xml);
        // The not around an equality does not come back as !(...); it is written as the inequality
        // LID01!=LID01_B.
        assertEquals("LID01==LID01_A && LID01!=LID01_B", fromXML(xml));
    }

    @Test
    public void negatedAndGoesToXML() throws Exception {
        assertEquals("<not><and><varequal respident=\"LID01\" case=\"Yes\">LID01_A</varequal>"
                + "<varequal respident=\"LID01\" case=\"Yes\">LID01_B</varequal></and></not>",
                toXML("!(LID01==LID01_A && LID01==LID01_B)"));
    }

    @Test
    public void negatedComparisonsComeBackReversed() throws Exception {
        // Negation is pushed inside: not(a and b) becomes not a or not b, and each comparison
        // flips, so <5 gives >=5, <=6 gives >6, >7 gives <=7 and >=8 gives <8.
        assertEquals("NUM03>=5 || NUM03>6 || NUM03<=7 || NUM03<8", fromXML("<not><and>"
                + "<varlt respident=\"NUM03\">5</varlt><varlte respident=\"NUM03\">6</varlte>"
                + "<vargt respident=\"NUM03\">7</vargt><vargte respident=\"NUM03\">8</vargte></and></not>"));
    }

    @Test
    public void operatorsStringsAndIndexes() throws Exception {
        // Quotes around a value are dropped ("x y" becomes the element text x y), and only
        // varequal carries case="Yes".
        assertEquals("<or><varequal respident=\"STR02\" case=\"Yes\">x y</varequal>"
                + "<varlte respident=\"NUM03\">5</varlte></or>", toXML("STR02==\"x y\" || NUM03<=\"5\""));
        // A #2# prefix on the value becomes index="2", and fromXML puts it back, so this text
        // round-trips unchanged.
        String xml = toXML("LID04==#2#LID04_A && LID04>#3#LID04_B");
        assertEquals("<and><varequal respident=\"LID04\" case=\"Yes\" index=\"2\">LID04_A</varequal>"
                + "<vargt respident=\"LID04\" index=\"3\">LID04_B</vargt></and>", xml);
        assertEquals("LID04==#2#LID04_A && LID04>#3#LID04_B", fromXML(xml));
        // as a loaded document gives it: pretty-printed, with the attribute defaults of the DTD
        assertEquals("STR02==x y || NUM03<=5", fromXML("\n  <or>\n    <varequal respident=\"STR02\" case=\"No\">x y</varequal>"
                + "\n    <varlte respident=\"NUM03\">5</varlte>\n  </or>\n"));
    }
}
