package org.restlet;

/**
 * Stand-in for Restlet 2.1's org.restlet.Application (not served by Maven Central): Solr 4.10's
 * SolrSchemaRestApi and SolrConfigRestApi extend it; a core's start only asks them for their
 * reserved endpoints.
 */
public abstract class Application extends Restlet {

    public Application() {
        super(new Context());
    }

    public abstract Restlet createInboundRoot();
}
