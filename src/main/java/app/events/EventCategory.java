/*
 * Lists the categories sent to SdkCore state listeners; init sends LIFECYCLE.
 */
package app.events;

public enum EventCategory {
    LIFECYCLE
}
