package cz.muni.fi.sbapr.xcdg.output;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes the rows to the given .data path and the attribute declarations to a matching .names
 * file.
 */
public class DataNamesPrinter extends Printer {

    @Override
    public void printOutput(PrinterParams params, String outputFile) {
        try {
            PrintWriter writer = new PrintWriter(outputFile, "UTF-8");
            // The rows file is closed before the names file is opened.
            printInstances(params, writer);
            writer.close();
            // Every ".data" in the path is replaced, e.g. "set.data" gives "set.names". A path
            // without ".data" gives the same file, and the rows are overwritten.
            String namesFile = outputFile.replace(".data", ".names");
            writer = new PrintWriter(namesFile, "UTF-8");
            printNames(params, writer);
            writer.close();
        } catch (FileNotFoundException | UnsupportedEncodingException ex) {
            Logger.getLogger(ArffPrinter.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void printNames(PrinterParams params, PrintWriter writer) {
        if (params.isPrintClasses()) {
            // Classes come first, comma-joined and ended by a period. The list must not be empty.
            writer.print(params.getClasses().get(0));
            for (int i = 1; i < params.getClasses().size(); i++) {
                writer.print("," + params.getClasses().get(i));
            }
            writer.println(".");
        }
        for (String s : params.getNumAttrNames()) {
            writer.println(s + ": continuous.");
        }
        for (int i = 0; i < params.getCatAttrNames().size(); i++) {
            writer.print(params.getCatAttrNames().get(i) + ": ");
            List<String> values = params.getCatAttrValues().get(i);
            // Each categorical attribute needs at least one value.
            for (int j = 0; j < values.size() - 1; j++) {
                writer.print(values.get(j) + ",");
            }
            writer.println(values.get(values.size() - 1) + ".");
        }
    }
}
