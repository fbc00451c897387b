/*
 * Runs the neutron simulation from parsed command-line values and saves each resulting
 * proton-energy histogram as a text file. One constructor takes a start, end and step series and
 * an output directory for processSeries. The other takes a single energy and an output file for
 * processOnce. Each run builds a Physics from a RangeTable loaded from the range file and the
 * chosen filling, calls generateOnce, and hands the dataset to the shared DatasetFileWriter.
 * Range-table and write failures are printed to standard error instead of being thrown.
 */
package cz.muni.fi.xmravec.bc.prodes;

import java.io.File;
import java.io.IOException;
import java.util.List;

import cz.muni.fi.xmravec1.gui.ScidecHistogramDataset;

public class Batch {

    private int quantity = 0;
    private int pressure = 0;
    private double precision = 0.0;
    private double from = 0.0;
    private double to = 0.0;
    private double step = 0.0;
    /**
     * Single-run neutron energy; the series constructor leaves it at 1.0, and processSeries does
     * not read it.
     */
    private double energy = 1.0;
    private Filling filling = null;
    private File output = null;
    private String outputDir = null;
    private File range = null;
    private Physics physics = null;
    private ScidecHistogramDataset data = null;
    private DatasetFileWriter writer = new DatasetFileWriter();

    /**
     * Series mode: series must hold at least three values, read as start, end and step. A filling
     * of 0 selects EmptyFilling and 1 selects Hydrogen; any other value leaves filling null. The
     * output path must be an existing directory, otherwise IllegalArgumentException is thrown.
     */
    public Batch(int quantity, int pressure, double precision, List<Double> series, int filling, String range, String output) {
        this.quantity = quantity;
        this.precision = precision;
        this.pressure = pressure;
        this.from = series.get(0);
        this.to = series.get(1);
        this.step = series.get(2);
        switch (filling) {
            case 0:
                this.filling = new EmptyFilling();
                break;
            case 1:
                this.filling = new Hydrogen();
                break;
        }
        this.outputDir = output;

        File directory = new File(output);
        if (!directory.isDirectory()) {
            throw new IllegalArgumentException("-output parametr must specify a directory");
        }

        this.range = new File(range);
    }

    public Batch(int quantity, int pressure, double precision, double energy, int filling, String range, String output) {
        this.quantity = quantity;
        this.precision = precision;
        this.pressure = pressure;
        this.energy = energy;
        switch (filling) {
            case 0:
                this.filling = new EmptyFilling();
                break;
            case 1:
                this.filling = new Hydrogen();
                break;
        }
        // Single mode uses the output argument directly as the target file path.
        this.output = new File(output);
        this.range = new File(range);
    }

    public void processOnce() {
        try {
            physics = new Physics(new RangeTable(range), filling);
        } catch (IOException ex) {
            System.err.println("Proton range table error: " + ex.getMessage());
            return;
        }
        data = physics.generateOnce(quantity, energy, pressure, precision);

        try {
            writer.write(output, data, quantity, precision);
        } catch (IOException ex) {
            System.err.println("IO Error: " + ex.getMessage());
        }
    }
    
    public void processSeries(){
        try {
            physics = new Physics(new RangeTable(range), filling);
        } catch (IOException ex) {
            System.err.println("Proton range table error: " + ex.getMessage());
            return;
        }
        
        // Counts the energies with both ends included. For example, from 0.1 to 0.5 with step 0.1
        // gives (500 - 100) / 100 + 1 = 5 runs, counted in the same thousandths as the loop below.
        int repeat = (int)((Math.round(to*1000) - Math.round(from*1000))/Math.floor(step*1000))+1;
        // Step in whole thousandths, floored, so a step of 0.0155 advances the energy by 15.
        double diff = Math.floor(step * 1000);
        double energyN = from*1000;
        for(int i=0; i<repeat; i++){
            
            data = physics.generateOnce(quantity, energyN / 1000, pressure, precision);
            // Names each file by the energy in thousandths; for example, a start of 0.1 with 1000
            // neutrons gives e-100-n-1000.txt.
            output = new File(outputDir,"e-"+ Math.round(energyN)+"-n-"+quantity+".txt");
            try {
                writer.write(output, data, quantity, precision);
                output = null;
            } catch (IOException ex) {
                System.err.println("IO Error: " + ex.getMessage());
            }
            energyN+=diff;
            data = null;
        }
    }
    
    
}
