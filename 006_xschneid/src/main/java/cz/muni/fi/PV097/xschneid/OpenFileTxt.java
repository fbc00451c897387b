/*
 * Lets the user pick a text file and loads fractal parameters from it into the main Frame. The
 * first line names the attractor, and the following two or four lines hold the parameters as
 * decimal numbers. From those lines it works out the largest count of decimal places and sets that
 * precision on the frame's spinner. It then sets the parameter values and finally the algorithm
 * index the frame uses to choose the attractor. An empty, truncated or unrecognised file leaves
 * the frame's parameters unchanged.
 */
package cz.muni.fi.PV097.xschneid;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JFileChooser;

/**
 *  Trieda pre otvorenie/nacitanie *txt suboru
 * <p>
 * Parametre fraktalu nacitane zo suboru sa nastavia vo frame.
 *
 */
public class OpenFileTxt extends JFileChooser{


    /**
     *  Instancia tridy <code>JFileChooser</code> urcena pre vyber entity pre otvorenie
     */
    private JFileChooser fc;
    /**
     *  typ String pre precitanie parametra a
     */
    private String a;
    /**
     *  typ String pre precitanie parametra b
     */
    private String b;
    /**
     *  typ String pre precitanie parametra c
     */
    private String c;
    /**
     *  typ String pre precitanie parametra d
     */
    private String d;
    /**
     *  pocet desatinnych cisel parametrov
     */
    private int pocet;
    /**
     *  pozicia poslednej desatinnej bodky v parametri
     */
    private int posledni;

    /** Konstruktor triedy <code>OpenFileTxt</code>, ktory sluzi pre nacitanie parametrov fraktalu zo suboru
     * <p>
     * Konstruktor postupne nacita parametre zo suboru, vypocita pocet desatinnych miest nacitanych cisel.
     * Tieto parametre nastavi vo frame.
     *
     * @param frame           sluzi na nastavenie nacitanych parametrov do frame.
     * @see Frame
     */
    public OpenFileTxt(Frame frame) {

        // Only the text-file filter is offered, because the accept-all filter is switched off on
        // the next line.
        addChoosableFileFilter(new TxtFilter());

        setAcceptAllFileFilterUsed(false);
        // Clearing RUN ends the preview loop that HenonMap.paintView keeps running while RUN is 1,
        // so no preview keeps drawing during loading.
        Frame.RUN = 0;
        // The open dialog is modal and blocks until the user approves or cancels; cancelling skips
        // all reading.
        int returnVal = showOpenDialog(frame);
        if (returnVal == JFileChooser.APPROVE_OPTION) {

            // Try-with-resources closes both the reader and the stream, including on the early
            // returns below.
            try (FileInputStream fin = new FileInputStream(getSelectedFile());
                 BufferedReader br = new BufferedReader(new InputStreamReader(fin))) {
                // A null first line means the file is empty, so nothing is set.
                String name = br.readLine();
                if (name == null) return;

                // Names match without regard to case, and at most one branch can match; an unknown
                // name sets nothing.
                if (name.equalsIgnoreCase("Clifford")) {
                    a = br.readLine();
                    b = br.readLine();
                    c = br.readLine();
                    d = br.readLine();
                    // Only the last line needs a null check, since once BufferedReader reaches the
                    // end every later readLine also returns null.
                    if (d == null) return;

                    // pocet becomes the largest length minus dot position over the four strings,
                    // that is the digits after the point plus one; for "1.25", 4 - 1 = 3, and for
                    // "0.123" it is 4, so the maximum is 4.
                    posledni = a.lastIndexOf(".");
                    pocet = a.length() - posledni;
                    posledni = b.lastIndexOf(".");
                    if ((b.length() - posledni) > pocet) pocet = (b.length() - posledni);
                    posledni = c.lastIndexOf(".");
                    if ((c.length() - posledni) > pocet) pocet = (c.length() - posledni);
                    posledni = d.lastIndexOf(".");
                    if ((d.length() - posledni) > pocet) pocet = (d.length() - posledni);


                    // Subtracting one turns that count into decimal places, 4 giving 3 in the
                    // example; a line that is not a number makes parseDouble throw
                    // NumberFormatException, which neither catch handles.
                    frame.setValueSpiner(pocet - 1);
                    frame.setA(Double.parseDouble(a));
                    frame.setB(Double.parseDouble(b));
                    frame.setC(Double.parseDouble(c));
                    frame.setD(Double.parseDouble(d));
                    // Index 0 selects Clifford; the other branches use 1 for Peter de Jong, 2 for
                    // Henon Map, 3 for Pickover and 4 for Svensson.
                    frame.setIndex(0);
                }
                if (name.equalsIgnoreCase("PeterdeJong")) {
                    a = br.readLine();
                    b = br.readLine();
                    c = br.readLine();
                    d = br.readLine();
                    if (d == null) return;

                    posledni = a.lastIndexOf(".");
                    pocet = a.length() - posledni;
                    posledni = b.lastIndexOf(".");
                    if ((b.length() - posledni) > pocet) pocet = (b.length() - posledni);
                    posledni = c.lastIndexOf(".");
                    if ((c.length() - posledni) > pocet) pocet = (c.length() - posledni);
                    posledni = d.lastIndexOf(".");
                    if ((d.length() - posledni) > pocet) pocet = (d.length() - posledni);


                    frame.setValueSpiner(pocet - 1);
                    frame.setA(Double.parseDouble(a));
                    frame.setB(Double.parseDouble(b));
                    frame.setC(Double.parseDouble(c));
                    frame.setD(Double.parseDouble(d));
                    frame.setIndex(1);
                }
                // Henon Map reads only two parameters, so C and D keep their previous values in
                // the frame.
                if (name.equalsIgnoreCase("HenonMap")) {
                    a = br.readLine();
                    b = br.readLine();
                    // As with d above, a null b also covers a missing a.
                    if (b == null) return;

                    posledni = a.lastIndexOf(".");
                    pocet = a.length() - posledni;
                    posledni = b.lastIndexOf(".");
                    if ((b.length() - posledni) > pocet) pocet = (b.length() - posledni);

                    // The precision and values are set in the same order as in the four-parameter
                    // branches.
                    frame.setValueSpiner(pocet - 1);
                    frame.setA(Double.parseDouble(a));
                    frame.setB(Double.parseDouble(b));
                    frame.setIndex(2);
                }
                if (name.equalsIgnoreCase("Pickover")) {
                    a = br.readLine();
                    b = br.readLine();
                    c = br.readLine();
                    d = br.readLine();
                    if (d == null) return;

                    posledni = a.lastIndexOf(".");
                    pocet = a.length() - posledni;
                    posledni = b.lastIndexOf(".");
                    if ((b.length() - posledni) > pocet) pocet = (b.length() - posledni);
                    posledni = c.lastIndexOf(".");
                    if ((c.length() - posledni) > pocet) pocet = (c.length() - posledni);
                    posledni = d.lastIndexOf(".");
                    if ((d.length() - posledni) > pocet) pocet = (d.length() - posledni);


                    frame.setValueSpiner(pocet - 1);
                    frame.setA(Double.parseDouble(a));
                    frame.setB(Double.parseDouble(b));
                    frame.setC(Double.parseDouble(c));
                    frame.setD(Double.parseDouble(d));
                    frame.setIndex(3);
                }
                if (name.equalsIgnoreCase("Svensson")) {
                    a = br.readLine();
                    b = br.readLine();
                    c = br.readLine();
                    d = br.readLine();
                    if (d == null) return;

                    posledni = a.lastIndexOf(".");
                    pocet = a.length() - posledni;
                    posledni = b.lastIndexOf(".");
                    if ((b.length() - posledni) > pocet) pocet = (b.length() - posledni);
                    posledni = c.lastIndexOf(".");
                    if ((c.length() - posledni) > pocet) pocet = (c.length() - posledni);
                    posledni = d.lastIndexOf(".");
                    if ((d.length() - posledni) > pocet) pocet = (d.length() - posledni);


                    frame.setValueSpiner(pocet - 1);
                    frame.setA(Double.parseDouble(a));
                    frame.setB(Double.parseDouble(b));
                    frame.setC(Double.parseDouble(c));
                    frame.setD(Double.parseDouble(d));
                    frame.setIndex(4);
                }


            } catch (FileNotFoundException ex) {
                // A missing file is only reported on the error stream, and the frame stays
                // unchanged.
                ex.printStackTrace();
            } catch (IOException ex) {
                // A read failure is likewise only reported; values set before the failure stay in
                // the frame.
                ex.printStackTrace();
            }
        }
    }
}
