/*
 * Node of an A* search over cells with a facing, where turning in place and stepping forward each
 * cost one move. Each node holds its position, the target, a parent link and a cost one higher
 * than its parent's, so following getParent from any node leads back to a root of cost 0.
 * spawnLeft, spawnRight and spawnForward create a node's successors, and spawnForward rejects
 * moves off the map or into walls. compareTo orders nodes by cost plus an estimate of the
 * remaining distance to the target.
 */
package cz.muni.fi.fibot.chobot;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.World;

/**
 * Search node for A-Star search algorithm
 */
public class SearchNode implements Comparable{

    // Node position
    private Position    value;
    // Reference to the parent
    private SearchNode  parent;
    // Distance from start to this node
    private int         cost;
    // Target node
    private Position    target;

    /**
     * Creates new search node
     * @param p position
     * @param target target
     * @param parent reference to parent
     */
    public SearchNode(Position p, Position target, SearchNode parent) {
        value = p;
        this.parent = parent;
        this.target = target;

        // A root node has cost 0, and every child costs one more, whether it turned or moved.
        if (parent != null)
            cost = parent.getCost() + 1;
        else
            cost = 0;
    }

    public SearchNode(int x, int y, Robot.Direction direction, Position target, SearchNode parent) {
        this(new Position(x,y,direction), target, parent);
    }

    public SearchNode(int x, int y, Position target, SearchNode parent) {
        this(new Position(x,y), target, parent);
    }

    /**
     * Check for identity only take into account x, y and direction
     * @param o the object to compare this
     * @return true if x, y and direction match
     */
    @Override
    public boolean equals(Object o) {
        // Cost, parent and target are ignored, so two routes that reach the same cell and facing
        // count as equal.
        if (o instanceof SearchNode) {
            SearchNode p = (SearchNode) o;
            if (p.value.getX() == value.getX() && p.value.getY() == value.getY()
                && p.value.getDirection() == value.getDirection()) {
                return true;
            }
        }
        return false;
    }

    /**
     *
     * @param o
     * @return returns negative value if this object is less than o, zero if they are equal,
     *  and positive value otherwise
     */
    @Override
    public int compareTo(Object o) {
        if (o instanceof SearchNode) {
            SearchNode node = (SearchNode) o;
            double distance1;
            double distance2;
            // Each side's estimate is its cost plus the Manhattan distance to its target plus the
            // turns still needed.
            int x = Math.abs(getValue().getX() - target.getX());
            int y = Math.abs(getValue().getY() - target.getY());
            int dirDif;
            // When the target has no direction, any facing is accepted and turns add nothing.
            if (target.getDirection() != null)
                dirDif = Math.abs(((Position)this.value).getDirection().ordinal() - target.getDirection().ordinal());
            else
                dirDif = 0;

            // An ordinal difference of 3 counts as one turn because the four directions wrap
            // around. Example: cost 4 at (2,3) with ordinal 0, target (5,1) with ordinal 3, gives
            // 4 + 3 + 2 + 1 = 10.
            distance1 = this.cost + x + y + ((dirDif == 3)?1:dirDif);

            x = Math.abs(node.getValue().getX() - node.getTarget().getX());
            y = Math.abs(node.getValue().getY() - node.getTarget().getY());
            if (target.getDirection() != null)
                dirDif = Math.abs(((Position)node.getValue()).getDirection().ordinal() -
                        ((Position)node.getTarget()).getDirection().ordinal());
            else
                dirDif = 0;

            distance2 = node.cost + x + y + ((dirDif == 3)?1:dirDif);
            if (distance1 < distance2) {
                return -1;
            }
            else if (distance1 == distance2) {

                // On equal estimates the node with the higher cost sorts first, which favours
                // nodes further from the start.
                if (cost > node.cost) {
                    return -1;
                }
                else if (cost < node.cost) {
                    return 1;
                }
                else return 0;
            }
            else {
                return 1;
            }
        }
        // Thrown for any argument that is not a SearchNode.
        throw new ClassCastException("SearchNode instance compared to incompatible class type.");
    }

    @Override
    public int hashCode() {
        int retValue;

        // Uses only Position's hash of the node's position.
        retValue = value.hashCode();
        return retValue;
    }

    public int getCost() { return cost; }

    public Position getValue() {
        return value;
    }

    public Position getTarget() {
        return target;
    }

    /**
     * Turning keeps x and y and changes only the facing, yet still costs one step through the
     * constructor. Null is returned only if the ordinal matches none of the four cases; spawnRight
     * works the same way.
     */
    public SearchNode spawnLeft() {
        int x = value.getX();
        int y = value.getY();
        switch (((Position)value).getDirection().ordinal()) {
            case 0: return new SearchNode(x, y, Robot.Direction.DOWN, target, this);
            case 1: return new SearchNode(x, y, Robot.Direction.LEFT, target, this);
            case 2: return new SearchNode(x, y, Robot.Direction.UP, target, this);
            case 3: return new SearchNode(x, y, Robot.Direction.RIGHT, target, this);
       }
       return null;
    }

    public SearchNode spawnRight() {
        int x = value.getX();
        int y = value.getY();
        switch (((Position)value).getDirection().ordinal()) {
            case 0: return new SearchNode(x, y, Robot.Direction.UP, target, this);
            case 1: return new SearchNode(x, y, Robot.Direction.RIGHT, target, this);
            case 2: return new SearchNode(x, y, Robot.Direction.DOWN, target, this);
            case 3: return new SearchNode(x, y, Robot.Direction.LEFT, target, this);
        }
        return null;
    }

    /**
     * Ordinal 0 steps to x-1, 1 to y-1, 2 to x+1 and 3 to y+1, and the facing is kept. Null means
     * the new cell is off the map or a wall. Example: at x = 0 with ordinal 0, the move to x = -1
     * fails the bounds test.
     */
    public SearchNode spawnForward(World world) {
        int x = value.getX();
        int y = value.getY();
        Robot.Direction dir = ((Position)value).getDirection();
        switch (((Position)value).getDirection().ordinal()) {
            case 0:
                if (x-1 >= 0 && x-1 < world.getDimensionX()) {
                    if (y >= 0 && y < world.getDimensionY()) {
                        if (!world.containsWall(x-1, y)) {
                            return new SearchNode(x-1, y, dir, target, this);
                        }
                    }
                }
                break;
            case 1:
                if (x >= 0 && x < world.getDimensionX()) {
                    if (y-1 >= 0 && y-1 < world.getDimensionY()) {
                        if (!world.containsWall(x, y-1)) {
                            return new SearchNode(x, y-1, dir, target, this);
                        }
                    }
                }
                break;
            case 2:
                if (x+1 >= 0 && x+1 < world.getDimensionX()) {
                    if (y >= 0 && y < world.getDimensionY()) {
                        if (!world.containsWall(x+1, y)) {
                            return new SearchNode(x+1, y, dir, target, this);
                        }
                    }
                }
                break;
            case 3:
                if (x >= 0 && x < world.getDimensionX()) {
                    if (y+1 >= 0 && y+1 < world.getDimensionY()) {
                        if (!world.containsWall(x, y+1)) {
                            return new SearchNode(x, y+1, dir, target, this);
                        }
                    }
                }
                break;
        }
        return null;
    }

    SearchNode getParent() {
        return parent;
    }
}
