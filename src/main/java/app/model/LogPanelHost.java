/*
 * An empty marker interface that AdItem holds by reference.
 */
package app.model;

public interface LogPanelHost {
}
