/*
 * Reads the "field" entries and an optional highlight alias suffix from the plugin config and
 * passes both to each PayloadQueryParser it creates.
 */
package pl.edu.sybeto.yadda.search.solr.parser;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.solr.common.params.SolrParams;
import org.apache.solr.common.util.NamedList;
import org.apache.solr.request.SolrQueryRequest;
import org.apache.solr.search.QParser;
import org.apache.solr.search.QParserPlugin;

public class PayloadQParserPlugin extends QParserPlugin {

    private static final String FIELD_KEY = "field";
    private static final String HIGHLIGHT_ALIAS_SUFFIX_KEY = "highlight_alias_suffix";

    /**
     * One set is filled in init and handed to every parser made here, so all requests see the same
     * payload fields.
     */
    private final Set<String> payloadFields = new HashSet<String>();
    private String highlightSuffix;

    @Override
    public QParser createParser(String qstr, SolrParams localParams, SolrParams params, SolrQueryRequest req) {
        return new PayloadQueryParser(qstr, localParams, params, req, payloadFields, highlightSuffix);
    }

    @Override
    public void init(NamedList args) {
        List<String> fields = args.getAll(FIELD_KEY);
        payloadFields.addAll(fields);
        // A missing or blank suffix makes the parsers build no field aliases.
        highlightSuffix = (String) args.get(HIGHLIGHT_ALIAS_SUFFIX_KEY);
    }
}
