/*
 * An interface in the dao package that declares no methods.
 */
package cz.muni.fi.pb138.jaro2011.timetrack.dao;

public interface TypeDAO {

}
