package cz.muni.fi.pb162.graphicalobjectexample.viewer;

import cz.muni.fi.pb162.graphicalobjectexample.graphicalobjects.GraphicalObject;

import java.awt.Window;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

public class GraphicalObjectViewer extends SingleFrameApplication {

    /**
     * Static because launch creates the application itself, so startup can only reach the
     * displayer through this field.
     */
    private static GraphicalObjectDisplayer displayer;

    /**
     * Must be called before start(), or startup passes null to the view and start() throws on
     * repaint.
     */
    public static void setDisplayer(GraphicalObjectDisplayer displayer) {
        GraphicalObjectViewer.displayer = displayer;
    }

    /**
     * At startup create and show the main frame of the application.
     */
    @Override
    protected void startup() {
        
        show(new GraphicalObjectExampleView(this, displayer));
    }

    /**
     * This method is to initialize the specified window by injecting resources.
     * Windows shown in our application come fully initialized from the GUI
     * builder, so this additional configuration is not needed.
     */
    @Override
    protected void configureWindow(Window root) {
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of GraphicalObjectViewer
     */
    public static GraphicalObjectViewer getApplication() {
        return Application.getInstance(GraphicalObjectViewer.class);
    }

    /**
     * Provide possibility to start the GraphicalObjectViewer.
     */
    public static void start() {
        // launch runs startup later on the Swing event thread, so the frame may not exist yet when
        // the next line runs.
        launch(GraphicalObjectViewer.class, new String[0]);

        displayer.repaint();
    }

    /**
     * Provide possibility to add Graphical object into the viewer. This method
     * can be called also while viewer is runing.
     *
     * @param newGraphicalObject new Graphical object going to be added
     *  into existing GO viewer, i.e. GraphicalObjectViewer.start();
     */
    public void addGraphicalObject(GraphicalObject newGraphicalObject) {
       // Goes to the shared static displayer, so it works before or after start.
       displayer.install(newGraphicalObject);
    }
}
