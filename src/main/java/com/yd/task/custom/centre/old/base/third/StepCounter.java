/*
 * Counts steps through a process-wide singleton. register binds the device's step-counter sensor
 * to one callback, and onSensorChanged forwards each reading, which is the sensor's running total,
 * as an int. Because register always unregisters first, only the latest callback receives
 * readings, and unregister clears it.
 */
package com.yd.task.custom.centre.old.base.third;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 计步：注册系统计步传感器，把开机以来的累计步数交给回调
 */
public class StepCounter implements SensorEventListener {

    public interface Callback {
        void callback(int stepCount);
    }

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile StepCounter instance;

    private SensorManager sensorManager;
    private Callback callback;

    public static StepCounter getInstance() {
        if (instance == null) {
            synchronized (StepCounter.class) {
                if (instance == null) {
                    instance = new StepCounter();
                }
            }
        }
        return instance;
    }

    /**
     * 没有计步传感器时返回 false，回调不会被调用
     */
    public boolean register(Context context, Callback callback) {
        unregister();
        // Using the application context keeps the sensor manager from holding on to the caller's
        // activity.
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor == null) {
            return false;
        }
        this.callback = callback;
        return sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        callback = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (callback != null && event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            // The first value of a step-counter event is a float total, and the cast drops any
            // fraction.
            callback.callback((int) event.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
