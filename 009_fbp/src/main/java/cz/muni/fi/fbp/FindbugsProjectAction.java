package cz.muni.fi.fbp;

import hudson.model.AbstractBuild;

/**
 * The bug list of one build, as the project action that FindbugsBuildAction.getProjectAction
 * hands to a Maven module set (MavenAggregatedReport); it shows the same list as that build's action.
 */
public class FindbugsProjectAction extends FindbugsBuildAction {

    FindbugsProjectAction(AbstractBuild<?, ?> owner) {
        super(owner);
    }
}
