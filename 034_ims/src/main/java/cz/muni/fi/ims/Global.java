/*
 * Holds the shared vocabulary of the QTI tag classes, plus static dom4j helpers that all of them
 * call. The constants name XML elements and attributes, and give the allowed values of enumerated
 * attributes as comma-separated strings. Tag constructors such as those of Hint and Interpretvar
 * pass a candidate value and one of these ATTRLIST strings to checkAttributeList before writing
 * the attribute. Their getters call getObjectByNum to fetch the n-th child of a given name and
 * wrap it. The two non-final static fields, ID and name, are shared mutable state visible to every
 * caller.
 */
package cz.muni.fi.ims;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.dom4j.Element;

/**
 * Only static members are declared, so callers use Global.X directly and never need an instance.
 */
public class Global {
	/**
	 * Public, static and non-final, so any code can reassign it, and every later reader sees the
	 * last value assigned.
	 */
	public static String ID = "URN:IMS-PLIRID-V1:FIMUNI:60200:qtiv1p2p1:";
	/**
	 * Starts as an empty string and, like ID, is shared, writable state.
	 */
	public static String name = "";
	
	// TAGS LIST
	public static final String ALTMATERIAL = "altmaterial";
    public static final String AND = "and";
    public static final String AND_OBJECTS = "and_objects";
    public static final String AND_SELECTION = "and_selection";
    public static final String AND_TEST = "and_test";
    public static final String ASSESSFEEDBACK = "assessfeedback";
    public static final String ASSESSMENT = "assessment";
    public static final String ASSESSMENTCONTROL = "assessmentcontrol";
    public static final String ASSESSPROC_EXTENSION = "assessproc_extension";
    public static final String CONDITIONVAR = "conditionvar";
    public static final String DECVAR = "decvar";
    public static final String DISPLAYFEEDBACK = "displayfeedback";
    public static final String DURATION = "duration";
    public static final String DUREQUAL = "durequal";
    public static final String DURGT = "durgt";
    public static final String DURGTE = "durgte";
    public static final String DURLT = "durlt";
    public static final String DURLTE = "durlte";
    public static final String FIELDENTRY = "fieldentry";
    public static final String FIELDLABEL = "fieldlabel";
    public static final String FLOW = "flow";
    public static final String FLOW_LABEL = "flow_label";
    public static final String FLOW_MAT = "flow_mat";
    public static final String HINT = "hint";
    public static final String HINTMATERIAL = "hintmaterial";
    public static final String INTERPRETVAR = "interpretvar";
    public static final String ITEM = "item";
    public static final String ITEMCONTROL = "itemcontrol";
    public static final String ITEMFEEDBACK = "itemfeedback";
    public static final String ITEMMETADATA = "itemmetadata";
    public static final String ITEMPOSTCONDITION = "itempostcondition";
    public static final String ITEMPRECONDITION = "itemprecondition";
    public static final String ITEMPROC_EXTENSION = "itemproc_extension";
    public static final String ITEMREF = "itemref";
    public static final String ITEMRUBRIC = "itemrubric";
    public static final String MAP_INPUT = "map_input";
    public static final String MAP_OUTPUT = "map_output";
    public static final String MAT_EXTENSION = "mat_extension";
    public static final String MATAPPLET = "matapplet";
    public static final String MATAPPLICATION = "matapplication";
    public static final String MATAUDIO = "mataudio";
    public static final String MATBREAK = "matbreak";
    public static final String MATEMTEXT = "matemtext";
    public static final String MATERIAL = "material";
    public static final String MATERIAL_REF = "material_ref";
    public static final String MATIMAGE = "matimage";
    public static final String MATREF = "matref";
    public static final String MATTEXT = "mattext";
    public static final String MATVIDEO = "matvideo";
    public static final String NOT = "not";
    public static final String NOT_OBJECTS = "not_objects";
    public static final String NOT_SELECTION = "not_selection";
    public static final String NOT_TEST = "not_test";
    public static final String OBJECTBANK = "objectbank";
    public static final String OBJECTIVES = "objectives";
    public static final String OBJECTS_CONDITION = "objects_condition";
    public static final String OBJECTS_PARAMETER = "objects_parameter";
    public static final String OBJECTSCOND_EXTENSION = "objectscond_extension";
    public static final String OR = "or";
    public static final String OR_OBJECTS = "or_objects";
    public static final String OR_SELECTION = "or_selection";
    public static final String OR_TEST = "or_test";
    public static final String ORDER = "order";
    public static final String ORDER_EXTENSION = "order_extension";
    public static final String OTHER = "other";
    public static final String OUTCOMES = "outcomes";
    public static final String OUTCOMES_FEEDBACK_TEST = "outcomes_feedback_test";
    public static final String OUTCOMES_METADATA = "outcomes_metadata";
    public static final String OUTCOMES_PROCESSING = "outcomes_processing";
    public static final String PRESENTATION = "presentation";
    public static final String PRESENTATION_MATERIAL = "presentation_material";
    public static final String PROCESSING_PARAMETER = "processing_parameter";
    public static final String QMD_COMPUTERSCORED = "qmd_computerscored";
    public static final String QMD_FEEDBACKPERMITTED = "qmd_feedbackpermitted";
    public static final String QMD_HINTSPERMITTED = "qmd_hintspermitted";
    public static final String QMD_ITEMTYPE = "qmd_itemtype";
    public static final String QMD_LEVELOFDIFFICULTY = "qmd_levelofdifficulty";
    public static final String QMD_MATERIAL = "qmd_material";
    public static final String QMD_MAXIMUMSCORE = "qmd_maximumscore";
    public static final String QMD_RENDERINGTYPE = "qmd_renderingtype";
    public static final String QMD_RESPONSETYPE = "qmd_responsetype";
    public static final String QMD_SCORINGPERMITTED = "qmd_scoringpermitted";
    public static final String QMD_SOLUTIONSPERMITTED = "qmd_solutionspermitted";
    public static final String QMD_STATUS = "qmd_status";
    public static final String QMD_TIMEDEPENDENCE = "qmd_timedependence";
    public static final String QMD_TIMELIMIT = "qmd_timelimit";
    public static final String QMD_TOOLVENDOR = "qmd_toolvendor";
    public static final String QMD_TOPIC = "qmd_topic";
    public static final String QMD_TYPEOFSOLUTION = "qmd_typeofsolution";
    public static final String QMD_WEIGHTING = "qmd_weighting";
    public static final String QTICOMMENT = "qticomment";
    public static final String QTIMETADATA = "qtimetadata";
    public static final String QTIMETADATAFIELD = "qtimetadatafield";
    public static final String QUESTESTINTEROP = "questestinterop";
    public static final String REFERENCE = "reference";
    public static final String RENDER_CHOICE = "render_choice";
    public static final String RENDER_FIB = "render_fib";
    public static final String RENDER_HOTSPOT = "render_hotspot";
    public static final String RENDER_SLIDER = "render_slider";
    public static final String RESPCOND_EXTENSION = "respcond_extension";
    public static final String RESPCONDITION = "respcondition";
    public static final String RESPONSE_EXTENSION = "response_extension";
    public static final String RESPONSE_GRP = "response_grp";
    public static final String RESPONSE_LABEL = "response_label";
    public static final String RESPONSE_LID = "response_lid";
    public static final String RESPONSE_NA = "response_na";
    public static final String RESPONSE_NUM = "response_num";
    public static final String RESPONSE_STR = "response_str";
    public static final String RESPONSE_XY = "response_xy";
    public static final String RESPROCESSING = "resprocessing";
    public static final String RUBRIC = "rubric";
    public static final String SECTION = "section";
    public static final String SECTIONCONTROL = "sectioncontrol";
    public static final String SECTIONFEEDBACK = "sectionfeedback";
    public static final String SECTIONPOSTCONDITION = "sectionpostcondition";
    public static final String SECTIONPRECONDITION = "sectionprecondition";
    public static final String SECTIONPROC_EXTENSION = "sectionproc_extension";
    public static final String SECTIONREF = "sectionref";
    public static final String SELECTION = "selection";
    public static final String SELECTION_EXTENSION = "selection_extension";
    public static final String SELECTION_METADATA = "selection_metadata";
    public static final String SELECTION_NUMBER = "selection_number";
    public static final String SELECTION_ORDERING = "selection_ordering";
    public static final String SEQUENCE_PARAMETER = "sequence_parameter";
    public static final String SETVAR = "setvar";
    public static final String SOLUTION = "solution";
    public static final String SOLUTIONMATERIAL = "solutionmaterial";
    public static final String SOURCEBANK_REF = "sourcebank_ref";
    public static final String TEST_VARIABLE = "test_variable";
    public static final String UNANSWERED = "unanswered";
    public static final String VAR_EXTENSION = "var_extension";
    public static final String VAREQUAL = "varequal";
    public static final String VARGT = "vargt";
    public static final String VARGTE = "vargte";
    public static final String VARIABLE_TEST = "variable_test";
    public static final String VARINSIDE = "varinside";
    public static final String VARLT = "varlt";
    public static final String VARLTE = "varlte";
    public static final String VARSUBSET = "varsubset";
    public static final String VARSUBSTRING = "varsubstring";
    public static final String VOCABULARY = "vocabulary";

    // ATTRIBUTES LIST
    public static final String ATTR_ACTION = "action";
    public static final String ATTR_APPTYPE = "apptype";
    public static final String ATTR_AREATYPE = "areatype";
    public static final String ATTR_AUDIOTYPE = "audiotype";
    public static final String ATTR_CASE = "case";
    public static final String ATTR_CHARSET = "charset";
    public static final String ATTR_CLASS = "class";
    public static final String ATTR_COLUMNS = "columns";
    public static final String ATTR_CONTINUE = "continue";
    public static final String ATTR_CUTVALUE = "cutvalue";
    public static final String ATTR_DEFAULTVAL = "defaultval";
    public static final String ATTR_EMBEDDED = "embedded";
    public static final String ATTR_ENCODING = "encoding";
    public static final String ATTR_ENTITYREF = "entityref";
    public static final String ATTR_FEEDBACKSTYLE = "feedbackstyle";
    public static final String ATTR_FEEDBACKSWITCH = "feedbackswitch";
    public static final String ATTR_FEEDBACKTYPE = "feedbacktype";
    public static final String ATTR_FIBTYPE = "fibtype";
    public static final String ATTR_HEIGHT = "height";
    public static final String ATTR_HINTSWITCH = "hintswitch";
    public static final String ATTR_IDENT = "ident";
    public static final String ATTR_IMAGTYPE = "imagtype";
    public static final String ATTR_INDEX = "index";
    public static final String ATTR_LABEL = "label";
    public static final String ATTR_LABELREFID = "labelrefid";
    public static final String ATTR_LINKREFID = "linkrefid";
    public static final String ATTR_LOWERBOUND = "lowerbound";
    public static final String ATTR_MATCH_GROUP = "match_group";
    public static final String ATTR_MATCH_MAX = "match_max";
    public static final String ATTR_MAXATTEMPTS = "maxattempts";
    public static final String ATTR_MAXCHARS = "maxchars";
    public static final String ATTR_MAXNUMBER = "maxnumber";
    public static final String ATTR_MAXVALUE = "maxvalue";
    public static final String ATTR_MDNAME = "mdname";
    public static final String ATTR_MDOPERATOR = "mdoperator";
    public static final String ATTR_MEMBERS = "members";
    public static final String ATTR_MINNUMBER = "minnumber";
    public static final String ATTR_MINVALUE = "minvalue";
    public static final String ATTR_NUMTYPE = "numtype";
    public static final String ATTR_ORDER_TYPE = "order_type";
    public static final String ATTR_ORIENTATION = "orientation";
    public static final String ATTR_PNAME = "pname";
    public static final String ATTR_PROMPT = "prompt";
    public static final String ATTR_RAREA = "rarea";
    public static final String ATTR_RCARDINALITY = "rcardinality";
    public static final String ATTR_RESPIDENT = "respident";
    public static final String ATTR_ROWS = "rows";
    public static final String ATTR_RRANGE = "rrange";
    public static final String ATTR_RSHUFFLE = "rshuffle";
    public static final String ATTR_RTIMING = "rtiming";
    public static final String ATTR_SCOREMODEL = "scoremodel";
    public static final String ATTR_SEQUENCE_TYPE = "sequence_type";
    public static final String ATTR_SETMATCH = "setmatch";
    public static final String ATTR_SHOWDRAW = "showdraw";
    public static final String ATTR_SHUFFLE = "shuffle";
    public static final String ATTR_SOLUTIONSWITCH = "solutionswitch";
    public static final String ATTR_STARTVAL = "startval";
    public static final String ATTR_STEP = "step";
    public static final String ATTR_STEPLABEL = "steplabel";
    public static final String ATTR_TESTOPERATOR = "testoperator";
    public static final String ATTR_TEXTTYPE = "texttype";
    public static final String ATTR_TITLE = "title";
    public static final String ATTR_UPPERBOUND = "upperbound";
    public static final String ATTR_URI = "uri";
    public static final String ATTR_VARNAME = "varname";
    public static final String ATTR_VARTYPE = "vartype";
    public static final String ATTR_VIDEOTYPE = "videotype";
    public static final String ATTR_VIEW = "view";
    public static final String ATTR_VOCAB_TYPE = "vocab_type";
    public static final String ATTR_WIDTH = "width";
    public static final String ATTR_X0 = "x0";
    public static final String ATTR_Y0 = "y0";
    
    // Atttributes values
    private static final String ATTRLIST_SEPARATOR = ", ";
    /**
     * Private, so it is only a building block. Every yes/no attribute list below is this same
     * two-value string.
     */
    private static final String ATTRLIST_YESNO = "Yes"   + ATTRLIST_SEPARATOR +
    								    	     "No";
    /**
     * Split on the separator this yields five values: Set, Add, Subtract, Multiply, Divide.
     * Matching is exact and case-sensitive, so "Set" passes and "set" fails.
     */
    public static final String ATTRLIST_ACTION = "Set"    + ATTRLIST_SEPARATOR +
    								  	   	     "Add"    + ATTRLIST_SEPARATOR +
    								  	  	     "Subtract" + ATTRLIST_SEPARATOR +
    								  	  	     "Multiply" + ATTRLIST_SEPARATOR +
    								  	  	     "Divide";
    /**
     * Three values, Ellipse, Rectangle and Bounded. ATTRLIST_RAREA reuses this string, so both
     * attributes accept the same set.
     */
    public static final String ATTRLIST_AREATYPE = "Ellipse" + ATTRLIST_SEPARATOR +
											        "Rectangle" + ATTRLIST_SEPARATOR +
											        "Bounded";
    /**
     * The aliases assigned from ATTRLIST_YESNO accept exactly "Yes" or "No", nothing else.
     */
    public static final String ATTRLIST_CASE = ATTRLIST_YESNO;
    public static final String ATTRLIST_CONTINUE = ATTRLIST_YESNO;
    public static final String ATTRLIST_FEEDBACKTYPE = "Response" + ATTRLIST_SEPARATOR +
    	   											   	"Solution" + ATTRLIST_SEPARATOR +
    	   											   	"Hint";
    /**
     * Hint's constructor checks its feedbackstyle argument against this list before adding the
     * attribute. For example, "Incremental" is accepted and "incremental" raises
     * WrongAttributeValueException.
     */
    public static final String ATTRLIST_FEEDBACKSTYLE = "Complete" 	 + ATTRLIST_SEPARATOR +
     													"Incremental" + ATTRLIST_SEPARATOR +
     													"Multilevel"  + ATTRLIST_SEPARATOR +
     													"Proprietary";
    public static final String ATTRLIST_FEEDBACKSWITCH = ATTRLIST_YESNO;
    /**
     * Same first words as ATTRLIST_NUMTYPE plus String and Boolean. Each list is checked on its
     * own, so "String" is valid for fibtype but not for numtype.
     */
    public static final String ATTRLIST_FIBTYPE = "String"  + ATTRLIST_SEPARATOR +
											      "Integer" + ATTRLIST_SEPARATOR +
											      "Decimal" + ATTRLIST_SEPARATOR +
											      "Scientific" + ATTRLIST_SEPARATOR +
											      "Boolean";
    public static final String ATTRLIST_HINTSWITCH = ATTRLIST_YESNO;
    /**
     * Holds the same six operator codes as ATTRLIST_TESTOPERATOR but is a separate string, so
     * editing one does not change the other.
     */
    public static final String ATTRLIST_MDOPERATOR = "EQ"  + ATTRLIST_SEPARATOR +
    												 "NEQ" + ATTRLIST_SEPARATOR +
    												 "LT"  + ATTRLIST_SEPARATOR +
    												 "LTE" + ATTRLIST_SEPARATOR +
    												 "GT"  + ATTRLIST_SEPARATOR +
    												 "GTE";
    public static final String ATTRLIST_NUMTYPE = "Integer" + ATTRLIST_SEPARATOR +
											     	  "Decimal" + ATTRLIST_SEPARATOR +
											     	  "Scientific";
    public static final String ATTRLIST_ORIENTATION = "Horizontal" + ATTRLIST_SEPARATOR +
    												  "Vertical";
    public static final String ATTRLIST_PROMPT = "Box" 	 + ATTRLIST_SEPARATOR +
											     "Dashline"  + ATTRLIST_SEPARATOR +
											     "Asterisk"  + ATTRLIST_SEPARATOR +
											     "Underline";
    /**
     * Alias of ATTRLIST_AREATYPE rather than a copy of its text, so the two stay in step.
     */
    public static final String ATTRLIST_RAREA = ATTRLIST_AREATYPE;
    /**
     * Three cardinalities; a value such as "Multiple" splits out as the second element and matches
     * exactly.
     */
    public static final String ATTRLIST_RCARDINALITY = "Single" 	+ ATTRLIST_SEPARATOR +
											 		   "Multiple" 	+ ATTRLIST_SEPARATOR +
											 		   "Ordered";
    public static final String ATTRLIST_RRANGE = "Exact" + ATTRLIST_SEPARATOR +
	   										     "Range";
    public static final String ATTRLIST_RSHUFFLE = ATTRLIST_YESNO;
    public static final String ATTRLIST_RTIMING = ATTRLIST_YESNO;
    public static final String ATTRLIST_SETMATCH = "Exact"   + ATTRLIST_SEPARATOR +
											       "Partial";
    public static final String ATTRLIST_SEQUENCE_TYPE = "Normal" + ATTRLIST_SEPARATOR +
											   			"Repeat";
    public static final String ATTRLIST_SHOWDRAW = ATTRLIST_YESNO;
    public static final String ATTRLIST_SHUFFLE = ATTRLIST_YESNO;
    public static final String ATTRLIST_STEPLABEL = ATTRLIST_YESNO;
    public static final String ATTRLIST_SOLUTIONSWITCH = ATTRLIST_YESNO;
    /**
     * Deliberately identical text to ATTRLIST_MDOPERATOR, checked independently for the
     * testoperator attribute.
     */
    public static final String ATTRLIST_TESTOPERATOR = "EQ"  + ATTRLIST_SEPARATOR +
												       "NEQ" + ATTRLIST_SEPARATOR +
												       "LT"  + ATTRLIST_SEPARATOR +
												       "LTE" + ATTRLIST_SEPARATOR +
												       "GT"  + ATTRLIST_SEPARATOR +
												       "GTE";
    /**
     * Six types in this order; the order only affects the loop in checkAttributeList, not the
     * result.
     */
    public static final String ATTRLIST_VARTYPE = "String"  + ATTRLIST_SEPARATOR +
    										      "Decimal" + ATTRLIST_SEPARATOR +
    										      "Scientific" + ATTRLIST_SEPARATOR +
    										      "Boolean" + ATTRLIST_SEPARATOR +
    										      "Integer" + ATTRLIST_SEPARATOR +
    										      "Enumerated";
    /**
     * Interpretvar's constructor validates its view argument against these ten roles. A value
     * outside the list, or with different case such as "author", raises
     * WrongAttributeValueException.
     */
    public static final String ATTRLIST_VIEW = "All" + ATTRLIST_SEPARATOR +
    										   "Administrator" + ATTRLIST_SEPARATOR +
    										   "AdminAuthority" + ATTRLIST_SEPARATOR +
    										   "Assessor" + ATTRLIST_SEPARATOR +
    										   "Author" + ATTRLIST_SEPARATOR +
    										   "Candidate" + ATTRLIST_SEPARATOR +
    										   "InvigilatorProctor" + ATTRLIST_SEPARATOR +
    										   "Psychometrician" + ATTRLIST_SEPARATOR +
    										   "Scorer" + ATTRLIST_SEPARATOR +
    										   "Tutor";
    
    // QTI DTD data
    // for www.imsglobal.org
    public static final String pathToDTD = "http://www.imsglobal.org/question/qtiv1p2p1/XMLSchemav1p2p1/xmla/ims_qtiasiv1p2p1schema/dtds/qtiasifullncdtd/";
    public static final String nameOfDTD = "ims_qtiasiv1p2p1.dtd";
    
    public static final String tempPrefix = "~qti";
    
    // *********************************************************
    // SPOLECNE METODY (static)
    // *********************************************************
    // Zjisti jestli element obsahuje podelement 'elementName' a pokud ne, tak ho vytvori
    public static Element setElement(Element root, String elementName){
    	Element element = root.element(elementName);
    	if (element == null) {
    		element = root.addElement(elementName);
    	}
    	return element;
    }
    // Nastavi nebo vytvori podelement 'elementName' s textovou hodnotou 'newValue'
    public static Element setElementValue(Element root, String elementName, String newValue){
    	Element element = setElement(root, elementName);
    	if (newValue != null)
    		element.addText(newValue);
    	return element;
    }
    // Nastavi nebo vytvori podelement 'elementName' s CDATA hodnotou 'newValue'
    public static Element setElementCDATA(Element root, String elementName, String newValue){
    	Element element = setElement(root, elementName);
    	if (newValue != null)
    		element.addCDATA(newValue);
    	return element;
    }
    // Vytvori podelement 'elementName' s textovou hodnotou 'value'
    public static Element addElementValue(Element root, String elementName, String value){
    	Element element = root.addElement(elementName);
    	if (value != null)
    		element.addText(value);
    	return element;
    }
    // Vytvori podelement 'elementName' s CDATA hodnotou 'value'
    public static Element addElementCDATA(Element root, String elementName, String value){
    	Element element = root.addElement(elementName);
    	if (value != null)
    		element.addCDATA(value);
    	return element;
    }
    // Pridej nuly v zacatku retezce tak, aby mel 'num' delku 'places'
    public static String addZeros2Str(int num, int places){
    	String tmp = Integer.toString(num);
    	for(int i = places-tmp.length(); i > 0; i--)
            tmp = "0" + tmp;
    	return tmp;
    }
    // Vrati element o poradi 'num'
    public static Element getObjectByNum(Element root, String type, int num){
    	// elementIterator filters direct children by name only, so deeper descendants with the
    	// same name are never counted.
    	Iterator elements = root.elementIterator(type);
    	Element element = null;
    	try {
        	for(int i = 0; i < num; i++)
        		element = (Element)elements.next();
        } catch (NoSuchElementException ex) {
        	element = null;
        }
        return element;
    }
    // Vrati element 'type' s atributem 'ATTR_IDENT' s hodnotou 'ident'
    public static Element getObjectByIdent(Element root, String type, String ident){
    	Iterator elements = root.elementIterator(type);
    	while(elements.hasNext()){
    		Element element = (Element)elements.next();
    		if(element.attribute(ATTR_IDENT).getValue().equals(ident))
    			return element;
    	}
    	return null;
    }
    // Vrati seznam s atributy daneho elementu
    public static List getAttributes(Element element){
        return element.attributes();
    }
    // Zjisti, zda je 'attr' null nebo jedna z hodnot seznamu 'list'
    public static boolean checkAttributeList(String attr, String list){
       boolean OK = false;
       if(attr == null) 
           OK = true;
       else{
           // Splitting on ATTRLIST_SEPARATOR reverses the concatenation used to build every
           // ATTRLIST constant, giving one array entry per allowed value.
           String[] values = list.split(ATTRLIST_SEPARATOR);
           for(int i = 0; i < values.length; i++)
               OK |= values[i].equals(attr);
       }
       return OK;
    }
}
