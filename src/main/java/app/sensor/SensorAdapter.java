/*
 * Implements the platform sensor listener and adds start, stop and callback-setting methods. Every
 * method body throws null, so any call raises a NullPointerException.
 */
package app.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class SensorAdapter implements SensorEventListener {

    public void stop() {
        throw null;
    }

    public void setCallback(SensorCallback callback) {
        throw null;
    }

    public void start() {
        throw null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        throw null;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        throw null;
    }

}
