/*
 * Static entry point around one shared GraphicalObjectDisplayer: install adds objects to it. start
 * must hand the displayer to GraphicalObjectViewer before launching, because that application's
 * startup reads it.
 */
package cz.muni.fi.pb162.graphicalobjectexample.viewer;

import cz.muni.fi.pb162.graphicalobjectexample.graphicalobjects.GraphicalObject;

/**
 * Viewer je obsluhuje GraphicalObjectDisplayer
 */
public class Viewer {
    private static GraphicalObjectDisplayer disp = new GraphicalObjectDisplayer();

    public static void install(GraphicalObject newGraphicalObject){

        disp.install(newGraphicalObject);
    }
    public static void start(){
        GraphicalObjectViewer.setDisplayer(disp);
        GraphicalObjectViewer.start();
    }
}
