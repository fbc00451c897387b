/*
 * Converts one IMS Item into a filled-in Question subtype, or into null when the item cannot be
 * handled. process() checks that the tag is an Item and processThisItem picks the type with
 * getProperQuestionType: a keyword in the item metadata if there is one, otherwise a point-based
 * heuristic over the response_lid and response_str counts. Each per-type loader fills the shared
 * head with processHead and numbers the response labels 'A', 'B', … through the questionIdentifier
 * counter, which it resets first. It then turns each respcondition's XML into an expression
 * rewritten to those letters, and reads the correct answers back from the rewritten text. Any
 * UnsupportedQuestionException raised on the way makes the result null.
 */
package cz.muni.fi.bronchusio.loader.processor;

import antlr.CommonAST;

import cz.muni.fi.bronchus.questions.CombinedQuestion;
import cz.muni.fi.bronchus.questions.ConnectingObjectsQuestion;
import cz.muni.fi.bronchus.questions.FillInBlankQuestion;
import cz.muni.fi.bronchus.questions.MultipleChoiceQuestion;
import cz.muni.fi.bronchus.questions.MultipleResponseQuestion;
import cz.muni.fi.bronchus.questions.OrderingObjectsQuestion;
import cz.muni.fi.bronchus.questions.Question;
import cz.muni.fi.bronchus.questions.ResProcessingItem;
import cz.muni.fi.bronchus.questions.ShortAnswerQuestion;
import cz.muni.fi.bronchus.questions.TrueFalseQuestion;
import cz.muni.fi.bronchusio.antlrparsers.XMLcondLexer;
import cz.muni.fi.bronchusio.antlrparsers.XMLcondParser;
import cz.muni.fi.bronchusio.antlrparsers.XMLcondTreeParser;
import cz.muni.fi.bronchusio.common.FileWork;
import cz.muni.fi.bronchusio.common.Utility;
import cz.muni.fi.ims.Flow;
import cz.muni.fi.ims.FlowLabel;
import cz.muni.fi.ims.Hint;
import cz.muni.fi.ims.Item;
import cz.muni.fi.ims.ItemFeedback;
import cz.muni.fi.ims.ItemMetadata;
import cz.muni.fi.ims.Material;
import cz.muni.fi.ims.Params;
import cz.muni.fi.ims.Presentation;
import cz.muni.fi.ims.Render;
import cz.muni.fi.ims.ResProcessing;
import cz.muni.fi.ims.RespCondition;
import cz.muni.fi.ims.Response;
import cz.muni.fi.ims.ResponseLabel;
import cz.muni.fi.ims.SHMaterial;
import cz.muni.fi.ims.Solution;
import cz.muni.fi.ims.TagWithFlowMatAndMaterial;

import java.io.StringReader;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tries to read question from individual items. Can read question will
 * result in a appropriate subtype (ie, MultipleChoiceQuestion). If
 * something goes wrong, process will return <code>null</code> instead of
 * a question.  
 *
 */
public class ItemProcessor extends AbstractLoaderProcessor
{
	/**
	 * Constructs new {@link ItemProcessor}.
	 * 
	 * @param itemToProcess item to process
	 * @param defaultCodeTable defaults code table charset
	 */
	public ItemProcessor(Item itemToProcess, String defaultCodeTable)
	{
		super(itemToProcess, defaultCodeTable);
	}

	/**
	 * Constructs new {@link ItemProcessor}.
	 * 
	 * @param itemToProcess item to process
	 * @param defaultCodeTable defaults code table charset
	 * @param fileWork file work instance
	 */
	public ItemProcessor(Item itemToProcess, String defaultCodeTable, FileWork fileWork)
	{
		super(itemToProcess, defaultCodeTable, fileWork);
	}

	/**
	 * Constructs new {@link ItemProcessor}.
	 * 
	 * @param itemToProcess item to process
	 * @param defaultCodeTable defaults code table charset
	 * @param globalInfo global info
	 * @param fileWork file work instance
	 */
	public ItemProcessor(Item itemToProcess, String defaultCodeTable, GlobalInfo globalInfo, FileWork fileWork)
	{
		super(itemToProcess, defaultCodeTable, globalInfo, fileWork);
	}

	/** 
	 * Internal exception used for skipping unsupported question.
	 */
	private class UnsupportedQuestionException extends Exception
	{
		/**
		 * Constructs new {@link UnsupportedQuestionException}.
		 */
		public UnsupportedQuestionException()
		{
			// Thrown by the loaders whenever a required presentation, response or render element
			// is absent; processThisItem catches it and returns null, so it never leaves this
			// class.
			super("Unsupported item type");
		}
	}

	/** Letter assigned to the next answer/response label */
	private char questionIdentifier = 'A';

	/**
	 * Restarts question identifier. Identifier is a part from
	 * which a question identifier is generated.
	 */	
	private void resetQuestionIdentifier()
	{
		// Every loader calls this before numbering labels so the first label gets 'A'; the
		// decoders that subtract 65 from a letter (MR truth vector, TF index, CO conversion)
		// depend on that starting point.
		questionIdentifier = 'A';
	}

	/**
	 * Retrieves identifier matching next question/answer.
	 */	
	private char nextQuestionIdentifier()
	{
		// Post-increment hands out the current letter and advances the counter, e.g. after a reset
		// three calls give 'A', 'B', 'C' and leave 'D' as the next one.
		char tmp = questionIdentifier++;
		return tmp;
	}

	/**
	 * Retrieves the identifier that will be returned next.
	 */	
	private char getQuestionIdentifier()
	{
		return questionIdentifier;
	}

	/**
	 * Applies rules for choosing proper question type. This function counts
	 * number of response_lids, response_strs, parameters of
	 * response_lids ('cardinality'), number of response_labels/materials
	 * within response_lids/response_strs respectivelly. These values are
	 * passed to simple heuristic evaluating to an appropriate question type:
	 * 0..MCQuestion, 1..MRQuestion, 2..TrueFalseQuestion, 3..FillInTheBlankQuestion,
	 * 4..ShortAnswerQuestion, 5..OrderingObjectsQuestion, 6..ConnectingObjectsQuestion,
	 * 7..CombinedQuestion.
	 * Reurned value may be null if there is no such question type generally applicable.
	 */
	private Question getProperQuestionType(Item item)
	{
		Question q = null;
		ItemMetadata imdata = item.getItemMetadata();
		// Metadata decides first: the item type param if present, else the qmd_questiontype
		// metadata entry, lower-cased and searched for substrings. Only if no keyword matches does
		// q stay null and the heuristic below run.
		if (imdata != null){
			String metadataInfo = "";
			Params params = imdata.getItemType();
			if (params != null){
				metadataInfo = params.getValue().toLowerCase();
			} else {
				metadataInfo = Utility.loadMetadata(imdata, "qmd_questiontype").toLowerCase();
			}
			
			// The tests run in a fixed order and the first substring found wins, e.g. "multiple
			// choice response" yields MultipleChoiceQuestion because "choice" is tested before
			// "response"; "true/false" matches "true".
			if (metadataInfo.indexOf("choice") != -1)
				q = new MultipleChoiceQuestion();
			else if (metadataInfo.indexOf("response") != -1)
				q = new MultipleResponseQuestion();
			else if (metadataInfo.indexOf("true") != -1)
				q = new TrueFalseQuestion();
			else if (metadataInfo.indexOf("fib") != -1)
				q = new FillInBlankQuestion();
			else if (metadataInfo.indexOf("short") != -1)
				q = new ShortAnswerQuestion();
			else if (metadataInfo.indexOf("ordering") != -1)
				q = new OrderingObjectsQuestion();
			else if (metadataInfo.indexOf("connecting") != -1)
				q = new ConnectingObjectsQuestion();
			else if (metadataInfo.indexOf("combined") != -1)
				q = new CombinedQuestion();
		}
		
		// Heuristic: each candidate type collects points from the counts below and the highest
		// strictly positive score wins. The index constants double as positions in points[] and as
		// the switch labels.
		if (q == null)
		{
			final int MC = 0;  //MultipleChoiceQuestion
			final int MR = 1;  //MultipleResponseQuestion
			final int TF = 2;  //TrueFalseQuestion
			final int FB = 3;  //FillInBlankQuestion
			final int SA = 4;  //ShortAnswerQuestion
			final int OO = 5;  //OrderingObjectsQuestion
			final int CO = 6;  //ConnectingObjectsQuestion
			final int CB = 7;  //CombinedQuestion
			final int ERR = 8; //Unsupported type;
			
			int points[] = { 0, 0, 0, 0, 0, 0, 0, 0 };
			
			Presentation p = item.getPresentation();
			if (p != null){
				// Only the first flow is examined, and if it holds a nested first flow the
				// counting moves into that inner flow; without any flow the presentation's own
				// children are counted.
				Flow flow = p.getFlow(1);
				Flow flowBlock = (flow != null) ? flow.getFlow(1) : null;
				flow = (flowBlock != null) ? flowBlock : flow;
				int rLIDCount = 0;
				int rStrCount = 0;
				if (flow != null){
					//try to handle questions where all is in one flow_mat
					Response rLID = null;
					// getResponseLID/getResponseStr take a 1-based index and return null past the
					// last element, so each loop ends with the count of elements present.
					while ((rLID = flow.getResponseLID(rLIDCount + 1)) != null)
						rLIDCount++;
					
					Response rStr = null;
					while ((rStr = flow.getResponseStr(rStrCount + 1)) != null)
						rStrCount++;
				} else {
					//common situation
					Response rLID = null;
					while ((rLID = p.getResponseLID(rLIDCount + 1)) != null)
						rLIDCount++;
					
					Response rStr = null;
					while ((rStr = p.getResponseStr(rStrCount + 1)) != null)
						rStrCount++;
				}
			
				// No response_lid at all points towards a short answer.
				if (rLIDCount == 0)
					points[SA]++;
			
				// A single response_lid gives a base point to all five choice-style types;
				// cardinality and label count then tip the balance. Example: rcardinality "single"
				// with 4 labels and no response_str gives MC 3, TF 2, MR/OO/CB 1, so MC wins; with
				// 2 labels TF 3 beats MC 2.
				if (rLIDCount == 1){
					points[TF]++;
					points[MC]++;
					points[MR]++;
					points[OO]++;
					points[CB]++;
					Response rLID = (flow != null) ? flow.getResponseLID(1) : item.getPresentation().getResponseLID(1);
					boolean isTFOrMC = false;
					// "single" favours TF and MC and enables the label-count tie-breaker below;
					// "multiple" favours MR; "ordered" favours OO; any other or missing value adds
					// nothing.
					String rcard = rLID.getParams().getAttValue("rcardinality"); 
					if (rcard != null){
						if (rcard.equalsIgnoreCase("single")){
							points[TF]++;
							points[MC]++;
							isTFOrMC = true;
						} else if (rcard.equalsIgnoreCase("multiple")){
							points[MR]++;
						} else if (rcard.equalsIgnoreCase("ordered")){
							points[OO]++;
						}
					}
				
					// When the render_choice groups labels in flow_labels, labels are summed over
					// every flow_label; otherwise the direct response_labels are counted.
					int rlblCount = 0;
					Render rnd = rLID.getRenderChoice();
					if (rnd != null){
						FlowLabel flbl = rnd.getFlowLabel(1);
						if (flbl != null){
							//response labels are counted over all flow_labels
							flbl = null;
							int i = 1;
							while ((flbl = rnd.getFlowLabel(i)) != null)
							{
								int tmp = 0;
								ResponseLabel rlbl = null;
								while ((rlbl = flbl.getResponseLabel(tmp + 1)) != null)
									tmp++;
								rlblCount += tmp;
								i++;
							}
						} else {
							ResponseLabel rlbl = null;
							while ((rlbl = rnd.getResponseLabel(rlblCount + 1)) != null)
								rlblCount++;	
						}
					}

					// Exactly two labels mean true/false, any other positive count means multiple
					// choice; with zero labels neither gets the extra point.
					if (isTFOrMC && rlblCount > 0){
						if (rlblCount == 2)
							points[TF]++;
						else
							points[MC]++;
					}
				} else if (rLIDCount > 1)
					points[CO]++;

				// Any response_str lowers the four pure-choice types by one, so they can drop to
				// zero or below.
				if (rStrCount != 0){
					points[TF]--;
					points[MC]--;
					points[MR]--;
					points[OO]--;
				}
			
				// One response_str adds two to SA and CB. With no lid SA reaches 3 against CB 2;
				// with one "single" lid and 4 labels CB reaches 3 against MC 2. Several
				// response_strs score FB, which also wins the 1–1 tie against SA when there is no
				// lid.
				if (rStrCount == 1){
					points[SA] += 2;
					points[CB] += 2;
				} else if (rStrCount > 1)
					points[FB]++;
			}			

			// maxPoints starts at 0 and the comparison is strict, so a type needs at least one
			// point and the earlier index keeps a tie; if every score is 0 or less, or the
			// presentation is missing, max stays ERR.
			int maxPoints = 0;
			int max = ERR;
			for (int i = 0; i < points.length; i++)
			{
				if (points[i] > maxPoints){
					maxPoints = points[i];
					max = i;
				}
			}
			// ERR falls into default and leaves q null, which processThisItem reports as an
			// unknown type.
			switch (max){
				case MC:
					q = new MultipleChoiceQuestion();
					break;
				case MR:
					q = new MultipleResponseQuestion();
					break;
				case TF:
					q = new TrueFalseQuestion();
					break;
				case FB:
					q = new FillInBlankQuestion();
					break;					
				case SA:
					q = new ShortAnswerQuestion();
					break;
				case OO:
					q = new OrderingObjectsQuestion();
					break;	
				case CO:
					q = new ConnectingObjectsQuestion();
					break;
				case CB:
					q = new CombinedQuestion();
					break;										
				default:
					break;					
			}
		}
				
		return q;
	}
	
	/**
	 * Adjusts expression stored in question condition.
	 */
	private String adjustCondition(String condition, Map respidentMap)
	{
		// Rewrites the condition text from parseXMLCondition so response and label idents become
		// the letters assigned by the loaders, using respidentMap (response ident → label ident →
		// letter).
		String tempCond = new String(condition);
		
		//nahradim kazdu frazu z rlblidentMap ==true resp. !=true
		Set respIdents = respidentMap.keySet();
		Iterator i = respIdents.iterator();
		while (i.hasNext()){
			String respident = (String)i.next();
			Map rlblidentMap = (Map)respidentMap.get(respident);
			Set rlblIdents = rlblidentMap.keySet();
			Iterator j = rlblIdents.iterator();
			while (j.hasNext()){
				String rlblident = (String)j.next();
				Character pismeno = (Character)rlblidentMap.get(rlblident);
				// A selection test becomes a boolean on the letter. Example: with Q1→{L2→'B'},
				// "Q1==L2&…" becomes "B==true&…". The trailing group requires &, |, !, space or
				// end of text after the label ident, so L2 does not match the start of L20.
				tempCond = tempCond.replaceAll
					(respident + "([!=])=" + rlblident + "([&|! ]|$)", pismeno.toString() + "$1=true$2");
				//a tiez podmienky tvaru resp==#n#label, ktore odkazuju na poradie
				tempCond = tempCond.replaceAll
					(respident + "([!=])=#(\\d+)#" + rlblident + "([&|! ]|$)", pismeno.toString() + "$1=#$2$3");
			}
		}
		
		// Second pass for comparisons against a literal value. The response ident is replaced by
		// the letter of the first label ident the map's iterator yields, and a right side that
		// begins with a quote is not matched at all.
		Iterator i1 = respIdents.iterator();
		while (i1.hasNext()){
			String respident = (String)i1.next();
			
			//a nahradzujem respid==160 a respid!=160 atd...
			Pattern rightSidePat = Pattern.compile(respident + "(==|!=|<|<=|>|>=)([^&|=!\"\r\n]+)"); 
			Matcher m = rightSidePat.matcher(tempCond);

			while (m.find()){
				//potrebujem zistit ci na pravej strane nie su uvodzovky
				String rightSideStr = m.group(2).trim();
				String uvozovky = "\"";
				
				//ak je to cislo tak uvozivky netreba
				Pattern numberPat = Pattern.compile("(\\d+([\\.]\\d+)?)");
				
				// find() accepts a digit run anywhere in the value, so "160" and "v2" stay
				// unquoted while "abc" becomes "\"abc\"". Example: R1→{L1→'A'} turns "R1==160"
				// into "A==160".
				if (numberPat.matcher(rightSideStr).find()){
					uvozovky = "";
				}
				
				Map rlblidentMap = (Map)respidentMap.get(respident);
				
				Iterator iter = rlblidentMap.keySet().iterator();
				// A response with no registered labels has an empty map, so its comparison is left
				// as written.
				if (iter.hasNext()){
					String rlblIdent = (String)iter.next();
					Character pismeno = (Character)rlblidentMap.get(rlblIdent);
					
					tempCond = tempCond.replaceAll
						(respident + "(==|!=|<|<=|>|>=)" + rightSideStr, pismeno + "$1" + uvozovky + rightSideStr + uvozovky);
				}
			}
		}
		
		
		// Negated selections become "==false". The correct-answer pattern in
		// getCorrectAnswersAndOrders only accepts "==true" or a quote, so only positive selections
		// are read as correct.
		tempCond = tempCond.replaceAll("!=true", "==false");
		return tempCond;
	}	

	/**
	 * Parses XML rule for determining proper course answer.
	 */
	private String parseXMLCondition(String inXMLcond)
	{
		String condition = null;
		try
		{
			// The conditionvar's inner XML is wrapped back into a conditionvar element before
			// lexing. The parser builds an AST and the tree parser walks it into the expression
			// string.
			XMLcondLexer lexer = new XMLcondLexer(new StringReader
				("<conditionvar>" + inXMLcond + "</" + "conditionvar" + ">"));
			XMLcondParser parser = new XMLcondParser(lexer);
			parser.start();
			CommonAST t = (CommonAST)parser.getAST();
			XMLcondTreeParser treeParser = new XMLcondTreeParser();
			condition = treeParser.start(t);
		}
		catch (Exception e)
		{
			// Any failure of lexer, parser or tree walk yields null, and processRespConditions
			// then drops that respcondition entirely.
			condition = null;
		}
		return condition;
	}
	
	/**
	 * Process head of the question.
	 */	
	private void processHead(Item item, Question q) throws UnsupportedQuestionException
	{
		// A missing title attribute becomes an empty title rather than null.
		String itemTitle = item.getParams().getAttValue("title");
		q.setTitle((itemTitle != null) ? itemTitle : "");

		// Weighting comes from the metadata weighting param, else from the qmd_weighting entry,
		// where an empty string counts as absent.
		String weighting = null;
		ItemMetadata imdata = item.getItemMetadata();
		if (imdata != null){
			Params params = imdata.getWeighting();
			if (params != null){
				weighting = params.getValue();
			} else {
				weighting = Utility.loadMetadata(imdata, "qmd_weighting");
				if ("".equals(weighting))
					weighting = null;
			}
		}
				
			
		// The value is rounded half-up to two decimals, clamped into 0.01–10 and printed without a
		// trailing ".0". Examples: "3" → "3", "0" or "-2" → "0.01", "15" → "10". Only a value that
		// fails to parse reaches 0 and ends as null.
		if (weighting != null){  
			double weightVal = 0.0;
			try
			{
				weightVal = Double.parseDouble(weighting);
				BigDecimal bd = new BigDecimal(weightVal);
				bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
				weightVal = bd.doubleValue();
				
				if (weightVal < 0.01) weightVal = 0.01;
				if (weightVal > 10.0) weightVal = 10;
			}
			catch (NumberFormatException e)
			{
				weightVal = 0;
			}
			String weightingTmp = (weightVal != 0.0) ? String.valueOf(weightVal) : null;
			if (weightingTmp == null)
			{
				weighting = null;
			}
			else if (weightingTmp.endsWith(".0"))
			{
				weighting = weightingTmp.substring(0, weightingTmp.length() - 2);
			}
			else
			{
				weighting = weightingTmp;
			}
		} 

		//akceptujem nastavenie weightu iba pre hodnoty <0.01, 10>
		q.setWeighting(weighting);
		
		// The ISO duration is converted by Utility; a non-empty result also marks durations as
		// present in globalInfo.
		if (item.getDuration() != null){
			String isoDuration = item.getDuration().getValue();
			String duration = Utility.getDurationFromISO(isoDuration);
			
			q.setDuration(duration);
			if (!duration.equals(""))
				globalInfo.setDurationPresented(true);
		}
		
		// Checked here because every loader dereferences item.getPresentation() right after
		// processHead returns.
		if (item.getPresentation() == null)
			throw new UnsupportedQuestionException();
		
		String wording = "";
			
		// The wording is taken from the first flow when there is one, otherwise from the
		// presentation's own material.
		Flow flow = null;
		int j = 1;
		if ((flow = item.getPresentation().getFlow(j)) != null)
			wording = Utility.getTextFromMat(flow, defaultCodeTable, fileWork);
		else
			wording = Utility.getTextFromMat(item.getPresentation(), defaultCodeTable, fileWork);
			
		q.setWording(Utility.addHTMLHead(wording));
	}
	
	/**
	 * Processes all rules which extract question hints/solutions. 
	 */
	private Map processFeedbacks(Item item, Question q)
	{
		// Each itemfeedback is classified by what it holds: any solution makes it a solution, else
		// any hint makes it a hint, else it is plain feedback stored under its ident. The returned
		// map (ident → text) lets processRespConditions attach feedback through displayfeedback
		// linkrefid.
		Map fbidentMap = new HashMap();
		ItemFeedback ifb = null;
		int i = 1;
		while ((ifb = item.getItemFeedback(i)) != null)
		{
			if (ifb.getSolution(1) != null)
			{
				String solution = "";
				Solution sol = null;
				int j = 1;
				while ((sol = ifb.getSolution(j)) != null)
				{
					SHMaterial smat = null;
					int k = 1;
					while ((smat = sol.getSolutionMaterial(k)) != null)
					{
						// Texts of all solution materials of all solutions are joined with "\n"
						// and trimmed at the end. A later solution feedback overwrites an earlier
						// one through setSolution, and hints below behave the same way.
						solution += Utility.getTextFromMat(smat, defaultCodeTable, fileWork) + "\n";
						k++;
					}
					j++;
				}
				q.setSolution(Utility.trimEOL(solution));
				globalInfo.setSolutionPresented(true);
			}
			else if (ifb.getHint(1) != null)
			{
				String hint = "";
				Hint hnt = null;
				int j = 1;
				while ((hnt = ifb.getHint(j)) != null)
				{
					SHMaterial hmat = null;
					int k = 1;
					while ((hmat = hnt.getHintMaterial(k)) != null)
					{
						hint += Utility.getTextFromMat(hmat, defaultCodeTable, fileWork) + "\n";
						k++;
					}
					j++;
				}
				q.setHint(Utility.trimEOL(hint));
				globalInfo.setHintPresented(true);
			}
			else
			{
				String fbIdent = ifb.getIdent();
				String fbStr = "";
				fbStr = Utility.getTextFromMat(ifb, defaultCodeTable, fileWork);
				fbidentMap.put(fbIdent, fbStr);	
				globalInfo.setFeedbackPresented(true);
			}
			i++;
		}
		return fbidentMap;
	}

	/**
	 * Converts questions condition expressions to internal representation. 
	 */
	private void processRespConditions(Item item, Question q, Map respidentMap, Map fbidentMap)
	{
		// Only the first resprocessing block is read; its respconditions are visited in document
		// order until getRespCondition returns null.
		ResProcessing rp = item.getResProcessing(1);
		if (rp != null)
		{
			RespCondition rcond = null;
			int j = 1;
			while ((rcond = rp.getRespCondition(j)) != null)
			{
				String rcondTitle = rcond.getParams().getAttValue("title");
				boolean generated = "Autogenerated".equals(rcondTitle);
				String xmlCondition = rcond.getConditionVar().getInnerXMLText();
				String conditionTmp = parseXMLCondition(xmlCondition);
				if (conditionTmp != null)
				{
					String condition = adjustCondition(conditionTmp, respidentMap);
					Params prms = rcond.getSetvar();
					int points = 0;
					if (prms != null)
					{
						// setvar "true" (any case) scores 1, an integer scores itself and anything
						// else scores 0, e.g. "0.5" gives 0; no setvar at all also gives 0.
						if (prms.getValue().equalsIgnoreCase("true")) points = 1;
						else 
						{
							int tmp = 0;
							try
							{
								tmp = Integer.parseInt(prms.getValue());
							}
							catch (NumberFormatException e)
							{
								tmp = 0;
							}
							points = tmp;
						}
					}
					ResProcessingItem crc = new ResProcessingItem(condition, points, generated);
					prms = rcond.getDisplayFeedback();
					if (prms != null)
					{
						// The linkrefid is looked up among plain feedbacks only; an unknown id
						// leaves the condition without feedback.
						String fbStr = (String)fbidentMap.get(prms.getAttValue("linkrefid"));
						if (fbStr != null) crc.setFeedback(fbStr);
					}
					q.addRespCondition(crc);
				}
				j++;
			}
		}
	}
	
	/**
	 * Loads general model for appropriate question with all of answers
	 * and feedbacks adjusted.
	 */
	private boolean loadInCorrectAdjustment(Render rnd, List odpovedi, String responseIdent, Map respidentMap)
	{
		// Numbers labels in document order with the shared counter, so the caller must reset it
		// first. Each label's text is added to odpovedi as HTML, and the label ident → letter map
		// is stored under responseIdent. The return value tells whether flow_labels were used.
		Map rlblidentMap = new HashMap();
		FlowLabel flbl = null;
		
		//odpovede zoskupene vo flow_label sa zobrazuju horizontalne
		boolean horizontal = ((flbl = rnd.getFlowLabel(1)) != null);
		int i = 1;
		
		if (horizontal){	
			flbl = null;
			while ((flbl = rnd.getFlowLabel(i)) != null)
			{
				ResponseLabel rlbl = null;
				int j = 1;
				while ((rlbl = flbl.getResponseLabel(j)) != null)
				{
					String rlblIdent = rlbl.getIdent();
					rlblidentMap.put(rlblIdent, new Character(nextQuestionIdentifier()));
					String odpoved = Utility.addHTMLHead(Utility.getTextFromMat((TagWithFlowMatAndMaterial)rlbl, defaultCodeTable, fileWork));
					odpovedi.add(odpoved);
					j++;
				}
				i++;
			}
		} else {
			ResponseLabel rlbl = null;
			while ((rlbl = rnd.getResponseLabel(i)) != null)
			{
				String rlblIdent = rlbl.getIdent();
				rlblidentMap.put(rlblIdent, new Character(nextQuestionIdentifier()));
				String odpoved = Utility.addHTMLHead(Utility.getTextFromMat((TagWithFlowMatAndMaterial)rlbl, defaultCodeTable, fileWork));
				odpovedi.add(odpoved);
				i++;                                                                                              
			}		
		}
		respidentMap.put(responseIdent, rlblidentMap);
		return horizontal;
	}

	/**
	 * Retrieves from question condition a correct answer and correct order
	 * respectivelly (in case of OrderingObjects question).
	 */
	private boolean getCorrectAnswersAndOrders(Question q, List correctAnswers, List correctOrders)
	{
		// Picks the condition that marks the correct answer. With one condition it is used
		// directly. With several, they are sorted by ResProcessingItem's natural ordering and the
		// first is taken if it is generated or scores differently from the second. An equal score
		// with the second, or no conditions at all, gives false and leaves both lists empty.
		boolean OK = false;
		List respConds = new ArrayList(q.getRespConditions());
		ResProcessingItem crc = null;
		
		if (respConds.size() == 1){
			crc = (ResProcessingItem) respConds.get(0);
		} else if (respConds.size() > 1) {
			//aby som vybral spravny respcondition
			Collections.sort(respConds);
		
			ResProcessingItem prvni = (ResProcessingItem)respConds.get(0);
			ResProcessingItem druha = (ResProcessingItem)respConds.get(1);
			
			if (prvni.isGenerated())
				crc = prvni;
			else if (prvni.getPoints() != druha.getPoints())
				crc = prvni;
		}

		if (crc != null)
		{
			OK = true;
			
			// A letter followed by "==true" or by "==" and a quote counts as correct, e.g.
			// "B==true&C==false&D==true" yields [B, D].
			Pattern correctAnswerPat = Pattern.compile("(\\w)==(true|\")");
			Matcher m = correctAnswerPat.matcher(crc.getCondition());

			while (m.find()){
				String correctAnswer = m.group(1);
				correctAnswers.add(new Character(correctAnswer.charAt(0)));
			}

			// Order tests give their numbers as strings in text order, e.g. "A==#3&B==#1" yields
			// ["3", "1"].
			Pattern correctOrderPat = Pattern.compile("(\\w)==#(\\d+)");
			m = correctOrderPat.matcher(crc.getCondition());

			while (m.find()){
				String correctOrder = m.group(2);
				correctOrders.add(correctOrder);
			}
		}

		return OK;
	}
	
	/**
	 * Load Multiple choice question from item to mcq.
	 */	
	private void processMCQuestion(MultipleChoiceQuestion mcq, Item item) throws UnsupportedQuestionException
	{
		processHead(item, mcq);
		// The first response_lid is looked up in the first flow if the presentation has one,
		// otherwise directly in the presentation.
		Flow flow = item.getPresentation().getFlow(1);
		Response rLID = (flow != null) ? flow.getResponseLID(1) : item.getPresentation().getResponseLID(1);
		if (rLID == null)
			throw new UnsupportedQuestionException();
		String responseIdent = rLID.getIdent();
		Render rnd = rLID.getRenderChoice();
		if (rnd == null)
			throw new UnsupportedQuestionException();
		// Shuffle is switched on only by "yes" in any case; a missing attribute leaves the
		// question's own default.
		String shuffle = rnd.getParams().getAttValue("shuffle");
		if (shuffle != null)
			mcq.setShuffle(shuffle.equalsIgnoreCase("yes"));
		
		Map respidentMap = new HashMap();
		List odpovedi = new ArrayList();
		resetQuestionIdentifier();
		loadInCorrectAdjustment(rnd, odpovedi, responseIdent, respidentMap);
		
		
		mcq.getAnswers().addAll(odpovedi);
		
		Map fbidentMap = processFeedbacks(item, mcq);

		processRespConditions(item, mcq, respidentMap, fbidentMap);
		
		List correctAnswers = new ArrayList();
		List correctOrders = new ArrayList();
		
		// Only the first correct letter is kept, since a multiple-choice question stores one
		// correct answer.
		if (getCorrectAnswersAndOrders(mcq, correctAnswers, correctOrders))
		{
			if (correctAnswers.size() > 0)
			{
				Character pismeno = (Character)correctAnswers.get(0);
				mcq.setCorrectAnswer(String.valueOf(pismeno));
			}
		}
	}

	/**
	 * Load Multiple response question from item to mrq.
	 */	
	private void processMRQuestion(MultipleResponseQuestion mrq, Item item) throws UnsupportedQuestionException
	{
		processHead(item, mrq);
		Flow flow = item.getPresentation().getFlow(1);
		Response rLID = (flow != null) ? flow.getResponseLID(1) : item.getPresentation().getResponseLID(1);
		if (rLID == null)
			throw new UnsupportedQuestionException();
		
		String responseIdent = rLID.getIdent();
		Render rnd = rLID.getRenderChoice();
		if (rnd == null)
			throw new UnsupportedQuestionException();
		String shuffle = rnd.getParams().getAttValue("shuffle");
		if (shuffle != null)
			mrq.setShuffle(shuffle.equalsIgnoreCase("yes"));
		
		Map respidentMap = new HashMap();
		List odpovedi = new ArrayList();
		resetQuestionIdentifier();
		loadInCorrectAdjustment(rnd, odpovedi, responseIdent, respidentMap);
		
		mrq.getAnswersWording().addAll(odpovedi);
		
		Map fbidentMap = processFeedbacks(item, mrq);

		processRespConditions(item, mrq, respidentMap, fbidentMap);
		
		List correctAnswers = new ArrayList();
		List correctOrders = new ArrayList();
		
		if (getCorrectAnswersAndOrders(mrq, correctAnswers, correctOrders))
		{				
			// Builds one Boolean per answer. Answer i is true when some correct letter minus 65
			// (the char value of 'A') equals i, e.g. correct [B, D] with four answers gives false,
			// true, false, true.
			Vector answersTruth = new Vector();
			for (int i = 0; i < mrq.getAnswersWording().size(); i++)
			{
				boolean correct = false;
				int j = 0;
				while ((j < correctAnswers.size()) && !correct)
				{
					correct = correct || (((Character)correctAnswers.get(j)).charValue() - 65 == i);
					j++;
				}
				answersTruth.add(new Boolean(correct));
			}
			mrq.getAnswersTruth().addAll(answersTruth);
		}
		
	}

	/**
	 * Load true/false question from item to tfq.
	 */	
	private void processTFQuestion(TrueFalseQuestion tfq, Item item) throws UnsupportedQuestionException
	{
		processHead(item, tfq);
		Flow flow = item.getPresentation().getFlow(1);
		Response rLID = (flow != null) ? flow.getResponseLID(1) : item.getPresentation().getResponseLID(1);
		if (rLID == null)
			throw new UnsupportedQuestionException();
		
		String responseIdent = rLID.getIdent();
		Render rnd = rLID.getRenderChoice();
		if (rnd == null)
			throw new UnsupportedQuestionException();
		String shuffle = rnd.getParams().getAttValue("shuffle");
		if (shuffle != null)
			tfq.setShuffle(shuffle.equalsIgnoreCase("yes"));
			
		Map respidentMap = new HashMap();
		List odpovedi = new ArrayList();
		resetQuestionIdentifier();
		
		boolean horizontal = loadInCorrectAdjustment(rnd, odpovedi, responseIdent, respidentMap);
		
		// Only the first two label texts are used as the two answers; any further labels are
		// ignored.
		tfq.setAnswer1Wording((String)odpovedi.get(0));
		tfq.setAnswer2Wording((String)odpovedi.get(1));
		tfq.setHorizontally(horizontal);
		
		Map fbidentMap = processFeedbacks(item, tfq);
		
		processRespConditions(item, tfq, respidentMap, fbidentMap);
		
		List correctAnswers = new ArrayList();
		List correctOrders = new ArrayList();
		
		if (getCorrectAnswersAndOrders(tfq, correctAnswers, correctOrders))
			if (correctAnswers.size() > 0)
			{
				// The letter is turned into a 0-based index, e.g. 'B' → 1.
				int correctAnswerNum = ((Character)correctAnswers.get(0)).charValue() - 65;
				tfq.setCorrectAnswerIndex(correctAnswerNum);
			}			
	}
	
	/**
	 * Loads a placeholde (rectangle) for a blank fiel in FIB question type. 
	 */	
	private String processFIBResponseStr(Response rStr, Map respidentMap) throws UnsupportedQuestionException
	{
		// Builds the HTML placeholder for one blank and registers its label. fibtype defaults to
		// "String" and maxchars to "6" when absent.
		String responseIdent = rStr.getIdent();
		
		Render rnd = rStr.getRenderFIB();
		if (rnd == null)
			throw new UnsupportedQuestionException();
			
		Params params = rnd.getParams();
		String fibType = params.getAttValue("fibtype");
		if (fibType == null)
			fibType = "String";
		String maxChars = params.getAttValue("maxchars");
		if (maxChars == null)
			maxChars = "6";
		// The letter is taken before the label check, so every blank uses one letter even without
		// a response_label, keeping letters in step with the order of blanks.
		char pismeno = nextQuestionIdentifier();
		
		URL iconURL = getClass().getResource("/cz/muni/fi/bronchus/resources/input.gif");
		String fibText = "<img src=\"" + iconURL + "\" velikost=\"" + maxChars + "\" data=\"" + fibType + "\" typ=\"" + "input" + "\">";
		
		
		String fibTextTmp = (String)Utility.getTextFromMat(rnd, defaultCodeTable, fileWork);
		// Text inside the render is placed before the placeholder when the render's first child is
		// a material, otherwise after it.
		if (!fibTextTmp.equals(""))
			if (rnd.getChildInOrder(1).getName().equals("material"))
				fibText = fibTextTmp + fibText;
			else
				fibText += fibTextTmp;
		
		Map rlblidentMap = new HashMap();
		ResponseLabel rlbl = rnd.getResponseLabel(1);
		if (rlbl != null)
		{
			String rlblIdent = rlbl.getIdent();
			rlblidentMap.put(rlblIdent, new Character(pismeno));
			respidentMap.put(responseIdent, rlblidentMap);
		}
		return fibText;
	}
	
	/**
	 * Load Fill in the blank question from item to fbq.
	 */	
	private void processFBQuestion(FillInBlankQuestion fbq, Item item) throws UnsupportedQuestionException
	{
		processHead(item, fbq);
		// Descends into a nested first flow when there is one, as the type heuristic does.
		Flow flow = item.getPresentation().getFlow(1);
		Flow flBlock;
		boolean secondFlow = false;

		flBlock = (flow != null) ? flow.getFlow(1) : null;
		if (flBlock != null) {
			flow = flBlock;
			secondFlow = true;
		}

		Response rStr = (flow != null) ? flow.getResponseStr(1) : item.getPresentation().getResponseStr(1);
		if (rStr == null)
			throw new UnsupportedQuestionException();
		
		Map respidentMap = new HashMap();
		resetQuestionIdentifier();

		String fibText = "";
		int materialNum = 1;
		int rStrNum = 1;
		// Children are walked in document order, starting from the first child of a nested flow
		// but from the second child otherwise. materialNum and rStrNum count materials and
		// response_strs separately, so each child is fetched by its own kind's index.
		int childNum = secondFlow ? 1 : 2;
		boolean wasMaterial = false;
		Params child = null;
		while ((child = (flow != null) ? flow.getChildInOrder(childNum) : item.getPresentation().getChildInOrder(childNum)) != null)
		{
			String childName = child.getName();
			if (childName.equalsIgnoreCase("material")){
				Material mat = (flow != null) ? flow.getMaterial(materialNum++) : item.getPresentation().getMaterial(materialNum++);
				// A newline separates directly consecutive materials only; material following a
				// blank is appended without one.
				if (wasMaterial)
					fibText += "\n";
				fibText += Utility.groupMatElements(mat, defaultCodeTable, fileWork);
				wasMaterial = true; 
			} else if (childName.equalsIgnoreCase("response_str")){
				rStr = (flow != null) ? flow.getResponseStr(rStrNum++) : item.getPresentation().getResponseStr(rStrNum++);
				fibText += processFIBResponseStr(rStr, respidentMap);
				wasMaterial = false;
			}
			childNum++;
		}
		
		fibText = Utility.addHTMLHead(Utility.trimEOL(fibText));
		fbq.setAnswer(fibText);
		
		Map fbidentMap = processFeedbacks(item, fbq);
		processRespConditions(item, fbq, respidentMap, fbidentMap);
	}
	
	/**
	 * Load Short answer question from item to saq.
	 */	
	private void processSAQuestion(ShortAnswerQuestion saq, Item item) throws UnsupportedQuestionException
	{
		processHead(item, saq);
		Flow flow = item.getPresentation().getFlow(1);
		Response rStr = (flow != null) ? flow.getResponseStr(1) : item.getPresentation().getResponseStr(1);
		if (rStr == null)
			throw new UnsupportedQuestionException();
			
		String responseIdent = rStr.getIdent();
		Render rnd = rStr.getRenderFIB();
		
		if (rnd == null)
			throw new UnsupportedQuestionException();
		
		// Box size comes from columns and rows, each defaulting to 0.
		Params prms = rnd.getParams();
		
		String widthStr = prms.getAttValue("columns");
		if (widthStr == null)
			widthStr = "0";
		String heightStr = prms.getAttValue("rows");
		if (heightStr == null)
			heightStr = "0";
		int width = 0;
		int height = 0;
		try
		{
			// Both values are parsed in one try, so a failed width also leaves height at 0.
			// Example: columns "40", rows "x" gives 40×0, while columns "x", rows "5" gives 0×0.
			width = Integer.parseInt(widthStr);
			height = Integer.parseInt(heightStr);
		}
		catch (NumberFormatException e) {}; //nic nemusim riesit sizeovat na nulu je dostatocny default
		
		saq.setSize(width, height);

		Map respidentMap = new HashMap();
		resetQuestionIdentifier();
		
		// The single label, if any, gets letter 'A' so conditions can refer to the answer box.
		Map rlblidentMap = new HashMap();
		ResponseLabel rlbl = rnd.getResponseLabel(1);
		if (rlbl != null)
		{
			String rlblIdent = rlbl.getIdent();
			rlblidentMap.put(rlblIdent, new Character(nextQuestionIdentifier()));
			respidentMap.put(responseIdent, rlblidentMap);
		}
		
		Map fbidentMap = processFeedbacks(item, saq);
		processRespConditions(item, saq, respidentMap, fbidentMap);
	}
	
	/**
	 * Load OrderingObjects question from item to ooq
	 */	
	private void processOOQuestion(OrderingObjectsQuestion ooq, Item item) throws UnsupportedQuestionException
	{
		processHead(item, ooq);
		Flow flow = item.getPresentation().getFlow(1);
		Response rLID = (flow != null) ? flow.getResponseLID(1) : item.getPresentation().getResponseLID(1);
		if (rLID == null)
			throw new UnsupportedQuestionException();
		
		String responseIdent = rLID.getIdent();
		Render rnd = rLID.getRenderChoice();
		if (rnd == null)
			throw new UnsupportedQuestionException();
			
		String shuffle = rnd.getParams().getAttValue("shuffle");
		if (shuffle != null)
			ooq.setShuffle(shuffle.equalsIgnoreCase("yes"));

		Map respidentMap = new HashMap();
		List odpovedi = new ArrayList();
		resetQuestionIdentifier();
		
		boolean horizontal = loadInCorrectAdjustment(rnd, odpovedi, responseIdent, respidentMap);
		
		ooq.getAnswers().addAll(odpovedi);
		ooq.setHorizontally(horizontal);
		
		Map fbidentMap = processFeedbacks(item, ooq);

		processRespConditions(item, ooq, respidentMap, fbidentMap);
		
		List correctAnswers = new ArrayList();
		List correctOrders = new ArrayList();
		
		// The correct order numbers are stored as the strings extracted from the chosen condition.
		if (getCorrectAnswersAndOrders(ooq, correctAnswers, correctOrders))
			ooq.getOrders().addAll(correctOrders);
	}

	/**
	 * Converts a matrix from ConnectingObjectsQuestion rule element from form Ax==true to form A==#n. 
	 */	
	private void convertCORespconditionsAndGetOrder(ConnectingObjectsQuestion coq)
	{
		// processCOQuestion gives letters without a reset between response_lids, so with n
		// right-side options the lid at 0-based row k holds letters k·n … k·n+n−1. This method
		// turns each such letter back into a row letter plus a 1-based column number.
		Pattern pat = Pattern.compile("([A-Z])([!=])=(true|false)");
		
		List respcond = coq.getRespConditions();
		
		int qCount = coq.getAnswerColumn3().size();		
		boolean returnEmpty = (coq.getAnswerColumn2().size() == qCount);
		int[] tmpOrder = new int[26];
		
		for (int i = 0; i < respcond.size(); i++)
		{
			ResProcessingItem crc = (ResProcessingItem)respcond.get(i);
			String text = crc.getCondition();
			
			Matcher m = pat.matcher(text);
			while (m.find())
			{
				char oldPismeno = m.group(1).charAt(0);
				
				// Integer division recovers the row, e.g. with qCount 3 letter 'E' (offset 4)
				// gives 4/3 = 1, i.e. 'B'.
				char newPismeno = (char)(((int)(oldPismeno - 65)/(int)qCount) + 65);
				
				//samotne cislo vysupu
				int cislo = oldPismeno + 1 - (((int)newPismeno)-65)*qCount - 65;
				text = text.replaceAll
					(m.group(1) + m.group(2) + "=" + m.group(3), newPismeno + m.group(2) + "=#" + cislo);
				 				
				// The last column recorded for each row is kept, with 0 meaning no column seen for
				// that row; the pattern restricts letters to A–Z, hence 26 slots.
				tmpOrder[newPismeno - 65] = cislo;
			}
			crc.setCondition(text);
		}
		
		// When the left and right columns have equal size, column1 is left untouched. Otherwise
		// every recorded column is appended in row order.
		if (!returnEmpty)
		{
			Vector answerOrder = coq.getAnswerColumn1();
			for (int i = 0; i < 26; i++)
				if (tmpOrder[i] != 0)
					answerOrder.add(new Integer(tmpOrder[i]));
		}
	}

	/**
	 * Load ConnectingObjects question from item to coq
	 */	
	private void processCOQuestion(ConnectingObjectsQuestion coq, Item item) throws UnsupportedQuestionException
	{
		processHead(item, coq);
		//velmi podobne ako u MC otazky s par malymi vynimkami
		Flow flow = item.getPresentation().getFlow(1);
		// A nested first flow, when present, is where the response_lids are read from.
		Flow flBlock = (flow != null) ? flow.getFlow(1) : null;
		
		List leftSide = new ArrayList();
		List rightSide = new ArrayList();
		int i = 1;

		Map respidentMap = new HashMap();
		resetQuestionIdentifier();
		
		Response rLID = null;
		if (flBlock == null)
			rLID = (flow != null) ? flow.getResponseLID(1) : item.getPresentation().getResponseLID(1);
		else
			rLID = flBlock.getResponseLID(1);
		
		if (rLID == null)
			throw new UnsupportedQuestionException();
		
		// Each response_lid becomes one left-side row; the loop asks for the next index until
		// null.
		while (rLID != null)
		{
			String responseIdent = rLID.getIdent();
			
			String otazka = Utility.getTextFromMat(rLID, defaultCodeTable, fileWork);
			otazka = Utility.addHTMLHead(otazka);
			leftSide.add(otazka);
			
			Render rnd = rLID.getRenderChoice();
			if (rnd == null)
				throw new UnsupportedQuestionException();
			// Shuffle and the right-side option texts come from the first response_lid only; later
			// lids contribute only their label idents.
			if (i == 1){
				String shuffle = rnd.getParams().getAttValue("shuffle");
				if (shuffle != null)
					coq.setShuffle(shuffle.equalsIgnoreCase("yes"));
			}
			
			Map rlblidentMap = new HashMap();
			
			ResponseLabel rlbl = null;
			int j = 1;
			while ((rlbl = rnd.getResponseLabel(j)) != null)
			{
				if (i == 1){
					String moznost = Utility.getTextFromMat((TagWithFlowMatAndMaterial)rlbl, defaultCodeTable, fileWork);
					moznost = Utility.addHTMLHead(moznost);
					rightSide.add(moznost);
				}
				
				String rlblIdent = rlbl.getIdent();
				// The counter is not reset between lids, which gives the continuous lettering that
				// convertCORespconditionsAndGetOrder decodes.
				rlblidentMap.put(rlblIdent, new Character(nextQuestionIdentifier()));
				j++;
			}
		
			respidentMap.put(responseIdent, rlblidentMap);
			i++;
			
			if (flBlock == null)
				rLID = (flow != null) ? flow.getResponseLID(i) : item.getPresentation().getResponseLID(i);
			else
				rLID = flBlock.getResponseLID(i);
		}
		
		coq.getAnswerColumn2().addAll(leftSide);
		coq.getAnswerColumn3().addAll(rightSide);
		
		Map fbidentMap = processFeedbacks(item, coq);

		processRespConditions(item, coq, respidentMap, fbidentMap);

		// Must run after processRespConditions, because it rewrites the letter conditions that
		// step has just produced.
		convertCORespconditionsAndGetOrder(coq);				
	}

	/**
	 * Load Combined question from item to cbq.
	 */	
	private void processCBQuestion(CombinedQuestion cbq, Item item) throws UnsupportedQuestionException
	{
		processHead(item, cbq);

		// get reponseLID and list of choices
		Flow flow = item.getPresentation().getFlow(1);
		
		// The choice part is loaded as in processMCQuestion and lettered from 'A'; the first
		// response_str then supplies the fill-in box.
		Response rLID = (flow != null) ? flow.getResponseLID(1) : item.getPresentation().getResponseLID(1);
		if (rLID == null)
			throw new UnsupportedQuestionException();
		
		String responseIdent = rLID.getIdent();
		Render rnd = rLID.getRenderChoice();
		if (rnd == null)
			throw new UnsupportedQuestionException();
		
		String shuffle = rnd.getParams().getAttValue("shuffle");
		if (shuffle != null)
			cbq.setShuffle(shuffle.equalsIgnoreCase("yes"));
			
		Map respidentMap = new HashMap();
		List odpovedi = new ArrayList();
		resetQuestionIdentifier();
		
		loadInCorrectAdjustment(rnd, odpovedi, responseIdent, respidentMap);
		
		cbq.getAnswers().addAll(odpovedi);

		//nacitam fib question							
		Response rStr = (flow != null) ? flow.getResponseStr(1) : item.getPresentation().getResponseStr(1);
		if (rStr == null) 
			throw new UnsupportedQuestionException();
		
		String responseIdent1 = rStr.getIdent();
		Render rndBox = rStr.getRenderFIB();
		
		if (rndBox == null)
			throw new UnsupportedQuestionException();
		
		String fibOtazka = Utility.getTextFromMat(rndBox, defaultCodeTable, fileWork);
		fibOtazka = Utility.addHTMLHead(fibOtazka);
		
		cbq.setFIBAnswer(fibOtazka);
		String maxCharsStr = rndBox.getParams().getAttValue("maxchars");
		int maxChars = 0;
		try
		{
			// A missing or non-numeric maxchars makes parseInt throw NumberFormatException, so the
			// length stays 0.
			maxChars = Integer.parseInt(maxCharsStr);
		}
		catch (NumberFormatException e)
		{
		}
		
		cbq.setFIBAnswerLength(maxChars);

		Map rlblidentMap = new HashMap();
		ResponseLabel rlbl = rndBox.getResponseLabel(1);
		if (rlbl != null)
		{
			String rlblIdent = rlbl.getIdent();
			// The box's label always gets 'Z', apart from the choice letters that count up from
			// 'A', so its conditions can be told apart.
			rlblidentMap.put(rlblIdent, new Character('Z'));
			respidentMap.put(responseIdent1, rlblidentMap);
		}
		
		Map fbidentMap = processFeedbacks(item, cbq);

		processRespConditions(item, cbq, respidentMap, fbidentMap);
		
		List correctAnswers = new ArrayList();
		List correctOrders = new ArrayList();
		
		if (getCorrectAnswersAndOrders(cbq, correctAnswers, correctOrders))
			if (correctAnswers.size() > 0){
				Character pismeno = (Character)correctAnswers.get(0);
				cbq.setCorrectAnswer(String.valueOf(pismeno));
			}	
	}


	/**
	 * Processes an Item.
	 */
	private Question processThisItem(Item item)
	{
		Question q = null;
		if (item != null)
		{
			 // A null from getProperQuestionType matches none of the instanceof tests and reaches
			 // the else branch, which prints an unknown-type message and keeps null.
			 q = getProperQuestionType(item);
			try
			{
				if (q instanceof MultipleChoiceQuestion)
					processMCQuestion((MultipleChoiceQuestion)q, item);
				else if (q instanceof MultipleResponseQuestion)
					processMRQuestion((MultipleResponseQuestion)q, item);
				else if (q instanceof TrueFalseQuestion)
					processTFQuestion((TrueFalseQuestion)q, item);
				else if (q instanceof FillInBlankQuestion)
					processFBQuestion((FillInBlankQuestion)q, item);
				else if (q instanceof ShortAnswerQuestion)
					processSAQuestion((ShortAnswerQuestion)q, item);
				else if (q instanceof OrderingObjectsQuestion)
					processOOQuestion((OrderingObjectsQuestion)q, item);
				else if (q instanceof ConnectingObjectsQuestion)
					processCOQuestion((ConnectingObjectsQuestion)q, item);
				else if (q instanceof CombinedQuestion)
					processCBQuestion((CombinedQuestion)q, item);
				else
				{
					System.err.println("Neznamy typ otazky: " + ((q != null) ? q.getType() : null));
					q = null;
				}
			}
			catch (UnsupportedQuestionException e)
			{
				// Any unsupported-element exception from a loader discards the partly filled
				// question.
				q = null;
			}
		}
		return q;
	}

	/**
	 * Essential function for IMS tag processing.
	 * Converts IMS tag into internal representation.
	 * Returns any type of object. Subclass is responsible
	 * for correct cast.
	 */
	public Object process()
	{
		// A missing tag or a tag other than Item gives null; otherwise the result is the Question
		// or null from processThisItem, and the caller casts it.
		if (imsTagToProcess == null) return null;
		if (!(imsTagToProcess instanceof Item)) return null;
		
		Item item = (Item)imsTagToProcess;
		return processThisItem(item);
	}
}
