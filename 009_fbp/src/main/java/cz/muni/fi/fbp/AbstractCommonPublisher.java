package cz.muni.fi.fbp;

/**
 * Abstract base class for publisher.
 */
public abstract class AbstractCommonPublisher {

    /**
     * Human readable publisher name for Hudson UI.
     */
    public static final String DISPLAY_NAME = "Collect and publish Findbugs results";
    /** Publisher prefix used in log files for Hudson`s job. */
    public static final String PREFIX = "[" + DISPLAY_NAME + "] ";
}
