/*
 * An empty type carried by an ad request as its event.
 */
package app.stats;

public class AdEvent {
}
