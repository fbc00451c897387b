/*
 * Writes the parameter values from a Frame to a plain text file, with the algorithm name first.
 * The first constructor asks the user for a path through a save dialog that lists only what
 * TxtFilter accepts. The second constructor takes a path from its caller and shows no dialog. Both
 * constructors open a PrintStream in the field file, write the same layout, close the stream, and
 * print any open failure instead of throwing it, so the caller cannot tell whether anything was
 * saved.
 */
package cz.muni.fi.PV097.xschneid;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;

import javax.swing.JFileChooser;

/**
 * Save loaded data from GUI to file in .txt.
 * 
 */
public class SaveFileTxt extends JFileChooser {

    private JFileChooser fc;
    /**
     * Set only by the dialog constructor; it stays null when the user cancels and is never set by
     * the other constructor.
     */
    private File selectedFile; 
    /**
     * Opened and closed within a single constructor call; after construction it refers to a closed
     * stream, or is null if opening failed.
     */
    private PrintStream file;     

    /**
     * Save data to file from GUI
     * @param frame Show GUI window
     * @param algorithm Used algorithm
     */
    public SaveFileTxt(Frame frame, int algorithm) {
        super();
        // Offers TxtFilter as the only filter, because the next line removes the accept-all
        // choice.
        addChoosableFileFilter(new TxtFilter());
        setAcceptAllFileFilterUsed(false);
            // Blocks until the user closes the dialog, which is centred on frame.
            int returnVal = showSaveDialog(frame);
            // Cancel or a dialog error returns another value, so no file is created or truncated.
            if(returnVal == JFileChooser.APPROVE_OPTION){
                try {
                    selectedFile = getSelectedFile();
                    String ext = Utils.getExtension(selectedFile);
                    // A name without an extension gets ".txt" appended, so "attractor" becomes
                    // "attractor.txt". A name with any extension is used exactly as typed, so
                    // "pic.png" is overwritten with text.
                    if(ext == null)
                        file = new PrintStream(new File(selectedFile.getAbsolutePath()+".txt"));
                    else
                        file = new PrintStream(new File(selectedFile.getAbsolutePath()));

                    // The file holds the algorithm name on the first line, then one parameter per
                    // line. HenonMap writes only a and b; the others write a to d. An algorithm
                    // value outside 0..4 still leaves an empty file, because the PrintStream has
                    // already created or truncated it.
                    switch (algorithm)
                    {
                        case 0:
                            file.println("Clifford");
                            file.println(Double.toString(frame.getA()));
                            file.println(Double.toString(frame.getB()));
                            file.println(Double.toString(frame.getC()));
                            file.println(Double.toString(frame.getD()));
                            break;
                        case 1:
                            file.println("PeterdeJong");
                            file.println(Double.toString(frame.getA()));
                            file.println(Double.toString(frame.getB()));
                            file.println(Double.toString(frame.getC()));
                            file.println(Double.toString(frame.getD()));
                            break;
                        case 2:
                            file.println("HenonMap");
                            file.println(Double.toString(frame.getA()));
                            file.println(Double.toString(frame.getB()));
                            break;
                        case 3:
                            file.println("Pickover");
                            file.println(Double.toString(frame.getA()));
                            file.println(Double.toString(frame.getB()));
                            file.println(Double.toString(frame.getC()));
                            file.println(Double.toString(frame.getD()));
                            break;
                        case 4:
                            file.println("Svensson");
                            file.println(Double.toString(frame.getA()));
                            file.println(Double.toString(frame.getB()));
                            file.println(Double.toString(frame.getC()));
                            file.println(Double.toString(frame.getD()));
                            break;
                    }
                    // Flushes the lines to disk; this is reached only when the stream opened
                    // successfully.
                    file.close();   
                } catch (FileNotFoundException ex) {
                    // PrintStream throws this when the path cannot be created or opened for
                    // writing; the trace is printed and construction finishes normally.
                    ex.printStackTrace();
                } catch (IOException ex) {
                    ex.printStackTrace(); 
                }
            }
    }
    
    /**
     * Save data to a .txt file named after the given file
     * @param filename File name
     * @param frame Show GUI window
     * @param algorithm Used algorithm
     */
    
    public SaveFileTxt(File filename, Frame frame, int algorithm) {
        super();            
        addChoosableFileFilter(new TxtFilter());
        setAcceptAllFileFilterUsed(false);

            try {                    
                // The file name comes straight from the caller, which lets the parameters be
                // stored next to another file without asking the user.
                String ext = Utils.getExtension(filename);
                if(ext == null)
                    file = new PrintStream(new File(filename.getAbsolutePath()+".txt"));
                else if (ext.equals("png")|| ext.equals("bmp")|| ext.equals("jpg")){
                    // For the image extensions, the extension is replaced rather than extended.
                    // For example, "/out/pic.png" is cut at its last '.' to "/out/pic", and the
                    // file written is "/out/pic.txt".
                    String s = filename.getAbsolutePath();
                    int j = s.lastIndexOf('.');
                    String name = s.subSequence(0, j).toString();
                    file = new PrintStream(new File(name+".txt"));
                } else {
                    // Any other extension is kept and ".txt" appended, so "data.csv" becomes
                    // "data.csv.txt".
                    file = new PrintStream(new File(filename.getAbsolutePath()+".txt"));
                }

                // Uses the same layout as the dialog constructor. Each value is written with
                // Double.toString, giving text such as "1.4" or "-2.3", one per line.
                switch (algorithm)
                {
                    case 0:
                        file.println("Clifford");
                        file.println(Double.toString(frame.getA()));
                        file.println(Double.toString(frame.getB()));
                        file.println(Double.toString(frame.getC()));
                        file.println(Double.toString(frame.getD()));
                        break;
                    case 1:
                        file.println("PeterdeJong");
                        file.println(Double.toString(frame.getA()));
                        file.println(Double.toString(frame.getB()));
                        file.println(Double.toString(frame.getC()));
                        file.println(Double.toString(frame.getD()));
                        break;
                    case 2:
                        file.println("HenonMap");
                        file.println(Double.toString(frame.getA()));
                        file.println(Double.toString(frame.getB()));
                        break;
                    case 3:
                        file.println("Pickover");
                        file.println(Double.toString(frame.getA()));
                        file.println(Double.toString(frame.getB()));
                        file.println(Double.toString(frame.getC()));
                        file.println(Double.toString(frame.getD()));
                        break;
                    case 4:
                        file.println("Svensson");
                        file.println(Double.toString(frame.getA()));
                        file.println(Double.toString(frame.getB()));
                        file.println(Double.toString(frame.getC()));
                        file.println(Double.toString(frame.getD()));
                        break;
                }
                // Flushes and releases the stream so the text file is complete on disk.
                file.close();   
            } catch (FileNotFoundException ex) {
                // The failure is reported only on standard error; the constructor still returns an
                // instance.
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace(); 
            }                    
    }    
}
