/*
 * Turns the Findbugs bugs of one build into display rows, reading them from a JPA database.
 * getRows and getFixed each open an entity manager from the factory given to setEmf, or from the
 * plugin when none was set. Each runs a named query keyed by the root project name and the owning
 * build's number, then maps every Bug to a Row through getRow. getRow labels each occurrence of
 * the bug's last revision by its lines and resolves developer ids to names, from the people map
 * when it is set and from Hudson's user registry otherwise.
 */
package cz.muni.fi.fbp;

import cz.muni.fi.fbp.entities.Bug;
import cz.muni.fi.fbp.entities.Developer;
import cz.muni.fi.fbp.entities.Occurrence;
import cz.muni.fi.fbp.entities.Revision;

import hudson.maven.AggregatableAction;
import hudson.maven.MavenAggregatedReport;
import hudson.model.AbstractBuild;
import hudson.model.AbstractProject;
import hudson.model.Action;
import hudson.model.Hudson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

/**
 * Abstract Action for Findbugs result.
 */
public abstract class AbstractFindbugsAction implements Action, MavenAggregatedReport,
        AggregatableAction {

    /**
     * Used when set; otherwise getEmf falls back to the plugin's factory.
     */
    private EntityManagerFactory emf;
        /**
         * When non-null this map replaces the Hudson user lookup entirely.
         */
        private Map<String,String> people=null;

        /**
         * An id missing from a non-null people map yields a null name rather than falling back to
         * the Hudson user.
         */
        private String getDevelopersName(String id){
           if (people!=null) return people.get(id);
           else return Hudson.getInstance().getUser(id).getDisplayName();
        }
        
        public void setPeople(Map<String,String> people){
            this.people=people;
        }
        
    /**
     * Sets entity manager factory that should be used when accessing database.
     *
     * @param emf
     */
    public void setEmf(EntityManagerFactory emf) {

        this.emf = emf;
    }

    /**
     * Returns entity manager factory that should be used when accessing
     * database.
     *
     * @return entity manager factory
     */
    private EntityManagerFactory getEmf() {

        if (emf != null) {
            return emf;
        } else {
            return ((PluginImpl) Hudson.getInstance().getPlugin(PluginImpl.class)).getEntityManagerFactory();
        }
    }

    @Override
    public String getIconFileName() {

        return "/plugin/fbp/icons/findbugs.png";
    }

    @Override
    public String getDisplayName() {

        return "Findbugs";
    }

    @Override
    public String getUrlName() {

        return "fbp-findbugs-list";
    }

    /**
     * Returns build this action belongs to.
     *
     * @return owning build
     */
    public abstract AbstractBuild<?, ?> getOwner();

    /**
     * The int build number is boxed as Long to match the buildId query parameter.
     */
    private Long getHudsonBuildId() {

        return Long.valueOf(getOwner().getNumber());
    }

    /**
     * Returns name of the root project of the owning build.
     *
     * @return project name
     */
    private String getProjectId() {

        // Uses the root project, so a module's build is queried under the name of the project it
        // belongs to.
        return ((AbstractProject) getOwner().getParent()).getRootProject().getName();
    }

    /**
     * Returns rows for bugs found in the owning build.
     *
     * @return list of rows
     */
    public List<Row> getRows() {

        // The entity manager is closed in the finally block, on success and on a failing query
        // alike.
        EntityManager em = getEmf().createEntityManager();
        try {

            Query q = em.createNamedQuery("Bug.findBugsInBuild");
            q.setParameter("projectId", getProjectId());
            q.setParameter("buildId", getHudsonBuildId());

            List<Row> rows = new ArrayList<Row>();
            for (Bug bug : (List<Bug>) q.getResultList()) {

                // false lets a bug introduced in this build be marked new.
                rows.add(getRow(bug, false));
            }

            return rows;
        } finally {
            em.close();
        }
    }

    public List<Row> getFixed() {

        EntityManager em = getEmf().createEntityManager();
        try {

            Query q = em.createNamedQuery("Bug.findFixedBugs");
            q.setParameter("projectId", getProjectId());
            q.setParameter("buildId", getHudsonBuildId());

            List<Row> rows = new ArrayList<Row>();
            for (Bug bug : (List<Bug>) q.getResultList()) {

                // true keeps every fixed bug from being marked new, whatever its revision says.
                rows.add(getRow(bug, true));
            }

            return rows;
        } finally {
            em.close();
        }

    }

    private Row getRow(Bug bug, boolean fixed) {

        List<String> lines = new ArrayList<String>();

        List<Revision> revisions = bug.getRevisions();
        // The last revision is taken as the current state, so each bug needs at least one
        // revision; an empty list throws IndexOutOfBoundsException.
        Revision revision = revisions.get(revisions.size() - 1);
        for (Occurrence occ : revision.getOccurrences()) {

            // A single-line occurrence is shown as one number instead of a range.
            if (occ.getStartLine() == occ.getEndLine()) {

                lines.add(Integer.toString(occ.getStartLine()));

            } else {

                // For example, start 10 and end 14 gives "10-14", while start 7 and end 7 gives
                // "7" in the branch above.
                lines.add(occ.getStartLine() + "-" + occ.getEndLine());
            }
        }

        // isNew is true only when the latest revision introduced the bug and the row is not for
        // the fixed list.
        return new Row(bug, getDevelopersList(bug.getDevelopers()), getDevelopersList(bug.getDevelopersFixed()),
                lines, revision.isBugIntroduced() && !fixed);
    }

    private List<String> getDevelopersList(List<Developer> developers) {

        List<String> result = new ArrayList<String>();
        for (Developer d : developers) {

            // Keeps the order of the given developers, one name per id.
            result.add(getDevelopersName(d.getId()));
        }
        return result;
    }

    /**
     * One displayed bug with its developers and line ranges.
     */
    public static class Row {

        private Bug bug;
        private boolean isNew;
        private List<String> developers;
        private final List<String> developersFixed;
        private List<String> lines;

        /**
         * Stores the given lists by reference, without copying.
         */
        public Row(Bug bug, List<String> developers, List<String> developersFixed, List<String> lines, boolean isNew) {

            this.bug = bug;
            this.developers = developers;
            this.developersFixed = developersFixed;
            this.lines = lines;
            this.isNew = isNew;
        }

        public Bug getBug() {

            return bug;
        }

        public List<String> getDevelopers() {

            return developers;
        }

        public List<String> getDevelopersFixed() {

            return developersFixed;
        }

        public List<String> getLines() {

            return lines;
        }

        public boolean isNew() {

            return isNew;
        }
    }
}
