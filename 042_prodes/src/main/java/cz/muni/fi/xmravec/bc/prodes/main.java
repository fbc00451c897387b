/*
 * Entry point. With no arguments it opens the GUI. Otherwise it parses the command line into
 * CliParser and runs one Batch: either a single run at a fixed energy or a series run driven by
 * three configuration values. Bad file names, a wrong series length and argument validation
 * failures are printed to standard error as a message only.
 */
package cz.muni.fi.xmravec.bc.prodes;

import java.util.List;

import uk.co.flamingpenguin.jewel.cli.ArgumentValidationException;
import uk.co.flamingpenguin.jewel.cli.CliFactory;

public class main {

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        if (args.length == 0) {
            GUILauncher.loadGui(args);
        } else {
            double energy = 0.0;
            int numberOfNeutrons = 0;
            int filling = 0;
            int numberOfLayers = 0;
            double thicknessOfLayer = 0.0;
            List<Double> configurations;
            String protonRangeTable = null;
            String output = null;

            try {
                CliParser result = CliFactory.parseArguments(CliParser.class, args);
                // isSeries chooses the branch; the series branch reads no energy value and passes
                // the configuration list to Batch instead.
                if (!result.isSeries()) {

                    energy = result.getEnergy();
                    numberOfNeutrons = result.getNumber();
                    // The pressure option supplies the layer count and the precision option the
                    // layer thickness handed to Batch.
                    numberOfLayers = result.getPressure();
                    thicknessOfLayer = result.getPrecision();
                    protonRangeTable = result.getRangeFile();
                    // String.matches must match the whole name, so "table.txt" passes while
                    // "table.csv" or "table.txt.bak" is rejected.
                    if (!protonRangeTable.matches(".*\\.txt")) {
                        throw new IllegalArgumentException("Proton range table is a txt file");
                    }
                    output = result.getOutput();
                    if (!output.matches(".*\\.txt")) {
                        throw new IllegalArgumentException("Output should be a txt file");
                    }
                    filling = result.getFilling();
                    Batch app = new Batch(numberOfNeutrons, numberOfLayers, thicknessOfLayer, energy, filling, protonRangeTable, output);
                    app.processOnce();

                } else {

                    numberOfNeutrons = result.getNumber();
                    numberOfLayers = result.getPressure();
                    thicknessOfLayer = result.getPrecision();
                    protonRangeTable = result.getRangeFile();
                    if (!protonRangeTable.matches(".*\\.txt")) {
                        throw new IllegalArgumentException("Proton range table is a txt file");
                    }
                    output = result.getOutput();
                    filling = result.getFilling();
                    // Any count other than three, such as two or four, stops here before Batch is
                    // built.
                    if(result.getSeries().size() != 3) {
                        throw new IllegalArgumentException("option -series requires 3 parameters");
                    }
                    configurations = result.getSeries();
                    Batch app = new Batch(numberOfNeutrons, numberOfLayers, thicknessOfLayer, configurations, filling, protonRangeTable, output);
                    app.processSeries();

                }
            } catch (ArgumentValidationException e) {
                System.err.println(e.getMessage());

            } catch (IllegalArgumentException e) {
                System.err.println(e.getMessage());

            }
        }
    }
}
