package cz.muni.fi.PV097.xschneid;

/**
 * Filter of *.txt files.
 */
public class TxtFilter extends ExtensionFilter {

    public TxtFilter() {
        super("txt", "Text *.txt");
    }
}
