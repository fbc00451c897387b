package pl.edu.sybeto.yadda.search.solr.parser;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashSet;
import java.util.Set;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.payloads.AveragePayloadFunction;
import org.apache.lucene.search.payloads.PayloadFunction;
import org.apache.lucene.search.payloads.PayloadTermQuery;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * From string MathML or ASCIIMathML, creates search query.
 * <p/>
 * Process string {@literal ":mathents" + d:\mathquery}, create query from mml
 * or ascii math string d:\mathquery 1. analyse for giving query terms 2. wrap
 * every BooleanClause into PayloadTermQuery 3. create new query from
 * PayloadTermQuery and BooleanClause OR
 * <p/>
 * Process string {:mathml d:\math1 AND d:\math2}, create query from mathml:
 * d:\math1 AND d:\math2 1. analyse for giving query terms 2. wrap every
 * BooleanClause into PayloadTermQuery 3. create new query from
 * PayloadTermQuery and BooleanClause
 */
public class MathPayloadParser {

    /**
     * LOGGER
     */
    private static final Logger log = LoggerFactory.getLogger(MathPayloadParser.class);

    /**
     * Analyzer
     */
    private final Analyzer analyzer;

    /**
     * Constructor
     */
    public MathPayloadParser(Analyzer analyzer) {
        this.analyzer = analyzer;
    }

    /**
     * Close token stream
     */
    private void release(TokenStream stream) {
        try {
            stream.close();
        } catch (IOException e) {
            log.warn("Error while closing TokenStream", e);
        }
    }

    /**
     * Parse string and create query.
     *
     * @param queryText text in the form of a one-character prefix, the field
     * name, ':' and the value
     * @return the query, or null if the text could not be parsed
     */
    public Query parse(String queryText) {
        log.debug("parse(): queryText={}", queryText);

        String field = null;
        String value = null;
        if (null != queryText) {
            // Only the first ':' splits, so the value may contain further colons.
            int separatorPos = queryText.indexOf(':');
            if (0 < separatorPos) {
                // The first character is skipped as a prefix, so "xtitle:a+b" gives field "title"
                // and value "a+b". At least one character must precede ':'.
                field = queryText.substring(1, separatorPos);
                value = queryText.substring(separatorPos + 1, queryText.length());
            }
        }

        // An empty value still passes here. It then produces no tokens and the method returns
        // null.
        if (null == field || null == value) {
            log.warn("Failed to parse query text: {}", queryText);
            return null;
        } else {
            log.debug("Processing: field={} value={}", field, value);
        }

        TokenStream source;
        try {
            // Reset token stream used for input tracking 
            source = analyzer.tokenStream(field, new StringReader(value));
            // reset() must be called before the first incrementToken().
            source.reset();
        } catch (IOException e) {
            log.warn("Failed to reset tokenStream", e);
            return null;
        }

        CharTermAttribute termAtt = null;
        // Without a term attribute the stream is closed and null is returned.
        if (source.hasAttribute(CharTermAttribute.class)) {
            termAtt = source.getAttribute(CharTermAttribute.class);

            // Parse all tokens from the source
            boolean hasNext = false;
            try {
                // An IOException on the first token is treated as an empty stream.
                hasNext = source.incrementToken();
            } catch (IOException e) {
                log.warn("Cannot increment token", e);
            }
            if (!hasNext) {
                release(source);
                log.debug("parse() result: NULL [no tokens]");
                return null;
            }
            // Coord is disabled, so matching more of the SHOULD clauses does not scale the score
            // by the matched fraction.
            BooleanQuery q = new BooleanQuery(true);
            while (hasNext) {
                String term = termAtt.toString();
                // Each token becomes an optional clause. Passing false scores it by its payload
                // average alone, without the span score.
                Query termQuery = new PayloadTermQuery(new Term(field, term), createPayloadFunction(), false);
                q.add(termQuery, BooleanClause.Occur.SHOULD);
                try {
                    hasNext = source.incrementToken();
                } catch (IOException e) {
                    // A read error ends the loop and keeps the clauses built so far.
                    log.warn("Cannot increment token", e);
                    hasNext = false;
                }
            }
            release(source);
            log.debug("parse() result: {}", q);
            return q;
        }

        release(source);
        log.warn("Cannot read TermAttribute from buffer. Returning NULL.");
        return null;
    }

    private PayloadFunction createPayloadFunction() {
        // A new function is created for each clause, so no instance is shared between clauses.
        return new AveragePayloadFunction();
    }

    /**
     * Create BooleanQuery or PayloadTermQuery from BooleanClause.
     *
     * @param q the parsed query
     * @return a query of PayloadTermQuery clauses built from the query terms
     */
    public Query parse(Query q) {
        log.debug("input query: {}", q);

        // Get terms used for querying
        Set<Term> termsSet = new HashSet<Term>();
        // Operators and nesting are discarded: "a AND b" becomes a plain "a OR b" over payload
        // clauses.
        q.extractTerms(termsSet);

        BooleanQuery resultQuery = new BooleanQuery(true);
        // Query
        for (Term term : termsSet) {
            Query termQuery = new PayloadTermQuery(term, createPayloadFunction(), false);
            resultQuery.add(termQuery, BooleanClause.Occur.SHOULD);
        }

        log.debug("output query: {}", resultQuery.toString());
        return resultQuery;
    }

}
