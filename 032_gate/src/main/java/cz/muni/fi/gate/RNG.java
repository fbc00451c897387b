package cz.muni.fi.gate;

import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;

/**
 * Recursive Numeric Grids (RNG) are used to locate text in the document
 * in 2D space. A grid consists of 3 columns and 3 rows and each grid cell
 * is defined as a sector. Each sector is a rectangle so a grid has
 * 9 sectors. Sectors can be further subdivided to
 * obtain more accurate location. To address the sector, the RNG path is
 * constructed form subgrid indexes, eg. 1.2.3 defines sector 3
 * of sector 2 of sector 1.
 *
 */
public class RNG {

    /**
     * Class representing one sector (part) of the document.
     */
    public class Sector {

        private double x;           // x position of top left corner
        private double y;           // y position of top left corner
        private double width;       // width of sektor
        private double height;      // height of sector
        /**
         * The label is a chain of "N." pieces, one per level, e.g. "1.2.3." at depth 3, and the
         * root has the empty label. getSuperSector relies on each piece being exactly two
         * characters.
         */
        private String label = "";  // RNG label string for this sector
        /**
         * Equals the number of pieces in the label; 0 is the top sector and its copies.
         */
        private int depth;          // identifier for sector depth in RNG

        private Sector() {
            // constructor used only internaly
        }

        private Sector(Sector src) {
            // copy constructor
            this.x = src.x;
            this.y = src.y;
            this.width = src.width;
            this.height = src.height;
            this.label = src.label;
            this.depth = src.depth;
        }

        /**
         * Creates subsection of current section in given position
         * Grid subdivision is 3x3
         *
         * @param subsector part of the sector represented as number from 1 to 9
         * @return position of the subsection or null when input data are invalid
         */
        public Sector getSubSector(int subsector) {

            // Depth is checked first, so at maxDepth no further subdivision is allowed whatever
            // the size.
            if (depth >= maxDepth) {
                return null;
            }

            // parameter check
            if (subsector < 1 || subsector > 9) {
                return null;
            }

            // Size is derived from the top sector, not from this sector. Example: a 900-wide top
            // gives 300 at depth 1 and 100 at depth 2.
            double newwidth = RNG.this.topSector.width / Math.pow(3, this.depth + 1);
            double newheight = RNG.this.topSector.height / Math.pow(3, this.depth + 1);        

            // stop if sectors are too small
            if(newwidth <= minSectorSize || newheight <= minSectorSize) {
                return null;
            }

            // compute subsection        
            Sector ret = new Sector(this);

            ret.label += subsector + ".";
            ret.depth++;

            ret.width = newwidth;
            ret.height = newheight;

            // Columns follow a keypad layout: 1, 4 and 7 stay at the left, 2, 5 and 8 shift by one
            // width, 3, 6 and 9 by two.
            if (subsector == 2 || subsector == 5 || subsector == 8) {
                ret.x += newwidth;
            }

            if (subsector == 3 || subsector == 6 || subsector == 9) {
                ret.x += 2*newwidth;
            }

            // Rows 7 to 9 keep the parent's y, 4 to 6 move down one height and 1 to 3 two heights,
            // so 1 to 3 is the bottom row. Example: in a 900x900 top at 0,0, subsector 1 lies at x
            // 0, y 600, size 300x300.
            if (subsector >= 4 && subsector <= 6) {
                ret.y += newheight;
            }

            if (subsector >= 1 && subsector <= 3) {
                ret.y += 2*newheight;
            }

            return ret;
        }

        /**
         * Creates superlevel of this sector (goes up to the RNG tree)
         * @return position of the supersection
         */
        public Sector getSuperSector() {
            // At the root the result is a fresh copy of the top sector, so going up never fails
            // and never goes above the document.
            if (this.isRoot()) {
                // root sector has no parent, we return a copy of it instead
                return new Sector(RNG.this.topSector);
            }

            Sector ret = new Sector(this);
            ret.depth--;

            // These offsets undo the ones added in getSubSector; this sector's width and height
            // equal one third of the parent's.
            if (ret.label.endsWith("2.") || ret.label.endsWith("5.") || ret.label.endsWith("8.")) {
                ret.x -= width;
            } else if (ret.label.endsWith("3.") || ret.label.endsWith("6.") || ret.label.endsWith("9.")) {
                ret.x -= 2*width;
            }

            if (ret.label.endsWith("4.") || ret.label.endsWith("5.") || ret.label.endsWith("6.")) {
                ret.y -= height;
            } else if (ret.label.endsWith("1.") || ret.label.endsWith("2.") || ret.label.endsWith("3.")) {
                ret.y -= 2*height;
            }

            // parent width/height is three times the width/height of this sector
            ret.width = RNG.this.topSector.width / Math.pow(3, ret.depth);
            ret.height = RNG.this.topSector.height / Math.pow(3, ret.depth);

            // Drops the last "N." piece. This holds only for single-digit pieces, which
            // getSubSector always produces.
            ret.label = ret.label.substring(0, ret.label.length() - 2);

            return ret;
        }

        /**
         * Returns true when this sector is root sector so it have no level
         *
         * @return true if this sector is top level
         */
        public boolean isRoot() {
            return this.depth <= 0;
        }

        /**
         * Returns 2D rectangle represented by this sector.
         *
         * @return rectangle
         */
        public Rectangle2D getRectangle() {
            return new Rectangle2D.Double(x, y, width, height);
        }

        /**
         * @return x coordinate (left corner)
         */
        public double getX() {
            return x;
        }

        /**
         * @return y coordinate (upper corner)
         */
        public double getY() {
            return y;
        }

        /**
         * @return width of the sector
         */
        public double getWidth() {
            return width;
        }

        /**
         * @return height of the sector
         */
        public double getHeight() {
            return height;
        }

        /**
         * @return RNG label (trajectory) of this sector
         */
        public String getLabel() {
            return this.label;
        }

        @Override
        public String toString() {
            return this.getLabel();
        }

        /**
         * @return depth of the RNG from the root sector
         */
        public int getDepth() {
            return depth;
        }

        /**
        * Returns sector x in percentage
        * @return x position of sector as percentage
        */
        public double getXPerc() {
            return (this.x - RNG.this.topSector.x) / RNG.this.topSector.width * 100;
        }

        /**
        * Returns sector y in percentage
        * @return y position of sector as percentage
        */
        public double getYPerc() {
            return (this.y - RNG.this.topSector.y) / RNG.this.topSector.height * 100;
        }

        /**
        * Returns sector width in percentage
        * @return width of sector as percentage
        */
        public double getWidthPerc() {
            // A depth d sector gives 100/3^d, e.g. about 11.11 at depth 2.
            return this.width / RNG.this.topSector.width * 100;
        }

        /**
        * Returns sector height in percentage
        * @return height of sector as percentage
        */
        public double getHeightPerc() {
            return this.height / RNG.this.topSector.height * 100;
        }


        /**
        * Returns sector viewport conntaining style attributes
        * @param sectors one subsector number or three digits of a row or column of subsectors
        * @return viewport
        */
        public Map<String,String> getViewport(int sectors) {

            // Describes a part of this sector as percentages of the top sector. The part is either
            // a single subsector 1 to 9, or a whole row or column given as any ordering of its
            // three digits, e.g. 321 for the bottom row.
            double xp, yp, widthp, heightp;
            // Positions are made relative to the top sector's corner before scaling.
            double x = this.x - RNG.this.topSector.x;
            double y = this.y - RNG.this.topSector.y;
            
            // Single digits place a one-third by one-third box with the same keypad layout as
            // getSubSector. Example: for the root of a 900x900 top, 5 gives about 33.33% for x, y,
            // width and height.
            switch(sectors) {
                case 1:
                    xp = x / RNG.this.topSector.width;
                    yp = (y + 2*this.height/3) / RNG.this.topSector.height;
                    widthp = this.width/3 / RNG.this.topSector.width;
                    heightp = this.height/3 / RNG.this.topSector.height;
                    break;
                case 2:
                    xp = (x + width/3) / RNG.this.topSector.width;
                    yp = (y + 2*this.height/3) / RNG.this.topSector.height;
                    widthp = this.width/3 / RNG.this.topSector.width;
                    heightp = this.height/3 / RNG.this.topSector.height;
                    break;
                case 3:
                    xp = (x + 2*width/3) / RNG.this.topSector.width;
                    yp = (y + 2*this.height/3) / RNG.this.topSector.height;
                    widthp = this.width/3 / RNG.this.topSector.width;
                    heightp = this.height/3 / RNG.this.topSector.height;
                    break;
                case 4:
                    xp = x / RNG.this.topSector.width;
                    yp = (y + this.height/3) / RNG.this.topSector.height;
                    widthp = this.width/3 / RNG.this.topSector.width;
                    heightp = this.height/3 / RNG.this.topSector.height;
                    break;
                case 5:
                    xp = (x + width/3) / RNG.this.topSector.width;
                    yp = (y + this.height/3) / RNG.this.topSector.height;
                    widthp = this.width/3 / RNG.this.topSector.width;
                    heightp = this.height/3 / RNG.this.topSector.height;
                    break;
                case 6:
                    xp = (x + 2*width/3) / RNG.this.topSector.width;
                    yp = (y + this.height/3) / RNG.this.topSector.height;
                    widthp = this.width/3 / RNG.this.topSector.width;
                    heightp = this.height/3 / RNG.this.topSector.height;
                    break;
                case 7:
                    xp = x / RNG.this.topSector.width;
                    yp = y / RNG.this.topSector.height;
                    widthp = this.width/3 / RNG.this.topSector.width;
                    heightp = this.height/3 / RNG.this.topSector.height;
                    break;
                case 8:
                    xp = (x + width/3) / RNG.this.topSector.width;
                    yp = y / RNG.this.topSector.height;
                    widthp = this.width/3 / RNG.this.topSector.width;
                    heightp = this.height/3 / RNG.this.topSector.height;
                    break;
                case 9:
                    xp = (x + 2*width/3) / RNG.this.topSector.width;
                    yp = y / RNG.this.topSector.height;
                    widthp = this.width/3 / RNG.this.topSector.width;
                    heightp = this.height/3 / RNG.this.topSector.height;
                    break;                
                // Any order of 1, 2 and 3 means the bottom row: full width, one third of the
                // height, starting two thirds down.
                case 123:
                case 132:
                case 213:
                case 231:
                case 312:
                case 321:
                    xp = x / RNG.this.topSector.width;
                    yp = (y + 2*this.height/3) / RNG.this.topSector.height;
                    widthp = this.width / RNG.this.topSector.width;
                    heightp = this.height/3 / RNG.this.topSector.height;
                    break;
                case 456:
                case 465:
                case 546:
                case 564:
                case 645:
                case 654:
                    xp = x / RNG.this.topSector.width;
                    yp = (y + this.height/3) / RNG.this.topSector.height;
                    widthp = this.width / RNG.this.topSector.width;
                    heightp = this.height/3 / RNG.this.topSector.height;
                    break;
                case 789:
                case 798:
                case 879:
                case 897:
                case 978:
                case 987:
                    xp = x / RNG.this.topSector.width;
                    yp = y / RNG.this.topSector.height;
                    widthp = this.width / RNG.this.topSector.width;
                    heightp = this.height/3 / RNG.this.topSector.height;
                    break;
                // Any order of 1, 4 and 7 means the left column: full height, one third of the
                // width.
                case 147:
                case 174:
                case 417:
                case 471:
                case 714:
                case 741:
                    xp = x / RNG.this.topSector.width;
                    yp = y / RNG.this.topSector.height;
                    widthp = this.width/3 / RNG.this.topSector.width;
                    heightp = this.height  / RNG.this.topSector.height;
                    break;
                case 258:
                case 285:
                case 528:
                case 582:
                case 825:
                case 852:
                    xp = (x + width/3) / RNG.this.topSector.width;
                    yp = y / RNG.this.topSector.height;
                    widthp = this.width/3 / RNG.this.topSector.width;
                    heightp = this.height  / RNG.this.topSector.height;
                    break;
                case 369:
                case 396:
                case 639:
                case 693:
                case 936:
                case 963:
                    xp = (x + 2*width/3) / RNG.this.topSector.width;
                    yp = y / RNG.this.topSector.height;
                    widthp = this.width/3 / RNG.this.topSector.width;
                    heightp = this.height  / RNG.this.topSector.height;
                    break;                    
                // Any other value, including two-digit or mixed codes, falls back to the whole
                // document (0%, 0%, 100%, 100%) regardless of this sector.
                default:
                    xp = 0d;
                    yp = 0d;
                    widthp = 1d;
                    heightp = 1d;
            }

            Map<String,String> ret = new HashMap<String,String>();
            // Fractions are multiplied by 100 and "%" is appended using default double formatting,
            // so thirds print with many decimal places.
            ret.put("x", 100 * xp + "%");
            ret.put("y", 100 * yp + "%");
            ret.put("width", 100 * widthp + "%");
            ret.put("height", 100 * heightp + "%");

            return ret;
        }
    }

    // internal data for RNG class
    private Sector  topSector;  // the whole document
    /**
     * Starts as a copy of the top sector and only changes through enterSector, leaveSector or
     * setSector.
     */
    private Sector  actSector;  // actual sector of RNG
    /**
     * Sectors must stay strictly larger than this in both directions.
     */
    private double  minSectorSize;   // minimal sizes of a sector in horizontal and vertical direction
    /**
     * The maximum number of label pieces. With the default 5, the smallest sector is 1/243 of the
     * document in each direction.
     */
    private int     maxDepth;   // maximal count of sector subdivision

    /**
     * Initializes RNG with given parameters
     *
     * @param x x of top left corner of the document
     * @param y y of top left corner of the document
     * @param width width of the document
     * @param height height of the document
     * @param minSectorSize minimal horizontal or vertical size of the sector
     * @param maxDepth maximal depth of the sector recursion
     */
    public RNG(double x, double y, double width, double height, double minSectorSize, int maxDepth) {
        // Width and height must be positive, minSectorSize may be 0, and maxDepth must be at least
        // 1.
        if (width <= 0) throw new IllegalArgumentException("width");
        if (height <= 0) throw new IllegalArgumentException("height");
        if (minSectorSize < 0) throw new IllegalArgumentException("minSectorSize");
        if (maxDepth <= 0) throw new IllegalArgumentException("maxDepth");
        // create top sector for document
        this.topSector = new Sector();
        this.topSector.x = x;
        this.topSector.y = y;
        this.topSector.width = width;
        this.topSector.height = height;
        // create actual sector from top sector
        this.actSector = new Sector(this.topSector);
        this.minSectorSize = minSectorSize;
        this.maxDepth = maxDepth;
    }

    /**
     * Initializes RNG with given document position
     * and default values for other parameters
     *
     * @param x x of top left corner of the document
     * @param y y of top left corner of the document
     * @param width width of the document
     * @param height height of the document
     */
    public RNG(double x, double y, double width, double height) {
        // Example: a 100-wide document reaches about 0.41 at depth 5, so with these defaults the
        // depth limit usually applies before the size limit.
        this(x, y, width, height, 0.2d, 5);
    }

    /**
     * Enters one level of subsectors by new RNG coordinate. If sector creation
     * failed, RNG is left unchanged.
     *
     * @param sector subsector identifier (see create sector)
     * @return true if creation was OK
     */
    public boolean enterSector(int sector) {
        // Fails at maxDepth, below the minimum size, or for a number outside 1 to 9.
        Sector s = this.actSector.getSubSector(sector);
        if (s == null) {
            return false;
        } else {
            this.actSector = s;
            return true;
        }
    }

    /**
     * "Leaves" one level of RNG (goes to up direction in sector tree)
     */
    public void leaveSector() {
        // At the root this replaces the current sector with a new copy of the top sector, so there
        // is no visible change.
        this.actSector = this.actSector.getSuperSector();
    }

    /**
     * Jumps to the deep recursion level. Tries to create sector with
     * given RNG trajectory label. If sector construction failed RNG sector
     * remains unchanged and method reutrns false;
     *
     * @param label string with RNG trajectory (eg. "1.2.3.")
     *
     * @return true if creation of sector was OK
     */
    public boolean setSector(String label) {
        Sector newSector = this.createSector(label);
        if (newSector != null) {
            this.actSector = newSector;
            return true;
        } else {
            return false;
        }
    }


    /**
     * Returns current sector in RNG. Returned sector should not be modified.
     *
     * @return current sector
     */
    public Sector getActSector() {
        return this.actSector;
    }

    /**
     * Creates new sector for specified identifier (see create sector)
     *
     * @param label string with RNG trajectory (eg. "1.2.3.")
     *
     * @return sector defined by identifier
     */
    public Sector createSector(String label) {
        if (label == null || label.equals("")) {
            // Returns the top sector object itself rather than a copy, so setSector with an empty
            // label makes the current sector share it.
            return this.topSector;
        }

        Sector newSector = new Sector(this.topSector);
        try {
            // split drops trailing empty strings, so "1.2.3." and "1.2.3" give the same sector. An
            // empty piece inside, as in "1..2", fails to parse and yields null.
            for (String strNum : label.split("\\.")) {
                newSector = newSector.getSubSector(Integer.parseInt(strNum));
                if (newSector == null) {
                    return null;
                }
            }
        } catch (NumberFormatException ex) {
            return null;
        }

        return newSector;
    }
}
