/*
 * Empty interface; SensorAdapter takes it as its callback type.
 */
package app.sensor;

public interface SensorCallback {}
