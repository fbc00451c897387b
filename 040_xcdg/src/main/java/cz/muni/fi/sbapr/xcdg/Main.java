/*
 * Runs the generator from the command line: args[0] is an XML description that is first validated
 * against the XSD and then parsed into PrinterParams, and args[1] is the output path whose
 * extension picks the printer. Every failure, including a validation error, is caught and reported
 * on standard output instead of propagating.
 */
package cz.muni.fi.sbapr.xcdg;

import cz.muni.fi.sbapr.xcdg.output.ArffPrinter;
import cz.muni.fi.sbapr.xcdg.output.CsvPrinter;
import cz.muni.fi.sbapr.xcdg.output.DataNamesPrinter;
import cz.muni.fi.sbapr.xcdg.output.Printer;
import cz.muni.fi.sbapr.xcdg.output.PrinterParams;
import cz.muni.fi.sbapr.xcdg.xml.DOMParser;
import cz.muni.fi.sbapr.xcdg.xml.XMLValidator;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * The "starter class"
 *
 */
public class Main 
{
    public static void main( String[] args ) throws SAXException, IOException,
            ParserConfigurationException {
        try {
            XMLValidator validator = new XMLValidator();
            validator.validateAgainstXSD(args[0]);
            System.out.println("XML validation succesful...");

            DOMParser parser = new DOMParser();
            PrinterParams p = parser.parseDocument(args[0]);
            Printer printer;
            
            // The extension is checked only after the XML has been validated and parsed, so a bad
            // output name is reported after that work; a name like out.txt ends here with the
            // generic error message.
            if (!(args[1].endsWith(".data") || args[1].endsWith(".arff")
                    || args[1].endsWith(".csv")))
                throw new IOException("Output file type is neither .arff, .data"
                        + " nor .csv");
            if (args[1].endsWith(".arff"))
                printer = new ArffPrinter();
            else if (args[1].endsWith(".csv"))
                printer = new CsvPrinter();
            else
                printer = new DataNamesPrinter();
            printer.printOutput(p, args[1]);
            System.out.println("File generated to " + args[1]);

        } catch (SAXException e) {
            System.out.println("[ERROR] The XML file is not valid: " + e.getMessage());
        } catch (Exception e) {
            System.out.println("[ERROR] " + e.getMessage());
        }
    }
}
