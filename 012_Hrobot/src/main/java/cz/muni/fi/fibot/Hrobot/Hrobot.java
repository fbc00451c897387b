/*
 * Chooses one action per round for a robot on a grid of treasures, batteries, walls and other
 * robots. Each decide call rescans the map into coordinate arrays and runs a breadth-first search
 * over position-and-facing states from every robot. It then greedily plans a chain of treasures
 * from this robot's position, weighing which robot reaches each treasure first. The first link of
 * that plan sets first_bot_action, which TAKE, RECHARGE, SHOOT or REST may replace, and the taking
 * strategy returns it. initialize must run after setWorld and setRobot and before the first
 * decide, because it sizes the adversary arrays and sets the round counter.
 */
package cz.muni.fi.fibot.Hrobot;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;
import cz.muni.fi.fibot.World;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Queue;
import java.util.Random;

/**
 * Most state here is overwritten on each decide; the world parameters and the adversary list are
 * copied once in initialize.
 */
public class Hrobot implements Strategy
{

	    private World world;
	    private Robot robot;
	    private int width;
	    private int height;
	    /**
	     * Energy regained per resting round, since the planning divides an energy deficit by it; a
	     * zero value makes the integer division in the walk planning throw.
	     */
	    private int resting_energy;
	    private int max_energy;
	    /**
	     * Total rounds of the game, used with world.getRound() to derive remaining_rounds.
	     */
	    private int round_count;
	    /**
	     * Every robot except this one, in the order world.getRobots() returns them;
	     * adversary_reach uses the same indices.
	     */
	    private Robot [] adversaries;
	    /**
	     * Refreshed on every decision by a map scan; every ReachabilityResults built in the same
	     * decision indexes its batteries, treasures and robots by the positions in these arrays.
	     */
	    private Coords [] battery_coords;
	    /**
	     * Holds this robot's own position as well as the adversaries' positions.
	     */
	    private CoordsAndDirection [] robot_coords;
	    private CoordsAndValue [] treasure_coords;
	    final static float FOREIGN_TREASURE_PESIMISM = 0.5f; // how much a robot values treasures so far from it, they'll probably belong to someone else
	    final static float COMPETITION_TREASURE_PESIMISM = 0.8f; // how much a robot values treasures nearer all the others, but with a competition
	    final static float DISTANCE_DIFFERENCE_DISADVANTAGE = 0.9f; // factor applied to the value of a farther treasure for every step it is farther than my nearest own treasure;
	                                                          // the nearer one is chosen when
	                                                          // (nearer value) >= DISTANCE_DIFFERENCE_DISADVANTAGE ^ (distance difference) * (farther value)
	    final static float MEET_BATTERY_OPIMISM = 0.6f; // fraction of the needed resting rounds counted when planning the walk around the treasures

	final static int MAX_ENERGY_TO_IGNORE_ATTACK = 35; // above this maximal energy the robot rests instead of recharging when under attack
	    final static int MULTIPLY_TO_SHOT = 4; // the robot shoots when the shot value times this is more than the value of the chosen treasure
	    /**
	     * choose_strategy sets this to TAKING on every decision.
	     */
	    private GeneralStrategy current_strategy;
	    private Random random_generator;
	    /**
	     * True from initialize until the end of the first decide; while it is true, the
	     * remaining-round refresh and the adversary analysis are skipped.
	     */
	    private boolean first_decision;
	    /**
	     * Also the depth limit of every reachability search, so it bounds how far any plan looks.
	     */
	    private int remaining_rounds;
	    /**
	     * Search results from this robot's current position and facing, recomputed on each
	     * decision.
	     */
	    private ReachabilityResults my_reach;
	    private ReachabilityResults [] adversary_reach;
	    /**
	     * Greedy sequence of treasures in which each entry starts from the cell and facing where
	     * the previous one ends.
	     */
	    private List<ChosenTreasure> chosen_treasure_path;
	/**
	 * Action for this round, written only by the first choose_next_treasure call of the walk
	 * planning.
	 */
	private BotAction first_bot_action;
	/**
	 * Rewritten only when the first planning step finds a treasure; aimed_battery_id indexes
	 * battery_coords and has meaning only while this is true.
	 */
	private boolean going_through_battery;
	private int aimed_battery_id;

	    /**
	     * choose_strategy always picks TAKING; the two hunting values each lead to SHOOT.
	     */
	    private enum GeneralStrategy
	    {
		TAKING, // selecting and walking to the treasures
		HUNTING,
		SAFE_HUNTING
	    }

	    private class Coords
	    {
		public int x;
		public int y;

		public Coords(int init_x, int init_y)
		{
		    x = init_x;
		    y = init_y;
		}
	    }

	    private class CoordsAndValue extends Coords
	    {
		public int value;

		public CoordsAndValue(int init_x, int init_y, int init_value)
		{
		    super(init_x, init_y);
		    value = init_value;
		}
	    }

	    private class CoordsAndDirection extends Coords
	    {
		public int direction; // 0-LEFT, 1-UP, 2-RIGHT, 3-DOWN

		public CoordsAndDirection(int init_x, int init_y, int init_direction)
		{
		    super(init_x, init_y);
		    direction = init_direction;
		}
	    }

	    /**
	     * Results of one search from a start state: for each battery, treasure and robot index,
	     * the fewest actions to reach its cell in any facing, the facing reached with that count
	     * and the first action of such a path. An unreachable cell keeps Integer.MAX_VALUE, facing
	     * 0 and a null move.
	     */
	    private class ReachabilityResults
	    {
		private int x;
		private int y;
		/**
		 * Per-target record: action count, opening move of a shortest path and the facing on
		 * arrival.
		 */
		private class DistanceMovementAndDirection
		{
		    public int dist;
		    public BotAction move;
		    public int dir;
		}

		private DistanceMovementAndDirection [] battery_info;
		private DistanceMovementAndDirection [] treasure_info;
		private DistanceMovementAndDirection [] robot_info;

		/**
		 * Object arrays start out as nulls, so each slot gets an instance before the setters write
		 * its fields.
		 */
		private void fill_array(DistanceMovementAndDirection [] myarray)
		{
		    for ( int i = 0 ; i != myarray.length ; i++ )
			myarray[i] = new DistanceMovementAndDirection();
		}

		/**
		 * The counts must match the current coordinate arrays, because callers index the results
		 * with the same indices.
		 */
		public ReachabilityResults(int from_x,int from_y,int battery_count,int treasure_count,int robot_count)
		{
		    x=from_x;
		    y=from_y;
		    battery_info = new DistanceMovementAndDirection[battery_count];
		    fill_array(battery_info);
		    treasure_info = new DistanceMovementAndDirection[treasure_count];
		    fill_array(treasure_info);
		    robot_info = new DistanceMovementAndDirection[robot_count];
		    fill_array(robot_info);
		}
		
		public int from_x()
		{
		    return x;
		}
		
		public int from_y()
		{
		    return y;
		}

		public void set_battery_distance(int index,int d)
		{
		    battery_info[index].dist=d;
		}

		public void set_battery_direction(int index,int d)
		{
		    battery_info[index].dir=d;
		}

		public void set_battery_movement(int index,BotAction m)
		{
		    battery_info[index].move=m;
		}

		public int get_battery_distance(int index)
		{
		    return battery_info[index].dist;
		}

		public int get_battery_direction(int index)
		{
		    return battery_info[index].dir;
		}

		public BotAction get_battery_movement(int index)
		{
		    return battery_info[index].move;
		}

		public int get_battery_count()
		{
		    return battery_info.length;
		}

		public void set_treasure_distance(int index,int d)
		{
		    treasure_info[index].dist=d;
		}

		public void set_treasure_direction(int index,int d)
		{
		    treasure_info[index].dir=d;
		}

		public void set_treasure_movement(int index,BotAction m)
		{
		    treasure_info[index].move=m;
		}

		public int get_treasure_distance(int index)
		{
		    return treasure_info[index].dist;
		}

		public int get_treasure_direction(int index)
		{
		    return treasure_info[index].dir;
		}

		public BotAction get_treasure_movement(int index)
		{
		    return treasure_info[index].move;
		}

		public int get_treasure_count()
		{
		    return treasure_info.length;
		}

		public void set_robot_distance(int index,int d)
		{
		    robot_info[index].dist=d;
		}

		public void set_robot_direction(int index,int d)
		{
		    robot_info[index].dir=d;
		}

		public void set_robot_movement(int index,BotAction m)
		{
		    robot_info[index].move=m;
		}

		public int get_robot_distance(int index)
		{
		    return robot_info[index].dist;
		}

		public int get_robot_direction(int index)
		{
		    return robot_info[index].dir;
		}

		public BotAction get_robot_movement(int index)
		{
		    return robot_info[index].move;
		}

		public int get_robot_count()
		{
		    return robot_info.length;
		}
	    }

	    private class ChosenTreasure
	    {
		public int x;
		public int y;
		public int direction;
		public int id; // the index in the array treasure_coords
		public int value;
		public int distance;
	    }

	    public void setWorld(World w)
	    {
		world = w;
	    }

	    public void setRobot(Robot r)
	    {
		robot = r;
	    }

	    /**
	     * The numbers match the third index of the search maps and the direction field of
	     * CoordsAndDirection.
	     */
	    private int direction_to_int(Robot.Direction direction)
	    {
		switch ( direction )
		{
		    case LEFT: return 0;
		    case UP: return 1;
		    case RIGHT: return 2;
		    case DOWN: return 3;
		    // Unreachable while Robot.Direction has only these four values; the message reports an
		    // unknown direction.
		    default: throw new RuntimeException("Neznamy typ smeru.");
		}
	    }

	    /**
	     * Returns a new object one cell ahead; UP subtracts one from y, so y grows downward. The
	     * result may lie off the map, so callers check bounds before using it.
	     */
	    private CoordsAndDirection move_in_direction_from_coords(CoordsAndDirection cad)
	    {
		switch ( cad.direction )
		{
		    case 0: return new CoordsAndDirection(cad.x-1,cad.y,cad.direction);
		    case 1: return new CoordsAndDirection(cad.x,cad.y-1,cad.direction);
		    case 2: return new CoordsAndDirection(cad.x+1,cad.y,cad.direction);
		    case 3: return new CoordsAndDirection(cad.x,cad.y+1,cad.direction);
		    default: throw new RuntimeException("Neznamy typ smeru daneho cislem.");
		}
	    }

	    /**
	     * Adds one modulo 4, turning LEFT into UP, UP into RIGHT, RIGHT into DOWN and DOWN back
	     * into LEFT.
	     */
	    private int rotate_direction_cw(int direction)
	    {
		return (direction+1)%4;
	    }

	    /**
	     * Adding three modulo 4 subtracts one without going negative; for example, 0 (LEFT)
	     * becomes 3 (DOWN).
	     */
	    private int rotate_direction_ccw(int direction)
	    {
		return (direction+3)%4;
	    }

	    /**
	     * Returns the smallest value, or Integer.MAX_VALUE for an empty array.
	     */
	    private int minimum(int [] array_of_integers)
	    {
		int result = Integer.MAX_VALUE;

		for ( int element : array_of_integers )
		    if ( element < result )
			result = element;

		return result;
	    }

	    /**
	     * Returns the index of the first smallest element, so ties go to the lower direction
	     * number; for example, {3,1,1,5} gives 1. An empty array yields Integer.MAX_VALUE, which
	     * is not a usable index.
	     */
	    private int minimal(int [] array_of_integers)
	    {
		int result=0;

		if ( array_of_integers.length == 0 )
		    return Integer.MAX_VALUE;

		for ( int i = 1 ; i < array_of_integers.length ; i++ )
		    if ( array_of_integers[i] < array_of_integers[result] )
			result = i;
			
		return result;
	    }

	    /** Reacting to the choices of the other robots; does nothing yet. */
	    private void analyze_adversary_actions()
	    {
	    }

	    private BotAction play_taking_strategy()
	    {
		BotAction result;

		result = first_bot_action;

		return result;
	    }

	    private BotAction play_hunting_strategy()
	    {
		BotAction result;

		result = BotAction.SHOOT;

		return result;
	    }

	    private BotAction play_safe_hunting_strategy()
	    {
		BotAction result;

		result = BotAction.SHOOT;

		return result;
	    }

	    /**
	     * Maps the strategy value to its play method; the last branch throws if current_strategy
	     * is still null.
	     */
	    private BotAction play_current_strategy()
	    {
		BotAction result;

		if ( current_strategy == GeneralStrategy.TAKING )
		    result = play_taking_strategy();
		else if ( current_strategy == GeneralStrategy.HUNTING )
		    result = play_hunting_strategy();
		else if ( current_strategy == GeneralStrategy.SAFE_HUNTING )
		    result = play_safe_hunting_strategy();
		else
		    throw new RuntimeException("Neznamy typ strategie v promenne current_strategy");

		return result;
	    }

	    /**
	     * The order matters: the lists must be refreshed before the searches size their results
	     * from them, and the walk planning must run before play_current_strategy, because it sets
	     * the first_bot_action that the taking strategy returns.
	     */
	    public BotAction decide()
	    {
		// On the first decision remaining_rounds keeps the full count set by initialize.
		if ( first_decision == false )
		    refresh_remaining_rounds();

		refresh_lists();

		reachability_from_all();
		compute_walk_around_treasures();

		if ( first_decision == false )
		    analyze_adversary_actions();

		choose_strategy();

		BotAction result = play_current_strategy();

		if ( first_decision == true )
		    first_decision = false;

		return result;
	    }

	/**
	 * Finds this robot by reference comparison. If it appears more than once, index falls short
	 * and the check below throws. If it is absent, the last array write overflows first.
	 */
	private void copy_constant_parameters()
	    {
		resting_energy = world.getRestRobotEnergy();
		max_energy = world.getMaxRobotEnergy();
		width = world.getDimensionX();
		height = world.getDimensionY();
		round_count = world.getRoundsCount();
		List<Robot> robot_list = world.getRobots();
		adversaries = new Robot[robot_list.size()-1];
		adversary_reach = new ReachabilityResults[robot_list.size()-1];
		ListIterator<Robot> i = robot_list.listIterator();
		int index = 0;
		while ( i.hasNext() )
		{
		    Robot r = i.next();
		    if ( r != robot )
		    {
			adversaries[index] = r;
			index++;
		    }
		}

		if ( index != adversaries.length )
		    throw new RuntimeException("Posledni index neodpovida poctu");
	    }

    /**
     * Scans every cell column by column, so each array is ordered by x and then by y.
     */
    private void refresh_lists()
    {
		List<Coords> battery_list = new LinkedList<Coords>();
		List<Coords> robot_list = new LinkedList<Coords>();
		List<CoordsAndValue> treasure_list = new LinkedList<CoordsAndValue>();

		for ( int x = 0 ; x != width ; x++ )
		    for ( int y = 0 ; y != height ; y++ )
			{
			    if ( world.containsBattery(x,y) == true )
				battery_list.add(new Coords(x,y));

			    if ( world.containsRobot(x,y) == true )
				robot_list.add(new CoordsAndDirection(x,y,direction_to_int(world.getRobotOn(x,y).getDirection())));

			    if ( world.containsTreasure(x,y) == true )
				treasure_list.add(new CoordsAndValue(x,y,world.getTreasureValue(x,y)));
			}

		battery_coords = new Coords[battery_list.size()];
		battery_list.toArray(battery_coords);

		robot_coords = new CoordsAndDirection[robot_list.size()];
		robot_list.toArray(robot_coords);

		treasure_coords = new CoordsAndValue[treasure_list.size()];
		treasure_list.toArray(treasure_coords);
	    }

	    private void refresh_remaining_rounds()
	    {
		// Not run on the first decision, where the value set by initialize is used.
		remaining_rounds = round_count - world.getRound();
	    }

	    private boolean is_in_map_bounds(Coords coords)
	    {
		if ( 0 <= coords.x && coords.x < width && 0 <= coords.y && coords.y < height )
		    return true;

		return false;
	    }

	    /**
	     * Lowers a state only when the new distance is strictly smaller, and records the first
	     * action of the path that reached it; a true return tells the caller to queue the state.
	     * Costs are all one and the queue is FIFO, so the first distance a state receives is
	     * already its shortest.
	     */
	    private boolean update_distance(int [][][] map, BotAction [][][] first_act, CoordsAndDirection place, int value, BotAction from_first_act)
	    {
		if ( map[place.x][place.y][place.direction] > value )
		{
		    map[place.x][place.y][place.direction] = value;
		    first_act[place.x][place.y][place.direction] = from_first_act;
		    return true;
		}

		return false;
	    }
	 
	    /**
	     * Breadth-first search over (x, y, facing) states, where a step forward, a left turn and a
	     * right turn each cost one action. States whose distance reaches remaining_rounds are
	     * recorded but not expanded, so anything farther stays at Integer.MAX_VALUE. For example,
	     * with 3 rounds left, a cell 4 actions away reads as unreachable.
	     */
	    private ReachabilityResults reachability_from(int x, int y, int direction)
	    {
		ReachabilityResults result = new ReachabilityResults(x,y,battery_coords.length,treasure_coords.length,robot_coords.length);

		int [][][] map = new int[width][height][4]; // 0-LEFT, 1-UP, 2-RIGHT, 3-DOWN
		BotAction [][][] first_act = new BotAction[width][height][4];
		{
		    for ( int i = 0 ; i != map.length ; i++ )
			for ( int j = 0 ; j != map[i].length ; j++ )
			    for ( int k = 0 ; k != map[i][j].length ; k++ )
				map[i][j][k] = Integer.MAX_VALUE;
		}
		// The start is marked 0 but never queued; its three successors are seeded below so that
		// each carries its own first action.
		map[x][y][direction] = 0;

		Queue<CoordsAndDirection> queue = new LinkedList<CoordsAndDirection>();

		CoordsAndDirection initial_position = new CoordsAndDirection(x,y,direction);
		CoordsAndDirection step_succ = move_in_direction_from_coords(initial_position);
		CoordsAndDirection left_succ = new CoordsAndDirection(x,y,rotate_direction_ccw(direction));
		CoordsAndDirection right_succ = new CoordsAndDirection(x,y,rotate_direction_cw(direction));

		// A step is possible only onto an in-bounds cell without a wall.
		if ( is_in_map_bounds(step_succ) == true && world.containsWall(step_succ.x,step_succ.y) == false )
		{
		    map[step_succ.x][step_succ.y][step_succ.direction] = 1;
		    first_act[step_succ.x][step_succ.y][step_succ.direction] = BotAction.STEP;
		    queue.add(step_succ);
		}

		// The turns stay on the start cell, so they are seeded without a wall test.
		map[left_succ.x][left_succ.y][left_succ.direction] = 1;
		first_act[left_succ.x][left_succ.y][left_succ.direction] = BotAction.LEFT;
		queue.add(left_succ);

		map[right_succ.x][right_succ.y][right_succ.direction] = 1;
		first_act[right_succ.x][right_succ.y][right_succ.direction] = BotAction.RIGHT;
		queue.add(right_succ);

		while ( queue.size() > 0 )
		{
		    CoordsAndDirection from = queue.remove();
		    CoordsAndDirection step_to = move_in_direction_from_coords(from);
		    CoordsAndDirection rotate_cw = new CoordsAndDirection(from.x,from.y,rotate_direction_cw(from.direction));
		    CoordsAndDirection rotate_ccw = new CoordsAndDirection(from.x,from.y,rotate_direction_ccw(from.direction));

		    // Every successor inherits the first action of the state it came from, so first_act
		    // ends up holding the opening move of a shortest path.
		    int next_distance = map[from.x][from.y][from.direction] + 1;
		    BotAction current_first_act = first_act[from.x][from.y][from.direction];

		    if ( is_in_map_bounds(step_to) == true && world.containsWall(step_to.x,step_to.y) == false )
		    {
			if ( update_distance(map,first_act,step_to,next_distance,current_first_act) == true )
			    if ( next_distance < remaining_rounds )
				queue.add(step_to);
		    }

		    // Turning keeps the cell, so this wall test is on the current cell.
		    if ( world.containsWall(rotate_cw.x,rotate_cw.y) == false )
		    {
			if ( update_distance(map,first_act,rotate_cw,next_distance,current_first_act) == true )
			    if ( next_distance < remaining_rounds )
				queue.add(rotate_cw);
		    }

		    if ( world.containsWall(rotate_ccw.x,rotate_ccw.y) == false )
		    {
			if ( update_distance(map,first_act,rotate_ccw,next_distance,current_first_act) == true )
			    if ( next_distance < remaining_rounds )
				queue.add(rotate_ccw);
		    }
		}

		// For each target cell the facing with the fewest actions is reported. At the start cell
		// that is the starting facing at distance 0, whose first action stays null.
		for ( int i = 0 ; i != battery_coords.length ; i++ )
		{
		    int min_index = minimal(map[battery_coords[i].x][battery_coords[i].y]);
		    result.set_battery_distance(i,map[battery_coords[i].x][battery_coords[i].y][min_index]);
		    result.set_battery_direction(i,min_index);
		    result.set_battery_movement(i,first_act[battery_coords[i].x][battery_coords[i].y][min_index]);
		}

		for ( int i = 0 ; i != robot_coords.length ; i++ )
		{
		    int min_index = minimal(map[robot_coords[i].x][robot_coords[i].y]);
		    result.set_robot_distance(i,map[robot_coords[i].x][robot_coords[i].y][min_index]);
		    result.set_robot_direction(i,min_index);
		    result.set_robot_movement(i,first_act[robot_coords[i].x][robot_coords[i].y][min_index]);
		}

		for ( int i = 0 ; i != treasure_coords.length ; i++ )
		{
		    int min_index = minimal(map[treasure_coords[i].x][treasure_coords[i].y]);
		    result.set_treasure_distance(i,map[treasure_coords[i].x][treasure_coords[i].y][min_index]);
		    result.set_treasure_direction(i,min_index);
		    result.set_treasure_movement(i,first_act[treasure_coords[i].x][treasure_coords[i].y][min_index]);
		}

		return result;
	    }

	    /** Find out which places are reachable from the robot's position and direction. */
	    private ReachabilityResults reachability_from_robot(Robot r)
	    {
		return reachability_from(r.getPositionX(),r.getPositionY(),direction_to_int(r.getDirection()));
	    }

	/**
	 * Runs one full search per robot; adversary_reach[i] belongs to adversaries[i].
	 */
	private void reachability_from_all()
	    {
		my_reach = reachability_from_robot(robot);

		for ( int i = 0 ; i != adversaries.length ; i++ )
		    adversary_reach[i] = reachability_from_robot(adversaries[i]);
	    }

	    /**
	     * Reached on every decision, after the walk planning has already set first_bot_action.
	     */
	    private void choose_strategy()
	    {
		current_strategy = GeneralStrategy.TAKING;
	    }

	/**
	 * Must follow setWorld and setRobot, because copy_constant_parameters reads both.
	 */
	public void initialize()
	{
		copy_constant_parameters();

		remaining_rounds = round_count;
		first_decision = true;
	}

	/**
	 * Returns DISTANCE_DIFFERENCE_DISADVANTAGE to the power distance_difference by repeated
	 * multiplication; for example, 3 gives 0.729 and 0 gives 1. The count must not be negative,
	 * and the only caller passes positive ones.
	 */
	public float disadvantage_farer_treasure(int distance_difference)
	{
		float disadvantage = 1;
		for ( int i = 0 ; i != distance_difference ; i++ )
			disadvantage *= DISTANCE_DIFFERENCE_DISADVANTAGE;

		return disadvantage;
	}

	/** Compute walking around the treasures as long as possible.*/
	private void compute_walk_around_treasures()
	{
		chosen_treasure_path = new LinkedList<ChosenTreasure>();

		// Simulated counters: each chosen treasure moves the position to it and costs its distance
		// in both rounds and energy.
		int aux_remaining_rounds = remaining_rounds;
		int aux_robot_energy = robot.getEnergy();
		int needed_resting_rounds = 0;
		int x = robot.getPositionX();
		int y = robot.getPositionY();
		int direction = direction_to_int(robot.getDirection());
		int treasure_count = 0;
		boolean [] is_chosen = new boolean[treasure_coords.length];
		boolean compute_first_bot_action = true;

		boolean no_proper_treasure = false;

		while ( aux_remaining_rounds > 0 && no_proper_treasure == false )
		{
			// Only the first call computes first_bot_action. is_chosen, marked inside the call,
			// keeps any treasure from being picked twice.
			ChosenTreasure chosen_treasure = choose_next_treasure(x,y,direction,aux_remaining_rounds,is_chosen,compute_first_bot_action);
			compute_first_bot_action = false;

			if ( chosen_treasure.id != Integer.MAX_VALUE )
			{
				chosen_treasure_path.add(chosen_treasure);

				x = chosen_treasure.x;
				y = chosen_treasure.y;
				direction = chosen_treasure.direction;

				aux_remaining_rounds -= chosen_treasure.distance;
			
				aux_robot_energy -= chosen_treasure.distance;

				if ( aux_robot_energy < 0 )
				{
					// Resting is estimated optimistically: the deficit is integer-divided by
					// resting_energy, scaled by MEET_BATTERY_OPIMISM, truncated, and one is added.
					// For example, energy -10 with resting energy 5 gives 10/5 = 2, 2*0.6 = 1.2,
					// truncated to 1, plus 1 = 2 rounds, which brings energy back to 0.
					needed_resting_rounds = ((int)(-aux_robot_energy/resting_energy*MEET_BATTERY_OPIMISM))+1;
					aux_remaining_rounds -= needed_resting_rounds;

					aux_robot_energy += needed_resting_rounds * resting_energy;
				}
			} else {
				// The walk also ends when the simulated rounds run out.
				no_proper_treasure = true;
			}
		}
	}

	/**
	 * Searches from the given state and sorts each unchosen treasure by which robot reaches it
	 * first. It picks one by weighted value and marks it chosen, and on the first call it also
	 * derives this round's action. The returned id is Integer.MAX_VALUE when nothing qualifies;
	 * the other fields are then left at zero.
	 */
	private ChosenTreasure choose_next_treasure(int x,int y,int direction,int remaining_rounds,boolean []is_chosen,boolean compute_first_bot_action)
	{
		ChosenTreasure result = new ChosenTreasure();

		ReachabilityResults xy_reach = reachability_from(x,y,direction);

		// closest holds the id of the robot that reaches each treasure first; same_count holds how
		// many robots tie at that distance.
		int [] closest = new int[xy_reach.get_treasure_count()];
		int [] same_count = new int[xy_reach.get_treasure_count()];
		// variables used to compute if I can be on time or not:

		for ( int i = 0 ; i != xy_reach.get_treasure_count() ; i++ )
		{
			if ( is_chosen[i] == true )
				continue;

			// min_dist starts from the planned position x, y, while the adversary distances come
			// from their current positions. An adversary that ties keeps the earlier holder but
			// raises same_count, which marks the treasure as contested.
			int min_dist = xy_reach.get_treasure_distance(i);
			closest[i] = robot.getId();
			same_count[i] = 1;
			for ( int j = 0 ; j != adversary_reach.length ; j++ )
			{
				int adversary_distance = adversary_reach[j].get_treasure_distance(i);

				if ( adversary_distance < min_dist )
				{
					closest[i] = adversaries[j].getId();
					min_dist = adversary_distance;
					same_count[i] = 1;
				} else if ( adversary_distance == min_dist )
				{
					same_count[i]++;
				}
			}
		}

		// Values start at 0 and indices and distances at Integer.MAX_VALUE, which means none found
		// yet.
		int max_reachable_foreign_value = 0;
		int max_reachable_foreign_index = Integer.MAX_VALUE;
		int max_competition_reachable_value = 0;
		int max_competition_reachable_index = Integer.MAX_VALUE;
		int max_competition_reachable_distance = Integer.MAX_VALUE;
		int max_my_own_reachable_value = 0;
		int max_my_own_reachable_index = Integer.MAX_VALUE;
		int max_my_own_reachable_distance = Integer.MAX_VALUE;
		int sum_my_own_reachable = 0;
		int nearest_my_own_reachable_value = 0;
		int nearest_my_own_reachable_index = Integer.MAX_VALUE;
		int nearest_my_own_reachable_distance = Integer.MAX_VALUE;

		for ( int i = 0 ; i != xy_reach.get_treasure_count() ; i++ )
		{
			if ( is_chosen[i] == true )
				continue;

			int treasure_distance = xy_reach.get_treasure_distance(i);
			// Treasures the search could not reach within the round limit are ignored.
			if ( treasure_distance == Integer.MAX_VALUE )
				continue;

			int treasure_value = treasure_coords[i].value;

			// Foreign means the most valuable treasure that some adversary reaches strictly first.
			if ( max_reachable_foreign_value < treasure_value )
			{
				if ( closest[i] != robot.getId() )
				{
					max_reachable_foreign_value = treasure_value;
					max_reachable_foreign_index = i;
				}
			}

			// A treasure this robot reaches first is contested when others tie with it and its own
			// otherwise; among equal values the nearer one wins.
			if ( closest[i] == robot.getId() )
			{
				if ( same_count[i] > 1 )
					if ( max_competition_reachable_value < treasure_value || max_competition_reachable_value == treasure_value && treasure_distance < max_competition_reachable_distance )
					{
						max_competition_reachable_distance = treasure_distance;
						max_competition_reachable_value = treasure_value;
						max_competition_reachable_index = i;
					}

				if ( same_count[i] == 1 )
				{
					sum_my_own_reachable += treasure_value;

					if ( max_my_own_reachable_value < treasure_value || max_my_own_reachable_value == treasure_value && treasure_distance < max_my_own_reachable_distance )
					{
						max_my_own_reachable_distance = treasure_distance;
						max_my_own_reachable_value = treasure_value;
						max_my_own_reachable_index = i;
					}

					// The nearest own treasure; among equal distances the more valuable one wins.
					if ( treasure_distance < nearest_my_own_reachable_distance || treasure_distance == nearest_my_own_reachable_distance && treasure_value > nearest_my_own_reachable_value )
					{
						nearest_my_own_reachable_distance = treasure_distance;
						nearest_my_own_reachable_value = treasure_value;
						nearest_my_own_reachable_index = i;
					}
				}
			}
		}

		// Foreign values are weighted by 0.5 and contested ones by 0.8; for example, a foreign
		// treasure worth 10 scores 5 against a contested one worth 5 scoring 4, so the foreign one
		// is picked. An own choice replaces this only when it is strictly above both weighted
		// scores.
		result.id = max_reachable_foreign_value*FOREIGN_TREASURE_PESIMISM > max_competition_reachable_value*COMPETITION_TREASURE_PESIMISM ? max_reachable_foreign_index : max_competition_reachable_index;
			
		if ( max_my_own_reachable_value > max_reachable_foreign_value*FOREIGN_TREASURE_PESIMISM && max_my_own_reachable_value > max_competition_reachable_value*COMPETITION_TREASURE_PESIMISM )
			result.id = max_my_own_reachable_index;

		// The own total can switch to the most valuable own treasure even when that treasure alone
		// does not win; for example, own values 3 and 3 sum to 6, which beats a foreign 10 scored
		// at 5.
		if ( sum_my_own_reachable > max_reachable_foreign_value*FOREIGN_TREASURE_PESIMISM && sum_my_own_reachable > max_competition_reachable_value*COMPETITION_TREASURE_PESIMISM )
			result.id = max_my_own_reachable_index;

		// A farther pick yields to the nearest own treasure when that one's value is at least the
		// pick's value times 0.9 per extra action. For example, a pick worth 10 at 5 actions
		// against an own treasure worth 8 at 2 actions gives 10*0.729 = 7.29, and 8 >= 7.29, so
		// the nearer one is taken.
		if ( result.id != Integer.MAX_VALUE && nearest_my_own_reachable_distance != Integer.MAX_VALUE )
		{
			int distance_diff = xy_reach.get_treasure_distance(result.id) - nearest_my_own_reachable_distance;

			if ( distance_diff > 0 && nearest_my_own_reachable_value >= treasure_coords[result.id].value*disadvantage_farer_treasure(distance_diff) )
				result.id = nearest_my_own_reachable_index;
		}

		if ( result.id != Integer.MAX_VALUE )
		{
			result.x = treasure_coords[result.id].x;
			result.y = treasure_coords[result.id].y;
			result.value = treasure_coords[result.id].value;
			result.distance = xy_reach.get_treasure_distance(result.id);
			result.direction = xy_reach.get_treasure_direction(result.id);
		}

		// Everything below applies to the real current position, so only the first planning step
		// runs it.
		if ( compute_first_bot_action == true )
		{
			if ( result.id != Integer.MAX_VALUE )
			{
				going_through_battery = false;

				// Counts whole resting rounds for the deficit; for example, energy 3, distance 8
				// and resting energy 2 give a deficit of 5, ceil(2.5) = 3 rounds and a total of
				// 11.
				int remaining_robot_energy = robot.getEnergy() - xy_reach.get_treasure_distance(result.id);
				int needed_resting_rounds = 0;

				if ( remaining_robot_energy < 0 )
					needed_resting_rounds = (int)Math.ceil((float)(-remaining_robot_energy)/resting_energy);

				int sum_of_needed_rounds = xy_reach.get_treasure_distance(result.id) + needed_resting_rounds;
				int minimal_sum_for_battery = Integer.MAX_VALUE;

				// A battery counts only if it is closer than the direct total and closer than the
				// current energy. Its cost is the distance to it, one action to recharge, and the
				// distance from it in the facing it is reached with. Ties with the best so far go
				// to the later battery.
				for ( int i = 0 ; i != xy_reach.get_battery_count() ; i++ )
				{
					if ( xy_reach.get_battery_distance(i) < sum_of_needed_rounds && xy_reach.get_battery_distance(i) < robot.getEnergy() )
					{
						ReachabilityResults from_battery_reach = reachability_from(battery_coords[i].x,battery_coords[i].y,xy_reach.get_battery_direction(i));

						int sum_of_needed_rounds_for_battery = from_battery_reach.get_treasure_distance(result.id) + xy_reach.get_battery_distance(i) + 1;

						if ( from_battery_reach.get_treasure_distance(result.id) != Integer.MAX_VALUE && sum_of_needed_rounds_for_battery <= sum_of_needed_rounds )
							if ( sum_of_needed_rounds_for_battery <= minimal_sum_for_battery )
							{
								going_through_battery = true;
								aimed_battery_id = i;
								minimal_sum_for_battery = sum_of_needed_rounds_for_battery;
							}
					}
				}

				// The movement is null when the target is the robot's own cell; the two checks
				// below then replace it with TAKE or RECHARGE.
				if ( going_through_battery == true )
					first_bot_action = xy_reach.get_battery_movement(aimed_battery_id);
				else
					first_bot_action = xy_reach.get_treasure_movement(result.id);

				// TAKE is chosen only when the treasure underfoot is the chosen one.
				if ( world.containsTreasure(robot.getPositionX(),robot.getPositionY()) == true )
					if ( treasure_coords[result.id].x == robot.getPositionX() && treasure_coords[result.id].y == robot.getPositionY() )
						first_bot_action = BotAction.TAKE;

				// RECHARGE is chosen only when the battery underfoot is the aimed one.
				if ( world.containsBattery(robot.getPositionX(),robot.getPositionY()) == true && going_through_battery == true )
					if ( battery_coords[aimed_battery_id].x == robot.getPositionX() && battery_coords[aimed_battery_id].y == robot.getPositionY() )
						first_bot_action = BotAction.RECHARGE;
			} else
				first_bot_action = BotAction.REST;

			// Shooting overrides the plan when four times the shot value beats the treasure value;
			// for example, a robot with energy 10 in line gives 5, and 5 times 4 is 20, which
			// beats a treasure worth 15. With no treasure chosen the value is 0, so any robot in
			// line with energy 2 or more is shot.
			if ( result.value < MULTIPLY_TO_SHOT*points_by_shot(robot.getPositionX(),robot.getPositionY(),direction_to_int(robot.getDirection())) )
				first_bot_action = BotAction.SHOOT;

			boolean is_under_attack = false;
			boolean [] attack_from_direction = new boolean[4];
			is_under_attack = under_attack(robot.getPositionX(),robot.getPositionY(),attack_from_direction);
			// At energy 1 this overrides even shooting. On a battery the robot recharges, unless
			// it is being aimed at, max_energy exceeds MAX_ENERGY_TO_IGNORE_ATTACK and
			// resting_energy is at least 4, in which case it rests. Off a battery it rests.
			if ( robot.getEnergy() == 1 )
				if ( world.containsBattery(robot.getPositionX(),robot.getPositionY()) == true )
					if ( is_under_attack == true && max_energy > MAX_ENERGY_TO_IGNORE_ATTACK && resting_energy >= 4 )
						first_bot_action = BotAction.REST;
					else
						first_bot_action = BotAction.RECHARGE;
				else
					first_bot_action = BotAction.REST;
		}

		// Marked here so that later calls of the same walk skip this treasure.
		if ( result.id != Integer.MAX_VALUE )
			is_chosen[result.id] = true;

		return result;
	}

	/**
	 * Looks along each of the four lines from (x, y) until the edge or a wall. A robot facing back
	 * toward (x, y), its direction being dir plus 2 modulo 4, sets attack_from_direction[dir]. A
	 * robot facing back does not block the line, so robots beyond it are still checked, while any
	 * other robot ends the search in that direction. Entries are only set, never cleared, so
	 * callers pass a fresh array of at least four.
	 */
	private boolean under_attack(int x,int y,boolean [] attack_from_direction)
	{
		if ( attack_from_direction.length < 4 )
			throw new RuntimeException("Prilis kratke pole attack_from_direction (musi mit aspon 4 prvky)");

		boolean is_under_attack = false;
		for ( int dir = 0 ; dir < 4 ; dir++ )
		{
			CoordsAndDirection cad = new CoordsAndDirection(x,y,dir);
			boolean behind_another_robot = false;
			cad = move_in_direction_from_coords(cad);
			while ( is_in_map_bounds(cad) == true && world.containsWall(cad.x,cad.y) == false && behind_another_robot == false )
			{
				if ( world.containsRobot(cad.x,cad.y) == true )
				{
					if ( (direction_to_int(world.getRobotOn(cad.x,cad.y).getDirection()) + 2)%4 == dir )
					{
						attack_from_direction[dir] = true;
						is_under_attack = true;
					} else
						behind_another_robot = true;
				}

				cad = move_in_direction_from_coords(cad);
			}
		}

		return is_under_attack;
	}

	/**
	 * Walks the lines the same way as under_attack, but counts a robot as a threat unless it faces
	 * exactly dir, that is, directly away from (x, y); only such a robot blocks the rest of the
	 * line.
	 */
	private boolean future_under_attack(int x,int y,boolean [] attack_from_direction)
	{
		if ( attack_from_direction.length < 4 )
			throw new RuntimeException("Prilis kratke pole attack_from_direction (musi mit aspon 4 prvky)");

		boolean is_under_attack = false;
		for ( int dir = 0 ; dir < 4 ; dir++ )
		{
			CoordsAndDirection cad = new CoordsAndDirection(x,y,dir);
			boolean behind_another_robot = false;
			cad = move_in_direction_from_coords(cad);
			while ( is_in_map_bounds(cad) == true && world.containsWall(cad.x,cad.y) == false && behind_another_robot == false )
			{
				if ( world.containsRobot(cad.x,cad.y) == true )
				{
					if ( direction_to_int(world.getRobotOn(cad.x,cad.y).getDirection()) != dir )
					{
						attack_from_direction[dir] = true;
						is_under_attack = true;
					} else
						behind_another_robot = true;
				}

				cad = move_in_direction_from_coords(cad);
			}
		}

		return is_under_attack;
	}

	/**
	 * Returns half the energy, rounded down, of the first robot along the facing before an edge or
	 * wall, or 0 if there is none; for example, energy 7 gives 3.
	 */
	private int points_by_shot(int x,int y,int dir)
	{
		CoordsAndDirection cad = new CoordsAndDirection(x,y,dir);
		cad = move_in_direction_from_coords(cad);
		while ( is_in_map_bounds(cad) == true && world.containsWall(cad.x,cad.y) == false )
		{
			if ( world.containsRobot(cad.x,cad.y) == true )
			{
				return world.getRobotOn(cad.x,cad.y).getEnergy()/2;
			}

			cad = move_in_direction_from_coords(cad);
		}
		
		return 0;
	}

}
