/*
 * Asks whether a format is enabled for a phase, given three flags.
 */
package state;

public interface AdSdkState {
    boolean isFormatEnabled(String format, String phase, boolean flag1, boolean flag2, boolean flag3);
}
