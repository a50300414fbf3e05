/*
 * A process-wide singleton holding one SoundPool with three loaded clips. addSound releases any
 * earlier pool before loading again, so old sound ids are never played against a new pool. The
 * play methods do nothing until addSound has run.
 */
package com.bh.biz.yaoyiyao;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.bh.biz.R;

/**
 * 摇一摇的声音：开始摇、摇到红包、什么都没摇到
 */
public class NeedForSound {
	private static NeedForSound instance;

	private SoundPool soundPool;
	private int startSound, endSound, nothingSound;

	public static synchronized NeedForSound getInstance() {
		if (instance == null) {
			instance = new NeedForSound();
		}
		return instance;
	}

	/** 加载声音（每次进入摇一摇页面时调用） */
	public void addSound(Context context) {
		if (soundPool != null) {
			soundPool.release();
		}
		// Up to three clips can play at once on the music stream.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		startSound = soundPool.load(context, R.raw.yaoyiyao_start, 1);
		endSound = soundPool.load(context, R.raw.yaoyiyao_hongbao, 1);
		nothingSound = soundPool.load(context, R.raw.yaoyiyao_nothing, 1);
	}

	public void playStartSound() {
		play(startSound);
	}

	public void playEndSound() {
		play(endSound);
	}

	public void playNothingSound() {
		play(nothingSound);
	}

	private void play(int sound) {
		if (soundPool != null) {
			soundPool.play(sound, 1, 1, 0, 0, 1);
		}
	}
}
