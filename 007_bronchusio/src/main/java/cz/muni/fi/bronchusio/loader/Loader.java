package cz.muni.fi.bronchusio.loader;

import cz.muni.fi.bronchus.questions.Assessment;
import cz.muni.fi.bronchus.questions.ObjectBank;
import cz.muni.fi.bronchus.questions.Question;
import cz.muni.fi.bronchus.questions.Repository;
import cz.muni.fi.bronchus.questions.Section;
import cz.muni.fi.bronchusio.common.FileWork;
import cz.muni.fi.bronchusio.common.Utility;
import cz.muni.fi.bronchusio.loader.processor.LoaderProcessor;
import cz.muni.fi.bronchusio.loader.processor.LoaderProcessorFactory;
import cz.muni.fi.ims.NonIMSXMLException;
import cz.muni.fi.ims.QTI;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * A class which is able to load ims qti xml files.
 */
public class Loader {

    /**
     * Encoding of the most recently parsed file. Every initLoad call overwrites it, and processors
     * created afterwards receive this value.
     */
    private String defaultCodeTable;

    /**
     * Private method, which makes a list of question objects only. Linearizes all the question objects from
     * nested sections to one layer.
     * @param data Data to be processed.
     * @return List of questions, which was presented at given {@literal data}.
     */
    private List getOnlyQuestions(List data) {
        // Walks depth-first, so questions keep their document order. Entries that are neither
        // Section nor Question are dropped, and an empty list yields an empty result.
        List onlyQuestions = new ArrayList();
        for (int i = 0; i < data.size(); i++) {
            Object obj = data.get(i);
            if (obj instanceof Section) {
                Section qs = (Section)obj;
                // Recursion depth equals the nesting depth of the sections.
                onlyQuestions.addAll(getOnlyQuestions(qs.getData()));
            } else if (obj instanceof Question) {
                onlyQuestions.add((Question)obj);
            }
        }
        return onlyQuestions;
    }

    /**
     * Initializes loading qti xml file. Parses it to qti object structure.
     *
     * @param file QTI file.
     * @param fileWork   The instance of {@see FileWork}, whose path is set to the directory of the file.
     * @return Built qti object structure, which represents original qti xml file.
     * @throws NonIMSXMLException Thrown, when the qti xml is not valid.
     * @throws FileNotFoundException Thrown, when file, which needs to be loaded, is not found.
     */
    private QTI initLoad(final File file, final FileWork fileWork) throws NonIMSXMLException, FileNotFoundException {
        // The path is set before parsing, so the FileWork handed to every processor of this file
        // works in the file's directory. For a file name without a parent, getParent returns null
        // and that null is passed on.
        final String loadDir = file.getParent();
        fileWork.setPath(loadDir);
        final QTI qti = new QTI(file);
        // Kept in a field, so load and importQuestions pass on the encoding of the file just
        // parsed.
        defaultCodeTable = qti.getXMLEncoding();
        return qti;
    }

    /**
     * Imports questions from any given IMS QTI XML file. Questions nested in sections are flattened into one list.
     * @param file QTI file.
     * @return A list of questions.
     * @throws NonIMSXMLException Thrown, when the qti xml is not valid.
     * @throws FileNotFoundException Thrown, when file, which needs to be loaded, is not found.
     */
    public List importQuestions(final File file) throws NonIMSXMLException, FileNotFoundException {
        final List questionList = new ArrayList();
        final FileWork fileWork = new FileWork();
        final QTI qti = initLoad(file, fileWork);
        // Sections and items have separate 1-based counters, so the n-th section child in document
        // order maps to getSection(n). Children with other names advance neither counter.
        int sectionNum = 1;
        int itemNum = 1;
        cz.muni.fi.ims.Params child = null;
        // Children are read in document order, starting at 1. The first null ends the loop.
        for (int childNum = 1; (child = qti.getChildInOrder(childNum)) != null; childNum++)
        {
            final String childName = child.getName();
            final boolean isAssessment = childName.equalsIgnoreCase("assessment");
            final boolean isObjectBank = childName.equalsIgnoreCase("objectbank");
            final boolean isSection = childName.equalsIgnoreCase("section");
            final boolean isItem = childName.equalsIgnoreCase("item");
            cz.muni.fi.ims.AbstractIMSTag imsTag = null;
            if (isAssessment) {
                imsTag = qti.getAssessment();
            } else if (isObjectBank) {
                imsTag = qti.getObjectBank();
            } else if (isSection) {
                imsTag = qti.getSection(sectionNum++);
            } else if (isItem) {
                imsTag = qti.getItem(itemNum++);
            }
            if (imsTag != null) {
                LoaderProcessor lProcessor = LoaderProcessorFactory.getLoaderProcessor(imsTag, defaultCodeTable,
                        fileWork);
                Object obj = lProcessor.process();
                if (obj != null) {
                    if (isAssessment) {
                        Assessment qa = (Assessment)obj;
                        questionList.addAll(getOnlyQuestions(qa.getData()));
                    } else if (isObjectBank) {
                        ObjectBank qob = (ObjectBank)obj;
                        questionList.addAll(getOnlyQuestions(qob.getData()));
                    } else if (isSection) {
                        Section qs = (Section)obj;
                        // Wrapping the section in a list lets getOnlyQuestions recurse into it and
                        // flatten its nested sections.
                        List data = new ArrayList();
                        data.add(qs);
                        questionList.addAll(getOnlyQuestions(data));
                    } else {
                        // Only items reach this branch, and the processed item is added as it is.
                        questionList.add(obj);
                    }
                }
            }
        }
        return questionList;
    }

    /**
     * Method to load whole qti xml to application.
     *
     * @param file QTI file.
     * @return The instance of {@see Repository}.
     * @see ObjectBank
     * @see Assessment
     * @throws CreatedByOtherToolException Thrown, when assessment was not created by Bronchus, or the file
     * contains neither an assessment nor an object bank.
     * @throws NonIMSXMLException Thrown, when the qti xml is not valid.
     * @throws FileNotFoundException Thrown, when file, which needs to be loaded, is not found.
     */
    public Repository load(final File file) throws CreatedByOtherToolException, NonIMSXMLException, FileNotFoundException {
        final FileWork fileWork = new FileWork();
        final QTI qti = initLoad(file, fileWork);
        final cz.muni.fi.ims.Assessment assessment = qti.getAssessment();
        final cz.muni.fi.ims.ObjectBank bank = qti.getObjectBank();
        // An assessment takes precedence. The object bank is read only when the file has no
        // assessment.
        if (assessment != null) {
            // The vendor metadata must match "Bronchus" exactly, case included.
            if (!Utility.loadMetadata(assessment, "qmd_toolvendor").equals("Bronchus")) {
                throw new CreatedByOtherToolException();
            }
            LoaderProcessor lProcessor = LoaderProcessorFactory.getLoaderProcessor(assessment, defaultCodeTable,
                    fileWork);
            Assessment qa = (Assessment)lProcessor.process();
            return qa;
        } else if (bank != null) {
            // This parses the file a second time and collects questions from every top-level
            // object bank, section and item. Section structure is flattened, so no sections remain
            // in the returned bank.
            List questionList = importQuestions(file);
            ObjectBank qob = new ObjectBank();
            qob.addAll(questionList);
            return qob;
        }
        // Reached only when the file has neither an assessment nor an object bank.
        throw new CreatedByOtherToolException();
    }

}
