/*
 * Builds a game from text files: loadWorld reads a one-line parameter header into a new World and
 * this loader's counters, then an energy line and the map rows, creating a Robot for each robot
 * letter. loadStrategies then pairs robots, in the order they were found on the map, with class
 * names read line by line from a strategies file, loading each class through its own
 * FIBotClassLoader. loadRecordFile turns a replay file into a queue of actions. getRounds and
 * getStrategiesCount return values set by the last loadWorld call and stay 0 until then.
 */
package cz.muni.fi.fibot;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Class in charge of reading the input from files
 *
 */
public class GameLoader {

    /**
     * Buffers name of the last loaded file.
     */
    private String worldFileName;
    /**
     * Default constructor.
     */
    private GameLoader() {
    }
    /**
     * Count of strategies.
     */
    private int strategiesCount = 0;
    /**
     * Number of rounds
     */
    private int rounds = 0;

    /**
     * Constructor with specified file name.
     *
     * @param fileName Name of the file to load.
     */
    protected GameLoader(String fileName) {
        this();
        this.worldFileName = fileName;
    }

    /**
     * Mutator.
     *
     * @param worldFileName Name of game file.
     */
    protected void setWorldFileName(String worldFileName) {
        this.worldFileName = worldFileName;
    }

    /**
     * Accessor.
     *
     * @return Name of world file.
     */
    protected String getWorldFileName() {
        return worldFileName;
    }

    /**
     * Reads the parameters part of the world file.
     */
    private void readParameters(World world, LineNumberReader reader) throws IOException {
        char currentCharacter = 0;
        String line = "";
        //Buffers characters to convert number to int
        String numBuffer = "";

        // All parameters must be on this single first line; later lines belong to the map part.
        line = reader.readLine();
        for (int i = 0; i < line.length(); i++) {
            currentCharacter = line.charAt(i);
            if (currentCharacter == ';') {
                continue;
            }
            // Digits accumulate until a key letter appears, and the letter then takes the buffered
            // number, so the number comes before its key: "100M;5R;10X;8Y;2P;50K" gives max energy
            // 100, rest energy 5, a 10 by 8 map, 2 strategies and 50 rounds. A letter with no
            // digits before it makes parseInt("") throw NumberFormatException, and digits left at
            // the end of the line are ignored.
            if ((currentCharacter >= '0') && (currentCharacter <= '9')) {
                numBuffer += currentCharacter;
            } else {
                // Upper-casing makes the key letters case-insensitive.
                switch (String.valueOf(currentCharacter).toUpperCase().charAt(0)) {
                    case 'M': {
                        world.setMaxRobotEnergy(Integer.parseInt(numBuffer));
                        break;
                    }
                    case 'R': {
                        world.setRestRobotEnergy(Integer.parseInt(numBuffer));
                        break;
                    }
                    case 'X': {
                        world.setDimensionX(Integer.parseInt(numBuffer));
                        break;
                    }
                    case 'Y': {
                        world.setDimensionY(Integer.parseInt(numBuffer));
                        break;
                    }
                    case 'P': {
                        strategiesCount = Integer.parseInt(numBuffer);
                        break;
                    }
                    case 'K': {
                        rounds = Integer.parseInt(numBuffer);
                        world.setRoundsCount(rounds);
                        break;
                    }
                    default: {
                        throw new java.lang.UnsupportedOperationException("Invalid character in parameters part: '"
                                                                          + currentCharacter + "'");
                    }
                }
                // Clearing here keeps each number bound only to the next key letter.
                numBuffer = "";
            }
        }
    }

    /**
     * Reads second part of the file.
     *
     * @param reader Input line reader.
     * @return Read matrix.
     */
    private int[][] readWorldMap(World world, LineNumberReader reader) throws IOException {
        // Indexed [x][y] and sized from the X and Y parameters, so readParameters must already
        // have run on the same reader.
        int[][] gameMap = new int[world.getDimensionX()][world.getDimensionY()];

        int x = 0;
        int y = 0;
        char currentCharacter = 0;
        String line = "";
        List<Robot> robots = new ArrayList<Robot>();
        Robot robot;
        //Buffers characters to convert number to int
        String numBuffer = "";
        Queue<Integer> energies = new LinkedBlockingQueue<Integer>();

        //Set the robots so that they can easily be found with their coordinates.
        world.setRobots(robots);

        // The second line lists comma-separated energies, one per 'G' cell, used in the order the
        // map is scanned: row by row, left to right.
        line = reader.readLine();
        for (int i = 0; i < line.length(); i++) {
            currentCharacter = line.charAt(i);
            if (currentCharacter != ',') {
                // Each character is turned into its digit value and appended as text, so "12,7"
                // yields 12 and then 7.
                numBuffer = numBuffer + (currentCharacter - '0');
            } else {
                // Integer.decode reads a leading 0 as octal and a leading 0x or # as hexadecimal,
                // so "010" becomes 8.
                energies.add(Integer.decode(numBuffer));
                numBuffer = "";
            }
        }
        // The last value has no trailing comma, so it is added once the line has been read.
        if (numBuffer.length() != 0) {
            energies.add(Integer.decode(numBuffer));
        }

        // A new line is read at the start of each row; x wraps to 0 after dimensionX cells and y
        // then moves on, so exactly Y rows are read and characters past column X are ignored.
        while (y != world.getDimensionY()) {
            if (x == 0) {
                line = reader.readLine();
            }
            // Each row must have at least X characters, otherwise charAt throws
            // StringIndexOutOfBoundsException.
            currentCharacter = line.toUpperCase().charAt(x);

            //Easier to read and/or understand as a big switch.
            if ((currentCharacter == 'U') || (currentCharacter == 'D') || (currentCharacter == 'L') || (currentCharacter == 'R')) {
                robot = null;
                switch (currentCharacter) {
                    case 'U': {
                        robot = new Robot(Robot.Direction.UP, x, y, world);
                        break;
                    }
                    case 'D': {
                        robot = new Robot(Robot.Direction.DOWN, x, y, world);
                        break;
                    }
                    case 'L': {
                        robot = new Robot(Robot.Direction.LEFT, x, y, world);
                        break;
                    }
                    case 'R': {
                        robot = new Robot(Robot.Direction.RIGHT, x, y, world);
                        break;
                    }
                    default: {
                        break;
                    }
                }
                robots.add(robot);
            } else {
                switch (currentCharacter) {
                    case '#': {
                        gameMap[x][y] = 1;
                        break;
                    }
                    case '.': {
                        gameMap[x][y] = 0;
                        break;
                    }
                    case 'G': {
                        // An energy cell stores its energy times 256, so an energy of 3 becomes
                        // 768; if the energy line has too few values, poll returns null and
                        // unboxing it throws NullPointerException.
                        gameMap[x][y] = 256 * energies.poll();
                        break;
                    }
                    case 'B': {
                        gameMap[x][y] = 2;
                        break;
                    }
                    default: {
                        throw new java.lang.UnsupportedOperationException("Invalid character in world map part: '"
                                                                          + currentCharacter + "'");
                    }
                }
            }
            x++;
            if (x == world.getDimensionX()) {
                y++;
                x = 0;
            }
        }
        return gameMap;
    }

    /**
     * Finds out the package of provided class name.
     *
     * @param className Provided class name.
     * @return Package of provided class name.
     */
    public static String getClassNamePrefix(String className) {
        // Keeps everything up to and including the last dot: "a.b.Bot" gives "a.b.", and a name
        // without a dot gives "".
        String[] parts = className.split("\\.");
        StringBuilder prefix = new StringBuilder();
        for (int i = 0; i < parts.length - 1; i++) {
            prefix.append(parts[i]);
            prefix.append(".");
        }
        return prefix.toString();
    }

    /**
     * Loads strategies from file.
     *
     * @param robots List of bots/strategies.
     * @param onlyNames Set the strategy names of specific bots.
     * @throws FileNotFoundException Cannot find strategies file.
     * @throws IOException Cannot read strategies file.
     * @throws ClassNotFoundException Cannot find strategy class.
     * @throws IllegalAccessException Cannot access specified strategy class.
     * @throws InstantiationException Cannot instantiate strategy class.
     */
    protected void loadStrategies(String strategiesFileName, List<Robot> robots, boolean onlyNames)
    throws FileNotFoundException, IOException,
    ClassNotFoundException, IllegalAccessException,
    InstantiationException {
        LineNumberReader reader = new LineNumberReader(new FileReader(strategiesFileName));
        try {
            int i = 0;
            for (Robot robot : robots) {
                // Ids follow the robot list order starting at 0, and each robot takes the next
                // line of the strategies file as its class name.
                robot.setId(i++);
                String className = reader.readLine();
                // A fresh loader per robot admits only classes in the same package as that robot's
                // strategy class.
                FIBotClassLoader classLoader = new FIBotClassLoader(getClassNamePrefix(className));
                Class strategy = classLoader.loadClass(className);
                // With onlyNames set, as in replay mode, the class is still loaded and checked but
                // not instantiated, leaving the caller to attach its own strategy.
                if (!onlyNames) {
                    robot.setStrategy((Strategy) strategy.newInstance());
                }
                // The stored name drops the package prefix, so "a.b.Bot" is shown as "Bot".
                robot.setStrategyName(strategy.getName().substring(getClassNamePrefix(className).length()));
            }
            // Initialization runs in a second pass, only after every robot has been given its
            // strategy.
            for (Robot robot : robots) {
                if (!onlyNames) {
                    robot.initializeStrategy();
                }
            }
        } finally {
            reader.close();
        }
    }

    /**
     * Loads replay record file.
     *
     * @param fileName Name of replay record file.
     * @return Queue of read BotActions.
     */
    protected Queue<Strategy.BotAction> loadRecordFile(String fileName)
    throws FileNotFoundException, IOException {
        Queue<Strategy.BotAction> actions = new LinkedBlockingQueue<Strategy.BotAction>();
        FileReader reader = new FileReader(fileName);
        int ch;
        try {

            // Each character is one action in file order; any character outside r, l, t, h, p, s,
            // c and n, a line break included, throws UnsupportedOperationException. Interpreter
            // records one action per robot per round in robot order, and its replay strategies
            // share a single iterator over this queue, so the file is consumed in that same order.
            while ((ch = reader.read()) != -1) {
                switch (ch) {
                    case 'r':
                        actions.add(Strategy.BotAction.RIGHT);
                        break;
                    case 'l':
                        actions.add(Strategy.BotAction.LEFT);
                        break;
                    case 't':
                        actions.add(Strategy.BotAction.TAKE);
                        break;
                    case 'h':
                        actions.add(Strategy.BotAction.SHOOT);
                        break;
                    case 'p':
                        actions.add(Strategy.BotAction.STEP);
                        break;
                    case 's':
                        actions.add(Strategy.BotAction.REST);
                        break;
                    case 'c':
                        actions.add(Strategy.BotAction.RECHARGE);
                        break;
                    case 'n':
                        actions.add(Strategy.BotAction.NOTHING);
                        break;
                    default:
                        throw new java.lang.UnsupportedOperationException("Invalid character found");
                }
            }
        } finally {
            reader.close();
        }

        return actions;
    }

    /**
     * Loads a world from file.
     *
     * @return Loaded world.
     */
    protected World loadWorld() throws FileNotFoundException, IOException {
        World world = new World();
        // The reader is closed in the finally block even when parsing throws.
        LineNumberReader reader = new LineNumberReader(new FileReader(worldFileName));
        try {
            // The parameters must be read first, because readWorldMap sizes the map from the
            // dimensions they set.
            readParameters(world, reader);
            world.setGameMap(readWorldMap(world, reader));
        } finally {
            reader.close();
        }
        return world;
    }

    /**
     * Interpreter uses this value to reset its round counter on initialize and reload.
     */
    public int getRounds() {
        return rounds;
    }

    /**
     * Taken from the P parameter; it is not compared here with the number of robots on the map.
     */
    public int getStrategiesCount() {
        return strategiesCount;
    }
}
