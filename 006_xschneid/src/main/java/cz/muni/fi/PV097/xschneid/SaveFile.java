package cz.muni.fi.PV097.xschneid;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

/**
 * SaveFile is used for saving generated fractal to file
 */
public class SaveFile extends JFileChooser {
    /**
     * Static so that setImg() can supply the image before the dialog opens, which happens inside
     * the constructor.
     */
    private static BufferedImage savedImage;
    private File file;
    
    /**
     * Opens the dialog at once. If the user cancels or the write fails, file is null.
     */
    public SaveFile(JFrame frame) {
        addChoosableFileFilter(new BmpFilter());
        addChoosableFileFilter(new JpgFilter());
        addChoosableFileFilter(new PngFilter());

        // The user must pick one of the three image filters.
        setAcceptAllFileFilterUsed(false);
        
        //Show it.
        int returnVal = showSaveDialog(frame);

        //Process the results.
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            file = getSelectedFile();
            try {
                String ext = Utils.getExtension(file);
                
                // The format follows the filter's description, so these strings must equal the
                // filters' descriptions. The extension is added only when the name has none.
                if (getFileFilter().getDescription().equals("Image *.png")) {
                    if (ext == null) {
                        ImageIO.write(savedImage, "png", new File(file.getAbsolutePath()+".png"));
                    }
                    else {
                    ImageIO.write(savedImage, "png", file);
                    }
                }
                
                if (getFileFilter().getDescription().equals("Image *.jpg")) {
                    if (ext == null) {
                        ImageIO.write(savedImage, "jpg", new File(file.getAbsolutePath()+".jpg"));
                    }
                    else {
                    ImageIO.write(savedImage, "jpg", file);
                    }
                    
                }
                
                if (getFileFilter().getDescription().equals("Image *.bmp")) {
                    if (ext == null) {
                        ImageIO.write(savedImage, "bmp", new File(file.getAbsolutePath()+".bmp"));
                    }
                    else {
                    ImageIO.write(savedImage, "bmp", file);
                    }
                }
            } catch (FileNotFoundException ex) {
                // Errors are printed and file is cleared, so the caller sees no saved file.
                ex.printStackTrace();
                file = null;
            } catch (IOException ex) {
                ex.printStackTrace();
                file = null;
            }

        }
    }
    
    /**
     * Sets image which is going to be saved
     * @param img
     */
    public static void setImg(BufferedImage img) {
        savedImage = img;
    }
    
    /**
     * Returns the selected file
     * @return file
     */
    public File getFilename() {
        return file;
    }
}
