/*
 * Parses a query in Lucene syntax, then rewrites term and phrase queries on the configured payload
 * fields into payload span queries whose scores use the average of the matched payloads. Boolean
 * and disjunction-max queries are walked recursively, and other query types pass through
 * unchanged. During the same parse call it also builds a separate highlight query from the raw
 * string with ChangeAnalyzerParser, which analyzes each payload field as its alias, so
 * getHighlightQuery only has a value after parse has run.
 */
package pl.edu.sybeto.yadda.search.solr.parser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.DisjunctionMaxQuery;
import org.apache.lucene.search.PhraseQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.payloads.AveragePayloadFunction;
import org.apache.lucene.search.payloads.PayloadFunction;
import org.apache.lucene.search.payloads.PayloadNearQuery;
import org.apache.lucene.search.payloads.PayloadTermQuery;
import org.apache.lucene.search.spans.SpanQuery;
import org.apache.solr.common.params.SolrParams;
import org.apache.solr.common.util.NamedList;
import org.apache.solr.request.SolrQueryRequest;
import org.apache.solr.search.LuceneQParser;
import org.apache.solr.search.QueryParsing;
import org.apache.solr.search.SolrQueryParser;
import org.apache.solr.search.SyntaxError;
import org.apache.solr.search.WrappedQuery;

/**
 * The query parser used with payload highlighting searchers enabled.
 *
 */
public class PayloadQueryParser extends LuceneQParser {

    /**
     * One average payload function is shared by all instances and every rewritten clause.
     */
    private static final PayloadFunction func = new AveragePayloadFunction();
    private final Set<String> payloadFields;
    /**
     * Rebuilt disjunction-max queries get this tiebreaker, not the one of the source query.
     */
    private float tiebreaker = 0.0f;
    private Query highlightQuery = null;
    /**
     * Maps each payload field to itself plus the suffix, for example "text" with suffix "_hl" to
     * "text_hl"; stays empty when the suffix is blank.
     */
    private Map<String, String> aliases = new HashMap();

    /**
     * Constructor.
     *
     * @param qstr query string
     * @param localParams local params
     * @param params params
     * @param req request
     * @param payloadFields fields that should be parsed using payload filters
     * @param highlightSuffix suffix that should be appended to the original
     * field name
     */
    public PayloadQueryParser(String qstr, SolrParams localParams, SolrParams params, SolrQueryRequest req,
            Set<String> payloadFields, String highlightSuffix) {
        super(qstr, localParams, params, req);
        this.payloadFields = payloadFields;
        if (StringUtils.isNotBlank(highlightSuffix)) {
            for (String field : payloadFields) {
                aliases.put(field, field + highlightSuffix);
            }
        }
    }

    @Override
    public Query parse() throws SyntaxError {
        // The parent result is rewritten after the highlight query is built, and the rewrite
        // changes boolean clauses in place.
        Query query = super.parse();
        highlightQuery = parseHighlightQuery();
        query = rewriteQueriesAsPLQueries(query);
        return query;
    }

    private Query parseHighlightQuery() throws SyntaxError {
        String qstr = this.getString();
        // An empty query string leaves the highlight query null.
        if (qstr == null || qstr.length() == 0) {
            return null;
        }

        // The df parameter wins; the schema's default search field is used only without it.
        String defaultField = getParam("df");
        if (defaultField == null) {
            defaultField = getReq().getSchema().getDefaultSearchFieldName();
        }

        SolrQueryParser lparser = new ChangeAnalyzerParser(this, defaultField, aliases);

        // Uses q.op or the schema default so the highlight query combines clauses the same way as
        // the main query.
        lparser.setDefaultOperator(QueryParsing.getQueryParserDefaultOperator(getReq().getSchema(), getParam("q.op")));

        return lparser.parse(qstr);
    }

    private Query rewriteQueriesAsPLQueries(Query input) {

        Query result = input;

        if (input instanceof TermQuery) {
            Term term = ((TermQuery) input).getTerm();
            // Terms on other fields keep their original query object, boost included.
            if (!payloadFields.contains(term.field())) {
                return input;
            }
            result = new PayloadTermQuery(term, func);
        } else if (input instanceof PhraseQuery) {
            PhraseQuery phraseQuery = (PhraseQuery) input;
            Term[] terms = phraseQuery.getTerms();
            int slop = phraseQuery.getSlop();
            // Rebuilt phrases require the terms in their original order.
            boolean inorder = true;
            if (terms.length > 0) {
                // Only the first term's field is checked, since a parsed phrase holds terms of one
                // field.
                if (!payloadFields.contains(terms[0].field())) {
                    return input;
                }
            }
            // The gap the positions imply is added to the user's slop. For example, positions 0
            // and 2 for two terms give 2 + 1 - 2 = 1.
            slop += phraseQuery.getPositions()[phraseQuery.getPositions().length - 1] + 1 - terms.length;

            // build span query out of every single term
            SpanQuery[] clauses = new SpanQuery[terms.length];
            for (int i = 0; i < terms.length; i++) {
                // Each term becomes a payload term query so its payloads feed the near query's
                // score.
                clauses[i] = new PayloadTermQuery(terms[i], func);
            }

            // create span near query
            result = new PayloadNearQuery(clauses, slop, inorder);
        } else if (input instanceof DisjunctionMaxQuery) {
            DisjunctionMaxQuery source = (DisjunctionMaxQuery) input;

            // A new disjunction is built because its children may be replaced by different query
            // objects.
            DisjunctionMaxQuery target = new DisjunctionMaxQuery(tiebreaker);
            Iterator<Query> disjunctsiterator = source.iterator();
            while (disjunctsiterator.hasNext()) {
                Query rewrittenQuery = rewriteQueriesAsPLQueries(disjunctsiterator.next());
                target.add(rewrittenQuery);
            }

            result = target;
        } else if (input instanceof BooleanQuery) {
            for (BooleanClause clause : ((BooleanQuery) input).clauses()) {
                Query rewrittenQuery = rewriteQueriesAsPLQueries(clause.getQuery());
                // Clauses are replaced inside the existing boolean query, so result stays that
                // same object.
                clause.setQuery(rewrittenQuery);
            }
        }

        // The boost moves onto the replacement query; for unchanged or boolean results it is set
        // to the value it already has.
        if (input != null) {
            // transfer boost if any
            result.setBoost(input.getBoost());
        }

        return result;
    }

    public Query getHighlightQuery() throws SyntaxError {
        // A WrappedQuery is unwrapped so callers get the inner query; any other value, including
        // null, is returned as it is.
        return (highlightQuery instanceof WrappedQuery) ? ((WrappedQuery) highlightQuery).getWrappedQuery() : highlightQuery;
    }

    // adds the payload fields to the debug output
    @Override
    public void addDebugInfo(NamedList<Object> debugInfo) {
        super.addDebugInfo(debugInfo);
        // Each payload field is added as its own "payloadField" entry after the parent's debug
        // data.
        if (payloadFields.size() > 0) {
            Iterator<String> iter = payloadFields.iterator();
            while (iter.hasNext()) {
                debugInfo.add("payloadField", iter.next());
            }
        }
    }
}
