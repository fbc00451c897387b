/*
 * Shows a finished attractor image in its own fixed-size window and offers two menu actions to
 * save it. The constructor titles the window from the algorithm type and the frame's parameters.
 * It then packs the window so its content pane can create an off-screen image, lets the Algorithm
 * draw into that image and shows it in a label. Clicking Save hands the image to SaveFile.
 * Clicking SaveAll does the same and also writes the parameters through SaveFileTxt to the chosen
 * file. Both save actions run on newly started threads.
 */
package cz.muni.fi.PV097.xschneid;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

/**
 * Trida, ktora zobrazuje nove vygenerovane okno s obrazkom.
 * <p>
 * Trieda <code>Generated</code> dedi z rodica <code>JFrame</code> a zobrazuje jedno okno, obsahujuce
 * jedno menu. Toto menu obsahuje moznosti pre ulozenie tohoto obrazku do suboru.
 *
 * @see SaveFile
 */
public class Generated extends JFrame {
    /**
     * hlavny frame
     */
    private Frame frame;
    /**
     * buffer dat
     */
    private Image buffer;
    /**
     * ikona, ktora sa zobrazi v okne v lavom hornom rohu
     */
    private Image img = Toolkit.getDefaultToolkit().createImage(getClass().getResource("attractors.png"));
    /**
     * nastavenia jazyka
     */
    private ResourceBundle bundle = ResourceBundle.getBundle("cz/muni/fi/PV097/xschneid/Lang");
    /**
     * trieda <code>Generated</code>
     */
    private Generated generated;
    /**
     * x-rozmer okna
     */
    private int xx;


    /**
     *y-rozmer okna
     */
    private int yy;

    /**
     * Konstruktor triedy <code>Generated</code> vytvori nove okno s obrazkom vykreslenym algoritmom <code>alg</code>.
     */
    public Generated(Algorithm alg, Frame frame, int xx, int yy) {
        // Kept so the save-all action can pass the frame and its algorithm index to SaveFileTxt.
        this.frame = frame;
        final JPanel contentPane = new JPanel();
        final JFrame window = new JFrame();
        window.setIconImage(img);
        // The title shows parameters read back from frame, not from alg; Henon Map lists only a
        // and b because its algorithm takes just those two, and an algorithm of any other class
        // sets no title.
        if (alg instanceof Clifford){
            window.setTitle("Clifford"+" a="+frame.getA()+", b="+frame.getB()+", c="+frame.getC()+", d="+frame.getD());
        }
        else if(alg instanceof PeterdeJong){
            window.setTitle("Peter de Jong"+" a="+frame.getA()+", b="+frame.getB()+", c="+frame.getC()+", d="+frame.getD());
        }
        else if(alg instanceof  HenonMap){
            window.setTitle("Henon Map"+" a="+frame.getA()+", b="+frame.getB());
        }
        else if(alg instanceof Svensson){
            window.setTitle("Svensson"+" a="+frame.getA()+", b="+frame.getB()+", c="+frame.getC()+", d="+frame.getD());
        }
        else if(alg instanceof  Pickover){
            window.setTitle("Pickover"+" a="+frame.getA()+", b="+frame.getB()+", c="+frame.getC()+", d="+frame.getD());
        }
        final JMenuBar menuBar;
        menuBar = new JMenuBar();
        JMenu jMenu1 = new JMenu(bundle.getString("Generated.Save"));
        JMenu jMenu2 = new JMenu(bundle.getString("Generated.SaveAll"));

        menuBar.add(jMenu1);
        menuBar.add(jMenu2);
        window.setJMenuBar(menuBar);
        window.setContentPane(contentPane);
        // Packing makes the window displayable, which AWT requires before createImage returns an
        // image rather than null, so this pack must stay ahead of the buffer creation.
        window.pack();
        // The 80 pixels added back match HenonMap, which passes its resolution minus 80, so the
        // buffer has the full requested size and the drawing keeps a 40-pixel margin on each side.
        buffer = contentPane.createImage(xx+80, yy+80);
        alg.draw(buffer.getGraphics());
        contentPane.add(new JLabel(new ImageIcon(buffer)));
        // Packing again fits the window to the label holding the finished image.
        window.pack();
        window.setResizable(false);
        window.setVisible(true);

        // This instance is not made visible here; it only serves as the parent handed to SaveFile
        // from the listeners.
        generated = this;

        // The menus have no items, so a mouse listener on each menu title makes a click act like a
        // button.
        jMenu1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jMenu1MouseClicked(evt);
            }
        });

        jMenu2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jMenu2MouseClicked(evt);
            }
        });


    }

    private void jMenu2MouseClicked(java.awt.event.MouseEvent evt) {
        // The image is handed over through the static setImg before the thread starts; the cast
        // requires createImage to have produced a BufferedImage.
        SaveFile.setImg((BufferedImage) buffer);
        new Thread(){
            @Override
            public void run() {
                // A null file skips writing the parameter text file; otherwise SaveFileTxt gets
                // the frame and its current algorithm index.
                File file = new SaveFile(generated).getFilename();
                System.out.println(file);
                if (file != null){
                    new SaveFileTxt(file,frame,frame.getIndex());
                }
            }
        }.start();
    }


    private void jMenu1MouseClicked(java.awt.event.MouseEvent evt) {
        // Same image hand-off as the save-all action, but only the image dialog runs and its
        // instance is not used afterwards.
        SaveFile.setImg((BufferedImage) buffer);
        new Thread(){
            @Override
            public void run() {
                SaveFile file = new SaveFile(generated);

            }
        }.start();
    }

}
