/*
 * Command-line check of the remote bean: looks it up through JNDI, starts a blank SVG document on
 * it, then prints the serialized annotation section.
 */
package cz.muni.fi.gate;

import cz.muni.fi.gate.svg.GateSvgRS;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class TestClient {
    
    public static void main(String[] args) throws NamingException {
        InitialContext ctx = new InitialContext();
        GateSvgRS svgRemoteBean = (GateSvgRS) ctx.lookup(
				"java:global/GateSVG-ejb-2.0/GateSvgBean!cz.muni.fi.gate.svg.GateSvgRS");

        svgRemoteBean.initEmptySVG();
        
        System.out.println(svgRemoteBean.getXMLAnnotation());
    }
}
