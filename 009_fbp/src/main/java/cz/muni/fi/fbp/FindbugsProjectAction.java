package cz.muni.fi.fbp;

import hudson.model.AbstractBuild;

/**
 * The bug list of a project's latest build that has one, shown on the project's page.
 */
public class FindbugsProjectAction extends FindbugsBuildAction {

    FindbugsProjectAction(AbstractBuild<?, ?> owner) {
        super(owner);
    }
}
