package cz.muni.fi.fibot.sundal;

import java.util.Arrays;

/**
 * Breadth-first floods over bot positions. Each reached position gets combine(current,
 * eval(source, depth)). The scratch arrays are shared, so only one flood may run at a time.
 */
public class Flood {


    private double[] default_flood_values = new double[BotPosition.BOT_POSITIONS];
    private double[] flood_values ;

    private boolean[] flood_used = new boolean[BotPosition.BOT_POSITIONS];
    private int[] flood_depth = new int[BotPosition.BOT_POSITIONS];
    /**
     * flood_used lets each position enter the queue at most once per flood, so this size cannot
     * overflow.
     */
    private int[] flood_queue = new int[BotPosition.BOT_POSITIONS + 1];
    int que_start;
    int que_end;

    /**
     * Caches eval per depth level. FIFO order visits depths in nondecreasing steps of at most one,
     * so index = depth.
     */
    private double[] bufferValues = new double[BotPosition.BOT_POSITIONS];
    private int bufferActiveEndIndex;

    /**
     * Needs a non-null target, so call setFloodVlauesArray first.
     */
    protected void floodValuesClear(){
        Arrays.fill(flood_values, 0d);
    }

    protected void setFloodVlauesArray(double[] array){
        // null selects the internal array, for floods whose eval is used only for side effects.
        if (array == null){
            array = default_flood_values;
        }
        flood_values = array;
    }

    /**
     *  Flood Fill algoritmus, který řeší vliv aktuálního místa na první a druhý tah do jednoho pole.
     *
     * @param startBotPosition      Start position
     * @param sourceVal             Hodnota zdroje, ze které eval počítá hodnoty
     * @param depth                 Hloubka zanoření
     * @param floodFunctions        Peříslušné funkce pro daný přípoad
     */
    protected void flood(int startBotPosition, double sourceVal, int depth,
                         EvalFunctions floodFunctions, MyWorld world) {

        // Cleared on every call, so each flood starts without knowledge of earlier floods.
        Arrays.fill(flood_used,false);

        que_end = 0;
        que_start = 0;
        addBotPositionToQueue(startBotPosition, 0);

        bufferActiveEndIndex = 0;

        while ((que_start < que_end)) {
            final int pos = flood_queue[que_start];
            final int pos_depth = flood_depth[pos];

            // Depths never decrease along the queue, so the first position at the limit ends the
            // flood. Positions at depth == depth are not scored.
            if(pos_depth >= depth){
                break;
            }

            // eval is computed once per depth and reused, so it must depend only on sourceVal and
            // dist.
            if (pos_depth >= bufferActiveEndIndex) {
                bufferValues[pos_depth] = floodFunctions.eval(sourceVal, flood_depth[pos]);
                bufferActiveEndIndex++;
            }

            double value = bufferValues[pos_depth];

            flood_values[pos] = floodFunctions.combine(flood_values[pos], value);

            int new_depth = flood_depth[pos] + 1;

            for (int i = 0; i < 3; i++) { //0-krok, 1-vlevo, 2-vpravo

                int pos_after = MyWorld.getMovedBPos(pos, i);

                if (pos_after != -1) {
                    addBotPositionToQueue(pos_after, new_depth);
                }
            }

            que_start++;

        }

    }

    /**
     *  Flood Fill algoritmus, kterí řeší vliv poziční hodnoty, tzn. do dané pozicí propagujeme poziční hodnoty ostatních polí.
     *
     * @param startBotPosition      Start position
     * @param sourceVal             Hodnota zdroje, ze které eval počítá hodnoty
     * @param depth                 Hloubka zanoření
     * @param floodFunctions        Peříslušné funkce pro daný přípoad
     * @param world                 Reprezentace světa
     */
    protected void reverse_flood(int startBotPosition, double sourceVal, int depth,
                         EvalFunctions floodFunctions, MyWorld world) {
        Arrays.fill(flood_used, false);

        que_end = 0;
        que_start = 0;

        // Clearing the rotation bits starts all four rotations of the source cell at depth 0.
        int startPos = startBotPosition & ~3;

        addBotPositionToQueue(startPos, 0);
        addBotPositionToQueue(startPos + 1, 0);
        addBotPositionToQueue(startPos + 2, 0);
        addBotPositionToQueue(startPos + 3, 0);

        bufferActiveEndIndex = 0;

        while ((que_start < que_end)) {
            final int pos = flood_queue[que_start];
            final int pos_depth = flood_depth[pos];

            if(pos_depth >= depth){
                break;
            }

            if (pos_depth >= bufferActiveEndIndex) {
                bufferValues[pos_depth] = floodFunctions.eval(sourceVal, flood_depth[pos]);
                bufferActiveEndIndex++;
            }
            double value = bufferValues[pos_depth];

            flood_values[pos] = floodFunctions.combine(flood_values[pos], value);

            int new_depth = flood_depth[pos] + 1;

            for (int i = 0; i < 3; i++) { //0-krok, 1-vlevo, 2-vpravo
                // Enqueues positions that reach pos by move i, so value spreads to where a bot
                // could come from.
                int before_pos = MyWorld.getBeforeMovedBPos(pos, i);
                if (before_pos != -1) {
                    addBotPositionToQueue(before_pos, new_depth);
                }
            }

            que_start++;

        }
    }

    /**
     *  Flood Fill algoritmus, který řeší vliv střelby, kdy nelze ničemu uhnout, pouze je střílet.
     *
     * @param startBotPosition      Start position
     * @param sourceVal             Hodnota zdroje, ze které eval počítá hodnoty
     * @param depth                 Hloubka zanoření
     * @param floodFunctions        Peříslušné funkce pro daný přípoad
     * @param world                 Reprezentace světa
     */
    protected void shooted_flood(int startBotPosition, double sourceVal, int depth,
                                 EvalFunctions floodFunctions, MyWorld world) {

        Arrays.fill(flood_used, false);

        que_end = 0;
        que_start = 0;

        addBotPositionToQueue(startBotPosition, 0);

        bufferActiveEndIndex = 0;

        while ((que_start < que_end)) {
            final int pos = flood_queue[que_start];
            final int pos_depth = flood_depth[pos];

            if(pos_depth >= depth){
                break;
            }

            if (pos_depth >= bufferActiveEndIndex) {
                bufferValues[pos_depth] = floodFunctions.eval(sourceVal, flood_depth[pos]);
                bufferActiveEndIndex++;
            }
            double value = bufferValues[pos_depth];

            flood_values[pos] = floodFunctions.combine(flood_values[pos], value);

            // krok vpred zustava ve stejne hloubce (dostrel)
            int pos_after = MyWorld.getMovedBPos(pos, 0);
            // A forward step keeps the depth, so every position ahead along the facing line shares
            // the value. Only turns add depth.
            if (pos_after != -1) {
                addBotPositionToQueueFront(pos_after, flood_depth[pos]);
            }

            int new_depth = flood_depth[pos] + 1;

            for (int i = 1; i < 3; i++) { //1-vlevo, 2-vpravo

                pos_after = MyWorld.getMovedBPos(pos, i);

                if (pos_after != -1) {
                    addBotPositionToQueue(pos_after, new_depth);
                }
            }

            que_start++;

        }
    }

    /**
     * Flood Fill algoritmus, který řeší výhled na střelbu, číli z aktuálního místa kam můžu navštívit a kam vystřelit.
     *
     * @param startBotPosition      Start position
     * @param sourceVal             Hodnota zdroje, ze které eval počítá hodnoty
     * @param depth                 Hloubka zanoření
     * @param floodFunctions        Peříslušné funkce pro daný přípoad
     * @param world                 Reprezentace světa
     */
    protected void shoot_flood(int startBotPosition, double sourceVal, int depth,
                                 EvalFunctions floodFunctions, MyWorld world) {

        Arrays.fill(flood_used, false);

        que_end = 0;
        que_start = 0;

        int startPos = startBotPosition & ~3;

        addBotPositionToQueue(startPos, 0);
        addBotPositionToQueue(startPos + 1, 0);
        addBotPositionToQueue(startPos + 2, 0);
        addBotPositionToQueue(startPos + 3, 0);

        int counter = 0;

        bufferActiveEndIndex = 0;

        while ((que_start < que_end)) {
            final int pos = flood_queue[que_start];
            final int pos_depth = flood_depth[pos];

            if(pos_depth >= depth){
                break;
            }

            if (pos_depth >= bufferActiveEndIndex) {
                bufferValues[pos_depth] = floodFunctions.eval(sourceVal, flood_depth[pos]);
                bufferActiveEndIndex++;
            }

            double value = bufferValues[pos_depth];
            flood_values[pos] = floodFunctions.combine(flood_values[pos], value);

            int pos_befor = MyWorld.getBeforeMovedBPos(pos, 0);
            if (pos_befor != -1) {
                int actual_depth = flood_depth[pos];
                // At depth 0 the line of positions behind stays at depth 0. Deeper positions add 1
                // per forward step, like turns.
                if (actual_depth > 0){
                    actual_depth += 1;
                }
                if (actual_depth == 0) {
                    addBotPositionToQueueFront(pos_befor, actual_depth);
                } else {
                    addBotPositionToQueue(pos_befor, actual_depth);
                }
            }

            int new_depth = flood_depth[pos] + 1;

            for (int i = 1; i < 3; i++) { //1-vlevo, 2-vpravo
                pos_befor = MyWorld.getBeforeMovedBPos(pos, i);

                if (pos_befor != -1) {
                    addBotPositionToQueue(pos_befor, new_depth);
                }
            }

            que_start++;

        }
    }

    private void addBotPositionToQueue(int botPos, int depth) {
        // The first discovery fixes a position's depth. Later, possibly smaller, depths are
        // ignored.
        if (!flood_used[botPos]) {
            flood_used[botPos] = true;
            flood_depth[botPos] = depth;

            flood_queue[que_end] = botPos;
            que_end++;
        }
    }

    /**
     * Puts a same-depth position in the slot of the current, already read position, so it is
     * taken next and the queue keeps nondecreasing depths. Call at most once per processed
     * position.
     */
    private void addBotPositionToQueueFront(int botPos, int depth) {
        if (!flood_used[botPos]) {
            flood_used[botPos] = true;
            flood_depth[botPos] = depth;

            flood_queue[que_start] = botPos;
            que_start--;
        }
    }

    private final void echo(String message){
        System.err.println(toString() + ":  " + message);
        System.err.flush();
    }

    private final void echoBPos(int bPos, String message) {
        System.err.println(BotPosition.getBPosX(bPos) + "," + BotPosition.getBPosY(bPos) + ",rot. " + BotPosition.getRotation(bPos) + ": " + message);
        System.err.flush();
    }

}
