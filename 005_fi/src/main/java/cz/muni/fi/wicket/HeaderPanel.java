package cz.muni.fi.wicket;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.html.panel.Panel;

/**
 * Individual panels can be created or used to modularize page components. In
 * this example, the HeaderPanel becomes part of the page when added to the page
 * with <code> add(new HeaderPanel( "componentName" ) );</code> It is also
 * possible to nest panels.
 *
 */
public class HeaderPanel extends Panel {

    private String title = "Podpůrný nástroj pro výuku značkovacích jazyků";

    /**
     * Constructor to create the panel with a given name.
     *
     * @param componentName Wicket component name
     */
    public HeaderPanel(String componentName) {
        super(componentName);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void addTitle() {
        addTitle(getTitle());
    }

    public void addTitle(String title) {
        setTitle(title);
        add(new BookmarkablePageLink("link", HomePage.class).add(new Label("text", getTitle())));
    }
}
