/*
 * Loads sigma and energy data for sixteen interaction types from a configuration file and exposes
 * each one as an InteractionData. The constructor runs parseConfig. It reads the file in line
 * pairs, chooses the target field by a keyword in the second line of each pair, and builds the
 * object with fillData from the two file paths. Level and Qi are set on the returned object
 * afterwards, for the twelve inelastic levels and for alphaC. getStartInterval and getEndInterval
 * combine the per-interaction intervals into one overall range, and getInElCLevel maps a level
 * number to its field.
 */
package cz.muni.fi.xmravec1.dp.api;

import cz.muni.fi.xmravec1.dp.parsers.EnergyParser;
import cz.muni.fi.xmravec1.dp.parsers.SigmaParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Class used for holding input data
 */
public class ConfigData {

    /**
     * Every interaction field starts as an empty InteractionData, so the getters never return
     * null, even when the configuration file names no matching keyword. Such a field keeps start
     * and end 0, empty maps and level 0, and it still takes part in getStartInterval and
     * getEndInterval.
     */
    private InteractionData elasticH = new InteractionData();
    private InteractionData elasticC = new InteractionData();
    /**
     * The twelve inelastic fields can also be reached by number through getInElCLevel, which
     * covers levels 1 to 12.
     */
    private InteractionData inElCL01 = new InteractionData();
    private InteractionData inElCL02 = new InteractionData();
    private InteractionData inElCL03 = new InteractionData();
    private InteractionData inElCL04 = new InteractionData();
    private InteractionData inElCL05 = new InteractionData();
    private InteractionData inElCL06 = new InteractionData();
    private InteractionData inElCL07 = new InteractionData();
    private InteractionData inElCL08 = new InteractionData();
    private InteractionData inElCL09 = new InteractionData();
    private InteractionData inElCL10 = new InteractionData();
    private InteractionData inElCL11 = new InteractionData();
    private InteractionData inElCL12 = new InteractionData();
    private InteractionData alphaC = new InteractionData();
    private InteractionData alphaC3a = new InteractionData();
    /**
     * The File the data was read from; only the constructor uses it.
     */
    private final File config;

    /**
     * Construct new ConfigurationData class
     * 
     * @param config path of the file containing paths to input data
     * @throws java.io.FileNotFoundException if the configuration file does not exist
     * @throws java.io.IOException if the configuration file cannot be read
     */
    public ConfigData(String config) throws FileNotFoundException, IOException {
        // Parsing happens inside the constructor, so a constructed object already holds all loaded
        // data. A missing or unreadable file propagates as FileNotFoundException or IOException,
        // and no object is created.
        this.config = new File(config);
        parseConfig(this.config);
    }

    /**
     * Read configuration file and fill structure with loaded data.
     * The file consists of line pairs: an energy file line followed by a sigma file line.
     * 
     * @throws java.io.FileNotFoundException if the configuration file does not exist
     * @throws java.io.IOException if the configuration file cannot be read
     */
    private void parseConfig(File config) throws FileNotFoundException, IOException {
        String lineEnergy;
        String lineSigma;

        // try-with-resources closes the reader both after the last pair and when parsing throws
        // part way through.
        try (BufferedReader reader = new BufferedReader(new FileReader(config))) {


            // Each iteration consumes two lines, the energy line first and then the sigma line, so
            // the file must hold an even number of lines. A single trailing line leaves lineSigma
            // null before contains is called on it.
            while((lineEnergy = reader.readLine()) !=null){
                lineSigma= reader.readLine();
                // Only the sigma line is matched against the keywords; the energy line's text
                // decides nothing. A pair that matches no keyword is skipped. A keyword that
                // appears in two pairs keeps the later pair, because each match replaces the
                // field. No keyword is a substring of another (Carbon3Alpha does not contain
                // CarbonAlpha), so for a line holding one keyword the else-if order does not
                // change the branch taken.
                if (lineSigma.contains("HydrogenSigma")) {
                    // Each path is taken by dropping a fixed number of leading characters and then
                    // trimming. In every branch the energy line drops exactly one character more
                    // than the sigma line, so the prefixes in the file must have exactly those
                    // lengths.
                    elasticH = fillData(lineSigma.substring(14).trim(), lineEnergy.substring(15).trim());
                } else if (lineSigma.contains("CarbonElasticSigma")) {
                    elasticC = fillData(lineSigma.substring(19).trim(), lineEnergy.substring(20).trim());
                } else if (lineSigma.contains("InElasticSigmaL01")) {
                    inElCL01 = fillData(lineSigma.substring(24).trim(), lineEnergy.substring(25).trim());
                    // Level and Qi are set after fillData returns, because fillData creates a new
                    // InteractionData whose level is 0 and whose Qi has never been set.
                    inElCL01.setLevel(1);
                    inElCL01.setQi(4.439);
                } else if (lineSigma.contains("InElasticSigmaL02")) {
                    inElCL02 = fillData(lineSigma.substring(24).trim(), lineEnergy.substring(25).trim());
                    inElCL02.setLevel(2);
                    inElCL02.setQi(7.653);
                } else if (lineSigma.contains("InElasticSigmaL03")) {
                    inElCL03 = fillData(lineSigma.substring(24).trim(), lineEnergy.substring(25).trim());
                    inElCL03.setLevel(3);
                    inElCL03.setQi(9.638);
                } else if (lineSigma.contains("InElasticSigmaL04")) {
                    inElCL04 = fillData(lineSigma.substring(24).trim(), lineEnergy.substring(25).trim());
                    inElCL04.setLevel(4);
                    inElCL04.setQi(10.8);
                } else if (lineSigma.contains("InElasticSigmaL05")) {
                    inElCL05 = fillData(lineSigma.substring(24).trim(), lineEnergy.substring(25).trim());
                    inElCL05.setLevel(5);
                    inElCL05.setQi(11.8);
                } else if (lineSigma.contains("InElasticSigmaL06")) {
                    inElCL06 = fillData(lineSigma.substring(24).trim(), lineEnergy.substring(25).trim());
                    inElCL06.setLevel(6);
                    inElCL06.setQi(12.7);
                } else if (lineSigma.contains("InElasticSigmaL07")) {
                    inElCL07 = fillData(lineSigma.substring(24).trim(), lineEnergy.substring(25).trim());
                    inElCL07.setLevel(7);
                    inElCL07.setQi(13.35);
                } else if (lineSigma.contains("InElasticSigmaL08")) {
                    inElCL08 = fillData(lineSigma.substring(24).trim(), lineEnergy.substring(25).trim());
                    inElCL08.setLevel(8);
                    inElCL08.setQi(14.08);
                } else if (lineSigma.contains("InElasticSigmaL09")) {
                    inElCL09 = fillData(lineSigma.substring(24).trim(), lineEnergy.substring(25).trim());
                    inElCL09.setLevel(9);
                    inElCL09.setQi(15.08);
                } else if (lineSigma.contains("InElasticSigmaL10")) {
                    inElCL10 = fillData(lineSigma.substring(24).trim(), lineEnergy.substring(25).trim());
                    inElCL10.setLevel(10);
                    inElCL10.setQi(16.08);
                } else if (lineSigma.contains("InElasticSigmaL11")) {
                    inElCL11 = fillData(lineSigma.substring(24).trim(), lineEnergy.substring(25).trim());
                    inElCL11.setLevel(11);
                    inElCL11.setQi(17.08);
                } else if (lineSigma.contains("InElasticSigmaL12")) {
                    inElCL12 = fillData(lineSigma.substring(24).trim(), lineEnergy.substring(25).trim());
                    inElCL12.setLevel(12);
                    inElCL12.setQi(18.08);
                } else if (lineSigma.contains("CarbonAlpha")) {
                    // alphaC gets a Qi but no level, so its getLevel stays 0.
                    alphaC = fillData(lineSigma.substring(17).trim(), lineEnergy.substring(18).trim());
                    alphaC.setQi(5.702);
                } else if (lineSigma.contains("Carbon3Alpha")) {
                    // alphaC3a gets neither a level nor a Qi, so its Qi stays at the default 0.0.
                    alphaC3a =  fillData(lineSigma.substring(18).trim(), lineEnergy.substring(19).trim());
                }
            }
        }
    }

    /**
     * Fill data structure with probability density distribution function
     * 
     * @param sigmaFile path
     * @param energyFile path
     * @return InteractionData
     */
    private InteractionData fillData(String sigmaFile, String energyFile) {
        // New parsers are created on each call, so their interval getters below reflect only the
        // two files loaded here.
        InteractionData data = new InteractionData();
        EnergyParser eParser = new EnergyParser();
        SigmaParser sParser = new SigmaParser();
        // A list of six zeros is prepared as the fallback energy entry, used only when the energy
        // file yields no map.
        List<Double> zeroList=new ArrayList<>();
        Map<Double,List<Double>> zeroMap=new TreeMap<>();
        zeroList.addAll(Arrays.asList(0.0,0.0,0.0,0.0,0.0,0.0));
       
        // Both files are loaded before the interval comparison, because the parsers' start and end
        // getters are read afterwards.
        data.setSigmaMap(sParser.loadConfig(sigmaFile));
        data.setEnergyMap(eParser.loadConfig(energyFile));
        // When the energy parser returns null, a two-entry map takes its place, keyed at the sigma
        // start and end. Both keys map to the same six-zero list object, so the energy map is
        // never null after this step.
        if(data.getEnergyMap()==null){
            zeroMap.put(sParser.getStartInterval(),zeroList);
            zeroMap.put(sParser.getEndInterval(), zeroList);
            data.setEnergyMap(zeroMap);
        }
        // The start is the larger of the two starts. For example, sigma start 1.0 and energy start
        // 2.0 give 2.0.
        if (sParser.getStartInterval() < eParser.getStartInterval()) {
            data.setStartInterval(eParser.getStartInterval());
        } else {
            data.setStartInterval(sParser.getStartInterval());
        }
        // The end is normally the smaller of the two ends: sigma 20.0 and energy 15.0 give 15.0. A
        // negative energy end makes the sigma end win whatever its value: energy -1.0 and sigma
        // 20.0 give 20.0. With the start rule, the result is the overlap of the two files' ranges.
        if ((sParser.getEndInterval() < eParser.getEndInterval()) || eParser.getEndInterval() < 0) {
            data.setEndInterval(sParser.getEndInterval());
        } else {
            data.setEndInterval(eParser.getEndInterval());
        }
        
        
        return data;
    }

    /**
     * Fill data structure with probability density distribution function
     * 
     * @param sigmaFile path
     * @param energyFile path
     * @return InteractionData
     */
    private InteractionData fillData2(String sigmaFile, String energyFile) {
        // Follows the same steps as fillData, except that the sigma file is read with loadConfig2
        // instead of loadConfig. The null-energy fallback and the interval rules are identical.
        InteractionData data = new InteractionData();
        EnergyParser eParser = new EnergyParser();
        SigmaParser sParser = new SigmaParser();
        List<Double> zeroList=new ArrayList<>();
        Map<Double,List<Double>> zeroMap=new TreeMap<>();
        zeroList.addAll(Arrays.asList(0.0,0.0,0.0,0.0,0.0,0.0));
       
        data.setSigmaMap(sParser.loadConfig2(sigmaFile));
        data.setEnergyMap(eParser.loadConfig(energyFile));
        if(data.getEnergyMap()==null){
            zeroMap.put(sParser.getStartInterval(),zeroList);
            zeroMap.put(sParser.getEndInterval(), zeroList);
            data.setEnergyMap(zeroMap);
        }
        if (sParser.getStartInterval() < eParser.getStartInterval()) {
            data.setStartInterval(eParser.getStartInterval());
        } else {
            data.setStartInterval(sParser.getStartInterval());
        }
        if ((sParser.getEndInterval() < eParser.getEndInterval()) || eParser.getEndInterval() < 0) {
            data.setEndInterval(sParser.getEndInterval());
        } else {
            data.setEndInterval(eParser.getEndInterval());
        }
        
        
        return data;
    }
    
    
    /**
     * The getters return the stored object itself, so a caller changing its maps or intervals
     * changes what this ConfigData holds.
     */
    public InteractionData getElasticH() {
        return this.elasticH;
    }

    public InteractionData getElasticC() {
        return this.elasticC;
    }

    public InteractionData getInElCL01() {
        return this.inElCL01;
    }

    public InteractionData getInElCL02() {
        return this.inElCL02;
    }

    public InteractionData getInElCL03() {
        return this.inElCL03;
    }

    public InteractionData getInElCL04() {
        return this.inElCL04;
    }

    public InteractionData getInElCL05() {
        return this.inElCL05;
    }

    public InteractionData getInElCL06() {
        return this.inElCL06;
    }

    public InteractionData getInElCL07() {
        return this.inElCL07;
    }

    public InteractionData getInElCL08() {
        return this.inElCL08;
    }

    public InteractionData getInElCL09() {
        return this.inElCL09;
    }

    public InteractionData getInElCL10() {
        return this.inElCL10;
    }

    public InteractionData getInElCL11() {
        return this.inElCL11;
    }

    public InteractionData getInElCL12() {
        return this.inElCL12;
    }

    public InteractionData getAlphaC() {
        return this.alphaC;
    }

    public InteractionData getAlphaC3a() {
        return this.alphaC3a;
    }

    /**
     * Returns the inelastic field for levels 1 to 12 and null for any other number, including 0
     * and negatives, so callers must check the result before using it.
     */
    public InteractionData getInElCLevel(int level) {
        if (level == 1) {
            return inElCL01;
        }
        if (level == 2) {
            return inElCL02;
        }
        if (level == 3) {
            return inElCL03;
        }
        if (level == 4) {
            return inElCL04;
        }
        if (level == 5) {
            return inElCL05;
        }
        if (level == 6) {
            return inElCL06;
        }
        if (level == 7) {
            return inElCL07;
        }
        if (level == 8) {
            return inElCL08;
        }
        if (level == 9) {
            return inElCL09;
        }
        if (level == 10) {
            return inElCL10;
        }
        if (level == 11) {
            return inElCL11;
        }
        if (level == 12) {
            return inElCL12;
        }
        return null;
    }

    /**
     * Return start of the whole energy interval of the loaded data
     * 
     * @return lowest start interval of all interactions
     */
    public double getStartInterval() {
        // Takes the minimum start over all sixteen interactions, beginning with elasticH. Fields
        // that were never loaded keep start 0, so with positive loaded starts any unloaded field
        // pulls the result to 0. For example, loaded starts 1.5 and 2.0 plus one unloaded field
        // give 0.
        double start = elasticH.getStartInterval();
        if (start > elasticC.getStartInterval()) {
            start = elasticC.getStartInterval();
        }
        if (start > inElCL01.getStartInterval()) {
            start = inElCL01.getStartInterval();
        }
        if (start > inElCL02.getStartInterval()) {
            start = inElCL02.getStartInterval();
        }
        if (start > inElCL03.getStartInterval()) {
            start = inElCL03.getStartInterval();
        }
        if (start > inElCL04.getStartInterval()) {
            start = inElCL04.getStartInterval();
        }
        if (start > inElCL05.getStartInterval()) {
            start = inElCL05.getStartInterval();
        }
        if (start > inElCL06.getStartInterval()) {
            start = inElCL06.getStartInterval();
        }
        if (start > inElCL07.getStartInterval()) {
            start = inElCL07.getStartInterval();
        }
        if (start > inElCL08.getStartInterval()) {
            start = inElCL08.getStartInterval();
        }
        if (start > inElCL09.getStartInterval()) {
            start = inElCL09.getStartInterval();
        }
        if (start > inElCL10.getStartInterval()) {
            start = inElCL10.getStartInterval();
        }
        if (start > inElCL11.getStartInterval()) {
            start = inElCL11.getStartInterval();
        }
        if (start > inElCL12.getStartInterval()) {
            start = inElCL12.getStartInterval();
        }
        if (start > alphaC.getStartInterval()) {
            start = alphaC.getStartInterval();
        }
        if (start > alphaC3a.getStartInterval()) {
            start = alphaC3a.getStartInterval();
        }
        return start;
    }

    /**
     * Return end of the whole energy interval of the loaded data
     * 
     * @return highest end interval of all interactions
     */
    public double getEndInterval() {
        // Takes the maximum end over all sixteen interactions. Unloaded fields contribute 0, which
        // changes the result only when every loaded end is below 0. For example, loaded ends 15.0
        // and 20.0 give 20.0.
        double end = elasticH.getEndInterval();
        if (end < elasticC.getEndInterval()) {
            end = elasticC.getEndInterval();
        }
        if (end < inElCL01.getEndInterval()) {
            end = inElCL01.getEndInterval();
        }
        if (end < inElCL02.getEndInterval()) {
            end = inElCL02.getEndInterval();
        }
        if (end < inElCL03.getEndInterval()) {
            end = inElCL03.getEndInterval();
        }
        if (end < inElCL04.getEndInterval()) {
            end = inElCL04.getEndInterval();
        }
        if (end < inElCL05.getEndInterval()) {
            end = inElCL05.getEndInterval();
        }
        if (end < inElCL06.getEndInterval()) {
            end = inElCL06.getEndInterval();
        }
        if (end < inElCL07.getEndInterval()) {
            end = inElCL07.getEndInterval();
        }
        if (end < inElCL08.getEndInterval()) {
            end = inElCL08.getEndInterval();
        }
        if (end < inElCL09.getEndInterval()) {
            end = inElCL09.getEndInterval();
        }
        if (end < inElCL10.getEndInterval()) {
            end = inElCL10.getEndInterval();
        }
        if (end < inElCL11.getEndInterval()) {
            end = inElCL11.getEndInterval();
        }
        if (end < inElCL12.getEndInterval()) {
            end = inElCL12.getEndInterval();
        }
        if (end < alphaC.getEndInterval()) {
            end = alphaC.getEndInterval();
        }
        if (end < alphaC3a.getEndInterval()) {
            end = alphaC3a.getEndInterval();
        }
        return end;
    }

    /**
     * Print loaded data to standard output
     */
    private void printInfo(){
        
        // Prints each interval and sigma map size to standard output. The two elastic fields print
        // a marker when their sigma map is empty; the other fields print nothing when empty.
        // alphaC3a is not included.
        if(this.elasticH.getSigmaMap().isEmpty()){
            System.out.println("H-empty");
        } else {
            System.out.println(this.elasticH.getStartInterval()+" "+this.elasticH.getEndInterval());
            System.out.println("pocet: "+elasticH.getSigmaMap().size());
        }
         if(this.elasticC.getSigmaMap().isEmpty()){
            System.out.println("C-empty");
        } else {
            System.out.println(this.elasticC.getStartInterval()+" "+this.elasticC.getEndInterval());
            System.out.println("pocet: "+elasticC.getSigmaMap().size());
        }
        if(!this.inElCL01.getSigmaMap().isEmpty()){
            System.out.println(this.inElCL01.getStartInterval()+" "+this.inElCL01.getEndInterval());
            System.out.println("pocet: "+this.inElCL01.getSigmaMap().size());
        }
        if(!this.inElCL02.getSigmaMap().isEmpty()){
            System.out.println(this.inElCL02.getStartInterval()+" "+this.inElCL02.getEndInterval());
            System.out.println("pocet: "+this.inElCL02.getSigmaMap().size());
        }
        if(!this.inElCL03.getSigmaMap().isEmpty()){
            System.out.println(this.inElCL03.getStartInterval()+" "+this.inElCL03.getEndInterval());
            System.out.println("pocet: "+this.inElCL03.getSigmaMap().size());
        }
        if(!this.inElCL04.getSigmaMap().isEmpty()){
            System.out.println(this.inElCL04.getStartInterval()+" "+this.inElCL04.getEndInterval());
            System.out.println("pocet: "+this.inElCL04.getSigmaMap().size());
        }
        if(!this.inElCL05.getSigmaMap().isEmpty()){
            System.out.println(this.inElCL05.getStartInterval()+" "+this.inElCL05.getEndInterval());
            System.out.println("pocet: "+this.inElCL05.getSigmaMap().size());
        }
        if(!this.inElCL06.getSigmaMap().isEmpty()){
            System.out.println(this.inElCL06.getStartInterval()+" "+this.inElCL06.getEndInterval());
            System.out.println("pocet: "+this.inElCL06.getSigmaMap().size());
        }
        if(!this.inElCL07.getSigmaMap().isEmpty()){
            System.out.println(this.inElCL07.getStartInterval()+" "+this.inElCL07.getEndInterval());
            System.out.println("pocet: "+this.inElCL07.getSigmaMap().size());
        }
        if(!this.inElCL08.getSigmaMap().isEmpty()){
            System.out.println(this.inElCL08.getStartInterval()+" "+this.inElCL08.getEndInterval());
            System.out.println("pocet: "+this.inElCL08.getSigmaMap().size());
        }
        if(!this.inElCL09.getSigmaMap().isEmpty()){
            System.out.println(this.inElCL09.getStartInterval()+" "+this.inElCL09.getEndInterval());
            System.out.println("pocet: "+this.inElCL09.getSigmaMap().size());
        }
        if(!this.inElCL10.getSigmaMap().isEmpty()){
            System.out.println(this.inElCL10.getStartInterval()+" "+this.inElCL10.getEndInterval());
            System.out.println("pocet: "+this.inElCL10.getSigmaMap().size());
        }
        if(!this.inElCL11.getSigmaMap().isEmpty()){
            System.out.println(this.inElCL11.getStartInterval()+" "+this.inElCL11.getEndInterval());
            System.out.println("pocet: "+this.inElCL11.getSigmaMap().size());
        }
        if(!this.inElCL12.getSigmaMap().isEmpty()){
            System.out.println(this.inElCL12.getStartInterval()+" "+this.inElCL12.getEndInterval());
            System.out.println("pocet: "+this.inElCL12.getSigmaMap().size());
        }
        if(!this.alphaC.getSigmaMap().isEmpty()){
            System.out.println(this.alphaC.getStartInterval()+" "+this.alphaC.getEndInterval());
            System.out.println("pocet: "+this.alphaC.getSigmaMap().size());
        }
    }
    
    
}
