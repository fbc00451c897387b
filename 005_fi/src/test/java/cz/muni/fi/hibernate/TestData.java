package cz.muni.fi.hibernate;

import org.hibernate.Query;
import org.hibernate.Session;

/**
 * Removes rows that a test added to the seeded database, so that the seed data stays as it was.
 */
public final class TestData {

    private TestData() {
    }

    public static void execute(String sql, Object... params) {
        Session session = HibernateUtil.getSessionFactory().openSession();
        session.beginTransaction();
        Query q = session.createSQLQuery(sql);
        for (int i = 0; i < params.length; i++) {
            q.setParameter(i, params[i]);
        }
        q.executeUpdate();
        session.getTransaction().commit();
        session.close();
    }
}
