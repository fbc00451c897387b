package pl.edu.sybeto.yadda.search.solr.highlighter;

import org.apache.lucene.util.AttributeSource;

// Class used for saving information about searched tokens
class OrderedToken {

    /**
     * Captured attribute state of a token, with its start offset alongside.
     */
    AttributeSource.State state;
    int startOffset;

}
