package pl.edu.sybeto.yadda.search.solr.filters.attributes;

import org.apache.lucene.analysis.tokenattributes.PayloadAttribute;

/**
 * The interface for parsing score and index options from source field.
 */
public interface PayloadStoreAttribute extends PayloadAttribute {

}
