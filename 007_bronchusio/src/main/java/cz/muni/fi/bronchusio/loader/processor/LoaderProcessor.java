package cz.muni.fi.bronchusio.loader.processor;

/**
 * Interface which is implemented for each type of processable AbstractIMSTag.
 */
public interface LoaderProcessor {

    /**
     * Returns the built object, or null when there is nothing to build.
     */
    Object process();

}
