/*
 * Empty interface with no methods, taken as the argument type by ListenerRegistry.
 */
package app.listener2;

public interface Listener {
}
