/*
 * Walks a condition tree built by an ANTLR parser and turns it into one text expression, calling
 * start recursively for each node. Text leaves return their own text. Condition, and and or nodes
 * join their children's results with && or ||. Not nodes rewrite their children's operators into
 * the opposite ones. Identifier, case and index nodes return an empty string but leave their
 * joined text in the shared attribs array; a comparison node reads that array after visiting all
 * its children, then clears it.
 */
package cz.muni.fi.bronchusio.antlrparsers;

import antlr.NoViableAltException;
import antlr.RecognitionException;
import antlr.TreeParser;
import antlr.collections.AST;
import antlr.collections.impl.BitSet;

import java.util.ArrayList;
import java.util.List;

public class XMLcondTreeParser extends TreeParser       implements XMLcondTokenTypes
 {
    /**
     * Slots filled by RESPIDENT, CASE and INDEX nodes, in that order (0, 1, 2). They persist
     * across recursive start calls until a comparison node reads and nulls them.
     */
    String[] attribs = {null,null,null};

    /**
     * Called after every comparison so that a later comparison never picks up an identifier or
     * index left by an earlier one.
     */
    private void nullAttribs() {
        for (int i = 0; i < attribs.length; i++) {
            attribs[i] = null;
        }
    }

    /**
     * Joins the strings with delim between them, and an empty list yields the empty string; for
     * example, ["a","b"] with " " gives "a b".
     */
    private String mergeTextValues(List values, String delim) {
        String value = "";
        if (values.size()>0) value = (String)values.get(0); 
        for (int i = 1; i < values.size(); i++) {
            value += delim + (String)values.get(i);                                 
        }
        return value;
    }

/**
 * Registers the token name table so that ANTLR error reports can print token names instead of
 * numbers.
 */
public XMLcondTreeParser() {
	tokenNames = _tokenNames;
}

	/**
	 * Translates the subtree rooted at _t and returns its text, leaving in _retTree the node after
	 * that subtree so the caller can go on with the next sibling. Each compound case needs at
	 * least one child whose type is in _tokenSet_0; otherwise a NoViableAltException is raised and
	 * caught below.
	 */
	public final  String  start(AST _t) throws RecognitionException {
		
		AST start_AST_in = (_t == ASTNULL) ? null : (AST)_t;
		AST val=null;
		String code1 = null,code2 = null;
		
		List values = new ArrayList(); 
		String result="";
		
		
		try {      // for error handling
			// A null node becomes ASTNULL so that getType can be called on it.
			if (_t==null) _t=ASTNULL;
			switch ( _t.getType()) {
			case TEXT:
			{
				val = (AST)_t;
				match(_t,TEXT);
				_t = _t.getNextSibling();
				result = val.getText();
				break;
			}
			case CONDVAR:
			{
				// The parent node is kept so that after descending into its children the walk can
				// resume at the parent's next sibling.
				AST __t45 = _t;
				AST tmp1_AST_in = (AST)_t;
				match(_t,CONDVAR);
				_t = _t.getFirstChild();
				{
				int _cnt47=0;
				_loop47:
				do {
					if (_t==null) _t=ASTNULL;
					if ((_tokenSet_0.member(_t.getType()))) {
						code1=start(_t);
						_t = _retTree;
						values.add(code1);
					}
					else {
						// The first child must match. After at least one match, a non-matching
						// node ends the loop instead of failing.
						if ( _cnt47>=1 ) { break _loop47; } else {throw new NoViableAltException(_t);}
					}
					_cnt47++;
				} while (true);
				}
				_t = __t45;
				_t = _t.getNextSibling();
				// The loop guarantees at least one entry, so get(0) exists; for example, children
				// a==1 and b==2 give "a==1 && b==2".
				result=(String)values.get(0);
				for(int i=1;i<values.size();i++) {
					result+=" && "+(String)values.get(i);
				}
				break;
			}
			case AND:
			{
				AST __t54 = _t;
				AST tmp2_AST_in = (AST)_t;
				match(_t,AND);
				_t = _t.getFirstChild();
				// The first operand is translated outside the loop, and the loop needs one more
				// match, so an AND node needs at least two children.
				code1=start(_t);
				_t = _retTree;
				{
				int _cnt57=0;
				_loop57:
				do {
					if (_t==null) _t=ASTNULL;
					if ((_tokenSet_0.member(_t.getType()))) {
						code2=start(_t);
						_t = _retTree;
						values.add(code2);
					}
					else {
						if ( _cnt57>=1 ) { break _loop57; } else {throw new NoViableAltException(_t);}
					}
					_cnt57++;
				} while (true);
				}
				_t = __t54;
				_t = _t.getNextSibling();
				// Starts from the first operand and appends each further one; for example, x==1,
				// y<2 and z>3 become "x==1 && y<2 && z>3".
				result=code1;
				for(int i=0;i<values.size();i++) {
					result+=" && "+(String)values.get(i);
				}
				break;
			}
			case OR:
			{
				AST __t64 = _t;
				AST tmp3_AST_in = (AST)_t;
				match(_t,OR);
				_t = _t.getFirstChild();
				code1=start(_t);
				_t = _retTree;
				{
				int _cnt67=0;
				_loop67:
				do {
					if (_t==null) _t=ASTNULL;
					if ((_tokenSet_0.member(_t.getType()))) {
						code2=start(_t);
						_t = _retTree;
						values.add(code2);
					}
					else {
						if ( _cnt67>=1 ) { break _loop67; } else {throw new NoViableAltException(_t);}
					}
					_cnt67++;
				} while (true);
				}
				_t = __t64;
				_t = _t.getNextSibling();
				// Built like the AND case, but joined with ||.
				result=code1;
				for(int i=0;i<values.size();i++) {
					result+=" || "+(String)values.get(i);
				}
				break;
			}
			case NOT:
			{
				AST __t74 = _t;
				AST tmp4_AST_in = (AST)_t;
				match(_t,NOT);
				_t = _t.getFirstChild();
				{
				int _cnt78=0;
				_loop78:
				do {
					if (_t==null) _t=ASTNULL;
					if ((_tokenSet_0.member(_t.getType()))) {
						code1=start(_t);
						_t = _retTree;
						values.add(code1);
					}
					else {
						if ( _cnt78>=1 ) { break _loop78; } else {throw new NoViableAltException(_t);}
					}
					_cnt78++;
				} while (true);
				}
				_t = __t74;
				_t = _t.getNextSibling();
				// Each child's text is negated by text substitution and appended with no separator
				// between children.
				for(int i=0;i<values.size();i++) {
					String tmp = (String)values.get(i);
					// == and != are swapped through the temporary marker =!, so a==b becomes a!=b
					// and a!=b becomes a==b, and the second rewrite never undoes the first.
					tmp=tmp.replaceAll("==","=!");
					tmp=tmp.replaceAll("!=","==");
					tmp=tmp.replaceAll("=!","!=");
					
					// Relational operators are flipped through the markers => and =<, and the
					// lookarounds keep bare < and > away from those markers. Traces: a<=5 becomes
					// a=>5, then a>5; a<5 becomes a>=5; a>5 becomes a<=5; a>=5 becomes a=<5, then
					// a<5.
					tmp=tmp.replaceAll("<=","=>");
					tmp=tmp.replaceAll(">=","=<");
					tmp=tmp.replaceAll("(?<!=)<",">=");
					tmp=tmp.replaceAll("(?<!=)>(?!=)","<=");
					tmp=tmp.replaceAll("=>",">");
					tmp=tmp.replaceAll("=<","<");
					
					// && and || are swapped through the marker |&, so a==1 && b==2 ends up as a!=1
					// || b!=2.
					tmp=tmp.replaceAll("[&][&]","|&");
					tmp=tmp.replaceAll("[|][|]","&&");
					tmp=tmp.replaceAll("[|][&]","||");
					result+=tmp;
				}
				break;
			}
			case RESPIDENT:
			{
				AST __t83 = _t;
				AST tmp5_AST_in = (AST)_t;
				match(_t,RESPIDENT);
				_t = _t.getFirstChild();
				{
				int _cnt87=0;
				_loop87:
				do {
					if (_t==null) _t=ASTNULL;
					if ((_tokenSet_0.member(_t.getType()))) {
						code1=start(_t);
						_t = _retTree;
						values.add(code1);
					}
					else {
						if ( _cnt87>=1 ) { break _loop87; } else {throw new NoViableAltException(_t);}
					}
					_cnt87++;
				} while (true);
				}
				_t = __t83;
				_t = _t.getNextSibling();
				// Returns the empty string; the joined text is kept in slot 0 as the left-hand
				// side of the enclosing comparison.
				attribs[0]=mergeTextValues(values, " ");
				break;
			}
			case CASE:
			{
				AST __t92 = _t;
				AST tmp6_AST_in = (AST)_t;
				match(_t,CASE);
				_t = _t.getFirstChild();
				{
				int _cnt96=0;
				_loop96:
				do {
					if (_t==null) _t=ASTNULL;
					if ((_tokenSet_0.member(_t.getType()))) {
						code1=start(_t);
						_t = _retTree;
						values.add(code1);
					}
					else {
						if ( _cnt96>=1 ) { break _loop96; } else {throw new NoViableAltException(_t);}
					}
					_cnt96++;
				} while (true);
				}
				_t = __t92;
				_t = _t.getNextSibling();
				// The case text goes to slot 1, and the result stays empty.
				attribs[1]=mergeTextValues(values, " ");
				break;
			}
			case INDEX:
			{
				AST __t101 = _t;
				AST tmp7_AST_in = (AST)_t;
				match(_t,INDEX);
				_t = _t.getFirstChild();
				{
				int _cnt105=0;
				_loop105:
				do {
					if (_t==null) _t=ASTNULL;
					if ((_tokenSet_0.member(_t.getType()))) {
						code1=start(_t);
						_t = _retTree;
						values.add(code1);
					}
					else {
						if ( _cnt105>=1 ) { break _loop105; } else {throw new NoViableAltException(_t);}
					}
					_cnt105++;
				} while (true);
				}
				_t = __t101;
				_t = _t.getNextSibling();
				// The index text goes to slot 2; a comparison wraps it in # marks in front of the
				// value.
				attribs[2]=mergeTextValues(values, " ");
				break;
			}
			case VAREQUAL:
			{
				AST __t110 = _t;
				AST tmp8_AST_in = (AST)_t;
				match(_t,VAREQUAL);
				_t = _t.getFirstChild();
				{
				int _cnt114=0;
				_loop114:
				do {
					if (_t==null) _t=ASTNULL;
					if ((_tokenSet_0.member(_t.getType()))) {
						code1=start(_t);
						_t = _retTree;
						// Children that report through attribs return the empty string, so
						// skipping empty results leaves only value text in the list.
						if(!code1.equals("")) values.add(code1);
					}
					else {
						if ( _cnt114>=1 ) { break _loop114; } else {throw new NoViableAltException(_t);}
					}
					_cnt114++;
				} while (true);
				}
				_t = __t110;
				_t = _t.getNextSibling();
				// Example: children RESPIDENT(q1) and TEXT yes give q1==yes, and with INDEX(2) as
				// well they give q1==#2#yes. Several value texts are joined with spaces.
				if(attribs[2]==null) result=attribs[0]+ "==" +mergeTextValues(values, " ");
											else result=attribs[0]+ "==" +"#"+attribs[2]+"#"+ mergeTextValues(values, " ");
				// Clearing the slots here limits them to this one comparison.
				nullAttribs();
				break;
			}
			case VARLT:
			{
				AST __t119 = _t;
				AST tmp9_AST_in = (AST)_t;
				match(_t,VARLT);
				_t = _t.getFirstChild();
				{
				int _cnt123=0;
				_loop123:
				do {
					if (_t==null) _t=ASTNULL;
					if ((_tokenSet_0.member(_t.getType()))) {
						code1=start(_t);
						_t = _retTree;
						if(!code1.equals("")) values.add(code1);
					}
					else {
						if ( _cnt123>=1 ) { break _loop123; } else {throw new NoViableAltException(_t);}
					}
					_cnt123++;
				} while (true);
				}
				_t = __t119;
				_t = _t.getNextSibling();
				// Same layout as the equality case, with < as the operator.
				if(attribs[2]==null) result=attribs[0] + "<" +mergeTextValues(values, " ");
											else result=attribs[0] + "<" +"#"+attribs[2]+"#"+ mergeTextValues(values, " ");
				nullAttribs();
				break;
			}
			case VARLTE:
			{
				AST __t128 = _t;
				AST tmp10_AST_in = (AST)_t;
				match(_t,VARLTE);
				_t = _t.getFirstChild();
				{
				int _cnt132=0;
				_loop132:
				do {
					if (_t==null) _t=ASTNULL;
					if ((_tokenSet_0.member(_t.getType()))) {
						code1=start(_t);
						_t = _retTree;
						if(!code1.equals("")) values.add(code1);
					}
					else {
						if ( _cnt132>=1 ) { break _loop132; } else {throw new NoViableAltException(_t);}
					}
					_cnt132++;
				} while (true);
				}
				_t = __t128;
				_t = _t.getNextSibling();
				// The not case depends on these exact operator spellings when it inverts them.
				if(attribs[2]==null) result=attribs[0] + "<=" +mergeTextValues(values, " ");
											else result=attribs[0] + "<=" +"#"+attribs[2]+"#"+ mergeTextValues(values, " ");
				nullAttribs();
				break;
			}
			case VARGT:
			{
				AST __t137 = _t;
				AST tmp11_AST_in = (AST)_t;
				match(_t,VARGT);
				_t = _t.getFirstChild();
				{
				int _cnt141=0;
				_loop141:
				do {
					if (_t==null) _t=ASTNULL;
					if ((_tokenSet_0.member(_t.getType()))) {
						code1=start(_t);
						_t = _retTree;
						if(!code1.equals("")) values.add(code1);
					}
					else {
						if ( _cnt141>=1 ) { break _loop141; } else {throw new NoViableAltException(_t);}
					}
					_cnt141++;
				} while (true);
				}
				_t = __t137;
				_t = _t.getNextSibling();
				if(attribs[2]==null) result=attribs[0] + ">" +mergeTextValues(values, " ");
											else result=attribs[0] + ">" +"#"+attribs[2]+"#"+ mergeTextValues(values, " ");
				nullAttribs();
				break;
			}
			case VARGTE:
			{
				AST __t146 = _t;
				AST tmp12_AST_in = (AST)_t;
				match(_t,VARGTE);
				_t = _t.getFirstChild();
				{
				int _cnt150=0;
				_loop150:
				do {
					if (_t==null) _t=ASTNULL;
					if ((_tokenSet_0.member(_t.getType()))) {
						code1=start(_t);
						_t = _retTree;
						if(!code1.equals("")) values.add(code1);
					}
					else {
						if ( _cnt150>=1 ) { break _loop150; } else {throw new NoViableAltException(_t);}
					}
					_cnt150++;
				} while (true);
				}
				_t = __t146;
				_t = _t.getNextSibling();
				// Same shape again, with >=.
				if(attribs[2]==null) result=attribs[0] + ">=" +mergeTextValues(values, " ");
											else result=attribs[0] + ">=" +"#"+attribs[2]+"#"+ mergeTextValues(values, " ");
				nullAttribs();
				break;
			}
			default:
			{
				throw new NoViableAltException(_t);
			}
			}
		}
		catch (RecognitionException ex) {
			// The error is reported and the node skipped, so the walk goes on. This call returns
			// the empty string, because every throw comes before result is assigned.
			reportError(ex);
			if (_t!=null) {_t = _t.getNextSibling();}
		}
		// Callers read _retTree to learn where to continue.
		_retTree = _t;
		return result;
	}
	
	
	/**
	 * Indexed by token type number, so the order must match the numbering in XMLcondTokenTypes;
	 * error messages use it.
	 */
	public static final String[] _tokenNames = {
		"<0>",
		"EOF",
		"<2>",
		"NULL_TREE_LOOKAHEAD",
		"CONDVAR",
		"CONDVAREND",
		"AND",
		"ANDEND",
		"OR",
		"OREND",
		"NOT",
		"NOTEND",
		"VARELEM",
		"VARELEMEND",
		"RESPIDENT",
		"CASE",
		"INDEX",
		"ELEMEND",
		"TEXT",
		"WS",
		"VAREQUAL",
		"VAREQUALEND",
		"VARLT",
		"VARLTEND",
		"VARLTE",
		"VARLTEEND",
		"VARGT",
		"VARGTEND",
		"VARGTE",
		"VARGTEEND"
	};
	
	/**
	 * Each long holds 64 membership bits, and bit n set means token type n is accepted as a child
	 * in the loops of start.
	 */
	private static final long[] mk_tokenSet() {
		long[] data = { 357942608L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_0 = new BitSet(mk_tokenSet());
	
	}
