/*
 * Ties the inherited statistics action to one Hudson project and preselects that project's root
 * name as the default project, so the view opens on that project's data.
 */
package cz.muni.fi.fbp;

import hudson.model.AbstractProject;

/**
 * Statistics action of one project, which is selected by default.
 */
public class ProjectStatisticsAction extends AbstractStatisticsAction {

    private final AbstractProject<?, ?> owner;

    ProjectStatisticsAction(AbstractProject<?, ?> owner) {
        this.owner = owner;
    }

    @Override
    public AbstractProject<?, ?> getOwner() {
        return owner;
    }

    @Override
    protected String getDefaultProject() {
        return owner.getRootProject().getName();
    }
}
