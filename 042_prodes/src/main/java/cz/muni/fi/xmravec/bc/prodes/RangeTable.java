/*
 * Loads a proton range table with one energy and range pair per line, separated by a single space.
 * Ranges for other energies come from linear interpolation between the two bracketing rows.
 */
package cz.muni.fi.xmravec.bc.prodes;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ResourceBundle;

import cz.muni.fi.xmravec1.dp.api.LinearInterpolar;

public class RangeTable {

    /**
     * Holds at most 70 rows; rows that are not read stay 0.0.
     */
    private double[] protonEnergy = new double[70];
    private double[] range = new double[70];

    public RangeTable(File file) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            int i = 0;

            while (line != null) {
                String[] array = line.split(" ");

                // Both fields must be unsigned decimal numbers; any other line, including an empty
                // one, aborts with a localized format error.
                if (!array[0].matches("[0-9]+(\\.)??[0-9]*")
                        || !array[1].matches("[0-9]+(\\.)??[0-9]*")) {
                    throw new IOException(ResourceBundle.getBundle(
                            "cz/muni/fi/xmravec/bc/prodes/resources/language").getString("IO_Error_-_Invalid_file_format"));
                }

                protonEnergy[i] = Double.parseDouble(array[0]);
                range[i] = Double.parseDouble(array[1]);



                i++;
                line = reader.readLine();
            }

        } catch (FileNotFoundException ex) {
            throw new IOException(ResourceBundle.getBundle(
                            "cz/muni/fi/xmravec/bc/prodes/resources/language").getString("IO_Error_-_File_Not_Found"));
        }

    }

    /**
     * return the range in different energies from range table
     *
     * @param energy in MeV
     * @return range value for specified energy, 0.3 if the energy is above 1.5 MeV
     */
    public double getRangeValue(double energy) {
        boolean flag = true;
        int i = 0;
        double lowerEnergy = 0.0;
        double upperEnergy = 0.0;
        double lowerRange = 0.0;
        double upperRange = 0.0;

        // Energies above 1.5 MeV return the fixed range 0.30 without consulting the table.
        if (energy > 1.5) {
            return 0.30;
        }

        // Scans for the first row i whose energy and the next row's energy bracket the input; the
        // table must be in ascending energy order.
        while (flag) {
            if (protonEnergy[i] <= energy && protonEnergy[i + 1] >= energy) {
                lowerEnergy = protonEnergy[i];
                flag = false;
            }
            i++;
        }

        // After the scan, i points at the upper row; for example, rows 0.1 and 0.2 with energy
        // 0.15 stop at i = 1, taking ranges from rows 0 and 1.
        upperEnergy = protonEnergy[i];
        lowerRange = range[i - 1];
        upperRange = range[i];

        LinearInterpolar interpol = new LinearInterpolar(lowerRange, upperRange, lowerEnergy, upperEnergy);

        return interpol.interpolate(energy);
    }
}
