package cz.muni.fi.fbp;

import java.util.Calendar;

/**
 * The time span a metric is computed for: from a start (null for all the time) up to now, in
 * groups of one step.
 */
public class TimeSpan {

    /**
     * The length of one time group.
     */
    public enum Step {

        DAY(1), WEEK(7), MONTH(30);

        private final int days;

        Step(int days) {
            this.days = days;
        }

        public int getDays() {
            return days;
        }
    }

    /**
     * The time spans the statistics form offers, by id.
     */
    public enum TimeSpans {

        LAST_MONTH(0, "Last month", Calendar.MONTH, 1, Step.DAY),
        LAST_WEEK(1, "Last week", Calendar.DAY_OF_MONTH, 7, Step.DAY),
        LAST_THREE_MONTHS(2, "Last three months", Calendar.MONTH, 3, Step.WEEK),
        LAST_YEAR(3, "Last year", Calendar.YEAR, 1, Step.MONTH),
        ALL(4, "All the time", 0, 0, Step.MONTH);

        private final int id;
        private final String name;
        private final int field;
        private final int amount;
        private final Step step;

        TimeSpans(int id, String name, int field, int amount, Step step) {
            this.id = id;
            this.name = name;
            this.field = field;
            this.amount = amount;
            this.step = step;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    private final TimeSpans timeSpans;
    private final Calendar from;
    private final Calendar to;

    public TimeSpan(TimeSpans timeSpans) {
        this.timeSpans = timeSpans;
        to = Calendar.getInstance();
        if (timeSpans.amount == 0) {
            from = null;
        } else {
            from = (Calendar) to.clone();
            from.add(timeSpans.field, -timeSpans.amount);
        }
    }

    public static TimeSpans[] getTimeSpans() {
        return TimeSpans.values();
    }

    /**
     * Returns the time span of the given id, ending now, or null for an unknown id.
     */
    public static TimeSpan find(int id) {
        for (TimeSpans it : TimeSpans.values()) {
            if (it.id == id) {
                return new TimeSpan(it);
            }
        }
        return null;
    }

    public int getId() {
        return timeSpans.id;
    }

    public Step getStep() {
        return timeSpans.step;
    }

    public Calendar getFrom() {
        return from;
    }

    public Calendar getTo() {
        return to;
    }
}
