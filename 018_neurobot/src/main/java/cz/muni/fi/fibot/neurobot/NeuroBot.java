/*
 * Chooses one action per round for a robot on a grid: it recharges or takes on the spot when
 * standing on a battery or gold, and otherwise runs a turn-aware shortest-path search from its own
 * cell and from every other robot's cell. Each search fills a TreeSet of PathInfo targets and a
 * map of summed value per first action. decide() then picks the gold with the best value per cost
 * that no opponent reaches in fewer or equal moves, falls back to the nearest battery, and finally
 * scans lines of sight for robots to shoot or turn toward. setWorld must run before initialize,
 * which sizes the per-opponent arrays from the robot count; Element keys are computed from wWidth
 * at construction.
 */
package cz.muni.fi.fibot.neurobot;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;
import cz.muni.fi.fibot.World;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.TreeSet;

public class NeuroBot implements Strategy
{

    /**
     * Cell content codes returned by getContent and stored in PathInfo.content.
     */
    protected static final int FREE = 0x0;
    protected static final int WALL = 0x1;
    protected static final int BOT = 0x2;
    protected static final int BATT = 0x3;
    protected static final int GOLD = 0x4;

    /**
     * Readable name for a content code, used by PathInfo.toString; codes outside FREE..GOLD yield
     * "unknown".
     */
    public static String contentToString(int content)
    {
        switch (content)
        {
            case FREE:
                return "free";
            case WALL:
                return "wall";
            case BOT:
                return "bot";
            case BATT:
                return "battery";
            case GOLD:
                return "gold";
        }
        return "unknown";
    }

    /**
     * Maps an index into DIRECTIONS to the heading whose offset it holds, so toDirection(i) and
     * DIRECTIONS[i] describe the same move; any index outside 0..3 yields LEFT.
     */
    protected static Robot.Direction toDirection(int index)
    {
        switch (index)
        {
            case 0:
                return Robot.Direction.LEFT;
            case 1:
                return Robot.Direction.UP;
            case 2:
                return Robot.Direction.RIGHT;
            case 3:
                return Robot.Direction.DOWN;
            default:
                return Robot.Direction.LEFT;
        }
    }
    /**
     * Unit offsets {dx, dy} in clockwise order LEFT, UP, RIGHT, DOWN, with y growing downward (UP
     * is dy = -1); adding 1 to an index turns right and adding 3 turns left, which findVictim
     * relies on.
     */
    protected static final int[][] DIRECTIONS =
    {
        {
            -1, 0
        },
        {
            0, -1
        },
        {
            1, 0
        },
        {
            0, 1
        }
    };

    /**
     * Grid cell whose identity is the linear index y * wWidth + x, computed once in the
     * constructor; equals, hashCode and compareTo all use that index, so changing x or y
     * afterwards does not change how the cell is matched in sets or ordered.
     */
    class Element implements Comparable
    {

        public int x;
        public int y;
        public int hashCode;

        public Element(int x, int y)
        {
            this.x = x;
            this.y = y;
            this.hashCode = y * wWidth + x;
        }

        public Element(Element element)
        {
            x = element.x;
            y = element.y;
            hashCode = element.hashCode;
        }

        protected boolean testOffsetTo(Element element, int[] offset)
        {
            return offset[0] == (element.x - x) && offset[1] == (element.y - y);
        }

        /**
         * Finds the DIRECTIONS entry equal to the offset from this cell to the given one and
         * returns its heading; e.g. from [3:4] to [3:3] the offset {0,-1} matches index 1, giving
         * UP. Throws IllegalArgumentException unless the cells are orthogonal neighbours.
         */
        public Robot.Direction directionTo(Element element)
        {
            int index = 0;
            for (; index < 4 && !testOffsetTo(element, DIRECTIONS[index]); ++index)
            {
            }
            if (index == 4)
            {
                throw new IllegalArgumentException("Elements don't coincide");
            }

            return (toDirection(index));
        }

        @Override
        public int hashCode()
        {
            return hashCode;
        }

        @Override
        public boolean equals(Object o)
        {
            // Non-Element objects fall back to identity equality; any two Elements, PathElements
            // included, are equal when their cell indices match.
            if (o instanceof Element == false)
            {
                return super.equals(o);
            }
            return hashCode == ((Element) o).hashCode;
        }

        @Override
        public int compareTo(Object o)
        {
            // Orders by cell index, that is row by row, then by column.
            return hashCode - ((Element) o).hashCode;
        }

        @Override
        public String toString()
        {
            return "[" + Integer.toString(x) + ":" + Integer.toString(y) + "]";
        }
    }

    /**
     * Search node: distance is the accumulated cost in steps and quarter turns, direction the
     * heading after arriving, and previousElement the node it was reached from, forming a chain
     * back to the search root.
     */
    class PathElement extends Element
    {

        public int distance;
        public Robot.Direction direction;
        public PathElement previousElement;

        public PathElement(int x, int y, int distance, Robot.Direction direction, PathElement previousElement)
        {
            super(x, y);
            this.distance = distance;
            this.direction = direction;
            this.previousElement = previousElement;
        }

        public PathElement(Element element, int distance, Robot.Direction direction, PathElement previousElement)
        {
            super(element);
            this.distance = distance;
            this.direction = direction;
            this.previousElement = previousElement;
        }

        public PathElement(PathElement element)
        {
            super(element);
            this.distance = element.distance;
            this.direction = element.direction;
            this.previousElement = element.previousElement;
        }

        @Override
        public int compareTo(Object o)
        {
            if (o instanceof PathElement == false)
            {
                return super.compareTo(o);
            }
            // Orders nodes by path cost so the PriorityQueue in calculatePaths pops the cheapest
            // first; against a plain Element it compares cell indices instead.
            return distance - ((PathElement) o).distance;
        }
    }

    /**
     * A reachable gold or battery target found by calculatePaths, holding its score, path cost and
     * the first action toward it.
     */
    class PathInfo implements Comparable
    {

        public double value;
        public int content;
        public Element position;
        public int distance;
        public Strategy.BotAction action;

        public PathInfo(double value, int content, Element position, int distance, Strategy.BotAction action)
        {
            this.value = value;
            this.content = content;
            this.position = position;
            this.distance = distance;
            this.action = action;
        }

        @Override
        public String toString()
        {
            return position + " "+contentToString(content) + ", value: " + value + ", distance: " + distance + ", action: " + action;
        }

        @Override
        public int compareTo(Object o)
        {
            PathInfo info = (PathInfo) o;
            // Sorts ascending by value, ties broken by cell index, so a TreeSet keeps one entry
            // per value and cell, and iterating paths visits the lowest value first.
            return value == info.value ? position.compareTo(info.position) : value < info.value ? -1 : 1;
        }

        @Override
        public boolean equals(Object o)
        {
            PathInfo info = (PathInfo) o;
            return value == info.value ? position.equals(info.position) : false;
        }
    }

    private World world;
    private Robot robot;
    private int wWidth;
    private int wHeight;
    private int maxEnergy;
    /**
     * This robot's search results, rebuilt by calculatePaths in each decide().
     */
    private Set<PathInfo> paths = new TreeSet<PathInfo>();
    private Map<Strategy.BotAction, Double> actions = new HashMap<Strategy.BotAction, Double>();
    /**
     * One set and one action map per opponent, indexed in the order other robots appear in
     * world.getRobots(); allocated in initialize.
     */
    private Set<PathInfo>[] other_paths;
    private Map<Strategy.BotAction, Double>[] other_actions;
    /**
     * Its x and y are refreshed at the start of each decide().
     */
    private Element currentPos = new Element(-1, -1);
    private Robot.Direction currentDirection;
    private int currentEnergy;
    /**
     * Both multipliers are recomputed each round from current energy; batteryPowerMultiplier
     * scales battery scores in introducePath.
     */
    private double treasureValueMultiplier;
    private double batteryPowerMultiplier;
    private int mapTreasure;
    private int moves;
    private int numRobots;

    /**
     * Caches grid size and the energy ceiling; Element cell indices read wWidth, so this must
     * precede building the Elements that are compared.
     */
    public void setWorld(World world)
    {

        this.world = world;
        wWidth = world.getDimensionX();
        wHeight = world.getDimensionY();
        maxEnergy = world.getMaxRobotEnergy();


    }

    public void setRobot(Robot robot)
    {

        this.robot = robot;
    }

    /**
     * Allocates one search set and action map per other robot, which presumes this robot is in
     * world.getRobots(); decide() later searches only the first numRobots entries of that list.
     */
    public void initialize()
    {
        numRobots = world.getRobots().size();
        other_paths = new Set[numRobots - 1];
        other_actions = new Map[numRobots - 1];

        for (int i = 0; i < numRobots - 1; i++)
        {
            other_paths[i] = new TreeSet<PathInfo>();
            other_actions[i] = new HashMap<Strategy.BotAction, Double>();
        }
    }

    /**
     * Checks in the order robot, wall, treasure, battery, so a robot standing on gold reads as
     * BOT; the robot test is skipped when the asked cell equals currentPos.
     */
    protected int getContent(Element element)
    {
        if (!currentPos.equals(element) && world.containsRobot(element.x, element.y))
        {
            return BOT;
        }
        if (world.containsWall(element.x, element.y))
        {
            return WALL;
        }
        if (world.containsTreasure(element.x, element.y))
        {
            return GOLD;
        }
        if (world.containsBattery(element.x, element.y))
        {
            return BATT;
        }
        return FREE;
    }

    /**
     * Counts quarter turns between two headings: 0 when equal, 2 when opposite, otherwise 1.
     */
    protected static int getRelativeDistance(Robot.Direction direction, Robot.Direction otherDirection)
    {
        if (direction == otherDirection)
        {
            return 0;
        }
        switch (direction)
        {
            case LEFT:
                if (otherDirection == Robot.Direction.RIGHT)
                {
                    return 2;
                }
                break;
            case RIGHT:
                if (otherDirection == Robot.Direction.LEFT)
                {
                    return 2;
                }
                break;
            case UP:
                if (otherDirection == Robot.Direction.DOWN)
                {
                    return 2;
                }
                break;
            case DOWN:
                if (otherDirection == Robot.Direction.UP)
                {
                    return 2;
                }
                break;
        }
        return 1;
    }

    /**
     * First action that brings a robot facing direction toward otherDirection: STEP when they
     * match, one RIGHT or LEFT turn when perpendicular (facing LEFT and wanting UP gives RIGHT),
     * and LEFT for an opposite heading; REST only if no case matched.
     */
    protected static Strategy.BotAction getAction(Robot.Direction direction, Robot.Direction otherDirection)
    {
        switch (direction)
        {
            case LEFT:
                switch (otherDirection)
                {
                    case LEFT:
                        return Strategy.BotAction.STEP;
                    case RIGHT:
                        return Strategy.BotAction.LEFT;
                    case UP:
                        return Strategy.BotAction.RIGHT;
                    case DOWN:
                        return Strategy.BotAction.LEFT;
                }
                break;
            case RIGHT:
                switch (otherDirection)
                {
                    case LEFT:
                        return Strategy.BotAction.LEFT;
                    case RIGHT:
                        return Strategy.BotAction.STEP;
                    case UP:
                        return Strategy.BotAction.LEFT;
                    case DOWN:
                        return Strategy.BotAction.RIGHT;
                }
                break;
            case UP:
                switch (otherDirection)
                {
                    case LEFT:
                        return Strategy.BotAction.LEFT;
                    case RIGHT:
                        return Strategy.BotAction.RIGHT;
                    case UP:
                        return Strategy.BotAction.STEP;
                    case DOWN:
                        return Strategy.BotAction.LEFT;
                }
                break;
            case DOWN:
                switch (otherDirection)
                {
                    case LEFT:
                        return Strategy.BotAction.RIGHT;
                    case RIGHT:
                        return Strategy.BotAction.LEFT;
                    case UP:
                        return Strategy.BotAction.LEFT;
                    case DOWN:
                        return Strategy.BotAction.STEP;
                }
        }
        return Strategy.BotAction.REST;
    }

    /**
     * Scores one target and records it. target must descend from origin through previousElement
     * links and differ from it, or the walk-back runs off the chain. Battery value is
     * batteryPowerMultiplier / cost, e.g. 0.6 at cost 3 gives 0.2; gold value is the sum of
     * treasure in the 3x3 block around the target, independent of cost. The value is added to the
     * map entry of the first action, which must already exist, and a PathInfo with a copy of the
     * target cell joins the set.
     */
    protected void introducePath(PathElement origin, Robot.Direction direction, PathElement target, int content, Set<PathInfo> pathInfos, Map<Strategy.BotAction, Double> actionValues)
    {
        PathElement first = target;

        // walk back to the first step taken from the origin
        for (; first.previousElement != origin; first = first.previousElement)
        {
        }

        double value = 0;

        switch (content)
        {
            case BATT:
                value = batteryPowerMultiplier / target.distance;
                break;
            case GOLD:
                // Scratch cell for the bounds check, which reads only x and y.
                Element object = new Element(0, 0);
                for (int x = target.x - 1; x <= target.x + 1; ++x)
                {
                    for (int y = target.y - 1; y <= target.y + 1; ++y)
                    {
                        object.x = x;
                        object.y = y;
                        if (checkDimensions(object) && world.containsTreasure(x, y))
                        {
                            value += world.getTreasureValue(x, y);
                        }
                    }
                }

                break;
        }

        // first is one step from origin, so directionTo finds its offset and getAction yields
        // STEP, LEFT or RIGHT, the keys seeded by calculatePaths.
        Strategy.BotAction action = getAction(direction, origin.directionTo(first));
        actionValues.put(action, ((Double) actionValues.get(action)).doubleValue() + value);
        pathInfos.add(new PathInfo(value, content, new Element(target), target.distance, action));
    }

    protected boolean checkDimensions(Element element)
    {
        return element.x >= 0 && element.x < wWidth && element.y >= 0 && element.y < wHeight;
    }

    /**
     * Cost of entering position with the given heading: parent cost plus quarter turns plus one;
     * e.g. from a root facing LEFT at cost 0, the cell to the right costs 0 + 2 + 1 = 3 and the
     * one above 0 + 1 + 1 = 2.
     */
    protected PathElement getPath(PathElement parent, Element position, Robot.Direction direction)
    {
        return new PathElement(position, parent.distance + getRelativeDistance(parent.direction, direction) + 1, direction,
                parent);
    }

    /**
     * Dijkstra search over cells from origin with turns counted in the cost. Clears both outputs
     * and seeds STEP, RIGHT and LEFT at zero so introducePath can add to them. Each gold or
     * battery cell settled is recorded, the search keeps expanding through such cells, and cells
     * that getContent reports as WALL or BOT are never entered.
     */
    protected void calculatePaths(Element origin, Robot.Direction startDirection, Set<PathInfo> pathInfos, Map<Strategy.BotAction, Double> actionValues)
    {

        pathInfos.clear();
        actionValues.clear();
        actionValues.put(Strategy.BotAction.STEP, new Double(0d));
        actionValues.put(Strategy.BotAction.RIGHT, new Double(0d));
        actionValues.put(Strategy.BotAction.LEFT, new Double(0d));

        /*
         * Prepare lists
         */
        PathElement root = new PathElement(origin, 0, startDirection, null);
        // Matched by cell index, so a PathElement and an Element for the same cell are treated as
        // one.
        Set<Element> visitedElements = new HashSet<Element>();
        visitedElements.add(origin);
        PriorityQueue<PathElement> uncheckedElements = new PriorityQueue<PathElement>();
        uncheckedElements.add(root);
        PathElement currentElement;
        /*
         * Take elements from the queue
         */
        while ((currentElement = uncheckedElements.poll()) != null)
        {
            // A cell is settled when first popped, which is at its lowest cost.
            if (currentElement != root)
            {
                // The queue may hold several entries for one cell; only the first popped is kept,
                // later copies are skipped because add returns false.
                if (!visitedElements.add(currentElement))
                {
                    continue;
                }
                int currentContent = getContent(currentElement);
                if (currentContent == GOLD || currentContent == BATT)
                {
                    introducePath(root, startDirection, currentElement, currentContent, pathInfos, actionValues);
                }
            }
            /*
             * For each field that is not visited add the paths to 
             * uncheckedElements queue and check for special fields
             */
            for (int i = 0; i < 4; ++i)
            {
                Element possibleNeighbour = new Element(currentElement.x + DIRECTIONS[i][0],
                        currentElement.y + DIRECTIONS[i][1]);
                if (!checkDimensions(possibleNeighbour))
                {
                    continue;
                }
                int content;
                // Only FREE, BATT and GOLD neighbours are enqueued; WALL and BOT fall out of the
                // switch.
                switch (content = getContent(possibleNeighbour))
                {
                    case FREE:
                    case BATT:
                    case GOLD:
                        //check if was already settled
                        if (!visitedElements.contains(possibleNeighbour))
                        {
                            PathElement path = getPath(currentElement, possibleNeighbour, toDirection(i));
                            uncheckedElements.offer(path);
                        }
                }
            }
        }
    }

    /**
     * Value per unit of path cost; recorded paths have cost at least 1 and the sentinel 1000, so
     * decide() never divides by zero here.
     */
    private double valuate(int distance, double value)
    {
        return value / (distance);
    }

    /**
     * Walks from currentPos in direction (facing + side) % 4, side 0 ahead, 1 right, 2 behind, 3
     * left, until leaving the grid or meeting a robot or wall. A robot found qualifies when its
     * energy exceeds the threshold, which here is the parameter shadowing the field maxEnergy,
     * and, if onlySideways, when its heading is perpendicular to this robot's facing. Returns
     * SHOOT ahead, RIGHT or LEFT toward a side, RIGHT for behind, and REST when nothing qualifies.
     */
    private Strategy.BotAction findVictim(int facing, int side, boolean onlySideways, int maxEnergy)
    {
        Element element = new Element(currentPos.x, currentPos.y);
        do
        {
            element.x += DIRECTIONS[(facing + side) % 4][0];
            element.y += DIRECTIONS[(facing + side) % 4][1];
        } while (checkDimensions(element) && !world.containsRobot(element.x, element.y)
                && !world.containsWall(element.x, element.y));
        if (checkDimensions(element) && world.containsRobot(element.x, element.y))
        {
            // This local robot shadows the field of the same name.
            Robot robot = world.getRobotOn(element.x, element.y);
            if ((!onlySideways || robot.getDirection() == toDirection((facing + 1) % 4)
                    || robot.getDirection() == toDirection((facing + 3) % 4))
                    && robot.getEnergy() > maxEnergy)
            {
                switch (side)
                {
                    case 0:
                        return Strategy.BotAction.SHOOT;
                    case 1:
                        return Strategy.BotAction.RIGHT;
                    case 3:
                        return Strategy.BotAction.LEFT;
                    default:
                        return Strategy.BotAction.RIGHT;
                }
            }
        }
        return Strategy.BotAction.REST;
    }

    /**
     * True for the four orthogonal neighbours and for currentPos itself: offsets (1,0) and (0,0)
     * pass, (1,1) fails since the product is not zero.
     */
    private boolean amINextTo(Element element)
    {
        int distX = Math.abs(currentPos.x - element.x);
        int distY = Math.abs(currentPos.y - element.y);

        return distX <= 1 && distY <= 1 && distX * distY == 0;
    }

    /**
     * Counts one extra round when the path cost exceeds current energy.
     */
    private int realDist(int distance)
    {
        if (distance > robot.getEnergy())
        {
            return distance + 1;
        }

        return distance;
    }

    /**
     * Runs once per round after initialize. Immediate actions come first, then the searches,
     * target selection, battery fallback and line-of-sight checks; each stage may return early.
     */
    public Strategy.BotAction decide()
    {

        /*
         * Get current position
         */
        currentPos.x = robot.getPositionX();
        currentPos.y = robot.getPositionY();
        currentDirection = robot.getDirection();
        currentEnergy = robot.getEnergy();
        mapTreasure = 0;

        /*
         * With almost no energy left, recharge on a battery or rest
         */
        if (currentEnergy == 1)
        {
            if (world.containsBattery(currentPos.x, currentPos.y))
            {
                return Strategy.BotAction.RECHARGE;
            }
            else
            {
                return Strategy.BotAction.REST;
            }
        }
        /*
         *
         * Check current position
         */
        switch (getContent(currentPos))
        {
            case BATT:
                // Stays off RECHARGE only with energy of at least 3 and when the round is not
                // getRoundsCount() - 1; energy 2 on a battery always recharges.
                if (currentEnergy >= 3 && world.getRoundsCount() - 1 != world.getRound())
                {
                    break;
                }
                return Strategy.BotAction.RECHARGE;
            case GOLD:
                return Strategy.BotAction.TAKE;
        }

        treasureValueMultiplier = currentEnergy / (double) maxEnergy;
        // Grows as energy drops: with maxEnergy 10 and energy 4 it is 0.6, and at full energy it
        // is 0, so batteries then score nothing.
        batteryPowerMultiplier = (maxEnergy - currentEnergy) / (double) maxEnergy;

        //calculate all known paths
        calculatePaths(currentPos, currentDirection, paths, actions);
        //calculate paths for all other robots
        int other = 0;
        // other advances only for robots whose id differs from this one, so other_paths[k] holds
        // the k-th opponent in list order.
        for (int i = 0; i < numRobots; ++i)
        {
            Robot otherRobot = (Robot) world.getRobots().get(i);
            if (otherRobot.getId() != robot.getId())
            {
                calculatePaths(new Element(otherRobot.getPositionX(), otherRobot.getPositionY()), otherRobot.getDirection(),
                        other_paths[other], other_actions[other]);
                ++other;
            }

        }

        //take if possible
        PathInfo best = new PathInfo(0, WALL, new Element(0, 0), 1000, Strategy.BotAction.REST);
        // Every opponent pick starts from the same sentinel as best: value 0, content WALL, cost
        // 1000, action REST.
        PathInfo[] other_best = new PathInfo[numRobots - 1];
        for (int i = 0; i < numRobots - 1; ++i)
        {
            other_best[i] = best;
        }

        // Each pass re-selects best and repeats only when a target not yet in investigated is
        // added to it, so with finitely many paths the loop ends.
        boolean go = false;
        Set<PathInfo> investigated = new TreeSet<PathInfo>();

        while (!go)
        {
            go = true;
            PathInfo current;
            boolean trueBest = true;
            for (Iterator<PathInfo> iter = paths.iterator(); iter.hasNext();)
            {
                current = iter.next();
                // The first entry in value order is taken unconditionally, whatever its content;
                // after it only uninvestigated GOLD entries with a higher value per cost replace
                // it. If paths is empty, best keeps its earlier value.
                if (trueBest || (valuate(current.distance, current.value) > valuate(best.distance, best.value)
                        && current.content == GOLD && !investigated.contains(current)))
                {
                    trueBest = false;
                    best = current;
                }
            }

            others:
            for (int i = 0; i < numRobots - 1; ++i)
            {
                trueBest = true;
                for (Iterator<PathInfo> iter = other_paths[i].iterator(); iter.hasNext();)
                {
                    current = iter.next();
                    // Each opponent's first entry seeds its pick, then any gold with strictly
                    // lower cost replaces it; opponents are ranked by cost alone, not value per
                    // cost.
                    if (trueBest || (current.distance < other_best[i].distance
                            && current.content == GOLD))
                    {
                        trueBest = false;
                        other_best[i] = current;
                    }
                }
                // Opponents are compared by cell to this robot's chosen PathInfo's position;
                // when one reaches the same target in no more moves, that target goes into
                // investigated and the selection reruns, unless it was already investigated.
                if (!investigated.contains(best) && best.position.equals(other_best[i].position))
                {
                    // E.g. this robot at cost 5 and an opponent at cost 4 give moves = -1, so the
                    // target is dropped; an opponent at cost 7 gives 2 and the target is kept.
                    moves = other_best[i].distance - best.distance;
                    if (moves <= 0)
                    {
                        go = false;
                        investigated.add(best);
                        break others;
                    }
                }
            }

        }

        /*
         * No better solution found look for battery
         */
        boolean isGasStation = false;
        // Reached when no gold survived selection; the sentinel carries RECHARGE, so if no battery
        // is reachable either, the branch without a battery target ends by returning RECHARGE.
        if (best.content != GOLD)
        {
            best = new PathInfo(0, WALL, new Element(-1, -1), 1000, Strategy.BotAction.RECHARGE);
            for (Iterator<PathInfo> iter = paths.iterator(); iter.hasNext();)
            {
                PathInfo current = iter.next();
                // Strict < keeps the earliest battery in value order among equal costs.
                if (current.distance < best.distance && current.content == BATT)
                {
                    best = current;
                }
            }

            if (best.content == BATT)
            {
                isGasStation = true;

                // Compares getRoundsCount() - 1 - getRound() with the adjusted cost; e.g. 100
                // rounds, round 95 and a battery at cost 3 within energy give 4 <= 3, which fails,
                // so adjacency decides.
                if (world.getRoundsCount() - 1 - world.getRound() <= realDist(best.distance))
                {
                    return best.action;
                }
                else
                {
                    // On or next to the battery the robot does not head there yet and falls
                    // through to the shooting checks.
                    if (!amINextTo(best.position))
                    {
                        return best.action;
                    }
                }
            }
        }

        int facing = 0;
        int side = 1;

        Element element;
        // facing becomes the DIRECTIONS index of the current heading, matching toDirection.
        switch (currentDirection)
        {
            case LEFT:
                facing = 0;
                break;
            case RIGHT:
                facing = 2;
                break;
            case UP:
                facing = 1;
                break;
            case DOWN:
                facing = 3;
                break;
        }

        element = new Element(currentPos.x, currentPos.y);

        // Without a battery target: shoot ahead at any robot with energy above 3, else turn toward
        // one on the right or left facing perpendicular to this robot, else follow best.action.
        if (!isGasStation)
        {
            Strategy.BotAction action = findVictim(facing, 0, false, 3);
            if (action != Strategy.BotAction.REST)
            {
                return action;
            }
            action = findVictim(facing, 1, true, 3);
            if (action != Strategy.BotAction.REST)
            {
                return action;
            }
            action = findVictim(facing, 3, true, 3);
            if (action != Strategy.BotAction.REST)
            {
                return action;
            }
            return best.action;
        }
        else
        {
            // Near a battery the threshold drops to energy above 1 and side targets need no
            // particular heading.
            Strategy.BotAction action = findVictim(facing, 0, false, 1);
            if (action != Strategy.BotAction.REST)
            {
                return action;
            }
            
            // Side scans run only with more than 3 rounds left, and the scan behind only with more
            // than 5.
            if (world.getRoundsCount() - 1 - world.getRound() > 3)
            {
                
                action = findVictim(facing, 1, false, 1);
                if (action != Strategy.BotAction.REST)
                {
                    return action;
                }
                action = findVictim(facing, 3, false, 1);
                if (action != Strategy.BotAction.REST)
                {
                    return action;
                } 
                if (world.getRoundsCount() - 1 - world.getRound() > 5)
                {                
                    action = findVictim(facing, 2, false, 1);
                    if (action != Strategy.BotAction.REST)
                    {
                        return action;
                    } 
                }                
            }
        }

        // Nothing qualified near the battery, so the robot waits.
        return Strategy.BotAction.REST;
    }
}
