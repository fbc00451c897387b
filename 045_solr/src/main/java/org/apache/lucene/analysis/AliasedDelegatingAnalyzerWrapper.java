package org.apache.lucene.analysis;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps a {@link DelegatingAnalyzerWrapper} (such as Solr's query analyzer) and looks each
 * field up under its alias, so a field is analyzed as the field its alias names. Fields without
 * an alias keep their own analyzer. It sits in Lucene's package to reach the delegate's
 * protected {@link #getWrappedAnalyzer(String)}.
 */
public class AliasedDelegatingAnalyzerWrapper extends DelegatingAnalyzerWrapper {

    private final DelegatingAnalyzerWrapper delegate;
    private Map<String, String> aliases = new HashMap<String, String>();

    public AliasedDelegatingAnalyzerWrapper(DelegatingAnalyzerWrapper delegate) {
        super(PER_FIELD_REUSE_STRATEGY);
        this.delegate = delegate;
    }

    public Map<String, String> getAliases() {
        return aliases;
    }

    public void setAliases(Map<String, String> aliases) {
        this.aliases = aliases;
    }

    @Override
    protected Analyzer getWrappedAnalyzer(String fieldName) {
        String alias = aliases.get(fieldName);
        return delegate.getWrappedAnalyzer(alias != null ? alias : fieldName);
    }
}
