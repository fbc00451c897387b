/*
 * Counts failed builds per time group for the chosen projects and developers, per project or, when
 * developerByDeveloper is set, per developer. getSql nests three queries: the innermost tags each
 * build with its time group and owner, the middle one counts failures per owner, project and
 * group, and the outer one sums them per owner and group. getChart always draws a date-by-date
 * number chart.
 */
package cz.muni.fi.fbp.metrics;

import cz.muni.fi.fbp.TimeSpan;

import java.util.List;

import javax.persistence.EntityManagerFactory;

import org.jfree.chart.JFreeChart;

/**
 * Class representing the number of failed builds. A failed build is a build
 * whose status in the database is "successful = false".
 *
 *
 */
public class BuildFailuresCount extends AbstractMetrics {

    public static final MetricsDescriptor DESCRIPTOR =
                                          new MetricsDescriptor("Number of build failures", true, false, true, true);
    private final List<Long> projectsIds;
    private final boolean allowUnknownDevelopers;
    private final boolean developerByDeveloper;

    public BuildFailuresCount(TimeSpan timeSpan,
                              List<Long> projectsIds, List<String> developersIds,
                              EntityManagerFactory emf,
                              AbstractMetrics.XAxisType xAxisType,
                              long allDevelopersCount,
                              boolean developerByDeveloper) {
        super(timeSpan, emf, developersIds, xAxisType, YAxisType.NUMBER);
        this.projectsIds = projectsIds;
        // True only when every known developer was selected; then builds without a linked
        // developer also pass through the IS NULL branch of getDevelopersClause.
        allowUnknownDevelopers = allDevelopersCount == developersIds.size();
        this.developerByDeveloper = developerByDeveloper;
    }

    /**
     * The :developersIds placeholder is replaced by the superclass with one positional parameter
     * per selected developer before the query runs.
     */
    @Override
    protected String getSql() {
        // The inner join drops builds without a developer in per-developer mode. Since successful
        // is 1 or 0, COUNT minus SUM gives failures: five builds with three successes give 5 − 3 =
        // 2. DISTINCT collapses the extra rows of a build linked to several developers, except in
        // per-developer mode, where each developer counts it once.
        String devJoin = developerByDeveloper
                         ? " INNER JOIN Developer d ON d.id = db.developers_id "
                         : "";
        // Failed builds per group are counted as all builds minus the successful ones
        return new StringBuilder().
                append(" SELECT sel.").append(developerByDeveloper ? "id" : "projectName").
                append(",").
                append("      sel.timeGroup, SUM(sel.failedCount)").
                append("FROM (").
                append("  SELECT ").
                append(developerByDeveloper ? "tt.id," : "").
                append("         tt.projectName, tt.timeGroup,").
                append("         (COUNT(b.successful) - SUM(b.successful)) AS failedCount").
                append("  FROM Build b RIGHT OUTER JOIN ").
                append("       (SELECT DISTINCT b.successful AS succ, b.id AS buildId,").
                append("               ").
                append(developerByDeveloper ? "d.id AS id," : "").
                append("               p.name AS projectName,").
                append("              ({fn timestampdiff(").
                append(getSqlTimeInterval()).append(", ").
                append("                DATE(b.dateTime), ").
                append("                DATE('").
                append(getToTimestamp()).append("'))}) AS timeGroup").
                append("        FROM Build b INNER JOIN Project p ON b.project_id = p.id").
                append("             LEFT OUTER JOIN Developer_Build db ON db.builds_id = b.id").
                append("             ").
                append(devJoin).
                append("        WHERE ").
                append(getProjectsWhereClause(projectsIds)).
                append("          AND ").append(getDevelopersClause(
                allowUnknownDevelopers)).
                append("          AND b.dateTime <= '").append(getToTimestamp()).append("' ").
                append("          ").
                append(getFromDateTimeClause()).
                append("       ) tt ON b.id = tt.buildId ").
                append("  GROUP BY ").
                append(developerByDeveloper ? "tt.id," : "").
                append("           tt.projectName, tt.timeGroup) AS sel ").
                append("GROUP BY sel.").append(developerByDeveloper ? "id" : "projectName").append(",").
                append("         sel.timeGroup").
                toString();
    }

    @Override
    public JFreeChart getChart() {
        // The x axis type is not consulted; the query computes a time group in every case.
        return createDateByDateNumberChart(DESCRIPTOR.getName(),
                                           "failures");
    }
}
