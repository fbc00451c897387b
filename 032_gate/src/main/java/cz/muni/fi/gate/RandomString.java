/*
 * Builds a string of the requested length from random digits and ASCII letters, choosing a
 * character class first and then a character within it, both via Math.random.
 */
package cz.muni.fi.gate;

/**
 * Generates random alphanumeric strings.
 */
public class RandomString {
    
    public static String getString(int length) {
        
        char[] pw = new char[length];
        
        int c = 'A';
        int  r1 = 0;
        for (int i = 0; i < length; i++)
        {
            // The three classes are equally likely, so each digit has chance 1/30 and each letter
            // 1/78.
            r1 = (int)(Math.random() * 3);
            switch(r1)
            {
                case 0: c = '0' + (int)(Math.random() * 10); break;
                case 1: c = 'a' + (int)(Math.random() * 26); break;
                case 2: c = 'A' + (int)(Math.random() * 26); break;
            }
            pw[i] = (char)c;
        }

        return new String(pw);

    }
    
}
