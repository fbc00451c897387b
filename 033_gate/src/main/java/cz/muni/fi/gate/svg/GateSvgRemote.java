package cz.muni.fi.gate.svg;

import java.io.IOException;
import java.net.URI;

import javax.ejb.Remote;

/**
 *
 * Service interface for SVG creation and annotation functionality.
 */
@Remote
public interface GateSvgRemote {

    void initEmptySVG();
    
    /**
     * Overload of the no-argument form that also takes text content and a base URI.
     */
    void initEmptySVG(String textContent, String baseURI);
    
    /**
     * Unlike the empty initializers, this can throw IOException, which remote callers must handle.
     */
    void initFromTextContent(String text) throws IOException;

    /**
     * Loading from the URI may also fail with IOException.
     */
    void initFromURI(URI uri) throws IOException;

    /**
     * Initialize this object from raster image data
     * @param fileName
     * @param data
     * @param width
     * @param height
     * @param fileId id of original file
     */
    String initFromRasterImage(String fileName, byte[] data, int width, int height, String fileId);

    /**
     * Initialize this object byte creating new rectangle SVG element and embedding image data into it
     * @param extFileName
     * @param intFileName
     * @param width
     * @param height
     * @param embedded
     */
    String initFromRasterImage(String extFileName, String intFileName, int width, int height, boolean embedded);

    /**
     * Initialize from png image using {@link #initFromRasterImage(String, String, int, int, boolean)}
     */
    String initFromPNG(String extFileName, String intFileName, boolean embedded);

	String getXMLContent();

	String getXMLAnnotation();
}
