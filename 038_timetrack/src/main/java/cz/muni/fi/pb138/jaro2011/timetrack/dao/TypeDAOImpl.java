package cz.muni.fi.pb138.jaro2011.timetrack.dao;

/**
 * TypeDAO declares no methods; the types (Type.WORK, Type.HOLIDAY) are fixed and stored as the
 * type text of each Event. This only keeps the path of the data file, as Main creates it.
 */
public class TypeDAOImpl implements TypeDAO {

    private String path;

    public TypeDAOImpl(String path) {
        this.path = path;
    }
}
