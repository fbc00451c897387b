/*
 * Adds the Findbugs view from AbstractFindbugsAction to one build and supplies the Maven
 * aggregation hooks. A module-set build gets its own instance, module updates are ignored, and the
 * project action is built from this action's owner build.
 */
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

public class FindbugsBuildAction extends AbstractFindbugsAction {
    /**
     * Build this action belongs to.
     */
    private AbstractBuild<?, ?> owner;

    FindbugsBuildAction(AbstractBuild<?, ?> owner) {
        this.owner = owner;
    }

    @Override
    public AbstractBuild<?, ?> getOwner() {
        return owner;
    }

    public MavenAggregatedReport createAggregatedAction(MavenModuleSetBuild build,
            Map<MavenModule, List<MavenBuild>> moduleBuilds) {
        return new FindbugsBuildAction(build);
    }

    public void update(Map<MavenModule, List<MavenBuild>> moduleBuilds, MavenBuild newBuild) { }

    public Class<? extends AggregatableAction> getIndividualActionType() {
        return FindbugsBuildAction.class;
    }

    public Action getProjectAction(MavenModuleSet moduleSet) {
        // The moduleSet argument is not used; the project action is created from the owner build.
        return new FindbugsProjectAction(owner);
    }

}
