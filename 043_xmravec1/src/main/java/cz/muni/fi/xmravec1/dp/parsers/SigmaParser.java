/*
 * Loads a two-column table of energies and sigma/beta values into a sorted map after skipping
 * eight header lines. loadConfig reads 13-character keys in eV with a compact exponent and
 * converts them to MeV; loadConfig2 reads 14-character keys as plain numbers without conversion.
 * Both fill the same instance map and interval bounds, so calling either twice, or both, merges
 * their data. Reading stops at end of file, at a line containing "END", or at a line whose key
 * columns already appear in the previous line.
 */
package cz.muni.fi.xmravec1.dp.parsers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SigmaParser {
        String line1 = null;    // first line
	private File input;
	private BufferedReader reader = null;
        /**
         * Shared by both loaders; TreeMap sorts by energy, and a repeated key overwrites its
         * value.
         */
        private final Map<Double, Double> energySigBeta = new TreeMap<>();
        private double startInterval;
        private double endInterval;
        
        private static final int EVToMEV = 1000000;
	
        public SigmaParser(){
            startInterval = -1.0;
            endInterval = -1.0;
        }

        /**
         * Reads keys given in eV and stores them in MeV
         * @param inputFile
         * @return map of energy to sigma/beta value
         */
        public Map<Double, Double> loadConfig(String inputFile) {
            input = new File(inputFile);

            try {
                reader = new BufferedReader(new FileReader(input));
                readHeader(reader);
                
                String prewLine = "header";
                // prewLine starts as a six-letter word that cannot contain a 13-character key, so
                // the first line always passes. After that, a line whose first 13 characters occur
                // in the previous line ends the read. Any line shorter than 13 characters throws
                // from subSequence.
                while ((line1 = reader.readLine()) != null && !line1.contains("END") && !prewLine.contains(line1.subSequence(0, 13))) {
                    prewLine = line1;
                    double key = getDouble(line1.substring(0, 13).trim())/EVToMEV; // problem with double format
                    // Value columns 13 to 23 go straight to Double.parseDouble, so they must hold
                    // a number Java can read.
                    double value = Double.parseDouble(line1.substring(13, 24).trim());

                    energySigBeta.put(key, value);
                    // The first key fixes the start; the end follows the last key read.
                    if(startInterval < 0)
                        startInterval = key;
                    endInterval = key;
                }
            } catch (IOException ex) {
                Logger.getLogger(SigmaParser.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                closeReader();
            }
            return energySigBeta;
	}
        
        public Map<Double, Double> loadConfig2(String inputFile) {
            input = new File(inputFile);

            try {
                reader = new BufferedReader(new FileReader(input));
                readHeader(reader);
                
                String prewLine = "header";
                while ((line1 = reader.readLine()) != null && !line1.contains("END") && !prewLine.contains(line1.subSequence(0, 14))) {
                    prewLine = line1;
                    // Keys are taken as they are here, with no eV-to-MeV division, unlike
                    // loadConfig.
                    double key = Double.parseDouble(line1.substring(0, 14).trim()); // problem with double format
                    double value = Double.parseDouble(line1.substring(14, 27).trim());

                    energySigBeta.put(key, value);
                    if(startInterval < 0)
                        startInterval = key;
                    endInterval = key;
                }
            } catch (IOException ex) {
                Logger.getLogger(SigmaParser.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                closeReader();
            }
            return energySigBeta;
	}

	/**
	 * Nulling the field after closing lets the next loader open a fresh reader and makes a second
	 * closeReader call do nothing.
	 */
	private void closeReader() {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ex) {
                        Logger.getLogger(SigmaParser.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    reader = null;
                }
	}

	/**
	 * Always skips eight lines without checking for end of file; a read error is logged and
	 * skipping continues.
	 */
	private static void readHeader(BufferedReader reader) {
                for(int i=0;i<8;i++){
                    try {
                        reader.readLine();
                    } catch (IOException ex) {
                        Logger.getLogger(SigmaParser.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
	}
	
	/**
	 * Expects one separator character between the mantissa and a signed exponent; the index - 1
	 * cut drops it. "2.0E+6" gives mantissa 2.0 and exponent 6, so 2000000, which the caller turns
	 * into 2 MeV. "1.5E-3" gives 0.0015. "-5", with its minus at index 0, parses directly. Input
	 * is not trimmed here, so callers trim it first.
	 */
	private static double getDouble(String input){
            double output = 0.0;
            int indexMinus = input.lastIndexOf("-");
            int indexPlus = input.lastIndexOf("+");
            if(indexMinus > indexPlus)
            {
                if(!input.substring(0, indexMinus).isEmpty())
                {
                    output = Double.parseDouble(input.substring(0, indexMinus - 1));
                    double exponent = Double.parseDouble(input.substring(indexMinus));

                    output = output * Math.pow(10.0, exponent);
                }
                else{
                    output = Double.parseDouble(input.substring(indexMinus));
                }
            }
            else if(indexPlus > indexMinus)
            {
                output = Double.parseDouble(input.substring(0, indexPlus - 1));
                double exponent = Double.parseDouble(input.substring(indexPlus+1));
                
                output = output * Math.pow(10.0, exponent);
            }
            else
                if(!input.isEmpty())
                    output = Double.parseDouble(input);
            
            return output;
	}

    public double getStartInterval() {
        return startInterval;
    }

    public double getEndInterval() {
        return endInterval;
    }
}
