/*
 * Builds a one-item single-choice QTI assessment through the model's create methods and saves it,
 * validated against the DTD, into a temporary folder. It then loads the file back and reads it
 * through getters that count from 1. The other tests check that a non-QTI XML file is refused on
 * load, and that an element the DTD does not know fails only when saving.
 */
package cz.muni.fi.ims;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Builds a QTI document, saves it (validated against the DTD on the classpath) and loads it back.
 */
public class QTIFileTest {
    /**
     * A fresh folder for each test, removed afterwards, so the saved files never collide.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The item has the question text and one single-choice response with two labels. Its
     * processing declares SCORE, adds 1 when Paris is chosen and marks any other answer wrong. No
     * label ident is passed in, so the code reads them with getIdent.
     */
    private File saveSample() throws Exception {
        QTI qti = new QTI("test");
        Assessment ass = qti.createAssessment("Exam");
        Section sec = ass.createSection("Part 1");
        Item item = sec.createItem("Capital", null, null);
        Presentation pres = item.createPresentation(null, null, null, null, null);
        pres.createMaterial(null).addMatText("Capital of France?", null, null, null, null, null, null, null, null, null);
        Response lid = pres.createResponseLID("Single", null);
        Render render = lid.createRenderChoice("Yes", null, null);
        ResponseLabel paris = render.createResponseLabel(null, null, null, null, null, null);
        paris.createMaterial(null).addMatText("Paris", null, null, null, null, null, null, null, null, null);
        ResponseLabel rome = render.createResponseLabel(null, null, null, null, null, null);
        rome.createMaterial(null).addMatText("Rome", null, null, null, null, null, null, null, null, null);
        ResProcessing rp = item.createResProcessing(null);
        rp.createOutComes().addDecvar("SCORE", "Integer", "0", null, null, null, null);
        RespCondition ok = rp.createRespCondition("right", "No");
        // The Paris label's ident is the compared value and the response's ident is the respident,
        // as the loading test reads them back.
        ok.createConditionVar().addVarEqual(paris.getIdent(), lid.getIdent(), null, null);
        ok.setSetvar("1", "SCORE", "Add");
        RespCondition bad = rp.createRespCondition("wrong", null);
        // The Not wrapper makes this condition hold for every answer except Paris.
        bad.createConditionVar().createNot().addVarEqual(paris.getIdent(), lid.getIdent(), "Yes", null);
        File file = tmp.newFile("exam.xml");
        qti.saveXML(file);
        return file;
    }

    @Test
    public void savedDocumentLoadsBack() throws Exception {
        File file = saveSample();
        QTI qti = new QTI(file);
        Assessment ass = qti.getAssessment();
        assertEquals("Exam", ass.getParams().getAttValue("title"));
        Section sec = ass.getSection(1);
        assertEquals("Part 1", sec.getParams().getAttValue("title"));
        Item item = sec.getItem(1);
        // An index past the last item gives null.
        assertNull(sec.getItem(2));
        Response lid = item.getPresentation().getResponseLID(1);
        assertEquals("Single", lid.getParams().getAttValue("rcardinality"));
        Render render = lid.getRenderChoice();
        String paris = render.getResponseLabel(1).getIdent();
        assertNotNull(render.getResponseLabel(2));
        // the DTD supplies the defaults of attributes the model left out
        assertEquals("ascii-us", render.getResponseLabel(2).getMaterial(1).getChildInOrder(1).getAttValue("charset"));
        ResProcessing rp = item.getResProcessing(1);
        RespCondition ok = rp.getRespCondition(1);
        assertEquals(paris, ok.getConditionVar().getVarEqual().getValue());
        assertEquals(lid.getIdent(), ok.getConditionVar().getVarEqual().getAttValue("respident"));
        assertEquals("Add", ok.getSetvar().getAttValue("action"));
        RespCondition bad = rp.getRespCondition(2);
        assertEquals("wrong", bad.getParams().getAttValue("title"));
        assertEquals(paris, bad.getConditionVar().getNot(1).getVarEqual().getValue());
    }

    @Test(expected = NonIMSXMLException.class)
    public void nonQtiFileIsRefused() throws Exception {
        File file = tmp.newFile("other.xml");
        try (FileWriter w = new FileWriter(file)) {
            w.write("<?xml version=\"1.0\"?>\n<catalog><book/></catalog>\n");
        }
        // The root is not QTI, so the loading constructor already refuses this well-formed XML.
        new QTI(file);
    }

    @Test(expected = BadIMSConstructionException.class)
    public void elementOutsideQtiIsNotSaved() throws Exception {
        QTI qti = new QTI("test");
        Item item = qti.createItem("Q", null, null);
        // The tree accepts the unknown element; only the DTD validation during saving throws.
        item.createResProcessing(null).createRespCondition(null, null).createConditionVar()
            .setInnerXMLText("<bogus/>");
        qti.saveXML(tmp.newFile("bad.xml"));
    }
}
