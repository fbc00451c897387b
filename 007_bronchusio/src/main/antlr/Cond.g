header {
package cz.muni.fi.bronchusio.antlrparsers;
}

/**
 * Lexer of the condition text that QuestionProcessor.adjustCondition produces, for example
 * LID01==LID01_A && !(LID01==LID01_B), STR02=="x" or LID01==#2#LID01_A. Its token types are the
 * ones of the committed CondParser and CondTreeParser (rule order = token number).
 */
class CondLexer extends Lexer;
options {
    exportVocab = Cond;
    k = 2;
    charVocabulary = '\u0003'..'\uFFFE';
}

LPAREN   : '(' ;
RPAREN   : ')' ;
AND      : "&&" ;
OR       : "||" ;
NOT      : '!' ;
EQUAL    : "==" ;
NOTEQUAL : "!=" ;
LT       : '<' ;
GT       : '>' ;
LE       : "<=" ;
GE       : ">=" ;

/** #order#label: a label compared with its place in an ordering */
INDEX    : '#' CISLO '#' ( PCDATA )? ;

TEXT     : PCDATA | STRING ;

protected
PCDATA   : ( 'a'..'z' | 'A'..'Z' | '0'..'9' | '_' | '.' | '-' | ':' | '\u00C0'..'\uFFFE' )+ ;

protected
STRING   : '"' ( ~'"' )* '"' ;

protected
CISLICE  : '0'..'9' ;

protected
CISLO    : ( CISLICE )+ ;

WS       : ( ' ' | '\t' | '\r' | '\n' )+ { $setType(Token.SKIP); } ;
