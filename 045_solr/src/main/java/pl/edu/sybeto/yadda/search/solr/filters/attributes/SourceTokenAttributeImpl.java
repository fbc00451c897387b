/*
 * Keeps a copy of a token's text in a fixed 32-character buffer so it can be read back later
 * through getToken or toString; setToken cuts longer text to fit, and both copyTo and clone copy
 * the text through getToken and setToken.
 */
package pl.edu.sybeto.yadda.search.solr.filters.attributes;

import java.nio.CharBuffer;

import org.apache.lucene.util.AttributeImpl;

/**
 * Attribute implementation storing source token text.
 */
public class SourceTokenAttributeImpl extends AttributeImpl implements SourceTokenAttribute {

    /**
     * A limit of zero makes a fresh attribute read as empty text until setToken is first called.
     */
    private final CharBuffer sourceToken = CharBuffer.allocate(32).limit(0);

    @Override
    public void clear() {

        // intentionally left blank

    }

    @Override
    public void copyTo(AttributeImpl target) {

        SourceTokenAttributeImpl targetAttribute = (SourceTokenAttributeImpl) target;
        targetAttribute.setToken(getToken());

    }

    @Override
    public String getToken() {

        return sourceToken.toString();

    }

    @Override
    public void setToken(String _token) {

        String token = _token;
        // For example, a 40-character token keeps only its first 32 characters.
        if (token.length() > sourceToken.capacity()) {

            // truncate token string to fit backing buffer
            token = token.substring(0, sourceToken.capacity());

        }

        // clear rewinds the buffer, append writes the text, and flip sets the limit to the written
        // length, so toString returns exactly this token and no leftovers from a longer earlier
        // one.
        sourceToken.clear();
        sourceToken.append(token);
        sourceToken.flip();

    }

    @Override
    public SourceTokenAttributeImpl clone() {

        SourceTokenAttributeImpl clone = new SourceTokenAttributeImpl();
        clone.setToken(getToken());

        return clone;

    }

    @Override
    public String toString() {

        return sourceToken.toString();

    }

}
