/*
 * Describes the address record of the CV schema as a typed view over XMLBeans data. It pairs a
 * schema type handle with accessors for street, city, zip, state and an optional description, and
 * adds a Factory that creates or parses instances. Each Factory method passes the request,
 * together with AddressType.type, to the context type loader, so every instance it returns is
 * bound to that one schema type. The String accessors read and write plain text, while the
 * x-prefixed ones work with the XmlString node itself. Factory calls read AddressType.type, so
 * they depend on that lookup having succeeded.
 */
package cz.muni.fi.pb138.cvWebGen.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * Extends XmlObject, so every address also offers the generic XMLBeans operations such as
 * validate, copy and xmlText, on top of the field accessors declared here.
 */
public interface AddressType extends XmlObject {
    /**
     * Resolved once, when the interface is first initialised: the type system named by the string
     * is loaded through this interface's own class loader, and the handle is looked up in it. As
     * an interface field it is implicitly public, static and final, and every Factory method below
     * passes it to the loader.
     */
    SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(
                    AddressType.class.getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.s18B3C3D6E09D2808A677E7ECD21E4EA4").
                    resolveHandle("addresstype5663type");

    /**
     * Plain getters return the element's text as a Java String. Street, city, zip and state have
     * no isSet or unset method, so they are treated as parts that every address has.
     */
    public String getStreet();

    /**
     * The x-variants return the XmlString node instead of its text. This lets a caller inspect or
     * validate the XML value directly, or assign another XmlString through xsetStreet.
     */
    public XmlString xgetStreet();

    public void setStreet(String street);

    public void xsetStreet(XmlString street);

    public String getCity();

    public XmlString xgetCity();

    public void setCity(String city);

    public void xsetCity(XmlString city);

    public String getZip();

    public XmlString xgetZip();

    public void setZip(String zip);

    public void xsetZip(XmlString zip);

    public String getState();

    public XmlString xgetState();

    public void setState(String state);

    public void xsetState(XmlString state);

    public String getDescription();

    public XmlString xgetDescription();

    /**
     * Description is the only optional field in this type. Check isSetDescription before relying
     * on getDescription, and use unsetDescription to drop the element, because setting an empty
     * string still leaves the element present.
     */
    public boolean isSetDescription();

    public void setDescription(String description);

    public void xsetDescription(XmlString description);

    public void unsetDescription();

    /**
     * Static entry point for instances, and its private constructor keeps it from being
     * instantiated. Every method casts the loader's result to AddressType, which relies on the
     * loader building the schema type it was asked for.
     */
    public static final class Factory {
        /**
         * Creates an empty address; null options mean the loader's defaults.
         */
        public static AddressType newInstance() {
            return (AddressType)
                    XmlBeans.getContextTypeLoader().newInstance(AddressType.type,
                            null);
        }

        public static AddressType newInstance(XmlOptions options) {
            return (AddressType)
                    XmlBeans.getContextTypeLoader().newInstance(AddressType.
                            type, options);
        }

        private Factory() {
        }

        /**
         * There is one parse overload per source kind: string, file, URL, InputStream, Reader,
         * StAX reader, DOM node and XMLBeans stream. Each passes null options unless its twin with
         * XmlOptions is used. Malformed input surfaces as XmlException, and the sources that do
         * I/O also throw IOException.
         */
        public static AddressType parse(String xmlAsString)
                throws XmlException {
            return (AddressType)
                    XmlBeans.getContextTypeLoader().parse(xmlAsString,
                            AddressType.type, null);
        }

        public static AddressType parse(
                String xmlAsString, XmlOptions options)
                throws XmlException {
            return (AddressType)
                    XmlBeans.getContextTypeLoader().parse(xmlAsString,
                            AddressType.type, options);
        }

        public static AddressType parse(File file)
                throws XmlException, IOException {
            return (AddressType)
                    XmlBeans.getContextTypeLoader().parse(file,
                            AddressType.type, null);
        }

        public static AddressType parse(
                File file, XmlOptions options)
                throws XmlException, IOException {
            return (AddressType)
                    XmlBeans.getContextTypeLoader().parse(file, AddressType.
                            type, options);
        }

        public static AddressType parse(URL u)
                throws XmlException, IOException {
            return (AddressType)
                    XmlBeans.getContextTypeLoader().parse(u, AddressType.
                            type, null);
        }

        public static AddressType parse(
                URL u, XmlOptions options)
                throws XmlException, IOException {
            return (AddressType)
                    XmlBeans.getContextTypeLoader().parse(u, AddressType.type,
                            options);
        }

        public static AddressType parse(InputStream is)
                throws XmlException, IOException {
            return (AddressType)
                    XmlBeans.getContextTypeLoader().parse(is, AddressType.type,
                            null);
        }

        public static AddressType parse(InputStream is,
                                        XmlOptions options) throws XmlException, IOException {
            return (AddressType)
                    XmlBeans.getContextTypeLoader().parse(is, AddressType.
                            type, options);
        }

        public static AddressType parse(Reader r)
                throws XmlException, IOException {
            return (AddressType)
                    XmlBeans.getContextTypeLoader().parse(r,
                            AddressType.type, null);
        }

        public static AddressType parse(Reader r,
                                        XmlOptions options) throws XmlException, IOException {
            return (AddressType)
                    XmlBeans.getContextTypeLoader().parse(r, AddressType.type,
                            options);
        }

        public static AddressType parse(XMLStreamReader sr)
                throws XmlException {
            return (AddressType)
                    XmlBeans.getContextTypeLoader().parse(sr,
                            AddressType.type, null);
        }

        public static AddressType parse(XMLStreamReader sr,
                                        XmlOptions options) throws XmlException {
            return (AddressType)
                    XmlBeans.getContextTypeLoader().parse(sr, AddressType.type,
                            options);
        }

        public static AddressType parse(Node node)
                throws XmlException {
            return (AddressType)
                    XmlBeans.getContextTypeLoader().parse(node,
                            AddressType.type, null);
        }

        public static AddressType parse(Node node,
                                        XmlOptions options) throws XmlException {
            return (AddressType)
                    XmlBeans.getContextTypeLoader().parse(node, AddressType.
                            type, options);
        }

        public static AddressType parse(XMLInputStream xis)
                throws XmlException, XMLStreamException {
            return (AddressType)
                    XmlBeans.getContextTypeLoader().parse(xis,
                            AddressType.type, null);
        }

        public static AddressType parse(
                XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return (AddressType)
                    XmlBeans.getContextTypeLoader().parse(xis, AddressType.
                            type, options);
        }

        /**
         * Wraps an XMLBeans input stream so that the events pulled through it are validated
         * against the address type.
         */
        public static XMLInputStream newValidatingXMLInputStream(
                XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
                    xis, AddressType.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(
                XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
                    xis, AddressType.type, options);
        }
    }
}
