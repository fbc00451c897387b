package cz.muni.fi.fibot.naivefragger;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;
import cz.muni.fi.fibot.World;

import java.util.Arrays;

/**
 * Jednoduchý algoritmus pro hraní hry s mizerným hledadačem
 * nejkratší cesty. Funguje to tak, že robot vygeneruje
 * všechny možné cesty ze sousedních políček (nejprve
 * z toho, kde reálně je, pak z tamtěch a tak dál), tyto
 * pak obarvuje, a pak když chce pro nějaký bod cestu, tak
 * se stačí z něho projit pohybem proti barvám - zvolí prostě
 * sousední políčka, které mají naposledy přiřazenou barvou
 * o jedno menší hodnotu - zpátky do bodu 0, kde je začátek.
 * Problém s touhle implementací spočívá v tom, že se vůbec
 * nezabývá stavem okolí (zdi a roboti jsou vnímáni stejně)
 */
public class NaiveFragger implements Strategy {
  
  /**
   * Greater than any step count, so step+1 < INF cannot overflow and unvisited cells always
   * compare greater.
   */
  private static final int INF = (1<<24)-1;
  private static final int WALL = -1;
  private static final int ROBOT = -2;
  
  private static final int TIME = 0;
  private static final int STEP = 1;
  
  private static final int X = 0;
  private static final int Y = 1;
  private static final int DIR = 2;
  
  private Robot r = null;
  private World w = null;
  
  private int dimx; private int dimy = 0;
  private int trex, trey, batx, baty; // kam chceme jit
  //        x, y, [cas, kam leze]
  private int[][][] plan;               // stav aktualniho planu
  /**
   * Frontiers of the current and the next round, each entry holding X, Y and DIR, starting with
   * room for 256 entries and grown when a round needs more.
   */
  private int[][] prev, next;         //cache uzlu, kudy aktualne sirime
  
  
  public NaiveFragger() {
    dimx = trey = trex = baty = batx = 0;
    plan = null;
  }

  @Override
  public void setRobot(Robot r) {
    this.r = r;
  }

  @Override
  public void setWorld(World w) {
    this.w = w;
  }

  @Override
  public void initialize() {
    dimx = w.getDimensionX();
    dimy = w.getDimensionY();
    // One extra cell on each side. Only TIME is set on the border, and clear never touches it, so
    // it stays WALL across rounds.
    plan = new int[dimx+2][dimy+2][2];
    // zformátuju si planner
    // okraj tvoří zdi (WALL), hrací plocha je posunutá
    // o jedno políčko doprava a dolů
    prev = new int[256][3];
    next = new int[256][3];
    
    
    //zazdim
    for (int x = 0; x < dimx+2; x++) {
      plan[x][0][0] = WALL;
      plan[x][dimy+1][0] = WALL;
    }
    for (int y = 0; y < dimy+2; y++) {
      plan[0][y][0] = WALL;
      plan[dimx+1][y][0] = WALL;
    }
    
  }

  @Override
  public BotAction decide() {
    // Renovuju si plán, vytvořim cestičky
    clear();
    // clear must run first, because setRoutes only ever lowers TIME values.
    setRoutes();
    
    int energy = r.getEnergy();
    //lacinejsi je batik?
    int result = computeBattery();
    
    int maxenergy = w.getMaxRobotEnergy()/2;
    // když potřebuji a je blízko batídko, 
    // tak jím nebo jdu na nej
    if (energy < maxenergy && result == 0)
      return BotAction.RECHARGE;
    if (energy < 2)
      return BotAction.REST;
    // For example, a maximum energy of 20 gives maxenergy 10, so the robot heads for a battery
    // only when below 10 and fewer than 8 actions away.
    if (energy < maxenergy && result < maxenergy-2) {
      return getRoute(batx, baty);
    }
    
    // když nepotřebuju tak sbiram, nebo vyrazim
    // pro kontkretni poklad
    result = computeTreasure();
    if (result == 0) {
      return BotAction.TAKE;
    }
    if (result != INF)
      return getRoute(trex, trey);
    
    if (computeShoot()) {
      return BotAction.SHOOT;
    }
    
    return BotAction.REST; // kdyz se fakt nic nedeje, tak si odpoci
    
  }
  
  private int computeTreasure() {
    int min = INF;
     // aktualni pozice, tam se vyzadne, 
    // kdyz tam zadna neni
    int minx = r.getPositionX(); 
    int miny = r.getPositionY();
    
    trey = trex = 0;
    if (w.containsTreasure(minx, miny))
      return 0;
    // TIME > 0 excludes the robot's cell, walls and robots. Unreachable cells stay INF and never
    // beat min, and ties go to the first cell in x-major order.
    for (int x = 0; x < dimx; x++)
      for (int y = 0; y < dimy; y++)
        // pokud tam poklad je, tak pritvrdime minimum
        if (w.containsTreasure(x, y) &&
                0 < plan[x+1][y+1][TIME] && plan[x+1][y+1][TIME] < min) {
          min = plan[x+1][y+1][TIME];
          minx = x+1;
          miny = y+1;
        }
    // Found cells are kept in padded coordinates for getRoute. If none is reachable, the result
    // stays INF and decide does not route to it.
    trex = minx;
    trey = miny;
    return min;
  }
  
  private int computeBattery() {
    int min = INF;
    int minx = r.getPositionX(); 
    int miny = r.getPositionY();
      
    baty = batx = 0;
    if (w.containsBattery(minx, miny))
      return 0;
    for (int x = 0; x < dimx; x++)
      for (int y = 0; y < dimy; y++)
        if (w.containsBattery(x, y) &&
                0 < plan[x+1][y+1][TIME] && plan[x+1][y+1][TIME] < min) {
          min = plan[x+1][y+1][TIME];
          minx = x+1;
          miny = y+1;
        }

    batx = minx;
    baty = miny;
    return min;
  }
  
  private boolean computeShoot() {
    int x, y;
    int rx = r.getPositionX()+1;
    int ry = r.getPositionY()+1;
    Robot.Direction dir = r.getDirection();
    switch (dir) {
    case LEFT:
      for (x = 1; x < rx; x++)
        if (plan[x][ry][TIME] == ROBOT)
          break;
      // x equals rx only when no ROBOT marker lies between the border and the robot.
      if (x != rx)
        return true;
      break;
    case UP:
      for (y = 1; y < ry; y++)
        if (plan[rx][y][TIME] == ROBOT)
          break;
      if (y != ry)
        return true;
      break;
    case RIGHT:
      for (x = rx+1; x < dimx+2; x++)
        if (plan[x][ry][TIME] == ROBOT)
          break;
      if (x != dimx+2)
        return true;
      break;
    case DOWN:
      for (y = ry+1; y < dimy+2; y++)
        if (plan[rx][y][TIME] == ROBOT)
          break;
      if (y != dimy+2)
        return true;
    }
    return false;
  }
  
  private BotAction getRoute(int x, int y) {
    // muzu sahnout ke sve "rodici"
    //x, y suradnice konce cesty
    int dir = 0;
    int min = plan[x][y][TIME]; //kdy mam vyrazit
    int minx = x;               // nyni x je konec
    int miny = y;               // nyni y je konec
    // Walks back from the target. Each STEP code records the move that entered the cell, so code 0
    // (entered by x-1) means the parent lies at x+1. The walk stops at the start cell (TIME 0),
    // and the bound i < min keeps it finite. dir ends as the first move to make from the start.
    for (int i = 0; plan[minx][miny][TIME] != 0 && i < min; i++)
      switch (plan[minx][miny][STEP]) {
        case 0:
          minx++;
          dir = 0; break;
        case 1:
          miny++;
          dir = 1; break;
        case 2:
          minx--;
          dir = 2; break;
        case 3:
          miny--;
          dir = 3; break;
      }
    
    //otocim se tam, kam chci
    int rdir = r.getDirection().ordinal();
    // A dir - rdir of 1 or -3 is one clockwise turn, matching (d+1)%4 in setRoutes; for example
    // rdir 3 and dir 0 give -3, so RIGHT. Facing the opposite way gives LEFT.
    if (rdir == dir)
      return BotAction.STEP;
    else if (dir - rdir == 1 || dir - rdir == -3)
      return BotAction.RIGHT;
    else return BotAction.LEFT;
  }
  
  private void setRoutes() {
    // s okraji se pocita

    int nPrev = 1, nNext = 0, step = 1;
    prev[0][X] = r.getPositionX()+1;
    prev[0][Y] = r.getPositionY()+1;
    prev[0][DIR] = r.getDirection().ordinal();

    // Breadth-first over (x, y, facing). Each round is one forward move or one quarter turn, so
    // TIME ends as the number of actions needed to reach a cell.
    while (nPrev != 0) {
      for (int i  = 0; i < nPrev; i++) {
        grow(nNext + 3);
        int x =         prev[i][X];
        int y =         prev[i][Y];
        int dir =       prev[i][DIR];
        int left=-1, right=-1;
        switch (dir) {
        case 0:
          left = plan[x][y+1][TIME];
          right = plan[x][y-1][TIME];
          // WALL and ROBOT are negative and the start is 0, so step < TIME never holds for them.
          // They are never entered, and the border keeps every neighbour index in range.
          if (step < plan[x-1][y][TIME]) {
            // dam nyni sem
            plan[x-1][y][TIME] = step;
            // a odsud jsem sel vlevo
            plan[x-1][y][STEP] = 0;
            next[nNext][X] = x-1;
            next[nNext][Y] = y;
            next[nNext][DIR] = dir;
            nNext++;
          }
          break;
        case 1:
          left = plan[x-1][y][TIME];
          right = plan[x+1][y][TIME];
          if (step < plan[x][y-1][TIME]) {
            plan[x][y-1][TIME] = step;
            plan[x][y-1][STEP] = 1;
            next[nNext][X] = x;
            next[nNext][Y] = y-1;
            next[nNext][DIR] = dir;
            nNext++;
          }
          break;
        case 2:
          left = plan[x][y-1][TIME];
          right = plan[x][y+1][TIME];
          if (step < plan[x+1][y][TIME]) {
            plan[x+1][y][TIME] = step;
            plan[x+1][y][STEP] = 2;
            next[nNext][X] = x+1;
            next[nNext][Y] = y;
            next[nNext][DIR] = dir;
            nNext++;
          }
          break;
        case 3:
          left = plan[x+1][y][TIME];
          right = plan[x-1][y][TIME];
          if (step < plan[x][y+1][TIME]) {
            plan[x][y+1][TIME] = step;
            plan[x][y+1][STEP] = 3;
            next[nNext][X] = x;
            next[nNext][Y] = y+1;
            next[nNext][DIR] = dir;
            nNext++;
          }
          break;
        }
        // A turn costs one round, so the cell on that side is worth turning for only if it would
        // then be reached at step+1, earlier than its current TIME.
        if (step+1 < left) {
          // otoceni vlevo na miste
          next[nNext][X] = x;
          next[nNext][Y] = y;
          next[nNext][DIR] = (prev[i][DIR]+3)%4;
          nNext++;
        }
        if (step+1 < right) {
          // otoceni vpravo na miste
          next[nNext][X] = x;
          next[nNext][Y] = y;
          next[nNext][DIR] = (prev[i][DIR]+1)%4;
          nNext++;
        }
      }
      // prehodim si, co jsem zpracoval za co bude prohledavat
      // v dalsim kole
      for (int i = 0; i < nNext; i++) {
        prev[i][X] = next[i][X];
        prev[i][Y] = next[i][Y];
        prev[i][DIR] = next[i][DIR];
      }
      nPrev = nNext;
      nNext = 0;
      step++;
    }
  }
  
  private void grow(int needed) {
    if (next.length >= needed)
      return;
    int old = next.length;
    int size = Math.max(needed, old * 2);
    prev = Arrays.copyOf(prev, size);
    next = Arrays.copyOf(next, size);
    for (int i = old; i < size; i++) {
      prev[i] = new int[3];
      next[i] = new int[3];
    }
  }
  
  /**
   * smaze všechny důležité věci z plánovače cestiček
   * a nastaví, kde je co podle aktuálního stavu světa
   */
  private void clear() {
    for (int x = 0; x < dimx; x++)
      for (int y = 0; y < dimy; y++)
        if (w.containsWall(x, y)) {
          plan[x+1][y+1][TIME] = WALL;
        } else if (w.containsRobot(x, y)) {
          plan[x+1][y+1][TIME] = ROBOT;
        } else {
          plan[x+1][y+1][TIME] = INF;
        }
    // This must follow the loop, which may have marked the robot's own cell. Only TIME is reset,
    // and getRoute reads STEP only along cells reached again this round.
    plan[r.getPositionX()+1][r.getPositionY()+1][TIME] = 0;
  }
  
}
