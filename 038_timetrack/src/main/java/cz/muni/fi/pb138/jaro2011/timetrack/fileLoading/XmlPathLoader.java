package cz.muni.fi.pb138.jaro2011.timetrack.fileLoading;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;

/**
 * Třída pro nahrání a uložení cesty k souboru úložiště do konfiguračního souboru path.txt.
 */
public class XmlPathLoader {

    /**
     * Metoda načte cestu k souboru uložiště z konfiguračního souboru path.txt.
     * @return String cesta k souboru uložiště.
     * @throws IOException 
     */
    public String loadPath() throws IOException {
        String path = "";
        // path.txt is resolved against the working directory, and a missing file reaches the
        // caller as an IOException.
        FileInputStream fstream = new FileInputStream("path.txt");

        BufferedReader reader = new BufferedReader(new InputStreamReader(fstream));

        // Reads to the end of the stream and keeps only the last line, so a path.txt with several
        // lines yields its final line.
        String line;
        while ((line = reader.readLine()) != null) {
            path = line;
        }
        reader.close();
        
        // test na existenci souboru, pokud soubor neexistuje, je vyhozena výjimka
        FileInputStream checkStream = new FileInputStream(path);
        checkStream.close();
        
        return path;
    }

    /**
     * Metoda uložení cestu k souboru uložiště do konfiguračního souboru path.txt.
     * @param path cesta k souboru uložiště
     * @throws FileNotFoundException 
     * 
     */
    public void savePath(String path) throws FileNotFoundException {
        
        // Replaces any earlier content of path.txt with the single line that loadPath reads back.
        FileOutputStream out = new FileOutputStream("path.txt");

        PrintStream writer = new PrintStream(out);
        
        writer.println(path);
        
        writer.close();
    }
}
