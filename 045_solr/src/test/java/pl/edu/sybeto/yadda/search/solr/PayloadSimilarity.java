package pl.edu.sybeto.yadda.search.solr;

import org.apache.lucene.analysis.payloads.PayloadHelper;
import org.apache.lucene.search.similarities.DefaultSimilarity;
import org.apache.lucene.util.BytesRef;

/**
 * The tests' similarity (schema.xml): a payload scores as the float it holds.
 */
public class PayloadSimilarity extends DefaultSimilarity {

    @Override
    public float scorePayload(int doc, int start, int end, BytesRef payload) {
        return payload == null ? 1f : PayloadHelper.decodeFloat(payload.bytes, payload.offset);
    }
}
