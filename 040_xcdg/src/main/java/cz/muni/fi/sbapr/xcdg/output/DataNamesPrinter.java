/*
 * Writes the data as two files: the instance rows go to the given path, and a companion .names
 * file describes the classes and attributes. printOutput writes and closes the data file first,
 * then derives the names path and writes the description with printNames. Any failure to open
 * either file is logged and rethrown as an UncheckedIOException.
 */
package cz.muni.fi.sbapr.xcdg.output;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DataNamesPrinter extends Printer {

    @Override
    public void printOutput(PrinterParams params, String outputFile) {
        try {
            // The data file has no header; all column information goes into the .names file
            // written afterwards.
            PrintWriter writer = new PrintWriter(outputFile, "UTF-8");
            printInstances(params, writer);
            writer.close();
            // A trailing ".data" is replaced, e.g. "set.data" gives "set.names". A path
            // without a trailing ".data" gets ".names" appended.
            String namesFile = outputFile.endsWith(".data")
                    ? outputFile.substring(0, outputFile.length() - ".data".length()) + ".names"
                    : outputFile + ".names";
            writer = new PrintWriter(namesFile, "UTF-8");
            printNames(params, writer);
            writer.close();
        } catch (FileNotFoundException | UnsupportedEncodingException ex) {
            Logger.getLogger(DataNamesPrinter.class.getName()).log(Level.SEVERE, null, ex);
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * When class printing is on, the first line lists the class labels comma-separated and ends
     * with a period; for example, [yes, no] gives "yes,no.". Element 0 is read directly, so at
     * least one class is needed.
     */
    private void printNames(PrinterParams params, PrintWriter writer) {
        if (params.isPrintClasses()) {
            writer.print(params.getClasses().get(0));
            for (int i = 1; i < params.getClasses().size(); i++) {
                writer.print("," + params.getClasses().get(i));
            }
            writer.println(".");
        }
        // Each numeric attribute is declared continuous, one per line, in the same order as its
        // column in the data rows.
        for (String s : params.getNumAttrNames()) {
            writer.println(s + ": continuous.");
        }
        // Values come from catAttrValues at the same index; for example, color with [red, blue]
        // gives "color: red,blue.". An empty value list throws IndexOutOfBoundsException when the
        // last value is printed.
        for (int i = 0; i < params.getCatAttrNames().size(); i++) {
            writer.print(params.getCatAttrNames().get(i) + ": ");
            List<String> values = params.getCatAttrValues().get(i);
            for (int j = 0; j < values.size() - 1; j++) {
                writer.print(values.get(j) + ",");
            }
            writer.println(values.get(values.size() - 1) + ".");
        }
    }
}
