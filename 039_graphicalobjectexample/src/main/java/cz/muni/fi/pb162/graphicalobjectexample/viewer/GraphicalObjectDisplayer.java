/*
 * Keeps a list of graphical objects and shows them on a Swing panel that colours each pixel one by
 * one. It also fills two read-only text fields with the description and the area of the object
 * under the mouse. Pressing the mouse records where a drag starts and updates the fields.
 * Releasing it moves the topmost object that contained the press point by the drag distance.
 * Objects added through install appear the next time the panel is painted.
 */
package cz.muni.fi.pb162.graphicalobjectexample.viewer;

import cz.muni.fi.pb162.graphicalobjectexample.graphicalobjects.Coordinate;
import cz.muni.fi.pb162.graphicalobjectexample.graphicalobjects.GraphicalObject;
import cz.muni.fi.pb162.graphicalobjectexample.graphicalobjects.TwoDimensionalGraphicalObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * Module graficky vykresli grafic.data 
 */
public class GraphicalObjectDisplayer {

    private JPanel  canvas;
    private  JTextField toStr = new JTextField("");
    private JTextField areaField = new JTextField("");
    /**
     * Objects are kept in the order they were installed, and every loop walks the list from the
     * end. So where shapes overlap, the later-installed object is the one drawn on top, described
     * and dragged.
     */
    private List<GraphicalObject> instaled = new ArrayList<GraphicalObject>();
    private Timer repaint;
   

    //konstruktor
    public GraphicalObjectDisplayer(){
      // The inner panel reads the same instaled list and text fields, so the displayer and its
      // canvas share one state.
      canvas = new GraficPanel();
      toStr.setEditable(false);
      areaField.setEditable(false);
      repaint =new Timer(5000000, new ActionListener(){
          @Override
          public void actionPerformed(ActionEvent e) {
              canvas.repaint();
          }


      });
    }

    //gettery
    public JTextField getAreaField() {
       return areaField;
    }

    public JTextField getToStr(){
        return toStr;
    }

    public JPanel getCanvas() {
        return canvas;
    }

//vnitrni trida
    private class GraficPanel extends JPanel{

        //startovna pozice presunu
        private Point pressed;

        //Konstruktor
        public GraficPanel(){
            
           super.addMouseListener(new MouseAdapter(){

               @Override
               public void mousePressed(MouseEvent e) {
                  // Stores the drag start for mouseReleased. It is replaced on every press.
                  pressed = e.getPoint();
                  showInfo(e);
               }

               //Posunuti objektu
               @Override
               public void mouseReleased(MouseEvent e) {
                   if(pressed!=null){
                   // Example: pressed at (10,20) and released at (40,15) gives a move of (30,-5).
                   int moveX = (int) (e.getX()-pressed.getX());
                   int moveY = (int) (e.getY()-pressed.getY());
                   //hledani objektu
                   for(int i=instaled.size()-1;i>=0;i--){
                       // The hit test uses the press point, not the release point, so an object
                       // moves only if the drag began on it.
                       if(instaled.get(i).contains(new Coordinate((int) pressed.getX(), (int) pressed.getY()))){
                          instaled.get(i).moveRelatively(moveX, moveY); //presun
                          // Clearing the start point means a later release without a new press
                          // cannot move the object again.
                          pressed =null;                             //vynulovani
                          showInfo(e);                               //obnoveni vypisu
                          repaint();                                 //repaint
                          break;
                       }


                   }
                   }
                   showInfo(e);
               }

               //popisovac
               private void showInfo(MouseEvent e){

                 // Searches from the end of the list, so the topmost object containing the cursor
                 // gives the text.
                 for(int i = instaled.size()-1;i>=0;i--){
                     if(instaled.get(i).contains(new Coordinate(e.getX(),e.getY()))){
                        toStr.setText(instaled.get(i).toString()); //popis predmentu
                        if(instaled.get(i) instanceof TwoDimensionalGraphicalObject){ //obsah predmentu
                        TwoDimensionalGraphicalObject tdgo = (TwoDimensionalGraphicalObject) instaled.get(i);
                        // The area number is turned into text by string concatenation.
                        areaField.setText(""+tdgo.getArea());
                        }else{                                                        //Obsah nejde zjistit
                        areaField.setText("no area");}
                        return;
                     }
                 }
                  // No object under the cursor, so both fields are emptied.
                  areaField.setText("");
                  toStr.setText("");        //mysi nenastavena na zadny objekt
               }
           });


        }
         //Paint panelu, vystupni panel
        @Override
      public synchronized void paint(Graphics g) {
          Graphics2D gra = (Graphics2D) g;

          // Every pixel of the current panel size is tested against the objects from the top, so
          // the work grows with width × height × object count.
          int maxX = getSize().width;
          int maxY = getSize().height;

          for (int x=0; x < maxX; x++) {
              for (int y=0; y < maxY; y++) {
                 boolean contained = false;
                 for(int i= instaled.size()-1;i>=0;i--){
                     if(instaled.get(i).contains(new Coordinate(x,y))){
                         gra.setColor(instaled.get(i).getColor()); //barva predmetu
                         gra.drawLine(x, y, x, y);
                         contained= true;
                          break;
                     }
                    
                }
                 // Pixels outside every object are set to white, which overwrites anything left
                 // from earlier paints.
                 if(!contained){
                      gra.setColor(Color.WHITE);            //barva neobrazeneho bodu
                      gra.drawLine(x, y, x, y);
                 }

              }
          }

      }
    }

  public void repaint(){
      canvas.repaint();
  }

  //instalace nove objektu
 public synchronized void install(GraphicalObject newGO){
     // Appending puts the new object above all earlier ones. Nothing repaints here, so it shows at
     // the next paint.
     instaled.add(newGO);
 }



}
