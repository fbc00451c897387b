package cz.muni.fi.gate.visitor.dom;

import cz.muni.fi.gate.Base64;
import cz.muni.fi.gate.svg.GateSvgBean;

import java.awt.image.Raster;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.batik.ext.awt.image.codec.png.PNGImageDecoder;
import org.w3c.dom.Element;

/**
 * This class adds raster image into the DOM tree.
 * 
 */
public class AddRasterImage extends AddGrElement {
    private static final String semanticCategory = "genre";

    protected int width;
    protected int height;

    protected String image64;
    protected String mimeType;
    protected String url;
    protected boolean embed;

    /**
     * New raster image element with id, image content and size.
     * 
     * @param id
     *            id or null for random
     * @param rasterImage
     *            the begining of the raster image data
     * @param width
     *            width of the image > 0
     * @param height
     *            height of the image > 0
     * @param mimeType
     *            mime type, handled by the viewer, can be null
     */
    public AddRasterImage(String id, byte[] rasterImage, int width, int height, String mimeType) {
        super(id);

        if (rasterImage == null) {
            throw new IllegalArgumentException("rasterImage");
        }
        // This constructor requires a strictly positive size, while the URL constructors also
        // accept zero.
        if (width <= 0) {
            throw new IllegalArgumentException("width");
        }
        if (height <= 0) {
            throw new IllegalArgumentException("height");
        }

        // The bytes are Base64-encoded once here; a null result is treated as bad input.
        this.image64 = Base64.encodeBytes(rasterImage);
        this.width = width;
        this.height = height;
        this.mimeType = mimeType;

        if (this.image64 == null) {
            throw new IllegalArgumentException("rasterImage");
        }

        // Always embedded; with a null mimeType the href becomes "data:;base64,<data>".
        this.embed = true;
    }

    /**
     * New raster image element with id, image url and size.
     * 
     * @param id
     *            id or null for random
     * @param url
     *            url of the raster image
     * @param width
     *            width of the image >= 0
     * @param height
     *            height of the image >= 0
     * @param embed
     *            true to embed the image as base64, false if the image is
     *            accessible as URL
     * @throws IOException
     */
    public AddRasterImage(String id, String url, int width, int height, boolean embed) throws IOException {
        super(id);

        if (width < 0) {
            throw new IllegalArgumentException("width");
        }
        if (height < 0) {
            throw new IllegalArgumentException("height");
        }

        if (url == null) {
            throw new IllegalArgumentException("url");
        }

        this.url = url;
        this.embed = embed;
        this.width = width;
        this.height = height;

        // Embedding reads the whole resource now, so network and read failures surface as
        // IOException from the constructor.
        if (embed) {
            // BUG hard coded mime type
            this.image64 = serializePNG(new URL(url));
            this.mimeType = "image/png";
            this.embed = true;
        } else {
            this.embed = false;
        }

    }

    /**
     * New raster image element with id, image url and size.
     * 
     * @param id
     *            id or null for random
     * @param url
     *            url of the raster image
     * @param embed
     *            true to embed the image as base64, false if the image is
     *            accessible as URL
     * @throws IOException
     */
    public AddRasterImage(String id, String url, boolean embed) throws IOException {
        super(id);

        if (url == null) {
            throw new IllegalArgumentException("url");
        }

        this.url = url;
        this.embed = embed;

        // The size comes from decoding the resource as PNG, so the URL must point to a PNG; when
        // embedding, the URL is opened a second time.
        URL realURL = new URL(url);
        InputStream is = realURL.openStream();
        try {
            PNGImageDecoder decoder = new PNGImageDecoder(is, null);
            
            Raster raster = decoder.decodeAsRaster();
            this.width = raster.getWidth();
            this.height = raster.getHeight();
        } finally {
            is.close();
        }

        if (embed) {
            // BUG hard coded mime type
            this.image64 = serializePNG(new URL(url));
            this.mimeType = "image/png";
            this.embed = true;
        } else {
            this.embed = false;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
    
    /**
     * Reads the whole stream into memory in 1024-byte chunks and returns it Base64-encoded.
     */
    protected static String serializePNG(URL url) throws IOException {
        InputStream is = url.openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        
        try {
            byte[] buffer = new byte[1024];
            int count = -1;
            
            // read may fill less than the buffer, so only the returned count is copied.
            while ((count = is.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            is.close();
        }
        
        return Base64.encodeBytes(out.toByteArray());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Element getGrElement(GateSvgBean svgBean) {
        Element imageElement = svgBean.getSVGDocument().createElementNS("http://www.w3.org/2000/svg", "image");
        imageElement.setAttributeNS(null, "id", id);
        // Size is written as decimal integers, e.g. 640 becomes "640".
        imageElement.setAttributeNS(null, "width", String.valueOf(width));
        imageElement.setAttributeNS(null, "height", String.valueOf(height));

        if (embed) {
            // With mimeType "image/png" this gives "data:image/png;base64,<data>".
            imageElement.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href", "data:" + (mimeType == null ? "" : mimeType) + ";base64,"
                    + image64);
        } else {
            imageElement.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href", url);
        }

        return imageElement;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Element getSemanticCategory(GateSvgBean svgBean) {
        // Every raster image is annotated with genre photo; rdf:about matches the image id.
        Element element = svgBean.getSVGDocument().createElement("owl:NamedIndividual");
        element.setAttribute("rdf:about", this.id);

        Element genre = (Element) element.appendChild(svgBean.getSVGDocument().createElementNS(
                "http://gate.example/gate/ontologies/go.rdf#", "go:hasGenre"));

        genre.setAttributeNS("http://www.w3.org/1999/02/22-rdf-syntax-ns#", "rdf:resource",
                "http://gate.example/gate/ontologies/go.rdf#photo");

        return element;
    }
}
