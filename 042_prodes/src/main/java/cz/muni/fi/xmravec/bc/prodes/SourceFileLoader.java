/*
 * Reads a histogram text file in the format DatasetFileWriter writes and rebuilds it as a dataset
 * of individual samples. The constructor reads the file twice: the first pass checks every line
 * and counts rows, and the second turns each row's value back into a sample count. Each bin then
 * contributes that many copies of its centre value, and the series spans 0 to the last bin's start
 * plus precision. Missing files and malformed lines raise an IOException with a localized message.
 */
package cz.muni.fi.xmravec.bc.prodes;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ResourceBundle;

import cz.muni.fi.xmravec1.gui.ScidecHistogramDataset;

public class SourceFileLoader {

    private double energy = 0.0;
    private ScidecHistogramDataset set = new ScidecHistogramDataset();
    private double[] domain = null;
    private int[] range = null;
    private int lines = 0;
    private BufferedReader reader = null;
    private String[] array;
    private String line;
    private double[] values = null;
    private int quantity = 0;
    private double precision = 0.0;

    public SourceFileLoader(File file) throws IOException {
        try {
            reader = new BufferedReader(new FileReader(file));

            line = reader.readLine();
            if (line == null) {
                throw new IOException(ResourceBundle.getBundle(
                        "detector/resources/language").getString(
                        "IO_Error_-_Invalid_file_format"));
            }

            array = line.split(" ");

            // The header must hold a positive integer quantity without a leading zero, then a
            // plain decimal precision.
            if (!array[0].matches("[1-9][0-9]*")
                    || !array[1].matches("([0-9]+)|([0-9]+(\\.)[0-9]+)")) {
                throw new IOException(ResourceBundle.getBundle(
                        "detector/resources/language").getString(
                        "IO_Error_-_Invalid_file_format"));
            }

            quantity = Integer.parseInt(array[0]);
            precision = Double.parseDouble(array[1]);
            set.setOwnTotal(quantity);
            double energyBuff = 0.0;
            line = reader.readLine();

            while (line != null) {
                array = line.split(" ");

                // Rows need at least two fields; the value may also be in the exponent form Java
                // prints for small doubles.
                if (array.length < 2 || !array[0].matches("([0-9]+)|([0-9]+(\\.)[0-9]+)")
                        || !array[1].matches("([0-9]+)|([0-9]+(\\.)[0-9]+)|"
                        + "([0-9]+(\\.)??[0-9]*E(\\-)??)[0-9]+")) {
                    throw new IOException(ResourceBundle.getBundle(
                            "detector/resources/language").getString(
                            "IO_Error_-_Invalid_file_format"));
                }
                energyBuff = Double.parseDouble(array[0]);
                lines++;
                line = reader.readLine();

            }
            // The series ends one bin width past the last row's start; for example, a last row of
            // 0.09 with precision 0.01 gives 0.1.
            energy = energyBuff + precision;

        } catch (FileNotFoundException ex) {
            throw new IOException(ResourceBundle.getBundle("detector/resources/language").getString("IO_Error_-_File_Not_Found"));
        } finally {
            if (reader != null) {
                reader.close();
            }
        }

        domain = new double[lines];
        range = new int[lines];
        // Reused as the row index for the second pass.
        lines = 0;
        int valuesSize = 0;


        try {
            reader = new BufferedReader(new FileReader(file));
            // Skips the header, which the first pass already parsed.
            reader.readLine();
            line = reader.readLine();

            while (line != null) {
                array = line.split(" ");
                domain[lines] = Double.parseDouble(array[0]);
                // Rebuilds the sample count by undoing the scaling: value times quantity times
                // precision, rounded. For example, 8.0 × 1000 × 0.01 = 80 samples.
                range[lines] = (int) Math.round(Double.parseDouble(array[1]) * quantity * precision);
                valuesSize += range[lines];
                lines++;
                line = reader.readLine();
            }
        } catch (FileNotFoundException ex) {
            throw new IOException(ResourceBundle.getBundle("detector/resources/language").getString("IO_Error_-_File_Not_Found"));
        } finally {
            if (reader != null) {
                reader.close();
            }
        }




        int bins = lines;


        // Samples sit at bin centres, half a width above each start, so each one lands inside its
        // own bin.
        double add = precision / 2;
        values = new double[valuesSize];
        int size = 0;

        for (int i = 0; i < bins; i++) {
            for (int y = 0; y < range[i]; y++) {
                values[size] = domain[i] + add;
                size++;
            }
        }

        // The bin count equals the row count, matching the writer's one line per bin.
        set.addSeries(energy, values, bins, 0.0, energy);



    }

    /**
     * Built fully in the constructor.
     */
    public ScidecHistogramDataset getSet() {
        return set;
    }
}
