package pl.edu.sybeto.yadda.search.solr.filters.attributes;

import org.apache.lucene.util.Attribute;

/**
 * Lucene token attribute containing source token text string.
 */
public interface SourceTokenAttribute extends Attribute {

    /**
     * Returns source token.
     * @return source token text
     */
    String getToken();

    /**
     * Sets source token.
     * @param token source token text
     */
    void setToken(String token);

}
