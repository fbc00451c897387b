package cz.muni.fi.fibot.sundal;

/**
 * Keeps, per bot position, lists of treasure and battery ids with flood distances, filled by
 * computeDistances.
 */
public class Distances {

    private static final int MAX_TREASURES = 100;
    private static final int MAX_BATTERY = 20;

    private short[][] treas_distances = new short[BotPosition.BOT_POSITIONS][MAX_TREASURES];
    private short[][] battery_distances = new short[BotPosition.BOT_POSITIONS][MAX_BATTERY];
    private short[][] treas_ids = new short[BotPosition.BOT_POSITIONS][MAX_TREASURES];
    private short[][] battery_ids = new short[BotPosition.BOT_POSITIONS][MAX_BATTERY];
    private byte[] treas_count = new byte[BotPosition.BOT_POSITIONS];
    private byte[] battery_count = new byte[BotPosition.BOT_POSITIONS];

    public final void addTreasure(int bPos, short treasId, short dist){
        // Entries beyond MAX_TREASURES are dropped. The byte counter holds up to 127, so 100 fits.
        int count = treas_count[bPos];
        if (count < MAX_TREASURES) {
            treas_ids[bPos][count] = treasId;
            treas_distances[bPos][count] = dist;
            treas_count[bPos]++;
        }
    }

    public final void addBattery(int bPos, short batteryId, short dist){
        int count = battery_count[bPos];
        if (count < MAX_BATTERY) {
            battery_ids[bPos][count] = batteryId;
            battery_distances[bPos][count] = dist;
            battery_count[bPos]++;
        }
    }

    public void computeDistances(final MyWorld world, Flood flood){
        // Each position's slot holds the position itself, so combine learns which position the
        // flood reached, and eval hands it the depth. combine keeps the slot as it was, so every
        // flood below starts from the same array. The evaluator's arrays stay untouched.
        double[] positions = new double[BotPosition.BOT_POSITIONS];
        for (int p = 0; p < positions.length; p++) {
            positions[p] = p;
        }
        flood.setFloodVlauesArray(positions);

        for(int i = 0; i < world.treasures_count; i++){
            final int bPos = BotPosition.getBotPosition(world.treasures[i], 0);
            final short id = (short)i;

            // Every position from which the treasure can be reached gets the treasure with its
            // distance. The 1000*1000 limit means the flood runs until its queue empties.
            flood.reverse_flood(bPos, world.treasuresValue[i], 1000 * 1000, new EvalFunctions() {
                public double eval(double val, int dist) {
                    return dist;
                }

                public double combine(double val1, double val2) {
                    addTreasure((int)val1, id, (short)val2);
                    return val1;
                }
            }, world);
        }

        for(int i = 0; i < world.batteries_count; i++){
            final int bPos = BotPosition.getBotPosition(world.batteries[i], 0);
            final short id = (short)i;

            // Same as for treasures. The source value 10 is not read by these callbacks.
            flood.reverse_flood(bPos, 10, 1000 * 1000, new EvalFunctions() {
                public double eval(double val, int dist) {
                    return dist;
                }

                public double combine(double val1, double val2) {
                    addBattery((int)val1, id, (short)val2);
                    return val1;
                }
            }, world);
        }
    }
}
