/*
 * A Solr query parser that wraps any delegating analyzer in AliasedDelegatingAnalyzerWrapper and
 * hands it a field alias map, so fields can be analyzed as other fields. setAnalyzer does the
 * wrapping and getAnalyzer installs the aliases when the analyzer is first read.
 */
package pl.edu.sybeto.yadda.search.solr.parser;

import java.util.Map;

import org.apache.lucene.analysis.AliasedDelegatingAnalyzerWrapper;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.DelegatingAnalyzerWrapper;
import org.apache.solr.search.QParser;
import org.apache.solr.search.SolrQueryParser;

public class ChangeAnalyzerParser extends SolrQueryParser {

    private Map<String, String> aliases;

    public ChangeAnalyzerParser(QParser parser, String defaultField, Map<String, String> aliases) {
        super(parser, defaultField);
        this.aliases = aliases;
    }

    @Override
    public Analyzer getAnalyzer() {
        Analyzer analyzer = super.getAnalyzer();
        if (!(analyzer instanceof AliasedDelegatingAnalyzerWrapper)) {
            return analyzer;
        }
        AliasedDelegatingAnalyzerWrapper aliasedAnalyzer = (AliasedDelegatingAnalyzerWrapper) analyzer;
        // Aliases are set only while the wrapper has none, so a null map or existing aliases leave
        // it as it is.
        if (aliases != null && aliasedAnalyzer.getAliases().isEmpty()) {
            aliasedAnalyzer.setAliases(aliases);
        }
        return aliasedAnalyzer;
    }
    
    @Override
    public void setAnalyzer(Analyzer analyzer) {
        if (analyzer instanceof DelegatingAnalyzerWrapper) {
            DelegatingAnalyzerWrapper wrapped = (DelegatingAnalyzerWrapper) analyzer;
            super.setAnalyzer(new AliasedDelegatingAnalyzerWrapper(wrapped));
        } else {
            // Analyzers that do not delegate are used directly, without aliases.
            super.setAnalyzer(analyzer);
        }
    }

    @Override
    public void finalize() {
        // Only a wrapper made by setAnalyzer is closed here.
        if (getAnalyzer() instanceof AliasedDelegatingAnalyzerWrapper) {
            getAnalyzer().close();
        }
    }
}
