/*
 * Writes a question Section into an IMS section element created under a QTI, Assessment,
 * ObjectBank or parent section tag. process picks the parent type and creates the child section,
 * then processThisSection fills in duration, section control, optional outcomes processing,
 * selection and ordering, child content and summary metadata. Child questions and sections go
 * through SaverProcessorFactory with the inherited codeTable and fileWork, so nested sections
 * recurse through this same class. The item count and nested-section flag are read back from the
 * built element, so they must be written after the child loop.
 */
package cz.muni.fi.bronchusio.saver.processor;

import cz.muni.fi.bronchus.questions.Question;
import cz.muni.fi.bronchus.questions.Section;
import cz.muni.fi.bronchusio.common.FileWork;
import cz.muni.fi.bronchusio.common.Utility;
import cz.muni.fi.ims.AbstractIMSTag;
import cz.muni.fi.ims.Assessment;
import cz.muni.fi.ims.BadIMSConstructionException;
import cz.muni.fi.ims.Item;
import cz.muni.fi.ims.ObjectBank;
import cz.muni.fi.ims.OutComesProcessing;
import cz.muni.fi.ims.QTI;
import cz.muni.fi.ims.QTIMetadata;
import cz.muni.fi.ims.RequiredAttributeMissingException;
import cz.muni.fi.ims.Selection;
import cz.muni.fi.ims.SelectionOrdering;
import cz.muni.fi.ims.WrongAttributeValueException;

import java.util.Vector;

/**
 * Processor that saves section object to IMS file.
 *
 */

public class SectionProcessor extends AbstractSaverProcessor {	
	
	public SectionProcessor(Section sectionToProcess, String charset) {
		super(sectionToProcess, charset);
	}

	public SectionProcessor(Section sectionToProcess, String charset, FileWork fileWork) {
		super(sectionToProcess, charset, fileWork);
	}

	public SectionProcessor(Section sectionToProcess,
			                String charset,
			                ScoreModel scoreModel,
			                FileWork fileWork) {
		super(sectionToProcess, charset, scoreModel, fileWork);
	}
	
	/**
	 * Method will process selection and save.
	 */
	private void processSelection(SelectionOrdering so, Section qs) throws WrongAttributeValueException,
	                                                                       RequiredAttributeMissingException {
		
		Selection selection = so.createSelection();
		int rndCount = qs.getCountOfRandomItems();
		// Only a positive count is written; zero or a negative value leaves the selection number
		// unset.
		if (rndCount > 0) {
			selection.setSelectionNumber(String.valueOf(rndCount));
		}
		
		String topic = qs.getTopic();
		if (topic != null) {
			selection.setSelectionMetadata(topic, "qmd_topic", "EQ");
		}
	}
	
	/**
	 * Method will process ordering and save.
	 */
	private void processOrdering(SelectionOrdering so, Section qs) throws RequiredAttributeMissingException {
		// Type 0 maps to Sequential and any other value, such as 1, maps to Random; the caller
		// never passes type -1 because processThisSection skips selection and ordering for it.
		String orderType = (qs.getType() == 0) ? "Sequential" : "Random";
		so.createOrder(orderType);											   
	}
	
	/**
	 * Method will process score model and make rules for section and scoremodel for items.
	 * @return new ScoreModel that will be applied
	 * to items in section.
	 */
	private ScoreModel processScoreModel(cz.muni.fi.ims.Section sec) throws WrongAttributeValueException,
                                                                            RequiredAttributeMissingException {

		// The outcomes processing element is named after the section's model, and saveScoreModel
		// writes that model's rules into it.
		OutComesProcessing ocp = sec.createOutComesProcessing(scoreModel.getModelName());
		Utility.saveScoreModel(scoreModel, ocp);
		
		String modelName = scoreModel.getModelName();
		int modelNum = scoreModel.getModelNum();
		ScoreModel itemScoreModel = null;
		// For example, modelNum 3 yields a CORRECT Boolean outcome defaulting to False with Set,
		// and modelNum 7 yields a SCORE Integer outcome starting at 0 with Add; both keep the
		// parent's model name and number.
		if (modelNum < 5) { //models below 5 use a boolean item outcome
			itemScoreModel = new ScoreModel("CORRECT", "Boolean", "False", null, null, modelName, modelNum, "Set");
		}
		else { //models from 5 up use an integer item score
			itemScoreModel = new ScoreModel("SCORE", "Integer", "0", null, null, modelName, modelNum, "Add");
		}
		return itemScoreModel;
	}
	
	/**
	 * Method will save a section with all its data.
	 * @throws BadIMSConstructionException 
	 */
	private void processThisSection(Section qs, cz.muni.fi.ims.Section sec) throws WrongAttributeValueException,
                                                                                    RequiredAttributeMissingException, BadIMSConstructionException {
		
		//duration of section
		String duration = qs.getDuration();
		// An empty ISO string means the duration could not be converted, and then no duration is
		// set on the element.
		String isoDuration = Utility.getDurationInISO(duration);
		if (!isoDuration.equals("")) {
			sec.setDuration(isoDuration);
		}
		
		QTIMetadata qmdata = sec.createQTIMetadata();
		sec.createSectionControl("No", "No", "No", "Candidate");
		
		ScoreModel itemScoreModel = null;
		// A model number of -1 marks no score model, so no outcomes processing is written and
		// items receive a default ScoreModel.
		if (scoreModel.getModelNum() != -1) { //some score model applied to section
			itemScoreModel = processScoreModel(sec);
		}
		else {  //no score model
			itemScoreModel = new ScoreModel();
		}
		
		// Type -1 means the section defines no selection or ordering, so no SelectionOrdering
		// element is created.
		if (qs.getType() != -1) { //selection and ordering defined for section
			SelectionOrdering so = sec.createSelectionOrdering(null);	
			
			processSelection(so, qs);
			processOrdering(so, qs);
		}
		
		Vector data = qs.getData();
		for (int i = 0; i < data.size(); i++) {
			Object obj = data.get(i);
			// Entries of any other type in the data vector are skipped.
			if ((obj instanceof Question) || (obj instanceof Section)) {
				// Questions receive the derived item model, while nested sections receive this
				// section's own model so they derive their own item model again.
				SaverProcessor sProcessor = SaverProcessorFactory.getSaverProcessor(obj, 
				                                                                    codeTable,
				                                                                    (obj instanceof Question) ? itemScoreModel : scoreModel,
				                                                                    fileWork);
				sProcessor.process(sec);
			}
		}
				
		//part of metadata
		Utility.saveMetadata(qmdata, "qmd_feedbackspermitted", "No");
		Utility.saveMetadata(qmdata, "qmd_hintspermitted", "No");
		Utility.saveMetadata(qmdata, "qmd_solutionspermitted", "No");
		int itemCount = 0;
		Item item = null;
		// getItem is one-based and counting stops at the first null; with items 1 to 3 present,
		// getItem(4) returns null and the count is 3.
		while ((item = sec.getItem(itemCount+1)) != null) {
			itemCount++;
		}
		Utility.saveMetadata(qmdata, "qmd_numberofitems", String.valueOf(itemCount));
		// Only the first nested section is checked, which is enough to decide between Yes and No.
		Utility.saveMetadata(qmdata, "qmd_sectionsincluded", (sec.getSection(1) != null) ? "Yes" : "No");		
	}
	
	/**
	 * imsTag must be qti, assessment, objectBank or section.
	 */
	public void process(AbstractIMSTag imsTag) throws WrongAttributeValueException,
                                                      RequiredAttributeMissingException,
                                                      BadIMSConstructionException {
		// A null object or tag makes the call a silent no-op.
		if ((objectToProcess == null) || (imsTag == null)) {
			return;
		}
		
		if (!(objectToProcess instanceof cz.muni.fi.bronchus.questions.Section)) {
			return;
		}
		
		Section qs = (Section)objectToProcess;
		// A tag of any other type falls through all branches and nothing is written.
		if (imsTag instanceof QTI) {
			QTI qti = (QTI) imsTag;
			processThisSection(qs, qti.createSection(null));
		}
		else if (imsTag instanceof Assessment) {
			Assessment ass = (Assessment) imsTag;
			processThisSection(qs, ass.createSection(null));
		}
		else if (imsTag instanceof ObjectBank) {
			ObjectBank bank = (ObjectBank) imsTag;
			processThisSection(qs, bank.createSection(null));
		}
		else if (imsTag instanceof cz.muni.fi.ims.Section) {
			cz.muni.fi.ims.Section secParent = (cz.muni.fi.ims.Section) imsTag;
			processThisSection(qs, secParent.createSection(null));
		}
	}
}
