/*
 * Backs a statistics page that offers projects, developers, metrics and time spans as choices and
 * draws the chosen metric as a JFreeChart with a clickable image map. doChange writes the form's
 * choices into the HTTP session, and every getSelected method reads a session attribute and falls
 * back to a default when it is absent. metricFactory builds the AbstractMetrics subclass for the
 * chosen metric from those selections. doGraph renders the chart and keeps it in the session, so
 * doMap, requested afterwards, can produce the image map for that same chart. Subclasses supply
 * the owner and the default project name.
 */
package cz.muni.fi.fbp;

import cz.muni.fi.fbp.entities.Developer;
import cz.muni.fi.fbp.entities.Project;
import cz.muni.fi.fbp.metrics.AbstractMetrics;
import cz.muni.fi.fbp.metrics.BuildDuration;
import cz.muni.fi.fbp.metrics.BuildFailuresCount;
import cz.muni.fi.fbp.metrics.BuildTimeToFix;
import cz.muni.fi.fbp.metrics.FindbugsBugsCount;
import cz.muni.fi.fbp.metrics.FindbugsTimeToFix;
import cz.muni.fi.fbp.metrics.FindbugsTypes;
import cz.muni.fi.fbp.metrics.Metrics;
import cz.muni.fi.fbp.metrics.MetricsDescriptor;

import hudson.model.Action;
import hudson.model.Hudson;
import hudson.util.ChartUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import javax.servlet.ServletException;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.kohsuke.stapler.StaplerRequest;
import org.kohsuke.stapler.StaplerResponse;

/**
 * Abstract base class for object that provides statistical data and methods to
 * control them to UI.
 */
public abstract class AbstractStatisticsAction implements Action {

    /**
     * The same width is used for the chart image and its image map, so the map regions line up
     * with the picture.
     */
    private final static transient int chartWidth = 570;
    @Deprecated
    private EntityManagerFactory emf;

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
    public EntityManagerFactory getEmf() {

        // A factory set through setEmf takes precedence over the plugin's factory.
        return emf == null
                ? ((PluginImpl) Hudson.getInstance().getPlugin(PluginImpl.class)).getEntityManagerFactory()
                : emf;
    }

    /**
     * {@inheritDoc}
     */
    public String getIconFileName() {

        return "/plugin/fbp/icons/findbugs.png";
    }

    /**
     * {@inheritDoc}
     */
    public String getDisplayName() {

        return "Statistics";
    }

    /**
     * {@inheritDoc}
     */
    public String getUrlName() {

        return "fbp-findbugs";
    }

    /**
     * Returns object where this action was invoked.
     *
     * @return action owner
     */
    public abstract Object getOwner();

    /**
     * Returns name of the default selected project.
     *
     * @return project name
     */
    protected abstract String getDefaultProject();

    /**
     * Returns all projects which can take part in metrics.
     *
     * @return list of projects
     */
    public List<Project> getProjects() {

        EntityManager em = getEmf().createEntityManager();
        try {
            // Each call opens and closes its own entity manager.
            return em.createNamedQuery("Project.selectAll").getResultList();
        } finally {
            em.close();
        }
    }

    /**
     * Returns all developers who can take part in metrics.
     *
     * @return list of developers
     */
    public List<Developer> getDevelopers() {

        EntityManager em = getEmf().createEntityManager();
        try {
            return em.createNamedQuery("Developer.selectAll").getResultList();
        } finally {
            em.close();
        }
    }

    /**
     * Returns all metrics that can be selected.
     *
     * @return metrics that can be selected
     */
    public Metrics[] getMetrics() {

        return Metrics.values();
    }

    /**
     * Returns all timeSpans that can be selected.
     *
     * @return timeSpans that can be selected
     */
    public TimeSpan.TimeSpans[] getTimeSpans() {

        return TimeSpan.getTimeSpans();
    }

    /**
     * Returns default {@link TimeSpan} for initial state of chart.
     *
     * @return default time span for initial state of chart
     */
    public TimeSpan getDefaultTimeSpan() {

        // Looked up the same way as a chosen time span, whose id doChange stores in the session.
        return TimeSpan.find(0);
    }

    public Metrics getDefaultMetric() {
        return Metrics.find(0);
    }

    public boolean getDefaultAllowDevelopers() {
        // The developer option follows the descriptor of the default metric.
        return getDefaultMetric().getDescriptor().isAllowDevelopers();
    }

    public boolean getDefaultDeveloperByDeveloper() {
        // Used when the session holds no selectedDeveloperByDeveloper value.
        return false;
    }

    /**
     * Every developer in the database is selected by default, in the order the named query returns
     * them.
     */
    public List<String> getDefaultDevelopersIds() {
        List<String> result = new ArrayList<String>();
        EntityManager em = getEmf().createEntityManager();
        try {
            Query q = em.createNamedQuery("Developer.selectAll");
            for (Developer d : ((List<Developer>) q.getResultList())) {
                result.add(d.getId());
            }
        } finally {
            em.close();
        }
        return result;
    }

    public List<Long> getDefaultProjectsIds() {

        String projectName = getDefaultProject();
        List<Long> result = new ArrayList<Long>();
        List<Project> projects = getProjects();

        // The default project is chosen alone only if a project with that name exists and is in
        // the list of all projects; contains relies on Project equality.
        if (projectName != null) {

            EntityManager em = getEmf().createEntityManager();
            Query q = em.createNamedQuery("Project.findByName").setParameter("name", projectName);

            try {
                // When no project has that name, NoResultException is caught and the loop below
                // picks the defaults instead.
                Project project = (Project) q.getSingleResult();
                if (projects.contains(project)) {

                    result.add(project.getId());
                    return result;
                }

            } catch (NoResultException ex) {
                // ignore it
            } finally {
                em.close();
            }
        }

        // If the default metric allows build-by-build display, only the first project is taken;
        // for projects A, B, C this gives [A], otherwise [A, B, C]. No projects gives an empty
        // list, which doGraph treats as no data.
        for (Project project : projects) {

            result.add(project.getId());

            if (getDefaultMetric().getDescriptor().isAllowBuildByBuild()) {

                break;
            }
        }

        return result;
    }

    public List<String[]> getChartData(StaplerRequest req) {
        // A new metric object is built on each call from the current session selections.
        return (metricFactory(req)).getData();
    }

    public String getResultType(StaplerRequest req) {
        return (metricFactory(req)).getXAxisType().toString();
    }

    public void doGraph(StaplerRequest req, StaplerResponse rsp) throws IOException, ServletException {

        AbstractMetrics metric = metricFactory(req);

        // metricFactory returns null for a metric its switch does not handle.
        if (metric == null) {

            rsp.setStatus(404);
            return;
        }

        // Draws a placeholder when no project is selected, or when developers exist and none is
        // selected; with no developers in the database at all, an empty developer selection does
        // not block the chart.
        if (getSelectedProjectsIds(req).size() == 0
                || (getSelectedDevelopersIds(req).size() == 0 && getDevelopers().size() != 0)) {

            JFreeChart chart = ChartFactory.createXYLineChart("There's no data available for this chart.", "", "",
                    null, PlotOrientation.HORIZONTAL, true, true, true);
            // Removing the stored chart makes doMap draw nothing for the placeholder.
            req.getSession().removeAttribute("chart");
            ChartUtil.generateGraph(req, rsp, chart, chartWidth, metric.getChartHeight());
            return;
        }

        JFreeChart chart = metric.getChart();

        // The chart and its height are kept in the session for the image map request that follows.
        req.getSession().setAttribute("chart", chart);
        req.getSession().setAttribute("chartHeight", metric.getChartHeight());

        disableCache(rsp);

        ChartUtil.generateGraph(req, rsp, chart, chartWidth, metric.getChartHeight());
    }

    public void doMap(StaplerRequest req, StaplerResponse rsp) throws IOException {

        JFreeChart chart = (JFreeChart) req.getSession().getAttribute("chart");
        // Both attributes are set by a real chart in doGraph; without them no map is written.
        Integer chartHeight = (Integer) req.getSession().getAttribute("chartHeight");

        if (chart != null && chartHeight != null) {

            disableCache(rsp);
            ChartUtil.generateClickableMap(req, rsp, chart, chartWidth, chartHeight);
        }
    }

    public void doChange(StaplerRequest req, StaplerResponse rsp) throws ServletException, IOException {

        // The form values are parsed as ints, so a non-numeric value throws NumberFormatException.
        req.getSession().setAttribute("selectedTimeSpanId", Integer.parseInt(
                (String) req.getSubmittedForm().get("timespans")));

        req.getSession().setAttribute("selectedDateByDate", req.getSubmittedForm().get("dateByDate"));
        req.getSession().setAttribute("selectedDeveloperByDeveloper", req.getSubmittedForm().get("developerByDeveloper"));
        req.getSession().setAttribute("selectedMetricId", Integer.parseInt(
                (String) req.getSubmittedForm().get("metrics")));

        List<Long> list = new ArrayList<Long>();
        for (String id : (List<String>) req.getSubmittedForm().get("projects")) {

            list.add(Long.valueOf(id));

            // This reads the metric and date-by-date choice stored just above, so those
            // setAttribute calls must come first. For example, a metric that allows date-by-date
            // with build-by-build chosen keeps only the first submitted project.
            if (getSelectedMetric(req).getDescriptor().isAllowDateByDate() && !getSelectedDateByDate(req)) {

                // allow only one project
                break;
            }
        }

        req.getSession().setAttribute("selectedProjectsIds", list);
        
        // An absent or empty developer list leaves the earlier session selection, or the default
        // of all developers, in place.
        if (((List) req.getSubmittedForm().get("developers")) == null || (((List) req.getSubmittedForm().get("developers")).size()) == 0) {
        } else {

            List<String> listDev = new ArrayList<String>();
            for (String id : (List<String>) req.getSubmittedForm().get("developers")) {

                listDev.add(id);
            }

            req.getSession().setAttribute("selectedDevelopersIds", listDev);
        }

        rsp.forwardToPreviousPage(req);
    }

    private AbstractMetrics metricFactory(StaplerRequest req) {

        // Each case passes the session selections; BUILD_DURATION gets no developer ids, and two
        // metrics use a fixed x-axis type regardless of the date-by-date choice. The developer
        // count passed is that of all developers in the database.
        switch (getSelectedMetric(req)) {

            case BUILD_DURATION:
                return new BuildDuration(getSelectedTimeSpan(req), getSelectedProjectsIds(req), getEmf(), getXAxisType(req), getSelectedDeveloperByDeveloper(req));

            case NUMBER_OF_BUILD_FAILURES:
                return new BuildFailuresCount(getSelectedTimeSpan(req), getSelectedProjectsIds(req),
                        getSelectedDevelopersIds(req), getEmf(), AbstractMetrics.XAxisType.DATE_BY_DATE, getDevelopers().size(), getSelectedDeveloperByDeveloper(req));

            case AVERAGE_TIME_TO_FIX_BUILD:
                return new BuildTimeToFix(getSelectedTimeSpan(req), getSelectedProjectsIds(req),
                        getSelectedDevelopersIds(req), getEmf(), getXAxisType(req), getDevelopers().size(), getSelectedDeveloperByDeveloper(req));

            case NUMBER_OF_FINDBUGS_BUGS:
                return new FindbugsBugsCount(getSelectedTimeSpan(req), getSelectedProjectsIds(req),
                        getSelectedDevelopersIds(req), getEmf(), getXAxisType(req), getDevelopers().size(), getSelectedDeveloperByDeveloper(req));

            case AVERAGE_TIME_TO_FIX_FINDBUGS_BUG:
                return new FindbugsTimeToFix(getSelectedTimeSpan(req), getSelectedProjectsIds(req),
                        getSelectedDevelopersIds(req), getEmf(), getXAxisType(req), getDevelopers().size(), getSelectedDeveloperByDeveloper(req));

            case TYPES_OF_FINDBUGS_BUGS:
                return new FindbugsTypes(getSelectedTimeSpan(req), getSelectedProjectsIds(req),
                        getSelectedDevelopersIds(req), getEmf(), AbstractMetrics.XAxisType.FINDBUGS_TYPES, getDevelopers().size(), getSelectedDeveloperByDeveloper(req));
        }

        // Reached only for a metric the switch does not handle.
        return null;
    }

    private void disableCache(StaplerResponse rsp) {

        // Keeps the browser from reusing a chart or map drawn for earlier selections.
        rsp.setHeader("Cache-control", "no-cache");
    }

    private List<String> getSelectedDevelopersIds(StaplerRequest req) {

        List<String> result = (List<String>) req.getSession().getAttribute("selectedDevelopersIds");
        // With nothing stored, all developers are selected.
        return result != null ? result : getDefaultDevelopersIds();
    }

    private List<Long> getSelectedProjectsIds(StaplerRequest req) {

        List<Long> result = (List<Long>) req.getSession().getAttribute("selectedProjectsIds");
        // With nothing stored, the default project rule applies.
        return result != null ? result : getDefaultProjectsIds();
    }

    private TimeSpan getSelectedTimeSpan(StaplerRequest req) {

        Integer id = (Integer) req.getSession().getAttribute("selectedTimeSpanId");
        return id != null ? TimeSpan.find(id) : getDefaultTimeSpan();
    }

    public Metrics getSelectedMetric(StaplerRequest req) {

        Integer id = (Integer) req.getSession().getAttribute("selectedMetricId");
        return id != null ? Metrics.find(id) : getDefaultMetric();
    }

    public boolean getSelectedDateByDate(StaplerRequest req) {

        Boolean selected = (Boolean) req.getSession().getAttribute("selectedDateByDate");
        MetricsDescriptor desc = getSelectedMetric(req).getDescriptor();

        // A stored choice is kept only when the descriptor permits it. For example, with
        // build-by-build allowed and date-by-date not, a stored true fails both checks and the
        // default !true = false is returned; a null choice also yields the default.
        return selected == null
                || !((desc.isAllowBuildByBuild() && !selected) || (desc.isAllowDateByDate() && selected))
                ? getDefaultDateByDate(desc)
                : selected;
    }

    public boolean getSelectedDeveloperByDeveloper(StaplerRequest req) {

        Boolean selected = (Boolean) req.getSession().getAttribute("selectedDeveloperByDeveloper");
        return selected != null ? selected : getDefaultDeveloperByDeveloper();
    }

    private boolean getDefaultDateByDate(MetricsDescriptor desc) {

        // Date-by-date is the default only for metrics that cannot be shown build by build.
        return !desc.isAllowBuildByBuild();
    }

    public AbstractMetrics.XAxisType getXAxisType(StaplerRequest req) {

        // The Findbugs types metric always uses the types axis, matching the fixed axis
        // metricFactory passes for it.
        if (getSelectedMetric(req) == Metrics.TYPES_OF_FINDBUGS_BUGS) {

            return AbstractMetrics.XAxisType.FINDBUGS_TYPES;
        }

        return getSelectedDateByDate(req)
                ? AbstractMetrics.XAxisType.DATE_BY_DATE
                : AbstractMetrics.XAxisType.BUILD_BY_BUILD;
    }
}
