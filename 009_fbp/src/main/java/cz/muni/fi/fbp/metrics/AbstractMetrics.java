package cz.muni.fi.fbp.metrics;

import cz.muni.fi.fbp.TimeSpan;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.util.RelativeDateFormat;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.time.Day;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.DefaultXYDataset;
import org.jfree.data.xy.XYDataset;

/**
 * Abstract superclass for all metrics. Each subclass is responsible for
 * generating SQL query for counting values of some metrics (i.e. the number of
 * coding standard violations) and also is responsible for formatting data into
 * a chart.
 *
 */
public abstract class AbstractMetrics {

    /**
     * Both range ends are formatted with this pattern and inserted into the SQL as string
     * literals, so they compare with b.dateTime in the same form.
     */
    private static final String TIMESTAMP_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * The y axis type of the chart.
     */
    public enum YAxisType {

        /**
         * Y axis will contain a numeric value.
         */
        NUMBER,
        /**
         * Y axis will contain a date interval relative to certain date.
         */
        RELATIVE_DATE
    }

    /**
     * The x axis type of the chart.
     *
     */
    public enum XAxisType {

        /**
         * X axis will contain a date of the build.
         */
        DATE_BY_DATE,
        /**
         * X axis will contain a build id.
         */
        BUILD_BY_BUILD,
        /**
         * X axis will contain information about Findbugs types.
         */
        FINDBUGS_TYPES
    }
    /**
     * Stays 550 unless createBarChart runs, which replaces it with the height the helper computed
     * for the bars.
     */
    private int chartHeight = 550;
    private final TimeSpan timeSpan;
    private final EntityManagerFactory emf;
    private final List<String> developersIds;
    private final YAxisType yAxisType;
    private XAxisType xAxisType;

    public AbstractMetrics(TimeSpan timeSpan, EntityManagerFactory emf,
                           List<String> developersIds, XAxisType xAxisType, YAxisType yAxisType) {
        this.timeSpan = timeSpan;
        this.emf = emf;
        this.developersIds = developersIds;
        this.xAxisType = xAxisType;
        this.yAxisType = yAxisType;
    }

    public abstract JFreeChart getChart();

    /**
     * Returns SQL which obtains the data from the DB.
     *
     * @return the native SQL query.
     */
    protected abstract String getSql();

    /**
     * Gets time interval for use in SQL queries.
     */
    protected String getSqlTimeInterval() {
        // The interval constant feeds {fn timestampdiff} in subclass queries. Any step other than
        // WEEK or MONTH counts in days. It has to agree with getStep().getDays(), which turns a
        // time group back into a date in getData and getDatasetDateByDate.
        switch (timeSpan.getStep()) {
            case WEEK:
                return "SQL_TSI_WEEK";
            case MONTH:
                return "SQL_TSI_MONTH";
            default:
                return "SQL_TSI_DAY";
        }
    }

    /**
     * Produces a SQL clause for given projects.
     *
     * @param projectsIds the projects to generate clause for.
     * @return a Where clause for the projects specified by the user.
     */
    protected String getProjectsWhereClause(List<Long> projectsIds) {
        // Example: ids [1, 2] give " (b.project_id = 1 OR b.project_id = 2) ". An empty list
        // yields just the parentheses.
        StringBuilder sql = new StringBuilder(" (");
        Iterator<Long> it = projectsIds.iterator();
        while (it.hasNext()) {
            sql.append("b.project_id = ").append(it.next());
            if (it.hasNext()) {
                sql.append(" OR ");
            }
        }
        sql.append(") ");
        return sql.toString();
    }

    /**
     * Returns the SQL clause which specifies the date from which the computing
     * should start.
     */
    protected String getFromDateTimeClause() {
        // The clause begins with AND, so callers append it after an existing condition. Without a
        // start date, a single space keeps neighbouring SQL fragments apart and leaves the range
        // open at the start.
        if (!"".equals(getFromTimestamp())) {
            return " AND b.dateTime >= '" + getFromTimestamp() + "' ";
        }
        return " ";
    }

    /**
     * Returns the beginning of the relevant timeSpan, or an empty string if
     * no beginning is set.
     */
    private String getFromTimestamp() {
        // The start of the span is optional, while getToTimestamp reads the end without a null
        // check.
        if (timeSpan.getFrom() != null) {
            return new SimpleDateFormat(TIMESTAMP_PATTERN).format(timeSpan.getFrom().getTime());
        }
        return "";
    }

    protected String getToTimestamp() {
        return new SimpleDateFormat(TIMESTAMP_PATTERN).format(timeSpan.getTo().getTime());
    }

    /**
     * Generates the SQL clause for obtaining data for certain logins.
     *
     * @param allowUnknownDevelopers whether builds without an assigned
     * developer should be included as well.
     * @return the SQL clause restricting the developers.
     */
    protected String getDevelopersClause(boolean allowUnknownDevelopers) {
        // The named parameter is bound in restrictToDevelopers. The alias db means the calling SQL
        // must join Developer_Build as db.
        String result = "db.developers_id IN (:developersIds)";

        if (allowUnknownDevelopers) {
            // developersIds contains unknown developers, we need
            // to add commits which have no committer assigned
            result += " OR db.developers_id IS NULL";
        }
        return " (" + result + ") ";
    }

    private void restrictToDevelopers(Query query) {
        // A null list binds nothing, so SQL built for such a metric must not contain
        // :developersIds.
        if (developersIds != null) {
            if (developersIds.size() == 0) {
                // something has gone wrong - cannot query without at least one developer.
                // In this case, add a developer, which is not present in
                // the database:
                developersIds.add("");
            }
            // Native queries take positional parameters only, so :developersIds stands for one
            // parameter per developer (see getDevelopersParameters).
            for (int i = 0; i < developersIds.size(); i++) {
                query.setParameter(i + 1, developersIds.get(i));
            }
        }
    }

    private String getDevelopersParameters() {
        StringBuilder result = new StringBuilder("?1");
        for (int i = 2; developersIds != null && i <= developersIds.size(); i++) {
            result.append(", ?").append(i);
        }
        return result.toString();
    }

    private List<Object[]> performSqlQuery() {
        // Each call opens its own EntityManager and runs the query again. getData, getResult and
        // getBarResult each issue a separate query.
        EntityManager em = emf.createEntityManager();
        try {
            Query query = em.createNativeQuery(getSql().replace(":developersIds", getDevelopersParameters()));
            restrictToDevelopers(query);

            List<Object[]> data = query.getResultList();
            return data;
        } finally {
            em.close();
        }
    }

    /**
     * Returns data which were obtained by performing the SQL query. Modifies
     * the third element for YAxisType.RELATIVE_DATE and second element for
     * XAxisType.DATE_BY_DATE.
     *
     * @return rows of string values to present in the table
     */
    public List<String[]> getData() {
        List<Object[]> rawData = performSqlQuery();
        List<String[]> data = new ArrayList<String[]>();

        for (Object[] o : rawData) {
            String[] item = new String[o.length];
            for (int i = 0; i < o.length; i++) {
                // Every column is converted with toString, so a null column in any row throws a
                // NullPointerException.
                item[i] = o[i].toString();
            }
            data.add(item);
            if (this.getXAxisType() == XAxisType.DATE_BY_DATE) {
                // Column 1 is the number of steps before the end of the span. Example: end 31
                // March, a 7-day step and a value of 2 give 31 March minus 14 days, which is 17
                // March, shown as a short date in the default locale.
                item[1] = DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(timeSpan.getTo().getTimeInMillis()
                                                                                                       - (Integer.valueOf(item[1])) * 1000L * 3600 * 24 * timeSpan.getStep().getDays()));
            }
            // Column 2 is read as a millisecond count and shown as an elapsed time, with zero days
            // left out.
            if (yAxisType == YAxisType.RELATIVE_DATE) {
                RelativeDateFormat rdf = new RelativeDateFormat();
                rdf.setShowZeroDays(false);
                rdf.setSecondFormatter(new DecimalFormat(""));
                item[2] = rdf.format(new Date(Long.valueOf(item[2])));
            }
        }

        return data;
    }

    /**
     * Returns result data of the query formatted into java structures: Map
     * (category : Map of (index : value)). Note that the index contains
     * different values depending on the chart:
     * <ol>
     * <li>For date by date charts, it is a number of time intervals before
     * the end time of given time span.</li>
     * <li>For build by build charts, it is the build id.</li>
     * </ol>
     *
     * @return data in a form of list of series and values in the series.
     */
    private Map<String, Map<Long, Double>> getResult() {
        // Column 0 names the series, column 1 is the index and column 2 is the value. The TreeMap
        // keeps indexes ascending, so XY series are built in order. A repeated series and index
        // pair keeps the last row's value.
        Map<String, Map<Long, Double>> result =
                new HashMap<String, Map<Long, Double>>();

        for (Object[] o : performSqlQuery()) {
            Map<Long, Double> map = result.get(o[0].toString());
            if (map == null) {
                map = new TreeMap<Long, Double>();
            }
            map.put(Long.parseLong(o[1].toString()), Double.valueOf(o[2].toString()));
            result.put(o[0].toString(), map);
        }

        return result;
    }

    /**
     * Returns result data of the query formatted into java structures. This
     * method is used, if an X axis type of the result set is a bar.
     *
     * @return List of FindbugsTypeResults, which will be displayed as i-th bar.
     */
    private List<FindbugsTypesResult> getBarResult() {
        List<FindbugsTypesResult> result =
                new ArrayList<FindbugsTypesResult>();
        for (Object[] o : performSqlQuery()) {
            // Column 1 must parse as an int, or NumberFormatException is thrown.
            result.add(new FindbugsTypesResult(o[0].toString(), o[2].toString(),
                                               Integer.valueOf(o[1].toString()).intValue()));
        }
        return result;
    }

    private CategoryDataset getCategoryDataset() {
        DefaultCategoryDataset dataset =
                new DefaultCategoryDataset();

        for (FindbugsTypesResult queryResult : getBarResult()) {
            dataset.addValue(queryResult.getCount(),
                             queryResult.getTypeDescription(), queryResult.getTypeId());
        }

        return dataset;
    }

    private XYDataset getDatasetDateByDate() {
        TimeSeriesCollection dataset =
                new TimeSeriesCollection();

        for (Map.Entry<String, Map<Long, Double>> projectEntry : getResult().entrySet()) {
            TimeSeries series = new TimeSeries(projectEntry.getKey(), Day.class);

            // each time series will contain the time span specified
            // by the user
            series.add(new Day(timeSpan.getTo().getTime()), null);
            if (timeSpan.getFrom() != null) {
                series.add(new Day(timeSpan.getFrom().getTime()), null);
            }
            for (Map.Entry<Long, Double> e : projectEntry.getValue().entrySet()) {
                Calendar cal = Calendar.getInstance();
                // This uses the same step conversion as getData. With an index of 3 and a 30-day
                // step, the point lands 90 days before the end of the span.
                cal.setTimeInMillis(timeSpan.getTo().getTimeInMillis()
                                            - e.getKey() * 1000L * 3600L * 24L * timeSpan.getStep().getDays());
                // addOrUpdate is used because the day may already exist, either as a null span
                // endpoint or because two indexes fall on the same day. TimeSeries.add would throw
                // on the duplicate period.
                series.addOrUpdate(new org.jfree.data.time.Day(cal.getTime()),
                                   e.getValue());
            }
            dataset.addSeries(series);
        }

        return dataset;
    }

    private XYDataset getDatasetBuidByBuild() {
        DefaultXYDataset dataset = new DefaultXYDataset();
        Map<String, Map<Long, Double>> data = getResult();
        for (Map.Entry<String, Map<Long, Double>> e : data.entrySet()) {
            // Row 0 holds the x values (the indexes) and row 1 the y values, filled in ascending
            // index order.
            double[][] values = new double[2][e.getValue().size()];
            int i = 0;
            for (Map.Entry<Long, Double> pair
                    : e.getValue().entrySet()) {
                values[0][i] = pair.getKey();
                values[1][i] = pair.getValue();
                i++;
            }
            dataset.addSeries(e.getKey(), values);
        }
        return dataset;
    }

    /**
     * Creates a time series chart using result data of the query and some
     * metadata of the chart.
     *
     * @param title the title of the chart.
     * @param yAxisLabel the label of the Y axis.
     * @return the chart containing time series.
     */
    public JFreeChart createDateByDateTimeChart(String title,
                                                String yAxisLabel) {
        return new ChartHelper().createDateByDateTimeChart(title,
                                                           yAxisLabel,
                                                           getDatasetDateByDate());
    }

    /**
     * Creates a time series chart with numeric values using result data of
     * the query and some metadata of the chart.
     *
     * @param title the title of the chart.
     * @param yAxisLabel the label of the Y axis.
     * @return the chart containing time series.
     */
    public JFreeChart createDateByDateNumberChart(String title,
                                                  String yAxisLabel) {
        return new ChartHelper().createTimeSeriesNumberChart(title,
                                                             yAxisLabel,
                                                             getDatasetDateByDate());
    }

    /**
     * Creates an XY line chart using result data of the query and some
     * metadata of the chart.
     *
     * @param title the title of the chart.
     * @param yAxisLabel the label of the Y axis.
     * @param useNumberAxis whether the chart uses a number axis.
     * @return the chart containing the series.
     */
    protected JFreeChart createBuildByBuildChart(String title,
                                                 String yAxisLabel, boolean useNumberAxis) {
        return new ChartHelper().createBuildByBuildChart(
                title, yAxisLabel, useNumberAxis, getDatasetBuidByBuild());
    }

    /**
     * Creates a bar chart using result data of the query and some metadata of
     * the chart.
     *
     * @param title the title of the chart.
     * @param yAxisLabel the label of the Y axis
     * @return the chart containing bars.
     */
    public JFreeChart createBarChart(String title, String yAxisLabel) {
        ChartHelper chartHelper = new ChartHelper();

        JFreeChart chart = chartHelper.createBarChart(
                title, yAxisLabel, getCategoryDataset());
        // The height is only known after the helper has laid out the bars. Until this runs,
        // getChartHeight returns the default.
        chartHeight = chartHelper.getChartHeight();
        return chart;
    }

    public XAxisType getXAxisType() {
        return xAxisType;
    }

    public int getChartHeight() {
        return chartHeight;
    }
}
