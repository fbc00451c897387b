/*
 * Writes the clusters as a CSV file: one header row of column names, then the data rows from the
 * shared printInstances. The header lists the optional id column, the numeric names, the
 * categorical names and the optional class column, in the same order as printInstances writes
 * values. A file that cannot be opened is logged and rethrown as an UncheckedIOException.
 */
package cz.muni.fi.sbapr.xcdg.output;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CsvPrinter extends Printer {

    @Override
    public void printOutput(PrinterParams params, String output) {
        try {
            try (PrintWriter writer = new PrintWriter(output, "UTF-8")) {
                printHead(params, writer);
                printInstances(params, writer);
            }
        } catch (FileNotFoundException | UnsupportedEncodingException ex) {
            Logger.getLogger(CsvPrinter.class.getName()).log(Level.SEVERE, null, ex);
            throw new UncheckedIOException(ex);
        }
    }

    private void printHead(PrinterParams params, PrintWriter writer) {
        if(params.isPrintInstNo()){
            writer.print("id,");
        }
        
        if (!params.getNumAttrNames().isEmpty()) {
            writer.print(params.getNumAttrNames().get(0));
        }
        for (int i = 1; i < params.getNumAttrNames().size(); i++) {
            writer.print("," + params.getNumAttrNames().get(i));
        }
        // A comma goes before the first categorical name only when numeric names already precede
        // it. For example, numeric [x] with categorical [c] gives "x,c", while categorical [c]
        // alone gives "c".
        if (!params.getNumAttrNames().isEmpty() && !params.getCatAttrNames().isEmpty()) {
            writer.print("," + params.getCatAttrNames().get(0));
        } else if (!params.getCatAttrNames().isEmpty()) {
            writer.print(params.getCatAttrNames().get(0));
        }
        for (int i = 1; i < params.getCatAttrNames().size(); i++) {
            writer.print("," + params.getCatAttrNames().get(i));
        }
        // The class column always gets a leading comma, matching the ",<class>" suffix that
        // printInstances appends to each row.
        if (params.isPrintClasses()) {
            writer.print(",class");
        }
        writer.println();
    }
}
