package cz.muni.fi.PV097.xschneid;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows directories and the files with one extension; SaveFile picks the image format by the
 * description.
 */
public class ExtensionFilter extends FileFilter {

    private final String extension;

    private final String description;

    public ExtensionFilter(String extension, String description) {
        this.extension = extension;
        this.description = description;
    }

    @Override
    public boolean accept(File f) {
        return f.isDirectory() || extension.equals(Utils.getExtension(f));
    }

    @Override
    public String getDescription() {
        return description;
    }
}
