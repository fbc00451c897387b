package cz.muni.fi.user;

import cz.muni.fi.hibernate.Database;

import java.io.Serializable;
import java.util.List;

/**
 * Manages registration periods.
 */
public class RegistrationPeriodManager implements Serializable {

    Database database = new Database();

    /**
     * Returns the open period with this password, or an empty RegistrationPeriod when none is open.
     */
    public RegistrationPeriod getRegistrationPeriod(String password) {
        return database.getRegistration(password);
    }

    public boolean isRegistrationAlowed(String password) {
        return getRegistrationPeriod(password).getPassword() != null;
    }

    /**
     * Stores the period and the tag of the same name that its users get.
     */
    public void addRegistrationPeriod(RegistrationPeriod registrationPeriod) {
        database.addRegistrationPeriod(registrationPeriod);
        TagManager tm = new TagManager();
        if (tm.getTag(registrationPeriod.getPassword()).getName() == null) {
            tm.addTag(registrationPeriod.getPassword());
        }
    }

    public List<RegistrationPeriod> listAllRegistrationPeriods() {
        return database.listAllRegistrationPeriod();
    }
}
