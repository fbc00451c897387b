/*
 * Checks DiagramExamplesLoader against the real diagrams.xml. BPMN's examples come back as
 * pattern.example keys in document order, bridge gives an empty map, and for six patterns each
 * listed file exists in that pattern's folder.
 */
package cz.muni.fi.depad.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

public class DiagramExamplesLoaderTest {

    /**
     * A relative path, so the tests expect the module directory as the working directory.
     */
    private static final File DIAGRAMS = new File("src/main/webapp/diagrams");

    @Test
    public void loadsThePatternsExamplesInDocumentOrder() {
        Map<String, String> bpmn = DiagramExamplesLoader.loadXML("BPMN", new File(DIAGRAMS, "diagrams.xml"));
        assertEquals(Arrays.asList("BPMN.loanApplicationApproval", "BPMN.pizzaOrdering", "BPMN.productManufactoring"),
                Arrays.asList(bpmn.keySet().toArray()));
        assertEquals("pizzaOrdering.svg", bpmn.get("BPMN.pizzaOrdering"));
        // bridge yields no entries, so the map is empty.
        assertEquals(0, DiagramExamplesLoader.loadXML("bridge", new File(DIAGRAMS, "diagrams.xml")).size());
    }

    @Test
    public void everyExampleFileExists() {
        for (String pattern : new String[] {"abstractFactory", "builder", "objectAdapter", "composite", "decorator", "BPMN"}) {
            Map<String, String> examples = DiagramExamplesLoader.loadXML(pattern, new File(DIAGRAMS, "diagrams.xml"));
            assertTrue(pattern, !examples.isEmpty());
            for (String file : examples.values()) {
                // Each file is looked up in the folder named after its pattern.
                assertTrue(pattern + "/" + file, new File(DIAGRAMS, pattern + "/" + file).isFile());
            }
        }
    }
}
