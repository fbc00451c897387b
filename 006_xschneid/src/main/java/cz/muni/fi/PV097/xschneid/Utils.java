package cz.muni.fi.PV097.xschneid;

import java.io.File;

/**
 * File name helpers for the file dialogs.
 */
public class Utils {

    /**
     * The extension of the file's name in lower case, e.g. "png" for "a.b.PNG"; null when the name
     * has none.
     */
    public static String getExtension(File f) {
        String name = f.getName();
        int i = name.lastIndexOf('.');
        if (i > 0 && i < name.length() - 1) {
            return name.substring(i + 1).toLowerCase();
        }
        return null;
    }
}
