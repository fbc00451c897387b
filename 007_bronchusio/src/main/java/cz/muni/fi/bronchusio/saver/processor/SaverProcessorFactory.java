package cz.muni.fi.bronchusio.saver.processor;

import cz.muni.fi.bronchus.questions.Assessment;
import cz.muni.fi.bronchus.questions.ObjectBank;
import cz.muni.fi.bronchus.questions.Question;
import cz.muni.fi.bronchus.questions.Section;
import cz.muni.fi.bronchusio.common.FileWork;

/**
 * Saver processor factory
 *
 * 
 */
public class SaverProcessorFactory {
    
    
    /**
     * Get the instance of SaverProcessor class
     *
     * @param obj object which will be processed
     * @param codeTable code table used by text in object
     * @return new saver processor for obj or null if the obj is not of any supported type
     */
    public static SaverProcessor getSaverProcessor(Object obj, String codeTable) {
        // Returns null for any type other than these four. The checks run in this order, so the
        // first matching type decides the processor.
        SaverProcessor saverProcessor = null;
        if (obj instanceof Assessment) {
            saverProcessor = new AssessmentProcessor((Assessment) obj, codeTable);
        } else if (obj instanceof ObjectBank) {
            saverProcessor = new ObjectBankProcessor((ObjectBank) obj, codeTable);
        } else if (obj instanceof Section) {
            saverProcessor = new SectionProcessor((Section) obj, codeTable);
        } else if (obj instanceof Question) {
            saverProcessor = new QuestionProcessor((Question) obj, codeTable);
        }
        return saverProcessor;
    }
    
    /**
     * Get the instance of SaverProcessor class
     *
     * @param obj object which will be processed
     * @param codeTable code table used by text in object
     * @param fileWork object with all filesystem methods included
     * @return new saver processor for obj or null if the obj is not of any supported type
     */
    public static SaverProcessor getSaverProcessor(Object obj, String codeTable, FileWork fileWork) {
        // Same dispatch as above, but every processor shares the given FileWork instead of
        // creating its own.
        SaverProcessor saverProcessor = null;
        if (obj instanceof Assessment) {
            saverProcessor = new AssessmentProcessor((Assessment) obj, codeTable, fileWork);
        } else if (obj instanceof ObjectBank) {
            saverProcessor = new ObjectBankProcessor((ObjectBank) obj, codeTable, fileWork);
        } else if (obj instanceof Section) {
            saverProcessor = new SectionProcessor((Section) obj, codeTable, fileWork);
        } else if (obj instanceof Question) {
            saverProcessor = new QuestionProcessor((Question) obj, codeTable, fileWork);
        }
        return saverProcessor;
    }
    
    /**
     * Get the instance of SaverProcessor class
     *
     * @param obj object which will be processed
     * @param codeTable code table used by text in object
     * @param scoreModel score model
     * @param fileWork object with all filesystem methods included
     * @return new saver processor for obj or null if the obj is not of any supported type
     */
    public static SaverProcessor getSaverProcessor(Object obj, String codeTable, ScoreModel scoreModel, FileWork fileWork) {
        // Only Section and Question processors receive the score model. Assessment and ObjectBank
        // processors get a fresh default one from AbstractSaverProcessor, because their
        // constructors pass no score model.
        SaverProcessor saverProcessor = null;
        if (obj instanceof Assessment) {
            saverProcessor = new AssessmentProcessor((Assessment) obj, codeTable, fileWork);
        } else if (obj instanceof ObjectBank) {
            saverProcessor = new ObjectBankProcessor((ObjectBank) obj, codeTable, fileWork);
        } else if (obj instanceof Section) {
            saverProcessor = new SectionProcessor((Section) obj, codeTable, scoreModel, fileWork);
        } else if (obj instanceof Question) {
            saverProcessor = new QuestionProcessor((Question) obj, codeTable, scoreModel, fileWork);
        }
        return saverProcessor;
    }
}
