package org.restlet;

/**
 * Stand-in for Restlet 2.1's org.restlet.Context (not served by Maven Central): the context an
 * application hands to its routers.
 */
public class Context {
}
