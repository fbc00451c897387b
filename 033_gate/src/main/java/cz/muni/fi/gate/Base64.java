package cz.muni.fi.gate;

/**
 * Base64 encoding of binary data, as used for the <code>data:</code> URIs
 * of embedded raster images.
 */
public class Base64 {

    private Base64() {
    }

    /**
     * Encodes the bytes in Base64 notation, without line breaks.
     *
     * @param source the data to encode
     * @return the encoded data
     */
    public static String encodeBytes(byte[] source) {
        return java.util.Base64.getEncoder().encodeToString(source);
    }
}
