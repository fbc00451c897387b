/*
 * Adds the statistics view from AbstractStatisticsAction to a single build, using the owning
 * build's project name as the default project. It also answers Hudson's Maven aggregation calls: a
 * module-set build gets its own instance, and the module set gets a ProjectStatisticsAction.
 */
package cz.muni.fi.fbp;

import hudson.maven.AggregatableAction;
import hudson.maven.MavenAggregatedReport;
import hudson.maven.MavenBuild;
import hudson.maven.MavenModule;
import hudson.maven.MavenModuleSet;
import hudson.maven.MavenModuleSetBuild;
import hudson.model.AbstractBuild;
import hudson.model.AbstractProject;
import hudson.model.Action;
import hudson.model.ProminentProjectAction;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class BuildStatisticsAction extends AbstractStatisticsAction implements
        ProminentProjectAction, MavenAggregatedReport, AggregatableAction {

    private AbstractBuild<?, ?> owner;

    BuildStatisticsAction(AbstractBuild<?, ?> owner) {
        this.owner = owner;
    }

    @Override
    public AbstractBuild<?, ?> getOwner() {
        return owner;
    }

    @Override
    protected String getDefaultProject() {
        return owner.getProject().getName();
    }

    /**
     * Aggregation creates a new action for the whole module-set build. Because update does
     * nothing, individual module builds are never merged into it.
     */
    public MavenAggregatedReport createAggregatedAction(MavenModuleSetBuild build, Map<MavenModule, List<MavenBuild>> moduleBuilds) {
        return new BuildStatisticsAction(build);
    }

    public void update(Map<MavenModule, List<MavenBuild>> moduleBuilds, MavenBuild newBuild) { }

    public Class<? extends AggregatableAction> getIndividualActionType() {
        return BuildStatisticsAction.class;
    }

    public Action getProjectAction(MavenModuleSet moduleSet) {
        return new ProjectStatisticsAction((AbstractProject) moduleSet);
    }
    
}
