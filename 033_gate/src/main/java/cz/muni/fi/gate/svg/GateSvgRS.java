package cz.muni.fi.gate.svg;

import cz.muni.fi.gate.visitor.nav.GetObjectsFromSector;

import java.net.URI;
import java.util.List;
import java.util.Map;

import javax.ejb.Remote;
import javax.validation.constraints.NotNull;

/**
 * Remote interface of gate:svg EJB.
 *
 */
@Remote
public interface GateSvgRS {

    /**
     * Initializes the internal data structures to start work with
     * a blank empty SVG file
     */
    void initEmptySVG();

    /**
     * Same as <code>initEmptySVG()</code>, but sets the two attributes
     * of the root <code>svg</code> element (<code>width</code> and 
     * <code>height</code>).
     * @param width
     * @param height 
     */
    void initEmptySVG(String width, String height);

    /**
     * Initializes the push lib from the text content of an SVG file.
     *
     * @param svgFileContent Text content of an SVG file.
     * @return <code>false</code> if the content could not be read
     * or <code>true</code> on success.
     */
    boolean initFromTextContent(@NotNull String svgFileContent);

    /**
     * Initializes the push lib for an SVG document represented by
     * an URI.
     *
     * @param svgDocumentUri URI of the SVG document to be handled
     *
     * @return <code>false</code> if the document could not be read
     * or <code>true</code> on success.
     */
    boolean initFromURI(@NotNull URI svgDocumentUri);
    
    /**
     * Initializes the push lib for an SVG document represented by a byte[]
     * subtype of a raster image, whose width and height is known.
     * 
     * @param imageMimeType The MIME type of the image data
     * @param width The width
     * @param height The height
     * @param content The byte[] image data
     * @return The id of the added raster image.
     */
    String initFromRasterImage(String imageId, byte[] content, int width, 
            int height, String imageMimeType);
    
    /**
     * Initializes the push lib for an SVG document represented by a raster
     * image specified by an URL, whose width and height is known.
     *
     * @param imageUrl String representation of an URL which points to a
     * raster image
     * @param embed if <code>true</code>, the image is fetched, embedded
     * inside the resulting SVG document as an inline representation of
     * the <code>data:</code> scheme. Otherwise, the original reference
     * to the bitmap image is left intact.
     * @param width Width of the image
     * @param height Height of the image
     *
     * @return The id of the added raster image, or <code>null</code> if
     * the image could not be read.
     */
    String initFromRasterImage(String imageId, @NotNull String imageUrl, 
            int width, int height, boolean embed);

    /**
     * Initializes the push lib for an SVG document represented by a
     * <code>PNG</code> image specified by an URL.
     *
     * @param imageUrl String representation of an URL which points to a
     * PNG image
     * @param embed If <code>true</code>, the image file is fetched, embedded
     * inside the resulting SVG document as an inline representation of
     * the <code>data:</code> scheme. Otherwise, the original reference
     * to the bitmap image is left intact.
     *
     * @return The id of the added image, or <code>null</code> if the image
     * could not be read.
     */
    String initFromPNG(String imageId, @NotNull String imageUrl, boolean embed);

    /**
     * Returns the text content of the root element of the curent DOM document.
     *
     * @return The text content of the root element of the curent DOM document.
     */
    String getXMLContent();
    
    /**
     * Returns the text content of the annotation element as used in the GATE
     * popup dialog.
     * 
     * @return The text content of the annotation element of the curent DOM 
     * document.
     */
    String getXMLAnnotation();
    
    /**
     * Adds an invisible polygonal contour described by the path data.
     * 
     * @param id
     * @param owlClass
     * @param pathData
     * @return The id of the added contour.
     */
    String addInvisibleContour(String id, String owlClass, String pathData);
    
    Map<GetObjectsFromSector.OverlappingType, List<String>> getObjectFromSector(
            @NotNull String sectorId);
    
    String getSectorsOccupiedByObject(@NotNull String objectId);
}
