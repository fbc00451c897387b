/*
 * Converts a map from group name to data point list into a list of named groups for JAXB, and back
 * again. marshal makes one Group per entry, in the map's iteration order, and hands over each list
 * itself rather than a copy. unmarshal rebuilds a LinkedHashMap, so the groups keep their document
 * order. If a group name repeats, only the last group's points survive.
 */
package cz.muni.fi.lasaris.sbms.api.response;

import cz.muni.fi.lasaris.sbms.api.entities.DataPoint;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * JAXB has no binding for a map of lists: in XML the data points are written as
 * &lt;group name="…"&gt; elements holding &lt;dataPoint&gt; elements.
 */
public class DataPointGroupsAdapter extends XmlAdapter<DataPointGroupsAdapter.Groups, Map<String, List<DataPoint>>> {

    /**
     * One map entry: the name becomes an XML attribute and each point becomes a dataPoint child
     * element.
     */
    public static class Group {
        @XmlAttribute
        public String name;

        @XmlElement(name = "dataPoint")
        public List<DataPoint> dataPoints;
    }

    /**
     * The list starts empty so that marshal can add to it directly.
     */
    public static class Groups {
        @XmlElement(name = "group")
        public List<Group> groups = new ArrayList<>();
    }

    @Override
    public Groups marshal(Map<String, List<DataPoint>> map) {
        Groups ret = new Groups();
        for (Map.Entry<String, List<DataPoint>> e : map.entrySet()) {
            Group g = new Group();
            g.name = e.getKey();
            g.dataPoints = e.getValue();
            ret.groups.add(g);
        }
        return ret;
    }

    @Override
    public Map<String, List<DataPoint>> unmarshal(Groups groups) {
        Map<String, List<DataPoint>> ret = new LinkedHashMap<>();
        for (Group g : groups.groups) {
            ret.put(g.name, g.dataPoints);
        }
        return ret;
    }
}
