package cz.muni.fi.pb138.jaro2011.timetrack.time;

/**
 * Čas dne ve tvaru "h:mm", např. "8:30". Hodiny mohou přesáhnout 23, aby šel zapsat konec
 * činnosti, která končí o půlnoci nebo po ní (začátek plus počet hodin).
 */
public class MyTime {

    private int hours;
    private int minutes;

    /**
     * @param time čas ve tvaru "h:m"; jiný tvar nebo minuty mimo 0–59 vyhodí IllegalArgumentException
     */
    public MyTime(String time) {
        String[] parts = time.trim().split(":");
        if (parts.length != 2) {
            throw new IllegalArgumentException("Čas musí mít tvar h:mm - " + time);
        }
        hours = Integer.parseInt(parts[0].trim());
        minutes = Integer.parseInt(parts[1].trim());
        if (hours < 0 || minutes < 0 || minutes > 59) {
            throw new IllegalArgumentException("Neplatný čas - " + time);
        }
    }

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }

    /**
     * Počet celých hodin od tohoto času do času end, např. 8:30 až 16:30 dává 8.
     */
    public int difference(MyTime end) {
        return ((end.hours * 60 + end.minutes) - (hours * 60 + minutes)) / 60;
    }

    @Override
    public String toString() {
        return hours + ":" + (minutes < 10 ? "0" : "") + minutes;
    }
}
