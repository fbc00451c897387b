/*
 * Exposes HIB's decision logic unchanged under this name.
 */
package cz.muni.fi.fibot.hamsterinside;

public class HamsterInside extends HIB {
}
