/*
 * Counts Findbugs bugs over time for the chosen projects, either per date interval or per build,
 * optionally split by developer. The constructor fixes the developer mode and the
 * unknown-developer flag. getSql and getChart both switch on the x-axis type, so the query's shape
 * matches the chart that reads it. The time-span, project and developer SQL fragments come from
 * inherited helpers.
 */
package cz.muni.fi.fbp.metrics;

import cz.muni.fi.fbp.TimeSpan;

import java.util.List;

import javax.persistence.EntityManagerFactory;

import org.jfree.chart.JFreeChart;

/**
 * Number of findbugs bugs.
 */
public class FindbugsBugsCount extends AbstractMetrics {

    /**
     * Flags in MetricsDescriptor order: date-by-date, build-by-build, the developer filter and
     * per-developer series are all allowed.
     */
    public static final MetricsDescriptor DESCRIPTOR = new MetricsDescriptor(
            "Number of Findbugs bugs", true, true, true, true);

    private final List<Long> projectsIds;
    private XAxisType xAxisType;
    private final boolean allowUnknownDevelopers;
    private final String devJoin;
    private final boolean developerByDeveloper;

    public FindbugsBugsCount(TimeSpan timeSpan, List<Long> projectsIds,
            List<String> developersIds, EntityManagerFactory emf, XAxisType xAxisType,
            long allDevelopersCount, boolean developerByDeveloper) {
        super(timeSpan, emf, developersIds, xAxisType, YAxisType.NUMBER);
        this.projectsIds = projectsIds;
        this.xAxisType = xAxisType;
        // True only when the selection size equals the total developer count, that is, when all
        // developers are chosen. The value is passed on to getDevelopersClause.
        this.allowUnknownDevelopers = allDevelopersCount == developersIds.size();
        this.developerByDeveloper = developerByDeveloper;
        // In per-developer mode this inner join drops bugs that have no Developer_Bug row, which
        // the left outer join alone would keep.
        this.devJoin = developerByDeveloper
                ? " INNER JOIN Developer d ON d.id = db.developers_id "
                : "";
    }

    @Override
    protected String getSql() {
        return xAxisType == XAxisType.DATE_BY_DATE ? getSqlDateByDate() : getSqlBuildByBuild();
    }

    @Override
    public JFreeChart getChart() {
        return xAxisType == XAxisType.DATE_BY_DATE
                ? createDateByDateNumberChart(DESCRIPTOR.getName(), "bugs")
                : createBuildByBuildChart(DESCRIPTOR.getName(), "bugs", true);
    }

    /**
     * The query has three levels. The inner one counts distinct bugs per project, and per
     * developer when that mode is on, at each build time. The middle one keeps the highest of
     * those counts in each interval, and the outer one sums them. Per developer, the outer sum
     * adds projects together: maxima of 3 in project A and 2 in project B for developer 7 in one
     * interval give 5. Otherwise it groups by project name, so each sum covers a single row.
     */
    private String getSqlDateByDate() {
        String devSelect = developerByDeveloper ? "id" : "name";
        String devField = developerByDeveloper ? "d.id AS id, " : "";
        String devGroup = developerByDeveloper ? "d.id, " : "";
        String devGroup2 = developerByDeveloper ? "sel.id, " : "";
        // we need to apply max first to include the groups individually for every time span and then join it in the same way
        String dayGroup = "{fn timestampdiff(" + getSqlTimeInterval() + ", "
                + "DATE(b.dateTime), DATE('" + getToTimestamp() + "'))}";
        // Seconds before the end timestamp. Builds at different times within one interval
        // therefore stay separate rows in the inner query.
        String secondsGroup = "{fn timestampdiff(SQL_TSI_SECOND, b.dateTime,TIMESTAMP('" + getToTimestamp() + "'))}";
        return "SELECT ss." + devSelect + ", ss.dayGroup, SUM(ss.bugsmax) FROM ("
                + " SELECT sel." + devSelect + ", sel.dayGroup, MAX(sel.bugs) AS bugsmax"
                + " FROM ("
                + "   SELECT DISTINCT " + devField + " p.name AS name,"
                + "          " + dayGroup + " AS dayGroup, "
                + "          " + secondsGroup + " AS secondsGroup, "
                + "          COUNT(DISTINCT r.bugId) AS bugs "
                + "   FROM Revision r "
                + "        INNER JOIN Build b ON r.buildId = b.id "
                + "        INNER JOIN Project p ON b.project_id = p.id "
                + "        LEFT OUTER JOIN Developer_Bug db ON db.bugs_id = r.bugId "
                + "        " + devJoin + "   WHERE " + getProjectsWhereClause(projectsIds) + " "
                + "    " + getFromDateTimeClause()
                + "     AND " + getDevelopersClause(allowUnknownDevelopers)
                + "     AND b.dateTime <= '" + getToTimestamp() + "' "
                + "   GROUP BY " + devGroup + " p.name, " + dayGroup + ", "
                + "            " + secondsGroup + ") AS sel "
                + " GROUP BY " + devGroup2 + " sel.name, sel.dayGroup) AS ss "
                + "GROUP BY ss." + devSelect + ", ss.dayGroup";
    }

    /**
     * Produces one point per project and build. The series key is the project name, or "project:
     * developer id" per developer; x is b.hudsonBuildId and y is the number of distinct bugs in
     * that build's revisions.
     */
    private String getSqlBuildByBuild() {
        String devField = developerByDeveloper ? "(p.name || ': ' || d.id)" : "p.name";
        return "SELECT " + devField + ", b.hudsonBuildId, COUNT(DISTINCT r.bugId) "
                + "FROM Revision r "
                + "     INNER JOIN Build b ON r.buildId = b.id "
                + "     INNER JOIN Project p ON b.project_id = p.id "
                + "     LEFT OUTER JOIN Developer_Bug db ON db.bugs_id = r.bugId "
                + "     " + devJoin + "WHERE " + getProjectsWhereClause(projectsIds) + " "
                + " "
                + getFromDateTimeClause()
                + "  AND " + getDevelopersClause(allowUnknownDevelopers)
                + "  AND b.dateTime <= '" + getToTimestamp() + "' "
                + "GROUP BY " + devField + ", b.hudsonBuildId";
    }
}
