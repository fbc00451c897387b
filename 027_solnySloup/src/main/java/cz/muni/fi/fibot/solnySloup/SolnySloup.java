/*
 * Picks one robot's action each turn by adding up scores for every possible action. For every
 * robot in the world, decide runs a Dijkstra-style search over the grid where cost depends on
 * facing: a straight step costs 1, a sideways move 2 and a backward move 3. Each search fills that
 * robot's layer of mapa and its queues of treasures, batteries and other robots, ordered by cost.
 * decide then scores this robot's actions from its cheapest treasure, its lowest-cost target robot
 * and its own energy, and returns the highest score. setWorld and setRobot must be called first;
 * if either is missing, decide rests.
 */
package cz.muni.fi.fibot.solnySloup;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;
import cz.muni.fi.fibot.World;

import java.util.PriorityQueue;

/**
 * Everything except world, robot and textovaMapa is rebuilt on each decide call, so no search
 * result carries over between turns.
 */
public class SolnySloup implements Strategy {

    private World world;
    private Robot robot;
    /**
     * One character per cell, indexed [x][y], built by updateMapa when the world is set and read
     * only by printWorld.
     */
    private char[][] textovaMapa;
    // matice vzdalenosti od robota
    private Policko[][][] mapa;
    // vysledne akce - tabulka ke kazdemu robotovi
    private int[][] akce;

    // seznamy cilu pro jednotlive roboty
    private PriorityQueue[] poklady;
    /**
     * Battery cells for each robot, lowest cost first. These are the mapa cells themselves, so
     * each entry carries its cost and predecessor chain.
     */
    private PriorityQueue[] baterie;
    /**
     * Other living, reachable robots for each robot. Unlike the other queues, these hold new
     * Policko objects whose cost comes from najdiRoboty and whose predecessor is null.
     */
    private PriorityQueue[] roboti;

    public SolnySloup() {
        super();
    }

    @Override
    public void setWorld(World world) {
        this.world = world;
        // updateMapa reads the world at once, so the snapshot shows the world as it is when set,
        // not as it is when decide runs.
        updateMapa();
    }

    @Override
    public void setRobot(Robot robot) {
        this.robot = robot;
    }

    @Override
    public BotAction decide() {
        // pokud se neměla nastavit proměnná, tak nastavím, že se robot neměl hýbat a vypíšu chybu
        if (world == null) {
            System.err.println("WORLD==NULL => default action - REST");
            return BotAction.REST;
        }
        if (robot == null) {
            System.err.println("ROBOT==NULL => default action - REST");
            return BotAction.REST;
        }

        // Robot order comes from world.getRobots().toArray(), which is called again in several
        // places. Index i names the same robot in every array only if the collection returns the
        // same order on each call.
        int pocetRobotu = world.getRobots().size();
        int robotX = robot.getPositionX();          // moje pozice
        int robotY = robot.getPositionY();

        // Stays -1 unless this robot is found in world.getRobots(); everything below indexes with
        // it, so the robot must be in that collection.
        int indexRobota = -1;                       // index tohoto robota

        BotAction vysledna_akce = BotAction.REST;   // vysledna akce
        // Seven slots, where slot i scores BotAction.values()[i]. Every slot starts at 1, so with
        // no other contribution the final choice stays REST.
        akce = new int[pocetRobotu][7];             // inicializace tabulky akci - pro kazdeho robota je veden zvlast

        // inicializace milnikovych polek
        mapa = new Policko[pocetRobotu][world.getDimensionX()][world.getDimensionY()];

        // inicializace cilu
        poklady = new PriorityQueue[pocetRobotu];
        baterie = new PriorityQueue[pocetRobotu];
        roboti = new PriorityQueue[pocetRobotu];

        // pro kazdeho robota se spocitaji cile ve fronte cilu
        for (int i = 0; i < pocetRobotu; i++) {
            // priprava mapy akci
            for (int j = 0; j < akce[i].length; j++) {
                akce[i][j] = 1;
            }

            // prirazeni novych front
            poklady[i]= new PriorityQueue();
            baterie[i]= new PriorityQueue();
            roboti[i] = new PriorityQueue();

            // pole vzdalenosti podle robota
            spoctiVzdalenosti((Robot)(world.getRobots().toArray())[i], i);
            najdiRoboty(roboti[i], i);

            
        }

        // nalezení index tohoto robota
        for (int i = 0; i < pocetRobotu; i++) {
            // Matching uses Robot.equals. There is no break, so if more than one robot matched,
            // the last index would win.
            if (((Robot)(world.getRobots().toArray())[i]).equals(robot)) {
                indexRobota = i;
            }
        }


        // zvazovani akce podle pokladu
        if (poklady[indexRobota].size()>0) {
            // The head of the heap is the treasure with the lowest search cost from this robot.
            Policko akcnePokladovyPlan = (Policko) poklady[indexRobota].peek();

            // Policko does not override equals, so this is an identity test. It holds only when
            // the treasure cell is the very mapa object of this robot's own cell, that is, when
            // the treasure lies under the robot.
            if (!akcnePokladovyPlan.equals(mapa[indexRobota][robotX][robotY])) {
                // jdiNa gives the first move toward the treasure: a step if already facing the
                // first cell, otherwise a turn. That action gains twice the treasure value, e.g. a
                // value of 5 adds 10.
                akce[indexRobota][jdiNa(mapa[indexRobota][robotX][robotY], akcnePokladovyPlan).ordinal()]*=1;
                akce[indexRobota][jdiNa(mapa[indexRobota][robotX][robotY], akcnePokladovyPlan).ordinal()]+=world.getTreasureValue(akcnePokladovyPlan.getX(), akcnePokladovyPlan.getY())*2;
            }
            else {
                // Standing on the treasure: TAKE gains twice the value of the treasure on this
                // cell.
                akce[indexRobota][BotAction.TAKE.ordinal()]*=1;
                akce[indexRobota][BotAction.TAKE.ordinal()]+=world.getTreasureValue(robotX, robotY)*2;
            }
        }


        // zvazovani akce podle robotu
        if (roboti[indexRobota].size()>0) {
            // The head is the robot with the lowest cost from najdiRoboty. Its Policko has no
            // predecessor, so akcnePlan fetches the searched cell at the same position, whose
            // chain leads back here.
            Policko akcnePokladovyPlan = (Policko) roboti[indexRobota].peek();
            Policko akcnePlan = mapa[indexRobota][akcnePokladovyPlan.getX()][akcnePokladovyPlan.getY()];

            // bude souhlasit rovné na ránu jít?
            if (jdiNa(mapa[indexRobota][robotX][robotY], akcnePlan) == BotAction.STEP) {
                // je tam dostrelka?
                if (akcnePokladovyPlan.getVzdalenost()<=1) {
                    // mam je shootnout?
                    akce[indexRobota][BotAction.SHOOT.ordinal()]*=1;
                    // With the first step straight ahead and a najdiRoboty cost of at most 1,
                    // SHOOT gains the target's current energy, e.g. 30.
                    akce[indexRobota][BotAction.SHOOT.ordinal()]+=world.getRobotOn(akcnePlan.getX(), akcnePlan.getY()).getEnergy();

                }
                else {
                    akce[indexRobota][jdiNa(mapa[indexRobota][robotX][robotY], akcnePlan).ordinal()]*=1;
                    // Otherwise the step gains grid area divided by that cost, using integer
                    // division, so closer targets score higher: on a 20x10 grid, a cost of 4 adds
                    // 200/4 = 50.
                    akce[indexRobota][jdiNa(mapa[indexRobota][robotX][robotY], akcnePlan).ordinal()]+=(world.getDimensionX()*world.getDimensionY())/akcnePokladovyPlan.getVzdalenost();

                }
            }
            else if (akcnePlan.getX()!=robotX && akcnePlan.getY()!=robotY) {

                // Target in neither this row nor this column: the first turn toward it gains the
                // same area-over-cost score as a step would.
                akce[indexRobota][jdiNa(mapa[indexRobota][robotX][robotY], akcnePlan).ordinal()]*=1;
                akce[indexRobota][jdiNa(mapa[indexRobota][robotX][robotY], akcnePlan).ordinal()]+=(world.getDimensionX()*world.getDimensionY())/akcnePokladovyPlan.getVzdalenost();
            }
            else {
                // Target in this row or column but the first move is a turn: the turn gains own
                // energy minus the target's energy. This is negative against a stronger robot and
                // can push that slot below its starting 1.
                akce[indexRobota][jdiNa(mapa[indexRobota][robotX][robotY], akcnePlan).ordinal()]*=1;
                akce[indexRobota][jdiNa(mapa[indexRobota][robotX][robotY], akcnePlan).ordinal()]+=robot.getEnergy()-world.getRobotOn(akcnePlan.getX(), akcnePlan.getY()).getEnergy();

            }
        }

        // pokud jsem poskozen, jdu si oddychnout
        if (robot.getEnergy()<(world.getMaxRobotEnergy()/10)+2) {
            // The threshold is a tenth of max energy plus 2, in integer arithmetic: with a maximum
            // of 100, the robot rests below 12. REST then holds 1001 and wins unless another slot
            // goes above that.
            akce[indexRobota][BotAction.REST.ordinal()]*=1;
            akce[indexRobota][BotAction.REST.ordinal()]+=1000;
        }

        // nakonec vyberu tu s nejvetsim hitem a tu provedu
        for (int i = 0; i < akce[indexRobota].length; i++) {
            // Starts from REST and switches only on a strictly larger score, so ties keep the
            // earlier choice.
            if (akce[indexRobota][vysledna_akce.ordinal()]<akce[indexRobota][i]) {
                vysledna_akce = BotAction.values()[i];
            }
        }

        return vysledna_akce;
    }

    /**
     * Adds to roboti_policko each other robot that is alive and reachable in mapa[indexRobota].
     * Its cost is not the full path cost: it is read at the turn nearest the target, found by
     * walking the predecessor chain back from the target.
     */
    private void najdiRoboty(PriorityQueue<Policko> roboti_policko, int indexRobota) {
        // Uses the same toArray order as decide, so indexRobota names the robot whose search
        // filled mapa[indexRobota].
        Robot akt = (Robot)(world.getRobots().toArray())[indexRobota];

        // projdi vsechny roboty
        for (int i = 0; i < world.getRobots().size(); i++) {
            Robot r = (Robot)(world.getRobots().toArray())[i];
            // preskoc neexistujici, vybite a sebe
            if (r == null || r.getEnergy() == 0 || r.equals(akt));
            else if (mapa[indexRobota][r.getPositionX()][r.getPositionY()].getVzdalenost()<Integer.MAX_VALUE) {
                // od cile se vrat k tobe
                Policko policko = mapa[indexRobota][r.getPositionX()][r.getPositionY()];
                // predposledni becomes the first cell, walking back from the target, that was
                // entered by a turn or a backward move, i.e. its cost exceeds its predecessor's by
                // more than 1. The loop ends right after it is set.
                Policko predposledni = null;
                boolean jdeMiVCeste = false;

                // Also stops when policko is the first cell after the start. That first step is
                // never checked for a jump, since the loop ends before examining it.
                while (predposledni == null && !mapa[indexRobota][akt.getPositionX()][akt.getPositionY()].equals(policko.getPredchudce())) {
                    if (policko.getVzdalenost() - (policko.getPredchudce()).getVzdalenost()>1) {
                        // zase tam zahnuju
                        predposledni = policko;
                    }
                    // The robot check runs after moving back, so it covers the cells between the
                    // target and the first step but not the target's own cell.
                    policko = policko.getPredchudce();
                    
                    // je tam robot, ktery me muze zdrzet
                    if (world.containsRobot(policko.getX(), policko.getY())) {
                        jdeMiVCeste = true;
                    }
                }

                int vzdal = 0;
                // Example, facing right at (0,0): a target at (3,0) has costs 1,2,3 with no jump,
                // so policko ends at (1,0) and the cost is 1-1=0. Via (1,0),(2,0),(2,1),(2,2) with
                // costs 1,2,4,5, the jump 4-2 marks (2,1) and the cost is 4-1=3. An adjacent
                // target skips the loop and gets its own cost minus 1.
                if (predposledni == null) {
                    vzdal = policko.getVzdalenost() - 1;
                }
                else {
                    vzdal = predposledni.getVzdalenost() - 1;
                }

                // pokud je cesta blokovana, je cil jeste vzdalenejsi
                if (jdeMiVCeste) {
                    // A robot on the way adds 3, e.g. 0 becomes 3, which is past the cutoff of 1
                    // that decide uses before scoring SHOOT.
                    vzdal+=3;
                }

                // Keeps the target's position and facing but no predecessor, which is why decide
                // looks the position up in mapa again.
                roboti_policko.add(new Policko(r.getPositionX(), r.getPositionY(), vzdal, r.getDirection()));
            }
        }
    }

    /**
     * Returns the one action that starts moving from `from` toward `to`, judged by the facing
     * stored on `from`. If the two are not neighbours, `from` must lie on `to`'s predecessor
     * chain, since the walk back only stops when it reaches `from`.
     */
    private BotAction jdiNa(Policko _from, Policko _to) {
        BotAction akceSmysluPlnaKterouSeChciUplatnit = Strategy.BotAction.REST;

        Policko from = _from;
        Policko to = _to;

        // pokud nejsou vedle sebe, jdi od cile po predchudcich az k policku vedle tebe
        if (Math.abs(from.getX() - to.getX()) + Math.abs(from.getY() - to.getY()) > 1) {
            while (!from.equals(to.getPredchudce())) {
                to = to.getPredchudce();
            }
        }

        // od tebe k cili
        if (from.getX() == to.getX()) {
            if (from.getY() < to.getY()) {
                // jdu dolu
                if (from.getSmer() == Robot.Direction.DOWN) {
                    akceSmysluPlnaKterouSeChciUplatnit = BotAction.STEP;
                }
                else if (from.getSmer() == Robot.Direction.RIGHT) {
                    akceSmysluPlnaKterouSeChciUplatnit = BotAction.RIGHT;
                }
                else if (from.getSmer() == Robot.Direction.LEFT) {
                    akceSmysluPlnaKterouSeChciUplatnit = BotAction.LEFT;
                }
                else {
                    // Facing the opposite way needs two turns; in this and the other three
                    // opposite-facing branches, LEFT is returned as the first of them.
                    akceSmysluPlnaKterouSeChciUplatnit = BotAction.LEFT;
                }
            }
            else {
                // jdu nahoru
                if (from.getSmer() == Robot.Direction.UP) {
                    akceSmysluPlnaKterouSeChciUplatnit = BotAction.STEP;
                }
                else if (from.getSmer() == Robot.Direction.LEFT) {
                    akceSmysluPlnaKterouSeChciUplatnit = BotAction.RIGHT;
                }
                else if (from.getSmer() == Robot.Direction.RIGHT) {
                    akceSmysluPlnaKterouSeChciUplatnit = BotAction.LEFT;
                }
                else {
                    akceSmysluPlnaKterouSeChciUplatnit = BotAction.LEFT;
                }
            }
        }
        // je to horizontalni
        else {
            // A different column means a horizontal step, since after the rewind `to` is a
            // neighbour of `from`.
            if (from.getX() < to.getX()) {
                // jdu doprava
                if (from.getSmer() == Robot.Direction.RIGHT) {
                    akceSmysluPlnaKterouSeChciUplatnit = BotAction.STEP;
                }
                else if (from.getSmer() == Robot.Direction.UP) {
                    akceSmysluPlnaKterouSeChciUplatnit = BotAction.RIGHT;
                }
                else if (from.getSmer() == Robot.Direction.DOWN) {
                    akceSmysluPlnaKterouSeChciUplatnit = BotAction.LEFT;
                }
                else {
                    akceSmysluPlnaKterouSeChciUplatnit = BotAction.LEFT;
                }
            }
            else {
                // jdu doleva
                if (from.getSmer() == Robot.Direction.LEFT) {
                    akceSmysluPlnaKterouSeChciUplatnit = BotAction.STEP;
                }
                else if (from.getSmer() == Robot.Direction.DOWN) {
                    akceSmysluPlnaKterouSeChciUplatnit = BotAction.RIGHT;
                }
                else if (from.getSmer() == Robot.Direction.UP) {
                    akceSmysluPlnaKterouSeChciUplatnit = BotAction.LEFT;
                }
                else {
                    akceSmysluPlnaKterouSeChciUplatnit = BotAction.LEFT;
                }
            }
        }

        return akceSmysluPlnaKterouSeChciUplatnit;
    }
    
    /**
     * Relaxes one neighbour for the search. When the offered cost is lower, it writes cost,
     * arrival facing and predecessor into mapa_vzdal[x][y] and keeps fronta in step with the
     * change.
     */
    private void spoctiPole(int x, int y, int vzdal, Robot.Direction smer, Policko predchudce, PriorityQueue<Policko> fronta, Policko[][] mapa_vzdal) {
        // Neighbours outside the grid are ignored, so edge cells need no special case.
        if (x<world.getDimensionX() && x>=0 && y<world.getDimensionY() && y>=0) {

            // Walls and robots with zero energy block the cell. A living robot's cell stays
            // passable, so paths can run through other robots; najdiRoboty later adds a penalty
            // for that.
            if ((!world.containsRobot(x, y) || world.getRobotOn(x, y).getEnergy()>0) && !world.containsWall(x, y)) {
                if (mapa_vzdal[x][y].getVzdalenost()<Integer.MAX_VALUE) {
                    // uz tam mam vzdalenost, zkusim nastavit lepsi cestu
                    if (mapa_vzdal[x][y].getVzdalenost()>vzdal) {
                        // The cell must leave the heap before its cost changes, because
                        // PriorityQueue does not reorder an element mutated in place. remove uses
                        // equals, which for Policko is identity, so the exact cell object is taken
                        // out.
                        fronta.remove(mapa_vzdal[x][y]);
                        mapa_vzdal[x][y].setVzdalenost(vzdal);
                        mapa_vzdal[x][y].setSmer(smer);
                        mapa_vzdal[x][y].setPredchudce(predchudce);
                        fronta.add(mapa_vzdal[x][y]);
                    }
                }
                else {
                    // vubec tam nejsem, zkusim jit do fronty a vyhodnotim si to tam
                    mapa_vzdal[x][y].setVzdalenost(vzdal);
                    mapa_vzdal[x][y].setSmer(smer);
                    mapa_vzdal[x][y].setPredchudce(predchudce);
                    // A cell joins the queue the first time it gets a finite cost. Later
                    // cheaper paths re-queue it with the new cost.
                    fronta.add(mapa_vzdal[x][y]);
                }
            }
        }
    }

    /**
     * Runs the facing-aware search from robot r's cell into mapa[indexRobota], and queues each
     * treasure and battery cell as the search polls it.
     */
    private void spoctiVzdalenosti(Robot r, int indexRobota) {
        // nastaveni vychozich vzdalenosti
        for (int j = 0; j < world.getDimensionX(); j++) {
            for (int i = 0; i < world.getDimensionY(); i++) {
                // Every cell starts unreached, at Integer.MAX_VALUE with no facing; spoctiPole
                // treats MAX_VALUE as not yet seen.
                mapa[indexRobota][j][i] = new Policko(j, i, Integer.MAX_VALUE, null);
            }
        }
        // vzdialenost ke mne 0
        mapa[indexRobota][r.getPositionX()][r.getPositionY()].setSmer(r.getDirection());
        mapa[indexRobota][r.getPositionX()][r.getPositionY()].setVzdalenost(0);

        // do fronty se vlozi vychozi policko robota
        PriorityQueue<Policko> fronta = new PriorityQueue();

        fronta.add(mapa[indexRobota][r.getPositionX()][r.getPositionY()]);

        // spocitani vzdálenosti
        while (!fronta.isEmpty()) {
            // Lowest cost first, per Policko.compareTo.
            Policko akt = (Policko) fronta.poll();
            // krok rovne stoji 1, otoceni do strany 2 a "couvani" 3, aby se vraceni nestalo atraktivnim
            int x = akt.getX();
            int y = akt.getY();

            int vzdal = akt.getVzdalenost();
            // kdyz jsem smerem nahoru
            if (akt.getSmer() == Robot.Direction.UP) {

                spoctiPole(x, y-1, vzdal+1, Robot.Direction.UP , akt, fronta, mapa[indexRobota]);
                spoctiPole(x, y+1, vzdal+3, Robot.Direction.DOWN , akt, fronta, mapa[indexRobota]);
                spoctiPole(x-1, y, vzdal+2, Robot.Direction.LEFT , akt, fronta, mapa[indexRobota]);
                spoctiPole(x+1, y, vzdal+2, Robot.Direction.RIGHT , akt, fronta, mapa[indexRobota]);
            }
            // jdu dolu
            else if (akt.getSmer() == Robot.Direction.DOWN) {
                spoctiPole(x, y+1, vzdal+1, Robot.Direction.DOWN , akt, fronta, mapa[indexRobota]);
                spoctiPole(x, y-1, vzdal+3, Robot.Direction.UP , akt, fronta, mapa[indexRobota]);
                spoctiPole(x+1, y, vzdal+2, Robot.Direction.RIGHT , akt, fronta, mapa[indexRobota]);
                spoctiPole(x-1, y, vzdal+2, Robot.Direction.LEFT , akt, fronta, mapa[indexRobota]);
            }
            // pokud jsem smerem doleva
            else if (akt.getSmer() == Robot.Direction.LEFT) {
                spoctiPole(x-1, y, vzdal+1, Robot.Direction.LEFT , akt, fronta, mapa[indexRobota]);
                spoctiPole(x+1, y, vzdal+3, Robot.Direction.RIGHT , akt, fronta, mapa[indexRobota]);
                spoctiPole(x, y+1, vzdal+2, Robot.Direction.DOWN , akt, fronta, mapa[indexRobota]);
                spoctiPole(x, y-1, vzdal+2, Robot.Direction.UP , akt, fronta, mapa[indexRobota]);
            }
            // jinak jsem smerem doprava
            else {
                spoctiPole(x+1, y, vzdal+1, Robot.Direction.RIGHT , akt, fronta, mapa[indexRobota]);
                spoctiPole(x-1, y, vzdal+3, Robot.Direction.LEFT , akt, fronta, mapa[indexRobota]);
                spoctiPole(x, y-1, vzdal+2, Robot.Direction.UP , akt, fronta, mapa[indexRobota]);
                spoctiPole(x, y+1, vzdal+2, Robot.Direction.DOWN , akt, fronta, mapa[indexRobota]);
            }

            // pokud tam je baterie, priradim ji vzdalenost, kterou od me je vzdalena - ulozi se to do minheapky
            if (world.containsBattery(x, y)) {
                baterie[indexRobota].add(mapa[indexRobota][x][y]);
            }
            // pokud tam je poklad, priradim mu vzdalenost, kterou je ode me vzdalena
            else if (world.containsTreasure(x, y)) {
                poklady[indexRobota].add(mapa[indexRobota][x][y]);
            }
        }
    }

    /**
     * Builds textovaMapa from the current world: '.' for empty, 'b' battery, 'g' treasure, '#'
     * wall and u/d/l/r for a robot's facing. Because of the else-if order, a battery hides a
     * treasure, wall or robot on the same cell.
     */
    private void updateMapa() {
        textovaMapa = new char[world.getDimensionX()][world.getDimensionY()];

        // nastaveni celé mapy do <.>
        for (int i = 0; i < world.getDimensionX(); i++) {
            for (int j = 0; j < world.getDimensionY(); j++) {
                textovaMapa[i][j] = '.';
            }
        }

        // nahraní
        for (int i = 0; i < world.getDimensionX(); i++) {
            for (int j = 0; j < world.getDimensionY(); j++) {
                if (world.containsBattery(i, j)) {
                    textovaMapa[i][j] = 'b';
                }
                else if (world.containsTreasure(i, j)) {
                    textovaMapa[i][j] = 'g';
                }
                else if (world.containsWall(i, j)) {
                    textovaMapa[i][j] = '#';
                }
                else if (world.containsRobot(i, j)) {
                    // Finds which robot stands here to read its facing; any direction other than
                    // UP, DOWN or LEFT prints as 'r'.
                    for (Robot rob : world.getRobots()) {
                        if (rob.getPositionX() == i && rob.getPositionY() == j)
                            if (rob.getDirection() == Robot.Direction.UP)
                                textovaMapa[i][j] = 'u';
                            else if (rob.getDirection() == Robot.Direction.DOWN)
                                textovaMapa[i][j] = 'd';
                            else if (rob.getDirection() == Robot.Direction.LEFT)
                                textovaMapa[i][j] = 'l';
                            else
                                textovaMapa[i][j] = 'r';
                    }
                }
            }
        }

    }

    /**
     * Prints the snapshot to standard error, one grid row per line, with y in the outer loop so
     * that x runs across. Before setWorld has built the snapshot, it prints nothing.
     */
    private void printWorld() {
        if (textovaMapa == null) return;

        for (int j = 0; j < world.getDimensionY(); j++) {
            for (int i = 0; i < world.getDimensionX(); i++) {
                System.err.print(textovaMapa[i][j]);
            }
            System.err.println("");
        }
    }

    /**
     * Prints a cost grid to standard output in three-character columns. Costs above 100, including
     * the unreached MAX_VALUE, show as " --"; 7 prints as "  7" and 12 as " 12".
     */
    private void printVzdalenosti(Policko[][] mapa_vzdal) {
        for (int j = 0; j < world.getDimensionY(); j++) {
            for (int i = 0; i < world.getDimensionX(); i++) {
                if (mapa_vzdal[i][j].vzdalenost>100) {
                    System.out.print(" --");
                }
                else if (mapa_vzdal[i][j].vzdalenost>9) {
                    System.out.print(" " + mapa_vzdal[i][j].vzdalenost);
                }
                else {
                    System.out.print("  " + mapa_vzdal[i][j].vzdalenost);
                }
            }
            System.out.println("");
        }

    }

    /** @class Policko - obsahuje informace o jednotlivych polickach a umoznuje jednoduse
     * porovnavat ve fronte.
     */
    private class Policko implements Comparable {
        private int x, y;
        /**
         * Search cost from the robot; Integer.MAX_VALUE means unreached. It is the only key used
         * for ordering.
         */
        private int vzdalenost;
        /**
         * The cell this one was reached from on the best path found so far; null for the start and
         * for unreached cells. jdiNa and najdiRoboty walk these links back toward the start.
         */
        private Policko predchudce;
        /**
         * Facing on arrival at this cell; for the start cell, the robot's actual facing.
         */
        private Robot.Direction smer;

        /**
         * An unreached cell with no facing.
         */
        public Policko(int x, int y) {
            this(x, y, Integer.MAX_VALUE, null);
        }

        public Policko(int x, int y, int vzdalenost, Robot.Direction smer) {
            this.x = x;
            this.y = y;
            this.vzdalenost = vzdalenost;
            this.smer = smer;

            predchudce = null;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getVzdalenost() {
            return vzdalenost;
        }

        public void setVzdalenost(int vzdalenost) {
            this.vzdalenost = vzdalenost;
        }

        public Policko getPredchudce() {
            return predchudce;
        }

        public void setPredchudce(Policko predchudce) {
            this.predchudce = predchudce;
        }
        
        public Robot.Direction getSmer() {
            return smer;
        }


        public void setSmer(Robot.Direction smer) {
            this.smer = smer;
        }
        
        /**
         * Gives the same result as compareTo.
         */
        public int compare(Object o) {
            return compareTo(o);
        }

        /**
         * Orders by ascending cost, which makes PriorityQueue a min-heap. For costs 3 and 5,
         * Integer(5).compareTo(3) is 1 and the negation gives -1, so the cost-3 cell comes first.
         * Equal costs compare as 0, and anything that is not a Policko raises ClassCastException.
         */
        public int compareTo(Object o) {
            if (!(o instanceof Policko)) {
                throw new ClassCastException("Class is not Policko");
            }
            return 0 - (new Integer(((Policko) o).getVzdalenost())).compareTo(new Integer(getVzdalenost()));
        }
    }
}
