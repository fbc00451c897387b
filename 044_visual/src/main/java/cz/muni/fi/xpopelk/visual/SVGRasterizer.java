/*
 * Renders an SVG DOM document to a BufferedImage by subclassing Batik's ImageTranscoder so that
 * the image is kept in memory. A height hint is applied only when the height is above zero. Each
 * call builds a new transcoder.
 */
package cz.muni.fi.xpopelk.visual;

import java.awt.image.BufferedImage;

import org.apache.batik.transcoder.SVGAbstractTranscoder;
import org.apache.batik.transcoder.TranscoderException;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.ImageTranscoder;
import org.w3c.dom.Document;

/** Draws an SVG document into an image with Batik's transcoder. */
public class SVGRasterizer {

    private final Document document;
    private float height;

    public SVGRasterizer(Document document) {
        this.document = document;
    }

    public void setImageHeight(float height) {
        this.height = height;
    }

    public BufferedImage createBufferedImage() throws TranscoderException {
        // The one-element array lets the anonymous transcoder hand the image back, since captured
        // locals must be effectively final.
        final BufferedImage[] image = new BufferedImage[1];
        ImageTranscoder t = new ImageTranscoder() {
            @Override
            public BufferedImage createImage(int w, int h) {
                return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            }

            @Override
            public void writeImage(BufferedImage img, TranscoderOutput output) {
                image[0] = img;
            }
        };
        if (height > 0) {
            t.addTranscodingHint(SVGAbstractTranscoder.KEY_HEIGHT, height);
        }
        // The output is null because writeImage keeps the image instead of writing it anywhere.
        t.transcode(new TranscoderInput(document), null);
        return image[0];
    }
}
