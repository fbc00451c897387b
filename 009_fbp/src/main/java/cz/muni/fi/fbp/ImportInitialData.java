/*
 * Reads the bundled findbugs.xml and messages.xml from the classpath to seed the database with bug
 * categories and types, and to answer single lookups of their texts. importAll first builds a
 * type-to-category map and a Category object per category id from findbugs.xml. Then, in one
 * transaction and only when no Category row exists, it persists categories and types described in
 * messages.xml. The public getters query messages.xml directly and return an empty string when the
 * element is absent; FindbugsMapper uses them for types and categories first met in reports.
 */
package cz.muni.fi.fbp;

import cz.muni.fi.fbp.entities.Category;
import cz.muni.fi.fbp.entities.Type;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;

/**
 * Imports initial data from findbugs. findbugs.xml contains mapping of bugs
 * (types) to categories. messages.xml contains details for both bugs (types)
 * and categories.
 * 
 */
public final class ImportInitialData {

    private final String mappingFile;
    private final String messagesFile;

    /**
     * Throws IllegalStateException at construction when either resource is missing.
     */
    public ImportInitialData() {
        mappingFile = getFilePath("/findbugs.xml");
        messagesFile = getFilePath("/messages.xml");
    }

    public void importAll(EntityManagerFactory emf) throws InvalidReportException {
        Map<String, String> typeCategory = new HashMap<String, String>();
        Map<String, Category> categories = new HashMap<String, Category>();
        initMapping(typeCategory, categories);

        EntityManager em = emf.createEntityManager();
        EntityTransaction transaction = em.getTransaction();
        try {
            transaction.begin();

            // Any existing Category skips both categories and types, so stored data is never
            // topped up.
            if (!dataIsPresent(em)) {
                createCategories(categories, em);
                createTypes(categories, typeCategory, em);
            }
            transaction.commit();
        } finally {
            // The transaction is still active here only when commit was not reached, for example
            // after an exception from a lookup; rollback then discards everything persisted.
            if (transaction.isActive()) {
                transaction.rollback();
            }
            em.close();
        }
    }

    private boolean dataIsPresent(EntityManager em) {
        Query q = em.createNamedQuery("Category.getCount");
        return (Long) q.getSingleResult() > 0;
    }

    public String getCategoryDetails(String categoryId) {
        return getCategoryInfo(categoryId, "Details");
    }

    public String getCategoryName(String categoryId) {
        return getCategoryInfo(categoryId, "Description");
    }

    private String getCategoryInfo(String categoryId, String tagName) {
        XPathHelper xPathHelper = new XPathHelper(messagesFile);
        // Selects the named child of the BugCategory whose category attribute equals the id; a new
        // XPathHelper is built for every call.
        Node node = xPathHelper.getNode("//BugCategory[@category=" + xPathLiteral(categoryId) + "]/" + tagName);
        return node == null ? "" : node.getTextContent();
    }

    public String getTypeDetails(String typeId) {
        return getTypeInfo(typeId, "Details");
    }

    public String getTypeLongDescription(String typeId) {
        return getTypeInfo(typeId, "LongDescription");
    }

    public String getTypeShortDescription(String typeId) {
        return getTypeInfo(typeId, "ShortDescription");
    }

    private String getTypeInfo(String typeId, String tagName) {
        XPathHelper xPathHelper = new XPathHelper(messagesFile);
        Node node = xPathHelper.getNode("//BugPattern[@type=" + xPathLiteral(typeId) + "]/" + tagName);
        return node == null ? "" : node.getTextContent();
    }

    // quotes a value as an XPath string literal so it cannot alter the expression
    private static String xPathLiteral(String value) {
        // String.valueOf turns a null id into the text null, which is then quoted and looked up as
        // that literal.
        String text = String.valueOf(value);
        if (text.indexOf('\'') < 0) {
            return "'" + text + "'";
        }
        if (text.indexOf('"') < 0) {
            return "\"" + text + "\"";
        }
        // Both quote kinds present: a'b"c becomes concat('a', "'", 'b"c').
        return "concat('" + text.replace("'", "', \"'\", '") + "')";
    }

    private void createTypes(Map<String, Category> categoryMap,
            Map<String, String> map, EntityManager em) throws InvalidReportException {
        XPathHelper xPathHelper = new XPathHelper(messagesFile);
        for (Node typeNode : xPathHelper.getMandatoryNodes("//BugPattern")) {
            String typeId = NodeHelper.getAttribute(typeNode, "type");
            // Types whose id has no category in findbugs.xml are skipped rather than failing the
            // import.
            Category category = categoryMap.get(map.get(typeId));
            if (category == null) {
                continue;
            }
            createType(typeId, typeNode, em, category);
        }
    }

    private void createType(String typeId, Node typeNode,
            EntityManager em, Category category) throws InvalidReportException {
        Type type = new Type();
        type.setId(typeId);
        type.setShortDescription(NodeHelper.getMandatoryChildNodeContent(typeNode, "ShortDescription"));
        type.setMessagePattern(NodeHelper.getMandatoryChildNodeContent(typeNode, "LongDescription"));
        // Newlines are removed from the details text before storing.
        type.setDetails(NodeHelper.getMandatoryChildNodeContent(typeNode, "Details").replace("\n", ""));
        em.persist(type);

        category.getTypes().add(type);
        type.setCategory(category);

        em.merge(type);
        em.merge(category);
    }

    private void initMapping(Map<String, String> typeCategory, Map<String, Category> categories) throws InvalidReportException, DOMException {
        XPathHelper xPathHelper = new XPathHelper(mappingFile);
        for (Node node : xPathHelper.getMandatoryNodes("//BugPattern")) {
            String type = NodeHelper.getAttribute(node, "type");
            String categoryId = NodeHelper.getAttribute(node, "category");

            // A later BugPattern with the same category id replaces the Category object in the
            // map; createCategories and createTypes read the same map, so types link to the
            // instance that gets persisted.
            typeCategory.put(type, categoryId);

            Category category = new Category();
            categories.put(categoryId, category);
            category.setId(categoryId);
        }
    }

    private void createCategories(Map<String, Category> categoryMap,
            EntityManager em) throws InvalidReportException {
        XPathHelper xPathHelper = new XPathHelper(messagesFile);
        for (Node categoryNode : xPathHelper.getMandatoryNodes("//BugCategory")) {
            // The category entity is looked up by the category attribute in the map built by
            // initMapping.
            Category category = categoryMap.get(NodeHelper.getAttribute(categoryNode, "category"));
            category.setName(NodeHelper.getMandatoryChildNodeContent(categoryNode, "Description"));
            category.setDetails(NodeHelper.getMandatoryChildNodeContent(categoryNode, "Details"));
            em.persist(category);
        }
    }

    private String getFilePath(final String file) throws IllegalStateException {
        URL url = getClass().getResource(file);

        if (url == null) {
            throw new IllegalStateException(file + " should exist");
        }

        // Only the URL's file part is kept, and that path string is what XPathHelper receives.
        return url.getFile();
    }
}
