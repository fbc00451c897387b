/*
 * Scores every possible action each turn and lets resolveBestAction pick one. Treasure reachable
 * over the ways found by findWays is rated by value divided by the square of an energy-adjusted
 * step count; when that leaves every direction at zero, it heads toward the nearest other robot
 * instead. Direction prices become STEP, LEFT and RIGHT prices, REST gets a floor of 1, robots
 * beside or behind can raise turn prices, and a shot at the robot ahead is weighted by 10000.
 * Resting, recharging and taking treasure can return before any scoring is compared.
 */
package cz.muni.fi.fibot.hamsterinside;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Robot.Direction;

public class HIB extends HamsterficialPhilosophy{

    private class GrainRater implements Rater{

        public int rate(int dx, int dy, int steps, int step, int crentV, int price) {
            return price / step;
        }

    }

    /**
     * Rates a grain by price over the squared travel cost, where the cost adds the rests needed.
     * Example: energy 5, rest energy 3, 10 steps and no battery gives rests(10) = 1 + 5/3 = 2, so
     * 12 steps and 20000/12/12 = 138.
     */
    private FastRater grainRater = new FastRater(){
        public int rate(WayItem wi, WayItem start, int steps, int price)
        {
            int withbat;
            int withoutbat;
            if(world.containsBattery(start.x, start.y))
            {
                // With a battery on the start cell, the cost of recharging there first is compared
                // with going straight, and the cheaper count is kept.
                withbat = steps + rests(start.remain - wi.remain, world.getMaxRobotEnergy());
                withbat += rests(steps - start.remain) + 1;
                withoutbat = steps + rests(steps);
                steps = Math.min(withbat, withoutbat);
            }else
            {
                withoutbat = steps + rests(steps);
                steps = withoutbat;
            }
            price = (price / steps)/steps;
            // A grain that cannot be reached in the remaining rounds is worth 0; one whose wi cell
            // is next in front of an enemy or whose start cell lies on an enemy ray is worth half.
            if(remainRounds()>=steps)
            {
                if(((svet[wi.x][wi.y] & POLE_LOST) == 0)
                && ((svet[start.x][start.y] & POLE_DANGER) == 0))
                    return price;
                else
                    return price/2;
            }else return 0;
        }
    };

    private FastRater batteriesRater = new FastRater(){
        public int rate(WayItem wi, WayItem start, int steps, int price){
            price += steps;
            price /= steps;
            price /= steps;
            return 1;
        }
    };

    /**
     * Set only by robotRater as a side effect; hi resets both before each search, and near = 100
     * means only robots closer than 100 adjusted steps are recorded.
     */
    private Robot nearestBot;
    private int near;

    /**
     * Besides returning a rating, keeps the robot with the fewest steps plus rests as nearestBot.
     */
    private FastRater robotRater = new FastRater(){
        public int rate(WayItem wi, WayItem start, int steps, int price)
        {
            steps += rests(steps);
            if(steps < near)
            {
                nearestBot = world.getRobotOn(wi.x, wi.y);
                near = steps;
            }
            return price / steps;
        }
    };

    /**
     * Returns true for any energy here; hi in this class does not call it.
     */
    protected boolean shallRecharge(int energy)
    {
        return true;
    }

    protected final boolean shallRecharge()
    {
        return shallRecharge(robot.getEnergy());
    }

    @Override
    protected BotAction hi()
    {
        int x = robot.getPositionX();
        int y = robot.getPositionY();
        // Energia z kropidla, priorita
        if(mustRest())
            return BotAction.REST;
        // Rata cestickte
        clearWay();
        findWays(99);
        // Je tresor?
        if(!grain.isEmpty())
        {
            setFastRater(grainRater);
            for(Grain g : grain)
                fastRateFrom(g, 10000*g.value);
        }
        // A total of zero means no grain rating reached any of the four directions.
        int allPrices = 0;
        for(Direction d : Direction.values())
            allPrices += getPrice(d);
        if(allPrices == 0)
        {
            nearestBot = null;
            near = 100;
            setFastRater(robotRater);
            for(Robot r : roboti)
                if(r.getId() != robot.getId())
                    fastRateFrom(r.getPositionX(), r.getPositionY(), 0);
            // Drops the ratings from the search pass, so only the chosen robot's 10000 rating
            // steers the move.
            clearRating();
            // Ziadny dosiahnutelny robot
            if(nearestBot != null)
                fastRateFrom(nearestBot.getPositionX(), nearestBot.getPositionY(), 10000);
        }
        if(!isLastRound())
        {
            actionsPrices.put(BotAction.STEP, getPrice(Direction.UP));
            actionsPrices.put(BotAction.LEFT, getPrice(Direction.LEFT));
            actionsPrices.put(BotAction.RIGHT, getPrice(Direction.RIGHT));
            // Turning around starts with a left or right turn, so a better DOWN price lifts either
            // turn.
            if(getPrice(Direction.DOWN) > getPrice(Direction.LEFT))
                actionsPrices.put(BotAction.LEFT, getPrice(Direction.DOWN));
            if(getPrice(Direction.DOWN) > getPrice(Direction.RIGHT))
                actionsPrices.put(BotAction.RIGHT, getPrice(Direction.DOWN));
        }
        // REST at 1 beats any action whose price stayed 0.
        actionsPrices.put(BotAction.REST, 1);
        int shotPrice = 0;
        BotAction tah;
        if(!isLastRound())
            tah = BotAction.STEP;
        else
            tah = BotAction.REST;
        // Recharges while energy is below max minus one rest's gain, so a rest would not be enough
        // to refill.
        if(robot.getEnergy()<world.getMaxRobotEnergy() - world.getRestRobotEnergy())
            if ((scanUp(0)&POLE_BAT) != 0)
                return BotAction.RECHARGE;
        if(!targets.get(Direction.UP).isEmpty())
        {
            // Worth of a shot is half of the first target's energy above 1, e.g. energy 7 gives 3;
            // energies 1 and 2 give 0.
            shotPrice = (targets.get(Direction.UP).get(0).getEnergy()-1)/2;
        }
        // Outside the last round treasure is taken only when there is no worthwhile shot.
        if(world.containsTreasure(x, y)){ 
            if(!isLastRound())
            {
                if(shotPrice == 0)
                    return BotAction.TAKE;
            }else
            {
                // On the last round the treasure is taken only when the treasure's value is worth
                // more than the shot.
                if(shotPrice < world.getTreasureValue(x,y))
                    return BotAction.TAKE;
            }
        }
        // v now points to the robot's left; later turns reuse it for the right and back rays.
        Vector v = directionToVector(robot.getDirection());
        v.turnLeft();
        for (Robot r : targets.get(Direction.LEFT))
        {
            // Skips a robot unless it faces along the same axis as the line joining the two
            // robots.
            if((Math.abs(directionToVector(r.getDirection()).y) - Math.abs(v.y)) != 0)
                continue;
            // Turn value is (own energy − 2) / 2, e.g. energy 10 gives 4; it only raises LEFT's
            // price, never lowers it.
            int posDamage = (robot.getEnergy()-2)/2;
            if(actionsPrices.get(BotAction.LEFT) < posDamage)
                actionsPrices.put(BotAction.LEFT, posDamage);
            break;
        }
        // Reversing the left vector gives the right one.
        v.turnBack();
        for (Robot r : targets.get(Direction.RIGHT))
        {
            if((Math.abs(directionToVector(r.getDirection()).y) - Math.abs(v.y)) != 0)
                continue;
            int posDamage = (robot.getEnergy()-2)/2;
            if(actionsPrices.get(BotAction.RIGHT) < posDamage)
                actionsPrices.put(BotAction.RIGHT, posDamage);
            break;
        }
        // Turning right from the right vector gives the back one.
        v.turnRight();
        for (Robot r : targets.get(Direction.DOWN))
        {
            if((Math.abs(directionToVector(r.getDirection()).y) - Math.abs(v.y)) != 0)
                continue;
            // A robot behind needs two turns, so one more energy is subtracted and either turn may
            // start it.
            int posDamage = (robot.getEnergy()-3)/2;
            if(actionsPrices.get(BotAction.LEFT) < posDamage)
                actionsPrices.put(BotAction.LEFT, posDamage);
            if(actionsPrices.get(BotAction.RIGHT) < posDamage)
                actionsPrices.put(BotAction.RIGHT, posDamage);
            break;
        }
        // Scaled by 10000 so a nonzero shot outweighs turn and REST prices.
        actionsPrices.put(BotAction.SHOOT, shotPrice*10000);
        return resolveBestAction();
    }
}
