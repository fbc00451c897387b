package cz.muni.fi.fibot;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.CodeSource;
import java.security.Permissions;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;

/**
 * An own class loader.
 *
 */
public class FIBotClassLoader extends ClassLoader {

    /**
     * An array of class prefixes that are publicly available to the strategy class.
     */
    private String[] allowedSystemClassPrefixes = {
        //Object
        "java.lang.O",
        //Boolean
        "java.lang.B",
        //Character
        "java.lang.Ch",
        //ClassCastException (asked for by the JVM when a bot casts)
        "java.lang.ClassCastException",
        //Cloneable
        "java.lang.Clo",
        //Comparable
        "java.lang.Compa",
        //Double
        "java.lang.D",
        //Enum
        "java.lang.E",
        //Float
        "java.lang.F",
        "java.lang.G",
        //Integer
        "java.lang.Int",
        //Iterable, Iterator
        "java.lang.It",
        //Long
        "java.lang.L",
        //Long
        "java.lang.L",
        //Math
        "java.lang.M",
        //Number
        "java.lang.N",
        //String
        "java.lang.St",
        //Short
        "java.lang.Sh",
        //Arithmetic Exception
        "java.lang.A",
        //Throwable
        "java.lang.Thro",
        //Void
        "java.lang.Void",
        //Utils
        "java.util",
        //SecurityException
        "java.lang.Sec",
        //IllegalAccessException
        "java.lang.Ill",
        //IndexOutOfBoundsException
        "java.lang.Ind",
        //Instant
        "java.lang.Instant",
        //RuntimeException
        "java.lang.RuntimeException",
        //TypeNotPresentException
        "java.lang.TypeNotPresentException",
        //UnsupportedOperationException
        "java.lang.Unsupported",
        //System.out.println()
        "java.io.PrintStream",
        //Serializable (common type of String and Double in a conditional)
        "java.io.Serializable",
        //System.out
        "java.lang.System",
        //FIBot API
        "cz.muni.fi.fibot.Robot",
        "cz.muni.fi.fibot.Strategy",
        "cz.muni.fi.fibot.World",
    };

    /**
     * An array of class prefixes that are by no means available to the strategy class.
     * Even under the prefix of the actual strategy.
     */
    private String[] disallowedClassPrefixes = {
        //Event
        "java.util.Event",
        //ListResource Bundle
        "java.util.ListResource",
        //Properties
        "java.util.Proper",
        //Resource Bundle
        "java.util.Reso",
        //Timer
        "java.util.Time",
        //UUID
        "java.util.UUID",
        //Interpreter
        "cz.muni.fi.fibot.Interpreter",
        //ReplayerStrategy
        "cz.muni.fi.fibot.ReplayerStrategy",
        //StepFinished
        "cz.muni.fi.fibot.StepFinished",
        //FIBotClassLoader
        "cz.muni.fi.fibot.FIBotClassLoader",
        //GameLoader
        "cz.muni.fi.fibot.GameLoader"
    };
    /**
     * A strategy prefix that is available to the strategy class.
     */
    private String allowedClassPrefix = null;

    /**
     * A constructor. Saves the specified allowedClassPrefix param.
     *
     * @param allowedClassPrefix Prefix under which the strategy class can be loaded.
     */
    public FIBotClassLoader(String allowedClassPrefix) {
        this.allowedClassPrefix = allowedClassPrefix;
    }

    /**
     * Method for explicitly loading classes.
     *
     * @param className Name of class to load.
     * @return Loaded and defined instance of class.
     */
    @Override
    protected Class<?> findClass(final String className) {
        int iBufferSize = 4096;
        int rd;
        byte[] byBuffer = new byte[iBufferSize];
        int lLength = 0;

        /* Convert class name to resource path */
        final String convertedClassName = new StringBuilder().append('/').append(className.replace('.', '/')).
                                          append(".class").toString();

        final ByteArrayOutputStream bytesToArray = new ByteArrayOutputStream();
        try {
            final InputStream in = FIBotClassLoader.class.getResourceAsStream(convertedClassName);
            if (in == null) {
                return null;
            }
            while (-1 < (rd = in.read(byBuffer, 0, iBufferSize))) {
                bytesToArray.write(byBuffer, 0, rd);
                if (rd > 0) {
                    lLength += rd;
                }
            }
            bytesToArray.close();
            in.close();
            return this.defineClass(className, bytesToArray.toByteArray(), 0, lLength,
                                    new ProtectionDomain(new CodeSource(new URL("http://"), new Certificate[0]),new Permissions()));
        } catch (IOException e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Method for implicitly loading classes. Enforces the security of the program.
     *
     * @param className Name of class to load.
     * @return Loaded and defined instance of class.
     */
    @Override
    public Class<?> loadClass(final String className) throws ClassNotFoundException {
        Class<?> loadedClass = null;
        //loop through all disallowed class prefixes
        for (int i = 0; i < disallowedClassPrefixes.length; i++) {
            if (className.startsWith(disallowedClassPrefixes[i])) {
                throw new SecurityException("Class use is prohibited");
            }
        }

        //loop through all allowed class prefixes (like java.lang.String etc.)
        for (int i = 0; i < allowedSystemClassPrefixes.length; i++) {
            if (className.startsWith(allowedSystemClassPrefixes[i])) {
                return Class.forName(className);
            }
        }
        //now we are sure that the class is not a system class and may be the strategy
        //however: if it has a different prefix than the strategy, it is forbidden

        if (!className.startsWith(allowedClassPrefix)) {
            throw new SecurityException("Class use is prohibited (" + className + ")");
        }
        //Since we can get the strategy in most of the cases as default, this is more or less a precaution.
        loadedClass = findLoadedClass(className);
        if (loadedClass == null) {
            loadedClass = findClass(className);
        }
        //no class was found and it has the correct prefix
        if (loadedClass == null) {
            throw new ClassNotFoundException("Unable to load class. (" + className + ")");
        }
        return loadedClass;
    }
}
