package cz.muni.fi.wicket;

import cz.muni.fi.lesson.Lesson;
import cz.muni.fi.lesson.LessonManager;
import cz.muni.fi.lesson.LessonPage;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.request.mapper.parameter.PageParameters;

/**
 * Individual panels can be created or used to modularize page components. In
 * this example, the MenuPanel becomes part of the page when added to the page
 * with <code> add(new MenuPanel( "componentName" ) );</code> It is also
 * possible to nest panels.
 *
 */
public class MenuPanel extends Panel {

    /**
     * Constructor to create the panel with a given name.
     *
     * @param componentName Wicket component name
     */
    public MenuPanel(String componentName) {
        super(componentName);

        // na titulnu se odkazuje hlavni odkaz
        add(new BookmarkablePageLink("home", HomePage.class));

        // panel menu se doplni odkazi na stranky s konkretnimi typy lekci podle zaznamu v databazi
        PropertyModel listViewPropertyModel =
                new PropertyModel(this, "lessonList") {

                    @Override
                    public Object getObject() {
                        LessonManager lessonManager = new LessonManager();
                        return lessonManager.listAllLessons();
                    }
                };

        add(new ListView<Lesson>("lessonList", listViewPropertyModel) {

            @Override
            protected void populateItem(ListItem<Lesson> item) {
                Lesson l = (Lesson) item.getModelObject();
                BookmarkablePageLink link =
                        new BookmarkablePageLink("lessonLink", LessonPage.class,
                        new PageParameters().set("type", l.getLessonType()));

                link.add(new Label("lessonLinkText", l.getTitle()));
                item.add(link);
            }
        });
    }
}
