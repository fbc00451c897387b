package cz.muni.fi.fbp;

import hudson.model.Hudson;

/**
 * Statistics action owned by the Hudson instance, with no default project.
 * 
 */
public class HudsonStatisticsAction extends AbstractStatisticsAction {

    private final Hudson owner;

    HudsonStatisticsAction(Hudson hudson) {
        this.owner = hudson;
    }

    @Override
    protected String getDefaultProject() {
        // Null means no project is preselected, because this action belongs to the whole instance.
        return null;
    }

    @Override
    public Object getOwner() {
        return owner;
    }
}
