/*
 * Declares an empty public class with no fields or methods.
 */
package cz.muni.fi.fibot.pikachu;

public class Rule {
}
