/*
 * Walks the tree built by CondParser and turns it into XML-like markup: comparisons become var
 * elements through getVarTag, and AND, OR and NOT nodes become and, or and not elements. start is
 * one recursive method that handles every node type, returns that node's markup and leaves the
 * next sibling in _retTree for the caller to continue from. The zasobnik stack records which
 * elements are open, so nested nodes of the same kind share one element, and closing tags are
 * emitted by whichever caller finds that element on top. The EOF root case closes whatever is
 * still open.
 */
package cz.muni.fi.bronchusio.antlrparsers;

import antlr.NoViableAltException;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TreeParser;
import antlr.collections.AST;

import java.util.Stack;

public class CondTreeParser extends TreeParser       implements CondTokenTypes
 {
	/**
	 * Holds the names of open elements ("and", "or", "not") above an "expr" sentinel; it persists
	 * across calls to start, and only the EOF case empties it.
	 */
	Stack zasobnik = new Stack();
	
	/**
	 * Names the element "var" plus operator, puts index in respident, and adds case="Yes" only for
	 * equal. For text starting with '#', the part up to the next '#' becomes the index attribute
	 * and the rest becomes the content: "#2#abc" with index q gives <varequal respident="q"
	 * case="Yes" index="2">abc</varequal>. Such text needs a second '#', or substring throws.
	 */
	private String getVarTag(String operator, String index, String text) {
		String rCase = "";
		if (operator.equalsIgnoreCase("equal")) rCase = " case=\"Yes\"";
		String ret;
		if (text.indexOf("#") == 0) { //vyplnen index
			int prvni = text.indexOf("#",1);
			ret = "<var"+operator+" respident=\""+index+"\""+rCase+" index=\""+text.substring(1, prvni)+"\">"+text.substring(prvni+1)+"</var"+operator+">";
		} else { //vyplnen text
			ret = "<var"+operator+" respident=\""+index+"\""+rCase+">"+text+"</var"+operator+">";
		}
		return ret; 
	}
	
public CondTreeParser() {
	tokenNames = _tokenNames;
}

	public final String  start(AST _t) throws RecognitionException {
		String retVal;
		
		AST start_AST_in = (AST)_t;
		AST i = null;
		AST tok = null;
		retVal="";
		
		// The sentinel keeps lastElement from throwing on an empty stack when the first AND, OR or
		// NOT node checks the top.
		if (zasobnik.empty()) zasobnik.push("expr");
		
		if (_t==null) _t=ASTNULL;
		switch ( _t.getType()) {
		case Token.EOF_TYPE:
		{
			// The EOF node's single child is the whole condition produced by CondParser.start.
			AST __t32 = _t;
			match(_t,Token.EOF_TYPE);
			_t = _t.getFirstChild();
			String e=start(_t);
			_t = _retTree;
			_t = __t32;
			_t = _t.getNextSibling();
			retVal = e;
			// close every element still left open on the stack
			while (!zasobnik.empty()) {
				String s = (String)zasobnik.pop();
				if (s.compareTo("and") == 0) retVal += "</and>";
				if (s.compareTo("or") == 0) retVal += "</or>";
				if (s.compareTo("not") == 0) retVal += "</not>";
			}
			break;
		}
		case EQUAL:
		{
			AST __t34 = _t;
			AST tmp14_AST_in = (AST)_t;
			match(_t,EQUAL);
			_t = _t.getFirstChild();
			// The first child is the left TEXT operand, which becomes respident; the second child
			// is the constant.
			String ind=start(_t);
			_t = _retTree;
			String txt=start(_t);
			_t = _retTree;
			_t = __t34;
			_t = _t.getNextSibling();
			retVal = getVarTag("equal", ind, txt);					
			break;
		}
		case NOTEQUAL:
		{
			AST __t36 = _t;
			AST tmp15_AST_in = (AST)_t;
			match(_t,NOTEQUAL);
			_t = _t.getFirstChild();
			String ind16=start(_t);
			_t = _retTree;
			String txt16=start(_t);
			_t = _retTree;
			_t = __t36;
			_t = _t.getNextSibling();
			// Not-equal is written as a not element around an equal test, and the stack is left
			// untouched.
			retVal = "<not>" + getVarTag("equal", ind16, txt16) + "</not>";
			break;
		}
		case LT:
		{
			AST __t46 = _t;
			match(_t,LT);
			_t = _t.getFirstChild();
			String indLt=start(_t);
			_t = _retTree;
			String txtLt=start(_t);
			_t = _retTree;
			_t = __t46;
			_t = _t.getNextSibling();
			retVal = getVarTag("lt", indLt, txtLt);
			break;
		}
		case GT:
		{
			AST __t48 = _t;
			match(_t,GT);
			_t = _t.getFirstChild();
			String indGt=start(_t);
			_t = _retTree;
			String txtGt=start(_t);
			_t = _retTree;
			_t = __t48;
			_t = _t.getNextSibling();
			retVal = getVarTag("gt", indGt, txtGt);
			break;
		}
		case LE:
		{
			AST __t50 = _t;
			match(_t,LE);
			_t = _t.getFirstChild();
			String indLe=start(_t);
			_t = _retTree;
			String txtLe=start(_t);
			_t = _retTree;
			_t = __t50;
			_t = _t.getNextSibling();
			// Less-or-equal and greater-or-equal map to the element names varlte and vargte.
			retVal = getVarTag("lte", indLe, txtLe);
			break;
		}
		case GE:
		{
			AST __t52 = _t;
			match(_t,GE);
			_t = _t.getFirstChild();
			String indGe=start(_t);
			_t = _retTree;
			String txtGe=start(_t);
			_t = _retTree;
			_t = __t52;
			_t = _t.getNextSibling();
			retVal = getVarTag("gte", indGe, txtGe);
			break;
		}
		case AND:
		{
			AST __t38 = _t;
			AST tmp16_AST_in = (AST)_t;
			match(_t,AND);
			_t = _t.getFirstChild();
			
			// A new and element opens only when "and" is not already on top, so AND(AND(x,y),z)
			// yields a single <and> holding x, y and z.
			if (((String)zasobnik.lastElement()).compareTo("and") != 0) {
				retVal = "<and>";
				zasobnik.push("and");
			}
			
			String a=start(_t);
			_t = _retTree;
			// An or or not element left open by the first operand is closed here. For
			// AND(OR(a,b),c): "and" is pushed, the OR returns "<or>ab", its "or" is popped and
			// "</or>" appended, then c follows; the EOF loop adds the final "</and>".
			if (((String)zasobnik.lastElement()).compareTo("or") == 0) {
				zasobnik.pop();
				a += "</or>";
			} else if (((String)zasobnik.lastElement()).compareTo("not") == 0) {
				zasobnik.pop();
				a += "</not>";
			}
			
			String b=start(_t);
			_t = _retTree;
			if (((String)zasobnik.lastElement()).compareTo("or") == 0) {
				zasobnik.pop();
				b += "</or>";
			} else if (((String)zasobnik.lastElement()).compareTo("not") == 0) {
				zasobnik.pop();
				b += "</not>";
			}
			_t = __t38;
			_t = _t.getNextSibling();
			retVal+= a + b;					
			break;
		}
		case OR:
		{
			AST __t41 = _t;
			AST tmp17_AST_in = (AST)_t;
			match(_t,OR);
			_t = _t.getFirstChild();
			
			// Mirrors the AND case: consecutive OR nodes share one <or>, and an and or not element
			// left open by an operand is closed after it.
			if (((String)zasobnik.lastElement()).compareTo("or") != 0) {
				retVal = "<or>";
				zasobnik.push("or");
			}
			
			String a=start(_t);
			_t = _retTree;
			if (((String)zasobnik.lastElement()).compareTo("and") == 0) {
				zasobnik.pop();
				a += "</and>";
			} else if (((String)zasobnik.lastElement()).compareTo("not") == 0) {
				zasobnik.pop();
				a += "</not>";
			}
			
			String b=start(_t);
			_t = _retTree;
			if (((String)zasobnik.lastElement()).compareTo("and") == 0) {
				zasobnik.pop();
				b += "</and>";
			} else if (((String)zasobnik.lastElement()).compareTo("not") == 0) {
				zasobnik.pop();
				b += "</not>";
			}
			_t = __t41;
			_t = _t.getNextSibling();
			retVal += a+ b;					
			break;
		}
		case NOT:
		{
			AST __t44 = _t;
			AST tmp18_AST_in = (AST)_t;
			match(_t,NOT);
			_t = _t.getFirstChild();
			// Each NOT opens its own element even when nested, since the top of the stack is not
			// checked first.
			retVal = "<not>";
			zasobnik.push("not");
			String c=start(_t);
			_t = _retTree;
			// An and or or element opened inside the operand is closed here, while the not stays
			// on the stack for an enclosing AND, OR or the EOF loop to close.
			if (((String)zasobnik.lastElement()).compareTo("and") == 0) {
				zasobnik.pop();
				c += "</and>";
			} 
			if (((String)zasobnik.lastElement()).compareTo("or") == 0) {
				zasobnik.pop();
				c += "</or>";
			}
			_t = __t44;
			_t = _t.getNextSibling();
			retVal +=  c;					
			break;
		}
		case INDEX:
		{
			i = (AST)_t;
			match(_t,INDEX);
			_t = _t.getNextSibling();
			
			// An INDEX leaf returns its token text unchanged.
			retVal = i.getText();	
			
			break;
		}
		case TEXT:
		{
			tok = (AST)_t;
			match(_t,TEXT);
			_t = _t.getNextSibling();
			
			retVal=tok.getText();
			// One pair of surrounding double quotes is removed, so a quoted token such as "abc"
			// yields abc.
			if (retVal.startsWith("\"") && retVal.endsWith("\""))
				retVal = retVal.substring(1,retVal.length()-1);
								
			break;
		}
		default:
		{
			throw new NoViableAltException(_t);
		}
		}
		// Callers read _retTree immediately after each call to step to the next sibling.
		_retTree = _t;
		return retVal;
	}
	
	
	/**
	 * Token names indexed by token type, the same table as in CondParser.
	 */
	public static final String[] _tokenNames = {
		"<0>",
		"EOF",
		"<2>",
		"NULL_TREE_LOOKAHEAD",
		"LPAREN",
		"RPAREN",
		"AND",
		"OR",
		"NOT",
		"EQUAL",
		"NOTEQUAL",
		"LT",
		"GT",
		"LE",
		"GE",
		"INDEX",
		"TEXT",
		"PCDATA",
		"STRING",
		"CISLICE",
		"CISLO",
		"WS"
	};
	
	}
