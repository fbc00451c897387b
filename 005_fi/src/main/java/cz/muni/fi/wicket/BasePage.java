package cz.muni.fi.wicket;

import org.apache.wicket.markup.html.WebPage;

/**
 *
 * A base page class which Master and Content Detail pages should extend as it
 * adds the header and footer panels.
 */
public abstract class BasePage extends WebPage {

    /**
     * Constructor which sets up component hierarchy. This is the same for all
     * pages that extend this base page.
     */
    public BasePage() {
        HeaderPanel hp = new HeaderPanel("header");
        hp.addTitle();
        add(hp);

        MenuPanel mp = new MenuPanel("menuPanel");
        add(mp);

        add(new TeacherPanel("teacherPanel"));
        add(new StudentPanel("studentPanel"));
        SignPanel sp = new SignPanel("signPanel");

        add(sp);

        FooterPanel fp = new FooterPanel("footer");
        fp.addFooter();
        add(fp);

    }
}
