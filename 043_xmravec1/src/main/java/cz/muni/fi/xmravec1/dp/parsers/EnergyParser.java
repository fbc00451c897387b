/*
 * Reads a text table of neutron energies into a sorted map from energy in MeV to six numbers.
 * loadConfig skips a four-line header, then reads lines in pairs: the first gives the key in its
 * third space-separated token, the second holds six 11-character fields decoded by getDouble. The
 * first and last keys read are kept as interval bounds. The map and bounds belong to the instance,
 * so repeated loadConfig calls add to the same map.
 */
package cz.muni.fi.xmravec1.dp.parsers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EnergyParser {
        String line1 = null;    // first line
        String line2 = null;    // second line
	private File input;
	private BufferedReader reader = null;
        /**
         * TreeMap keeps keys in ascending energy order; a repeated energy replaces the earlier
         * list.
         */
        private final Map<Double, List<Double>> energyMap = new TreeMap<>();
        private double startInterval;
        private double endInterval;
        private static final int EVToMEV = 1000000;
	
        public EnergyParser(){
            // -1 means nothing has been read yet; loadConfig relies on a negative start to spot
            // the first key.
            startInterval = -1.0;
            endInterval = -1.0;
        }
	public Map<Double, List<Double>> loadConfig(String inputFile) {
            input = new File(inputFile);

            try {
                reader = new BufferedReader(new FileReader(input));
                // header must be complete
                if(readHeader(reader)!=0) return null;
                //reading section in cyklus until are spaces / or null lines values
                while ((line1 = reader.readLine()) != null && !line1.contains("0.000000+0 0.000000+0")) {
                    // A key line without its partner line ends the loop. line2 must span at least
                    // 66 characters, or substring throws StringIndexOutOfBoundsException, which is
                    // not caught here.
                    if((line2 = reader.readLine()) != null){
                        String split1[] = line1.split(" ");
                        
                        // Example: token "1.500000+6" decodes to 1500000 eV, giving key 1.5 MeV.
                        double key = getDouble(split1[2])/EVToMEV; // turning eV neutron energy to MeV
                        List<Double> split2 = new ArrayList<>();
                        
                        split2.add(getDouble(line2.substring(0, 11)));
                        split2.add(getDouble(line2.substring(11, 22)));
                        split2.add(getDouble(line2.substring(22, 33)));
                        split2.add(getDouble(line2.substring(33, 44)));
                        split2.add(getDouble(line2.substring(44, 55)));
                        split2.add(getDouble(line2.substring(55, 66)));
                        
                        energyMap.put(key, split2);
                        // Only the first stored key sets the start. The end follows the last key
                        // read, so it is the largest only if the file is ascending.
                        if(startInterval < 0)
                            startInterval = key;
                        endInterval = key;
                    }
                    else
                        break;
                }
            } catch (IOException ex) {
                Logger.getLogger(EnergyParser.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ex) {
                        Logger.getLogger(EnergyParser.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
            // Returns the map, possibly empty, even after a logged IOException; null comes back
            // only when the header is short.
            return energyMap;
	}

	/**
	 * Reads four lines and returns 0 when all exist, otherwise the 1-based number of the first
	 * missing line, e.g. 3 for a two-line file. A read error is logged and the loop goes on as if
	 * that line had been read.
	 */
	private static int readHeader(BufferedReader reader) {
            for(int i=1;i<5;i++){
                try {
                    if(reader.readLine() != null)
                        continue;
                    else return i;
                } catch (IOException ex) {
                    Logger.getLogger(EnergyParser.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            return 0;
	}
	
	/**
	 * Decodes numbers whose exponent follows the mantissa with only a sign and no letter; blank
	 * input gives 0. "2.5-3" splits at the last '-' into 2.5 and -3, giving 0.0025. "1.5+6" gives
	 * 1.5e6. "-5" has its minus at index 0 and an empty mantissa, so it parses as -5. A string
	 * with no sign is parsed as it stands.
	 */
	private static double getDouble(String input){
            double output = 0.0;
            String trimInput = input.trim();
            // no computation needed
            if(trimInput.isEmpty()) return output;
            if(trimInput.contains("0.000000")) return output;
            
            int indexMinus = trimInput.lastIndexOf("-");
            int indexPlus = trimInput.lastIndexOf("+");
            if(indexMinus > indexPlus)
            {
                if(!trimInput.substring(0, indexMinus).isEmpty())
                {
                    output = Double.parseDouble(trimInput.substring(0, indexMinus));
                    double exponent = Double.parseDouble(trimInput.substring(indexMinus));

                    output = output * Math.pow(10.0, exponent);
                }
                else{
                    output = Double.parseDouble(trimInput.substring(indexMinus));
                }
            }
            else if(indexPlus > indexMinus)
            {
                output = Double.parseDouble(trimInput.substring(0, indexPlus));
                double exponent = Double.parseDouble(trimInput.substring(indexPlus+1));
                
                output = output * Math.pow(10.0, exponent);
            }
            else
                if(!trimInput.isEmpty())
                    output = Double.parseDouble(trimInput);
            
            return output;
	}

    public double getStartInterval() {
        return startInterval;
    }

    public double getEndInterval() {
        return endInterval;
    }
}
