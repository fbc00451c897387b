/*
 * Writes a histogram dataset as text: a header line with quantity and precision, then one line per
 * bin with the bin's x position and its y value from series 0. Any IOException, including one from
 * close, is rethrown with a localized save-error message.
 */
package cz.muni.fi.xmravec.bc.prodes;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ResourceBundle;

import cz.muni.fi.xmravec1.gui.ScidecHistogramDataset;

public class DatasetFileWriter {

    BufferedWriter writer = null;
    
    public void write(File file, ScidecHistogramDataset data, int quantity, double precision) throws IOException {
        try {

            writer = new BufferedWriter(new FileWriter(file));
            writer.write(quantity + " " + precision);
            writer.newLine();

            int items = data.getItemCount(0);
            double domain = 0;
            // Positions are kept as integer counts of 1e-5, so repeated steps add no floating
            // error; for example, start 0.0 with precision 0.01 prints 0.0, 0.01, 0.02 and so on.
            double roundDiff = Math.round(precision * 100000);
            domain = Math.floor(data.getStartX(0, 0).doubleValue() * 100000);
            for (int i = 0; i < items; i++) {
                writer.write(domain / 100000 + " " + data.getY(0, i).doubleValue());
                domain += roundDiff;
                writer.newLine();
            }
            writer.flush();

        } catch (IOException ex) {
            throw new IOException(ResourceBundle.getBundle("detector/resources/language").getString("Save_file_error"));
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException ex) {
                throw new IOException(ResourceBundle.getBundle("detector/resources/language").getString("Save_file_error"));
            }

        }
    }
}
