/*
 * Maps parsed FindBugs bug instances for one build onto persisted entities, using the entity
 * manager handed to process. For each instance it looks for a matching stored Bug. When none
 * matches, it creates the Bug, creating its Type and Category on demand from bundled message data,
 * then links a SourceFile and the developers whose changed files match. Every instance then gets a
 * Revision for its bug and build and an Occurrence for its line range. After all instances are
 * stored, bugs returned by the fix query are marked fixed in the build, and the three counters
 * describe only the latest process call.
 */
package cz.muni.fi.fbp;

import cz.muni.fi.fbp.entities.Bug;
import cz.muni.fi.fbp.entities.Build;
import cz.muni.fi.fbp.entities.Category;
import cz.muni.fi.fbp.entities.Developer;
import cz.muni.fi.fbp.entities.Occurrence;
import cz.muni.fi.fbp.entities.Project;
import cz.muni.fi.fbp.entities.Revision;
import cz.muni.fi.fbp.entities.RevisionPrimaryKey;
import cz.muni.fi.fbp.entities.SourceFile;
import cz.muni.fi.fbp.entities.Type;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.commons.lang.Validate;

/**
 * Contains FindBugs database operations.
 * 
 */
public class FindbugsMapper {

    /**
     * Counts instances in the latest process call for which no equal stored bug was found.
     */
    private int newBugsCount = 0;

    private int fixedBugsCount = 0;

    /**
     * Counts Revisions created in the latest process call, one per distinct bug and build pair, so
     * a bug reported several times in one build adds only one.
     */
    private int totalBugsCount = 0;

    /**
     * Set by each process call and used by every private helper; the caller opens, commits and
     * closes it, this class only persists and merges through it.
     */
    private EntityManager em;

    /**
     * Maps a changed file path to the ids of users who changed it; createDeveloper reads it to
     * link developers to bugs.
     */
    private final Map<String, List<String>> changes;

    public FindbugsMapper(Map<String, List<String>> changes) {
        Validate.notNull(changes);
        this.changes = changes;
    }

    public void process(Project project, Build build,
            List<BugInstance> bugInstances, EntityManager em) {
        this.em = em;

        // Reset here so the getters report this call alone, not a running total across builds.
        newBugsCount = 0;
        fixedBugsCount = 0;
        totalBugsCount = 0;

        for (BugInstance bugInstance : bugInstances) {
            persistBug(project, build, bugInstance);
        }
        // Runs only after every instance is persisted, so bugs and revisions added above already
        // exist when the fix query runs.
        fixBugs(build);
    }

    private Bug createBug(Type type, BugInstance bugInstance) {
        Bug bug = new Bug();
        bug.setType(type);
        bug.setInstanceHash(bugInstance.getInstanceHash());
        bug.setMessageHash(bugInstance.getMessageHash(type.getMessagePattern()));
        bug.setMethodName(bugInstance.getMethodName());
        bug.setMethodSignature(bugInstance.getMethodSignature());
        bug.setPriority(bugInstance.getPriority());
        // Both sides of the Type to Bug link are set, and the type is merged so its collection is
        // stored with the new bug.
        type.getBugs().add(bug);
        em.persist(bug);
        em.merge(type);
        return bug;
    }

    private void persistBug(Project project, Build build,
            BugInstance bugInstance) {
        boolean isNewBug = false;
        Bug bug = getEqualBug(build.getProject(), bugInstance);
        if (bug == null) {
            isNewBug = true;
            newBugsCount++;

            Type type = getType(bugInstance);
            bug = createBug(type, bugInstance);
            // createSourceFile must come before createDeveloper, which reads
            // bug.getSourceFile().getSourcePath() and needs the source file already set.
            createSourceFile(project, bug, bugInstance);
            createDeveloper(bug, false);
        }
        // Runs for new and existing bugs; isNewBug is only stored on a newly created Revision to
        // mark that this build introduced the bug.
        createOccurrence(bug, build, bugInstance, isNewBug);
    }

    private Bug getEqualBug(Project project, BugInstance bugInstance) {
        // getType persists a missing Type here, so the later getType call in persistBug finds that
        // managed instance through em.find instead of creating it twice.
        String messagePattern = getType(bugInstance).getMessagePattern();
        // A type without a message pattern is matched on a null message hash.
        String messageHash = messagePattern == null ? null : bugInstance
                .getMessageHash(messagePattern);

        Query q = em.createNamedQuery("Bug.findEqualNotFixed")
                .setParameter("priorityId",
                        bugInstance.getPriority().getId())
                .setParameter("className", bugInstance.getClassName())
                .setParameter("packageName", bugInstance.getPackageName())
                .setParameter("innerClass", bugInstance.getInnerClassName())
                .setParameter("typeId", bugInstance.getTypeId())
                .setParameter("projectId", project.getId())
                .setParameter("instanceHash", bugInstance.getInstanceHash())
                .setParameter("methodName", bugInstance.getMethodName())
                .setParameter("methodSignature",
                        bugInstance.getMethodSignature())
                .setParameter("messageHash", messageHash);

        // Only the first result is used; several matches are not treated as an error.
        Iterator<Bug> iterator = q.getResultList().iterator();
        if (iterator.hasNext()) {
            Bug bug = iterator.next();
            return bug;
        }

        return null;
    }

    private Type getType(BugInstance bugInstance) {
        Type type = em.find(Type.class, bugInstance.getTypeId());
        if (type == null) {
            ImportInitialData importData = new ImportInitialData();

            Category category = getCategory(bugInstance, importData);

            type = new Type();
            type.setId(bugInstance.getTypeId());
            // An empty type description in the report falls back to messages.xml for both details
            // and short description, otherwise the report's own texts are used; a type absent from
            // messages.xml then gets empty strings.
            if ("".equals(bugInstance.getTypeDetails())) {
                type.setDetails(importData.getTypeDetails(bugInstance
                        .getTypeId()));
                type.setShortDescription(importData
                        .getTypeShortDescription(bugInstance.getTypeId()));
            } else {
                type.setShortDescription(bugInstance.getTypeShortDescription());
                type.setDetails(bugInstance.getTypeDetails());
            }

            // The message pattern always comes from the messages.xml LongDescription, even when
            // the report supplies its own texts.
            type.setMessagePattern(importData.getTypeLongDescription(bugInstance.getTypeId()));
            type.setCategory(category);
            category.getTypes().add(type);
            em.persist(type);
            em.merge(category);
        }

        return type;
    }

    private Category getCategory(BugInstance bugInstance, ImportInitialData imp) {
        Category category = em.find(Category.class, bugInstance.getCategoryId());

        if (category == null) {
            category = new Category();
            category.setId(bugInstance.getCategoryId());

            // Same fallback as for types: an empty report name takes the messages.xml Description,
            // while details always come from messages.xml.
            if ("".equals(bugInstance.getCategoryName())) {
                category.setName(imp.getCategoryName(bugInstance.getCategoryId()));
            } else {
                category.setName(bugInstance.getCategoryName());
            }
            category.setDetails(imp.getCategoryDetails(bugInstance.getCategoryId()));
            em.persist(category);
        }

        return category;
    }

    private void createSourceFile(Project project, Bug bug,
            BugInstance bugInstance) {
        // A source file is identified by project, class, package and inner class together.
        Query q = em.createNamedQuery("SourceFile.findByNames")
                .setParameter("projectId", project.getId())
                .setParameter("className", bugInstance.getClassName())
                .setParameter("packageName", bugInstance.getPackageName())
                .setParameter("innerClass", bugInstance.getInnerClassName());

        SourceFile sourceFile;
        try {
            // getSingleResult throws NoResultException when nothing matches, which creates the
            // file below; several matches raise NonUniqueResultException, which is not caught
            // here.
            sourceFile = (SourceFile) q.getSingleResult();
        } catch (NoResultException ex) {
            sourceFile = new SourceFile();
            sourceFile.setProject(project);
            sourceFile.setClassName(bugInstance.getClassName());
            sourceFile.setPackageName(bugInstance.getPackageName());
            sourceFile.setInnerClass(bugInstance.getInnerClassName());
            // The source path is recorded only when the file is first created, so an existing file
            // keeps its stored path.
            sourceFile.setSourcePath(bugInstance.getSourcePath());
            em.persist(sourceFile);
        }
        sourceFile.getBugs().add(bug);
        bug.setSourceFile(sourceFile);
        em.merge(sourceFile);
        em.merge(bug);
    }

    private void createOccurrence(Bug bug, Build build,
            BugInstance bugInstance, boolean isNewBug) {

        Revision revision = getRevision(bug, build, isNewBug);
        if (occurrenceExists(revision, bugInstance.getStartLine(),
                bugInstance.getEndLine())) {
            return;
        }
        Occurrence occurence = new Occurrence();
        occurence.setStartLine(bugInstance.getStartLine());
        occurence.setEndLine(bugInstance.getEndLine());

        // The occurrence is persisted before it is linked, then both it and the revision are
        // merged so both sides of the link are stored.
        em.persist(occurence);

        occurence.setRevision(revision);
        revision.getOccurrences().add(occurence);
        em.merge(occurence);
        em.merge(revision);
    }

    private boolean occurrenceExists(Revision revision, int startLine,
            int endLine) {
        Query q = em.createNamedQuery("Occurrence.findByRevisionAndLines")
                .setParameter("revision", revision)
                .setParameter("startLine", startLine)
                .setParameter("endLine", endLine);

        return q.getResultList().size() > 0;
    }

    private Revision getRevision(Bug bug, Build build, boolean isNewBug) {
        // The key is the pair of bug id and build id, so each bug has at most one Revision per
        // build.
        RevisionPrimaryKey pk = new RevisionPrimaryKey();
        pk.setBugId(bug.getId());
        pk.setBuildId(build.getId());

        Revision revision = em.find(Revision.class, pk);
        if (revision != null) {
            return revision;
        } else {
            totalBugsCount++;
            revision = new Revision();
            revision.setBuild(build);
            revision.setBug(bug);
            revision.setBuildId(build.getId());
            revision.setBugId(bug.getId());
            // bugIntroduced is fixed when the Revision is created; later instances of the same bug
            // in the same build reuse it unchanged.
            revision.setBugIntroduced(isNewBug);

            em.persist(revision);

            build.getRevisions().add(revision);
            bug.getRevisions().add(revision);

            em.merge(build);
            em.merge(bug);
        }
        return revision;
    }

    private void createDeveloper(Bug bug, boolean fixed) {
        // Links every user of every changed file whose path ends with the bug's source path. For
        // example, changes {src/main/java/a/B.java: [u1, u2]} with source path a/B.java link u1
        // and u2, while path c/D.java links no one.
        for (Map.Entry<String, List<String>> e : changes.entrySet()) {
            for (String userId : changes.get(e.getKey())) {
                if (areEqualFiles(e.getKey(), bug.getSourceFile().getSourcePath())) {
                    // A Developer is created the first time an id is seen and reused after that.
                    Developer developer = em.find(Developer.class, userId);
                    if (developer == null) {
                        developer = new Developer();
                        developer.setId(userId);
                        em.persist(developer);
                    }
                    // fixed selects the fixer collections; otherwise the developer is recorded
                    // among those linked to the bug's introduction.
                    if (fixed) {
                        developer.getBugsFixed().add(bug);
                        bug.getDevelopersFixed().add(developer);
                    } else {
                        developer.getBugs().add(bug);
                        bug.getDevelopers().add(developer);
                    }
                    em.merge(developer);
                    em.merge(bug);
                }
            }
        }
    }

    private boolean areEqualFiles(String changesFile, String bugFile) {
        // a bug without a known source path matches every changed file
        if (bugFile == null || "".equals(bugFile)) {
            return true;
        }
        return changesFile.endsWith(bugFile);
    }

    private void fixBugs(Build build) {
        // The named query selects the bugs to mark fixed for this build and its project.
        Query q = em.createNamedQuery("Bug.findBugsToFix")
                .setParameter("buildId", build.getId())
                .setParameter("projectId", build.getProject().getId());
        for (Bug bug : (List<Bug>) q.getResultList()) {
            // Each returned bug records this build as the fixing build and takes its fixing
            // developers from the same changes map.
            bug.setFixed(build);
            createDeveloper(bug, true);
            em.merge(bug);
            em.merge(build);
            fixedBugsCount++;
        }
    }

    /**
     * Counter getters return values from the most recent process call only.
     */
    public int getNewBugsCount() {
        return newBugsCount;
    }

    public int getFixedBugsCount() {
        return fixedBugsCount;
    }

    public int getTotalBugsCount() {
        return totalBugsCount;
    }
}
