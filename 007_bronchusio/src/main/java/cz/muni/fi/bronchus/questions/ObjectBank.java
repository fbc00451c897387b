package cz.muni.fi.bronchus.questions;

/**
 * A bank of questions without a test around them.
 */
public class ObjectBank extends Repository {
}
