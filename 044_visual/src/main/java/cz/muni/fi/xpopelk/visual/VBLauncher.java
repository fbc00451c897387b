/*
 * Runs the applet as a desktop application. main parses name=value arguments into the parameter
 * map, places a VBApplet in a window, and then calls init and start on it. The stub answers
 * getParameter from that map, always reports itself active, uses the working directory as both
 * document and code base, and gives no applet context.
 */
package cz.muni.fi.xpopelk.visual;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

/**
 * Stands in for the browser's applet plug-in, the host of VBApplet: a window that gives the
 * applet its parameters (arguments name=value: data, connect, perspective, language) and calls
 * init and start.
 */
public class VBLauncher implements AppletStub {

    private final Map<String, String> parameters = new HashMap<String, String>();

    public static void main(String[] args) {
        VBLauncher stub = new VBLauncher();
        for (String arg : args) {
            int eq = arg.indexOf('=');
            // An argument with no '=', or with '=' first, is ignored; a repeated name keeps its
            // last value.
            if (eq > 0) {
                stub.parameters.put(arg.substring(0, eq), arg.substring(eq + 1));
            }
        }
        JFrame frame = new JFrame(Constants.APPLICATION_NAME + " " + Constants.VERSION);
        VBApplet applet = new VBApplet();
        applet.setStub(stub);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(applet);
        frame.setSize(900, 700);
        frame.setVisible(true);
        applet.init();
        applet.start();
        frame.validate();
    }

    public String getParameter(String name) {
        return parameters.get(name);
    }

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        try {
            return new File(System.getProperty("user.dir")).toURI().toURL();
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public URL getCodeBase() {
        return getDocumentBase();
    }

    public AppletContext getAppletContext() {
        return null;
    }

    public void appletResize(int width, int height) {
    }
}
