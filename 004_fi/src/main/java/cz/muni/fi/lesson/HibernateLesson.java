package cz.muni.fi.lesson;

import cz.muni.fi.exercise.DTD;
import cz.muni.fi.exercise.Schema;
import cz.muni.fi.exercise.XPath;
import cz.muni.fi.exercise.XQuery;
import cz.muni.fi.exercise.XSL;

import java.io.Serializable;

/**
 * Represents a lesson with programming wrapper.
 *
 */
public class HibernateLesson implements Serializable {

    private int ID;
    private String title;
    private LessonType lessonType;
    private String text;
    
    private enum LessonType {
        dtd, xsl, xpath, schema, xquery
    }

    /**
     * Returns ID of lesson.
     * 
     * @return ID of lesson.
     */
    public int getID() {
        return ID;
    }

    /**
     * Sets ID of lesson.
     * 
     * @param ID ID of lesson.
     */
    public void setID(int ID) {
        this.ID = ID;
    }

    /**
     * Returns lesson's title.
     * 
     * @return lesson's title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets lesson's title.
     * 
     * @param title lesson's title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns lesson's text.
     * 
     * @return lesson's text
     */
    public String getText() {
        return text;
    }

    /**
     * Sets lesson's text.
     * 
     * @param text lesson's text
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns lesson's type.
     * 
     * @return lesson's type
     */
    public String getLessonType() {
        return lessonType.toString();
    }

    /**
     * Sets lesson's type.
     * 
     * @param lessonType lesson's type
     */
    public void setLessonType(String lessonType) {
        if (lessonType.equals("dtd")) {
            this.lessonType = LessonType.dtd;
        } else if (lessonType.equals("xsl")) {
            this.lessonType = LessonType.xsl;
        } else if (lessonType.equals("xpath")) {
            this.lessonType = LessonType.xpath;
        } else if (lessonType.equals("schema")) {
            this.lessonType = LessonType.schema;
        } else if (lessonType.equals("xquery")) {
            this.lessonType = LessonType.xquery;
        } else {
            this.lessonType = null;
        }
    }

    /**
     * Returns lesson's wrapper class.
     * 
     * @return lesson's wrapper class
     */
    public Class getLessonClass() {
        if (this.getLessonType().equals("dtd")) {
            return DTD.class;
        } else if (this.getLessonType().equals("xsl")) {
            return XSL.class;
        } else if (this.getLessonType().equals("xpath")) {
            return XPath.class;
        } else if (this.getLessonType().equals("schema")) {
            return Schema.class;
        } else if (this.getLessonType().equals("xquery")) {
            return XQuery.class;
        } else {
            return null;
        }
    }
}
