/*
 * Stand-in for the outside question-answering service "GateWS" (a GATE-based web service that
 * 008_depad's DiagramActionBean asks over HTTP). The real service is not available; this small
 * server answers the four calls the web app makes, from the SVG diagram it was given:
 *   GET /GateWS/upload?uri=...                       fetch and store an SVG, reply a session id
 *   GET /GateWS/upload-by-content?content=...        store the given SVG, reply a session id
 *   GET /GateWS/set-language/<session>?lang=...      reply the language kept for the session
 *   GET /GateWS/wwl-question/<session>?question=...  first line of the reply is the answer
 * The answer lists the diagram's elements (ids and texts) that match the question's words.
 * Start: mvn -q -f stubs/gatews/pom.xml exec:java -Dexec.args="8081"
 */
package gatews;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class GateWS {

    /** One uploaded diagram and the dialog language. */
    static class Session {
        final Document svg;
        String language = "en";

        Session(Document svg) {
            this.svg = svg;
        }
    }

    /** Question words that say nothing about the diagram. */
    private static final Set<String> STOP_WORDS = Set.of("what", "which", "who", "whom", "how", "why", "where",
            "when", "the", "does", "did", "are", "was", "were", "and", "for", "with", "this", "that", "there",
            "have", "has", "its", "from", "into", "about", "can", "diagram");

    private final Map<String, Session> sessions = new ConcurrentHashMap<>();

    /** Starts the service under /GateWS on the given port (0 = any free port). */
    public static HttpServer start(int port) throws IOException {
        GateWS service = new GateWS();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/GateWS/", service::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
        start(port);
        System.out.println("GateWS stand-in on http://localhost:" + port + "/GateWS");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/GateWS/".length());
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String[] parts = path.split("/", 2);
        try {
            switch (parts[0]) {
                case "upload":
                    try (InputStream in = new URL(query.get("uri")).openStream()) {
                        reply(exchange, 200, newSession(new InputSource(in)));
                    }
                    return;
                case "upload-by-content":
                    reply(exchange, 200, newSession(new InputSource(new StringReader(query.get("content")))));
                    return;
                case "set-language": {
                    Session session = parts.length > 1 ? sessions.get(parts[1]) : null;
                    if (session == null) {
                        reply(exchange, 404, "unknown session");
                        return;
                    }
                    session.language = query.getOrDefault("lang", "en");
                    reply(exchange, 200, session.language);
                    return;
                }
                case "wwl-question": {
                    Session session = parts.length > 1 ? sessions.get(parts[1]) : null;
                    if (session == null) {
                        reply(exchange, 404, "unknown session");
                        return;
                    }
                    reply(exchange, 200, answer(session.svg, query.getOrDefault("question", "")));
                    return;
                }
                default:
                    reply(exchange, 404, "unknown call");
            }
        } catch (Exception ex) {
            // an unreadable document (or one starting with a byte order mark) is refused
            reply(exchange, 400, "cannot read the document: " + ex.getMessage());
        }
    }

    private String newSession(InputSource source) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document svg = factory.newDocumentBuilder().parse(source);
        String id = UUID.randomUUID().toString();
        sessions.put(id, new Session(svg));
        return id;
    }

    /**
     * Names the diagram's elements whose id or text holds one of the question's words (three
     * letters or more, question words left out); an element inside a group with an id is told
     * as that group with its texts.
     */
    static String answer(Document svg, String question) {
        Set<String> words = new LinkedHashSet<>();
        for (String word : question.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}_]+")) {
            if (word.length() >= 3 && !STOP_WORDS.contains(word)) {
                words.add(word);
            }
        }
        Set<String> found = new LinkedHashSet<>();
        NodeList all = svg.getElementsByTagNameNS("*", "*");
        for (int i = 0; i < all.getLength(); i++) {
            Element element = (Element) all.item(i);
            String name = element.getLocalName();
            List<String> labels = new ArrayList<>();
            if (!element.getAttribute("id").isEmpty()) {
                labels.add(element.getAttribute("id"));
            }
            if (name.equals("text") || name.equals("title") || name.equals("desc")) {
                labels.add(element.getTextContent().trim().replaceAll("\\s+", " "));
            }
            for (String label : labels) {
                if (matches(label, words)) {
                    Element group = name.equals("g") ? element : groupOf(element);
                    found.add(group == null ? label : describe(group));
                    break;
                }
            }
        }
        if (found.isEmpty()) {
            return "The diagram has nothing about: " + String.join(", ", words) + ".";
        }
        return "The diagram shows: " + String.join("; ", found) + ".";
    }

    /** A group's id with the texts inside it, e.g. "Director (Director, construct())". */
    private static String describe(Element group) {
        Set<String> texts = new LinkedHashSet<>();
        NodeList textElements = group.getElementsByTagNameNS("*", "text");
        for (int i = 0; i < textElements.getLength(); i++) {
            texts.add(textElements.item(i).getTextContent().trim().replaceAll("\\s+", " "));
        }
        texts.remove("");
        return group.getAttribute("id") + (texts.isEmpty() ? "" : " (" + String.join(", ", texts) + ")");
    }

    private static boolean matches(String label, Set<String> words) {
        String lower = label.toLowerCase(Locale.ROOT);
        for (String word : words) {
            if (lower.contains(word)) {
                return true;
            }
        }
        return false;
    }

    private static Element groupOf(Element element) {
        for (Node n = element.getParentNode(); n instanceof Element; n = n.getParentNode()) {
            Element parent = (Element) n;
            if ("g".equals(parent.getLocalName()) && !parent.getAttribute("id").isEmpty()) {
                return parent;
            }
        }
        return null;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> result = new HashMap<>();
        if (rawQuery == null) {
            return result;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            result.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return result;
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = (text + "\n").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
