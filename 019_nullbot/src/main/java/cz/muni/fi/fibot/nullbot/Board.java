package cz.muni.fi.fibot.nullbot;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.World;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Represents game board.
 */
final class Board {
    /** Game board to extract informations from. */
    private World world;
    /** Player's own robot. */
    private RobotInfo ownRobot;
    /** Batteries stored in a list. */
    private List<Position> batteries = new ArrayList<>();
    /** Treasures stored in a map. */
    private Map<Position, Integer> treasures = new HashMap<>();
    /** Tiles with robots and the tiles in front of them. */
    private Set<Position> occupied = new HashSet<>();

    /**
     * Creates a new board and extracts necessary informations from the given game data.
     * @param world game data
     * @param ownRobot player's own robot
     */
    public Board(World world, RobotInfo ownRobot) {
        this.world = world;
        this.ownRobot = ownRobot;

        // Batteries and treasures are collected only here. The getters later remove entries that
        // are no longer valid, but entries are never added after construction.
        for (int x = 0; x < world.getDimensionX(); ++x) {
            for (int y = 0; y < world.getDimensionY(); ++y) {
                Position position = new Position(x, y);
                if (containsBattery(position)) {
                    batteries.add(position);
                }
                if (containsTreasure(position)) {
                    treasures.put(position, getTreasureValue(position));
                }
            }
        }
    }

    /**
     * Returns a reference to currently known game data.
     * @return game data
     */
    public World getWorld() {
        return world;
    }

    /**
     * Clears the tiles occupied by robots.
     */
    public void clearOccupied() {
        // Call this before markOccupied when the robots have moved. Otherwise tiles from earlier
        // rounds stay blocked.
        occupied.clear();
    }

    /**
     * Marks the positions of other robots and the tiles in front of them as occupied.
     */
    public void markOccupied() {
        // Only other robots are marked, because getRobots excludes the own robot. A tile in front
        // may lie off the board; isBlocked treats it as a wall anyway.
        for (RobotInfo robot : getRobots().values()) {
            occupied.add(robot.getPosition());
            occupied.add(robot.getPose().stepForward().getPosition());
        }
    }

    /**
     * Checks whether the given position is on board.
     * @param position position to be checked
     * @return <code>true</code> if position is on board, <code>false</code> otherwise
     */
    public boolean isOnBoard(Position position) {
        return position.getX() >= 0 && position.getX() < world.getDimensionX() && position.getY() >= 0 && position.getY() < world.getDimensionY();
    }

    /**
     * Checks whether the tile on the given position contains a battery.
     * This also guarantees it doesn't contain a wall.
     * @param position position to be checked
     * @return <code>true</code> when the position contains a battery, <code>false</code> otherwise
     */
    public boolean containsBattery(Position position) {
        // The bounds check comes first, so the world is never queried outside its dimensions. The
        // other contains checks follow the same rule.
        return isOnBoard(position) && world.containsBattery(position.getX(), position.getY());
    }

    /**
     * Checks whether the tile on the given position contains a battery and doesn't contain a robot.
     * This also guarantees it doesn't contain a wall.
     * @param position position to be checked
     * @return <code>true</code> when the position contains a battery and no robot, <code>false</code> otherwise
     */
    public boolean containsBatteryWithoutRobot(Position position) {
        return containsBattery(position) && !containsRobot(position);
    }

    /**
     * Checks whether the tile on the given position contains a robot.
     * This also guarantees it doesn't contain a wall.
     * @param position position to be checked
     * @return <code>true</code> when the position contains a robot, <code>false</code> otherwise
     */
    public boolean containsRobot(Position position) {
        return isOnBoard(position) && world.containsRobot(position.getX(), position.getY());
    }

    /**
     * Checks whether the tile on the given position contains a robot with energy greater than 0.
     * This also guarantees it doesn't contain a wall.
     * @param position position to be checked
     * @return <code>true</code> when the position contains a robot with energy grater than 0, <code>false</code> otherwise
     */
    public boolean containsRobotWithEnergy(Position position) {
        // getRobotOn cannot return null here, because containsRobot has already been checked.
        return containsRobot(position) && getRobotOn(position).getEnergy() != 0;
    }

    /**
     * Checks whether the tile on the given position contains a robot with zero energy.
     * This also guarantees it doesn't contain a wall.
     * @param position position to be checked
     * @return <code>true</code> when the position contains a robot with zero energy, <code>false</code> otherwise
     */
    public boolean containsEmptyRobot(Position position) {
        return containsRobot(position) && getRobotOn(position).getEnergy() == 0;
    }

    /**
     * Checks whether the tile on the given position contains a treasure.
     * This also guarantees it doesn't contain a wall.
     * @param position position to be checked
     * @return <code>true</code> when the position contains a treasure, <code>false</code> otherwise
     */
    public boolean containsTreasure(Position position) {
        return isOnBoard(position) && world.containsTreasure(position.getX(), position.getY());
    }

    /**
     * Checks whether the tile on the given position contains a treasure and doesn't contain a robot.
     * This also guarantees it doesn't contain a wall.
     * @param position position to be checked
     * @return <code>true</code> when the position contains a treasure and no robot, <code>false</code> otherwise
     */
    public boolean containsTreasureWithoutRobot(Position position) {
        return containsTreasure(position) && !containsRobot(position);

    }

    /**
     * Checks whether the tile on the given position contains a wall.
     * Positions outside the board and robots with zero energy count as walls too.
     * @param position position to be checked
     * @return <code>true</code> when the position contains a wall, <code>false</code> otherwise
     */
    public boolean containsWall(Position position) {
        // Off-board positions short-circuit before the world is queried. A robot with zero energy
        // is treated as an impassable obstacle.
        return !isOnBoard(position) || world.containsWall(position.getX(), position.getY()) || containsEmptyRobot(position);
    }

    /**
     * Checks whether the tile on the given position contains a wall or is marked as occupied by robots.
     * @param position position to be checked
     * @return <code>true</code> if the tile is blocked, <code>false</code> otherwise
     */
    public boolean isBlocked(Position position) {
        return containsWall(position) || occupied.contains(position);
    }

    /**
     * Returns board dimension along x axis (width).
     * @return board width
     */
    public int getDimensionX() {
        return world.getDimensionX();
    }

    /**
     * Returns board dimension along y axis (height).
     * @return board height
     */
    public int getDimensionY() {
        return world.getDimensionY();
    }

    /**
     * Returns maximum robot's energy level.
     * @return maximum robot's energy level
     */
    public int getMaxRobotEnergy() {
        return world.getMaxRobotEnergy();
    }

    /**
     * Returns the amount of energy, that come back to robot every game round when robot don't do any action.
     * @return restored robot's energy
     */
    public int getRestRobotEnergy() {
        return world.getRestRobotEnergy();
    }

    /**
     * Returns a robot on the given position.
     * @param position position with a robot to return
     * @return robot object on the position, <code>null</code> if the position doesn't contain the robot
     */
    public RobotInfo getRobotOn(Position position) {
        // A new wrapper is created on each call, so compare results with equals, not ==.
        return containsRobot(position) ? new RobotInfo(world.getRobotOn(position.getX(), position.getY())) : null;
    }

    /**
     * Returns other robots as information about them.
     * @return map of other robots
     */
    public Map<Position, RobotInfo> getRobots() {
        // Robots are keyed by position. If two robots report the same tile, the later one replaces
        // the earlier one.
        Map<Position, RobotInfo> robots = new HashMap<>();
        for (Robot robot : world.getRobots()) {
            if (!robot.equals(ownRobot.getRobot())) {
                RobotInfo info = new RobotInfo(robot);
                robots.put(info.getPosition(), info);
            }
        }
        return robots;
    }

    /**
     * Returns treasure value in points on the given position.
     * @param position position with a treasure
     * @return treasure value or zero if the position doesn't contain a treasure
     */
    public int getTreasureValue(Position position) {
        // Positions off the board or without a treasure give 0, so callers may pass any
        // coordinates.
        return containsTreasure(position) ? world.getTreasureValue(position.getX(), position.getY()) : 0;
    }

    /**
     * Returns the lowest value of known treasures.
     * @return the lowest value of known treasures, or zero if no treasure is known
     */
    public int getMinTreasureValue() {
        Collection<Integer> treasures = getTreasures().values();
        // Collections.min throws on an empty collection, hence the zero fallback. The getTreasures
        // call also prunes the stored map.
        return !treasures.isEmpty() ? Collections.min(treasures) : 0;
    }

    /**
     * Returns the highest value of known treasures.
     * @return the highest value of known treasures, or zero if no treasure is known
     */
    public int getMaxTreasureValue() {
        Collection<Integer> treasures = getTreasures().values();
        return !treasures.isEmpty() ? Collections.max(treasures) : 0;
    }

    /**
     * Returns cumulative value of treasures in the given radius around the position.
     * @param position position to check treasures
     * @param radius neighbourhood radius around the position to check
     * @return cumulative treasure value around the position
     */
    public int getTreasureValueAround(Position position, int radius) {
        // Sums a square of side 2 * radius + 1 centred on the position, including the position
        // itself. Radius 0 checks only that tile, a negative radius gives 0, and off-board tiles
        // add 0.
        int value = 0;
        for (int x = position.getX() - radius; x <= position.getX() + radius; ++x) {
            for (int y = position.getY() - radius; y <= position.getY() + radius; ++y) {
                value += getTreasureValue(new Position(x, y));
            }
        }
        return value;
    }

    /**
     * Returns a list of known battery positions, without those blocked by robots with zero energy.
     * @return a list of known batteries
     */
    public List<Position> getBatteries() {
        // get rid of the batteries blocked by robots with zero energy
        Iterator<Position> iterator = batteries.iterator();
        // The stored list itself is pruned. A battery covered once by a robot with zero energy
        // stays dropped even after that robot leaves.
        while (iterator.hasNext()) {
            if (containsEmptyRobot(iterator.next())) {
                iterator.remove();
            }
        }

        // The view is read-only but backed by the stored list, so later pruning is visible through
        // it.
        return Collections.unmodifiableList(batteries);
    }

    /**
     * Returns a map of known treasures with positions as keys and values as map values.
     * The map doesn't contain treasures which are no longer on the board or are occupied by a robot.
     * @return a map of known treasures
     */
    public Map<Position, Integer> getTreasures() {
        // get rid of the treasures which are no longer present or are occupied by robots
        Iterator<Position> iterator = treasures.keySet().iterator();
        while (iterator.hasNext()) {
            Position position = iterator.next();
            // Entries are removed permanently, so a treasure hidden by a robot is not reported
            // again after the robot moves away.
            if (!(containsTreasure(position) && !containsRobot(position))) {
                iterator.remove();
            }
        }

        return Collections.unmodifiableMap(treasures);
    }

    /**
     * Returns a maximum number of rounds in the simulation the game will end.
     * @return maximum number of rounds
     */
    public int getRoundsCount() {
        return world.getRoundsCount();
    }

    /**
     * Returns a number of rounds left to the end of the game.
     * @return rounds left
     */
    public int getRoundsLeft() {
        // Example: with 10 rounds and world round 3, 7 rounds are left, and getRound reports 4.
        return world.getRoundsCount() - world.getRound();
    }

    /**
     * Returns the number of the game round in which a robot can do an action.
     * @return current round number
     */
    public int getRound() {
        // One is added so the number names the round in which the next action will execute.
        return world.getRound() + 1;
    }
}
