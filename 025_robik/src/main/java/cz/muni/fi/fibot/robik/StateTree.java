/*
 * Looks a few turns ahead for the robot controlled by Robik and picks its next action. The
 * constructor copies every robot and the treasures still on the map into a root node. bfs then
 * repeatedly takes the best-scored node from a priority queue and expands it. Expansion enumerates
 * every combination of one allowed action per robot and applies each to a cloned node with
 * executeTurn. It drops states whose robot positions and directions were already seen, scores the
 * rest and queues them. Each node carries the first action our robot took from the root, and bfs
 * returns that action.
 */
package cz.muni.fi.fibot.robik;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.PriorityQueue;
import java.util.Set;

class StateTree
{
    protected StateNode            root;
    protected Robik                robik;

    protected PriorityQueue<StateNode> bfsQueue;

    /**
     * Keys of states already queued in this tree. Because the key holds only positions and
     * directions, a state reached again by another action sequence is discarded even if its
     * energies, points or treasures differ. Robik builds a new tree for each decision, so this set
     * starts empty every time.
     */
    protected Set<Listik>          stateSet = new HashSet<Listik>();

    public StateTree(Robik robik)
    {
        this.robik = robik;

        bfsQueue = new PriorityQueue<StateNode>();

        // The root has no first move; its children set it from the action combination that created
        // them.
        root = new StateNode(0, null);

        /* Copy all robots to global state field */
        for(Robot rb : robik.world.getRobots())
        {
            OurRobot or = new OurRobot();
            or.robot = rb;
            or.direction = rb.getDirection();
            or.energy = rb.getEnergy();
            or.points = rb.getPoints();
            or.positionX = rb.getPositionX();
            or.positionY = rb.getPositionY();

            root.robots.add(or);
        }
        /* Copy all treasures, which are on the map to global field */
        for(Treasure tr : robik.globalTreasures)
        {
            // Only treasures the world still shows are copied, so treasures already taken are left
            // out of the search.
            if(robik.world.containsTreasure(tr.positionX, tr.positionY))
            {
                root.treasures.add(tr);
            }
        }
    }

    /* Best-first search; after MAX_EXPANSIONS returns the first move of the best state */
    public Strategy.BotAction bfs()
    {
        int expansions = 0;
        StateNode newStateNode = null;
        // Each poll removes the current best node. Up to MAX_EXPANSIONS polls are expanded, the
        // root first, and the next poll returns that node's first move; with MAX_EXPANSIONS at 10
        // that is the 11th poll. If the queue empties earlier, null is returned.
        bfsQueue.add(root);


        while( (newStateNode = bfsQueue.poll()) != null)
        {
            // The post-increment makes the check see 0 on the first poll, so the root is always
            // expanded.
            if(expansions++ >= robik.MAX_EXPANSIONS)
            {
                return newStateNode.firstMove;
            }

            // A fresh empty action list starts the recursive enumeration at the first robot in the
            // list.
            expandState(newStateNode, new ArrayList<Strategy.BotAction>());
        }
        return null;
    }

    /**
    * Heuristic value of a state for our robot
    */
    private double evaluate(StateNode stateNode)
    {
        double ourHeuristic = 0.0;
        double suma = 0.0;
        for(OurRobot or : stateNode.robots)
        {
            if(or.robot == robik.robot)
            {
                // The node's value is our robot's own score, matched by engine robot reference; it
                // stays 0.0 if no robot matches.
                ourHeuristic = evaluateRobot(or, stateNode);        
            }
            else
            {
                suma += evaluateRobot(or, stateNode);
            }
        }

        return ourHeuristic;
    }

    private double evaluateRobot(OurRobot robot, StateNode stateNode)
    {
        // Scales each treasure term by the map's cell count, e.g. 100 on a 10 by 10 map.
        double bigValue = robik.world.getDimensionX() * robik.world.getDimensionY();
        // TVN weights treasure value and TDP is the distance exponent. ORDM is the distance below
        // which another robot's nearness cuts the score, and SCM weights points already collected.
        double TVN  = 1.0;
        double TDP  = 3.0;
        double ORDM = 8.0;
        double SCM  = 20.0;
        double EPM  = 10.0;

        double value = 0.0;
        // Worked example on a 10 by 10 map: a treasure of value 5 at distance 4 adds 1*5*100/5^3 =
        // 4, while at distance 0 it adds 500. Distances come from the table each treasure
        // precomputed for every cell and facing.
        for(Treasure treasure : stateNode.treasures)
        {
            /* Treasure value discounted by distance */
            value += TVN * treasure.value * bigValue /  Math.pow(
                                                   (1 + 
                                                    treasure.distances
                                                    [stateNode.getOurRobot(robot.robot).positionX]
                                                    [stateNode.getOurRobot(robot.robot).positionY]
                                                    [stateNode.getOurRobot(robot.robot).direction.ordinal()]), 
                                                   TDP 
                                                 );
            /* Nerusit se vzajemne */
            for(OurRobot r : stateNode.robots)
            {
                if(r != robot)
                {
                    // The other robot's distance to this treasure is looked up from its own cell
                    // and facing.
                    double otherRobotsDistance = treasure.distances
                                                            [r.positionX]
                                                            [r.positionY]
                                                            [r.direction.ordinal()];
                    if(otherRobotsDistance < ORDM)
                    {
                        // A rival closer than 8 divides the running total, not only this
                        // treasure's term, by 8/(d+1). At d = 1 the total is divided by 4; at d =
                        // 7 it is divided by 1.
                        value /= ORDM / (otherRobotsDistance + 1);
                    }
                }
            }
        }
        /* Body na moji hromadce */
        value = value + robot.points * SCM;

        // The returned score already includes 20 per collected point, e.g. 60 for 3 points.
        return value;
        
    }

    /* State key: positions and directions of all robots */
    class Listik
    {
        /**
         * Holds the x, y and direction ordinal of each robot in robot-list order, three entries
         * per robot.
         */
        public int [] listik;
        public Listik(int size)
        {
            listik = new int[size];
        }

        /**
         * Compares entry by entry. All keys in one tree have the same length because nodes never
         * gain or lose robots.
         */
        public boolean equals(Object obj)
        {
            Listik l = (Listik)obj;
            for(int i = 0; i < listik.length; i++)
            {
                if(listik[i] != l.listik[i])
                {
                    return false;
                }
            }
            return true;
        }

        public int hashCode()
        {
            // Product of the first robot's x and y. Keys that differ only in other entries share a
            // hash and are told apart by equals.
            return listik[0]*listik[1];
        } 
    }

    /* Expand state - it is hard.
       1) Find all moves for every robot
       2) Iterative go through every move and count all effects in that step.
    */
    private void expandState(StateNode stateNode, ArrayList<Strategy.BotAction> botActions)
    {
        /* When we have full list, step forward, count all effects and add to queue */
        if(botActions.size() == stateNode.robots.size())
        {
            // Every robot now has an action, so the turn is simulated on a clone; the parent node
            // and the other combinations stay unchanged.
            StateNode newStateNode = (StateNode)stateNode.clone();

            /* Execute all moves - count effect etc.*/
            executeTurn(newStateNode, botActions);

            /* Remember the first move of our robot */
            if(newStateNode.firstMove == null)
            {
                // Only children of the root lack a first move; deeper nodes inherit it through
                // clone. Our robot's action is picked by its index in the robot list.
                newStateNode.firstMove = botActions.get(stateNode.robots.indexOf(stateNode.getOurRobot(robik.robot)));
            }

            /* Encode positions and directions of all robots as the state key */
            Listik hash = new Listik(newStateNode.robots.size() * 3);
            // Example with two robots, at (1,2) facing ordinal 0 and at (4,4) facing ordinal 3:
            // the key is {1,2,0,4,4,3}.
            for(int i = 0; i < newStateNode.robots.size(); i++)
            {
                hash.listik[3*i + 0] = newStateNode.robots.get(i).positionX;
                hash.listik[3*i + 1] = newStateNode.robots.get(i).positionY;
                hash.listik[3*i + 2] = newStateNode.robots.get(i).direction.ordinal();
            }

            /* If state is new, evaluate it and put as a child to searching tree */
            if(stateSet.contains(hash) == false)
            {
                /* Evaluate its heuristic value */
                stateSet.add(hash);
                // Replaces the parent's copied score with this state's own heuristic.
                newStateNode.value = evaluate(newStateNode);
                // The clone copied the parent's level, so the depth is set here to one more than
                // the parent's.
                newStateNode.level = stateNode.level + 1;
                bfsQueue.add(newStateNode);
            }
        }
        else  /* Still making robot actions */
        {
            // The robot choosing next is at the index equal to the number of actions chosen so
            // far, so the actions line up with the robot list.
            OurRobot robot = stateNode.robots.get(botActions.size());
            /* When robot have no energy we only add a null action and expand state */
            if(robot.energy <= 0)
            {
                // A robot with no energy gets a null action, which executeTurn treats as doing
                // nothing. This gives one branch instead of one per action.
                botActions.add(null);
                expandState(stateNode, botActions);
                // The same list is shared by the whole recursion, so removing the last entry after
                // each call restores it for the next choice.
                botActions.remove(botActions.size()-1);
            }
            else
            {
              /* Foreach action possible for the robot. When some actions are not
                 carried out dont do it - if robot wants to pick up and no treasure
                 is on field dont do it. */
              for(Strategy.BotAction action : Strategy.BotAction.values())
              {
                  // Each robot branches once per allowed action. With two robots allowed 5 and 4
                  // actions, 20 child states are simulated per expansion before duplicates are
                  // dropped.
                  boolean actionOK = false;
                  switch(action)
                  {
                    case TAKE:
                        // TAKE needs a treasure still in this node, so a treasure taken earlier
                        // along the simulated line is not taken twice.
                        if(stateNode.containsTreasure(robot.positionX, robot.positionY))
                        {
                            actionOK = true;
                        }
                        break;
                    case RECHARGE:
                        // Battery cells are read from the live world, not from the node.
                        if(robik.world.containsBattery(robot.positionX, robot.positionY))
                        {
                            actionOK = true;
                        }
                        break;
                    case STEP:
                        // STEP needs the cell ahead to be on the map and free of walls. Other
                        // robots do not block it here; collisions are resolved in executeTurn.
                        if(robot.direction == Robot.Direction.UP && robot.positionY > 0
                           && robik.world.containsWall(robot.positionX, robot.positionY - 1) == false
                          )
                        {
                            actionOK = true;
                        }
                        if(robot.direction == Robot.Direction.RIGHT && robot.positionX < robik.world.getDimensionX() -1
                           && robik.world.containsWall(robot.positionX + 1, robot.positionY) == false
                        )
                        {
                            actionOK = true;
                        }
                        if(robot.direction == Robot.Direction.DOWN && robot.positionY < robik.world.getDimensionY() -1
                           && robik.world.containsWall(robot.positionX, robot.positionY + 1) == false
                        )
                        {
                            actionOK = true;
                        }
                        if(robot.direction == Robot.Direction.LEFT && robot.positionX > 0
                           && robik.world.containsWall(robot.positionX - 1, robot.positionY) == false
                        )
                        {
                            actionOK = true;
                        }
                        break;
                    case SHOOT:
                        /* Shoot only when some robot can be hit */
                        OurRobot shoot = testShoot(robot, stateNode);
                        if(shoot != null)
                        {
                            actionOK = true;
                        }
                        break;
                    default:
                        // Any other action, such as turning or resting, is always allowed.
                        actionOK = true;
                        break;
                
                  }
                  /* Add action copy, expand and remove */
                  if(actionOK)
                  {
                      botActions.add(action);
                      expandState(stateNode, botActions);
                      botActions.remove(botActions.size()-1);
                  }
              }
          }
        }
    }

  
    
    /* Apply one turn: shooting, moves with collisions (colliding robots
       stay in place), then turns and other actions. */
    private void executeTurn(StateNode stateNode, ArrayList<Strategy.BotAction> botActions)
    {
        /* Damage and target position for every robot */
        int[] damage = new int[stateNode.robots.size()];
        Position[] positions = new Position[stateNode.robots.size()];

        /* For all robots current energy is decreased by one */
        for(OurRobot r : stateNode.robots)
        {
            // Every robot pays one energy per turn before shots are resolved, including robots
            // given a null action.
            r.energy -= 1;
        }

        /* Compute shooting and target positions */
        for(OurRobot r : stateNode.robots)
        {
            if(botActions.get(stateNode.robots.indexOf(r)) == Strategy.BotAction.SHOOT)
            {
                // Shots use positions from before anyone moves, so a robot stepping away this turn
                // is still hit.
                OurRobot damagedRobot = testShoot(r, stateNode);
                if(damagedRobot != null)
                {   
                    // Damage is half the target's energy rounded up, taken after this turn's cost:
                    // a target left with 5 loses 3, and the shooter gains 3 points.
                    damage[stateNode.robots.indexOf(damagedRobot)] = (damagedRobot.energy + 1) / 2;
                    r.points += (damagedRobot.energy + 1) / 2;
                }
            }
            if(botActions.get(stateNode.robots.indexOf(r)) == Strategy.BotAction.STEP)
            {
                switch(r.direction)
                {
                    /* Direction UP decreases position Y */
                    case UP:
                        positions[stateNode.robots.indexOf(r)] = new Position(r.positionX, r.positionY - 1);
                        break;
                    case RIGHT:
                        positions[stateNode.robots.indexOf(r)] = new Position(r.positionX + 1, r.positionY);
                        break;
                    case DOWN:
                        positions[stateNode.robots.indexOf(r)] = new Position(r.positionX, r.positionY + 1);
                        break;
                    case LEFT:
                        positions[stateNode.robots.indexOf(r)] = new Position(r.positionX - 1, r.positionY);
                        break;
                }
             }
             else
             {
                 // Robots that do not step, including those with a null action, target their own
                 // cell. A robot stepping into an occupied cell therefore collides with its
                 // occupant, and both stay put.
                 positions[stateNode.robots.indexOf(r)] = new Position(r.positionX, r.positionY);
             }
        }

        /* Apply damage */
        for(int i = 0; i < damage.length; i++)
        {
            // Damage is applied only after all shots are found, so shots in one turn do not change
            // one another's targets.
            if(damage[i] > 0)
            {
                stateNode.robots.get(i).energy -= damage[i];
            }
        }

        /* Cancel all colliding positions */
        for(int i = 0; i < positions.length; i++)
        {
            /* If position i is the same as some pos j, then set this pos as null */
            boolean isEqual = false;
            // Every pair with the same target is cancelled. For three robots aiming at one cell,
            // pass i = 0 nulls entries 1 and 2 and then itself.
            for(int j = i + 1; j < positions.length; j++) 
            {
                if(positions[i] != null && positions[i].equals(positions[j]))
                {
                    positions[j] = null;
                    isEqual = true;
                }
            }
            if(isEqual)
            {
                positions[i] = null;
            }
        }

        /* Robots stepping into the cell of a held robot are held too */
        boolean changed = true;
        // Repeats until nothing changes, because holding one robot can hold the robot stepping
        // into its cell. That in turn can hold another robot, possibly on a later sweep.
        while(changed)
        {
            changed = false;
            for(int i = 0; i < positions.length; i++)
            {
                if(positions[i] != null)
                {
                    continue;
                }
                OurRobot held = stateNode.robots.get(i);
                for(int j = 0; j < positions.length; j++)
                {
                    // A moving robot whose target is a held robot's current cell is held as well.
                    if(positions[j] != null && positions[j].positionX == held.positionX
                       && positions[j].positionY == held.positionY)
                    {
                        positions[j] = null;
                        changed = true;
                    }
                }
            }
        }

        /* Apply not-null positions to robots */
        for(int i = 0; i < positions.length; i++)
        {
            // A null entry means the robot stays in its old cell.
            if(positions[i] != null)
            {
                stateNode.robots.get(i).positionX = positions[i].positionX;
                stateNode.robots.get(i).positionY = positions[i].positionY;
            }
        }

        /* All robots should now make normal actions */
        for(OurRobot r : stateNode.robots)
        {
            /* Turn left */
            if(botActions.get(stateNode.robots.indexOf(r)) == Strategy.BotAction.LEFT)
            {
                // LEFT turns counterclockwise (UP to LEFT to DOWN to RIGHT) and RIGHT turns
                // clockwise. Turns are applied after moves.
                switch(r.direction)
                {
                    case UP:
                        r.direction = Robot.Direction.LEFT;
                        break;
                    case RIGHT:
                        r.direction = Robot.Direction.UP;
                        break;
                    case DOWN:
                        r.direction = Robot.Direction.RIGHT;
                        break;
                    case LEFT:
                        r.direction = Robot.Direction.DOWN;
                        break;
                }
            }
            if(botActions.get(stateNode.robots.indexOf(r)) == Strategy.BotAction.RIGHT)
            {
                switch(r.direction)
                {
                    case UP:
                        r.direction = Robot.Direction.RIGHT;
                        break;
                    case RIGHT:
                        r.direction = Robot.Direction.DOWN;
                        break;
                    case DOWN:
                        r.direction = Robot.Direction.LEFT;
                        break;
                    case LEFT:
                        r.direction = Robot.Direction.UP;
                        break;
                }
            }
            if(botActions.get(stateNode.robots.indexOf(r)) == Strategy.BotAction.TAKE)
            {
                // The treasure is removed from this node so no later simulated turn collects it
                // again. Points come from the world's treasure value at that cell.
                Treasure tr = stateNode.getTreasure(r.positionX, r.positionY);
                if(tr != null)
                {
                    r.points += robik.world.getTreasureValue(tr.positionX, tr.positionY);
                    stateNode.treasures.remove(tr);
                }
            }
            if(botActions.get(stateNode.robots.indexOf(r)) == Strategy.BotAction.REST)
            {
                // REST adds the world's rest energy, capped at the maximum: with a maximum of 10,
                // rest of 3 and energy of 9, the result is 10.
                r.energy += robik.world.getRestRobotEnergy();
                /* Energy is limited by maximum */
                if(r.energy > robik.world.getMaxRobotEnergy())
                {
                    r.energy = robik.world.getMaxRobotEnergy();
                }
            }
            if(botActions.get(stateNode.robots.indexOf(r)) == Strategy.BotAction.RECHARGE)
            {
                // RECHARGE fills energy to the maximum only on a battery cell.
                if(robik.world.containsBattery(r.positionX, r.positionY))
                {
                    r.energy = robik.world.getMaxRobotEnergy();
                }
            }
        }
    }

    private boolean positionOnMap(int x, int y)
    {
        return (x >= 0 && x < robik.world.getDimensionX() && y >= 0 && y < robik.world.getDimensionY());
    }

    /**
     * Walks from the cell in front of the robot along its facing until the map edge. A wall ends
     * the shot with null. The first robot with energy above zero is returned, and robots with zero
     * or less energy are passed over. Null is returned when nothing is hit.
     */
    private OurRobot testShoot(OurRobot robot, StateNode stateNode)
    {
        int dx = 0;
        int dy = 0;

        int x = robot.positionX;
        int y = robot.positionY;

        // Unit step per facing; UP decreases y, matching the STEP targets in executeTurn.
        switch(robot.direction)
        {
            case UP:
                dx = 0;
                dy = -1;
                break;
            case RIGHT:
                dx = 1;
                dy = 0;
                break;
            case DOWN:
                dx = 0;
                dy = 1;
                break;
            case LEFT:
                dx = -1;
                dy = 0;
                break;
        }

        /* First field in direction */
        x += dx;
        y += dy;

        /* Check for all fields in direction */
        while(positionOnMap(x, y))
        {
            /* A wall stops the shot; the first robot with energy is hit */
            if(robik.world.containsWall(x, y))
            {
                return null;
            }
                OurRobot shootedRobot = stateNode.getOurRobot(x, y);
                if(shootedRobot != null)
                {
                    if(shootedRobot.energy > 0)
                    {
                        return shootedRobot;
                    }
                }

            x += dx;
            y += dy;
        }
        return null;
    }
}
