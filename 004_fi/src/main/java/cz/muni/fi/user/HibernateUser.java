package cz.muni.fi.user;

/**
 * Older name of 005's User (cz.muni.fi.user.User), which it is.
 */
public class HibernateUser extends User {
}
