/*
 * Declares an empty class with no members and no supertype besides Object.
 */
package cz.muni.fi.sbapr.xcdg.distribution;

public class InvalidArgumentException {
}
