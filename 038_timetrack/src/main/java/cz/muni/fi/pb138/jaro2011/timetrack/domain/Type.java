package cz.muni.fi.pb138.jaro2011.timetrack.domain;

/**
 * Specifikuje typ události (pracovní nebo dovolená) 
 */
public enum Type {

    /**
     * Every activity and event is filtered by one of these two values.
     */
    HOLIDAY, WORK;
}
