/*
 * Registers a query parser named "math" that first parses its text as an ordinary subquery and
 * then turns each term of the result into a payload-scored query through MathPayloadParser. init
 * only logs, and createParser builds a new parser for every request.
 */
package pl.edu.sybeto.yadda.search.solr.parser;

import org.apache.lucene.search.Query;
import org.apache.solr.common.params.SolrParams;
import org.apache.solr.common.util.NamedList;
import org.apache.solr.request.SolrQueryRequest;
import org.apache.solr.search.QParser;
import org.apache.solr.search.QParserPlugin;
import org.apache.solr.search.SyntaxError;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MathPayloadQParserPlugin extends QParserPlugin {

    /**
     * NAME
     */
    public static final String NAME = "math";

    /**
     * LOGGER
     */
    private static final Logger log = LoggerFactory.getLogger(MathPayloadQParserPlugin.class);

    @Override
    public void init(NamedList args) {
        log.debug("init()");
    }

    @Override
    public QParser createParser(String qstr, SolrParams localParams, SolrParams params, SolrQueryRequest req) {
        log.debug("createParser({})", qstr);
        return new PayloadQParser(qstr, localParams, params, req);
    }

    /**
     * PayloadQParser
     */
    private static class PayloadQParser extends QParser {

        public PayloadQParser(String qstr, SolrParams localParams, SolrParams params, SolrQueryRequest req) {
            super(qstr, localParams, params, req);
        }

        @Override
        public Query parse() throws SyntaxError {
            String queryText = getString();

            // A null parser type lets local params in the text choose the parser, or else Solr's
            // default one is used.
            QParser baseParser = subQuery(queryText, null);
            Query q = baseParser.parse();

            // parse(Query) only uses the terms extracted from q, each becoming an optional
            // PayloadTermQuery that averages payloads; the analyzer given here is not used by that
            // call.
            MathPayloadParser parser = new MathPayloadParser(getReq().getSchema().getQueryAnalyzer());
            return parser.parse(q);
        }
    }
}
