package com.torroro.bloodysniper_free.classes;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Static sound player over SoundPool. Each index holds one sound; a later addSound for the same
 * index replaces it. While sounds are disabled nothing plays.
 */
public class Sound {

	private static SoundPool mSoundPool;
	private static Context mContext;
	private static int[] mSoundIds;
	private static int[] mStreamIds;
	private static boolean mSound = true;

	public static void initSounds(Context context, int count) {
		mContext = context;
		mSoundPool = new SoundPool(count, AudioManager.STREAM_MUSIC, 0);
		mSoundIds = new int[count];
		mStreamIds = new int[count];
	}

	public static void addSound(int index, int resId) {
		mSoundIds[index] = mSoundPool.load(mContext, resId, 1);
	}

	public static void playSound(int index) {
		play(index, 0);
	}

	public static void playLoopedSound(int index) {
		play(index, -1);
	}

	private static void play(int index, int loop) {
		if (mSound && mSoundPool != null) {
			mStreamIds[index] = mSoundPool.play(mSoundIds[index], 1f, 1f, 1, loop, 1f);
		}
	}

	public static void stopLoopedSound(int index) {
		if (mSoundPool != null && mStreamIds[index] != 0) {
			mSoundPool.stop(mStreamIds[index]);
			mStreamIds[index] = 0;
		}
	}

	public static void enableSounds() {
		mSound = true;
	}

	/** Stops whatever loops and keeps later plays silent. */
	public static void disableSounds() {
		if (mSoundPool != null) {
			for (int i = 0; i < mStreamIds.length; i++) {
				stopLoopedSound(i);
			}
		}
		mSound = false;
	}

	public static boolean isSound() {
		return mSound;
	}
}
