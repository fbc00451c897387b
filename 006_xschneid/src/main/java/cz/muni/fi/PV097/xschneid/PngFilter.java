package cz.muni.fi.PV097.xschneid;

/**
 * Filter of *.png files.
 */
public class PngFilter extends ExtensionFilter {

    public PngFilter() {
        super("png", "Image *.png");
    }
}
