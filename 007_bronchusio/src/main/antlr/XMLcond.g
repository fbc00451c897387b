header {
package cz.muni.fi.bronchusio.antlrparsers;
}

/**
 * Parser of "<conditionvar>" + inner XML + "</conditionvar>" as the cz.muni.fi.ims model writes
 * it. It builds the tree that the committed XMLcondTreeParser walks: CONDVAR over the tests,
 * AND/OR/NOT over their operands, VAREQUAL/VARLT/VARLTE/VARGT/VARGTE over their attributes
 * (RESPIDENT, CASE, INDEX, each over its TEXT words) and the TEXT words of the value.
 * The tokens section fixes the token numbers of the tree parser's _tokenNames.
 */
class XMLcondParser extends Parser;
options {
    exportVocab = XMLcond;
    buildAST = true;
    k = 1;
}
tokens {
    CONDVAR; CONDVAREND; AND; ANDEND; OR; OREND; NOT; NOTEND; VARELEM; VARELEMEND;
    RESPIDENT; CASE; INDEX; ELEMEND; TEXT; WS;
    VAREQUAL; VAREQUALEND; VARLT; VARLTEND; VARLTE; VARLTEEND; VARGT; VARGTEND; VARGTE; VARGTEEND;
}

start : CONDVAR^ ( expr )+ CONDVAREND! EOF! ;

expr
    : AND^ ( expr )+ ANDEND!
    | OR^ ( expr )+ OREND!
    | NOT^ ( expr )+ NOTEND!
    | VAREQUAL^ attrs ( TEXT )* VAREQUALEND!
    | VARLT^ attrs ( TEXT )* VARLTEND!
    | VARLTE^ attrs ( TEXT )* VARLTEEND!
    | VARGT^ attrs ( TEXT )* VARGTEND!
    | VARGTE^ attrs ( TEXT )* VARGTEEND!
    ;

attrs : ( attr )* ELEMEND! ;

attr
    : RESPIDENT^ ( TEXT )+
    | CASE^ ( TEXT )+
    | INDEX^ ( TEXT )+
    ;

/**
 * Tags become one token each; the start tag of a test ends at ELEMEND after its attributes.
 * Quotes and white space separate words and are skipped.
 */
class XMLcondLexer extends Lexer;
options {
    k = 2;
    charVocabulary = '\u0003'..'\uFFFE';
}

CONDVAR
    : '<'
      ( '/'
        ( "conditionvar" { $setType(CONDVAREND); }
        | "and" { $setType(ANDEND); }
        | "or" { $setType(OREND); }
        | "not" { $setType(NOTEND); }
        | "var"
          ( "equal" { $setType(VAREQUALEND); }
          | "lt" { $setType(VARLTEND); } ( 'e' { $setType(VARLTEEND); } )?
          | "gt" { $setType(VARGTEND); } ( 'e' { $setType(VARGTEEND); } )?
          )
        )
        '>'
      | "conditionvar" '>'
      | "and" '>' { $setType(AND); }
      | "or" '>' { $setType(OR); }
      | "not" '>' { $setType(NOT); }
      | "var"
        ( "equal" { $setType(VAREQUAL); }
        | "lt" { $setType(VARLT); } ( options { greedy = true; } : 'e' { $setType(VARLTE); } )?
        | "gt" { $setType(VARGT); } ( options { greedy = true; } : 'e' { $setType(VARGTE); } )?
        )
      )
    ;

ELEMEND : '>' ;

TEXT
    : ( "respident=" ) => "respident=" { $setType(RESPIDENT); }
    | ( "case=" ) => "case=" { $setType(CASE); }
    | ( "index=" ) => "index=" { $setType(INDEX); }
    | ( ~( '<' | '>' | '"' | ' ' | '\t' | '\r' | '\n' ) )+
    ;

WS : ( ' ' | '\t' | '\r' | '\n' | '"' )+ { $setType(Token.SKIP); } ;
