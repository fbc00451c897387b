/*
 * Looks up the GateSvg bean in the embedded EJB container and drives its remote view. The tests
 * create empty SVGs, reload exported content from text and from a file URI, and add raster images
 * both embedded and linked. They also annotate invisible contours and ask which objects lie in
 * numbered sectors of the image. Helpers build blank PNGs in memory or in temporary files.
 */
package cz.muni.fi.gate.svg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cz.muni.fi.gate.TestClient;
import cz.muni.fi.gate.visitor.nav.GetObjectsFromSector.OverlappingType;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.naming.InitialContext;

import org.junit.Test;

/**
 * The GateSvg bean as the embedded EJB container serves it (remote view).
 */
public class GateSvgBeanTest {

    private static GateSvgRS bean() throws Exception {
        return (GateSvgRS) new InitialContext().lookup(
                "java:global/GateSVG-ejb-2.0/GateSvgBean!cz.muni.fi.gate.svg.GateSvgRS");
    }

    /**
     * Pixels of a new BufferedImage are zero, so this is a black image of the given size encoded
     * as PNG bytes.
     */
    private static byte[] png(int w, int h) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** The URL of a temporary PNG file of the given size. */
    private static String pngUrl(int w, int h) throws Exception {
        // Deleted on JVM exit; the file: URL returned lets the bean read the image.
        File p = File.createTempFile("gate", ".png");
        p.deleteOnExit();
        Files.write(p.toPath(), png(w, h));
        return p.toURI().toURL().toString();
    }

    @Test
    public void testClientPrintsAnnotationOfEmptySvg() throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        PrintStream old = System.out;
        // Captures the client's printing as UTF-8; the finally block restores System.out even when
        // main throws.
        System.setOut(new PrintStream(buf, true, "UTF-8"));
        try {
            TestClient.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        String out = buf.toString("UTF-8");
        assertTrue(out, out.contains("<rdf:RDF"));
        assertTrue(out, out.contains("<owl:imports rdf:resource=\"http://gate.example/gate/ontologies/go.rdf\""));
        assertTrue(out, out.contains("<owl:NamedIndividual rdf:about=\"GATE_GRAPHICAL_CONTENT\""));
    }

    @Test
    public void createLoadAndExportSvg() throws Exception {
        GateSvgRS svg = bean();
        svg.initEmptySVG("200", "100");
        String content = svg.getXMLContent();
        assertTrue(content, content.contains("width=\"200\"") && content.contains("height=\"100\""));

        // exported content loads again, from text and from a URI, keeping its sections
        GateSvgRS copy = bean();
        assertTrue(copy.initFromTextContent(content));
        String annot = copy.getXMLAnnotation();
        // With limit -1 trailing empty pieces are kept, so n occurrences always give n + 1 pieces.
        assertEquals(annot, 1, annot.split("<owl:Ontology", -1).length - 1);
        File f = File.createTempFile("gate", ".svg");
        f.deleteOnExit();
        Files.write(f.toPath(), svg.getXMLContent().getBytes(StandardCharsets.UTF_8));
        assertTrue(copy.initFromURI(f.toURI()));
        String again = copy.getXMLContent();
        // Reloading must leave one graphical-content section and one annotation section, not a
        // second copy of either.
        assertEquals(1, again.split("id=\"GATE_GRAPHICAL_CONTENT\"", -1).length - 1);
        assertEquals(1, again.split("id=\"GATE_ANNOTATION_METADATA\"", -1).length - 1);

        // raster images: bytes (embedded), URL (linked), PNG (size read from the image)
        String id = svg.initFromRasterImage("img", png(30, 20), 30, 20, "image/png");
        assertEquals("img", id);
        content = svg.getXMLContent();
        assertTrue(content, content.contains("xlink:href=\"data:image/png;base64,iVBOR"));
        annot = svg.getXMLAnnotation();
        assertTrue(annot, annot.contains("rdf:about=\"img\""));
        assertTrue(annot, annot.contains("go.rdf#photo"));

        String url = pngUrl(40, 25);
        // false links the image, so the href is the URL itself.
        svg.initFromRasterImage("linked", url, 40, 25, false);
        assertTrue(svg.getXMLContent().contains("xlink:href=\"" + url + "\""));
        // No size is passed, yet 40 by 25 appears, so the size is read from the PNG; true embeds
        // it as a data URI.
        svg.initFromPNG("fromPng", url, true);
        content = svg.getXMLContent();
        assertTrue(content, content.contains("width=\"40\"") && content.contains("height=\"25\""));
        assertTrue(content, content.contains("data:image/png;base64,"));
    }

    @Test
    public void invisibleContourIsAnnotated() throws Exception {
        GateSvgRS svg = bean();
        svg.initEmptySVG();
        assertEquals("c1", svg.addInvisibleContour("c1", "go:Window", "M0 0 L10 0 L10 10 Z"));
        String annot = svg.getXMLAnnotation();
        assertTrue(annot, annot.contains("<go:Window rdf:about=\"c1\""));
        String content = svg.getXMLContent();
        assertTrue(content, content.contains("visibility:hidden"));

        // without an id the contour gets a random one, annotated the same way
        String id = svg.addInvisibleContour(null, null, "M0 0 L5 5 Z");
        // Without an id a 10-character one is generated and annotated like a given one.
        assertEquals(10, id.length());
        assertTrue(svg.getXMLAnnotation().contains("rdf:about=\"" + id + "\""));
    }

    @Test
    public void objectsInGridSectors() throws Exception {
        GateSvgRS svg = bean();
        // a 900x900 image and its frame contour span the grid
        svg.initFromRasterImage("page", png(9, 9), 900, 900, "image/png");
        // Sector 7 spans x and y 0..300, since RNG's sector 9 lies at y 0. This square lies wholly
        // in it, while "across" straddles sectors 4, 5, 7 and 8.
        svg.addInvisibleContour("in7", null, "M10 10 L100 10 L100 100 L10 100 Z");
        svg.addInvisibleContour("across", null, "M250 250 L350 250 L350 350 L250 350 Z");
        // Trace: "1" spans x 0..300 and y 600..900, and its "2" spans x 100..200 and y 800..900.
        // Its "3" then spans x and y from two thirds into that to the end, which holds this
        // 170..190, 870..890 square.
        svg.addInvisibleContour("tiny", null, "M170 870 L190 870 L190 890 L170 890 Z");

        Map<OverlappingType, List<String>> map = svg.getObjectFromSector("7");
        assertTrue(map.toString(), map.get(OverlappingType.OBJECT_INSIDE).contains("in7"));
        assertTrue(map.toString(), map.get(OverlappingType.OBJECT_PARTIALLY_INSIDE).contains("across"));
        assertEquals(map.toString(), 2, map.get(OverlappingType.OBJECT_OVERLAPS).size());
        assertFalse(map.toString(), map.get(OverlappingType.OBJECT_INSIDE).contains("tiny"));

        map = svg.getObjectFromSector("1.2.3");
        assertEquals(map.toString(), List.of("tiny"), map.get(OverlappingType.OBJECT_INSIDE));

        // One flag per sector, 1 to 9 in order.
        assertEquals("0,0,0,1,1,0,1,1,0", svg.getSectorsOccupiedByObject("across"));
        assertEquals("1,0,0,0,0,0,0,0,0", svg.getSectorsOccupiedByObject("tiny"));
        assertEquals("", svg.getSectorsOccupiedByObject("nothing"));

        // an SVG made from a PNG: the image itself is found in the grid
        svg.initFromPNG("photo", pngUrl(30, 30), true);
        assertEquals("1,1,1,1,1,1,1,1,1", svg.getSectorsOccupiedByObject("photo"));
        // Only the photo overlaps sector 5, so initFromPNG replaced the earlier page and contours
        // rather than adding to them.
        assertEquals(List.of("photo"), svg.getObjectFromSector("5").get(OverlappingType.OBJECT_OVERLAPS));
    }
}
