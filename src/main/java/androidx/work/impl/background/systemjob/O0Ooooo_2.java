/*
 * Declares an empty final class with no fields or methods.
 */
package androidx.work.impl.background.systemjob;

public final class O0Ooooo_2 {
}
