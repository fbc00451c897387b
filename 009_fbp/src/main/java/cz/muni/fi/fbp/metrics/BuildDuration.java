/*
 * Builds the query and chart for the average duration of successful builds in the chosen projects
 * within the time span. getSql picks a date-grouped or a per-build query from the x axis type, and
 * getChart picks the matching chart. The superclass runs the query and reads column one as the
 * series name, column two as the x value and column three as the duration, which its RELATIVE_DATE
 * handling treats as milliseconds.
 */
package cz.muni.fi.fbp.metrics;

import cz.muni.fi.fbp.TimeSpan;

import java.util.List;

import javax.persistence.EntityManagerFactory;

import org.jfree.chart.JFreeChart;

/**
 * Class representing the duration of successful builds.
 *
 */
public class BuildDuration extends AbstractMetrics {

    public static final MetricsDescriptor DESCRIPTOR =
                                          new MetricsDescriptor("Build duration", true, true, false, false);
    private final List<Long> projectsIds;
    private XAxisType xAxisType;

    public BuildDuration(TimeSpan timeSpan, List<Long> projectsIds,
                         EntityManagerFactory emf,
                         AbstractMetrics.XAxisType xAxisType,
                         boolean developerByDeveloper) {
        // A null developer list means no parameters are bound and the query is never filtered by
        // developer; RELATIVE_DATE makes the superclass format the third column as a relative time
        // span.
        super(timeSpan, emf, null, xAxisType, YAxisType.RELATIVE_DATE);
        this.projectsIds = projectsIds;
        this.xAxisType = xAxisType;
    }

    @Override
    protected String getSql() {
        // Any axis type other than DATE_BY_DATE, FINDBUGS_TYPES included, falls to the per-build
        // query.
        return (xAxisType == XAxisType.DATE_BY_DATE
                ? getSqlDateByDate()
                : getSqlBuildByBuild());
    }

    /**
     * The time group counts whole step intervals (day, week or month, from getSqlTimeInterval)
     * between the build's date and the end date, so with a weekly step a build 14 days before the
     * end lands in group 2; the superclass maps it back to a date by subtracting group × step days
     * from the end.
     */
    private String getSqlDateByDate() {
        // average duration of successful builds per project and time group
        return new StringBuilder().
                append(
                "SELECT tt.projectName, tt.timeGroup, AVG(tt.buildDuration) FROM "
                        + "(SELECT duration AS buildDuration, "
                        + "       p.name AS projectName, "
                        + "        ({fn timestampdiff(").
                                               append(getSqlTimeInterval()).append(", ").
                                               append("          DATE(b.dateTime), DATE('").
                                               append(getToTimestamp()).append("'))}").append("         ) AS timeGroup ").
                                               append("   FROM Build b INNER JOIN Project p ON b.project_id = p.id ").
                                               append("   WHERE ").
                                               append(getProjectsWhereClause(projectsIds)).
                                               append("     AND b.successful = 1 ").
                                               append(" ").
                                               append(getFromDateTimeClause()).
                                               append("     AND b.dateTime <= '").
                                               append(getToTimestamp()).append("'").
                                               append(") tt GROUP BY tt.timeGroup, tt.projectName").
                                               toString();
    }

    /**
     * One row per successful build, with the build id cast to an integer so the superclass can
     * parse it as the x value; if a build id repeats within a project, the last duration read
     * replaces the earlier one.
     */
    private String getSqlBuildByBuild() {
        return new StringBuilder().
                append(
                "SELECT p.name, CAST(b.hudsonBuildId as INT), b.duration "
                        + "  FROM Build b "
                        + "INNER JOIN Project p ON b.project_id = p.id   "
                        + " WHERE ").
                                               append(getProjectsWhereClause(projectsIds)).
                                               append("     AND b.successful = 1 ").
                                               append(" ").
                                               append(getFromDateTimeClause()).
                                               append("     AND b.dateTime <= '").
                                               append(getToTimestamp()).append("'").
                                               toString();
    }

    @Override
    public JFreeChart getChart() {
        return (xAxisType == XAxisType.DATE_BY_DATE
                ? createDateByDateTimeChart(DESCRIPTOR.getName(),
                                            "duration")
                : createBuildByBuildChart(DESCRIPTOR.getName(),
                                          "duration", false));
    }
}
