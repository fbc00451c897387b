/*
 * Builds an XML Schema as a DOM tree from parsed DTD element declarations, attribute lists and
 * comments. The constructor creates the document and its xs:schema root, and convertDTD fills it
 * in a fixed order: an annotation for the comments, then the elements, then the attributes.
 * Attributes must come last because convertAttribute finds its target by searching the tree for
 * xs:element nodes with a matching name, and it throws if there are none. Parenthesised content
 * models go from convertElement to parseElement, which splits them at top-level separators.
 * parseElement calls back into convertElement for nested groups, using names from the shared
 * counter.
 */
package cz.muni.fi.pb138.dtdToXsd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Converts all the types of objects to XSD. 
 */
public class DTDtoXSDConvertorImpl implements DTDtoXSDConvertor {
    /**
     * The single tree every conversion method appends to; convertDTD returns it, so all calls on
     * one instance add to the same schema.
     */
    private Document doc;
    private NodeList elements;
    private NodeList attributes;
    /**
     * Literal prefix put in front of every schema tag and built-in type name. Tags are created
     * with plain createElement, so lookups such as getElementsByTagName("xs:element") match on
     * this exact prefixed name.
     */
    private String namespace;
    private Element rootElement;
    private Element tempElement;
    /**
     * Counter for the names of nested groups. It is never reset, so names stay distinct within one
     * instance's document.
     */
    private int uniqueElementNumber = 0;
    
    /**
     * constructor
     * @throws ParserConfigurationException  
     */
    public DTDtoXSDConvertorImpl() throws ParserConfigurationException {
        DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = dbfac.newDocumentBuilder();
        this.doc = docBuilder.newDocument();
        
        // sets the namespace
        this.namespace = "xs:";
        // Every top-level complexType, element and annotation is appended to this root, so each of
        // its children is an Element, which convertAttribute's cast relies on.
        this.rootElement = doc.createElement(this.namespace + "schema");
        this.rootElement.setAttribute("version", "1.0");
        this.rootElement.setAttribute("xmlns:xs", "http://www.w3.org/2001/XMLSchema");
        this.rootElement.setAttribute("elementFormDefault", "qualified");
        this.doc.appendChild(this.rootElement);
    }
    
    /**
     * Passes each declaration with a null parent, so each one becomes a global declaration
     * directly under the schema root; a null list adds nothing.
     */
    @Override
    public void convertElements(List<ElementDTD> inputElements) throws XSDConvertException {
        if (inputElements != null)
        {
            for (ElementDTD el : inputElements)
            {
                convertElement(el, null);     
            }
        }  
    }

    /**
     * Picks a case from the category text, compared without regard to case: ANY, EMPTY, #PCDATA, a
     * parenthesised model, or otherwise a single child name. In every case except PCDATA, the
     * element goes under parentElement and its named complexType "<name>_complexType" goes under
     * the root, so convertAttribute can find that type later by name.
     */
    @Override
    public void convertElement(ElementDTD inputElement, Element parentElement) throws XSDConvertException {
        if (parentElement == null)
        {
            parentElement = rootElement;
        }
        // any case
        if (inputElement.getCategory().equalsIgnoreCase("ANY"))
        {
            // ANY becomes a mixed type holding one wildcard that allows any number of elements
            // from any namespace, without validating them.
            Element element = doc.createElement(namespace + "element");
            element.setAttribute("name", inputElement.getElementName());
            Element complexType = doc.createElement(namespace + "complexType");
            complexType.setAttribute("mixed", "true");
            Element sequence = doc.createElement(namespace + "sequence");
            Element any = doc.createElement(namespace + "any");
            any.setAttribute("minOccurs", "0");
            any.setAttribute("maxOccurs", "unbounded");
            any.setAttribute("namespace", "##any");
            any.setAttribute("processContents", "skip");
            
            element.setAttribute("type", inputElement.getElementName() + "_complexType");
            complexType.setAttribute("name", inputElement.getElementName() + "_complexType");
            this.rootElement.appendChild(complexType);
            complexType.appendChild(sequence);
            sequence.appendChild(any);
            parentElement.appendChild(element);
            return;           
        }
        // empty case
        if (inputElement.getCategory().equalsIgnoreCase("EMPTY"))
        {
            // EMPTY gets a named complexType with no children, so no content is allowed;
            // attributes can still be added to it later.
            Element element = doc.createElement(namespace + "element");
            element.setAttribute("name", inputElement.getElementName());
            Element complexType = doc.createElement(namespace + "complexType");
            element.setAttribute("type", inputElement.getElementName() + "_complexType");
            complexType.setAttribute("name", inputElement.getElementName() + "_complexType");
            this.rootElement.appendChild(complexType);
            parentElement.appendChild(element);
            return;          
        }
        
        // pcdata case
        if (inputElement.getCategory().equalsIgnoreCase("(#PCDATA)") 
                || inputElement.getCategory().equalsIgnoreCase("#PCDATA"))
        {
            // Earlier content models may already refer to this name by ref. Those references are
            // turned into local string elements in place, and a global declaration serves later
            // ones.
            ArrayList<Element> previousDeclarated = findParentInRef(inputElement.getElementName());
            // findParentInRef returns null rather than an empty list when no ref matches, which is
            // why this null check is needed.
            if (previousDeclarated != null)
            {               
                for(Element el: previousDeclarated)
                {
                    el.setAttribute("name", inputElement.getElementName());
                    el.removeAttribute("ref");             
                    el.setAttribute("type", namespace + "string");     
                }
            }           
            Element element = doc.createElement(namespace + "element");
            element.setAttribute("name", inputElement.getElementName());
            // A global declaration under the schema root cannot carry occurrence attributes, so
            // these are only set when the element is placed inside a group.
            if (parentElement != rootElement)
            {
                element.setAttribute("minOccurs", "0");
                element.setAttribute("maxOccurs", "1");
            }
            element.setAttribute("type", namespace + "string");
            parentElement.appendChild(element);   
            return;          
        }
        
        // brackets case
        if (inputElement.getCategory().substring(0, 1).equals("("))
        {
            // plus bo posunu level o 1 (root element ma level 0, child root element ma level 1 atd)
            inputElement.setLevel(inputElement.getLevel() + 1);
            
            // pokud se nachazime na urovni jedna, vytvor element a jeho pojmenovany complexType
            if (inputElement.getLevel() <= 1)
            {
                Element element = doc.createElement(namespace + "element");
                element.setAttribute("name", inputElement.getElementName());
                Element complexType = doc.createElement(namespace + "complexType");                           
                
                element.setAttribute("type", inputElement.getElementName() + "_complexType");
                complexType.setAttribute("name", inputElement.getElementName() + "_complexType");
                
                parentElement.appendChild(element);
                this.rootElement.appendChild(complexType);  
                this.parseElement(inputElement, complexType);
                
            }
            // pokud jsme ve vetsi hloubce, tak se vyraz rozparsuje primo do rodice
            else
            {
                this.parseElement(inputElement, parentElement);              
            }  
            return;            
        }
        
        // vytvoreni jedoho elementu
        Element element = doc.createElement(namespace + "element");
        Element complexType = doc.createElement(namespace + "complexType");
               
        element.setAttribute("name", inputElement.getElementName());                    
        element.setAttribute("type", inputElement.getElementName() + "_complexType");
        complexType.setAttribute("name", inputElement.getElementName() + "_complexType");
        
        parentElement.appendChild(element);
        this.rootElement.appendChild(complexType);
        
        Element sequence = doc.createElement(namespace + "sequence");
        complexType.appendChild(sequence);
        
        // pokud neni, tak to je element s refem, tak pridej ten element a dej mu vlastnost reference
        String singleElementName = inputElement.getCategory();
        // ukoncovaci znaky, rozpoznej je a umaz je ze stringu
        if (singleElementName.endsWith("+") || singleElementName.endsWith("*") || singleElementName.endsWith("?") || singleElementName.endsWith("&"))
        {
            // Only the final suffix character is removed to get the ref target. The cardinality
            // below is still read from the unstripped category.
            singleElementName = singleElementName.substring(0, singleElementName.length() - 1);
        }
        Element sigleElement = doc.createElement(namespace + "element");
        this.setElemnetCardinality(sigleElement, inputElement.getCategory());
        sigleElement.setAttribute("ref", singleElementName);
        sequence.appendChild(sigleElement);
    }

    /**
     * A null list is ignored; attributes are converted one by one in list order.
     */
    @Override
    public void convertAttributes(List<Attribute> inputAttributes) throws XSDConvertException {
        if (inputAttributes == null)
        {
            return; 
        }
        
        for (Attribute at : inputAttributes)
        {
            convertAttribute(at);
        }   
    }

    /**
     * Adds one DTD attribute to the named complexType of its element, creating that type if
     * needed. It then retypes every element of that name to use the type.
     */
    @Override
    public void convertAttribute(Attribute inputAttribute) throws XSDConvertException {
          
        if (inputAttribute.getElementName() == null || inputAttribute.getName() == null || inputAttribute.getType()== null)
        {
            throw new XSDConvertException("invalid DTD attlist");
        }
        
        // Matches on the name attribute exactly, in document order. This includes global
        // declarations and local copies that the PCDATA case rewrote from refs.
        ArrayList<Element> parents = findParentElements(inputAttribute.getElementName());    
        if (parents == null || parents.isEmpty())
        {
            throw new XSDConvertException("parent element not found");
        }
        
        Element parent = parents.get(0);
        
        Element complexType = null;
        NodeList types = this.rootElement.getChildNodes();
        // Only direct children of the root are scanned, and the type name is compared without
        // regard to case. If several match, the last one wins.
        for (int i = 0; i != types.getLength(); i++)
        {
            Element type = (Element)types.item(i);
            if (type.getAttribute("name").equalsIgnoreCase(inputAttribute.getElementName() + "_complexType"))
            {
                complexType = type;
            }
        }
        // An element without a named type yet, such as a PCDATA one, gets an empty one
        // here.
        if (complexType == null)
        {
            complexType = doc.createElement(namespace + "complexType");
            complexType.setAttribute("name", inputAttribute.getElementName() + "_complexType");
            this.rootElement.appendChild(complexType);
        }
        
        Element attribute = doc.createElement(namespace + "attribute");
        attribute.setAttribute("name", inputAttribute.getName());  
        
        // fixed hodnota bez uvozovek
        if (inputAttribute.getFixed() != null)
        {
            // The cutter has already stripped the quotes.
            attribute.setAttribute("fixed", inputAttribute.getFixed());
        }
        
        // #REQUIRED maps to use="required" and #IMPLIED maps to use="optional". #FIXED adds
        // nothing here. Any other text is taken as the literal default value, e.g. "yes" becomes
        // default="yes".
        if (inputAttribute.getDefaultType().equalsIgnoreCase("#REQUIRED"))
        {
            attribute.setAttribute("use", "required"); 
        }
        
        if (inputAttribute.getDefaultType().equalsIgnoreCase("#IMPLIED"))
        {
            attribute.setAttribute("use", "optional");
        }
        
        if (!inputAttribute.getDefaultType().equalsIgnoreCase("#IMPLIED") && !inputAttribute.getDefaultType().equalsIgnoreCase("#REQUIRED") && !inputAttribute.getDefaultType().equalsIgnoreCase("#FIXED"))
        {
            attribute.setAttribute("default", inputAttribute.getDefaultType());
        }
        
        // Each supported DTD type maps to the XSD type of the same name, except CDATA, which maps
        // to xs:string. Types matched by none of these tests get no type attribute, which XSD
        // treats as anySimpleType.
        if (inputAttribute.getType().equalsIgnoreCase("ID"))
        {
            attribute.setAttribute("type", namespace + "ID");
        }
        
        if (inputAttribute.getType().equalsIgnoreCase("IDREF"))
        {
            attribute.setAttribute("type", namespace + "IDREF");
        }

        if (inputAttribute.getType().equalsIgnoreCase("IDREFS"))
        {
            attribute.setAttribute("type", namespace + "IDREFS");
        }
        
        if (inputAttribute.getType().equalsIgnoreCase("NMTOKEN"))
        {
            attribute.setAttribute("type", namespace + "NMTOKEN");
        }
        
        if (inputAttribute.getType().equalsIgnoreCase("NMTOKENS"))
        {
            attribute.setAttribute("type", namespace + "NMTOKENS");
        }
        
        if (inputAttribute.getType().equalsIgnoreCase("CDATA"))
        {
            attribute.setAttribute("type", namespace + "string");
        }
        
        // vycti hodnoty enum do restriction
        if (inputAttribute.getType().substring(0, 1).equals("("))
        {
            Element simpleType = doc.createElement(namespace + "simpleType");
            Element restriction = doc.createElement(namespace + "restriction");
            attribute.appendChild(simpleType);
            simpleType.appendChild(restriction);
            restriction.setAttribute("base", namespace + "string");
            for (String s : getEnumAttributes(inputAttribute.getType()))
            {
                Element enumration = doc.createElement(namespace + "enumeration");
                enumration.setAttribute("value", s);
                restriction.appendChild(enumration);
            }
        }
        
        // najdi uz existujici atribut v complexType
        Element sibling = findChildrenByName(complexType, namespace + "attribute");
        // pokud existuje, pridej novy atribut k jeho rodici
        if (sibling != null)
        {
            sibling.getParentNode().appendChild(attribute);
        }
        else
        {
            // pokud je type elementu string, tak ho nahrad simplecontent elementem
            if (parent.getAttribute("type").equalsIgnoreCase(namespace + "string"))
            {
                parent.removeAttribute("type");
                Element simpleContent = doc.createElement(namespace + "simpleContent");
                Element extension = doc.createElement(namespace + "extension");
                complexType.appendChild(simpleContent);
                extension.setAttribute("base", namespace + "string");
                simpleContent.appendChild(extension);
                extension.appendChild(attribute);          
            }
            else
            {
                // Appended at the end, after any sequence or choice already in the type, which
                // keeps attributes after the content model as XSD requires.
                complexType.appendChild(attribute);
            }
            parent.setAttribute("type", inputAttribute.getElementName() + "_complexType");
        }
        // Every element with this name, including local copies inside other content models, is
        // pointed at the type that now holds the attributes.
        for (Element e : parents)
        {
            e.setAttribute("type", inputAttribute.getElementName() + "_complexType"); 
        }
    }

    /**
     * Writes one xs:annotation holding one xs:documentation for each comment string. A null list
     * adds nothing, while an empty list still adds an empty annotation.
     */
    @Override
    public void convertComments(List<String> comments) {
        if (comments == null)
        {
            return;
        }
        
        Element annotation = doc.createElement(namespace + "annotation");
        this.rootElement.appendChild(annotation);
        for (String comment : comments)
        {
            Element documentation = doc.createElement(namespace + "documentation");
            documentation.setTextContent(comment);
            annotation.appendChild(documentation);          
        }
    }
   
    /**
     * Comments are converted first, so the annotation comes before all declarations. Elements must
     * be converted before attributes, because attribute conversion looks up existing element
     * declarations.
     */
    @Override
    public Document convertDTD(List<ElementDTD> elements, List<Attribute> attribute, List<Entity> entities, List<String> comments) throws XSDConvertException {
        convertComments(comments);
        
        convertElements(elements);
        
        convertAttributes(attribute);
        return this.doc;
    }
    
    /**
     * Collects every xs:element in the document whose name equals parentName exactly. It returns
     * an empty list, never null, when none match.
     */
    private ArrayList<Element> findParentElements(String parentName){
        ArrayList<Element> parents = new ArrayList<>();
        NodeList list = this.doc.getElementsByTagName(this.namespace + "element");
        for (int i = 0; i != list.getLength(); i++)
        {
            Element parent = (Element)list.item(i);
            if (parent.getAttribute("name").equals(parentName))
            {
                parents.add((Element)list.item(i));
            }
        }
        return parents;
    }
    
    /**
     * Strips the outer parentheses and splits on "|", e.g. "(a|b|a)" gives {"a","b"}. Input
     * shorter than three characters returns null.
     */
    private Set<String> getEnumAttributes(String enums)
    {
        if (enums.length() < 3)
        {
            return null;
        }
        enums = enums.substring(1);
        enums = enums.substring(0, enums.length() - 1);
        HashSet<String> result = new HashSet<>();
        result.addAll(Arrays.asList(enums.split("\\|")));
        return result;
    }
    
    /**
     * Splits a parenthesised content model into its top-level terms and writes them as an
     * xs:sequence or xs:choice under parentElement. Plain names become refs, and nested groups are
     * sent back through convertElement. The category stored on inputElement is changed along the
     * way; originalCategory keeps the untouched text for the group's cardinality.
     */
    public void parseElement(ElementDTD inputElement, Element parentElement) throws XSDConvertException
    {
        int oteviraciZavorky = 0, zaviraciZavorky = 0;
        if (parentElement == null)
        {
            parentElement = rootElement;
        }

        ArrayList<String> vyrazyNaTehleUrovni= new ArrayList<>();
        int zacatekPoslednihoPlatnehoSLova = 0;
        int separatorType = 2;
        boolean firstSeparator = true;
        String kvantifikatorVyrazu;
        String originalCategory = inputElement.getCategory();
                
        // nastaveni hodnoty ktera se ma hledat i za tu izavorou 
        if (inputElement.getCategory().endsWith(")"))
        {
            // "(a,b)" becomes "a,b,". The added comma makes the loop below close the last term the
            // same way as the others.
            inputElement.setCategory(inputElement.getCategory().substring(1, inputElement.getCategory().length() - 1));
            inputElement.setCategory(inputElement.getCategory() + ",");
            kvantifikatorVyrazu = "&";
        }
        else
        {
            // Input with a suffix, such as "(a|b)*" or a nested "(c,d)&", drops the leading "("
            // and the trailing ")" plus suffix. For example, "(a|b)*" becomes "a|b,".
            kvantifikatorVyrazu = inputElement.getCategory().substring(inputElement.getCategory().length() - 1, inputElement.getCategory().length());
            inputElement.setCategory(inputElement.getCategory().substring(1, inputElement.getCategory().length() - 2));
            inputElement.setCategory(inputElement.getCategory() + ",");
        }
        
        // The index i is one past the current character. A comma or bar only ends a term when the
        // opened and closed parentheses seen so far are equal, so separators inside nested groups
        // are skipped. For example, "a,(c|d)*,b+," yields "a", "(c|d)*" and "b+".
        for (int i = 1; i <= inputElement.getCategory().length(); i++)
        {
            if (inputElement.getCategory().substring(i- 1, i ).equals("("))
            {
                oteviraciZavorky++;
            }

            if (inputElement.getCategory().substring(i - 1, i ).equals(")"))
            {
                zaviraciZavorky++;
            }
            
            if (oteviraciZavorky == zaviraciZavorky && (inputElement.getCategory().substring(i - 1, i ).equals(",") || inputElement.getCategory().substring(i - 1, i ).equals("|")))
            {
                // The first top-level separator alone chooses the group kind: a bar gives a
                // choice, a comma gives a sequence. A single-term group such as "(a)" only meets
                // the added comma, so it becomes a sequence.
                if (firstSeparator)
                {
                    if (inputElement.getCategory().substring(i - 1, i ).equals("|"))
                    {
                        separatorType = 1;
                    }
                    else
                    {
                        separatorType = 2;
                    }
                    firstSeparator = false;
                }
                // The term runs from the previous term start up to, but not including, the
                // separator.
                String novyVyraz = inputElement.getCategory().substring(zacatekPoslednihoPlatnehoSLova, i -1);
                String novyKvantifikator = novyVyraz.substring(novyVyraz.length() - 1, novyVyraz.length());
                zacatekPoslednihoPlatnehoSLova = i;
                // pokud na konci nebylo one of, tak pridej and
                if (!novyKvantifikator.equals("*") && !novyKvantifikator.equals("+") && !novyKvantifikator.equals("?"))
                {
                    novyVyraz += "&";
                }
                vyrazyNaTehleUrovni.add(novyVyraz);     
            }
        }
        
        // nyni jsme naplnili vyraz na teto vrstve a pro dalsi vrstvy je potreba ho zkratit
        // nejdrive. 1. Sekvence 2. Choice
        if (separatorType == 2)
        {
            Element sequence = doc.createElement(namespace + "sequence");
            // The group takes its own quantifier from the original text. For example, "(a,b)*"
            // gives 0..unbounded, while "(a,b)" ends in ")" and gives 1..1.
            this.setElemnetCardinality(sequence, originalCategory);
            parentElement.appendChild(sequence);
            for (String s : vyrazyNaTehleUrovni){
                Element newElement = doc.createElement(namespace + "element");
                this.setElemnetCardinality(newElement, s);
                // pokud neni v zavorkach(tedy se nejedna o dalsi vrstvu), tak vloz jako ref element
                if (!s.substring(0, 1).equals("("))
                {
                    // Dropping the last character removes the suffix, e.g. "b+" gives ref "b" and
                    // "a&" gives ref "a".
                    newElement.setAttribute("ref", s.substring(0, s.length() - 1));
                    sequence.appendChild(newElement);
                }
                else
                {
                    // A nested group gets a generated name and a level one above this group.
                    // convertElement then raises the level past 1 and parses it straight into this
                    // sequence, so the generated name never appears in the output.
                    String uniqueName = getUniqueElementName();
                    ElementDTD nextElement = new ElementDTD();
                    nextElement.setCategory(s);
                    nextElement.setElementName(uniqueName);
                    nextElement.setLevel(inputElement.getLevel() + 1);
                    convertElement(nextElement, sequence);
                }
            }
        }
        if (separatorType == 1)
        {
            Element choice = doc.createElement(namespace + "choice");
            this.setElemnetCardinality(choice, originalCategory);
            parentElement.appendChild(choice);
            for (String s : vyrazyNaTehleUrovni){
                // mixed content (#PCDATA|a|b)*: text is allowed by a mixed complexType, not by a ref
                if (s.startsWith("#PCDATA"))
                {
                    parentElement.setAttribute("mixed", "true");
                    continue;
                }
                Element newElement = doc.createElement(namespace + "element");
                this.setElemnetCardinality(newElement, s);
                        
                if (!s.substring(0, 1).equals("("))
                {
                    newElement.setAttribute("ref", s.substring(0, s.length() - 1));
                    choice.appendChild(newElement);
                }
                else
                {
                    // Same as in the sequence case: the nested group is parsed directly into this
                    // choice.
                    String uniqueName = getUniqueElementName();
                    ElementDTD nextElement = new ElementDTD();
                    nextElement.setCategory(s);
                    nextElement.setElementName(uniqueName);
                    nextElement.setLevel(inputElement.getLevel() + 1);
                    convertElement(nextElement, choice);
                }
            }
            
        }
    }

    /**
     * Post-increment, so the first name is "UniqueElement0", then "UniqueElement1", and so on.
     */
    private String getUniqueElementName() {
        return "UniqueElement" + uniqueElementNumber++;
    }

    /**
     * Returns the live xs:element nodes whose ref equals name exactly, in document order, so a
     * caller's changes take effect in the schema. It returns null when there are none.
     */
    private ArrayList<Element> findParentInRef(String name) {
        NodeList posibleParents = this.doc.getElementsByTagName(this.namespace + "element");
        ArrayList<Element> list = new ArrayList<>();
        for (int i = 0; i != posibleParents.getLength(); i++)
        {
            Element el = (Element)posibleParents.item(i);
            if (el.getAttribute("ref").equals(name))
            {
                list.add(el);
            }
        }
        if (list.size() > 0)
        {
            return list;
        }
        return null;
    }

    /**
     * Reads only the last character: + gives 1..unbounded, * gives 0..unbounded and ? gives 0..1.
     * Anything else, such as "&", ")" or a letter, gives 1..1. Both attributes are always written,
     * even when they equal the XSD defaults.
     */
    private void setElemnetCardinality(Element inputElement, String expresion) {
        if (inputElement == null)
        {
            return;
        }
        
        if (expresion.endsWith("+"))
        {
            inputElement.setAttribute("minOccurs", "1");
            inputElement.setAttribute("maxOccurs", "unbounded");
            return;
        }
        
        if (expresion.endsWith("*"))
        {
            inputElement.setAttribute("minOccurs", "0");
            inputElement.setAttribute("maxOccurs", "unbounded");
            return;
        }
        if (expresion.endsWith("?"))
        {
            inputElement.setAttribute("minOccurs", "0");
            inputElement.setAttribute("maxOccurs", "1");
            return;
        }
        
        inputElement.setAttribute("minOccurs", "1");
        inputElement.setAttribute("maxOccurs", "1");
    }

    /**
     * Depth-first preorder search that returns the first node in document order whose tag equals
     * name, or null. Every child is cast to Element, so the subtree must hold only element nodes.
     */
    private Element findChildrenByName(Element parent, String name) {
        NodeList children = parent.getChildNodes();
        for (int i = 0; i != children.getLength(); i++)
        {
            if (children.item(i).getNodeName().equals(name))
            {
                return (Element)children.item(i);
            }
            Element element = findChildrenByName((Element)children.item(i), name);
            if (element != null)
            {
                return element;
            }
        }
        return null;
    }
}
