package cz.muni.fi.lasaris.sbms.api.entities;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A BMS data point as the service describes it: its type, the property it observes in a scope,
 * its source device, how it senses, and the property it influences. The model's IRIs derive from
 * the resource ids, which keep only IRI-safe characters of the ids. XML binds the fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DataPoint {

    private String bmsId;
    private String type;
    private Property property;
    private Scope scope;
    private Source source;
    private Sensing sensing;
    private Influence influence;

    /** For the XML binding. */
    protected DataPoint() {
    }

    public DataPoint(String bmsId) {
        this.bmsId = bmsId;
    }

    /** "AHU 1/temp" gives "AHU_1_temp". */
    static String toResourceId(String id) {
        return id == null ? null : id.replaceAll("[^A-Za-z0-9_\\-]", "_");
    }

    public String getBmsId() {
        return bmsId;
    }

    public String getResourceId() {
        return toResourceId(bmsId);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Property getProperty() {
        return property;
    }

    public void setProperty(Property property) {
        this.property = property;
    }

    public Scope getScope() {
        return scope;
    }

    public void setScope(Scope scope) {
        this.scope = scope;
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public Sensing getSensing() {
        return sensing;
    }

    public void setSensing(Sensing sensing) {
        this.sensing = sensing;
    }

    public Influence getInfluence() {
        return influence;
    }

    public void setInfluence(Influence influence) {
        this.influence = influence;
    }

    @Override
    public String toString() {
        return "DataPoint " + bmsId + " (" + type + ")";
    }

    /** A physical quality (e.g. temperature) in a property domain (e.g. Air). */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Property {
        private String domain;
        private String quality;

        public Property() {
        }

        public Property(String domain, String quality) {
            this.domain = domain;
            this.quality = quality;
        }

        public String getDomain() {
            return domain;
        }

        public String getQuality() {
            return quality;
        }
    }

    /** A building element, by its BIM id. */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Scope {
        private String bimId;

        public Scope() {
        }

        public Scope(String bimId) {
            this.bimId = bimId;
        }

        public String getBimId() {
            return bimId;
        }

        public String getResourceId() {
            return toResourceId(bimId);
        }
    }

    /** The device that observes, by its BIM id. */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Source {
        private String bimId;

        public Source() {
        }

        public Source(String bimId) {
            this.bimId = bimId;
        }

        public String getBimId() {
            return bimId;
        }
    }

    /** The sensing type and, for stateful sensing, its aggregation time window. */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Sensing {
        private String type;
        private String window;

        public Sensing() {
        }

        public Sensing(String type, String window) {
            this.type = type;
            this.window = window;
        }

        public String getType() {
            return type;
        }

        public String getWindow() {
            return window;
        }
    }

    /** The property of a scope that the data point influences. */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Influence {
        private Property property;
        private Scope scope;

        public Influence() {
        }

        public Influence(Property property, Scope scope) {
            this.property = property;
            this.scope = scope;
        }

        public Property getProperty() {
            return property;
        }

        public Scope getScope() {
            return scope;
        }
    }
}
