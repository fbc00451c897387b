package cz.muni.fi.bronchusio.loader.processor;

import cz.muni.fi.bronchusio.common.FileWork;
import cz.muni.fi.bronchusio.common.Utility;
import cz.muni.fi.ims.AbstractIMSTag;
import cz.muni.fi.ims.Order;
import cz.muni.fi.ims.Params;
import cz.muni.fi.ims.Section;
import cz.muni.fi.ims.Selection;
import cz.muni.fi.ims.SelectionOrdering;

import java.util.ArrayList;
import java.util.List;

/**
 * Section processor
 * 
 */
public class SectionProcessor extends AbstractLoaderProcessor {
    
    /**
     * Creates a new instance of SectionProcessor
     *
     * @param sectionToProcess IMS section which will be processed
     * @param codeTable code table used by text in data
     */
    public SectionProcessor(Section sectionToProcess, String codeTable) {
        super(sectionToProcess, codeTable);
    }
    
    /**
     * Creates a new instance of SectionProcessor
     *
     * @param sectionToProcess IMS section which will be processed
     * @param codeTable code table used by text in data
     * @param fileWork object with all filesystem methods included
     */
    public SectionProcessor(Section sectionToProcess, String codeTable, FileWork fileWork) {
        super(sectionToProcess, codeTable, fileWork);
    }
    
    /**
     * Creates a new instance of SectionProcessor
     *
     * @param sectionToProcess IMS section which will be processed
     * @param codeTable code table used by text in data
     * @param globalInfo Global info about IMS document
     * @param fileWork object with all filesystem methods included
     */
    public SectionProcessor(Section sectionToProcess, String codeTable, GlobalInfo globalInfo, FileWork fileWork) {
        super(sectionToProcess, codeTable, globalInfo, fileWork);
    }
    
    /**
     * If there are some information about selections in selection and
     * ordering then process this selections and save result to bronchus.Section
     *
     * @param qs basic object representing one section of QTI document
     * @param so object representings set of selection and ordering tags
     */
    private void processSelection(cz.muni.fi.bronchus.questions.Section qs, SelectionOrdering so) {
        // Only the first selection tag is read. Indices into the IMS tags here are 1-based.
        Selection selection = so.getSelection(1);
        if (selection != null) {
            Params prms= selection.getSelectionNumber();
            if (prms != null) {
                // A value that does not parse, including a missing one (Integer.parseInt rejects
                // null too), is stored as -1 and the load goes on.
                int rndCount = -1;
                try {
                    rndCount = Integer.parseInt(prms.getValue());
                } catch (NumberFormatException e) {
                }
                qs.setCountOfRandomItems(rndCount);
            }
            prms = selection.getSelectionMetadata();
            if (prms != null) {
                // Only metadata named qmd_topic, compared ignoring case, becomes the topic. Other
                // metadata names are ignored.
                if (prms.getAttValue("mdname").equalsIgnoreCase("qmd_topic")) {
                    String topic = prms.getValue();
                    qs.setTopic(topic);
                }
            }
        }
    }
    
    /**
     * If there are some information about ordering in selection and
     * ordering then process this ordering and save result to bronchus.Section
     *
     * @param qs basic object representing one section of QTI document
     * @param so object representings set of selection and ordering tags
     */
    private void processOrdering(cz.muni.fi.bronchus.questions.Section qs, SelectionOrdering so) {
        Order order = so.getOrder(1);
        if (order != null) {
            // Order type is 1 for "random" in any letter case and 0 for every other value.
            int orderType = (order.getParams().getAttValue("order_type").equalsIgnoreCase("random") ? 1 : 0);
            qs.setType(orderType);
        }
    }
    
    /**
     * Method which will really perform process of whole section
     *
     * @param sec section which will be processed
     * @return basic object representing QTI section
     */
    private cz.muni.fi.bronchus.questions.Section processThisSection(Section sec) {
        cz.muni.fi.bronchus.questions.Section qs = null;
        if (sec != null) {
            qs = new cz.muni.fi.bronchus.questions.Section();
            Params params = sec.getDuration();
            if (params != null) { //duration has been found
                String isoDuration = params.getValue();
                String duration = Utility.getDurationFromISO(isoDuration); //convert ISO format of duration to long version
                qs.setDuration(duration);
                // An empty converted duration counts as no duration, so the global flag is raised
                // only for a real value.
                if (!duration.equals("")) {
                    globalInfo.setDurationPresented(true);
                }
            }
            SelectionOrdering so = sec.getSelectionOrdering();
            if (so != null) {
                // there is set of information about selection and ordering
                processSelection(qs, so);
                processOrdering(qs, so);
            }
            List data = new ArrayList();
            // Sections and items have separate 1-based counters because getSection and getItem
            // index each kind on its own. The n-th "item" child in document order is getItem(n).
            // Mixed children keep their document order in data.
            int sectionNum = 1; //counter of sections
            int itemNum = 1; //counter of items
            Params child = null;
            for (int childNum = 1; (child = sec.getChildInOrder(childNum)) != null; childNum++) {
                String childName = child.getName();
                boolean isSection = childName.equalsIgnoreCase("section");
                boolean isItem = childName.equalsIgnoreCase("item");
                // Children with any other name are skipped without advancing either counter.
                if (isSection || isItem) {
                    AbstractIMSTag childIMSTag = (isItem ? sec.getItem(itemNum++) : sec.getSection(sectionNum++));
                    LoaderProcessor lProcessor = LoaderProcessorFactory.getLoaderProcessor(childIMSTag, defaultCodeTable, globalInfo, fileWork);
                    Object obj = lProcessor.process();
                    // Children whose processor returns null are dropped, not stored as null
                    // entries.
                    if (obj != null) {
                        data.add(obj);
                    }
                }
            }
            qs.addAll(data);
        }
        return qs;
    }
    
    /**
     * Method which will really perform process of whole section
     *
     * @return basic object representing QTI section
     */
    public Object process() {
        // Returns null rather than throwing when no tag is set or the tag is not a Section.
        if (imsTagToProcess == null) { //IMS tag to process not set
            return null;
        }
        if (!(imsTagToProcess instanceof Section)) { //IMS tag to process is not type of section
            return null;
        }
        Section sec = (Section) imsTagToProcess;
        return processThisSection(sec);
    }
}
