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
        // null selects Flood's internal scratch array, so these floods leave the evaluator's
        // arrays untouched and only the callbacks matter.
        flood.setFloodVlauesArray(null);

        for(int i = 0; i < world.treasures_count; i++){
            final int bPos = BotPosition.getBotPosition(world.treasures[i], 0);
            final short id = (short)i;

            // Flood calls eval once per depth level, not once per visited position. So this
            // records, under the treasure's own position, one entry per depth reached. The
            // 1000*1000 limit means the flood runs until its queue empties.
            flood.reverse_flood(bPos, world.treasuresValue[i], 1000 * 1000, new EvalFunctions() {
                public double eval(double val, int dist) {
                    addTreasure(bPos, id, (short)dist);
                    return 0;
                }

                public double combine(double val1, double val2) {
                    return 0;
                }
            }, world);
        }

        for(int i = 0; i < world.batteries_count; i++){
            final int bPos = BotPosition.getBotPosition(world.batteries[i], 0);
            final short id = (short)i;

            // Same as for treasures. The source value 10 is not read by this callback.
            flood.reverse_flood(bPos, 10, 1000 * 1000, new EvalFunctions() {
                public double eval(double val, int dist) {
                    addBattery(bPos, id, (short)dist);
                    return 0;
                }

                public double combine(double val1, double val2) {
                    return 0;
                }
            }, world);
        }
    }
}
