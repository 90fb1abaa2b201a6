/*
 * An empty ad extra type with no fields or behaviour.
 */
package app.ad.cache;

public class AdExtra {
}
