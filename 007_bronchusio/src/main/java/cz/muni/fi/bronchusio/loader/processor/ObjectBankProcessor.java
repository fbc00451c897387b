package cz.muni.fi.bronchusio.loader.processor;

import cz.muni.fi.bronchusio.common.FileWork;

import java.util.ArrayList;
import java.util.List;

/**
 * A class implementing processing of cz.muni.fi.ims.ObjectBank tag.
 */
public class ObjectBankProcessor extends AbstractLoaderProcessor {

    /**
     * Creates a new instance of this class.
     *
     * @param objectBankToProcess IMS tag, which should be processed.
     * @param defaultCodeTable Character table, which should be used for this file.
     */
    public ObjectBankProcessor(cz.muni.fi.ims.ObjectBank objectBankToProcess, String defaultCodeTable) {
        super(objectBankToProcess, defaultCodeTable);
    }

    public ObjectBankProcessor(cz.muni.fi.ims.ObjectBank objectBankToProcess, String defaultCodeTable,
                               FileWork fileWork) {
        super(objectBankToProcess, defaultCodeTable, fileWork);
    }

    /**
     * Private process for processing one {@code cz.muni.fi.ims.Objectbank}.
     *
     * @param bank Object bank, which needs to be processed.
     * @return Processed ObjectBank object.
     */
    private cz.muni.fi.bronchus.questions.ObjectBank processThisObjectBank(cz.muni.fi.ims.ObjectBank bank) {
        // Returns null only when bank is null; an empty bank yields an empty ObjectBank.
        cz.muni.fi.bronchus.questions.ObjectBank qob = null;
        if (bank != null) {
            qob = new cz.muni.fi.bronchus.questions.ObjectBank();
            List data = new ArrayList();
            // Sections and items are numbered separately, in the order they appear
            int sectionNum = 1;
            int itemNum = 1;
            cz.muni.fi.ims.Params child = null;
            // Children are read in document order, starting at 1. The first null ends the loop.
            for (int childNum = 1; (child = bank.getChildInOrder(childNum)) != null; childNum++) {
                final String childName = child.getName();
                final boolean isSection = childName.equalsIgnoreCase("section");
                final boolean isItem = childName.equalsIgnoreCase("item");
                // Children other than sections and items are skipped and advance neither counter.
                if (isSection || isItem) {
                    cz.muni.fi.ims.AbstractIMSTag childIMSTag = null;
                    if (isItem) {
                        childIMSTag = bank.getItem(itemNum++);
                    } else {
                        childIMSTag = bank.getSection(sectionNum++);
                    }
                    // The three-argument factory call gives each child a fresh GlobalInfo, so
                    // flags set while processing the bank's contents are not collected here.
                    LoaderProcessor lProcessor = LoaderProcessorFactory.getLoaderProcessor(childIMSTag, 
                            defaultCodeTable, fileWork);
                    Object obj = lProcessor.process();
                    // Children that process to null are dropped. The rest keep document order, and
                    // sections stay whole rather than being flattened.
                    if (obj != null) {
                        data.add(obj);
                    }
                }
            }
            qob.addAll(data);
        }
        return qob;
    }

    public Object process() {
        // Returns null for a missing tag or a tag of another type.
        if (imsTagToProcess == null) {
            return null;
        } else if (!(imsTagToProcess instanceof cz.muni.fi.ims.ObjectBank)) {
            return null;
        }
        cz.muni.fi.ims.ObjectBank bank = (cz.muni.fi.ims.ObjectBank)imsTagToProcess;
        return processThisObjectBank(bank);
    }
}
