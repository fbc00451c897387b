/*
 * Declares the command-line options read by the JewelCli library; each getter maps to a short flag
 * and its default, and getHelp asks for the usage text.
 */
package cz.muni.fi.xmravec1.dp.run;

import uk.co.flamingpenguin.jewel.cli.Option;

public interface CliParser {   
    @Option(shortName="n",defaultValue="1000000", description="number of neutrons per energy, default=1000000")
    int getNumber();
    
    @Option(shortName="a",defaultValue="0", description="angle of incoming neutrons in degrees (between 0 and 90), default=0")
    int getAngle();
    
    @Option(shortName="d",defaultValue="-1", description="angle step in degrees for multiple angles combined (5, 10 or 15), default=-1")
    int getAngleStep();
    
    @Option(helpRequest = true, description = "display help", shortName = "h")
    boolean getHelp();

    /**
     * ThreadManager uses this both as histogram bin width and as the step between simulated
     * energies.
     */
    @Option(shortName="p", defaultValue="0.01", description="precision of proton energy binning, default=0.01")
    double getPrecision();

    @Option(shortName="s", description="start energy of series")
    double getEnergyStart();
    
    @Option(shortName="e", defaultValue="20", description="end energy of series, default=20 MeV")
    double getEnergyEnd();
    /**
     * JewelCli presence check for the optional start energy, which has no default; call it before
     * getEnergyStart.
     */
    boolean isEnergyStart();
    
    @Option(shortName="o", defaultValue="./output.txt", description="output txt file(s), default=./output.txt")
    String getOutput();
    
    /**
     * Expected as five characters in the bracketed order, one for each interaction named there.
     */
    @Option(shortName="i", defaultValue="TTTTT", description="active interactions [Hel, Cel, Cin, Calpha, C3alpha], , default=TTTTT")
    String getInteractions();
    
    @Option(shortName="m", defaultValue="10000", description="maximum interactions for one neutron")
    int getMaxInteractions();
    /**
     * Reports whether -m was given, so callers can tell an explicit value from the default 10000.
     */
    boolean isMaxInteractions();
    
    @Option(shortName="r", defaultValue="0.02", description="radius of detector (m), default=0.02")
    double getRadius();
    
    @Option(shortName="l", defaultValue="0.02", description="height of detector (m), default=0.02")
    double getHeight();
    
    @Option(shortName="t", defaultValue="1", description="type of material (1 = NE213, 2 = stilbene, 3 = EJ-299-33A), default=1")
    int getMaterial();
}
