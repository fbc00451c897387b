package cz.muni.fi.fibot.robik;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.World;

import java.util.ArrayList;
import java.util.List;

/**
 * Trida ktera obsahuje informace o pokladu Poloha, hodnota, a vzdalenosti od tohoto pokladu do vsech dalsich polic a smeru.
 * Trida je rozsirena z Position aby obsahovala vzdalenosti od pokladu. 
 * Vzdalenosti jsou ve tridnim poli distances, ktere ma celou mapu a pro kazde policko vzdalenost pro kazdy smer.
 * 
 * Vzdalenosti se vypocitavaji pomoci pomocne tridy TempDist. Obsahuje aktualni vzdalenost, pozici a smer. Podrobne okomentovani je 
 * v metode countDistances
 * 
 * Zaroven obsahuje equals a hashcode, aby se dalo snadno detekovat, jestli se dana pozice rovna nekteremu pokladu.
 * 
 */
class Treasure extends Position
{
	/**
	 * Indexed [x][y][Direction ordinal], holding the count of moves plus quarter turns needed to
	 * reach this treasure. It stays all zeros until countDistances runs.
	 */
	protected int[][][] distances;
	protected int value;
	
	/**
	 * One queue entry in countDistances: a state (cell and facing) and the distance found for it.
	 */
	private class TempDist
	{
		protected Position position;
		protected int distance;
		protected Robot.Direction dir;
		
		public TempDist(int x, int y, int dist, Robot.Direction dir)
		{
			position = new Position(x,y);
			distance = dist;
			this.dir = dir;
		}
	}
	
	public Treasure(int x, int y, World w) {
		super(x,y);
		// Sized from this world, so countDistances must be given a world with the same dimensions
		// or the indexing goes out of range.
		distances = new int[w.getDimensionX()][w.getDimensionY()][Robot.Direction.values().length]; 
		value = w.getTreasureValue(x, y);
	}
	
	/**
	 * Vse je na zacatku nastaveno na maximum, poté je nastaveno vsechny smery pokladu na nulu.
	 * nastaví se na pocatku do listu DistCount objekt typu TempDist s aktualni pozici pokladu a nastaví se vzdálenost 0.
	 * Tato pozice se vymaze z listu a provede se pro ný pohyb.
	 * 
	 * kazdý pøípad je roven smeru, ktera udává z které pozice do které je prechod.
	 * pote se kontroluje jestli na novém miste je steinì nebo hranice (0 nebo DimensionSize) a jestli je nova vzdalenost
	 * mensi nez dosud ulozena. Na stejnem miste se navic zkousi otoceni do obou kolmych smeru.
	 * 
	 * Opakuje se az se list vyprazdni.
	 * 
	 * 
	 * @param w	Momentalni Svet
	 */

	public void countDistances(World w)
	{
		
		// Every state starts at Integer.MAX_VALUE. States that cannot reach the treasure keep it,
		// so adding to such a value overflows.
		for(int i = 0; i < w.getDimensionX(); i++)
			for(int j=0; j < w.getDimensionY(); j++)
				for(int k=0; k < Robot.Direction.values().length; k++)
					distances[i][j][k] = Integer.MAX_VALUE;
		
		List<TempDist> DistCount = new ArrayList<TempDist>();
		
			// All four directions of the treasure cell start at 0 because standing on it is
			// enough, whatever the facing.
			DistCount.add(new TempDist(positionX,positionY,0,Robot.Direction.UP));
			distances[positionX][positionY][Robot.Direction.UP.ordinal()] = 0;
			DistCount.add(new TempDist(positionX,positionY,0,Robot.Direction.RIGHT));
			distances[positionX][positionY][Robot.Direction.RIGHT.ordinal()] = 0;
			DistCount.add(new TempDist(positionX,positionY,0,Robot.Direction.DOWN));
			distances[positionX][positionY][Robot.Direction.DOWN.ordinal()] = 0;
			DistCount.add(new TempDist(positionX,positionY,0,Robot.Direction.LEFT));
			distances[positionX][positionY][Robot.Direction.LEFT.ordinal()] = 0;
		
			while(!DistCount.isEmpty())
			{
				// The queue is FIFO and every move or turn costs 1, so this is a breadth-first
				// search. The first value stored for a state is already its minimum, and the >
				// checks keep a state from being queued twice.
				TempDist td = DistCount.remove(0);
				
				switch (td.dir)
				{
				    case UP:
				    	// The search runs backwards. It updates the cell from which one forward
				    	// step in td.dir lands on td's cell, keeping the same direction. The bound
				    	// test must come before containsWall so no out-of-range cell is looked up.
				    	if(td.position.positionY+1 < w.getDimensionY()&&!w.containsWall(td.position.positionX, td.position.positionY+1) 
				    		&& distances[td.position.positionX][td.position.positionY+1][Robot.Direction.UP.ordinal()] > td.distance+1)
				    	{
				    		distances[td.position.positionX][td.position.positionY+1][Robot.Direction.UP.ordinal()] = td.distance+1;
				    		DistCount.add(new TempDist(td.position.positionX, td.position.positionY+1, td.distance+1, Robot.Direction.UP));
				    	}
				    	
				    		// A turn stays in place and costs 1. Only the two perpendicular
				    		// directions are tried, so facing the opposite way costs 2, e.g. UP to
				    		// DOWN goes through LEFT or RIGHT.
				    		if(distances[td.position.positionX][td.position.positionY][Robot.Direction.LEFT.ordinal()] > td.distance+1)
				    		{
				    			distances[td.position.positionX][td.position.positionY][Robot.Direction.LEFT.ordinal()] = td.distance+1;
				    			DistCount.add(new TempDist(td.position.positionX, td.position.positionY, td.distance+1, Robot.Direction.LEFT));
				    		}
				    		
				    		if(distances[td.position.positionX][td.position.positionY][Robot.Direction.RIGHT.ordinal()] > td.distance+1)
				    		{
				    			distances[td.position.positionX][td.position.positionY][Robot.Direction.RIGHT.ordinal()] = td.distance+1;
				    			DistCount.add(new TempDist(td.position.positionX, td.position.positionY, td.distance+1, Robot.Direction.RIGHT));
				    		}
				    	break;
				    	
				    case RIGHT:
				    	if(td.position.positionX-1 >= 0 && !w.containsWall(td.position.positionX-1, td.position.positionY) 
				    		&& distances[td.position.positionX-1][td.position.positionY][Robot.Direction.RIGHT.ordinal()] > td.distance+1)
				    	{
				    		distances[td.position.positionX-1][td.position.positionY][Robot.Direction.RIGHT.ordinal()] = td.distance+1;
				    		DistCount.add(new TempDist(td.position.positionX-1, td.position.positionY, td.distance+1, Robot.Direction.RIGHT));
				    	}
				    	
				    		if(distances[td.position.positionX][td.position.positionY][Robot.Direction.UP.ordinal()] > td.distance+1)
				    		{
				    			distances[td.position.positionX][td.position.positionY][Robot.Direction.UP.ordinal()] = td.distance+1;
				    			DistCount.add(new TempDist(td.position.positionX, td.position.positionY, td.distance+1, Robot.Direction.UP));
				    		}
				    		
				    		if(distances[td.position.positionX][td.position.positionY][Robot.Direction.DOWN.ordinal()] > td.distance+1)
				    		{
				    			distances[td.position.positionX][td.position.positionY][Robot.Direction.DOWN.ordinal()] = td.distance+1;
				    			DistCount.add(new TempDist(td.position.positionX, td.position.positionY, td.distance+1, Robot.Direction.DOWN));
				    		}
				    	break;
				    
				    case DOWN:
				    	if(td.position.positionY-1 >= 0 && !w.containsWall(td.position.positionX, td.position.positionY-1) 
				    			&& distances[td.position.positionX][td.position.positionY-1][Robot.Direction.DOWN.ordinal()] > td.distance+1)
				    	{
				    		distances[td.position.positionX][td.position.positionY-1][Robot.Direction.DOWN.ordinal()] = td.distance+1;
				    		DistCount.add(new TempDist(td.position.positionX, td.position.positionY-1, td.distance+1, Robot.Direction.DOWN));
				    	}
				    
				    		if(distances[td.position.positionX][td.position.positionY][Robot.Direction.LEFT.ordinal()] > td.distance+1)
				    		{
				    			distances[td.position.positionX][td.position.positionY][Robot.Direction.LEFT.ordinal()] = td.distance+1;
				    			DistCount.add(new TempDist(td.position.positionX, td.position.positionY, td.distance+1, Robot.Direction.LEFT));
				    		}
				    		
				    		if(distances[td.position.positionX][td.position.positionY][Robot.Direction.RIGHT.ordinal()] > td.distance+1)
				    		{
				    			distances[td.position.positionX][td.position.positionY][Robot.Direction.RIGHT.ordinal()] = td.distance+1;
				    			DistCount.add(new TempDist(td.position.positionX, td.position.positionY, td.distance+1, Robot.Direction.RIGHT));
				    		}
				    	break;
				    
				    case LEFT:
				    	if(td.position.positionX+1 < w.getDimensionX()&&!w.containsWall(td.position.positionX+1, td.position.positionY) 
				    		&& distances[td.position.positionX+1][td.position.positionY][Robot.Direction.LEFT.ordinal()] > td.distance+1)
				    	{
				    		distances[td.position.positionX+1][td.position.positionY][Robot.Direction.LEFT.ordinal()] = td.distance+1;
				    		DistCount.add(new TempDist(td.position.positionX+1, td.position.positionY, td.distance+1, Robot.Direction.LEFT));
				    	}
				    	
				    		if(distances[td.position.positionX][td.position.positionY][Robot.Direction.UP.ordinal()] > td.distance+1)
				    		{
				    			distances[td.position.positionX][td.position.positionY][Robot.Direction.UP.ordinal()] = td.distance+1;
				    			DistCount.add(new TempDist(td.position.positionX, td.position.positionY, td.distance+1, Robot.Direction.UP));
				    		}
				    		
				    		if(distances[td.position.positionX][td.position.positionY][Robot.Direction.DOWN.ordinal()] > td.distance+1)
				    		{
				    			distances[td.position.positionX][td.position.positionY][Robot.Direction.DOWN.ordinal()] = td.distance+1;
				    			DistCount.add(new TempDist(td.position.positionX, td.position.positionY, td.distance+1, Robot.Direction.DOWN));
				    		}
				    	break;

				    default:
				    	break;
				}
			}
	}

	@Override
	public boolean equals(Object obj)
	{
		if(obj instanceof Treasure)
		{
			Treasure t = (Treasure) obj;
			if(positionX == t.positionX && positionY == t.positionY)
				return true;
		}
		
		return false;
	}

	@Override
	public int hashCode()
	{
		// Equal coordinates always give equal products, as equals requires. Different cells can
		// share a hash, e.g. (2,3) and (3,2) both give 6, and any cell with a 0 coordinate gives
		// 0. equals still tells them apart.
		return positionX * positionY;
	}
	

}
