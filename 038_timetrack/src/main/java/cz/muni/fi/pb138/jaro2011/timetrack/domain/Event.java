package cz.muni.fi.pb138.jaro2011.timetrack.domain;

/**
 * Druh činnosti nebo dovolené, uložený v elementu Event (id v atributu id_e).
 */
public class Event {

    private long id;
    private String name;
    private Type type;

    public Event(long id, String name, Type type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Type getType() {
        return type;
    }
}
