/*
 * Runs one simulation per neutron energy in parallel and writes each result to its own file.
 * execute steps from the start energy up to, but not including, the end energy by precision,
 * queues one ScidecThread per value on a fixed pool, then blocks until every task finishes. Each
 * task builds its own Physics, generates a histogram, applies the material's Resolution and writes
 * it out. An optional panel registered through callMe gets its buttons re-enabled when the run
 * ends.
 */
package cz.muni.fi.xmravec1.dp.run;

import com.Ostermiller.util.SignificantFigures;

import cz.muni.fi.xmravec1.dp.api.ConfigData;
import cz.muni.fi.xmravec1.dp.api.DatasetFileWriter;
import cz.muni.fi.xmravec1.dp.api.Physics;
import cz.muni.fi.xmravec1.dp.api.Resolution;
import cz.muni.fi.xmravec1.dp.interactions.ActiveInteractions;
import cz.muni.fi.xmravec1.dp.interfaces.Geometry;
import cz.muni.fi.xmravec1.gui.MyJPanel;
import cz.muni.fi.xmravec1.gui.ScidecHistogramDataset;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.math3.util.Precision;

public class ThreadManager{
    
    private Settings settings;
    private MyJPanel mjp = null;

    public void execute(ConfigData configData, ActiveInteractions activeInteractions, Settings settings){
        this.settings = settings;
        // Leaves one core free, with a floor of one thread on single-core machines.
        int availableProcessors = Runtime.getRuntime().availableProcessors()-1;
        if(availableProcessors < 1) availableProcessors = 1;

        // creates block of threads
        BlockingQueue<Runnable> queue = new ArrayBlockingQueue<>((int)Math.round(settings.getEndEnergy()/settings.getPrecision()));
        // The queue holds endEnergy / precision tasks, e.g. 20 / 0.01 = 2000. Core and maximum
        // pool sizes are equal, so a task submitted while every thread is busy and the queue is
        // full is rejected; this bound must cover the number of energies.
        ExecutorService threadPool = new ThreadPoolExecutor(availableProcessors, availableProcessors,
				0L, TimeUnit.MILLISECONDS, queue);
        ScidecThread task;

        // Energy grows by repeated floating-point addition, so values drift slightly from exact
        // multiples of precision; the file name rounds them back.
        for (double currentEnergy = settings.getEnergy(); currentEnergy < settings.getEndEnergy();
                currentEnergy = currentEnergy + settings.getPrecision()){
            task = new ScidecThread(configData,activeInteractions, currentEnergy);
            threadPool.submit(task);
        }
        
        // shutdown accepts no new tasks but lets queued ones run; awaitTermination with
        // Long.MAX_VALUE nanoseconds then waits practically without limit.
        threadPool.shutdown();

        try {
            threadPool.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
            // The panel is cleared after use, so each run needs its own callMe to get its buttons
            // re-enabled.
            if(mjp!=null){
                mjp.enableButtons(true);
                mjp = null;
            }
        } catch (InterruptedException e) {
        }
    }
    
    private class ScidecThread implements Runnable{
        private final ActiveInteractions activeInteractions;
        private final double energy;
        private final ConfigData configData;

        public ScidecThread(ConfigData configData, ActiveInteractions activeInteractions, double energy) {
            this.activeInteractions = activeInteractions;
            this.energy = energy;
            this.configData = configData;
        }

        @Override
        public void run() {
            Physics physics = new Physics(configData,activeInteractions);
            
            SignificantFigures sf = new SignificantFigures(settings.getPrecision());
            // SignificantFigures gives the power of ten of the last digit of precision, e.g. -2
            // for 0.01, so an energy of 1.0299999 becomes "1.03".
            String energyRounded = String.valueOf(Precision.round(energy, Math.abs(sf.getLSD())));  // precision round for energy to its string
            String path = settings.getPath();
            String absoluteFilePath;
            // check name of the file, if doesn't contain suffix, add at the end
            if(path.indexOf(".txt") == -1){
                // With energy 1.03, "out" becomes "outE1.03.txt" and "./output.txt" becomes
                // "./outputE1.03.txt"; any text after the first ".txt" is dropped.
                absoluteFilePath = path + "E" + energyRounded + ".txt";
            }
            else{
                absoluteFilePath = path.substring(0, path.indexOf(".txt")) + "E" + energyRounded + ".txt";
            }

            Geometry geo = settings.getGeometry(); 

            // takes Histogramdataset of generated energy
            ScidecHistogramDataset transform = physics.generateOneEnergy(settings.getQuantity(), energy, settings.getPrecision(), geo, settings.getMaxInteractions(), settings.getAngle(), settings.getAngleStep());
            // creates resolution with particular material from settings
            Resolution resolution = new Resolution(settings.getMaterial());
            // creates new ScidecHistogramDataset with resolution
            ScidecHistogramDataset data = resolution.transform2(transform);
            writeFile(absoluteFilePath, energy, data, settings.getQuantity(), settings.getPrecision());
        }
        
        /**
         * Writes ScidecHistogramDataset to output file
         *
         * @param path path of saving file
         * @param energy incoming neutrons energy
         * @param data
         * @param number number of generated neutrons
         * @param precision bin width
         */
        protected void writeFile(String path, double energy, ScidecHistogramDataset data, int number, double precision){
            File f = new File(path);
            DatasetFileWriter writer = new DatasetFileWriter();
            try {
                // A write failure is only logged, so the task ends normally and the other energies
                // still get their files.
                writer.write(f, data, number, precision);
            } catch (IOException ex) {
                Logger.getLogger(ThreadManager.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
    /**
     * Must be called before or during execute for the panel to be re-enabled at the end.
     */
    public void callMe(MyJPanel mjp){
        this.mjp = mjp;
    }
}
