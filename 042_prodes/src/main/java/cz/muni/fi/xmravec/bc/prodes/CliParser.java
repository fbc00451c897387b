/*
 * Declares the command-line options as a JewelCli interface. Each annotated getter defines one
 * option with its short name, default value and help text, and the parser returns an
 * implementation of this interface.
 */
package cz.muni.fi.xmravec.bc.prodes;

import java.util.List;

import uk.co.flamingpenguin.jewel.cli.Option;

public interface CliParser {
    //option with default value
    @Option(shortName = "n", defaultValue = "1000",
    description = "number of neutrons per energy")
    int getNumber();
    
    @Option(helpRequest = true, description = "display help", shortName = "h")
    boolean getHelp();

    @Option(shortName = "c", defaultValue = "0.01",
    description = "precision of proton energy binning")
    double getPrecision();

    
    @Option(shortName = "e", defaultValue = "0.1",
    description = "neutron energy (ignored when series applied)")
    double getEnergy();
    /**
     * Reports whether -e was given, so callers can choose single-energy mode.
     */
    boolean isEnergy();
    
    @Option(shortName = "p", defaultValue = "1",
    description = "pressure inside the detector (atm)")
    int getPressure();

    @Option(shortName = "o", description = "output txt file(s)")
    String getOutput();

    @Option(shortName = "r",
    description = "specifies the location of proton range table file")
    String getRangeFile();

    /**
     * Batch maps 0 to an empty detector and 1 to hydrogen.
     */
    @Option(shortName = "f", defaultValue = "1",
    description = "specifies the filling of the detector")
    int getFilling();

    @Option(shortName = "s",
    description = "series for multiple neutron energies - start energy, end energy and difference")
    List<Double> getSeries();
    boolean isSeries();


    
    
    
}
