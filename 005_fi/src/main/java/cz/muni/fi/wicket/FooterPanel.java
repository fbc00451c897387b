/*
 * Panel holding the footer text; its label exists only after addFooter is called, and a second
 * call would add the same id again.
 */
package cz.muni.fi.wicket;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;

/**
 * Footer of every page, added as HeaderPanel is.
 */
public class FooterPanel extends Panel {

    private String footer = "Fakulta informatiky Masarykovy univerzity";

    public FooterPanel(String componentName) {
        super(componentName);
    }

    public void addFooter() {
        add(new Label("footer", footer));
    }
}
