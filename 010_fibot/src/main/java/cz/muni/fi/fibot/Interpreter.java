package cz.muni.fi.fibot;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The class that takes care of game logic.
 *
 */
public class Interpreter {

    /**
     * Real timeout value.
     */
    private final static int timeout = 5000;
    /**
     * Extended value for already timed out strategies.
     */
    private final static int extendedTimeout = 500;
    /**
     * Name of the file where the world configuration is stored.
     */
    private String worldFile;
    /**
     * Name of the file where the strategies configuration is stored.
     */
    private String gameFile;
    /**
     * Timer, that is used to timeout strategies.
     */
    private Timer timer;
    /**
     * The world which is loaded by the game loader.
     */
    private World world;
    /**
     * The world which contains information about original configuration of an world.
     */
    private World originalWorld;
    /**
     * Round number.
     */
    private int round;
    /**
     * A game loader.
     */
    private GameLoader gameLoader;
    /**
     * The object to handle communication between interpreter and GUI/CLI.
     */
    private StepFinishedCallBack callback;
    /**
     * Thread object which is used to start interpreter in a new Thread.
     */
    private Thread runningThread;
    /**
     * State of interpreter. Used to find out whether it is possible to do step or not.
     */
    private boolean available;
    /**
     * Robot/Strategy, which is being evaluated, can be {@code null}.
     */
    private Robot evaluatedRobot;
    /**
     * Queue that buffers Robots that should be processed.
     */
    private Queue<Robot> processQueue;
    /**
     * Queue that buffers Robots that have been already processed. These Robots
     * should take part in transcation phase.
     */
    private Queue<Robot> finishedQueue;
    /**
     * Flag for recording a replay.
     */
    public static final int RECORD = 1;
    /**
     * Flag for replaying a replay record file.
     */
    public static final int REPLAY = 2;
    /**
     * Contains set flags.
     */
    private int flags;
    /**
     * Record file for replay.
     */
    private String recordFile;
    /**
     * Queue of recorded BotActions.
     */
    private Queue<Strategy.BotAction> recordedActions;

    /**
     * Task which terminates taking to long strategies.
     */
    class TerminateTask extends TimerTask {

        /**
         * Robot which is being computed in current cycle.
         */
        private Robot robot;
        /**
         * Used to detect correct workflow of the interpreter.
         */
        private boolean finished;

        /**
         * Constructor that takes one Robot and sets finished flag to false.
         *
         * @param robot Passes the robot which is being timed.
         */
        public TerminateTask(Robot robot) {
            this.robot = robot;
            finished = false;
        }

        /**
         * Sets the strategy's decide method status to correctly finished.
         */
        public void setFinished() {
            finished = true;
        }

        @Override
        public void run() {
            try {
                timer.cancel();
            } catch (Exception e) {
            }
            if (!finished && robot == evaluatedRobot) {
                if (robot.getTimeout()) {
                    Thread t = new Thread() {
                        @Override
                        public void run() {
                            processRobots(robot);
                        }
                    };
                    t.start();
                } else {
                    timer = new Timer();
                    if (evaluatedRobot != null) {
                        robot.setTimeout(true);
                        timer.schedule(new TerminateTask(robot), extendedTimeout);
                    }
                }
            }
        }
    }

    /**
     * A constructor.
     *
     * @param worldFile Name of world file.
     * @param gameFile Name of strategies file.
     * @param recordFile Name of replay record file.
     * @param flags Flags of the interpreter (RECORD, REPLAY).
     */
    public Interpreter(String worldFile, String gameFile, String recordFile, int flags) {
        this.worldFile = worldFile;
        this.gameFile = gameFile;
        this.processQueue = new LinkedBlockingQueue<Robot>();
        this.finishedQueue = new LinkedBlockingQueue<Robot>();
        this.recordedActions = new LinkedBlockingQueue<Strategy.BotAction>();
        this.runningThread = null;
        this.available = true;
        this.evaluatedRobot = null;
        this.recordFile = recordFile;
        this.flags = flags;
    }

    /**
     * Inits all engine variables and reloads saved world and strategies.
     */
    public void initialize()
    throws IOException, FileNotFoundException,
    ClassNotFoundException, InstantiationException, IllegalAccessException {
        if (gameLoader == null || gameLoader.getWorldFileName() != worldFile) {
            gameLoader = new GameLoader(worldFile);
        }
        world = gameLoader.loadWorld();
        round = gameLoader.getRounds();
        if ((flags & REPLAY) == REPLAY) {
            gameLoader.loadStrategies(gameFile, world.getRobots(), true);
            recordedActions = gameLoader.loadRecordFile(recordFile);
            Iterator<Strategy.BotAction> it = recordedActions.iterator();
            for (Robot robot : world.getRobots()) {
                ReplayerStrategy replayerStrategy = new ReplayerStrategy();
                replayerStrategy.setActionsIterator(it);
                robot.setStrategy(replayerStrategy);
            }
        } else {
            gameLoader.loadStrategies(gameFile, world.getRobots(), false);
        }
        originalWorld = (World)world.clone();
    }

    /**
     * Reloads original world with robots positions etc.
     */
    public void reload() {
        world = originalWorld;
        round = gameLoader.getRounds();
        originalWorld = (World)world.clone();

        if ((flags & REPLAY) == REPLAY) {
            Iterator<Strategy.BotAction> it = recordedActions.iterator();
            for (Robot robot : world.getRobots()) {
                ReplayerStrategy replayerStrategy = new ReplayerStrategy();
                replayerStrategy.setActionsIterator(it);
                robot.setStrategy(replayerStrategy);
            }
            return;
        }
    }

    /**
     * Evaluates the current robot's strategy in a new thread.
     */
    private void evaluateRobot() {
        runningThread = new Thread() {
            @Override
            public void run() {
                //Sets the strategy timer
                timer = new Timer();
                //Schedule strategy termination task
                TerminateTask task = new TerminateTask(evaluatedRobot);
                timer.schedule(task, timeout);
                //Get pending action from decide method of strategy
                Strategy.BotAction action = evaluatedRobot.getStrategy().decide();
                task.setFinished();
                //Set pending action to the bot
                evaluatedRobot.setPendingAction(action);
                try {
                    timer.cancel();
                } catch (Exception e) {
                }
                //Process another Robot
                processRobots(null);
            }
        };
        runningThread.start();
    }

    /**
     * Process the next robot if available.
     *
     * @param caller Robot that timed out, {@code null} if usual workflow.
     */
    private synchronized void processRobots(Robot caller) {
        //Are we correcting an already timed out strategy?
        if (evaluatedRobot != null) {
            if (caller != null && !finishedQueue.contains(caller)) {
                //Yes - a compute-thread stop.
                if (runningThread != null) {
                    runningThread.stop();
                }
            } else {
                //Add it to the finished bots.
                finishedQueue.add(evaluatedRobot);
            }
            evaluatedRobot = null;
        }
        if (processQueue.isEmpty()) {
            available = true;
            resolveConflicts();
        } else {
            evaluatedRobot = processQueue.remove();
            evaluateRobot();
        }

        available = evaluatedRobot == null;
    }

    /**
     * Resolves conflicts between Robots and updates the state of the world.
     */
    private void resolveConflicts() {
        boolean clean = false;

        //All the actions are done from the first to the last. Proper order.
        for (Robot robot : world.getRobots()) {
            //If recording, add action to record buffer
            if ((flags & RECORD) == RECORD) {
                if (robot.getPendingAction() == null) {
                    recordedActions.add(Strategy.BotAction.NOTHING);
                } else {
                    recordedActions.add(robot.getPendingAction());
                }
            }
            //Add an action to robot's action buffer. It will be resolved later.
            //The robot drains its energy due to the action he wants to do.
            try {
                robot.doAction();
            } catch (NotEnoughEnergyException e) {
                finishedQueue.remove(robot);
            }

        }
        //Here comes the ugly part - first, we have to do actions, that are not stepping/moving the robots
        for (Robot robot : finishedQueue) {
            if (robot.getPendingAction() == Strategy.BotAction.SHOOT) {
                robot.shoot();
                finishedQueue.remove(robot);
            }
        }

        for (Robot robot : world.getRobots()) {
            robot.commit();
        }
        //The other part is more annoying, because it may involve collisions
        for (Robot robot : finishedQueue) {
            if (robot.getPendingAction() == Strategy.BotAction.STEP) {
                robot.doStep();
            }
        }
        //We need to resolve error situations.
        //in current algorithm, if there is some unrevertable collision, it will be left in this change
        while (!clean) {
            clean = true;
            for (Robot robot : finishedQueue) {
                for (Robot robot2 : world.getRobots()) {
                    if (robot != robot2 && !robot.getReverted()) {
                        // We have to detect 3 cases
                        // The robots are on the same place
                        if ((robot.getPositionX() == robot2.getPositionX() && robot.getPositionY() == robot2.getPositionY())
                                //The robots switch places horizontally
                                || ((robot.getPositionX() == robot2.getLastX() && robot.getLastX() == robot2.getPositionX()) && (robot.getPositionY() == robot2.getPositionY()))
                                //The robots switch places vertically
                                || ((robot.getPositionY() == robot2.getLastY() && robot2.getPositionY() == robot.getLastY()) && (robot.getPositionX() == robot2.getPositionX()))) {
                            //both have to be reverted
                            robot.revert();
                            robot2.revert();
                            clean = false;
                        }
                    }
                }
            }
            //Commit the reverted positions.
            for (Robot robot : world.getRobots()) {
                robot.commit();
            }
        }
        //The remaining actions that do not move the robots.
        for (Robot robot : finishedQueue) {
            if (robot.getPendingAction() == Strategy.BotAction.LEFT) {
                robot.turnLeft();
            } else if (robot.getPendingAction() == Strategy.BotAction.RIGHT) {
                robot.turnRight();
            } else if (robot.getPendingAction() == Strategy.BotAction.TAKE) {
                robot.take();
            } else if (robot.getPendingAction() == Strategy.BotAction.REST) {
                robot.rest();
            } else if (robot.getPendingAction() == Strategy.BotAction.RECHARGE) {
                robot.recharge();
            }
            finishedQueue.remove(robot);
        }
        //final commitment to make these changes valid.
        for (Robot robot : world.getRobots()) {
            robot.commit();
        }
        round--;
        world.setRound(gameLoader.getRounds() - round);
        if (callback != null) {
            callback.stepFinished();
        }
    }

    /**
     * Runs one round of the game.
     *
     * @return Returns true if the round have been simulated (interpreter was not busy).
     */
    public synchronized boolean doStep(StepFinishedCallBack callback) {
        if (available) {
            available = false;
            this.callback = callback;
            processQueue.clear();
            finishedQueue.clear();
            for (Robot r : world.getRobots()) {
                r.setTimeout(false);
                processQueue.add(r);
            }
            processRobots(null);
            return true;
        }
        return false;
    }

    public String getGameFile() {
        return gameFile;
    }

    public void setGameFile(String gameFile) {
        this.gameFile = gameFile;
    }

    public String getWorldFile() {
        return worldFile;
    }

    public void setWorldFile(String worldFile) {
        this.worldFile = worldFile;
    }

    public World getWorld() {
        return world;
    }

    public GameLoader getGameLoader() {
        return gameLoader;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public Queue<Strategy.BotAction> getRecordedActions() {
        return recordedActions;
    }

    public String getRecordFile() {
        return recordFile;
    }
}
