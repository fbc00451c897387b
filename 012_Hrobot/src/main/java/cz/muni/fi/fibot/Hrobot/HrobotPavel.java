/*
 * Picks one action per round for a robot on a grid, aiming to collect treasures. After setWorld
 * and setRobot supply the world and the own robot, initialize copies the world's fixed parameters
 * and the other robots. Each decide call then rescans the grid into arrays of batteries, robots
 * and treasures, and runs a breadth-first search over (cell, facing) states from the own robot and
 * from every adversary. It then greedily plans a sequence of treasures starting from the own
 * state, and only the first planned step yields the action, which may be replaced by taking,
 * recharging, shooting or resting in place. Index i of a treasure or battery means the same item
 * in every search result of one decide call, because all of them read the arrays built at the
 * start of that call.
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
 * Keeps state across rounds: constants copied once in initialize, item arrays and search results
 * rebuilt every round, and the action chosen by the treasure planner.
 */
public class HrobotPavel implements Strategy {
    private World world;
    private Robot robot;
    
    private int width;
    private int height;
    /**
     * Energy gained per rest round; used to turn an energy deficit into a number of rest rounds.
     */
    private int resting_energy;
    private int max_energy;
    /**
     * Total rounds of the game; remaining_rounds is derived from it.
     */
    private int round_count;
    
    /**
     * Every robot from the world's list except the own one, in list order; adversary_reach uses
     * the same indices.
     */
    private Robot[] adversaries;
    
    /**
     * These three arrays are rebuilt each round by refresh_lists in scan order, and their indices
     * are the target indices of every ReachabilityResults; robot_coords also holds the own robot.
     */
    private Coords[] battery_coords;
    private CoordsAndDirection[] robot_coords;
    private CoordsAndValue[] treasure_coords;
    
    /**
     * Weights used by choose_next_treasure: a treasure another robot reaches strictly first counts
     * at half its value, and one the own robot reaches tied with others counts at 0.8 of its
     * value.
     */
    static final float FOREIGN_TREASURE_PESIMISM = 0.5f;
    static final float COMPETITION_TREASURE_PESIMISM = 0.80f;
    /**
     * Per-step factor applied by disadvantage_farer_treasure when a farther choice is compared
     * with the nearest uncontested treasure.
     */
    static final float DISTANCE_DIFFERENCE_DISADVANTAGE = 0.9f;
    /**
     * Scales the estimated rest rounds in the planned walk only; the first action uses the
     * unscaled estimate.
     */
    static final float MEET_BATTERY_OPIMISM = 0.6f;
    /**
     * Used only when the robot has 1 energy on a battery and is under attack: resting instead of
     * recharging needs max energy above this and resting energy of at least 4.
     */
    static final int MAX_ENERGY_TO_IGNORE_ATTACK = 35;
    /**
     * Shooting replaces the planned action when the target treasure is worth at most this many
     * times the points of a shot.
     */
    static final int MULTIPLY_TO_SHOT = 4;
    
    /**
     * current_strategy selects which play_ method produces the action; choose_strategy sets it
     * anew on each decision.
     */
    private enum GeneralStrategy {TAKING, HUNTING, SAFE_HUNTING};
    private GeneralStrategy current_strategy;
    
    private Random random_generator;
    /**
     * True from initialize until the end of the first decide call.
     */
    private boolean first_decision;
    /**
     * Rounds left, refreshed from the world's round counter on every decision but the first; it
     * also bounds how far each search expands.
     */
    private int remaining_rounds;
    /**
     * Search results from the current positions of the own robot and of each adversary, recomputed
     * on every decision.
     */
    private ReachabilityResults my_reach;
    private ReachabilityResults[] adversary_reach;
    private List<ChosenTreasure> chosen_treasure_path;
    /**
     * Set by the first choose_next_treasure call of each planned walk; stays REST when no treasure
     * can be chosen.
     */
    private BotAction first_bot_action;
    /**
     * Battery detour state: whether the first planned move heads to a battery, and that battery's
     * battery_coords index.
     */
    private boolean going_through_battery;
    private int aimed_battery_id;
    
    /**
     * Grid cell; x grows to the right and y grows downward, matching
     * move_in_direction_from_coords.
     */
    private class Coords {
        public int x;
        public int y;
	public Coords(int init_x, int init_y) {
	    x=init_x;
	    y=init_y;
	}
    }
    
    private class CoordsAndValue extends Coords {
        public int value;
	public CoordsAndValue(int init_x, int init_y, int init_value) {
	    super(init_x, init_y);
	    value=init_value;
	}
    }
    
    
    /**
     * direction uses the encoding of direction_to_int: 0 left, 1 up, 2 right, 3 down.
     */
    private class CoordsAndDirection extends Coords {
        public int direction;
	public CoordsAndDirection(int init_x, int init_y, int init_direction) {
	    super(init_x, init_y);
	    direction=init_direction;
	}
    }
    
    /**
     * Results of one search from a start state: for each battery, treasure and robot, the fewest
     * actions to reach its cell, the facing on arrival and the first action of such a path.
     */
    private class ReachabilityResults {
        private class DistanceAndDirection {
            public int dist;
            public int dir;
	}
	
	private class DistanceMovementAndDirection {
            public int dist;
            public BotAction move;
            public int dir;
	}
	
        private int x;
        private int y;
	private DistanceMovementAndDirection[] battery_info;
	private DistanceMovementAndDirection[] treasure_info;
	private DistanceMovementAndDirection[] robot_info;
	
	/**
	 * Every record is allocated up front so the setters can be called by index; the counts must
	 * equal the coordinate array lengths the search iterates over.
	 */
	public ReachabilityResults(int from_x, int from_y, int battery_count, int treasure_count, int robot_count) {
            x = from_x;
            y = from_y;
            battery_info = new ReachabilityResults.DistanceMovementAndDirection[battery_count];
            treasure_info = new ReachabilityResults.DistanceMovementAndDirection[treasure_count];
            robot_info = new ReachabilityResults.DistanceMovementAndDirection[robot_count];
	    for(int i=0;i!=battery_count;i++) battery_info[i] = new DistanceMovementAndDirection();
	    for(int i=0;i!=treasure_count;i++) treasure_info[i] = new DistanceMovementAndDirection();
	    for(int i=0;i!=robot_count;i++) robot_info[i] = new DistanceMovementAndDirection();
	}
	public int from_x() {
	    return x;
	}
	public int from_y() {
            return y;
	}
	public void set_battery_distance(int index, int d) {
	    battery_info[index].dist = d;
	}
	public void set_battery_direction(int index, int d) {
	    battery_info[index].dir = d;
	}
	public void set_battery_movement(int index, BotAction m){
	    battery_info[index].move = m;
	}
	public int get_battery_distance(int index) {
	    return battery_info[index].dist;
	}
	public int get_battery_direction(int index) {
	    return battery_info[index].dir;
	}
	public BotAction get_battery_movement(int index) {
	    return battery_info[index].move;
	}
	public int get_battery_count() {
	    return battery_info.length;
	}
	
	public void set_treasure_distance(int index, int d) {
	    treasure_info[index].dist = d;
	}
	public void set_treasure_direction(int index, int d) {
	    treasure_info[index].dir = d;
	}
	public void set_treasure_movement(int index, BotAction m) {
	    treasure_info[index].move = m;
	}
	public int get_treasure_distance(int index) {
	    return treasure_info[index].dist;
	}
	public int get_treasure_direction(int index) {
	    return treasure_info[index].dir;
	}
	public BotAction get_treasure_movement(int index) {
	    return treasure_info[index].move;
	}
	public int get_treasure_count() {
	    return treasure_info.length;
	}
	
	public void set_robot_distance(int index, int d) {
	    robot_info[index].dist = d;
	}
	public void set_robot_direction(int index, int d) {
	    robot_info[index].dir = d;
	}
	public void set_robot_movement(int index, BotAction m) {
	    robot_info[index].move = m;
	}
	public int get_robot_distance(int index) {
	    return robot_info[index].dist;
	}
	public int get_robot_direction(int index) {
	    return robot_info[index].dir;
	}
        public BotAction get_robot_movement(int index) {
	    return robot_info[index].move;
	}
	public int get_robot_count() {
	    return robot_info.length;
	}
    }

    /**
     * One leg of the planned walk: the treasure's cell, its treasure_coords index, its value, the
     * actions needed from the previous leg's end state and the facing on arrival.
     */
    private class ChosenTreasure {
        public int x;
        public int y;
        public int direction;
        public int id;
        public int value;
        public int distance;
	    
    }
    
    public void setWorld(World world) {
        this.world = world;
    }
    
    public void setRobot(Robot robot) {
        this.robot = robot;
    }
    
    /**
     * Numbers directions in clockwise order so that turning is arithmetic modulo 4.
     */
    private int direction_to_int(Robot.Direction direction) {
        switch (direction) {
            case LEFT:
                return 0;
            case UP:
                return 1;
            case RIGHT:
                return 2;
            case DOWN:
                return 3;
            default:
                throw new RuntimeException("Neznamy typ smeru.");
        }
    }
    
    /**
     * Returns a new state one cell ahead, where up decreases y; the result may lie off the map, so
     * callers test it with is_in_map_bounds.
     */
    private CoordsAndDirection move_in_direction_from_coords(CoordsAndDirection cad) {
	switch(cad.direction){
            case 0: return new CoordsAndDirection(cad.x-1, cad.y, cad.direction);
            case 1: return new CoordsAndDirection(cad.x, cad.y-1, cad.direction);
            case 2: return new CoordsAndDirection(cad.x+1, cad.y, cad.direction);
            case 3: return new CoordsAndDirection(cad.x, cad.y+1, cad.direction);
            default: throw new RuntimeException("Neznamy typ smeru daneho cislem.");
        }
    }
    
    /**
     * Clockwise goes from left to up to right to down; adding 3 in rotate_direction_ccw equals
     * subtracting 1 without going negative, e.g. 0 gives 3.
     */
    private int rotate_direction_cw(int direction){
        return (direction + 1)%4;
    }
    
    private int rotate_direction_ccw(int direction){
        return (direction + 3)%4;
    }
    
    private int minimum(int[] array_of_integers){
        int result = Integer.MAX_VALUE;
        for(int element: array_of_integers){
            if(element < result) result = element;
        }
        return result;
    }
    
    /* index of the smallest element */
    private int minimal(int[] array_of_integers){
        // Ties keep the earliest index, so search results prefer the lowest direction number; an
        // empty array gives Integer.MAX_VALUE, which is not an index, but the search always passes
        // four directions.
        int result = 0;
	if(array_of_integers.length == 0) return Integer.MAX_VALUE;
        for(int i=1; i<array_of_integers.length; i++){
            if(array_of_integers[i] < array_of_integers[result]) result = i;
        }
        return result;
    }
    
    private void analyze_adversary_actions() {
    }
    
    
    private BotAction play_taking_strategy() {
        BotAction result = first_bot_action;
        return result;
    }
    
    private BotAction play_hunting_strategy() {
        BotAction result = BotAction.SHOOT;
        return result;
    }
    
    private BotAction play_safe_hunting_strategy() {
        BotAction result = BotAction.SHOOT;
        return result;
    }
    
    /**
     * For TAKING the returned action is first_bot_action, prepared earlier in the same decide call
     * by compute_walk_around_treasures.
     */
    private BotAction play_current_strategy() {
        BotAction result;
        if(current_strategy == GeneralStrategy.TAKING) result = play_taking_strategy();
	else if(current_strategy == GeneralStrategy.HUNTING) result = play_hunting_strategy();
	else if(current_strategy == GeneralStrategy.SAFE_HUNTING) result = play_safe_hunting_strategy();
	else throw new RuntimeException("Neznamy typ strategie v promenne current_strategy");
	
	return result;
    }
    
    public BotAction decide() {
	// The first call keeps the remaining_rounds set by initialize.
	if(!first_decision) refresh_remaining_rounds();
	// Order matters: the item arrays must be rebuilt before any search, and all robots' searches
	// must finish before the walk, because choose_next_treasure compares own and adversary
	// distances by treasure index.
	refresh_lists();
	reachability_from_all();
        compute_walk_around_treasures();
	if(!first_decision) analyze_adversary_actions();
        choose_strategy();
	BotAction result = play_current_strategy();
	if(first_decision) first_decision = false;
        return result;
    }
    
    /**
     * Must run after setWorld and setRobot, since it reads both.
     */
    private void copy_constant_parameters() {
        resting_energy=world.getRestRobotEnergy();
	max_energy=world.getMaxRobotEnergy();
	width=world.getDimensionX();
	height=world.getDimensionY();
        round_count = world.getRoundsCount();
	List<Robot> robot_list=world.getRobots();
	// The own robot is matched by reference; the check after the loop throws when the number of
	// other robots differs from size minus one, e.g. when the own robot appears twice.
	adversaries=new Robot[robot_list.size()-1];
	adversary_reach=new ReachabilityResults[robot_list.size()-1];
	ListIterator<Robot> i=robot_list.listIterator();
	Robot r;
	int index=0;
	while(i.hasNext()){
	    r=i.next();
	    if(r!=robot) {
	        adversaries[index]=r;
	        index++;
	    }
	}
	if(index!=adversaries.length) throw new RuntimeException("Posledni index neodpovida poctu");
    }
    
    private void refresh_lists() {
        List<Coords> battery_list=new LinkedList<Coords>();
        List<Coords> robot_list=new LinkedList<Coords>();
        List<CoordsAndValue> treasure_list=new LinkedList<CoordsAndValue>();
	// Scans column by column, so array order is by x then y; one cell can add to several lists.
	// Robot entries are CoordsAndDirection, which is why toArray into a CoordsAndDirection array
	// succeeds although the list is typed Coords.
	for(int x=0;x!=width;x++) {
	  for(int y=0;y!=height;y++) {
	    if(world.containsBattery(x,y)) battery_list.add(new Coords(x,y));
	    if(world.containsRobot(x,y))
		robot_list.add(new CoordsAndDirection(x,y,
		direction_to_int(world.getRobotOn(x,y).getDirection())));
	    if(world.containsTreasure(x,y))
		treasure_list.add(new CoordsAndValue(x,y,world.getTreasureValue(x,y)));
	  }
	}
	battery_coords=new Coords[battery_list.size()];
	battery_list.toArray(battery_coords);
	robot_coords=new CoordsAndDirection[robot_list.size()];
	robot_list.toArray(robot_coords);
	treasure_coords=new CoordsAndValue[treasure_list.size()];
	treasure_list.toArray(treasure_coords);
    }
    
    private void refresh_remaining_rounds() {
	// E.g. round_count 100 at round 40 leaves 60.
	remaining_rounds = round_count - world.getRound();
    }
    
    private boolean is_in_map_bounds(Coords coords) {
	if(coords.x>=0 && coords.x<width && coords.y>=0 && coords.y<height)
	    return true;
	else
	    return false;
    }
    
    /**
     * Relaxes one state only when the new distance is strictly smaller, storing the first action
     * with it; the returned flag tells the caller to enqueue. With unit costs in breadth-first
     * order the first value written is already the shortest.
     */
    private boolean update_distance(int[][][] map, BotAction[][][] first_act,
				 CoordsAndDirection place, int value, BotAction from_first_act) {
	if(map[place.x][place.y][place.direction] > value) {
	    map[place.x][place.y][place.direction] = value;
	    first_act[place.x][place.y][place.direction] = from_first_act;
	    return true;
	} else {
	    return false;
	}
    }
    
    /* breadth-first search over (position, direction) states, remembering the first action of each path */
    private ReachabilityResults reachability_from(int x, int y, int direction){
	// Every action costs one, so a plain queue yields shortest counts; Integer.MAX_VALUE marks a
	// state never reached.
	ReachabilityResults result =
	new ReachabilityResults(x, y, battery_coords.length, treasure_coords.length, robot_coords.length);
	int[][][] map = new int[width][height][4];
	BotAction[][][] first_act = new BotAction[width][height][4];
	
	
	for(int i=0; i != map.length; i++){
	    for(int j=0; j != map[i].length; j++) {
	        for(int k=0; k!=map[i][j].length; k++) {
		    map[i][j][k] = Integer.MAX_VALUE;
		}
	    }
	}
	map[x][y][direction]=0;
	Queue<CoordsAndDirection> queue = new LinkedList<CoordsAndDirection>();
	CoordsAndDirection initial_position = new CoordsAndDirection(x,y,direction);
	// The moves from the start are seeded by hand because they define the first action, LEFT being
	// a counterclockwise turn; every later state inherits the first action of the state it was
	// reached from. A step off the map is not seeded.
	CoordsAndDirection step_succ = move_in_direction_from_coords(initial_position);
	CoordsAndDirection left_succ = new CoordsAndDirection(x,y,rotate_direction_ccw(direction));
	CoordsAndDirection right_succ = new CoordsAndDirection(x,y,rotate_direction_cw(direction));
		
	if(is_in_map_bounds(step_succ)) {
	    map[step_succ.x][step_succ.y][step_succ.direction] = 1;
	    first_act[step_succ.x][step_succ.y][step_succ.direction] = BotAction.STEP;
	    queue.add(step_succ);
	}
	map[left_succ.x][left_succ.y][left_succ.direction] = 1;
	map[right_succ.x][right_succ.y][right_succ.direction] = 1;
	first_act[left_succ.x][left_succ.y][left_succ.direction] = BotAction.LEFT;
	first_act[right_succ.x][right_succ.y][right_succ.direction] = BotAction.RIGHT;
	queue.add(left_succ);
	queue.add(right_succ);
	
	// States are enqueued only while their distance is below remaining_rounds; a state at that
	// distance is still recorded but not expanded, so targets farther away keep Integer.MAX_VALUE.
	// The seeds at distance 1 are queued unconditionally.
	while(queue.size()>0) {
	    CoordsAndDirection from = queue.remove();
	    CoordsAndDirection step_to = move_in_direction_from_coords(from);
	    CoordsAndDirection rotate_cw = new CoordsAndDirection(from.x, from.y, rotate_direction_cw(from.direction));
	    CoordsAndDirection rotate_ccw = new CoordsAndDirection(from.x, from.y, rotate_direction_ccw(from.direction));
	    int next_distance = map[from.x][from.y][from.direction] + 1;
	    BotAction current_first_act = first_act[from.x][from.y][from.direction];
	    if(is_in_map_bounds(step_to))
		if(update_distance(map, first_act, step_to, next_distance, current_first_act))
		    if(next_distance < remaining_rounds) queue.add(step_to);
	    if(update_distance(map, first_act, rotate_cw, next_distance, current_first_act))
		if(next_distance < remaining_rounds) queue.add(rotate_cw);
	    if(update_distance(map, first_act, rotate_ccw, next_distance, current_first_act))
		if(next_distance < remaining_rounds) queue.add(rotate_ccw);
	}
	// Each target keeps its cheapest facing, the lowest direction on ties. Example: from (2,2)
	// facing right, a treasure at (4,2) gets distance 2, direction 2, movement STEP; one at (2,1)
	// is reached by LEFT to face up then STEP, giving distance 2, direction 1, movement LEFT. A
	// target on the start cell gets distance 0 and a null movement, an unreached one
	// Integer.MAX_VALUE and null.
	for(int i=0;i!=battery_coords.length;i++){
	    int min_i = minimal(map[battery_coords[i].x][battery_coords[i].y]);
	    result.set_battery_distance(i, map[battery_coords[i].x][battery_coords[i].y][min_i]);
	    result.set_battery_direction(i, min_i);
	    result.set_battery_movement(i, first_act[battery_coords[i].x][battery_coords[i].y][min_i]);
	}
        for(int i=0;i!=robot_coords.length;i++){
	    int min_i = minimal(map[robot_coords[i].x][robot_coords[i].y]);
	    result.set_robot_distance(i, map[robot_coords[i].x][robot_coords[i].y][min_i]);
	    result.set_robot_direction(i, min_i);
	    result.set_robot_movement(i, first_act[robot_coords[i].x][robot_coords[i].y][min_i]);
	}
	for(int i=0;i!=treasure_coords.length;i++){
	    int min_i = minimal(map[treasure_coords[i].x][treasure_coords[i].y]);
	    result.set_treasure_distance(i, map[treasure_coords[i].x][treasure_coords[i].y][min_i]);
	    result.set_treasure_direction(i, min_i);
	    result.set_treasure_movement(i, first_act[treasure_coords[i].x][treasure_coords[i].y][min_i]);
	}
	
	return result;
    }
    
    private ReachabilityResults reachability_from_robot(Robot r){
	return reachability_from(r.getPositionX(),r.getPositionY(),direction_to_int(r.getDirection()));
    }
    
    private void reachability_from_all(){
	// Each search starts from that robot's current position and facing.
	my_reach = reachability_from_robot(robot);
	for(int i=0; i!=adversaries.length; i++){
	    adversary_reach[i] = reachability_from_robot(adversaries[i]);
	}
    }
    
    private void choose_strategy(){
	current_strategy = GeneralStrategy.TAKING;
    }
   
    public void initialize() {
	// Requires world and robot to be set already.
	copy_constant_parameters();
	remaining_rounds=round_count;
	first_decision=true;
    }
    
    /* DISTANCE_DIFFERENCE_DISADVANTAGE raised to distance_difference */
    public float disadvantage_farer_treasure(int distance_difference) {
	// Distance_difference 0 or less gives 1, and 3 gives 0.729.
	float disadvantage=1.f;
	for(int i=0;i<distance_difference;i++){
	    disadvantage*=DISTANCE_DIFFERENCE_DISADVANTAGE;
	}
	return disadvantage;
    }
    
    /**
     * Plans greedily: takes the treasure picked by choose_next_treasure from the end of the
     * previous leg, subtracts its distance from both the round and energy budgets, and repeats
     * until rounds run out or nothing is picked. Only the first pick computes first_bot_action.
     */
    private void compute_walk_around_treasures(){
	chosen_treasure_path = new LinkedList<ChosenTreasure>();      
        int aux_remaining_rounds = remaining_rounds;
	int aux_robot_energy=robot.getEnergy();
	int needed_resting_rounds=0;
	int x = robot.getPositionX();
	int y = robot.getPositionY();
	int direction = direction_to_int(robot.getDirection());
	int treasure_count=0;
	// Shared with choose_next_treasure, which marks each pick so no treasure enters the walk
	// twice.
	boolean[] is_chosen = new boolean[treasure_coords.length];
	
	first_bot_action = BotAction.REST;
	boolean compute_first_bot_action = true;
	while(aux_remaining_rounds>0) {
	    ChosenTreasure chosen_treasure =
	    choose_next_treasure(x, y, direction, aux_remaining_rounds, is_chosen, compute_first_bot_action);
	    compute_first_bot_action = false;
	    if(chosen_treasure == null) break;
	    chosen_treasure_path.add(chosen_treasure);
	    x = chosen_treasure.x;
	    y = chosen_treasure.y;
	    direction = chosen_treasure.direction;
	    
	    aux_remaining_rounds-=chosen_treasure.distance;
	    aux_robot_energy-=chosen_treasure.distance;
	    
	    if(aux_robot_energy<0){
	        // Example: energy -7 with resting_energy 2: the integer division gives 3, times 0.6 is
	        // 1.8, rounded up to 2 rest rounds, leaving energy -3 and two fewer rounds.
	        needed_resting_rounds=(int) Math.ceil(-aux_robot_energy/resting_energy*MEET_BATTERY_OPIMISM);
	        aux_remaining_rounds-=needed_resting_rounds;
	        aux_robot_energy+=needed_resting_rounds*resting_energy;
	    }
	}
        
    }
    
    private ChosenTreasure choose_next_treasure(int x, int y, int direction, int rounds_remaining,
						boolean[] is_chosen, boolean compute_first_bot_action){
	ChosenTreasure result = new ChosenTreasure();
	ReachabilityResults xy_reach = reachability_from(x, y, direction);
        /* implementation of pessimism */
	int[] closest = new int[xy_reach.get_treasure_count()];
	// closest gets the id of the robot strictly nearest to each unchosen treasure, the own robot
	// keeping ties, and same_count how many robots share that distance. Own distance is from the
	// planned (x, y, direction), adversary distances from their current positions; chosen
	// treasures keep zeros and are skipped below.
	int[] same_count = new int[xy_reach.get_treasure_count()];
	for(int i=0; i != xy_reach.get_treasure_count(); i++){
	    if(!is_chosen[i]) {
	        int min_dist = xy_reach.get_treasure_distance(i);
	        closest[i] = robot.getId();
	        same_count[i] = 1;
	        for(int j=0; j!=adversary_reach.length; j++){
		    int adversary_distance = adversary_reach[j].get_treasure_distance(i);
		    if(adversary_distance < min_dist){
		        closest[i] = adversaries[j].getId();
			min_dist = adversary_distance;
			same_count[i] = 1;
		    }
		    else if(adversary_distance == min_dist) same_count[i]++;
	        }
	    }
	}
	
	// Candidates among reachable unchosen treasures: the most valuable one another robot reaches
	// first, the most valuable one the own robot reaches first in a tie, and among those it
	// reaches first alone the most valuable, the nearest and the value sum. An index of
	// Integer.MAX_VALUE means no candidate; value ties go to the shorter distance and distance
	// ties to the higher value.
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
	for(int i=0; i != xy_reach.get_treasure_count(); i++){
	    if(!is_chosen[i]){
		int treasure_distance = xy_reach.get_treasure_distance(i);
		if(treasure_distance != Integer.MAX_VALUE){
		    int treasure_value = treasure_coords[i].value;
		    if( max_reachable_foreign_value<treasure_value 
			&& closest[i] != robot.getId() ){
			    max_reachable_foreign_value=treasure_value;
			    max_reachable_foreign_index=i;
		    }
		    if(closest[i] == robot.getId()){
			if((same_count[i] > 1)
			   && (max_competition_reachable_value < treasure_value
			   || (max_competition_reachable_value == treasure_value
			   && treasure_distance < max_competition_reachable_distance))){
			      max_competition_reachable_distance = treasure_distance;
			      max_competition_reachable_value = treasure_value;
			      max_competition_reachable_index = i;
			}
			if(same_count[i] == 1){
			    sum_my_own_reachable+=treasure_value;
			    if(max_my_own_reachable_value<treasure_value 
			       || (max_my_own_reachable_value==treasure_value
			       && treasure_distance < max_my_own_reachable_distance)){
				  max_my_own_reachable_distance = treasure_distance;
				  max_my_own_reachable_value = treasure_value;
				  max_my_own_reachable_index = i;
			    }
			    if(treasure_distance < nearest_my_own_reachable_distance
			       || (treasure_distance == nearest_my_own_reachable_distance
				  && treasure_value>nearest_my_own_reachable_value)){
				nearest_my_own_reachable_distance = treasure_distance;
				nearest_my_own_reachable_value = treasure_value;
				nearest_my_own_reachable_index = i;
			    }
			}
		    }
		}
	    }
	}
	// Example: a foreign treasure of 10 counts 5 and a contested one of 7 counts 5.6, so the
	// contested index is taken; the foreign one wins only when its weighted value is strictly
	// greater. The index may still be Integer.MAX_VALUE.
	result.id = (max_reachable_foreign_value*FOREIGN_TREASURE_PESIMISM
	    > max_competition_reachable_value*COMPETITION_TREASURE_PESIMISM) ?
	    max_reachable_foreign_index:max_competition_reachable_index;
	/* next criteria of the choice */
	if(max_my_own_reachable_value>max_reachable_foreign_value*FOREIGN_TREASURE_PESIMISM &&
	   max_my_own_reachable_value>max_competition_reachable_value*COMPETITION_TREASURE_PESIMISM){
	      // Reached when the most valuable uncontested treasure alone beats both weighted
	      // alternatives.
	      result.id = max_my_own_reachable_index;
	}
	// Example: uncontested values 3 and 4 sum to 7, which beats a weighted 5.6, so the uncontested
	// 4 is taken even though 4 alone would not be.
	if(sum_my_own_reachable>max_reachable_foreign_value*FOREIGN_TREASURE_PESIMISM &&
	   sum_my_own_reachable>max_competition_reachable_value*COMPETITION_TREASURE_PESIMISM){
	      result.id = max_my_own_reachable_index;
	}
	
	/* prefer the nearest own treasure if its value beats the chosen one discounted by the distance difference */
	int distance_diff = (result.id != Integer.MAX_VALUE) ?
	    xy_reach.get_treasure_distance(result.id) - nearest_my_own_reachable_distance : 0;
	// Example: a chosen value 10 at distance 5 against a nearest uncontested value 8 at distance 2
	// gives a difference of 3 and a threshold of 10 × 0.729 = 7.29, so the nearer treasure is
	// taken.
	if(result.id != Integer.MAX_VALUE && nearest_my_own_reachable_index != Integer.MAX_VALUE && nearest_my_own_reachable_value
	   >= treasure_coords[result.id].value*disadvantage_farer_treasure(distance_diff))
	    result.id=nearest_my_own_reachable_index;
	
	/* no unchosen treasure is reachable: the walk ends here */
	if(result.id == Integer.MAX_VALUE) return null;
	/* response computing */
	result.x = treasure_coords[result.id].x;
	result.y = treasure_coords[result.id].y;
	result.value = treasure_coords[result.id].value;
	result.distance = xy_reach.get_treasure_distance(result.id);
	result.direction = xy_reach.get_treasure_direction(result.id);
	// Only on the walk's first pick, where (x, y, direction) is the robot's real state, so
	// xy_reach gives moves it can actually make now.
	if(compute_first_bot_action){
	    going_through_battery=false;
            // 1) go directly to the treasure, resting when out of energy
	    int remaining_robot_energy=robot.getEnergy() - xy_reach.get_treasure_distance(result.id);
	    int needed_resting_rounds = 0;
	    if(remaining_robot_energy<0)
		needed_resting_rounds=(int) Math.ceil((float) (-remaining_robot_energy)/resting_energy);
	    
	    int sum_of_needed_rounds = xy_reach.get_treasure_distance(result.id) + needed_resting_rounds;
	    
	    // 2) go through battery
	    int minimal_sum_for_battery=Integer.MAX_VALUE;
	    // A battery is tried only when it is closer than the needed rest rounds and than the
	    // current energy. The detour costs the way there, one recharge round and the way on,
	    // searched again from the battery with the arrival facing; because of <=, a later battery
	    // of equal cost replaces an earlier one.
	    for(int i=0;i!=xy_reach.get_battery_count();i++){
		if(xy_reach.get_battery_distance(i) < needed_resting_rounds &&
		   xy_reach.get_battery_distance(i) < robot.getEnergy() ) {
		    ReachabilityResults from_battery_reach =
		    reachability_from(battery_coords[i].x,battery_coords[i].y,xy_reach.get_battery_direction(i));
		    int sum_of_needed_rounds_for_battery = from_battery_reach.get_treasure_distance(result.id)
		    + xy_reach.get_battery_distance(i) + 1;
	            if(from_battery_reach.get_treasure_distance(result.id) != Integer.MAX_VALUE
		      && sum_of_needed_rounds_for_battery <= sum_of_needed_rounds
		      && sum_of_needed_rounds_for_battery <= minimal_sum_for_battery){
			going_through_battery=true;
			aimed_battery_id=i;
	                minimal_sum_for_battery=sum_of_needed_rounds_for_battery;
		    }
		}
	    }
	    // On the target treasure or the aimed battery the search gives a null movement, so the
	    // checks below replace it with TAKE or RECHARGE.
	    if(going_through_battery) first_bot_action = xy_reach.get_battery_movement(aimed_battery_id);
	    else first_bot_action = xy_reach.get_treasure_movement(result.id);
	
	    /* first safety rule 1. - if it is possible - take treasure now */
	    if(world.containsTreasure(robot.getPositionX(), robot.getPositionY()) && treasure_coords[result.id].x == robot.getPositionX()
	    && treasure_coords[result.id].y == robot.getPositionY()) first_bot_action = BotAction.TAKE;
	
	    // Later rules override earlier ones: the shot rule can replace taking or recharging, and
	    // the last-energy battery rule runs last.
	    if(world.containsBattery(robot.getPositionX(), robot.getPositionY()) && going_through_battery
	    && battery_coords[aimed_battery_id].x == robot.getPositionX()
	    && battery_coords[aimed_battery_id].y == robot.getPositionY()) first_bot_action = BotAction.RECHARGE;
	    
	    /* shoot when the shot is worth more than the treasure */
	    if(result.value <= MULTIPLY_TO_SHOT
	    * points_by_shot(robot.getPositionX(), robot.getPositionY(), direction_to_int(robot.getDirection())))
		first_bot_action = BotAction.SHOOT;
		
	    /* on a battery with the last energy point: rest when attacked, otherwise recharge */
	    boolean is_under_attack = false;
	    // Only the returned flag is used here.
	    boolean[] attack_from_direction = new boolean[4];
	    is_under_attack = under_attack(robot.getPositionX(), robot.getPositionY(), attack_from_direction);
	    // The else belongs to the inner if: with 1 energy on a battery the robot recharges, unless
	    // attacked with max energy above 35 and resting energy of at least 4, in which case it
	    // rests.
	    if(robot.getEnergy()==1 && world.containsBattery(robot.getPositionX(), robot.getPositionY()))
		if(is_under_attack && max_energy > MAX_ENERGY_TO_IGNORE_ATTACK
		   && resting_energy>=4)
		    first_bot_action=BotAction.REST;
		else first_bot_action=BotAction.RECHARGE;
	}
	// Marks the pick so later calls in the same walk skip it.
	is_chosen[result.id] = true;
        return result;
    }
    
    /* checks whether some robot on a free line of sight is facing this position */
    private boolean under_attack(int x, int y, boolean[] attack_from_direction){
        // attack_from_direction is indexed by the direction of the ray leaving (x, y); entries are
        // only ever set to true, so the caller passes a fresh array.
        if(attack_from_direction.length<4)
	    throw new RuntimeException("Prilis kratke pole attack_from_direction (musi mit aspon 4 prvky)");
	boolean is_under_attack = false;
	for(int dir = 0; dir < 4; dir++){
	    CoordsAndDirection cad = new CoordsAndDirection(x, y, dir);
	    cad = move_in_direction_from_coords(cad);
	    boolean behind_another_robot=false;
	    // Each ray runs from the neighbouring cell to the edge or a wall. A robot whose direction
	    // plus 2, modulo 4, equals the ray's direction faces back toward (x, y) and counts as an
	    // attacker without ending the ray; any other robot ends it. Example: a robot on the left
	    // ray (0) facing right (2) gives (2+2)%4 = 0.
	    while(is_in_map_bounds(cad) && !world.containsWall(cad.x, cad.y) && !behind_another_robot){
		if(world.containsRobot(cad.x, cad.y)) {
		    if((direction_to_int(world.getRobotOn(cad.x, cad.y).getDirection())+2)%4 == dir){
			attack_from_direction[dir] = true;
			is_under_attack = true;
		    } else behind_another_robot=true;
		}
		cad = move_in_direction_from_coords(cad);
	    }
	}
	return is_under_attack;
    }
    
    private boolean future_under_attack(int x, int y, boolean[] attack_from_direction){
        if(attack_from_direction.length<4)
	    throw new RuntimeException("Prilis kratke pole attack_from_direction (musi mit aspon 4 prvky)");
	boolean is_under_attack = false;
	for(int dir = 0; dir < 4; dir++){
	    CoordsAndDirection cad = new CoordsAndDirection(x, y, dir);
	    cad = move_in_direction_from_coords(cad);
	    boolean behind_another_robot=false;
	    while(is_in_map_bounds(cad) && !world.containsWall(cad.x, cad.y) && !behind_another_robot){
		if(world.containsRobot(cad.x, cad.y)) {
		    if(direction_to_int(world.getRobotOn(cad.x, cad.y).getDirection()) != dir){
			attack_from_direction[dir] = true;
			is_under_attack = true;
		    } else behind_another_robot=true;
		}
		cad = move_in_direction_from_coords(cad);
	    }
	}
	return is_under_attack;
    }
    
    /* half the energy of the first robot in the line of fire, 0 if none */
    private int points_by_shot(int x, int y, int dir){
	// Example: a robot with 7 energy gives 3 points, so a target treasure worth up to 12 yields to
	// shooting; with no robot in line the result is 0, and shooting wins only for a treasure worth
	// 0 or less.
	CoordsAndDirection cad = new CoordsAndDirection(x, y, dir);
	cad = move_in_direction_from_coords(cad);
	// Only the first robot in line counts; a wall or the map edge ends the ray.
	while(is_in_map_bounds(cad) && !world.containsWall(cad.x, cad.y)){
	    if(world.containsRobot(cad.x, cad.y))
		return world.getRobotOn(cad.x, cad.y).getEnergy()/2;
	    cad = move_in_direction_from_coords(cad);
	}
	return 0;
    }
    
}
