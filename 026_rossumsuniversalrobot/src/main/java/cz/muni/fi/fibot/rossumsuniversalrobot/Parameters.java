/*
 * Sets the log threshold; NO matches no case in Log.print, so nothing prints.
 */
package cz.muni.fi.fibot.rossumsuniversalrobot;

public class Parameters {
    public final static Log.Level LOG_LEVEL = Log.Level.NO;
}
