/*
 * Parses a token stream of conditions into an ANTLR 2 AST, with one method per grammar rule. start
 * calls expr, which descends through orexpr, andexpr and relation, and then into either notexpr
 * (which recurses back into expr) or constant. Each rule builds its subtree in a local ASTPair and
 * hands it to its caller through the inherited returnAST field, so a caller must read returnAST
 * before its next rule call overwrites it. Operators become subtree roots and parentheses are
 * dropped, so OR binding looser than AND shows only in the tree's shape.
 */
package cz.muni.fi.bronchusio.antlrparsers;

import antlr.ASTFactory;
import antlr.ASTPair;
import antlr.LLkParser;
import antlr.NoViableAltException;
import antlr.ParserSharedInputState;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenBuffer;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.collections.AST;

public class CondParser extends LLkParser       implements CondTokenTypes
 {

/**
 * Every constructor must set tokenNames and create astFactory before any rule runs, because each
 * rule creates its nodes through astFactory.
 */
protected CondParser(TokenBuffer tokenBuf, int k) {
  super(tokenBuf,k);
  tokenNames = _tokenNames;
  buildTokenTypeASTClassMap();
  astFactory = new ASTFactory(getTokenTypeToASTClassMap());
}

public CondParser(TokenBuffer tokenBuf) {
  this(tokenBuf,2);
}

protected CondParser(TokenStream lexer, int k) {
  super(lexer,k);
  tokenNames = _tokenNames;
  buildTokenTypeASTClassMap();
  astFactory = new ASTFactory(getTokenTypeToASTClassMap());
}

public CondParser(TokenStream lexer) {
  this(lexer,2);
}

/**
 * Continues on input state that is shared with another parser, again with two tokens of lookahead.
 */
public CondParser(ParserSharedInputState state) {
  super(state,2);
  tokenNames = _tokenNames;
  buildTokenTypeASTClassMap();
  astFactory = new ASTFactory(getTokenTypeToASTClassMap());
}

	/**
	 * EOF becomes the root, with the whole expression as its only child, so CondTreeParser's EOF
	 * case receives EOF(expr); if tokens remain after the expression, match throws.
	 */
	public final void start() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST start_AST = null;
		
		expr();
		astFactory.addASTChild(currentAST, returnAST);
		AST tmp1_AST = null;
		tmp1_AST = astFactory.create(LT(1));
		astFactory.makeASTRoot(currentAST, tmp1_AST);
		match(Token.EOF_TYPE);
		start_AST = (AST)currentAST.root;
		returnAST = start_AST;
	}
	
	public final void expr() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST expr_AST = null;
		
		orexpr();
		astFactory.addASTChild(currentAST, returnAST);
		expr_AST = (AST)currentAST.root;
		returnAST = expr_AST;
	}
	
	/**
	 * Left-associative: for a OR b OR c, the first OR becomes root over a and takes b as its
	 * second child, then the second OR becomes root over that subtree, giving OR(OR(a,b),c).
	 */
	public final void orexpr() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST orexpr_AST = null;
		
		andexpr();
		astFactory.addASTChild(currentAST, returnAST);
		{
		_loop3:
		do {
			if ((LA(1)==OR)) {
				AST tmp2_AST = null;
				tmp2_AST = astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp2_AST);
				match(OR);
				andexpr();
				astFactory.addASTChild(currentAST, returnAST);
			}
			else {
				break _loop3;
			}
			
		} while (true);
		}
		orexpr_AST = (AST)currentAST.root;
		returnAST = orexpr_AST;
	}
	
	/**
	 * Same loop as orexpr, one level lower, so AND binds tighter: x AND y OR z parses to
	 * OR(AND(x,y),z).
	 */
	public final void andexpr() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST andexpr_AST = null;
		
		relation();
		astFactory.addASTChild(currentAST, returnAST);
		{
		_loop6:
		do {
			if ((LA(1)==AND)) {
				AST tmp3_AST = null;
				tmp3_AST = astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp3_AST);
				match(AND);
				relation();
				astFactory.addASTChild(currentAST, returnAST);
			}
			else {
				break _loop6;
			}
			
		} while (true);
		}
		andexpr_AST = (AST)currentAST.root;
		returnAST = andexpr_AST;
	}
	
	public final void relation() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST relation_AST = null;
		
		// A relation starting with NOT or LPAREN is a parenthesized group, and one starting with
		// TEXT is a comparison; any other token throws NoViableAltException.
		switch ( LA(1)) {
		case LPAREN:
		case NOT:
		{
			notexpr();
			astFactory.addASTChild(currentAST, returnAST);
			relation_AST = (AST)currentAST.root;
			break;
		}
		case TEXT:
		{
			AST tmp4_AST = null;
			tmp4_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp4_AST);
			match(TEXT);
			{
			// The operator becomes the root over the TEXT already added, and the constant below
			// becomes its second child, so TEXT EQUAL INDEX yields EQUAL(TEXT, INDEX).
			switch ( LA(1)) {
			case EQUAL:
			{
				AST tmp5_AST = null;
				tmp5_AST = astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp5_AST);
				match(EQUAL);
				break;
			}
			case NOTEQUAL:
			{
				AST tmp6_AST = null;
				tmp6_AST = astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp6_AST);
				match(NOTEQUAL);
				break;
			}
			case GT:
			{
				AST tmp7_AST = null;
				tmp7_AST = astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp7_AST);
				match(GT);
				break;
			}
			case LT:
			{
				AST tmp8_AST = null;
				tmp8_AST = astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp8_AST);
				match(LT);
				break;
			}
			case LE:
			{
				AST tmp9_AST = null;
				tmp9_AST = astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp9_AST);
				match(LE);
				break;
			}
			case GE:
			{
				AST tmp10_AST = null;
				tmp10_AST = astFactory.create(LT(1));
				astFactory.makeASTRoot(currentAST, tmp10_AST);
				match(GE);
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			constant();
			astFactory.addASTChild(currentAST, returnAST);
			relation_AST = (AST)currentAST.root;
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		returnAST = relation_AST;
	}
	
	/**
	 * The right side of a comparison may be an INDEX or a TEXT token, and it becomes a leaf
	 * holding that token's text.
	 */
	public final void constant() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST constant_AST = null;
		
		switch ( LA(1)) {
		case INDEX:
		{
			AST tmp11_AST = null;
			tmp11_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp11_AST);
			match(INDEX);
			constant_AST = (AST)currentAST.root;
			break;
		}
		case TEXT:
		{
			AST tmp12_AST = null;
			tmp12_AST = astFactory.create(LT(1));
			astFactory.addASTChild(currentAST, tmp12_AST);
			match(TEXT);
			constant_AST = (AST)currentAST.root;
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		returnAST = constant_AST;
	}
	
	public final void notexpr() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST notexpr_AST = null;
		
		{
		// When NOT is present, it becomes the root over the inner expression; otherwise the inner
		// expression's tree is returned unchanged.
		switch ( LA(1)) {
		case NOT:
		{
			AST tmp13_AST = null;
			tmp13_AST = astFactory.create(LT(1));
			astFactory.makeASTRoot(currentAST, tmp13_AST);
			match(NOT);
			break;
		}
		case LPAREN:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		// The parentheses are matched but no nodes are made for them, so grouping survives only in
		// the nesting of the tree.
		match(LPAREN);
		expr();
		astFactory.addASTChild(currentAST, returnAST);
		match(RPAREN);
		notexpr_AST = (AST)currentAST.root;
		returnAST = notexpr_AST;
	}
	
	
	/**
	 * Names indexed by token type, used when reporting tokens in errors.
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
	
	/**
	 * A null map gives astFactory no per-type node classes, so every node gets the factory's
	 * default type.
	 */
	protected void buildTokenTypeASTClassMap() {
		tokenTypeToASTClassMap=null;
	};
	
	}
