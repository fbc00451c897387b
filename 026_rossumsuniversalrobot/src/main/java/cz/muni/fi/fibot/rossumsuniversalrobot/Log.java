/*
 * Prints a message only when its level fits the threshold in Parameters.LOG_LEVEL: HIGH prints
 * everything, MEDIUM prints LOW and MEDIUM, LOW prints only LOW, and NO prints nothing.
 */
package cz.muni.fi.fibot.rossumsuniversalrobot;

public class Log {
    public enum Level { NO, LOW, MEDIUM, HIGH }

    public static void print(Level level, String str){
        switch (Parameters.LOG_LEVEL){
            case LOW:
                if (level == Level.LOW)
                    System.out.println(str);
                break;
            case MEDIUM:
                if (level == Level.LOW || level == Level.MEDIUM)
                    System.out.println(str);
                break;
            case HIGH:
                System.out.println(str);
                break;
        }
    }


}
