/*
 * Averages how long Findbugs bugs took to be fixed, measured from the build that introduced each
 * bug to the build that fixed it. getSql picks a date-interval or build-id x value and a project
 * or developer series. getChart draws the resulting millisecond averages on a duration axis.
 */
package cz.muni.fi.fbp.metrics;

import cz.muni.fi.fbp.TimeSpan;

import java.util.List;

import javax.persistence.EntityManagerFactory;

import org.jfree.chart.JFreeChart;

/**
 * Average time to fix date or build in a date range.
 */
public class FindbugsTimeToFix extends AbstractMetrics {

    /**
     * Flags: date-by-date, the developer filter and per-developer series are allowed;
     * build-by-build is not offered.
     */
    public static final MetricsDescriptor DESCRIPTOR = new MetricsDescriptor(
            "Time to fix Findbugs bugs", true, false, true, true);

    private final List<Long> projectsIds;
    private XAxisType xAxisType;
    private final boolean allowUnknownDevelopers;
    private final boolean developerByDeveloper;

    public FindbugsTimeToFix(TimeSpan timeSpan, List<Long> projectsIds,
            List<String> developersIds, EntityManagerFactory emf, XAxisType xAxisType,
            long allDevelopersCount, boolean developerByDeveloper) {
        super(timeSpan, emf, developersIds, xAxisType, YAxisType.RELATIVE_DATE);
        this.projectsIds = projectsIds;
        this.xAxisType = xAxisType;
        // True only when every known developer is selected. In that case, fixes with no recorded
        // fixer also pass devWhere.
        this.allowUnknownDevelopers = allDevelopersCount == developersIds.size();
        this.developerByDeveloper = developerByDeveloper;
    }

    @Override
    protected String getSql() {
        // The x value is either the number of intervals between the fixing build's date and the
        // end date, or b.hudsonBuildId cast to an integer.
        String field = xAxisType == XAxisType.DATE_BY_DATE
                ? "{fn timestampdiff(" + getSqlTimeInterval() + ", "
                + "DATE(b.dateTime), DATE('" + getToTimestamp() + "'))}"
                : "CAST(b.hudsonBuildId as INT)";
        String devSelect = developerByDeveloper
                ? "d.id"
                : "p.name";
        String devJoin = developerByDeveloper
                ? " INNER JOIN Developer d ON d.id = db.developersfixed_id "
                : "";
        // :developersIds is a named parameter, so the list must be bound before the query runs.
        String devWhere = "(db.developersfixed_id IN (:developersIds)"
                + (allowUnknownDevelopers ? " OR db.developersfixed_id IS NULL" : "")
                + ")";
        // b is the fixing build (Bug.fixed_id), and bIntroduced is the build whose revision has
        // bugIntroduced = 1. Seconds between them are multiplied by 1000 to give milliseconds, as
        // the duration axis expects: a bug introduced at 10:00 and fixed at 12:00 gives 7200 s, or
        // 7,200,000 ms.
        return "SELECT " + devSelect + ", " + field + ", AVG({fn timestampdiff("
                + "      SQL_TSI_SECOND, bIntroduced.dateTime, b.dateTime)} * 1000) "
                + "FROM Build b INNER JOIN Bug bg ON bg.fixed_id = b.id"
                + "     INNER JOIN Project p ON p.id = b.project_id"
                + "     INNER JOIN Revision r ON r.bugId = bg.id"
                + "                          AND r.bugIntroduced = 1"
                + "     INNER JOIN Build bIntroduced ON bIntroduced.id = r.buildId "
                + "     LEFT OUTER JOIN DeveloperBugFixed db ON db.bugsfixed_id = r.bugId "
                + "     " + devJoin
                + "WHERE " + getProjectsWhereClause(projectsIds) + "  "
                + getFromDateTimeClause()
                + "  AND b.datetime <= '" + getToTimestamp() + "' "
                + "  AND " + devWhere
                + "GROUP BY " + devSelect + ", " + field;
    }

    @Override
    public JFreeChart getChart() {
        // Date-by-date gets the duration time-series chart. Otherwise the build chart is drawn
        // with useNumberAxis false, which also gives a duration axis.
        return xAxisType == XAxisType.DATE_BY_DATE
                ? createDateByDateTimeChart(DESCRIPTOR.getName(), "time to fix")
                : createBuildByBuildChart(DESCRIPTOR.getName(), "time to fix", false);
    }
}
