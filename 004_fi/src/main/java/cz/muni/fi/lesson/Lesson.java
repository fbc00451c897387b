/*
 * Shows the lesson whose type comes from the "type" page parameter: its title, its text rendered
 * as markup, a link to EditLesson carrying the lesson's id, and one numbered link for each
 * exercise of the same type. The exercise list is queried from Data each time its model is read,
 * so each render reflects the current database rows.
 */
package cz.muni.fi.lesson;

import cz.muni.fi.exercise.HibernateExercise;
import cz.muni.fi.hibernate.Data;
import cz.muni.fi.wicket.AddExercise;
import cz.muni.fi.wicket.BasePage;

import java.io.Serializable;
import java.util.List;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.request.mapper.parameter.PageParameters;

/**
 * Page with lesson's text and stating of available exercises.
 *
 */
public final class Lesson extends BasePage implements Serializable {

    private String title;
    private String text;

    /**
     * Creates a lesson page.
     * @param parameters page parameters
     */
    public Lesson(final PageParameters parameters) {

        Data d = new Data();
        // Data.getLesson returns a new empty HibernateLesson when no row matches, and the last row
        // when several rows match.
        final HibernateLesson lesson = d.getLesson(parameters.get("type").toOptionalString());
        // Copied into fields once at construction so the "title" and "text" property models
        // resolve them; later database changes are not shown on this page instance.
        title = lesson.getTitle();
        text = lesson.getText();

        add(new Label("title", new PropertyModel(this, "title")));
        // With escaping off, the stored lesson text is written into the page as HTML rather than
        // shown as literal text.
        add(new Label("text", new PropertyModel(this, "text")).setEscapeModelStrings(false));
        add(new BookmarkablePageLink<EditLesson>("edit", EditLesson.class, new PageParameters().add("id", lesson.getID())));

        IModel<List<HibernateExercise>> hibernateExerciseListModel = new PropertyModel<List<HibernateExercise>>(this, "exerciseList") {
            // The override re-runs the query on every read and ignores the "exerciseList"
            // expression; listAll matches exercise_type with LIKE against the lesson type.
            @Override
            public List<HibernateExercise> getObject() {
                Data d = new Data();
                return d.listAll(lesson.getLessonType());
            }
        };


        ListView<HibernateExercise> exerciseListView = new ListView<HibernateExercise>("exerciseList", hibernateExerciseListModel) {
            @Override
            protected void populateItem(ListItem item) {
                HibernateExercise e = (HibernateExercise) item.getModelObject();

                // The target page is chosen by type; for example, "xpath" maps to XPath.class. The
                // exercise's id is passed as "id".
                BookmarkablePageLink link = new BookmarkablePageLink("link", lesson.getLessonClass(), new PageParameters().set("id", e.getID()));
                // The index is zero-based, so the first item is labelled "Cvičení 1.".
                link.add(new Label("exercise", "Cvičení " + (item.getIndex() + 1) + "."));
                item.add(link);
            }
        };
        add(exerciseListView);
        add(new BookmarkablePageLink("add", AddExercise.class));

    }
}
