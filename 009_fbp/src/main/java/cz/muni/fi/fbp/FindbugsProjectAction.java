package cz.muni.fi.fbp;

import hudson.maven.AggregatableAction;
import hudson.maven.MavenAggregatedReport;
import hudson.maven.MavenBuild;
import hudson.maven.MavenModule;
import hudson.maven.MavenModuleSet;
import hudson.maven.MavenModuleSetBuild;
import hudson.model.AbstractBuild;
import hudson.model.Action;

import java.util.List;
import java.util.Map;

/**
 * The bug list of a project's latest build that has one, shown on the project's page.
 */
public class FindbugsProjectAction extends AbstractFindbugsAction {

    private final AbstractBuild<?, ?> owner;

    FindbugsProjectAction(AbstractBuild<?, ?> owner) {
        this.owner = owner;
    }

    @Override
    public AbstractBuild<?, ?> getOwner() {
        return owner;
    }

    public MavenAggregatedReport createAggregatedAction(MavenModuleSetBuild build,
            Map<MavenModule, List<MavenBuild>> moduleBuilds) {
        return new FindbugsProjectAction((AbstractBuild) build);
    }

    public void update(Map<MavenModule, List<MavenBuild>> moduleBuilds, MavenBuild newBuild) { }

    public Class<? extends AggregatableAction> getIndividualActionType() {
        return FindbugsProjectAction.class;
    }

    public Action getProjectAction(MavenModuleSet moduleSet) {
        return this;
    }
}
