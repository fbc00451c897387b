package cz.muni.fi.fbp;

import cz.muni.fi.fbp.entities.Bug;

import java.io.Serializable;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

import org.apache.commons.lang.Validate;

/**
 * Object representation of one bug instance. It contains the
 * information displayed in Hudson - priority, class and inner class
 * name, etc.
 */

public class BugInstance implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * These four fields are final and checked for null in the constructor. equals and hashCode
     * call methods on them without null checks.
     */
    private final String fullClassName;
    private final String type;
    /**
     * The descriptive fields start as empty strings. methodName, methodSignature and instanceHash
     * start as null. Any setter may still store null, and equals and hashCode accept that.
     */
    private String typeShortDescription;
    private String typeDetails;
    private final String categoryId;
    private String categoryName;
    private final Bug.Priority priority;
    private final int startLine;
    private final int endLine;
    private String methodName;
    private String methodSignature;
    private String instanceHash;
    private String message;
    private String sourcePath;
    
    /**
     * Creates new BugInstance with defined parameters.
     * The object parameters must be non-null, otherwise
     * an IllegalArgumentException is thrown.
     *
     * @param fullClassName Fully qualified name of the containing class.
     * @param type Bug type ID.
     * @param categoryId The ID of the category of the bug.
     * @param priority The priority of the bug.
     * @param startLine First line of the code block containing the bug.
     * @param endLine Last line of the code block containing the bug.
     */
    public BugInstance(String fullClassName, String type,
            String categoryId, Bug.Priority priority, int startLine, 
            int endLine) {
        
        Validate.notNull(fullClassName);
        Validate.notNull(type);
        Validate.notNull(categoryId);
        Validate.notNull(priority);
        
        this.fullClassName = fullClassName;
        this.type = type;
        this.categoryId = categoryId;
        this.priority = priority;
        this.startLine = startLine;
        this.endLine = endLine;
        
        categoryName = "";
        typeShortDescription = "";
        typeDetails = "";
        sourcePath = "";
        message = "";
    }
    
    /**
     * @return Fully qualified name of the containing class.
     */
    public String getFullClassName() {
        return fullClassName;
    }
    
    /**
     * @return Package name of the file containing this bug instance.
     */
    public String getPackageName() {
        // Example: "a.b.Outer$Inner" gives "a.b". A class in the default package has no dot and
        // gives "".
        int idx = fullClassName.lastIndexOf(".");
        return idx == -1 ? "" : fullClassName.substring(0, idx);
    }
    
    /**
     * @return The name of the class, without package name,
     * where the bug occurs.
     */
    public String getClassName() {
        return extractClassName(fullClassName);
    }
    
    /**
     * @return The name of the inner class without anonymous
     * inner classes. If empty string is returned, then no inner class
     * is present.
     */
    public String getInnerClassName() {
        // Anonymous suffixes are removed first, so "a.Outer$Inner$1" gives "Inner" instead of "1".
        // "a.Outer$1" gives "" because no named inner class is left.
        String fullName = filterAnonymousInnerClasses(fullClassName);
        int idx = fullName.lastIndexOf("$");
        
        return idx == -1 ? "" : fullName.substring(idx + 1, fullName.length());
    }
    
    /**
     * @return Bug type ID.
     */
    public String getTypeId() {
        return type;
    }
    
    /**
     * @param typeShortDescription Short description of the bug type.
     */
    public void setTypeShortDescription(String typeShortDescription) {
        this.typeShortDescription = typeShortDescription;
    }
    
    /**
     * @return Short description of the bug type. Will be empty by default.
     */
    public String getTypeShortDescription() {
        return typeShortDescription;
    }
    
    /**
     * @param typeDetails Type details of the bug type.
     */    
    public void setTypeDetails(String typeDetails) {
        this.typeDetails = typeDetails;
    }
    
    /**
     * @return Type details of the bug type. Will be empty by default.
     */
    public String getTypeDetails() {
        return typeDetails;
    }
    
    /**
     * @return ID of the category of the bug.
     */
    public String getCategoryId() {
        return categoryId;
    }
    
    /**
     * @param categoryName Name of the category of the bug.
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
    
    /**
     * @return Name of the category of the bug. Will be empty by default.
     */
    public String getCategoryName() {
        return categoryName;
    }
    
    /**
     * @return Priority
     */
    public Bug.Priority getPriority() {
        return priority;
    }
    
    /**
     * @return First line of the code block containing the bug.
     */
    public int getStartLine() {
        return startLine;
    }
    
    /**
     * @return Last line of the code block containing the bug.
     */
    public int getEndLine() {
        return endLine;
    }
    
    /**
     * @param methodName Name of method, where the bug occurs.
     */
    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }
    
    /**
     * @return Name of the method, where the bug occurs. Will be null by default.
     */
    public String getMethodName() {
        return methodName;
    }
    
    /**
     * @param methodSignature Method signature, where the bug occurs.
     */
    public void setMethodSignature(String methodSignature) {
        this.methodSignature = methodSignature;
    }
    
    /**
     * @return Method signature, where the bug instance occurs.
     * Will be null by default.
     */
    public String getMethodSignature() {
        return methodSignature;
    }
    
    /**
     * @return Hash code of the bug.
     */
    public String getInstanceHash() {
        return instanceHash;
    }
    
    /**
     * @param instanceHash Hash code of the bug.
     */
    public void setInstanceHash(String instanceHash) {
        this.instanceHash = instanceHash;
    }
    
    /**
     * Computes an MD5 hash of the variable parts of the bug message.
     * The fixed text given by the message pattern, line numbers and
     * the name of the containing class are left out; method signatures
     * keep only the simple class names of their parameters and anonymous
     * inner class suffixes are removed from other parts.
     *
     * @param pattern The message pattern to determine, which message parts
     *                are necessary.
     * @return MD5 hash of the filtered message parts.
     */
    public String getMessageHash(String pattern) {
        // setMessage accepts null. In that case this check throws IllegalArgumentException instead
        // of hashing.
        Validate.notNull(pattern);
        Validate.notNull(message);
        
        // Quoting makes the dots and dollar signs in the class name match literally. The trailing
        // "\\." removes the class prefix and its separating dot together. The method pattern
        // matches chunks such as "a.b.C.run(java.lang.String, int)".
        String CLASS_NAME_PATTERN = (fullClassName == null ? ""
                : Pattern.quote(fullClassName) + "\\.");
        String CLASS_METHOD_PATTERN = CLASS_NAME_PATTERN + "[^\\(]+" +
                "\\([^\\)]*\\)";
        
        // Each chunk is the text that one placeholder of the pattern stood for in the message.
        // Leading or empty chunks can occur and are skipped below.
        String[] chunks = getMessageTextChunks(message, pattern);
        
        StringBuilder hash = new StringBuilder();
        
        // Line references such as "line 42" are left out, so the hash survives code that only
        // moves. The class prefix is dropped for the same reason.
        for (int i = 0; i < chunks.length; i++) {
            // filter common patterns
            if (chunks[i].equals("") || chunks[i].startsWith("$")
                    || chunks[i].trim().matches("line [0-9]+"))
                continue;
            
            // find the method signatures
            if (chunks[i].matches(CLASS_METHOD_PATTERN)) {
                // filter the common substring
                String ms = chunks[i].replaceAll(CLASS_NAME_PATTERN, "");
                // add the method name to the hash
                hash.append(ms.substring(0, ms.indexOf('(') + 1));
                
                // add remaining parameters in the correct order
                String[] parameters = ms.substring(ms.indexOf('(') + 1,
                        ms.indexOf(')')).split(",");
                // put the classes' names to the hash
                for (int j = 0; j < parameters.length; j++) {
                    // Example: "a.b.C.run(java.lang.String, int)" becomes "run(String, int)". With
                    // no parameters, the split yields one empty string, so the result is "run()".
                    if (j != 0)
                        hash.append(", ");
                    hash.append(extractClassName(parameters[j].trim()));
                }
                // add the final brace
                hash.append(")");
            } else if (chunks[i].trim().matches("([^\\.]+\\.)*([^\\.]+){1}$"))
                // catch all lonely variables
                hash.append(this.filterAnonymousInnerClasses(chunks[i].trim()));
        }
        
        // The hash depends on the order of the kept chunks. Dropped chunks never affect it.
        return getMD5(hash.toString());
    }
    
    /**
     * Sets the message of the bug, typically printed out by Findbugs.
     *
     * @param message Findbugs message.
     */
    public void setMessage(String message) {
        this.message = message;
    }
    
    /**
     * @return Path to source code file with the bug.
     */
    public String getSourcePath() {
        return sourcePath;
    }
    
    /**
     * Sets the path to source code file with the bug.
     *
     * @param sourcePath Path to source code file with the bug.
     */
    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass())
            return false;
        
        BugInstance other = (BugInstance) obj;
        
        // typeShortDescription and typeDetails are not compared. Two instances that differ only in
        // those fields are equal.
        return fullClassName.equals(other.fullClassName)
                && type.equals(other.type)
                && categoryId.equals(other.categoryId)
                && (categoryName != null ? categoryName.equals(other.categoryName)
                : other.categoryName == null)
                && priority.equals(other.priority)
                && startLine == other.startLine
                && endLine == other.endLine
                && (methodName != null ? methodName.equals(other.methodName)
                : other.methodName == null)
                && (methodSignature != null ? methodSignature
                .equals(other.methodSignature)
                : other.methodSignature == null)
                && (instanceHash != null ? instanceHash.equals(other.instanceHash)
                : other.instanceHash == null)
                && (message != null ? message.equals(other.message)
                : other.message == null)
                && (sourcePath != null ? sourcePath.equals(other.sourcePath)
                : other.sourcePath == null);
    }
    
    @Override
    public int hashCode() {
        // Covers the same fields as equals, so equal instances get equal hashes. Priority
        // contributes its id.
        int hash = 3;
        hash = 59 * hash + this.fullClassName.hashCode();
        hash = 59 * hash + this.type.hashCode();
        hash = 59 * hash + this.categoryId.hashCode();
        hash = 59 * hash + (this.categoryName != null ? this.categoryName.hashCode() : 0);
        hash = 59 * hash + this.priority.getId();
        hash = 59 * hash + this.startLine;
        hash = 59 * hash + this.endLine;
        hash = 59 * hash + (this.methodName != null ? this.methodName.hashCode() : 0);
        hash = 59 * hash + (this.methodSignature != null ? this.methodSignature.hashCode() : 0);
        hash = 59 * hash + (this.instanceHash != null ? this.instanceHash.hashCode() : 0);
        hash = 59 * hash + (this.message != null ? this.message.hashCode() : 0);
        hash = 59 * hash + (this.sourcePath != null ? this.sourcePath.hashCode() : 0);
        return hash;
    }
    
    @Override
    public String toString() {
        return new StringBuilder().append("BugInstance")
                .append("[className=").append(getClassName())
                .append(",fullClassName=").append(getFullClassName())
                .append(",innerClassName=").append(getInnerClassName())
                .append(",instanceHash=").append(getInstanceHash())
                .append(",methodName=").append(getMethodName())
                .append(",methodSignature=").append(getMethodSignature())
                .append(",packageName=").append(getPackageName())
                .append(",type=").append(getTypeId())
                .append(",priority=").append(getPriority())
                .append(",startLine=").append(getStartLine())
                .append(",endLine=").append(getEndLine())
                .append(",sourcePath=").append(getSourcePath())
                .append("]")
                .toString();
    }
    
    /**
     * Returns the text after the last dot, up to the first dollar sign. Example: "a.b.Outer$Inner"
     * gives "Outer". "int" gives "int", and "" gives "".
     */
    private String extractClassName(String fullName) {
        int idxDot = fullName.lastIndexOf(".");
        int idxDollar = fullName.indexOf("$");
        if (idxDollar == -1)
            idxDollar = fullName.length();
        return fullName.substring(idxDot + 1, idxDollar);
    }
    
    private String getMD5(String str) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(str.getBytes());
            // Signum 1 keeps the digest positive. toString(16) drops leading zero digits, so the
            // result can be shorter than 32 hex characters.
            return new BigInteger(1, md5.digest()).toString(16);
        } catch (NoSuchAlgorithmException ex) {
            // Every Java platform is required to provide MD5, so this is not expected in practice.
            throw new IllegalStateException("md5 should exists", ex);
        }
    }
    
    /**
     * Drops everything up to the first colon plus the character right after it. Example: "High:
     * Foo" gives "Foo". Text without a colon is returned unchanged.
     */
    private String removePrefix(String str) {
        int idx = str.indexOf(":");
        return (idx != -1 ? str.substring(idx + 2, str.length()) : str);
    }
    
    /**
     * The literal text between the {...} placeholders becomes a set of regex alternatives, and
     * splitting the message on them leaves the placeholder values. Example: the pattern "Field {1}
     * in {0}" and the message "Field x in a.B" give ["", "x", "a.B"].
     */
    private String[] getMessageTextChunks(String message, String messagePattern) {
        final String MESSAGE_CONTENT_PATTERN = "\\{[^\\}]*\\}";
        String[] chunks = messagePattern.split(MESSAGE_CONTENT_PATTERN);
        StringBuilder patternChunks = new StringBuilder();
        for (int i = 0; i < chunks.length; i++) {
            // avoid empty arguments in series of special characters
            // and regexp errors
            if (chunks[i].equals(""))
                continue;
            
            // Quoting keeps characters such as "(" or "." in the pattern text from acting as regex
            // syntax.
            patternChunks.append(Pattern.quote(chunks[i]));
            if (i != chunks.length - 1)
                patternChunks.append("|");
        }
        return removePrefix(message).split(patternChunks.toString());
    }
    
    private String filterAnonymousInnerClasses(String fullName) {
        // Removes every "$" followed by digits, including chained ones. Example: "a.B$1$2.f" gives
        // "a.B.f". Named inner classes such as "$Inner" are kept.
        return fullName.replaceAll("(\\$[0-9]+)+", "");
    }
}
