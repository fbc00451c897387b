/*
 * Hudson post-build recorder for non-Maven projects that collects FindBugs results after a
 * successful build. perform ships a SlaveCallable to the node holding the workspace, where
 * CommonSlavePublisher parses reports matching reportPattern at the chosen priority. The resulting
 * BugInstance list returns to master, where CommonMasterPublisher maps it, and statistics and
 * FindBugs actions are then attached to the build. perform never returns false, so this step never
 * marks the build failed through its result.
 */
package cz.muni.fi.fbp;

import cz.muni.fi.fbp.entities.Bug;

import hudson.FilePath;
import hudson.Launcher;
import hudson.maven.AbstractMavenProject;
import hudson.model.AbstractBuild;
import hudson.model.AbstractProject;
import hudson.model.Action;
import hudson.model.BuildListener;
import hudson.model.Result;
import hudson.remoting.VirtualChannel;
import hudson.tasks.BuildStepDescriptor;
import hudson.tasks.BuildStepMonitor;
import hudson.tasks.Publisher;
import hudson.tasks.Recorder;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.kohsuke.stapler.DataBoundConstructor;

/**
 * Publisher for free-style projects. The FindBugs reports are parsed on the
 * machine holding the workspace and the results are stored on master.
 * 
 */
public class FreeStylePublisher extends Recorder {

    private final String reportPattern;
    private int priorityEvaluation;

    public String getReportPattern() {
        return reportPattern;
    }

    public int getPriorityEvaluation() {
        return priorityEvaluation;
    }

    @DataBoundConstructor
    public FreeStylePublisher(String reportPattern, int priorityEvaluation) {
        // A null or empty pattern falls back to target/findbugsXml.xml.
        if (reportPattern != null && !"".equals(reportPattern)) {
            this.reportPattern = reportPattern;
        } else {
            this.reportPattern = "target/findbugsXml.xml";
        }
        this.priorityEvaluation = priorityEvaluation;
    }

    @Override
    public boolean perform(AbstractBuild<?, ?> build, Launcher launcher,
            BuildListener listener) throws InterruptedException, IOException {

        // UNSTABLE and ABORTED results are also worse than SUCCESS, so those builds are skipped
        // too.
        if (build.getResult().isWorseThan(Result.SUCCESS)) {
            // do nothing, build did not succeed
            return true;
        }

        // load and parse existing findbugs reports where the workspace is
        SlaveCallable slaveCallable = new SlaveCallable(listener, reportPattern, priorityEvaluation);
        // act serializes the callable to the workspace's node and runs invoke there; its returned
        // list travels back to master.
        List<BugInstance> bugInstances = build.getWorkspace().act(
                slaveCallable);

        // no report was parsed
        if (bugInstances == null) {
            return true;
        }

        CommonMasterPublisher masterPublisher = new CommonMasterPublisher();
        masterPublisher.runMapper(listener.getLogger(), build, bugInstances);

        // Actions are added only after mapping returns, so a mapping exception leaves the build
        // without them.
        build.addAction(new BuildStatisticsAction(build));
        build.addAction(new FindbugsBuildAction(build));
        return true;
    }

    @Override
    public Action getProjectAction(AbstractProject<?, ?> project) {
        return new ProjectStatisticsAction(project);
    }

    @Override
    public BuildStepDescriptor<Publisher> getDescriptor() {
        return DESCRIPTOR;
    }

    public static final BuildStepDescriptor<Publisher> DESCRIPTOR = new DescriptorImpl();

    @Override
    public BuildStepMonitor getRequiredMonitorService() {
        // BUILD makes Hudson wait for the previous build to complete before running this step.
        return BuildStepMonitor.BUILD;
    }

    public static final class DescriptorImpl extends BuildStepDescriptor<Publisher> {

        @Override
        public String getDisplayName() {
            return "Collect and publish Findbugs results";
        }

        @Override
        public boolean isApplicable(@SuppressWarnings("rawtypes") Class type) {
            // Offered for every project type except Maven projects.
            return !AbstractMavenProject.class.isAssignableFrom(type);
        }
    }

    private static class SlaveCallable implements FilePath.FileCallable<List<BugInstance>> {

        /**
         * The callable is serialized to the remote node, so it carries a fixed version id.
         */
        private static final long serialVersionUID = 420L;
        private BuildListener listener;
        private final String reportPattern;
        private int priorityEvaluation;

        public SlaveCallable(BuildListener listener, String reportPattern,
                int priorityEvaluation) {
            this.listener = listener;
            this.reportPattern = reportPattern;
            this.priorityEvaluation = priorityEvaluation;
        }

        @Override
        public List<BugInstance> invoke(File f, VirtualChannel channel)
                throws IOException {
            CommonSlavePublisher publisher = new CommonSlavePublisher(
                    reportPattern, Bug.Priority.getEnum(priorityEvaluation));
            try {
                return publisher.getBugInstances(new FilePath(f), listener.getLogger());
            } catch (InterruptedException ex) {
                listener.getLogger().println("Error: Interrupted exception");
                ex.printStackTrace();
                // A null result tells perform there is nothing to map.
                return null;
            }
        }
    }
}
