package cz.muni.fi.PV097.xschneid;

/**
 * Filter of *.jpg files.
 */
public class JpgFilter extends ExtensionFilter {

    public JpgFilter() {
        super("jpg", "Image *.jpg");
    }
}
