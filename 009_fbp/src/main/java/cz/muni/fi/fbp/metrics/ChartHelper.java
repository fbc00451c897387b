/*
 * Builds the JFreeChart charts the metrics show: horizontal 3D bar charts over categories,
 * time-series charts over dates and XY line charts over build ids. Each create method takes a
 * finished dataset, builds the chart through ChartFactory, and then swaps in axes, tick units,
 * tooltips and URL generators. adjustChebyshev is the shared step that narrows an axis when some
 * values lie more than three standard deviations from the mean, so those outliers don't flatten
 * the rest. createTimeAxis reaches it for XY data through convertToCategoryDataset. createBarChart
 * also records a chart height, which callers read back through getChartHeight afterwards.
 */
package cz.muni.fi.fbp.metrics;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Calendar;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.SymbolicXYItemLabelGenerator;
import org.jfree.chart.labels.XYToolTipGenerator;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.urls.CategoryURLGenerator;
import org.jfree.chart.urls.XYURLGenerator;
import org.jfree.chart.util.RelativeDateFormat;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.xy.XYDataset;

public class ChartHelper {

    /**
     * Pixel height of the last bar chart built. It stays 550 until createBarChart raises it, and
     * the other create methods never touch it.
     */
    private int chartHeight = 550;

    public int getChartHeight() {
        return chartHeight;
    }

    public JFreeChart createBarChart(String title, String yAxisLabel, CategoryDataset dataset) {
        JFreeChart chart = ChartFactory.createBarChart3D(
                title, // chart title
                "", // domain axis label
                yAxisLabel, // range axis label
                dataset, // data
                PlotOrientation.HORIZONTAL, // orientation
                true, // include legend
                true, // tooltips?
                true // URLs?
        );
        // Integer ticks, since the bar values here are counts.
        chart.getCategoryPlot().getRangeAxis().setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        // The cast holds because the category plot from createBarChart3D has a NumberAxis range
        // axis. Its range shrinks here only when outliers are found.
        adjustChebyshev(dataset, (NumberAxis) chart.getCategoryPlot().getRangeAxis());
        chart.getCategoryPlot().getRenderer().setBaseItemURLGenerator(new UrlGenerator());
        chart.getCategoryPlot().getDomainAxis().setMaximumCategoryLabelLines(4);
        // Height grows by 47 pixels per category, with 550 as the floor: 10 categories give 550
        // and 20 give 940.
        chartHeight = Math.max(550, 47 * dataset.getColumnCount());
        return chart;
    }

    /**
     * Time-series chart whose y values are durations in milliseconds, with a relative-date range
     * axis and date/duration tooltips.
     */
    public JFreeChart createDateByDateTimeChart(String title, String yAxisLabel, XYDataset dataset) {
        JFreeChart chart = ChartFactory.createTimeSeriesChart(
                title, // chart title
                "time", // domain axis label
                yAxisLabel, // range axis label
                dataset, // data
                true, // include legend
                false, // tooltips?
                false // URLs?
        );

        showPoints(chart);
        // Replaces the numeric range axis with a duration axis whose range is trimmed for outliers
        // and never starts below zero.
        createTimeAxis(chart);
        // Tooltips and URLs were switched off in the factory call, so both generators are attached
        // here by hand.
        chart.getXYPlot().getRenderer().setURLGenerator(new UrlGenerator());
        chart.getXYPlot().getRenderer().setBaseToolTipGenerator(new RealtiveDateAverageToolTipGenerator());
        return chart;
    }

    /**
     * Time-series chart for counts, with integer ticks on the y axis and symbolic x/y tooltips.
     */
    public JFreeChart createTimeSeriesNumberChart(String title, String yAxisLabel, XYDataset dataset) {
        JFreeChart chart = ChartFactory.createTimeSeriesChart(
                title, // chart title
                "time", // domain axis label
                yAxisLabel, // range axis label
                dataset, // data
                true, // include legend
                false, // tooltips?
                false // URLs?
        );

        showPoints(chart);
        createNumberRangeAxis(chart.getXYPlot().getRangeAxis());
        chart.getXYPlot().getRenderer().setURLGenerator(new UrlGenerator());
        chart.getXYPlot().getRenderer().setBaseToolTipGenerator(new SymbolicXYItemLabelGenerator());
        return chart;
    }

    /**
     * XY line chart over build ids. When useNumberAxis is true the y axis gets integer ticks for
     * counts; otherwise it becomes a duration axis with build-id/duration tooltips.
     */
    public JFreeChart createBuildByBuildChart(String title, String yAxisLabel, boolean useNumberAxis, XYDataset dataset) {
        JFreeChart chart = ChartFactory.createXYLineChart(
                title, // chart title
                "build id", // domain axis label
                yAxisLabel, // range axis label
                dataset, // data
                PlotOrientation.VERTICAL, // orientation
                true, // include legend
                true, // tooltips?
                true // URLs?
        );
        if (useNumberAxis) {
            createNumberRangeAxis(chart.getXYPlot().getRangeAxis());
        } else {
            createTimeAxis(chart);
            chart.getXYPlot().getRenderer().setBaseToolTipGenerator(new RelativeDateBuildByBuildToolTipGenerator());
        }
        chart.getXYPlot().getRenderer().setURLGenerator(new UrlGenerator());
        // The factory's domain axis is a NumberAxis, so the cast holds. Leaving zero out of the
        // auto range keeps, say, builds 500 to 520 from being squeezed into a corner, and integer
        // ticks avoid fractional build ids.
        NumberAxis numberAxis = (NumberAxis) chart.getXYPlot().getDomainAxis();
        numberAxis.setAutoRangeIncludesZero(false);
        numberAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        showPoints(chart);
        return chart;
    }

    /**
     * Flattens an XY dataset into a category dataset for adjustChebyshev. The row key is the
     * series index, the column key is the item index, and the y value is copied as the cell.
     */
    private DefaultCategoryDataset convertToCategoryDataset(XYDataset dataset) {
        DefaultCategoryDataset dcd = new DefaultCategoryDataset();
        for (int i = 0; i < dataset.getSeriesCount(); i++) {
            for (int j = 0; j < dataset.getItemCount(i); j++) {
                Number num = dataset.getYValue(i, j);
                // NaN y values are left out, so those cells read as null. adjustChebyshev then
                // counts them as missing instead of letting NaN spoil its sums.
                if (num instanceof Double && Double.isNaN((Double) num)) {
                    // skip this
                } else {
                    dcd.addValue(num, i, j);
                }
            }
        }
        return dcd;
    }

    /**
     * Turns on point markers for every series, but only when the renderer is an
     * XYLineAndShapeRenderer; any other renderer is left as it is.
     */
    private void showPoints(JFreeChart chart) {
        XYItemRenderer r = chart.getXYPlot().getRenderer();
        if (r instanceof XYLineAndShapeRenderer) {
            XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) r;
            for (int i = 0; i < chart.getXYPlot().getSeriesCount(); i++) {
                renderer.setSeriesShapesVisible(i, true);
            }
        }
    }

    private void createNumberRangeAxis(ValueAxis axis) {
        axis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
    }

    /**
     * Puts a duration axis on the y side, then sets its range from the outlier trimming and raises
     * its lower bound to 0.
     */
    private void createTimeAxis(JFreeChart chart) {
        DateAxis axis = new DateAxis();
        RelativeDateFormat rdf = new RelativeDateFormat();
        rdf.setShowZeroDays(false);
        rdf.setSecondFormatter(new DecimalFormat(""));
        axis.setDateFormatOverride(rdf);
        chart.getXYPlot().setRangeAxis(axis);
        // adjusting axis - starting at 0
        NumberAxis numberAxis = new NumberAxis();
        // Seeds a scratch NumberAxis with the new date axis's current bounds. If adjustChebyshev
        // returns early, those same bounds are copied back unchanged.
        numberAxis.setRange(axis.getLowerBound(), axis.getUpperBound());
        // Reads the plot's dataset, so the chart must already hold its data when this runs.
        adjustChebyshev(convertToCategoryDataset(chart.getXYPlot().getDataset()), numberAxis);
        // Auto-range is turned off so the bounds set next are kept instead of being recomputed
        // from the data.
        axis.setAutoRange(false);
        axis.setRange(numberAxis.getRange());
        // A lower bound below 0 is raised to 0, so the axis never shows negative durations.
        if (axis.getLowerBound() < 0) {
            axis.setLowerBound(0);
        }
    }

    /**
     * Tooltip for date-by-date durations: the x millis are shown as a medium date in the default
     * locale and the y millis as a relative duration.
     */
    private static class RealtiveDateAverageToolTipGenerator implements XYToolTipGenerator {

        @Override
        public String generateToolTip(XYDataset dataset, int series, int item) {
            DateFormat dateFromat = DateFormat.getDateInstance(DateFormat.MEDIUM);
            Calendar date = Calendar.getInstance();
            // Both values arrive as doubles; the long cast cuts them to whole milliseconds.
            date.setTimeInMillis((long) dataset.getXValue(series, item));
            RelativeDateFormat durationFormat = new RelativeDateFormat();
            return "X: " + dateFromat.format(date.getTime()) + " Y: " + durationFormat.format((long) dataset.getYValue(series, item));
        }
    }

    /**
     * Tooltip for build-by-build durations: x is shown as a whole build id and y as a relative
     * duration.
     */
    private static class RelativeDateBuildByBuildToolTipGenerator implements XYToolTipGenerator {

        @Override
        public String generateToolTip(XYDataset dataset, int series, int item) {
            RelativeDateFormat durationFormat = new RelativeDateFormat();
            return "X: " + (long) dataset.getXValue(series, item) + " Y: " + durationFormat.format((long) dataset.getYValue(series, item));
        }
    }

    /**
     * Serves both XY and category renderers, returning the same "#" link for every item.
     */
    private static class UrlGenerator implements XYURLGenerator, CategoryURLGenerator {

        @Override
        public String generateURL(XYDataset dataset, int series, int item) {
            return "#";
        }

        @Override
        public String generateURL(CategoryDataset dataset, int series, int category) {
            return "#";
        }
    }

    /**
     * Utility method to adjust the axis bounds for Chebyshev's Inequality
     *
     * @param dataset The dataset to be charted. All values must be numeric.
     * @param yAxis   The axis to be adjusted.
     */
    public static void adjustChebyshev(CategoryDataset dataset, NumberAxis yAxis) {
        double sum = 0;
        double sum2 = 0;
        // Calculate the average
        int nColumns = dataset.getColumnCount();
        int nRows = dataset.getRowCount();
        // Counts the null cells so that the mean and variance divide only by the cells that hold a
        // number.
        int nullColumns = 0;
        for (int i = 0; i < nRows; i++) {
            Comparable rowKey = dataset.getRowKey(i);
            for (int j = 0; j < nColumns; j++) {
                Comparable columnKey = dataset.getColumnKey(j);
                Number number = dataset.getValue(rowKey, columnKey);
                if (number == null) {
                    nullColumns++;
                } else {
                    double n = number.doubleValue();
                    sum += n;
                    sum2 += n * n;
                }
            }
        }
        // If every cell is null or the dataset is empty, this is 0/0. The mean and deviation
        // become NaN, no comparison below succeeds, and the method returns with the axis
        // unchanged.
        double average = sum / (nColumns * nRows - nullColumns);
        // Population standard deviation from the running sums: the square root of the mean of
        // squares minus the square of the mean.
        double stddev = Math.sqrt(sum2 / (nColumns * nRows - nullColumns) - average * average);

        // X deviations from the mean
        double rangeMin = average - 3 * stddev;
        // Example: nineteen 10s and one 1000 give a mean of 59.5 and a deviation of about 215.8.
        // The band is then about -587.8 to 706.8, so 1000 falls outside.
        double rangeMax = average + 3 * stddev;

        // Adjust the range for the values
        boolean found = false;
        // min and max start at 0, so the computed range always includes zero.
        double min = 0;
        double max = 0;
        for (int i = 0; i < nRows; i++) {
            Comparable rowKey = dataset.getRowKey(i);
            for (int j = 0; j < nColumns; j++) {
                Comparable columnKey = dataset.getColumnKey(j);
                Number number = dataset.getValue(rowKey, columnKey);
                if (number == null) {
                    continue;
                }
                double n = number.doubleValue();
                // Values outside the band set found and are kept out of min and max.
                if (n < rangeMin || rangeMax < n) {
                    found = true;
                    continue;
                }
                min = Math.min(min, n);
                max = Math.max(max, n);
            }
        }
        // With no outlier, the axis keeps whatever range it already had.
        if (!found) {
            return;
        }
        min = Math.min(0, min);
        // Only the top is padded, by the axis's upper margin. In the example, min 0 and max 10
        // with a 0.05 margin give a range of 0 to 10.5.
        max += yAxis.getUpperMargin() * (max - min);
        yAxis.setRange(min, max);
    }
}
