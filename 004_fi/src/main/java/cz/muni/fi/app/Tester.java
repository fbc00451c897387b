/*
 * Console demo of the Saxon XQuery flow that XQueryProcessor also uses: it compiles a query,
 * builds a document from an inline XML string, sets that document as the context node, and runs
 * the query into a string that is then printed.
 */
package cz.muni.fi.app;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Properties;

import javax.xml.transform.Result;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import net.sf.saxon.Configuration;
import net.sf.saxon.om.DocumentInfo;
import net.sf.saxon.query.DynamicQueryContext;
import net.sf.saxon.query.StaticQueryContext;
import net.sf.saxon.query.XQueryExpression;
import net.sf.saxon.trans.XPathException;

import org.xml.sax.InputSource;

public class Tester {

    public static void main(String[] args) {
        try {            
            Configuration c = new Configuration();
            StaticQueryContext sqc = new StaticQueryContext(c);
            DynamicQueryContext dqc = new DynamicQueryContext(c);

            // Wraps every actor whose text ends with 'Lisa' in a new actors element. In the sample
            // below only "Bonet, Lisa" matches, so the output holds that single actor.
            XQueryExpression exp = sqc.compileQuery("<actors>{//actors/actor[ends-with(., 'Lisa')]}</actors>");

            InputSource XMLSource = new InputSource(new StringReader("<actors>"
                                                  + "\t<actor id=\"00000015\">Anderson, Jeff</actor>"
                                                  + "\t<actor id=\"0000000f\">Bonet, Lisa</actor>"
                                                  + "</actors>"
            ));
            SAXSource SAXs = new SAXSource(XMLSource);
            DocumentInfo DI = sqc.buildDocument(SAXs);
            // The query's leading // path resolves against this context node, so the node must be
            // set before run.
            dqc.setContextNode(DI);
                    
            Properties props = new Properties();
            props.setProperty("method", "xml");
            props.setProperty("indent", "yes");
    
            // způsob výpisu výsledku - vypsat jako text na konzoli
            StringWriter stringWriter = new StringWriter();  		
            Result res= new StreamResult(stringWriter);

            exp.run(dqc, res, props);
                    
            // získání výsledku jako text
            String result = stringWriter.toString(); 
        
            System.out.println("Result: "+result);
        } catch (XPathException ex) {
            // Query and document failures reported as XPathException are printed in place of a
            // result.
            System.out.print(ex.toString());
        }
    }
    
}
