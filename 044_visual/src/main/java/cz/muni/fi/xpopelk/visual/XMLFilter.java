/*
 * Accepts every directory, so the chooser can still browse, and accepts a file only when the text
 * after its last dot, in lower case, is one of the added extensions. A name with no dot is
 * refused. With "rdf" added, "a.RDF" passes while "a.rdf.bak" does not.
 */
package cz.muni.fi.xpopelk.visual;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/** File filter of the file choosers: directories and files of the added extensions. */
public class XMLFilter extends FileFilter {

    private final List<String> extensions = new ArrayList<String>();
    private String description = "";

    public void addExtension(String extension) {
        extensions.add(extension.toLowerCase());
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        return dot >= 0 && extensions.contains(name.substring(dot + 1).toLowerCase());
    }

    @Override
    public String getDescription() {
        // The list prints in its own form, so the description "RDF" with "rdf" and "owl" added
        // reads "RDF [rdf, owl]".
        return description + " " + extensions;
    }
}
