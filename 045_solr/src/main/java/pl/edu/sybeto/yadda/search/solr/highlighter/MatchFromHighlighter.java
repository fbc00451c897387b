/*
 * Highlights the fields requested for highlighting in each listed document, pooling fragments
 * across all stored values of a field. doHighlighting loads each document's stored fields and
 * calls highlightField for each field. highlightField analyzes each value through
 * createAnalyzerTStream, whose tokens TokenOrderingFilter puts in start-offset order within a
 * window of ten, and scores it with the Highlighter from getPhraseHighlighter. That Highlighter's
 * QueryScorer draws its query terms from a MultifieldExtractor given the whole request. Fragments
 * scoring above zero are ranked by score and cut to the field's snippet count. Results are keyed
 * by the document's printable unique key, then by field name.
 */
package pl.edu.sybeto.yadda.search.solr.highlighter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import org.apache.lucene.analysis.CachingTokenFilter;
import org.apache.lucene.analysis.TokenFilter;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.tokenattributes.OffsetAttribute;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexableField;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.highlight.Highlighter;
import org.apache.lucene.search.highlight.InvalidTokenOffsetsException;
import org.apache.lucene.search.highlight.OffsetLimitTokenFilter;
import org.apache.lucene.search.highlight.QueryScorer;
import org.apache.lucene.search.highlight.TextFragment;
import org.apache.lucene.search.highlight.WeightedSpanTermExtractor;
import org.apache.solr.common.SolrException;
import org.apache.solr.common.params.HighlightParams;
import org.apache.solr.common.params.SolrParams;
import org.apache.solr.common.util.NamedList;
import org.apache.solr.common.util.SimpleOrderedMap;
import org.apache.solr.core.SolrCore;
import org.apache.solr.highlight.DefaultSolrHighlighter;
import org.apache.solr.request.SolrQueryRequest;
import org.apache.solr.schema.IndexSchema;
import org.apache.solr.search.DocIterator;
import org.apache.solr.search.DocList;
import org.apache.solr.search.SolrIndexSearcher;

/**
 * Solr's default highlighter, working document by document: the text of a highlighted field is
 * analyzed by {@link #createAnalyzerTStream(IndexSchema, String, String, Document)}, which gets
 * the stored document, and query terms are matched through {@link MultifieldExtractor}, so the
 * <code>hl.matchFrom</code> parameter of a field names the fields whose query terms are
 * highlighted in it (by default only the field's own terms).
 */
public class MatchFromHighlighter extends DefaultSolrHighlighter {

    public MatchFromHighlighter(SolrCore solrCore) {
        super(solrCore);
    }

    @Override
    @SuppressWarnings("unchecked")
    public NamedList<Object> doHighlighting(DocList docs, Query query, SolrQueryRequest req, String[] defaultFields)
            throws IOException {
        // With highlighting switched off the result is null, not an empty list.
        if (!isHighlightingEnabled(req.getParams())) {
            return null;
        }
        SolrIndexSearcher searcher = req.getSearcher();
        IndexSchema schema = searcher.getSchema();
        String[] fieldNames = getHighlightFields(query, req, defaultFields);

        NamedList fragments = new SimpleOrderedMap();
        DocIterator iterator = docs.iterator();
        // The loop runs docs.size() times and takes the next id from the iterator on each pass, so
        // the two stay in step.
        for (int i = 0; i < docs.size(); i++) {
            // all stored fields: a field may name how another one is analyzed
            Document doc = searcher.doc(iterator.nextDoc());
            NamedList docSummaries = new SimpleOrderedMap();
            for (String fieldName : fieldNames) {
                // The trimmed name is used both to read the field and as its key in the result.
                fieldName = fieldName.trim();
                String[] summaries = highlightField(query, req, schema, doc, fieldName);
                // A field with no fragment scoring above zero is left out, so a document can map
                // to an empty list.
                if (summaries.length > 0) {
                    docSummaries.add(fieldName, summaries);
                }
            }
            fragments.add(schema.printableUniqueKey(doc), docSummaries);
        }
        return fragments;
    }

    private String[] highlightField(Query query, SolrQueryRequest req, IndexSchema schema, Document doc,
            String fieldName) throws IOException {
        SolrParams params = req.getParams();
        int numFragments = getMaxSnippets(fieldName, params);
        boolean mergeContiguous = isMergeContiguousFragments(fieldName, params);
        // A negative maxChars means no limit: no OffsetLimitTokenFilter is added, and the whole
        // text length is passed to setMaxDocCharsToAnalyze.
        int maxChars = params.getFieldInt(fieldName, HighlightParams.MAX_CHARS,
                Highlighter.DEFAULT_MAX_CHARS_TO_ANALYZE);

        List<TextFragment> frags = new ArrayList<TextFragment>();
        // Each value of a multivalued field is highlighted on its own, and its fragments are
        // pooled for the ranking below.
        for (IndexableField field : doc.getFields(fieldName)) {
            String text = field.stringValue();
            if (text == null) {
                continue;
            }
            TokenStream ts = createAnalyzerTStream(schema, fieldName, text, doc);
            CachingTokenFilter tstream = new CachingTokenFilter(maxChars < 0 ? ts
                    : new OffsetLimitTokenFilter(ts, maxChars));
            Highlighter highlighter = getPhraseHighlighter(query, fieldName, req, tstream);
            // building the scorer read the stream
            tstream.reset();
            highlighter.setMaxDocCharsToAnalyze(maxChars < 0 ? text.length() : maxChars);
            try {
                for (TextFragment fragment : highlighter.getBestTextFragments(tstream, text, mergeContiguous,
                        numFragments)) {
                    // Fragments that matched no query term score 0 and are dropped.
                    if (fragment != null && fragment.getScore() > 0) {
                        frags.add(fragment);
                    }
                }
            } catch (InvalidTokenOffsetsException e) {
                throw new SolrException(SolrException.ErrorCode.SERVER_ERROR, e);
            }
        }
        // Sorts by descending score, and ties keep the order they were collected in since the sort
        // is stable. For example, scores 0.3, 0.8 and 0.5 with numFragments 2 end as 0.8 and 0.5.
        Collections.sort(frags, new Comparator<TextFragment>() {
            @Override
            public int compare(TextFragment a, TextFragment b) {
                return Float.compare(b.getScore(), a.getScore());
            }
        });
        List<String> texts = new ArrayList<String>();
        // Each value may give up to numFragments fragments, so the pool is cut again to
        // numFragments overall; with 0 the field gets none.
        for (TextFragment fragment : frags.subList(0, Math.min(numFragments, frags.size()))) {
            texts.add(fragment.toString());
        }
        return texts.toArray(new String[texts.size()]);
    }

    @Override
    protected Highlighter getPhraseHighlighter(Query query, String fieldName, SolrQueryRequest request,
            CachingTokenFilter tokenStream) throws IOException {
        SolrParams params = request.getParams();
        // Formatter, encoder and fragmenter are each taken per field from the request, and the
        // scorer comes from getSpanQueryScorer.
        Highlighter highlighter = new Highlighter(getFormatter(fieldName, params), getEncoder(fieldName, params),
                getSpanQueryScorer(query, fieldName, request));
        highlighter.setTextFragmenter(getFragmenter(fieldName, params));
        return highlighter;
    }

    /**
     * A scorer matching the query terms of the fields that hl.matchFrom lists for the field.
     */
    protected QueryScorer getSpanQueryScorer(Query query, String fieldName, final SolrQueryRequest request) {
        // Only term extraction is changed: a MultifieldExtractor handed the request replaces the
        // default extractor, and it is built with the default field when there is one.
        QueryScorer scorer = new QueryScorer(query, fieldName) {
            @Override
            protected WeightedSpanTermExtractor newTermExtractor(String defaultField) {
                return defaultField == null ? new MultifieldExtractor(request)
                        : new MultifieldExtractor(defaultField, request);
            }
        };
        // hl.highlightMultiTerm defaults to true, so wildcard, prefix and similar queries are
        // expanded into their terms unless it is turned off.
        scorer.setExpandMultiTermQuery(request.getParams().getBool(HighlightParams.HIGHLIGHT_MULTI_TERM, true));
        return scorer;
    }

    /**
     * The tokens of one value of a stored field, analyzed as the field's index analyzer does.
     *
     * @param schema the schema
     * @param fieldName the field whose analyzer is used
     * @param text the stored text
     * @param doc the document the text belongs to
     */
    protected TokenStream createAnalyzerTStream(IndexSchema schema, String fieldName, String text, Document doc)
            throws IOException {
        TokenStream ts = schema.getIndexAnalyzer().tokenStream(fieldName, text);
        // The stream is reset here because TokenOrderingFilter's reset does nothing, so this is
        // the only reset the underlying analyzer stream gets.
        ts.reset();
        return new TokenOrderingFilter(ts, 10);
    }
}

/**
 * Orders the tokens in a window by their start offset, as the highlighter needs them.
 */
final class TokenOrderingFilter extends TokenFilter {

    private final int windowSize;
    private final LinkedList<OrderedToken> queue = new LinkedList<OrderedToken>();
    private boolean done = false;
    private final OffsetAttribute offsetAtt = addAttribute(OffsetAttribute.class);

    TokenOrderingFilter(TokenStream input, int windowSize) {
        super(input);
        this.windowSize = windowSize;
    }

    @Override
    public boolean incrementToken() throws IOException {
        // Refills the buffer to windowSize tokens. Each token is inserted after the last buffered
        // token whose start offset is not greater, so equal offsets keep their input order; starts
        // 5, 3, 7 are buffered as 3, 5, 7.
        while (!done && queue.size() < windowSize) {
            if (!input.incrementToken()) {
                done = true;
                break;
            }
            ListIterator<OrderedToken> iter = queue.listIterator(queue.size());
            while (iter.hasPrevious()) {
                // Walks back from the tail; on a smaller-or-equal start it steps forward again, so
                // add() inserts after that token. If no such token is found, the iterator ends at
                // the head.
                if (offsetAtt.startOffset() >= iter.previous().startOffset) {
                    iter.next();
                    break;
                }
            }
            OrderedToken ot = new OrderedToken();
            // The whole attribute state is captured so restoreState can replay the token unchanged
            // later.
            ot.state = captureState();
            ot.startOffset = offsetAtt.startOffset();
            iter.add(ot);
        }
        // The buffer is empty only after the input ran out and every buffered token was emitted.
        if (queue.isEmpty()) {
            return false;
        }
        // Emitting the head keeps the output ordered within each window, but a token that arrives
        // after a later-offset token has already left cannot be placed before it.
        restoreState(queue.removeFirst().state);
        return true;
    }

    @Override
    public void reset() throws IOException {
        // the wrapped stream was reset when it was created
    }
}
