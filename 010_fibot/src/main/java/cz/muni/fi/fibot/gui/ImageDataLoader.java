/*
 * Reads a classpath resource, given as an absolute path such as /wall.png, fully into a byte array
 * in 4096-byte chunks.
 */
package cz.muni.fi.fibot.gui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Static class that provide methods for loading image from resources jar
 */
public class ImageDataLoader {
    private ImageDataLoader() {        
    }
    
    public static byte[] getImageData(String image) {
        int bufferSize = 4096;
        byte buffer[] = new byte[bufferSize];

        ByteArrayOutputStream bytesToArray = new ByteArrayOutputStream();
        try {
            // A missing resource gives a null stream here, and the resulting NullPointerException
            // from read is not caught; an IOException is printed and null is returned.
            InputStream in = ImageDataLoader.class.getResourceAsStream(image);
            int rd;
            while (-1 < (rd = in.read(buffer, 0, bufferSize))) {
                bytesToArray.write(buffer, 0, rd);
            }
            bytesToArray.close();
            in.close();

            return bytesToArray.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
