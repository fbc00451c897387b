package cz.muni.fi.PV097.xschneid;

/**
 * Filter of *.bmp files.
 */
public class BmpFilter extends ExtensionFilter {

    public BmpFilter() {
        super("bmp", "Image *.bmp");
    }
}
