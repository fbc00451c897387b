package org.restlet.resource;

import org.restlet.data.Status;

/**
 * Stand-in for Restlet 2.1's org.restlet.resource.ResourceException (not served by Maven
 * Central): the error with an HTTP status that Solr 4.10's managed resources throw.
 */
public class ResourceException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ResourceException(Status status) {
        this(status, status.getReasonPhrase(), null);
    }

    public ResourceException(Status status, String description) {
        this(status, description, null);
    }

    public ResourceException(Status status, String description, Throwable cause) {
        super(status + ": " + description, cause);
    }
}
