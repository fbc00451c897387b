/*
 * Highlights a field using the analysis chain of another schema field, whose name is read from the
 * document being highlighted. init reads an "analyzers" child section that maps each highlighted
 * field to a document field holding an analyzer field name, plus an optional default name. For
 * each highlighted value, createAnalyzerTStream resolves that name and hands it to the parent's
 * token stream creation in place of the real field.
 */
package pl.edu.sybeto.yadda.search.solr.highlighter;

import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.document.Document;
import org.apache.solr.common.util.NamedList;
import org.apache.solr.core.PluginInfo;
import org.apache.solr.core.SolrCore;
import org.apache.solr.schema.IndexSchema;

public class ChangeAnalyzerHighlighter extends MatchFromHighlighter {

    private static final String FIELD_DEFAULT = "default";
    private static final String FIELD_FIELD = "field";
    private static final String FIELD_CONFIG = "fieldConfig";
    private static final String FIELD_ANALYZER_FIELD = "analyzerField";
    private static final String FIELD_ANALYZERS = "analyzers";

    public ChangeAnalyzerHighlighter(SolrCore solrCore) {
        super(solrCore);
    }

    /**
     * Filled only in init and then read on every highlight call; keys are highlighted fields,
     * values are the document fields that store analyzer field names.
     */
    private Map<String, String> fieldAnalyzers = Maps.newConcurrentMap();
    private String defaultHighlighter = null;

    @Override
    protected TokenStream createAnalyzerTStream(IndexSchema schema, String fieldName, String text, Document doc)
            throws IOException {
        // If the document names a field the schema does not declare explicitly, the configured
        // default is used, or else the highlighted field itself.
        String analyzerFieldName = getAnalyzerField(fieldName, text, doc);
        if (!schema.hasExplicitField(analyzerFieldName)) {
            // wrong analyzer field name specified, use the default one
            analyzerFieldName = defaultHighlighter != null ? defaultHighlighter : fieldName;
        }
        return super.createAnalyzerTStream(schema, analyzerFieldName, text, doc);
    }

    private String getAnalyzerField(String fieldName, String text, Document doc) {
        // The lookup goes in two steps: highlighted field to configured document field, then to
        // that document field's stored value.
        String analyzerFieldInfo = fieldAnalyzers.get(fieldName);
        String analyzerField = doc.get(analyzerFieldInfo);
        // A document with no stored value falls back to the default, then to the highlighted
        // field.
        return analyzerField != null ? analyzerField : (defaultHighlighter != null ? defaultHighlighter : fieldName);
    }

    @Override
    public void init(PluginInfo info) {
        super.init(info);
        PluginInfo analyzersInfo = info.getChild(FIELD_ANALYZERS);
        // Without an analyzers section, only the parent setup runs and no mapping or default is
        // stored.
        if (analyzersInfo == null) {
            return;
        }
        defaultHighlighter = (String) analyzersInfo.initArgs.get(FIELD_DEFAULT);
        for (Object namedList : analyzersInfo.initArgs.getAll(FIELD_CONFIG)) {
            NamedList<?> fieldData = (NamedList<?>) namedList;
            String fieldName = (String) fieldData.get(FIELD_FIELD);
            String analyzerFieldName = (String) fieldData.get(FIELD_ANALYZER_FIELD);
            // Entries with a blank field or analyzerField are skipped; a field listed twice keeps
            // its last entry.
            if (StringUtils.isNotBlank(analyzerFieldName) && StringUtils.isNotBlank(fieldName)) {
                fieldAnalyzers.put(fieldName, analyzerFieldName);
            }
        }

    }
}
