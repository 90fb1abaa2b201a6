/*
 * Lists the actions sent to SdkCore state listeners; init sends STARTUP_COMPLETE.
 */
package app.events;

public enum EventAction {
    STARTUP_COMPLETE
}
