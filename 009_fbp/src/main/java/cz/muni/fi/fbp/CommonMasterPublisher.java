/*
 * Handles the master-side storing step. It passes the parsed bug instances, the root project name,
 * the build number and a map from changed paths to their authors to Mapper, then prints the total,
 * new and fixed bug counts to the build log. The EntityManagerFactory comes from setEmf when set,
 * otherwise from the PluginImpl registered in Hudson.
 */
package cz.muni.fi.fbp;

import hudson.model.AbstractBuild;
import hudson.model.AbstractProject;
import hudson.model.Hudson;
import hudson.model.Result;
import hudson.scm.ChangeLogSet;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManagerFactory;

public class CommonMasterPublisher extends AbstractCommonPublisher {

    private EntityManagerFactory emf;
    
    public void setEmf(EntityManagerFactory emf) {
        this.emf = emf;
    }
    
    public EntityManagerFactory getEmf() {
        // When no factory was injected, it is looked up from the plugin on every call rather than
        // cached.
        return this.emf == null ? ((PluginImpl) Hudson.getInstance()
                .getPlugin(PluginImpl.class)).getEntityManagerFactory() : emf;
    }
    
    public void runMapper(PrintStream logger, AbstractBuild<?, ?> build,
            List<BugInstance> list) {
        logger.println("[Collect and publish Findbugs results] " +
                "Storing bugs to the database...");
        Mapper mapper = new Mapper(((AbstractProject) build.getParent()).getRootProject().getName(),
                (long) build.getNumber(), getChanges(build), getEmf());
        mapper.perform(list);
        FindbugsMapper fbm = mapper.getFindbugsMapper();
        // Only a count of exactly 1 drops the plural "s": 0 prints "0 bugs", 1 prints "1 bug" and
        // 2 prints "2 bugs".
        String plural = fbm.getTotalBugsCount() == 1 ? "" : "s";
        logger.println("[Collect and publish Findbugs results] " +
                fbm.getTotalBugsCount() + " bug" + plural);
        plural = fbm.getNewBugsCount() == 1 ? "" : "s";
        logger.println("[Collect and publish Findbugs results] " +
                fbm.getNewBugsCount() + " new bug" + plural);
        plural = fbm.getFixedBugsCount() == 1 ? "" : "s";
        logger.println("[Collect and publish Findbugs results] " +
                fbm.getFixedBugsCount() + " fixed bug" + plural);
    }

    /**
     * Maps each changed path to its distinct author ids, starting with this build and walking back
     * while earlier builds are worse than UNSTABLE. For example, with build 5 a success, build 6 a
     * failure and build 7 current, changes from 7 and 6 are collected and the walk stops at 5.
     */
    private Map<String, List<String>> getChanges(AbstractBuild<?, ?> build) {
        Map<String, List<String>> changes = new HashMap<String, List<String>>();
        do {
            for (ChangeLogSet.Entry e : build.getChangeSet()) {
                for (String path : e.getAffectedPaths()) {
                    if (changes.get(path) == null) {
                        changes.put(path, new ArrayList<String>());
                    }
                    // Each author appears once per path, in the order first seen.
                    if (!changes.get(path).contains(e.getAuthor().getId())) {
                        changes.get(path).add(e.getAuthor().getId());
                    }
                }
            }
            build = (AbstractBuild) build.getPreviousBuild();
        } while (build != null && isWorseThan(build, Result.UNSTABLE));
        return changes;
    }

    private boolean isWorseThan(AbstractBuild<?, ?> build, Result result) {
        // A build without a result yet has a null result. The resulting NullPointerException is
        // treated as worse, so the walk continues past such a build.
        try {
            return build.getResult().isWorseThan(result);
        } catch (NullPointerException ex) {
            return true;
        }
    }
}
