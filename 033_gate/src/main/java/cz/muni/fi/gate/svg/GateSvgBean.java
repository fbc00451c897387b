/*
 * Keeps one SVG document per stateful session bean and carries out each operation by handing a
 * visitor to acceptVisitor, which runs the visitor's DOM pass and then its GVT pass against this
 * bean. Every init method ends in initFromDocument, which stores the document and its root and
 * builds a new off-screen renderer. An init method has to run before the other operations, since
 * they read that state. Results are read from the visitor's getters after acceptVisitor returns.
 */
package cz.muni.fi.gate.svg;

import cz.muni.fi.gate.visitor.Visitor;
import cz.muni.fi.gate.visitor.dom.AddPolygonalContour;
import cz.muni.fi.gate.visitor.dom.AddRasterImage;
import cz.muni.fi.gate.visitor.dom.GetAnnotationSection;
import cz.muni.fi.gate.visitor.dom.GetGraphicalSection;
import cz.muni.fi.gate.visitor.dom.SetCanvas;
import cz.muni.fi.gate.visitor.nav.GetObjectsFromSector;
import cz.muni.fi.gate.visitor.nav.GetSectorsOccupiedByObject;

import java.io.IOException;
import java.io.StringReader;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.Stateful;
import javax.validation.constraints.NotNull;

import org.apache.batik.dom.svg.SAXSVGDocumentFactory;
import org.apache.batik.dom.svg.SVGDOMImplementation;
import org.apache.batik.dom.util.DOMUtilities;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

/**
 * Implementation of the GateSvg EJB.
 *
 */
@Stateful
public class GateSvgBean implements GateSvgLS, GateSvgRS {

    /**
     * Off-screen renderer of the current document, sized 1280 by 1024 and replaced whenever a
     * document is loaded.
     */
    private OffScreenRenderer renderer;

    private SVGDocument doc;
    
    /**
     * Root svg element of doc; it stays null until an init method runs, and getXMLContent returns
     * null in that case.
     */
    private SVGSVGElement svgRoot;

    public GateSvgBean() {
    }

    @Override
    public void initEmptySVG() {
        // Builds an empty document in the SVG namespace with an svg root and routes it through
        // initFromDocument, like every other loader.
        initFromDocument(
                (SVGDocument) SVGDOMImplementation.getDOMImplementation().
                createDocument("http://www.w3.org/2000/svg", "svg", null));
    }
    
    @Override
    public void initEmptySVG(String width, String height) {
        initEmptySVG();
        
        // The canvas size is applied by a visitor only after the blank document and its renderer
        // exist.
        acceptVisitor(new SetCanvas(width, height));
    }

    @Override
    public boolean initFromTextContent(@NotNull String svgContent) {
        try {
            // Parses the string with no base URI; on IOException the previous document, root and
            // renderer are kept and false is returned.
            initFromDocument(new SAXSVGDocumentFactory(
                    XMLResourceDescriptor.getXMLParserClassName()).
                    createSVGDocument(null, new StringReader(svgContent)));
            return true;
        } catch (IOException ex) {
            Logger.getLogger(GateSvgBean.class.getName()).
                    log(Level.SEVERE, null, ex);
            return false;
        }
    }

    @Override
    public boolean initFromDocument(@NotNull SVGDocument doc) {
        this.doc = doc;
        svgRoot = (SVGSVGElement) doc.getDocumentElement();
        
        // create the off-screen renderer
        renderer = new OffScreenRenderer(1280, 1024, doc);
        // The renderer is initialised before the visitors below run, because acceptVisitor also
        // calls their GVT pass.
        renderer.init();

        // visit the tree to find the annotation and graphical sections
        GetAnnotationSection annotationVisitor 
                = new GetAnnotationSection();
        acceptVisitor(annotationVisitor);
        
        GetGraphicalSection graphicalVisitor
                = new GetGraphicalSection();
        acceptVisitor(graphicalVisitor);
        
        // Always true; exceptions from the cast, the renderer or the visitors propagate instead.
        return true;
    }

    @Override
    public boolean initFromURI(@NotNull URI uri) {
        try {
            initFromDocument(new SAXSVGDocumentFactory(
                    XMLResourceDescriptor.getXMLParserClassName()).
                    createSVGDocument(uri.toString()));
            return true;
        } catch (IOException ex) {
            Logger.getLogger(GateSvgBean.class.getName()).
                    log(Level.SEVERE, null, ex);
            return false;
        }
    }
    
    @Override
    public String initFromRasterImage(String id, byte[] image, int width, 
            int height, String mimeType) {
        // The empty document is created first, so the image and the contour below go into a fresh
        // tree.
        initEmptySVG();
        
        AddRasterImage vis = new AddRasterImage(id, image, width, height, 
                mimeType);
        acceptVisitor(vis);
        
        // Adds a contour covering the image bounds; for a 640 by 480 image the path is M0 0 L640 0
        // L640 480 L0 480 Z.
        addRectangeHack(width, height);
        
        return vis.getId();
    }
    
    @Override
    public String initFromRasterImage(String id, @NotNull String url, 
            int width, int height, boolean embed) {
        
        initEmptySVG();
        
        // If the image cannot be read, null is returned, but the bean still holds the empty
        // document made above; unlike the byte-array variant, no bounding contour is added.
        try {
            AddRasterImage vis = new AddRasterImage(id, url, width, height,
                embed);
            acceptVisitor(vis);
            return vis.getId();
        } catch (IOException ex) {
            Logger.getLogger(GateSvgBean.class.getName()).
                    log(Level.SEVERE, null, ex);
            return null;
        }
    }
    
    @Override
    public String initFromPNG(String id, @NotNull String url, boolean embed) {
        initEmptySVG();
        
        try {
            AddRasterImage vis = new AddRasterImage(id, url, embed);
            acceptVisitor(vis);
            return vis.getId();
        } catch (IOException ex) {
            Logger.getLogger(GateSvgBean.class.getName()).
                    log(Level.SEVERE, null, ex);
            return null;
        }
        
    }

    @Override
    public void acceptVisitor(Visitor visitor) {
        // A null visitor is rejected before either pass runs.
        if (visitor == null) {
            throw new IllegalArgumentException("visitor");
        }
        // The DOM pass always runs before the GVT pass, so anything a visitor does in its DOM pass
        // is already in place when its GVT pass runs.
        visitor.visitDOMTree(this);
        visitor.visitGVTTree(this);
    }

    @Override
    public final SVGDocument getSVGDocument() {
        return doc;
    }

    @Override
    public String getXMLContent() {
        if (svgRoot == null) {
            return null;
        }
        
        // The output is an XML declaration, an SVG 1.0 doctype line and the serialized root
        // element, in that order.
        StringBuilder sb = new StringBuilder();
        
        // include the xml header
        sb = sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
        
        // include doctype definition
        sb = sb.append("<!DOCTYPE svg PUBLIC '")
                .append("-//W3C//DTD SVG 1.0//EN")
                .append("' '")
                .append("http://www.w3.org/TR/2001/REC-SVG-20010904/DTD/svg10.dtd")
                .append("'>\n");
        
        // include the root element
        sb = sb.append(DOMUtilities.getXML(svgRoot));
        return sb.toString();
    }

    @Override
    public String getXMLAnnotation() {
        GetAnnotationSection vis = new GetAnnotationSection();
        acceptVisitor(vis);
        DOMImplementation impl = SVGDOMImplementation.
                getDOMImplementation();
        Document d = impl.createDocument("http://www.w3.org/2000/svg",
                "svg", null);
        // The annotation root is deep-imported into a new SVG document before serialising, so the
        // bean's own tree is not altered.
        return DOMUtilities.getXML(d.importNode(vis.getAnnotRoot(), true));
    }

    @Override
    public String addInvisibleContour(String id, String owlClass, 
            String pathData) {
        
        AddPolygonalContour vis 
                = new AddPolygonalContour(id, null, owlClass, pathData);
        acceptVisitor(vis);
        // Returns the id reported by the visitor after it ran, not the id argument.
        return vis.getId();
    }
    
    @Override
    public Map<GetObjectsFromSector.OverlappingType, List<String>> 
            getObjectFromSector(@NotNull String sector) {
        Map<GetObjectsFromSector.OverlappingType, List<String>> map
                = new HashMap<>();
        
        GetObjectsFromSector visitor = new GetObjectsFromSector(sector);
        acceptVisitor(visitor);
        
        map.put(GetObjectsFromSector.OverlappingType.OBJECT_INSIDE,
                visitor.getResult(GetObjectsFromSector.OverlappingType.OBJECT_INSIDE));
        map.put(GetObjectsFromSector.OverlappingType.OBJECT_OVERLAPS,
                visitor.getResult(GetObjectsFromSector.OverlappingType.OBJECT_OVERLAPS));
        map.put(GetObjectsFromSector.OverlappingType.OBJECT_PARTIALLY_INSIDE,
                visitor.getResult(GetObjectsFromSector.OverlappingType.OBJECT_PARTIALLY_INSIDE));

        // If any of the three categories yields a null list, the whole answer is null; an empty
        // list still counts as a result.
        if (map.get(GetObjectsFromSector.OverlappingType.OBJECT_INSIDE) != null
                && map.get(GetObjectsFromSector.OverlappingType.OBJECT_OVERLAPS) != null
                && map.get(GetObjectsFromSector.OverlappingType.OBJECT_PARTIALLY_INSIDE) != null) {
            return map;
        } else {
            return null;
        }
    }
    
    @Override
    public String getSectorsOccupiedByObject(@NotNull String id) {
        GetSectorsOccupiedByObject vis 
                = new GetSectorsOccupiedByObject(id);
        acceptVisitor(vis);
        return vis.getResult();
    }
    
    public final OffScreenRenderer getRenderer() {
        return renderer;
    }

    public final SVGSVGElement getSvgRoot() {
        return svgRoot;
    }

    /**
     * Builds a closed rectangular path from the origin to (width, height) and adds it as a contour
     * with every other constructor argument null.
     */
    protected void addRectangeHack(int width, int height) {
        
        String path = "M0 0";
        
        path += " L" + width + " 0";
        path += " L" + width + " " + height;
        path += " L0 " + height;
        
        path += " Z";
        
        acceptVisitor(new AddPolygonalContour(null, null, null, path));
    }
}
