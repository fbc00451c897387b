package cz.muni.fi.fbp.metrics;

/**
 * The list of different Hudson metrics that can be chosen as the charts in the reports.
 */
public enum Metrics {

    /**
     * Count of build failures
     */
    NUMBER_OF_BUILD_FAILURES(0, BuildFailuresCount.DESCRIPTOR),
    /**
     * Builds duration
     */
    BUILD_DURATION(1, BuildDuration.DESCRIPTOR),
    /**
     * Average time to fix a build failure
     */
    AVERAGE_TIME_TO_FIX_BUILD(2, BuildTimeToFix.DESCRIPTOR),
    /**
     * Number of Findbugs bugs
     */
    NUMBER_OF_FINDBUGS_BUGS(3, FindbugsBugsCount.DESCRIPTOR),
    /**
     * Average time to fix a Findbugs bug
     */
    AVERAGE_TIME_TO_FIX_FINDBUGS_BUG(4, FindbugsTimeToFix.DESCRIPTOR),
    /**
     * Findbugs types of bugs.
     */
    TYPES_OF_FINDBUGS_BUGS(5, FindbugsTypes.DESCRIPTOR);

    /**
     * Numeric key used by find. The ids 0 to 5 are distinct, and each must stay unique for find to
     * work.
     */
    private int id;
    private MetricsDescriptor descriptor;

    Metrics(int id, MetricsDescriptor descriptor) {
        this.id = id;
        this.descriptor = descriptor;
    }

    public int getId() {
        return id;
    }

    public MetricsDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Linear scan over the values. Returns null for an unknown id, so callers must check for it.
     */
    public static Metrics find(int id) {
        for (Metrics it : Metrics.values()) {
            if (it.id == id) {
                return it;
            }
        }
        return null;
    }
}
