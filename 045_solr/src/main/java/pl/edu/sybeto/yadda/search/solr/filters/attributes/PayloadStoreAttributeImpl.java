package pl.edu.sybeto.yadda.search.solr.filters.attributes;

import org.apache.lucene.analysis.tokenattributes.PayloadAttributeImpl;

/**
 * Attribute object storing results of payload parsing from source token.
 */
public class PayloadStoreAttributeImpl extends PayloadAttributeImpl implements PayloadStoreAttribute {

    /**
     * Does nothing, so a stored payload is kept across clearAttributes() calls.
     */
    @Override
    public void clear() {

        // intentionally left blank

    }

}
