package cz.muni.fi.app;

import java.io.Serializable;

import org.apache.commons.lang3.StringEscapeUtils;

public class XMLPrinter implements Serializable{
    /**
     * Nahradí <, >, ",', & a mezery sekvencemi vyžadovanými k jejich zobrazení.
     * @param xmlToPrint Řetězec, jehož znaky chceme nahradit.
     * @return XML řetězec s nahrazenými znaky.
     */
    public String getEscapedXML(String xmlToPrint) {
        String tmp = StringEscapeUtils.escapeXml(xmlToPrint);
        tmp = tmp.replaceAll(" ", "&nbsp;");
        return tmp;
    }
    
    /**
     * Nahradí konce řádků značkou <br />.
     * @param xmlToPrint Řetězec, jehož konce řádků chceme nahradit.
     * @return Řetězec s nahrazenými konci řádku.
     */
    public String getReplacedNewLine(String xmlToPrint) {
        return xmlToPrint.replaceAll("\n", "<br />");
    }
}
