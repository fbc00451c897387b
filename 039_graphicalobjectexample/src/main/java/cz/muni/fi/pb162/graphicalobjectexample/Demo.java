/*
 * Builds one each of a circle, line, tetragon, triangle and square with fixed coordinates and
 * colors, hands each to Viewer.install, and then calls Viewer.start once every object has been
 * installed.
 */
package cz.muni.fi.pb162.graphicalobjectexample;

import cz.muni.fi.pb162.graphicalobjectexample.graphicalobjects.Circle;
import cz.muni.fi.pb162.graphicalobjectexample.graphicalobjects.Coordinate;
import cz.muni.fi.pb162.graphicalobjectexample.graphicalobjects.Line;
import cz.muni.fi.pb162.graphicalobjectexample.graphicalobjects.Square;
import cz.muni.fi.pb162.graphicalobjectexample.graphicalobjects.Tetragon;
import cz.muni.fi.pb162.graphicalobjectexample.graphicalobjects.Triangle;
import cz.muni.fi.pb162.graphicalobjectexample.viewer.Viewer;

import java.awt.Color;

/**
 * Creates example objects and shows how to do it in the other projects.
 *
 */
public class Demo {


    public static void main(String[] args) {
        // The diameter must be positive, or the Circle constructor throws
        // IllegalArgumentException.
        Viewer.install(new Circle(new Coordinate(10,10), 30, Color.yellow));
        Viewer.install(new Line(new Coordinate(500,500), new Coordinate(510,510), Color.BLUE));
        Viewer.install(new Tetragon(new Coordinate(1,1), new Coordinate(250,10), new Coordinate(70,40), new Coordinate(200,100), Color.GREEN));
        Viewer.install(new Triangle(new Coordinate(50, 50), new Coordinate(100, 90), new Coordinate(200, 100), Color.RED));
        // Square passes the edge as both width and height, so its corners are (300,300),
        // (450,300), (450,450) and (300,450).
        Viewer.install(new Square(new Coordinate(300, 300), 150, Color.BLACK));
        Viewer.start();               
    } 
    
}
