/*
 * Builds a response with one data point under the group "temperature", then checks what Jackson's
 * ObjectMapper and a JAXB marshaller write for it. The JSON test expects the map key as a property
 * holding the point, plus a groups array listing the keys. The XML test expects the adapter's
 * group element, carrying a name attribute and wrapping dataPoint elements.
 */
package cz.muni.fi.lasaris.sbms.api.response;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import cz.muni.fi.lasaris.sbms.api.entities.DataPoint;

import java.io.StringWriter;
import java.util.Arrays;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

/**
 * The response body as the REST layer's JSON and XML providers write it.
 */
public class DataPointsResponseTest {

    /**
     * The point has only an id, a type and a scope, which is enough to show both the grouping and
     * the bmsId field.
     */
    private static DataPointsResponse response() {
        DataPoint d = new DataPoint("AHU1/t1");
        d.setType("SensorDataPoint");
        d.setScope(new DataPoint.Scope("Room101"));
        DataPointsResponse r = new DataPointsResponse();
        r.getDataPoints().put("temperature", Arrays.asList(d));
        return r;
    }

    @Test
    public void json() throws Exception {
        String json = new ObjectMapper().writeValueAsString(response());
        assertTrue(json, json.contains("\"temperature\":[{\"bmsId\":\"AHU1/t1\""));
        assertTrue(json, json.contains("\"groups\":[\"temperature\"]"));
        // The error field is unset here, so the word must not appear anywhere in the JSON.
        assertFalse(json, json.contains("error"));
    }

    @Test
    public void xml() throws Exception {
        StringWriter out = new StringWriter();
        JAXBContext.newInstance(DataPointsResponse.class).createMarshaller().marshal(response(), out);
        String xml = out.toString();
        assertTrue(xml, xml.contains("<dataPointsResponse>"));
        // The group element written by DataPointGroupsAdapter, with the point nested directly
        // inside it.
        assertTrue(xml, xml.contains("<group name=\"temperature\"><dataPoint>"));
        assertTrue(xml, xml.contains("<bmsId>AHU1/t1</bmsId>"));
    }
}
