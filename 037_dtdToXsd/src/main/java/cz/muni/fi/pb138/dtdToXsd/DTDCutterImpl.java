package cz.muni.fi.pb138.dtdToXsd;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implementace rozhrani DTDCutter. 
 */
public class DTDCutterImpl implements DTDCutter {
    
    private List<ElementDTD> elements = new ArrayList<>();
    private List<Attribute> attributes = new ArrayList<>();
    private List<Entity> entities = new ArrayList<>();
    private List<String> comments = new ArrayList<>();
    /**
     * One attribute definition: name, type (a word, or an enumeration in parentheses) and, when
     * given, its default (#REQUIRED, #IMPLIED, or a quoted value, possibly after #FIXED).
     */
    private static final Pattern ATTRIBUTE_DEFINITION = Pattern.compile(
            "[^\\s>]+\\s+(NOTATION\\s*\\([^)]*\\)|\\([^)]*\\)|[^\\s>]+)(\\s+(#REQUIRED|#IMPLIED|(#FIXED\\s+)?(\"[^\"]*\"|'[^']*')))?");
    /**
     * Postup parsovanie DTD dokumentu na jednotlive elementy/entity/atributy
     * @param sourceDTD 
     */
    @Override
    public void parseDTD(InputStream sourceDTD) {

        // Each token is the text after one "<!", so declarations arrive without that prefix. Any
        // text before the first "<!" is a token too.
        Scanner scanner = new Scanner(sourceDTD).useDelimiter("<!");
        while (scanner.hasNext()) {
            String temp = scanner.next();
            if (temp.startsWith("--")) {
                temp = temp.replaceAll("\\s+", " ");
                temp = temp.trim();
                // Drops the leading "--" and trailing "-->": "-- hello -->" gives " hello ", with
                // its spaces kept.
                String comment = temp.substring(2, temp.length() - 3);
                comments.add(comment);
                continue;
            }
            temp = temp.replace(System.getProperty("line.separator"), "");
            // Keeps only the first declaration when more text follows its '>': "ELEMENT a (b)>]>"
            // becomes "ELEMENT a (b)>".
            if (temp.indexOf(">") != temp.lastIndexOf(">")) {
                temp = temp.substring(0, temp.indexOf(">") + 1);
            }
            // A token goes to the first keyword it contains, tested in this order.
            if (temp.contains("ELEMENT")) { 
                elements.add(getElementFromSource(temp));
            } else if (temp.contains("ATTLIST") && temp.trim().split("\\s+").length > 2) {
                // a bare "ATTLIST img>" header left by prepareFile holds no attribute; a declaration
                // of several attributes gives one "ATTLIST element attribute ...>" for each
                String[] head = temp.trim().split("\\s+", 3);
                Matcher definition = ATTRIBUTE_DEFINITION.matcher(head[2]);
                while (definition.find()) {
                    attributes.add(getAttributeFromSource(head[0] + " " + head[1] + " " + definition.group() + ">"));
                }
            } else if (temp.contains("ENTITY")) {
                entities.add(getEntityFromSource(temp));
            }
        } 

    }
    /**Postup pri vytvarani elementov z DTD do interneho reprezentovania ElementDTD.
     * @param source
     * @return 
     */
    @Override
    public ElementDTD getElementFromSource(String source) {
        ElementDTD elementDTD = new ElementDTD();
        source = source.replaceAll("\\s+", " ");
        // A limit of 3 keeps the content model whole: "ELEMENT note (to, from)>" gives "(to,
        // from)>" as split[2]. The keyword must start the string.
        String[] split = source.split(" ", 3);
        elementDTD.setElementName(split[1].trim());
        split[2] = split[2].replace(System.getProperty("line.separator"), "");
        split[2] = split[2].trim();
        // Removes the closing '>'.
        split[2] = split[2].substring(0, split[2].length() - 1);
        //regex pocita s obsahom bez medzier
        split[2] = split[2].replace(" ", "");
        Scanner scanner = new Scanner(split[2]);
        // Matches one innermost group that holds a single name with no ',' or '|', plus its
        // trailing ')' and ?*+ marks, e.g. "(#PCDATA)" or "(b)*". count() then strips the
        // parentheses, so "(#PCDATA)" becomes "#PCDATA", the value getElements() tests for.
        String regex = "[\\(]+[[\\w[\\p{Punct}]&&[^()]]&&[^,|]]+[\\)?*+]+";
        
        String temp;
        while ((temp = scanner.findInLine(regex)) != null) {
            String help = count(temp);
            split[2] = split[2].replace(temp, help);
        }
        elementDTD.setCategory(split[2]);
        
        return elementDTD;
    }
    /**Postup pri vytvarani atributov z DTD do interneho reprezentovania Attribute.
     * @param source  
     * @return 
     */
    @Override
    public Attribute getAttributeFromSource(String source) {
        Attribute attribute = new Attribute();
        source = source.replaceAll("\\s+", " ");
        source = source.trim();
        source = source.substring(0 , source.length() - 1);
        source = source.trim();
        // "ATTLIST img src CDATA #REQUIRED" splits into the keyword, element, attribute name and
        // the rest, here "CDATA #REQUIRED".
        String[] splitString = source.split(" ", 4);
        attribute.setElementName(splitString[1]);
        attribute.setName(splitString[2]);
        // An enumerated type such as "(a | b) \"a\"" splits at ')' into two parts, and its type
        // becomes "(a|b)". In any other case the type is the first word.
        String[] tempSplit = splitString[3].split("\\)");
        if (tempSplit.length == 2) {
            tempSplit[0] = tempSplit[0].replaceAll("\\s+", "");
            tempSplit[0] = tempSplit[0].concat(")");
            
        }else {
            tempSplit = splitString[3].split(" ", 2);
        }
        // With no default part, the attribute is recorded as #IMPLIED.
        if (tempSplit.length == 1) {
            attribute.setType(tempSplit[0]);
            attribute.setDefaultType("#IMPLIED");
            return attribute;
        }
        attribute.setType(tempSplit[0]);
        tempSplit[1] = tempSplit[1].trim();
        String[] splitDefaultType = tempSplit[1].split(" ", 2);
        // "#FIXED \"x\"" gives default type "#FIXED" and fixed value x without quotes.
        if (splitDefaultType.length == 2 && splitDefaultType[0].startsWith("#")) {
            splitDefaultType[0] = splitDefaultType[0].trim();
            attribute.setDefaultType(splitDefaultType[0]);
            splitDefaultType[1] = splitDefaultType[1].substring(1, splitDefaultType[1].length() - 1);
            attribute.setFixed(splitDefaultType[1]);
        }else {
            // A single word is stored as the default type with its quotes removed, so a plain
            // default "\"a\"" is stored as a.
            tempSplit[1] = tempSplit[1].trim();
            if (tempSplit[1].contains("\"")) {
                tempSplit[1] = tempSplit[1].substring(1, tempSplit[1].length() - 1);
            }
            attribute.setDefaultType(tempSplit[1]);
        }
        
        return attribute;
    }
    /**Postup pri vytvarani entit z DTD do interneho reprezentovania Entity.
     * @param source  
     * @return 
     */
    @Override
    public Entity getEntityFromSource(String source) {
        source = source.replaceAll("\\s+", " ");
        Entity entity = new Entity();
        String[] split = source.split(" ", 3);
        if (split[1].equals("%")) {
            split = source.replaceFirst(" % ", " ").split(" ", 3);
        }
        entity.setEntityName(split[1].trim());
        split[2] = split[2].replace(System.getProperty("line.separator"), "");
        // Strips the opening quote and the closing quote plus '>': "\"abc\">" gives abc. The text
        // must therefore end exactly in "\">".
        split[2] = split[2].substring(1 , split[2].length() - 2);
        entity.setValue(split[2].trim());
        return entity;
    }
       
    /**
     * @return unmodifiable list of Attributes
     */
    @Override
    public List<Attribute> getAttributes() {
        return Collections.unmodifiableList(attributes);
    }
    /**
     * Metoda vracia list elementov v takom poradi, v akom sa v nich
     * odkazuju jedne na druhe; elementy s kategoriou #PCDATA, ANY a EMPTY su na konci
     * 
     * @return unmodifiable list of ElementDTDs
     */
    @Override
    public List<ElementDTD> getElements() {
        // Rewrites the stored element list on every call. Leaf elements (category exactly #PCDATA,
        // ANY or EMPTY, in any case) go last. The rest pass through a LinkedHashSet, so elements
        // equal by equals collapse into one, and the order before reversal follows insertion.
        List<ElementDTD> temp = new ArrayList<>();
        List<ElementDTD> tempAll = new ArrayList<>();
        List<ElementDTD> skuska = new ArrayList<>();
        Set<ElementDTD> vysledok = new LinkedHashSet<>();
        tempAll.addAll(elements);
        for (ElementDTD elementDTD : elements) {
            if (elementDTD.getCategory().equalsIgnoreCase("#PCDATA") || 
                    elementDTD.getCategory().equalsIgnoreCase("ANY") || 
                    elementDTD.getCategory().equalsIgnoreCase("EMPTY")) {
                tempAll.remove(elementDTD);
                temp.add(elementDTD);
            }
        }
        skuska.addAll(tempAll);
        
        for (ElementDTD elementDTD : tempAll) {
            for (ElementDTD elecat : skuska) {
               // This is a substring test, so an element named "to" also matches a category that
               // mentions "toc".
               if (!elementDTD.equals(elecat) && elecat.getCategory().contains(elementDTD.getElementName())) {
                   vysledok.add(elecat);
               }
            }
            vysledok.add(elementDTD);
        }
        elements.clear();
        elements.addAll(vysledok);
        Collections.reverse(elements);      
        elements.addAll(elements.size(), temp);
        return Collections.unmodifiableList(elements);
    }
    /**
     * @return unmodifiable list of Entities
     */ 
    @Override
    public List<Entity> getEntities() {
        return Collections.unmodifiableList(entities);
    }
    /**
     * @return list of XML comments (between <!-- -->)
     */
    @Override
    public List<String> getComments() {
        return Collections.unmodifiableList(comments);
    }
    /**
     * Metoda na upravu DTD dokumentu do standardizovaneho tvaru, kedy vsetky elementy/atributy
     * sa nachadzaju na samostatnom riadku. Nutna pre prebratie hodnot z DTD dokumentu.
     * @param inputStream
     * @return File - modified DTD document.
     * @throws cz.muni.fi.pb138.dtdToXsd.XSDConvertException
     */
    @Override
    public File prepareFile(InputStream inputStream) throws XSDConvertException {
        
        BufferedReader br = null;
        BufferedWriter bw = null;
        String line;
        // Output goes to test.dtd in the working directory and is overwritten on each call.
        File file = new File("test.dtd");
         
        try {
            br = new BufferedReader(new InputStreamReader(inputStream));
            bw = new BufferedWriter(new FileWriter(file));
            
            while ((line = br.readLine()) != null) {
                line = line.trim();
                line = line.replaceAll("\\s+", " ");
                if (line.indexOf("<!ATTLIST") == 0) { //kontrola, ci sa nahodou nenachadza atlist v nazve elementu
                    if (line.lastIndexOf(">") == line.length() - 1) { //koniec atlistu na tom istom riadku
                        bw.write(line);
                        bw.newLine();
                    }else {    
                        String[] temp = line.split(" ", 5);
                        // The header line is closed so it stands as a separate declaration.
                        line = line.concat(">");
                        bw.write(line);
                        bw.newLine();
                        // Each continuation line without '>' is rewritten as its own one-line
                        // declaration for the same element. For example "<!ATTLIST img" / "src
                        // CDATA #REQUIRED" / "alt CDATA #IMPLIED>" becomes "<!ATTLIST img>",
                        // "<!ATTLIST img src CDATA #REQUIRED>" and "<!ATTLIST img alt CDATA
                        // #IMPLIED>".
                        while (!(line = br.readLine().trim()).contains(">")) {
                            if (line.isEmpty()) {
                                continue;
                            }else {
                                line = line.replace(">", "");
                                String concatString = temp[0] + " " + temp[1] + " " + line + ">";
                                bw.write(concatString);
                                bw.newLine();
                            }
                        }
                        String concatString = temp[0] + " " + temp[1] + " " + line;
                        bw.write(concatString);
                        bw.newLine();
                    }
                }else {
                    bw.write(line);
                    bw.newLine();
                }
                // A line ending in "]>" or "] >" closes an internal subset, so nothing after it is
                // copied.
                if (line.endsWith("]>") || line.endsWith("] >")) { //koniec DTD dokumentu
                    break;
                }
            }

            
        } catch (FileNotFoundException ex) {
                throw new XSDConvertException(ex);
            } catch (IOException ex) {
                throw new XSDConvertException(ex);
            } finally {
                // Only the writer is closed; the input stream stays with the caller.
                try {
                    if (bw != null) {
                        bw.close();
                    }
                } catch (IOException ex) {
                    throw new XSDConvertException(ex);
                }
        }      

        return file; 
    }
    /**
     * Metoda na upravu DTD dokumentu do standardizovaneho tvaru, kedy vsetky elementy/atributy
     * sa nachadzaju na samostatnom riadku pre dokumenty embedded DTD 
     * @param inputStream
     * @return File - modified DTD document.
     * @throws cz.muni.fi.pb138.dtdToXsd.XSDConvertException
     */
    @Override
    public File prepareInternFile(InputStream inputStream) throws XSDConvertException {
        String line;
        BufferedWriter bw = null;
        // Output goes to testXML.dtd in the working directory and is overwritten on each call.
        File file = new File("testXML.dtd");
 
        try {
            bw = new BufferedWriter(new FileWriter(file));
            Scanner sc = new Scanner(inputStream);
            // Consumes input up to and including the first '[', the start of an internal subset.
            // Without one, the file holds just the line "no DTD"; the finally block still closes
            // it.
            String test = sc.findWithinHorizon("\\[", 0);
            if (test == null ) {
                bw.write("no DTD");
                bw.newLine();
                return file;
            }
            
            // The delimiter only affects hasNext(); nextLine() still reads whole lines.
            sc.useDelimiter("<!");
            while (sc.hasNext()) {
                line = sc.nextLine();
                line = line.trim();
                line = line.replaceAll("\\s+", " ");
                if (line.isEmpty()) { //preskoci prazdny riadok
                    continue;
                }
                if (line.indexOf("<!ATTLIST") == 0) { //kontrola, ci sa nahodou nenachadza AtList v nazve elementu
                    if (line.lastIndexOf(">") == line.length() - 1) { //koniec atlistu na tom istom riadku
                        bw.write(line);
                        bw.newLine();
                    }else {    
                        String[] temp = line.split(" ", 5);
                        line = line.concat(">");
                        bw.write(line);
                        bw.newLine();
                        while (!(line = sc.nextLine()).contains(">")) {
                            if (line.trim().isEmpty()) {
                                continue;
                            }else {
                                line = line.replace(">", "");
                                String concatString = temp[0] + " " + temp[1] + " " + line + ">";
                                bw.write(concatString);
                                bw.newLine();
                            }
                        }
                        String concatString = temp[0] + " " + temp[1] + " " + line;
                        bw.write(concatString);
                        bw.newLine();
                    }
                }else {
                    bw.write(line);
                    bw.newLine();
                }
                if (line.endsWith("]>") || line.endsWith("] >")) { //koniec DTD dokumentu
                    break;
                }
                    
                
            }
            
                     
        } catch (FileNotFoundException ex) {
            throw new XSDConvertException(ex);
        } catch (IOException ex) {
            throw new XSDConvertException(ex);
        } finally {
            try {
                if (bw != null) {
                    bw.close();
                }
            } catch (IOException ex) {
                throw new XSDConvertException(ex);
            }
        }      
       return file;
    }
    /**
     * Metoda slúži na osetrenie špeciálnych zátvoriek v elementoch a zároveň aj vráti element bez zátvoriek
     * @param input
     * @return String - upraveny element
     */
    public String count(String input) {
        // A limit of -1 keeps trailing empty parts, so a paren at the very end is still counted:
        // "(a)" gives left 1, right 1.
        int left = input.split("\\Q(\\E", -1).length-1;
        int right = input.split("\\Q)\\E", -1).length-1; 
        // Balanced: "(b)*" becomes "b*".
        if (left == right) {
            input = input.replace("(", "").replace(")", "");
            return input;
        }else if(left > right) {
            input = input.replace("(", "").replace(")", "");
            int diff = left - right;
            for (int i = 1; i <= diff; i++) {
                input = "(" + input;
            }
        }else{
            input = input.replace("(", "");
            int help = 0;
            for (int i = 1; i <= left; i++) {
                help = input.indexOf(")", help);
                input = input.substring(0, help).concat(input.substring(help + 1, input.length()));
               
            }
        }
             
        return input;
    }
     
}
