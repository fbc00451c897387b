package cz.muni.fi.pb162.graphicalobjectexample.viewer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.application.FrameView;
import org.jdesktop.application.SingleFrameApplication;

/**
 * Main frame of the viewer: the displayer's canvas, and below it the description and the area of
 * the object last clicked.
 */
public class GraphicalObjectExampleView extends FrameView {

    public GraphicalObjectExampleView(SingleFrameApplication app, GraphicalObjectDisplayer displayer) {
        super(app);
        getFrame().setTitle("Graphical objects");

        displayer.getCanvas().setPreferredSize(new Dimension(600, 600));

        JPanel info = new JPanel(new GridLayout(2, 2));
        info.add(new JLabel("Description:"));
        info.add(displayer.getToStr());
        info.add(new JLabel("Area:"));
        info.add(displayer.getAreaField());

        JPanel main = new JPanel(new BorderLayout());
        main.add(displayer.getCanvas(), BorderLayout.CENTER);
        main.add(info, BorderLayout.SOUTH);
        setComponent(main);
    }
}
