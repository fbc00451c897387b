/*
 * Turns an input file, assumed already validated, into PrinterParams with every cluster's
 * instances already generated. The attribute declarations are read first, because their count sets
 * dim and the categorical value lists are needed before any cluster. Each cluster element is then
 * parsed into distributions and transformations, built into a Cluster and generated at once. A
 * single seeded Random is shared by all of these, so with a fixed seed the same document always
 * produces the same data. Small static helpers read attributes with defaults and pick out child
 * elements.
 */
package cz.muni.fi.sbapr.xcdg.xml;

import cz.muni.fi.sbapr.xcdg.data.Cluster;
import cz.muni.fi.sbapr.xcdg.distribution.Categorical;
import cz.muni.fi.sbapr.xcdg.distribution.Distribution;
import cz.muni.fi.sbapr.xcdg.distribution.GammaDist;
import cz.muni.fi.sbapr.xcdg.distribution.HaltonDist;
import cz.muni.fi.sbapr.xcdg.distribution.MinMax;
import cz.muni.fi.sbapr.xcdg.erasure.Clip;
import cz.muni.fi.sbapr.xcdg.erasure.ClipCircle;
import cz.muni.fi.sbapr.xcdg.erasure.Erase;
import cz.muni.fi.sbapr.xcdg.erasure.Hollow;
import cz.muni.fi.sbapr.xcdg.output.PrinterParams;
import cz.muni.fi.sbapr.xcdg.transform.Mirror;
import cz.muni.fi.sbapr.xcdg.transform.Rotation;
import cz.muni.fi.sbapr.xcdg.transform.Scale;
import cz.muni.fi.sbapr.xcdg.transform.Translation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javafx.util.Pair;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads a validated input file (see xcdg.xsd) into the printers' parameters and generates the
 * instances of every cluster.
 */
public class DOMParser {

    /**
     * Shared by every distribution, categorical and erasure in creation order, so reordering
     * construction or generation changes the output even for a fixed seed.
     */
    private Random rand;

    /**
     * Number of numerical attributes. It must be set before any transformation is parsed, because
     * axes() and the transform constructors depend on it.
     */
    private int dim;

    public PrinterParams parseDocument(String path) throws ParserConfigurationException,
            SAXException, IOException {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
        Element root = doc.getDocumentElement();

        // The seed is kept and passed to PrinterParams. Without the attribute a fresh one is
        // drawn, so runs differ.
        int seed = root.hasAttribute("seed") ? Integer.parseInt(root.getAttribute("seed")) : new Random().nextInt();
        rand = new Random(seed);
        // The document-wide missing rate, default 0. A cluster's own missing attribute overrides
        // it.
        double missing = number(root, "missing", 0);

        List<String> numAttrNames = new ArrayList<>();
        List<String> catAttrNames = new ArrayList<>();
        List<List<String>> catAttrValues = new ArrayList<>();
        Element attributes = child(root, "attributes");
        for (Element e : children(attributes, "numerical")) {
            numAttrNames.add(e.getAttribute("name"));
        }
        for (Element e : children(attributes, "categorical")) {
            catAttrNames.add(e.getAttribute("name"));
            // Value lists keep declaration order, and parseCluster relies on this order to match
            // them up.
            catAttrValues.add(texts(e, "value"));
        }
        dim = numAttrNames.size();

        List<Cluster> clusters = new ArrayList<>();
        List<String> classes = new ArrayList<>();
        for (Element e : children(root, "cluster")) {
            Cluster cluster = parseCluster(e, catAttrValues, number(e, "missing", missing));
            // Generating right after parsing uses rand in document order, cluster by cluster.
            cluster.generate();
            clusters.add(cluster);
            // Classes are kept without duplicates in order of first appearance, e.g. clusters A,
            // B, A give [A, B].
            if (!classes.contains(cluster.getClss())) {
                classes.add(cluster.getClss());
            }
        }

        // decimals defaults to 2. printClasses is on unless it is exactly "false", while shuffle
        // and printInstanceNumbers are off unless they are "true".
        return new PrinterParams(numAttrNames, catAttrNames, catAttrValues, missing, clusters, classes,
                rand, seed, (int) number(root, "decimals", 2), flag(root, "shuffle"),
                !"false".equals(root.getAttribute("printClasses")), flag(root, "printInstanceNumbers"));
    }

    private Cluster parseCluster(Element e, List<List<String>> catAttrValues, double missing)
            throws ParserConfigurationException {
        List<Distribution> numDists = new ArrayList<>();
        List<Categorical> catDists = new ArrayList<>();
        List<Object> transforms = new ArrayList<>();
        for (Element d : elements(e)) {
            switch (d.getTagName()) {
                case "gamma":
                    List<MinMax> clear = clearRanges(d);
                    // With no clear ranges the constructor without exclusions is used.
                    numDists.add(clear.isEmpty()
                            ? new GammaDist(rand, number(d, "shape", 1), number(d, "scale", 1))
                            : new GammaDist(rand, number(d, "shape", 1), number(d, "scale", 1), clear));
                    break;
                case "halton":
                    // Defaults are min 0, max 1 and base 2. The clear list is passed even when it
                    // is empty.
                    numDists.add(new HaltonDist(number(d, "min", 0), number(d, "max", 1),
                            (int) number(d, "base", 2), clearRanges(d)));
                    break;
                case "categorical":
                    List<Pair<String, Double>> mainVals = new ArrayList<>();
                    for (Element m : children(d, "main")) {
                        mainVals.add(new Pair<>(m.getAttribute("value"), number(m, "rate", 1)));
                    }
                    // The nth categorical element of a cluster takes the values of the nth
                    // declared categorical attribute. A cluster with more categorical elements
                    // than declared attributes makes get throw.
                    catDists.add(new Categorical(rand, catAttrValues.get(catDists.size()), mainVals,
                            number(d, "rest", 1), texts(d, "clear")));
                    break;
                case "transformations":
                    for (Element t : elements(d)) {
                        transforms.add(parseTransform(t));
                    }
                    break;
                // Unknown child tags are skipped.
                default:
                    break;
            }
        }
        return new Cluster(numDists, catDists, transforms, (int) number(e, "size", 0),
                e.getAttribute("class"), flag(e, "outlier"), missing);
    }

    private Object parseTransform(Element t) throws ParserConfigurationException {
        // Clone and axes are read for every tag, although not every constructor below takes them.
        boolean clone = flag(t, "clone");
        int[] axes = axes(t);
        switch (t.getTagName()) {
            case "rotation":
                // The defaults rotate by 0 in the plane of axes 0 and 1.
                return new Rotation(dim, number(t, "angle", 0), (int) number(t, "axis1", 0),
                        (int) number(t, "axis2", 1), clone);
            case "scale":
                return new Scale(dim, axes, clone, vectorList(t, "vector"));
            case "mirror":
                return new Mirror(dim, axes, clone);
            case "translation":
                return new Translation(dim, vectorList(t, "vector"), axes, clone);
            case "clip":
                return new Clip(vector(t, "min"), vector(t, "max"), axes, number(t, "rate", 100), rand);
            case "erase":
                return new Erase(vector(t, "min"), vector(t, "max"), axes, number(t, "rate", 100), rand);
            case "clipCircle":
                return new ClipCircle(vector(t, "center"), number(t, "distance", 0), axes,
                        number(t, "rate", 100), rand);
            default:
                // Any tag not matched above becomes a Hollow, so the schema has to keep other
                // names out.
                return new Hollow(vector(t, "center"), number(t, "distance", 0), axes,
                        number(t, "rate", 100), rand);
        }
    }

    private static List<MinMax> clearRanges(Element d) {
        List<MinMax> ret = new ArrayList<>();
        for (Element c : children(d, "clear")) {
            // Both bounds default to 0. MinMax swaps them if min exceeds max.
            ret.add(new MinMax(number(c, "min", 0), number(c, "max", 0)));
        }
        return ret;
    }

    /** All axes when the attribute is missing, e.g. "0 2" gives {0, 2}. */
    private int[] axes(Element e) {
        if (!e.hasAttribute("axes")) {
            int[] all = new int[dim];
            for (int i = 0; i < dim; i++) {
                all[i] = i;
            }
            return all;
        }
        // Values are parsed as doubles and truncated, e.g. "1.7" gives axis 1.
        double[] v = vector(e, "axes");
        int[] ret = new int[v.length];
        for (int i = 0; i < v.length; i++) {
            ret[i] = (int) v[i];
        }
        return ret;
    }

    private static double[] vector(Element e, String name) {
        // DOM returns "" for an absent attribute, so missing and blank attributes both give an
        // empty array.
        String s = e.getAttribute(name).trim();
        if (s.isEmpty()) {
            return new double[0];
        }
        // Splits on runs of whitespace, e.g. " 1  2.5 " gives {1.0, 2.5}.
        String[] parts = s.split("\\s+");
        double[] ret = new double[parts.length];
        for (int i = 0; i < parts.length; i++) {
            ret[i] = Double.parseDouble(parts[i]);
        }
        return ret;
    }

    private static List<Double> vectorList(Element e, String name) {
        List<Double> ret = new ArrayList<>();
        for (double d : vector(e, name)) {
            ret.add(d);
        }
        return ret;
    }

    private static double number(Element e, String name, double def) {
        // A value that is present but malformed throws NumberFormatException. Integer settings
        // such as size are read this way and cast by the caller.
        return e.hasAttribute(name) ? Double.parseDouble(e.getAttribute(name)) : def;
    }

    private static boolean flag(Element e, String name) {
        // Absent gives "", which parses as false. Only "true", in any case, is true.
        return Boolean.parseBoolean(e.getAttribute(name));
    }

    private static List<Element> elements(Element parent) {
        List<Element> ret = new ArrayList<>();
        // Child nodes include text and comments, so only element nodes are kept.
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                ret.add((Element) nodes.item(i));
            }
        }
        return ret;
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> ret = new ArrayList<>();
        for (Element e : elements(parent)) {
            if (e.getTagName().equals(name)) {
                ret.add(e);
            }
        }
        return ret;
    }

    private static Element child(Element parent, String name) {
        // Takes the first match. With no match, get(0) throws IndexOutOfBoundsException.
        return children(parent, name).get(0);
    }

    private static List<String> texts(Element parent, String name) {
        List<String> ret = new ArrayList<>();
        for (Element e : children(parent, name)) {
            ret.add(e.getTextContent().trim());
        }
        return ret;
    }
}
