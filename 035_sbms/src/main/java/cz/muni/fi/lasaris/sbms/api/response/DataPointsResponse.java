/*
 * Holds the body of a data point lookup: data points grouped under string keys plus an optional
 * error message, with null fields left out of JSON and the grouped map written through
 * DataPointGroupsAdapter.
 */
package cz.muni.fi.lasaris.sbms.api.response;

import com.fasterxml.jackson.annotation.JsonInclude;

import cz.muni.fi.lasaris.sbms.api.entities.DataPoint;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DataPointsResponse {
    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    @XmlJavaTypeAdapter(DataPointGroupsAdapter.class)
    public Map<String, List<DataPoint>> getDataPoints() {
        return dataPoints;
    }

    public Set<String> getGroups() {
        // Copies the keys into a TreeSet, so the group names come out sorted and separate from the
        // map.
        return new TreeSet<>(dataPoints.keySet());
    }

    private Map<String, List<DataPoint>> dataPoints = new HashMap<>();
    private String error;
}
