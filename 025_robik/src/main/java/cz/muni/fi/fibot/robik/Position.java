/*
 * Pair of grid coordinates compared by both values, used as a hash-set key for battery cells and
 * as a robot's target cell during turn simulation.
 */
package cz.muni.fi.fibot.robik;

class Position
{
    protected int        positionX;
    protected int        positionY;
    
    public Position(int x, int y)
    {
        positionX = x;
        positionY = y;
    }

    public boolean equals(Object obj)
    {
        if (obj instanceof Position)
        {
            Position p = (Position)obj;
            return (positionX == p.positionX) && (positionY == p.positionY);
        }
        return false;
    }

    public int hashCode()
    {
        return (positionX * positionY);
    }
}
