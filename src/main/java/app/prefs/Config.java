/*
 * Declares an empty final class with no members.
 */
package app.prefs;

public final class Config {
}
