/*
 * Counts Findbugs bugs by bug type for the selected projects and developers and draws the counts
 * as a bar chart. The query does not use the x-axis type, and getChart always builds a bar chart.
 */
package cz.muni.fi.fbp.metrics;

import cz.muni.fi.fbp.TimeSpan;

import java.util.List;

import javax.persistence.EntityManagerFactory;

import org.jfree.chart.JFreeChart;

public class FindbugsTypes extends AbstractMetrics {

    /**
     * Flags: build-by-build, the developer filter and per-developer series are allowed;
     * date-by-date is not.
     */
    public static final MetricsDescriptor DESCRIPTOR = new MetricsDescriptor(
            "Types of Findbugs bugs", false, true, true, true);

    private final List<Long> projectsIds;
    private final boolean allowUnknownDevelopers;
    private final boolean developerByDeveloper;

    public FindbugsTypes(TimeSpan timeSpan, List<Long> projectsIds,
            List<String> developersIds, EntityManagerFactory emf, XAxisType xAxisType,
            long allDevelopersCount, boolean developerByDeveloper) {
        super(timeSpan, emf, developersIds, xAxisType, YAxisType.NUMBER);
        this.projectsIds = projectsIds;
        // True only when every known developer is selected; the value is passed on to
        // getDevelopersClause.
        this.allowUnknownDevelopers = allDevelopersCount == developersIds.size();
        this.developerByDeveloper = developerByDeveloper;
    }

    @Override
    protected String getSql() {
        // The series key is the type id, or "type id: developer id" in per-developer mode.
        String devField = developerByDeveloper ? " (bg.type_id || ': ' || d.id) " : " bg.type_id";
        String devJoin = developerByDeveloper ? " INNER JOIN Developer d ON d.id = db.developers_id " : "";
        // Counts distinct bugs through the revision that introduced them, with the type's short
        // description as the third column. Descending order puts the most frequent types first.
        return "SELECT " + devField + ", COUNT(DISTINCT bg.id), t.shortDescription "
                + "FROM Bug bg "
                + "     INNER JOIN Revision r ON r.bugId = bg.id"
                + "                          AND r.bugIntroduced = 1"
                + "     INNER JOIN Build b ON b.id = r.buildId"
                + "     INNER JOIN Type t ON t.id = bg.type_id "
                + "     LEFT OUTER JOIN Developer_Bug db ON db.bugs_id = r.bugId "
                + "     " + devJoin
                + "WHERE " + getProjectsWhereClause(projectsIds) + " "
                + getFromDateTimeClause()
                + "  AND b.datetime <= '" + getToTimestamp() + "' "
                + "        AND " + getDevelopersClause(allowUnknownDevelopers)
                + "GROUP BY " + devField + ", t.shortDescription "
                + "ORDER BY COUNT(DISTINCT bg.id) DESC";
    }

    @Override
    public JFreeChart getChart() {
        return createBarChart(DESCRIPTOR.getName(), "bugs");
    }
}
