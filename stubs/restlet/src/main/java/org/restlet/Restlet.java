package org.restlet;

/**
 * Stand-in for Restlet 2.1's org.restlet.Restlet (not served by Maven Central): the base of
 * Solr 4.10's REST applications and routers, which an embedded Solr loads but never serves.
 */
public abstract class Restlet {

    protected Restlet(Context context) {
    }

    public void stop() throws Exception {
    }
}
