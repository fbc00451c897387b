/*
 * Stores one lesson's id, title, text and type, and maps the type to the page class that shows
 * exercises of that type. setLessonType accepts only the five lowercase names dtd, xsl, xpath,
 * schema and xquery, and stores null for any other string. getLessonType and getLessonClass both
 * read that field, so they only work once a known type has been set.
 */
package cz.muni.fi.lesson;

import cz.muni.fi.exercise.DTDPage;
import cz.muni.fi.exercise.XPathPage;
import cz.muni.fi.exercise.XQueryPage;
import cz.muni.fi.exercise.XSDSchemaPage;
import cz.muni.fi.exercise.XSLPage;

import java.io.Serializable;

public class Lesson implements Serializable {

    private int ID;
    private String title;
    private Lesson.LessonType lessonType;
    private String text;
    
    /**
     * The constant names are also the strings stored and compared, because getLessonType returns
     * the constant's toString().
     */
    private enum LessonType {
        dtd,
        xsl,
        xpath,
        schema,
        xquery,
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
    
    /**
     * Throws NullPointerException when the type was never set or was set to an unknown string,
     * since the field is null then.
     */
    public String getLessonType() {
        return lessonType.toString();
    }

    /**
     * Matching is exact and case-sensitive, so "DTD" stores null; a null argument throws
     * NullPointerException from equals.
     */
    public void setLessonType(String lessonType) {
        if (lessonType.equals("dtd")) {
            this.lessonType = Lesson.LessonType.dtd;
        } else if (lessonType.equals("xsl")) {
            this.lessonType = Lesson.LessonType.xsl;
        } else if (lessonType.equals("xpath")) {
            this.lessonType = Lesson.LessonType.xpath;
        } else if (lessonType.equals("schema")) {
            this.lessonType = Lesson.LessonType.schema;
        } else if (lessonType.equals("xquery")) {
            this.lessonType = Lesson.LessonType.xquery;
        } else {
            this.lessonType = null;
        }
    }
    
    /**
     * Reads the type through getLessonType, so an unset type throws here; for example "schema"
     * gives XSDSchemaPage.class.
     */
    public Class getLessonClass() {
        if (getLessonType().equals("dtd")) {
            return DTDPage.class;
        }
        if (getLessonType().equals("xsl")) {
            return XSLPage.class;
        }
        if (getLessonType().equals("xpath")) {
            return XPathPage.class;
        }
        if (getLessonType().equals("schema")) {
            return XSDSchemaPage.class;
        }
        if (getLessonType().equals("xquery")) {
            return XQueryPage.class;
        }
        return null;
    }
}
