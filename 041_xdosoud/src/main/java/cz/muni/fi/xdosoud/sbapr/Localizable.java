package cz.muni.fi.xdosoud.sbapr;

/**
 * Interface for classes that satisfy method getLanguage()
 */
public interface Localizable {
    /**
     * Language object whose current setting implementers use to look up texts.
     */
    public Language getLanguage();
}
