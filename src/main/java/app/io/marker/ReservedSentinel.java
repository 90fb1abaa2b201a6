/*
 * Final class with no members, so it carries no state and cannot be extended.
 */
package app.io.marker;

public final class ReservedSentinel {
}
