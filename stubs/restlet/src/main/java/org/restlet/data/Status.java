package org.restlet.data;

/**
 * Stand-in for Restlet 2.1's org.restlet.data.Status (not served by Maven Central): the HTTP
 * statuses that Solr 4.10's managed resources (RestManager) report.
 */
public final class Status {

    public static final Status CLIENT_ERROR_BAD_REQUEST = new Status(400, "Bad Request");
    public static final Status CLIENT_ERROR_NOT_FOUND = new Status(404, "Not Found");
    public static final Status SERVER_ERROR_INTERNAL = new Status(500, "Internal Server Error");
    public static final Status SERVER_ERROR_NOT_IMPLEMENTED = new Status(501, "Not Implemented");

    private final int code;
    private final String reasonPhrase;

    public Status(int code, String reasonPhrase) {
        this.code = code;
        this.reasonPhrase = reasonPhrase;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }

    @Override
    public String toString() {
        return reasonPhrase + " (" + code + ")";
    }
}
