/*
 * Listens to the accelerometer and decides when a shake has happened. For each reading it computes
 * the acceleration beyond gravity and keeps a running min and max. A reading that reaches the
 * configured threshold, after the timeout since the last accepted shake, saves the reading and
 * calls the ShakeAction. start and stop register and unregister the listener, and started prevents
 * double registration.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.vivo.ad.model.AdStrategyConfig;

public class ShakeManager implements SensorEventListener {
    private final SensorManager sensorManager;
    /**
     * Default config used until setStrategyConfig replaces it. A null value passed there would
     * fail on the next sensor event.
     */
    private AdStrategyConfig strategyConfig = new AdStrategyConfig();
    private ShakeAction shakeAction;
    private String source;
    private int type;
    private boolean shakeEnabled = true;
    private boolean started;
    /**
     * Starts at 0, so the first qualifying shake passes the timeout check as soon as
     * elapsedRealtime is at least the timeout.
     */
    private long lastShakeTime;
    private double shakeStrength;
    private double shakeX;
    private double shakeY;
    private double shakeZ;
    private double shakeMin;
    private double shakeMax;
    private double shakeRate;

    public ShakeManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setStrategyConfig(AdStrategyConfig strategyConfig) {
        this.strategyConfig = strategyConfig;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setShakeAction(ShakeAction shakeAction) {
        this.shakeAction = shakeAction;
    }

    public void setShakeEnabled(boolean shakeEnabled) {
        this.shakeEnabled = shakeEnabled;
    }

    public void start() {
        // The guard keeps repeated start calls, such as from attach and setShakeManager, from
        // registering this listener twice.
        if (started || sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            // If registration fails, started stays false, so a later start call can try again.
            started = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (started) {
            sensorManager.unregisterListener(this);
            started = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings with fewer than three axes are skipped, as are all readings while shake is
        // disabled.
        if (!shakeEnabled || event.values.length < 3) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Acceleration beyond gravity
        double strength = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        // Zero marks "no minimum yet", so a reading whose strength is exactly 0 makes the next
        // reading the new minimum. Neither min nor max is ever reset.
        shakeMin = shakeMin == 0 ? strength : Math.min(shakeMin, strength);
        shakeMax = Math.max(shakeMax, strength);
        long now = SystemClock.elapsedRealtime();
        float threshold = strategyConfig.getMaxDistance();
        // Example: readings of (10, 15, 8) give magnitude about 19.63 and strength about 9.82.
        // With a threshold of 8 and 1000 ms since the last shake, this fires. Another strong
        // reading 300 ms later does not.
        if (strength >= threshold && now - lastShakeTime >= strategyConfig.getTimeoutMillis()) {
            lastShakeTime = now;
            shakeStrength = strength;
            shakeX = x;
            shakeY = y;
            shakeZ = z;
            // The rate is strength divided by threshold, for example 9.82 / 8 ≈ 1.23. A threshold
            // of zero or below gives 0 instead of an infinite or negative ratio.
            shakeRate = threshold > 0 ? strength / threshold : 0;
            if (shakeAction != null) {
                shakeAction.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public double getShakeStrength() {
        return shakeStrength;
    }

    public double getShakeX() {
        return shakeX;
    }

    public double getShakeY() {
        return shakeY;
    }

    public double getShakeZ() {
        return shakeZ;
    }

    public double getShakeMin() {
        return shakeMin;
    }

    public double getShakeMax() {
        return shakeMax;
    }

    public double getShakeRate() {
        return shakeRate;
    }
}
