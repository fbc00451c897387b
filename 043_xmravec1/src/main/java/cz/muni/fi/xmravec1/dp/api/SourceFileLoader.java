/*
 * Reads a spectrum text file in two passes. The first pass checks the header and every data line
 * and counts the lines; the second parses each line's energy and weight into a whole-number count.
 * Each count is then expanded into that many sample values at the middle of the line's energy
 * step, and the samples become one histogram series. All the work happens in the constructor, so
 * getSet returns a finished dataset.
 */
package cz.muni.fi.xmravec1.dp.api;

import cz.muni.fi.xmravec1.gui.ScidecHistogramDataset;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Loads input spectrum files.
 */
public class SourceFileLoader {
    
    /**
     * Upper end of the histogram range: the last energy read plus the step width.
     */
    private double energy = 0;
    private final ScidecHistogramDataset set = new ScidecHistogramDataset();
    
    private double[] domain = null;
    private int[] range = null;
    private int lines = 0;
    
    private BufferedReader reader = null;
    private String []array;
    private String line;
    
    /**
     * One entry per simulated event, so its length is the sum of all counts.
     */
    private double[] values = null;
    private int quantity = 0;
    private double precision = 0.0;
    
    /**
     * Creates new loader from file.
     *
     * @param file file to be loaded
     * @throws IOException if format is not correct or file is not readable
     */
    public SourceFileLoader(File file) throws IOException {
        
        try {
            reader = new BufferedReader(new FileReader(file));
            line = reader.readLine();
            if (line == null) {
                throw new IOException("IO Error - Invalid file format");
            }
            array = line.split(" ");
            // The header needs a positive integer without a leading zero, then a non-negative
            // decimal step, e.g. "1000 0.1".
            if (!array[0].matches("[1-9][0-9]*") ||
                !array[1].matches("([0-9]+)|([0-9]+(\\.)[0-9]+)")) {
                throw new IOException("IO Error - Invalid file format");
            }
            quantity = Integer.parseInt(array[0]);
            precision = Double.parseDouble(array[1]);
            final int ownTotal = quantity;
            set.setOwnTotal(ownTotal);
            { // validate format and count bins
                double energyBuff = 0.0;
                line = reader.readLine();
                while (line != null) {
                    array = line.split(" ");
                    if (array.length < 2 || !array[0].matches("([0-9]+)|([0-9]+(\\.)[0-9]+)") ||
                        !array[1].matches("([0-9]+)|([0-9]+(\\.)[0-9]+)|([0-9]+(\\.)??[0-9]*E(\\-)??)[0-9]+")) {
                        throw new IOException("IO Error - Invalid file format");
                    }

                    energyBuff = Double.parseDouble(array[0]);
                    lines++;
                    line = reader.readLine();
                }
                // E.g. a last energy of 9.9 with a step of 0.1 gives an upper limit of 10.0.
                energy = energyBuff + precision;
            }
        } catch (FileNotFoundException ex) {
            throw new IOException("IO Error - File Not Found");
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
        
        // These arrays are sized from the first pass, so the second pass expects the same number
        // of lines.
        domain = new double[lines];
        range = new int[lines];
        lines = 0;
        int valuesSize = 0;
        
        try {
            reader = new BufferedReader(new FileReader(file));
            reader.readLine();
            line = reader.readLine();
        
            while (line != null) {
                array = line.split(" ");
                domain[lines] = Double.parseDouble(array[0]);
                // A weight of 0.5 with quantity 1000 and step 0.1 gives round(50.0) = 50 events.
                range[lines] = (int) Math.round(Double.parseDouble(array[1]) * quantity * precision);
                valuesSize += range[lines];
                lines++;
                line = reader.readLine();
            }
        } catch (FileNotFoundException ex) {
             throw new IOException("IO Error - File Not Found");
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
        
        final int bins = lines;
        // Half a step moves each sample to the centre of its step, e.g. energy 2.0 with step 0.1
        // gives 2.05.
        double add = precision / 2.0;
        values = new double[valuesSize];
        int size = 0;
        
        for (int i = 0; i < bins; i++) {
            for (int j = 0; j < range[i]; j++) {
                values[size] = domain[i] + add; 
                size++;
            }
        }
        // The series spans 0 to energy, with one bin per data line.
        set.addSeries(energy, values, bins, 0.0, energy);
        
    }
    
    /**
     * Returns created set of data.
     * @return created set of data
     */
    public ScidecHistogramDataset getSet() {
        return this.set;
    }
}
