package cz.muni.fi.xmravec.bc.prodes;

import java.awt.Window;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * Swing Application Framework entry point for the graphical interface.
 */
public class GUILauncher extends SingleFrameApplication {

    /**
     * At startup create and show the main frame of the application.
     */
    @Override
    protected void startup() { show(new ProdesView(this));        
    }

    /**
     * This method is to initialize the specified window by injecting resources.
     * No additional configuration is done here.
     */
    @Override
    protected void configureWindow(Window root) {
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of PRODES
     */
    public static GUILauncher getApplication() {
        // Returns the running instance. It is only meaningful after loadGui has launched the
        // application.
        return Application.getInstance(GUILauncher.class);
    }
    
    /**
     * Lanucher for the GUI
     * @param args launch arguments
     */
    public static void loadGui(String[] args){
      // launch creates the application and calls startup on the event dispatch thread.
      launch(GUILauncher.class, args); 
    }
}
