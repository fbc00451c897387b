package cz.muni.fi.fibot.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filter of the file dialogs: shows directories and files with the given extension.
 */
public class FIbotFileFilter extends FileFilter {

    /**
     * Accepted extension, without the dot.
     */
    private String extension;

    /**
     * Text shown in the dialog's file type box.
     */
    private String description;

    public FIbotFileFilter(String extension, String description) {
        this.extension = extension;
        this.description = description;
    }

    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith("." + extension);
    }

    public String getDescription() {
        return description;
    }
}
