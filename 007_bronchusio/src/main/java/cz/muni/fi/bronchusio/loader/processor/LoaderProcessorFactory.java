/*
 * Chooses the LoaderProcessor for an IMS tag by its runtime type: assessment, object bank, section
 * or item. Any other type, or null, yields null, so a caller that calls process() on the result
 * must pass one of those four. The three overloads differ only in how much shared state they hand
 * on: the code table alone, then a FileWork, then a GlobalInfo too.
 */
package cz.muni.fi.bronchusio.loader.processor;

import cz.muni.fi.bronchusio.common.FileWork;

/**
 * Class implementing factory for extracting loader processors according to given {@code AbstractIMSTag}.
 */
public class LoaderProcessorFactory {

    /**
     * The assessment and object bank processors built here get no FileWork or GlobalInfo, so each
     * creates a fresh one of both.
     */
    public static LoaderProcessor getLoaderProcessor(cz.muni.fi.ims.AbstractIMSTag imsTag, String defaultCodeTable) {
        LoaderProcessor loaderProcessor = null;
        if (imsTag instanceof cz.muni.fi.ims.Assessment) {
            loaderProcessor = new AssessmentProcessor((cz.muni.fi.ims.Assessment)imsTag, defaultCodeTable);
        } else if (imsTag instanceof cz.muni.fi.ims.ObjectBank) {
            loaderProcessor = new ObjectBankProcessor((cz.muni.fi.ims.ObjectBank)imsTag, defaultCodeTable);
        } else if (imsTag instanceof cz.muni.fi.ims.Section) {
            loaderProcessor = new SectionProcessor((cz.muni.fi.ims.Section)imsTag, defaultCodeTable);
        } else if (imsTag instanceof cz.muni.fi.ims.Item) {
            loaderProcessor = new ItemProcessor((cz.muni.fi.ims.Item)imsTag, defaultCodeTable);
        }
        return loaderProcessor;
    }

    /**
     * Passing the caller's FileWork lets processors resolve media against the directory that
     * Loader.initLoad set on it; for assessment and object bank processors, GlobalInfo still
     * starts fresh.
     */
    public static LoaderProcessor getLoaderProcessor(cz.muni.fi.ims.AbstractIMSTag imsTag,
                                                     String defaultCodeTable, FileWork fileWork) {
        LoaderProcessor loaderProcessor = null;
        if (imsTag instanceof cz.muni.fi.ims.Assessment) {
            loaderProcessor = new AssessmentProcessor((cz.muni.fi.ims.Assessment)imsTag, defaultCodeTable,
                    fileWork);
        } else if (imsTag instanceof cz.muni.fi.ims.ObjectBank) {
            loaderProcessor = new ObjectBankProcessor((cz.muni.fi.ims.ObjectBank)imsTag, defaultCodeTable,
                    fileWork);
        } else if (imsTag instanceof cz.muni.fi.ims.Section) {
            loaderProcessor = new SectionProcessor((cz.muni.fi.ims.Section)imsTag, defaultCodeTable,
                    fileWork);
        } else if (imsTag instanceof cz.muni.fi.ims.Item) {
            loaderProcessor = new ItemProcessor((cz.muni.fi.ims.Item)imsTag, defaultCodeTable, fileWork);
        }
        return loaderProcessor;
    }

    /**
     * The GlobalInfo reaches only section and item processors, so the flags they set collect in
     * the caller's instance. AssessmentProcessor reads those flags back after its sections are
     * processed. Assessment and object bank processors created here start with their own new
     * GlobalInfo.
     */
    public static LoaderProcessor getLoaderProcessor(cz.muni.fi.ims.AbstractIMSTag imsTag, String defaultCodeTable,
                                                     GlobalInfo globalInfo, FileWork fileWork) {
        LoaderProcessor loaderProcessor = null;
        if (imsTag instanceof cz.muni.fi.ims.Assessment) {
            loaderProcessor = new AssessmentProcessor((cz.muni.fi.ims.Assessment)imsTag,
                    defaultCodeTable, fileWork);
        } else if (imsTag instanceof cz.muni.fi.ims.ObjectBank) {
            loaderProcessor = new ObjectBankProcessor((cz.muni.fi.ims.ObjectBank)imsTag,
                    defaultCodeTable, fileWork);
        } else if (imsTag instanceof cz.muni.fi.ims.Section) {
            loaderProcessor = new SectionProcessor((cz.muni.fi.ims.Section)imsTag,
                    defaultCodeTable, globalInfo, fileWork);
        } else if (imsTag instanceof cz.muni.fi.ims.Item) {
            loaderProcessor = new ItemProcessor((cz.muni.fi.ims.Item)imsTag,
                    defaultCodeTable, globalInfo, fileWork);
        }
        return loaderProcessor;
    }

}
