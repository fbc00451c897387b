package org.restlet.routing;

import org.restlet.Context;
import org.restlet.Restlet;

/**
 * Stand-in for Restlet 2.1's org.restlet.routing.Router (not served by Maven Central), the
 * root that Solr 4.10's REST applications route requests with.
 */
public class Router extends Restlet {

    public Router(Context context) {
        super(context);
    }
}
