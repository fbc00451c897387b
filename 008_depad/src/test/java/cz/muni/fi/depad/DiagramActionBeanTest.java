/*
 * Drives the depad action beans through Stripes' mock container against a locally started GateWS
 * server. setUp copies the webapp's diagrams into a temporary directory and publishes the server's
 * URL and that directory through the depad.gatews and depad.diagrams system properties. It then
 * wires MultipartFilter, StripesFilter and the DispatcherServlet into a MockServletContext. Every
 * round trip in a test shares one MockHttpSession, so later events see what earlier ones left,
 * such as the chosen or uploaded diagram and the dialog. Uploads pass through the static field
 * upload: MultipartFilter and UploadFactory both read it, and tearDown clears it.
 */
package cz.muni.fi.depad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import cz.muni.fi.depad.utils.DialogMessage;

import gatews.GateWS;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import net.sourceforge.stripes.action.FileBean;
import net.sourceforge.stripes.controller.DispatcherServlet;
import net.sourceforge.stripes.controller.StripesFilter;
import net.sourceforge.stripes.controller.multipart.MultipartWrapper;
import net.sourceforge.stripes.controller.multipart.MultipartWrapperFactory;
import net.sourceforge.stripes.mock.MockHttpSession;
import net.sourceforge.stripes.mock.MockRoundtrip;
import net.sourceforge.stripes.mock.MockServletContext;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The beans' events through Stripes' mock container, asking the GateWS stand-in.
 */
public class DiagramActionBeanTest {

    /** The file the next request uploads (read by the multipart factory below). */
    static FileBean upload;

    private HttpServer gate;
    private File diagrams;
    private MockServletContext context;
    private MockHttpSession session;

    @Before
    public void setUp() throws Exception {
        // The port actually used is read back from the server's address when the URL property is
        // set below.
        gate = GateWS.start(0);
        // Tests write uploads into this copy, never into src/main/webapp; tearDown deletes the
        // whole temporary root.
        File root = Files.createTempDirectory("depad").toFile();
        diagrams = new File(root, "diagrams");
        FileUtils.copyDirectory(new File("src/main/webapp/diagrams"), diagrams);
        System.setProperty("depad.gatews", "http://localhost:" + gate.getAddress().getPort() + "/GateWS");
        // A directory's URI ends with a slash, which replaceAll strips: file:/tmp/depad1/diagrams/
        // becomes file:/tmp/depad1/diagrams.
        System.setProperty("depad.diagrams", diagrams.toURI().toString().replaceAll("/$", ""));

        context = new MockServletContext("depad") {
            // Paths that the beans resolve inside the webapp land under the temporary root, where
            // the copy of the diagrams sits.
            @Override
            public String getRealPath(String path) {
                return new File(root, path).getPath();
            }
        };
        Map<String, String> params = new HashMap<String, String>();
        params.put("ActionResolver.Packages", "cz.muni.fi.depad");
        params.put("Extension.Packages", "org.stripesstuff.plugin.session");
        // Stripes takes the parts of a multipart request from UploadFactory instead of parsing a
        // request body.
        params.put("MultipartWrapperFactory.Class", UploadFactory.class.getName());
        // Added before StripesFilter so the content type is already rewritten when Stripes decides
        // whether the request is multipart.
        context.addFilter(MultipartFilter.class, "MultipartFilter", null);
        context.addFilter(StripesFilter.class, "StripesFilter", params);
        context.setServlet(DispatcherServlet.class, "DispatcherServlet", null);
        session = new MockHttpSession(context);
    }

    @After
    public void tearDown() throws IOException {
        gate.stop(0);
        context.close();
        FileUtils.deleteDirectory(diagrams.getParentFile());
        // Clearing upload keeps a file set by one test from turning the next test's requests into
        // uploads.
        upload = null;
    }

    private MockRoundtrip trip(Class<? extends DiagramActionBean> bean, String event) throws Exception {
        // Every trip reuses the shared session, so an event such as base sets up state that the
        // next trip reads.
        MockRoundtrip trip = new MockRoundtrip(context, bean, session);
        trip.getRequest().setMethod("POST");
        trip.execute(event);
        return trip;
    }

    private MockRoundtrip ask(String question) throws Exception {
        // Questions always go to BuilderActionBean's askWWL event, with the text in
        // questionContent.
        MockRoundtrip trip = new MockRoundtrip(context, BuilderActionBean.class, session);
        trip.setParameter("questionContent", question);
        trip.execute("askWWL");
        return trip;
    }

    @Test
    public void viewsBaseDiagramsAndExamples() throws Exception {
        MockRoundtrip trip = trip(BuilderActionBean.class, "base");
        assertEquals("/diagrams/builder.jsp", trip.getForwardUrl());
        assertEquals("builder.svg", trip.getActionBean(BuilderActionBean.class).getCurrentDiagramValue());

        trip = trip(BPMNActionBean.class, "pizzaOrdering");
        assertEquals("/diagrams/BPMN.jsp", trip.getForwardUrl());
        BPMNActionBean bpmn = trip.getActionBean(BPMNActionBean.class);
        assertEquals("pizzaOrdering.svg", bpmn.getCurrentDiagramValue());
        // Three keys, one for each BPMN example listed in diagrams.xml.
        assertEquals(3, bpmn.getDiagramKeys().size());
    }

    @Test
    public void uploadsOnlySvgAndShowsIt() throws Exception {
        upload = fileBean("notes.txt", "text/plain", "hello");
        MockRoundtrip trip = trip(BuilderActionBean.class, "upload");
        // A non-SVG file yields one validation error and nothing is stored; upload.delete() then
        // removes its temporary file.
        assertEquals(1, trip.getValidationErrors().size());
        assertFalse(new File(diagrams, "builder/notes.txt").exists());
        upload.delete();

        // named like the shared diagram, but stored under a fresh name beside it
        String shared = FileUtils.readFileToString(new File(diagrams, "builder/builder.svg"), StandardCharsets.UTF_8);
        upload = fileBean("builder.svg", "image/svg+xml", FACADE);
        trip = trip(BuilderActionBean.class, "upload");
        // An SVG named like the shared builder.svg is saved under a new name. The shared file
        // keeps its content, and the bean redirects to its uploaded event.
        assertTrue(trip.getRedirectUrl(), trip.getRedirectUrl().endsWith("/diagrams/builder/uploaded"));
        assertEquals(shared, FileUtils.readFileToString(new File(diagrams, "builder/builder.svg"), StandardCharsets.UTF_8));

        trip = trip(BuilderActionBean.class, "uploaded");
        String saved = trip.getActionBean(BuilderActionBean.class).getCurrentDiagramValue();
        // The uploaded event makes the stored file the current diagram, named
        // upload-builder-...svg.
        assertTrue(saved, saved.startsWith("upload-builder-") && saved.endsWith(".svg"));
        assertEquals(FACADE, FileUtils.readFileToString(new File(diagrams, "builder/" + saved), StandardCharsets.UTF_8));

        // the uploaded diagram goes to the service by content and answers come from it
        trip = ask("What is the facade?");
        List<DialogMessage> dialog = trip.getActionBean(BuilderActionBean.class).getDialog();
        // Index 1 is the answer. It names the group id and both text elements of FACADE, so the
        // service worked on the uploaded content.
        assertTrue(dialog.get(1).getContent(), dialog.get(1).getContent().contains("Facade (Facade, operation())"));
    }

    @Test
    public void asksTheServiceAboutTheDiagram() throws Exception {
        trip(BuilderActionBean.class, "base");
        // base first makes builder.svg the current diagram that the question is about.
        MockRoundtrip trip = ask("What does the Director construct?");
        assertTrue(trip.getValidationErrors().isEmpty());
        List<DialogMessage> dialog = trip.getActionBean(BuilderActionBean.class).getDialog();
        // One question gives two messages: the question at index 0 and the answer at 1.
        assertEquals(2, dialog.size());
        assertTrue(dialog.get(0).getIsQuestion());
        assertEquals("What does the Director construct?", dialog.get(0).getContent());
        assertFalse(dialog.get(1).getIsQuestion());
        assertTrue(dialog.get(1).getContent(), dialog.get(1).getContent().contains("Director (Director, construct())"));

        // newest first, ten messages at most
        for (int i = 1; i <= 5; i++) {
            // Six questions give twelve messages, but the list keeps ten. The Director pair drops
            // out, Product 5 sits at 0 with its answer at 1, and Product 1 sits at 8.
            trip = ask("Product " + i);
        }
        dialog = trip.getActionBean(BuilderActionBean.class).getDialog();
        assertEquals(10, dialog.size());
        assertEquals("Product 5", dialog.get(0).getContent());
        assertEquals("Product 1", dialog.get(8).getContent());

        // an empty question is refused before the service is asked
        trip = ask("");
        // The error is keyed by questionContent, and the dialog is unchanged, still headed by
        // Product 5.
        assertNotNull(trip.getValidationErrors().get("questionContent"));
        assertEquals("Product 5", trip.getActionBean(BuilderActionBean.class).getDialog().get(0).getContent());
    }

    @Test
    public void asksAboutAnEmptyUpload() throws Exception {
        upload = fileBean("empty.svg", "image/svg+xml", "");
        trip(BuilderActionBean.class, "upload");
        trip(BuilderActionBean.class, "uploaded");

        // the service refuses the empty document; the page shows errors instead of failing
        MockRoundtrip trip = ask("What is it?");
        // The service's refusal shows up as validation errors on the page, not as an exception out
        // of execute.
        assertFalse(trip.getValidationErrors().isEmpty());
    }

    /**
     * A minimal SVG: one group whose id and text elements name the class Facade and its
     * operation().
     */
    private static final String FACADE = "<?xml version=\"1.0\"?><svg xmlns=\"http://www.w3.org/2000/svg\">"
            + "<g id=\"Facade\"><rect width=\"9\" height=\"9\"/><text>Facade</text><text>operation()</text></g></svg>";

    private static FileBean fileBean(String name, String type, String content) throws IOException {
        // The content is written to a temporary file; name and type are the file name and content
        // type that the bean sees for the upload.
        File file = File.createTempFile("upload", ".tmp");
        FileUtils.writeStringToFile(file, content, StandardCharsets.UTF_8);
        return new FileBean(file, type, name);
    }

    /** Makes the mock request a multipart one while a file is set to upload. */
    public static class MultipartFilter implements Filter {
        public void init(FilterConfig config) {
        }

        public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
                throws IOException, ServletException {
            // Only while upload is set is the request reported as multipart/form-data. Stripes
            // then asks the configured factory for its parts; otherwise UploadFactory would not be
            // used.
            if (upload != null) {
                request = new HttpServletRequestWrapper((HttpServletRequest) request) {
                    @Override
                    public String getContentType() {
                        return "multipart/form-data; boundary=x";
                    }
                };
            }
            chain.doFilter(request, response);
        }

        public void destroy() {
        }
    }

    /** Hands the file set in {@link #upload} to Stripes as the "attachment" parameter. */
    public static class UploadFactory implements MultipartWrapperFactory {
        public void init(net.sourceforge.stripes.config.Configuration configuration) {
        }

        public MultipartWrapper wrap(HttpServletRequest request) {
            // The file is captured when the request is wrapped, so clearing upload later does not
            // affect this request.
            final FileBean file = upload;
            return new MultipartWrapper() {
                // There is no body to parse; the parts come from the captured file.
                public void build(HttpServletRequest request, File tempDir, long maxPostSize) {
                }

                public Enumeration<String> getParameterNames() {
                    return Collections.emptyEnumeration();
                }

                public String[] getParameterValues(String name) {
                    return null;
                }

                public Enumeration<String> getFileParameterNames() {
                    // No ordinary form fields exist, only the one file parameter named attachment;
                    // any other name gets null.
                    return Collections.enumeration(Collections.singleton("attachment"));
                }

                public FileBean getFileParameterValue(String name) {
                    return "attachment".equals(name) ? file : null;
                }
            };
        }
    }
}
