package cz.muni.fi.wicket;

import org.apache.wicket.markup.html.basic.Label;

/**
 * Home page with the welcome text; also the sign-in page (the sign-in panel is on every page).
 */
public class HomePage extends BasePage {

    public HomePage() {
        add(new Label("welcome", "Vítejte v podpůrném nástroji pro výuku značkovacích jazyků. "
                + "V menu vyberte lekci (DTD, XSD schéma, XPath, XQuery, XSL); cvičení může řešit přihlášený uživatel."));
    }
}
