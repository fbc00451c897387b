/*
 * Shows the lesson whose type is given by the "type" page parameter. It displays the title, the
 * text rendered as markup, and a numbered link to each exercise of that type. Title and text are
 * copied into fields once at construction, while the exercise list is queried again through
 * ExerciseManager on every render. The edit link and the add-exercise container appear only to
 * signed-in teachers, checked through SignInSession.
 */
package cz.muni.fi.lesson;

import cz.muni.fi.exercise.Exercise;
import cz.muni.fi.exercise.ExerciseManager;
import cz.muni.fi.wicket.AddExercisePage;
import cz.muni.fi.wicket.BasePage;
import cz.muni.fi.wicket.SignInSession;

import java.io.Serializable;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.Session;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.request.mapper.parameter.PageParameters;

public final class LessonPage extends BasePage implements Serializable {

    private String title;

    private String text;

    public LessonPage(final PageParameters parameters) {

        LessonManager lessonManager = new LessonManager();
        
        // The result is used right away, so the lookup must find a lesson for the given type.
        final Lesson lesson = lessonManager.getLesson(parameters.get("type").toOptionalString());
        
        title = lesson.getTitle();
        text = lesson.getText();

        // The labels read these fields, so later changes to the stored lesson appear only on a new
        // page instance.
        add(new Label("title", new PropertyModel(this, "title")));
      
        // With escaping off, the lesson text is written out as HTML, so its markup is rendered
        // rather than shown literally.
        add(new Label("text", new PropertyModel(this, "text")).setEscapeModelStrings(false));
            
        // Passes the lesson id and its type under "responssPage", so LessonEditPage can load the
        // lesson and send the user back to this type afterwards.
        add(new BookmarkablePageLink("edit", LessonEditPage.class, new PageParameters().add("id", lesson.getID()).add("responssPage", lesson.getLessonType()))
        {

            @Override
            public boolean isVisible()
            {
                SignInSession session = (SignInSession) Session.get();
                if (session != null && session.getUser() != null) {
                    // Compares the string form of the roles object with "TEACHER", whereas the add
                    // container below asks isTeacher() instead.
                    return session.getUser().getRoles().toString().equals("TEACHER");
                } else {
                    return false;
                }
            }
        });

        // The path "exerciseList" is never resolved because getObject is overridden; each call
        // runs a fresh query for the lesson's type, so newly added exercises show up.
        PropertyModel hibernateExerciseListModel = new PropertyModel(this, "exerciseList") {

            @Override
            public Object getObject() {
                ExerciseManager manager = new ExerciseManager();
                return manager.listAllExercises(lesson.getLessonType());
            }
        };
        add(new ListView("exerciseList", hibernateExerciseListModel) {

            @Override
            protected void populateItem(ListItem item) {
                Exercise e = (Exercise) item.getModelObject();
                // Each link targets the page class for the lesson type; for example, an xpath
                // lesson links to XPathPage with the exercise id.
                BookmarkablePageLink link = new BookmarkablePageLink("link", lesson.getLessonClass(), new PageParameters().set("id", e.getID()));
                // Numbering follows list position from 1 and not the exercise id, so the third
                // item reads "Cvičení 3.".
                link.add(new Label("exercise","Cvičení " + String.valueOf(item.getIndex() + 1) + "."));
                item.add(link);
            }
        });
        
        // Holding the add link inside this container means that hiding the container also hides
        // the link.
        add(new MarkupContainer("addContainer") {

            @Override
            public boolean isVisible()
            {
                SignInSession session = (SignInSession) Session.get();
                if (session != null && session.getUser() != null) {
                    return session.getUser().isTeacher();
                } else {
                    return false;
                }
            }
        }.add(new BookmarkablePageLink("add", AddExercisePage.class)));
    }
}
