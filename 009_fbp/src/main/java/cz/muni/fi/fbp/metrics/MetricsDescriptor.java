package cz.muni.fi.fbp.metrics;

import org.apache.commons.lang.Validate;

/**
 * Immutable flags describing which chart modes a metric supports, with the name to show.
 */
public class MetricsDescriptor {

    private final String name;
    private final boolean allowDateByDate;
    private final boolean allowBuildByBuild;
    private final boolean allowDevelopers;
    private final boolean allowDeveloperByDeveloper;

    /**
     * Parameters indicating which options this metrics can be used for
     *
     * @param name                   the name to show
     * @param allowDateByDate        whether it can be used for x axis date by date
     * @param allowBuildByBuild      whether it can be used for x axis build by build
     * @param allowDevelopers        whether it can be used developer-specific
     * @param allowDeveloperByDeveloper whether each developer is displayed separately.
     *                                This parameter requires allowDevelopers==true.
     */
    public MetricsDescriptor(String name, boolean allowDateByDate, boolean allowBuildByBuild, boolean allowDevelopers, boolean allowDeveloperByDeveloper) {
        // At least one x-axis mode is required; otherwise Validate throws
        // IllegalArgumentException.
        Validate.isTrue(allowDateByDate || allowBuildByBuild);
        // Developer by developer requires allowDevelopers. For example, (false, true) throws.
        Validate.isTrue(allowDevelopers || !allowDeveloperByDeveloper);
        this.name = name;
        this.allowDateByDate = allowDateByDate;
        this.allowBuildByBuild = allowBuildByBuild;
        this.allowDevelopers = allowDevelopers;
        this.allowDeveloperByDeveloper = allowDeveloperByDeveloper;
    }

    public boolean isAllowBuildByBuild() {
        return allowBuildByBuild;
    }

    public boolean isAllowDateByDate() {
        return allowDateByDate;
    }

    public boolean isAllowDeveloperByDeveloper() {
        return allowDeveloperByDeveloper;
    }

    public boolean isAllowDevelopers() {
        return allowDevelopers;
    }

    public String getName() {
        return name;
    }
}
