/*
 * Drives a text-mode run: run() stores the game's round count and asks the interpreter for the
 * first step, passing this object as the StepFinishedCallBack, and stepFinished() prints progress
 * and requests further steps while more than one round remains. After the last round it prints
 * each robot's final score and, if recording is on, writes every recorded action as one letter to
 * the interpreter's record file. The command-line Main sets the recording and results-only
 * switches before calling run().
 */
package cz.muni.fi.fibot.cl;

import cz.muni.fi.fibot.Interpreter;
import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.StepFinishedCallBack;
import cz.muni.fi.fibot.Strategy;

import java.io.FileWriter;
import java.io.IOException;

public class Simulation implements StepFinishedCallBack {

    /**
     * Steps still to report; set from the game's round count in run() and decremented at the end
     * of every stepFinished() call.
     */
    private int rounds;

    /**
     * Interpreter that works with world situation, robots etc.
     */
    private Interpreter interpreter;

    /**
     * from writesRecord determine if we will write the actions during running
     * strategy to the file (if true)
     */
    private boolean writeRecord;
    
    /**
     * Show only score of robots
     */
    private boolean onlyResults;

    public boolean isWriteRecord() {
        return writeRecord;
    }

    public void setWriteRecord(boolean writeRecord) {
        this.writeRecord = writeRecord;
    }

    public Simulation(Interpreter interpreter) {
        this.interpreter = interpreter;
        this.writeRecord = false;
        this.onlyResults = false;
    }

    /**
     * A robot's score is points plus remaining energy, so 5 points and 3 energy print 8.
     */
    public void showScores() {
        System.out.println(Messages.getString("Simulation.scores"));
        System.out.println("------------------------------------");
        for (Robot r : interpreter.getWorld().getRobots()) {
            System.out.println(r.getName() + " = " + (r.getPoints()+r.getEnergy()));
        }
    }
    
    /* (non-Javadoc)
     * @see cz.muni.fi.fibot.StepFinishedCallBack#stepFinished()
     */
    public void stepFinished() {
        if (!onlyResults) {
            // The step number is total rounds minus remaining rounds plus one: with 3 rounds, the
            // first report has rounds at 3 and shows 1.
            System.out.println(Messages.getString("Main.stepFinished") + " " + 
                    (interpreter.getGameLoader().getRounds()-rounds+1) + " ");
            for (Robot r : interpreter.getWorld().getRobots()) {
                // An asterisk at the start of the line marks a robot whose energy has reached 0.
                if (r.getEnergy() == 0) System.out.print("*");
                System.out.println("E:" + r.getEnergy() + " P:" + r.getPoints());
            }
        }
            
        // do not process one more action after finished simulation
        if (rounds > 1) {
            // While doStep returns false it is called again every 100 ms; an interrupt during the
            // sleep is ignored and the loop keeps trying.
            while (!interpreter.doStep(this)) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {                }
            }
        }
        else {
            // With one round or fewer left no further step is requested, so this branch ends the
            // run.
            showScores();
            // write recorded actions to the file
            if (writeRecord) {
                try {
                    FileWriter writer;
                    writer = new FileWriter(interpreter.getRecordFile());
                    Strategy.BotAction a;
                    char ch;
                    // Each action becomes one character with no separator: LEFT l, RIGHT r, SHOOT
                    // h, REST s, RECHARGE c, STEP p, TAKE t, and any other value n.
                    for (Strategy.BotAction action : interpreter.getRecordedActions()) {
                        a = action;
                        if (a == Strategy.BotAction.LEFT) {
                            ch = 'l';
                        } else if (a == Strategy.BotAction.RIGHT) {
                            ch = 'r';
                        } else if (a == Strategy.BotAction.SHOOT) {
                            ch = 'h';
                        } else if (a == Strategy.BotAction.REST) {
                            ch = 's';
                        } else if (a == Strategy.BotAction.RECHARGE) {
                            ch = 'c';
                        } else if (a == Strategy.BotAction.STEP) {
                            ch = 'p';
                        } else if (a == Strategy.BotAction.TAKE) {
                            ch = 't';
                        } else {
                            ch = 'n';
                        }
                        writer.write(ch);
                    }
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        rounds--;
    }

    /**
     * Start processing all rounds
     */
    public void run() {
        // start processing
        rounds = interpreter.getGameLoader().getRounds();
        // Only the first step is requested here; later ones are requested from stepFinished().
        interpreter.doStep(this);
    }

    public boolean isOnlyResults() {
        return onlyResults;
    }

    public void setOnlyResults(boolean onlyResults) {
        this.onlyResults = onlyResults;
    }

}
