/*
 * Measures the average time from a failed build to the successful build that fixed it, for the
 * chosen projects and developers. getSql joins each fixing build to the failed builds whose
 * fixedbuild_id points to it and groups by project name or developer id and by time group or build
 * id. getChart draws the matching chart, and the superclass reads the third column as
 * milliseconds.
 */
package cz.muni.fi.fbp.metrics;

import cz.muni.fi.fbp.TimeSpan;

import java.util.List;

import javax.persistence.EntityManagerFactory;

import org.jfree.chart.JFreeChart;

/**
 * Class representing the time needed to fix the failed build. This class
 * uses the timestamps of builds to calculate how much time has passed from
 * the failure until the fix.
 *
 *
 */
public class BuildTimeToFix extends AbstractMetrics {

    public static final MetricsDescriptor DESCRIPTOR =
                                          new MetricsDescriptor("Time to fix failed build", true, false, true, true);
    private final List<Long> projectsIds;
    private XAxisType xAxisType;
    private final boolean developerByDeveloper;
    private final boolean allowUnknownDevelopers;

    public BuildTimeToFix(TimeSpan timeSpan, List<Long> projectsIds, List<String> developersIds, EntityManagerFactory emf, XAxisType xAxisType, long allDevelopersCount, boolean developerByDeveloper) {
        super(timeSpan, emf, developersIds, xAxisType, YAxisType.RELATIVE_DATE);
        this.projectsIds = projectsIds;
        this.xAxisType = xAxisType;
        // Builds with no linked developer are included only when every known developer was
        // selected.
        allowUnknownDevelopers = allDevelopersCount == developersIds.size();
        this.developerByDeveloper = developerByDeveloper;
    }

    /**
     * The x value is the number of step intervals before the end date for DATE_BY_DATE and the
     * integer build id otherwise; the same expression is repeated in GROUP BY.
     */
    @Override
    protected String getSql() {
        // compute the difference of timestamps in ms. It does not depend on whether we
        // show results project-by-project or not.
        String field = ((xAxisType == XAxisType.DATE_BY_DATE)
                        ? new StringBuilder().
                        append("{fn timestampdiff(").append(
                        getSqlTimeInterval()).append(", ").append("DATE(b.dateTime), DATE('").
                        append(getToTimestamp()).append("'))}").
                        toString()
                        : "CAST(b.hudsonBuildId as INT)");
        // The first column becomes the series name, giving one series per developer or per
        // project.
        String devSelect = developerByDeveloper ? "d.id" : "p.name";
        String devJoin = developerByDeveloper
                         ? " INNER JOIN Developer d ON d.id = db.developers_id "
                         : "";
        // The seconds difference times 1000 gives milliseconds: a failure at 10:00 fixed at 10:30
        // yields 1800 × 1000 = 1 800 000. Date, project and developer filters apply to the fixing
        // build, so a failure before the span start still counts when its fix falls inside it.
        return new StringBuilder().
                append("SELECT ").append(devSelect).append(", ").append(field).
                append(", AVG({fn timestampdiff(").

                append("      SQL_TSI_SECOND, failedb.datetime, b.datetime)}) * 1000 ").append(
                "FROM Build b").
                append("     INNER JOIN Build failedb ON failedb.fixedbuild_id = b.id").
                append("     INNER JOIN Project p ON p.id = b.project_id ").
                append("     LEFT OUTER JOIN Developer_Build db ON db.builds_id = b.id ").
                append("     ").append(devJoin).
                append("WHERE b.successful = 1").
                // successful builds paired with the failed builds they fixed
                append("  AND failedb.successful = 0").
                append(" ").
                append(getFromDateTimeClause()).
                append("  AND b.dateTime <= '").
                append(getToTimestamp()).append("' ").
                append("  AND ").append(getProjectsWhereClause(projectsIds)).
                append(" ").
                append("  AND ").append(getDevelopersClause(
                allowUnknownDevelopers)).
                append("GROUP BY ").append(devSelect).append(", ").append(field).
                toString();
    }

    @Override
    public JFreeChart getChart() {
        return (xAxisType == XAxisType.DATE_BY_DATE
                ? createDateByDateTimeChart(DESCRIPTOR.getName(),
                                            "time to fix")
                : createBuildByBuildChart(DESCRIPTOR.getName(),
                                          "time to fix", false));
    }
}
