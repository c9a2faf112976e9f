/*
 * Turns accelerometer readings into shake callbacks. The constructor registers at game rate
 * straight away, and stop unregisters. Each reading's magnitude, divided by standard gravity, is
 * compared with 2.5. Every reading above the threshold calls onShake, so one shake can fire it
 * several times.
 */
package com.android.house.activity.shakelistener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇：创建时即开始监听加速度传感器，加速度超过重力的 SHAKE_GRAVITY 倍算一次摇动；stop() 停止监听
 */
public class ShakeListener implements SensorEventListener {

	private static final float SHAKE_GRAVITY = 2.5f;

	private SensorManager sensorManager;
	private OnShakeListener onShakeListener;

	public ShakeListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// A phone at rest reads about 9.81 m/s², giving 1.0. A reading of magnitude 30 gives about
		// 3.06, which is above the threshold.
		double gForce = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
		// 设置监听之前的摇动不算
		if (gForce > SHAKE_GRAVITY && onShakeListener != null) {
			onShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	public interface OnShakeListener {
		void onShake();
	}
}
