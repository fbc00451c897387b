package pl.edu.sybeto.yadda.search.solr.highlighter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.highlight.WeightedSpanTerm;
import org.apache.lucene.search.highlight.WeightedSpanTermExtractor;
import org.apache.solr.request.SolrQueryRequest;

/**
 * WeightedSpanTermExtractor that collects terms from multiple fields.
 *
 *
 */
public class MultifieldExtractor extends WeightedSpanTermExtractor {

    private final SolrQueryRequest request;
    /**
     * Read per field as f.<field>.hl.matchFrom. It lists other fields whose terms also count as
     * matches for the highlighted field.
     */
    public static final String HIGHLIGHT_PARAM_MATCH_FROM = "hl.matchFrom";
    /**
     * Value in hl.matchFrom that stands for the highlighted field itself.
     */
    public static final String THIS_REFERENCE = "_this_";
    public static final String WILDCARD_SEPARATOR = "_";
    public static final String WILDCARD = "*";

    /**
     * Set at the start of each extraction call and read back by fieldNameComparator during that
     * call.
     */
    private String fieldName;

    /**
     * Constructor.
     *
     * @param defaultField the field
     * @param request the Solr query
     */
    public MultifieldExtractor(String defaultField, SolrQueryRequest request) {
        super(defaultField);
        this.request = request;
    }

    /**
     * Constructor.
     *
     * @param request the Solr query
     */
    public MultifieldExtractor(SolrQueryRequest request) {
        this.request = request;
    }

    /**
     * Compares the field the terms are found in with a given field.
     *
     * @param fieldName the field of the searched term
     * @param fieldNameToCheck the field of the found terms
     * @return <code>true</code> iff the fields of the searched terms and the
     * found terms match
     */
    protected boolean compare(String fieldName, String fieldNameToCheck) {
        // A null field accepts every field.
        boolean same = fieldName == null || fieldName.equals(fieldNameToCheck);
        return same;
    }

    @Override
    protected boolean fieldNameComparator(String fieldNameToCheck) {
        // A field from the configured list matches. Otherwise the base comparison against the
        // current field decides.
        boolean matching = false;
        List<String> fieldsToCheck = getFieldsToCheck(fieldName);

        for (String fieldToCheck : fieldsToCheck) {
            if (compare(fieldToCheck, fieldNameToCheck)) {
                matching = true;
                break;
            }
        }

        return matching || super.fieldNameComparator(fieldNameToCheck);
    }

    /**
     * Extracts the weighted span terms from a query.
     *
     * @param query query that contains terms that are required to be
     * highlighted
     * @param tokenStream tokenStream the terms are taken from
     * @param fieldName the field the highlighted field must match on (if
     * {@code null}, then all fields are accepted)
     * @return a map of the found terms
     */
    @Override
    public Map<String, WeightedSpanTerm> getWeightedSpanTerms(Query query, TokenStream tokenStream,
            String fieldName) throws IOException {
        // Must be stored before the base call, since extraction consults fieldNameComparator.
        this.fieldName = fieldName;
        return super.getWeightedSpanTerms(query, tokenStream, fieldName);
    }

    @Override
    public Map<String, WeightedSpanTerm> getWeightedSpanTermsWithScores(Query query, TokenStream tokenStream,
            String fieldName, IndexReader reader) throws IOException {
        this.fieldName = fieldName;
        return super.getWeightedSpanTermsWithScores(query, tokenStream, fieldName, reader);
    }

    /**
     * Returns the list of field names the terms should be highlighted from.
     *
     * @param sourceField the name of the default search field
     * @return the list of field the terms should be highlighted from
     */
    private List<String> getFieldsToCheck(String sourceField) {
        // Looks up the exact field name first, then the name with a trailing '*'.
        String[] valueStrings
                = request.getParams().getFieldParams(sourceField, HIGHLIGHT_PARAM_MATCH_FROM);
        valueStrings = valueStrings == null
                ? request.getParams().getFieldParams(sourceField + WILDCARD, HIGHLIGHT_PARAM_MATCH_FROM)
                : valueStrings;

        if (valueStrings == null) {
            // default configuration
            String[] splitField = sourceField == null ? new String[0] : sourceField.split(WILDCARD_SEPARATOR, 2);
            if (splitField.length == 2 && !sourceField.contains(WILDCARD)) {
                // dynamic fields support
                String wildcardName = splitField[0] + WILDCARD;
                return getFieldsToCheck(wildcardName);
            }
            // Returns the current extraction field, not sourceField, so a wildcard retry still
            // yields the original field. If that field is null, every field matches.
            return Arrays.asList(fieldName);
        }

        // user-defined configuration
        List<String> fields = new ArrayList(); // all the fields to be searched for highlighted terms
        for (String value : valueStrings) {
            if (THIS_REFERENCE.equals(value)) {
                // "_this_" is a special value which points to the field itself
                fields.add(fieldName);
            } else {
                // any other value is treated as a separate field match_from
                // which terms should also be highlighted
                fields.add(value);
            }
        }

        // Values are used as given, including duplicates.
        return fields;
    }
}
