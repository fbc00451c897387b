/*
 * Starts an embedded Solr from the tests' Solr home, indexes five documents once and commits, then
 * checks four registered plug-ins through real queries: the payload parser, the math parser, the
 * highlighter that picks its analyzer per document, and the matchFrom highlighting option. All
 * tests share the static container and server that startSolr sets up and stopSolr shuts down. The
 * tests only read the index, so they do not depend on each other's order.
 */
package pl.edu.sybeto.yadda.search.solr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.embedded.EmbeddedSolrServer;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrInputDocument;
import org.apache.solr.core.CoreContainer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The plug-ins as an embedded Solr runs them, with the Solr home of the tests (solrconfig.xml
 * registers them).
 */
public class PluginsInSolrTest {

    private static CoreContainer container;
    private static EmbeddedSolrServer solr;

    @BeforeClass
    public static void startSolr() throws Exception {
        // The Solr home is the folder that holds solr.xml on the test class path.
        String home = new File(PluginsInSolrTest.class.getResource("/solr/solr.xml").toURI()).getParent();
        container = new CoreContainer(home);
        // The cores are created by load, so the server for "collection1" can only be made after
        // it.
        container.load();
        solr = new EmbeddedSolrServer(container, "collection1");
        // the lower payload is indexed first, so only the payload can rank "high" first
        add("low", "apple|1.0 red|1.0 fruit", null, null);
        // With PayloadSimilarity the payloads 3.0 and 4.0 outscore 1.0, so "high" ranks above
        // "low" whatever the index order.
        add("high", "apple|3.0 red|4.0 fruit", null, null);
        add("pear", "pear|2.0", null, null);
        // The analyzer field names the analysis that the highlighter applies to this document's
        // text.
        add("stem", "running|2.0 fast", "text_hl", "Fast runner");
        add("plain", "running|2.0 slow", "text_plain", "Slow runner");
        // Without this commit, none of the five documents would be visible to the queries.
        solr.commit();
    }

    /**
     * The first three documents pass null for analyzer and title.
     */
    private static void add(String id, String text, String analyzer, String title) throws Exception {
        SolrInputDocument doc = new SolrInputDocument();
        doc.addField("id", id);
        doc.addField("text", text);
        doc.addField("analyzer", analyzer);
        doc.addField("title", title);
        solr.add(doc);
    }

    @AfterClass
    public static void stopSolr() {
        if (container != null) {
            container.shutdown();
        }
    }

    /**
     * Keeps the result order, which is score order, so the tests can assert ranking.
     */
    private static List<String> ids(QueryResponse rsp) {
        List<String> ids = new ArrayList<String>();
        for (SolrDocument doc : rsp.getResults()) {
            ids.add((String) doc.getFieldValue("id"));
        }
        return ids;
    }

    @Test
    public void payloadParserRanksByPayload() throws Exception {
        SolrQuery q = new SolrQuery("{!payload}apple");
        // The debug map then carries the payloadField and QParser entries checked below.
        q.set("debugQuery", true);
        QueryResponse rsp = solr.query(q);
        assertEquals(List.of("high", "low"), ids(rsp));
        Map<String, Object> debug = rsp.getDebugMap();
        assertEquals("text", debug.get("payloadField"));
        assertEquals("PayloadQueryParser", debug.get("QParser"));

        // a phrase becomes a payload near query: in order, scored by its payloads
        assertEquals(List.of("high", "low"), ids(solr.query(new SolrQuery("{!payload}\"apple red\""))));
        // The reversed phrase finds nothing because the near query keeps the order of the terms.
        assertEquals(List.of(), ids(solr.query(new SolrQuery("{!payload}\"red apple\""))));
        // the user's slop is kept: "red" stands between "apple" and "fruit"
        assertEquals(List.of("high", "low"), ids(solr.query(new SolrQuery("{!payload}\"apple fruit\"~1"))));
        // terms of other fields stay as they are
        assertEquals(List.of("stem"), ids(solr.query(new SolrQuery("{!payload}title:fast"))));
    }

    @Test
    public void mathParserMatchesAnyTerm() throws Exception {
        SolrQuery q = new SolrQuery("{!math}+text:apple +text:pear");
        q.set("fl", "id,score");
        QueryResponse rsp = solr.query(q);
        List<String> ids = ids(rsp);
        // The list is the failure message, so a wrong count shows which ids came back.
        assertEquals(ids.toString(), 3, ids.size());
        assertTrue(ids.toString(), ids.containsAll(List.of("high", "low", "pear")));
        // No document holds both apple and pear, so standard syntax with two required terms finds
        // none.
        assertEquals(0, solr.query(new SolrQuery("+text:apple +text:pear")).getResults().getNumFound());
    }

    @Test
    public void highlighterUsesAnalyzerNamedByDocument() throws Exception {
        SolrQuery q = new SolrQuery("{!payload}running");
        q.setHighlight(true);
        q.set("hl.fl", "text");
        Map<String, Map<String, List<String>>> hl = solr.query(q).getHighlighting();
        // the highlight query is analyzed as text_hl (stemmed: "run"); the document "stem"
        // names the stemming analyzer, "plain" one that keeps "running"
        assertEquals(List.of("<em>running</em>|2.0 fast"), hl.get("stem").get("text"));
        // "plain" matches the query but gets no snippet for text.
        assertNull(hl.get("plain").get("text"));
    }

    @Test
    public void matchFromAddsFieldsToMatchFrom() throws Exception {
        SolrQuery q = new SolrQuery("text:fast");
        q.setHighlight(true);
        q.set("hl.fl", "title");
        // The query holds no title terms, so the title gets no highlight at first.
        assertNull(solr.query(q).getHighlighting().get("stem").get("title"));

        // The title is then highlighted with the terms of text, so "fast" marks "Fast".
        q.set("f.title.hl.matchFrom", "text");
        Map<String, Map<String, List<String>>> hl = solr.query(q).getHighlighting();
        assertEquals(List.of("<em>Fast</em> runner"), hl.get("stem").get("title"));
    }
}
