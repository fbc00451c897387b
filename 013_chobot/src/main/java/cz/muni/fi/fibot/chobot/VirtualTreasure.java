/*
 * Treasure at a grid position with a value, plus planned paths to it from the player and from up
 * to three opponents indexed 0 to 2. validateLifeTime derives lifeTime from the shortest non-empty
 * opponent path. clone copies everything, so a copy's lists can be changed without touching the
 * original's lists.
 */
package cz.muni.fi.fibot.chobot;

import java.util.ArrayList;

public class VirtualTreasure extends Position implements Cloneable {
    int value;
    /**
     * Set by validateLifeTime or setLifeTime; it is 0 until one of them runs.
     */
    int lifeTime;
    /**
     * The constructor sets 1, and no code here changes it.
     */
    int deathSpeed;

    ArrayList<Position> pathFromPlayer = new ArrayList<Position>();
    ArrayList<Position> pathFromOpponent0 = new ArrayList<Position>();
    ArrayList<Position> pathFromOpponent1 = new ArrayList<Position>();
    ArrayList<Position> pathFromOpponent2 = new ArrayList<Position>();

    public VirtualTreasure(int x, int y, int value) {
        super(x, y);
        this.value = value;
        this.lifeTime = 0;
        this.deathSpeed = 1;
    }

    /**
     * Indices other than 0, 1 and 2 are ignored, and getPathFromOpponent returns null for them.
     */
    public void setPathFromOpponent(int index, ArrayList<Position> path) {
        switch (index) {
            case 0: pathFromOpponent0 = path; break;
            case 1: pathFromOpponent1 = path; break;
            case 2: pathFromOpponent2 = path; break;
        }
    }

    public void setPathFromPlayer(ArrayList<Position> path) {
        pathFromPlayer = path;
    }

    public ArrayList<Position> getPathFromPlayer() {
        return pathFromPlayer;
    }

    public ArrayList<Position> getPathFromOpponent(int index) {
       switch (index) {
            case 0: return pathFromOpponent0;
            case 1: return pathFromOpponent1;
            case 2: return pathFromOpponent2;
        }
       return null;
    }

    // life time is the length of the shortest opponent path
    public void validateLifeTime() {
        // Starting at MAX_VALUE lets the first min take that path's size. Example: sizes 7, 4 and
        // 9 give 4. An empty path is skipped.
        lifeTime = Integer.MAX_VALUE;

        // If all three lists are empty, lifeTime stays at Integer.MAX_VALUE.
        lifeTime = Math.min(lifeTime, pathFromOpponent0.isEmpty() ? Integer.MAX_VALUE : pathFromOpponent0.size());
        lifeTime = Math.min(lifeTime, pathFromOpponent1.isEmpty() ? Integer.MAX_VALUE : pathFromOpponent1.size());
        lifeTime = Math.min(lifeTime, pathFromOpponent2.isEmpty() ? Integer.MAX_VALUE : pathFromOpponent2.size());
    }
    public void setLifeTime(int value) {
        lifeTime = value;
    }

    public int getLifeTime() {
        return lifeTime;
    }

    public int getValue() {
        return value;
    }

    public int getDeathSpeed() {
        return deathSpeed;
    }

    @Override
    protected Object clone() {
        // Builds a fresh instance instead of calling super.clone. ArrayList.clone copies each list
        // shallowly, so the copy gets its own lists holding the same Position objects. All four
        // lists must be non-null here.
        VirtualTreasure newTreasure = new VirtualTreasure(getX(), getY(), value);
        newTreasure.lifeTime = this.lifeTime;
        newTreasure.deathSpeed = this.deathSpeed;
        newTreasure.pathFromPlayer = (ArrayList<Position>) this.pathFromPlayer.clone();
        newTreasure.pathFromOpponent0 = (ArrayList<Position>) this.pathFromOpponent0.clone();
        newTreasure.pathFromOpponent1 = (ArrayList<Position>) this.pathFromOpponent1.clone();
        newTreasure.pathFromOpponent2 = (ArrayList<Position>) this.pathFromOpponent2.clone();

        return newTreasure;
    }
}
