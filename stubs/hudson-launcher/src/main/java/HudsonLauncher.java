/*
 * Start helper for the host of the 009_fbp plug-in, Hudson 2.1.1 (org.jvnet.hudson.main:hudson-war), on Java 17.
 * Not part of the product: Hudson's XStream refuses JVM vendors it does not know (such as "Debian"), so this
 * sets java.vm.vendor to one it knows, copies the plug-in files named by -Dhudson.plugins (path[,path...])
 * into HUDSON_HOME/plugins and calls the war's Main (the war is on the class path).
 */
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class HudsonLauncher {

    public static void main(String[] args) throws Exception {
        System.setProperty("java.vm.vendor", "Oracle Corporation");
        String home = System.getProperty("HUDSON_HOME", System.getenv("HUDSON_HOME"));
        String plugins = System.getProperty("hudson.plugins", "");
        if (home != null && !plugins.isEmpty()) {
            File dir = new File(home, "plugins");
            dir.mkdirs();
            for (String plugin : plugins.split(",")) {
                File file = new File(plugin.trim());
                Files.copy(file.toPath(), new File(dir, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                // Hudson unpacks a plug-in again only when the file is newer than its folder
                new File(dir, file.getName()).setLastModified(System.currentTimeMillis());
            }
        }
        Class.forName("Main").getMethod("main", String[].class).invoke(null, (Object) args);
    }
}
