/*
 * Registers itself for accelerometer events between start and stop, and calls the shake callback
 * for each sample whose acceleration magnitude passes the threshold. Every such sample fires the
 * callback, so one physical shake can fire it several times.
 */
package com.bh.biz.yaoyiyao;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇监听：注册加速度传感器，加速度明显超过重力时算作一次摇晃
 */
public class ShakeListener implements SensorEventListener {
	/** 超过这个加速度(m/s²，静止时约 9.8)就算摇了一下 */
	private static final float SHAKE_THRESHOLD = 17f;

	private SensorManager sensorManager;
	private OnShakeListenerCallBack onShakeListener;

	public ShakeListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	/** 开始监听（没有加速度传感器时什么也不做） */
	public void start() {
		if (sensorManager == null) {
			return;
		}
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	/** 停止监听 */
	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	public void setOnShakeListener(OnShakeListenerCallBack listener) {
		onShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// The magnitude includes gravity. A sample of (12, 10, 6) gives sqrt(144+100+36) =
		// sqrt(280) ≈ 16.7, just under 17, so it does not count.
		if (Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD && onShakeListener != null) {
			onShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public interface OnShakeListenerCallBack {
		void onShake();
	}
}
