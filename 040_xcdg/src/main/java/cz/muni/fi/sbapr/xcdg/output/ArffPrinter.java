/*
 * Writes the generated clusters to a file in ARFF format. printOutput opens the path as UTF-8 and
 * calls printHead, which writes the relation name, one attribute declaration per column and the
 * @data marker. The inherited printInstances then appends one comma-separated row per instance.
 * The header's column order (optional id, numeric attributes, categorical attributes, optional
 * class) must match the order in which printInstances writes each row's values.
 */
package cz.muni.fi.sbapr.xcdg.output;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ArffPrinter extends Printer {

    @Override
    public void printOutput(PrinterParams params, String outputFile) {
        try {
            // try-with-resources closes the writer even if printing fails. A file that cannot be
            // opened is logged and reported to the caller as an UncheckedIOException.
            try (PrintWriter writer = new PrintWriter(outputFile, "UTF-8")) {
                printHead(params, writer);
                printInstances(params, writer);
            }
        } catch (FileNotFoundException | UnsupportedEncodingException ex) {
            Logger.getLogger(ArffPrinter.class.getName()).log(Level.SEVERE, null, ex);
            throw new UncheckedIOException(ex);
        }
    }

    private void printHead(PrinterParams params, PrintWriter writer) {
        writer.println("@relation dataset");
        writer.println();

        if(params.isPrintInstNo()){
            writer.println("@attribute \"id\" NUMERIC");
        }
        
        for (String s : params.getNumAttrNames()) {
            writer.println("@attribute \"" + s + "\" NUMERIC");
        }
        // Categorical attribute i takes its value set from catAttrValues at the same index, so the
        // two lists must be parallel; for example, values [a, b, c] give {a,b,c}. The last value
        // is printed after the loop without a trailing comma, so an empty value list throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < params.getCatAttrNames().size(); i++) {
            writer.print("@attribute \"" + params.getCatAttrNames().get(i) + "\" {");
            List<String> values = params.getCatAttrValues().get(i);
            for (int j = 0; j < values.size() - 1; j++) {
                writer.print(values.get(j) + ",");
            }
            writer.println(values.get(values.size() - 1) + "}");
        }
        // Element 0 is printed before the comma-joined rest, so at least one class is needed
        // whenever class printing is on.
        if (params.isPrintClasses()) {
            writer.print("@attribute \"class\" {" + params.getClasses().get(0));
            for (int i = 1; i < params.getClasses().size(); i++) {
                writer.print("," + params.getClasses().get(i));
            }
            writer.println("}");
        }

        writer.println();
        writer.println("@data");
    }
}
