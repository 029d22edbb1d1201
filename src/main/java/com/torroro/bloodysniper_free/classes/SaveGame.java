/*
 * Persists the game state in one private shared-preferences file. Each put opens its own editor
 * and commits at once, and each get supplies a default for a key that was never written. Scalars
 * sit under one key each, while the three per-weapon arrays are spread over seven indexed keys.
 * The static STATUS_SAVE flag is copied in by isStatusSave and written out by statusSave, so
 * callers set the flag before calling statusSave. save() and load() return this instance and give
 * a fluent call style, not a snapshot.
 */
package com.torroro.bloodysniper_free.classes;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's save, kept in shared preferences across starts. save() and load() hand back this
 * same object, so getSaveGame().save().putX(..) and getSaveGame().putX(..) write the same values.
 */
public class SaveGame {

	/**
	 * Holds false until isStatusSave copies the stored value in or a caller assigns it, so reading
	 * it earlier does not reflect the stored flag.
	 */
	public static boolean STATUS_SAVE = false;

	private static final String PREFS = "BloodySniperSave";
	private static final String STATUS = "statusSave";
	private static final String COINS = "coins";
	private static final String SCORE = "score";
	private static final String FIRST_APP = "firstApp";
	private static final String SOUND = "sound";
	private static final String FREE_COINS_FACEBOOK = "freeCoinsFacebook";
	private static final String FREE_COINS_TWITTER = "freeCoinsTwitter";
	private static final String FREE_COINS_MAIL = "freeCoinsMail";
	private static final String TIME = "time";
	private static final String BOMB_VIEW = "bombView";
	private static final String WAVE = "wave";
	private static final String VISIBLE_WEAPON = "visibleWeapon";
	private static final String LEVEL_WEAPON = "levelWeapon";
	private static final String AMMUNITION = "ammunition";
	/**
	 * Length of each per-weapon array; the put methods index entries 0 to 6, so a shorter array
	 * throws ArrayIndexOutOfBoundsException and extra entries are never stored.
	 */
	private static final int COUNT_WEAPON = 7;

	private SharedPreferences mPreferences;

	public SaveGame(Context context) {
		// Every SaveGame of the app opens the same named file, so two instances read and write the
		// same values.
		mPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public SaveGame save() {
		// No buffering happens: calls after save() go straight to the preferences.
		return this;
	}

	public SaveGame load() {
		return this;
	}

	public boolean isStatusSave() {
		// Also overwrites the static flag, so any in-memory value a caller set but never committed
		// with statusSave is lost here.
		STATUS_SAVE = mPreferences.getBoolean(STATUS, false);
		return STATUS_SAVE;
	}

	public void statusSave() {
		// Stores the static flag, not an argument; assign STATUS_SAVE first, as Game.saveGame does
		// before calling this.
		mPreferences.edit().putBoolean(STATUS, STATUS_SAVE).commit();
	}

	public void putCoins(int coins) {
		// commit() writes synchronously before returning, so the value is on disk when this call
		// ends.
		mPreferences.edit().putInt(COINS, coins).commit();
	}

	public int getCoins() {
		return mPreferences.getInt(COINS, 0);
	}

	public void putScore(int score) {
		mPreferences.edit().putInt(SCORE, score).commit();
	}

	public int getScore() {
		return mPreferences.getInt(SCORE, 0);
	}

	public void putFirstApp(boolean firstApp) {
		mPreferences.edit().putBoolean(FIRST_APP, firstApp).commit();
	}

	public boolean getFirstApp() {
		return mPreferences.getBoolean(FIRST_APP, false);
	}

	public void putSound(boolean sound) {
		mPreferences.edit().putBoolean(SOUND, sound).commit();
	}

	public boolean getSound() {
		// Sound defaults to true, unlike the other flags, so a fresh install starts with sound on.
		return mPreferences.getBoolean(SOUND, true);
	}

	public void putFreeCoinsFacebook(boolean value) {
		mPreferences.edit().putBoolean(FREE_COINS_FACEBOOK, value).commit();
	}

	public boolean getFreeCoinsFacebook() {
		return mPreferences.getBoolean(FREE_COINS_FACEBOOK, false);
	}

	public void putFreeCoinsTwitter(boolean value) {
		mPreferences.edit().putBoolean(FREE_COINS_TWITTER, value).commit();
	}

	public boolean getFreeCoinsTwitter() {
		return mPreferences.getBoolean(FREE_COINS_TWITTER, false);
	}

	public void putFreeCoinsMail(boolean value) {
		mPreferences.edit().putBoolean(FREE_COINS_MAIL, value).commit();
	}

	public boolean getFreeCoinsMail() {
		return mPreferences.getBoolean(FREE_COINS_MAIL, false);
	}

	public void putTime(int time) {
		mPreferences.edit().putInt(TIME, time).commit();
	}

	public int getTime() {
		return mPreferences.getInt(TIME, 0);
	}

	public void putBombView(boolean bombView) {
		mPreferences.edit().putBoolean(BOMB_VIEW, bombView).commit();
	}

	public boolean getBombView() {
		return mPreferences.getBoolean(BOMB_VIEW, false);
	}

	public void putWave(int wave) {
		mPreferences.edit().putInt(WAVE, wave).commit();
	}

	public int getWave() {
		// A save with no wave yet reads as wave 1, the first wave.
		return mPreferences.getInt(WAVE, 1);
	}

	public void putVisibleWeapon(boolean[] visibleWeapon) {
		// One editor for all seven keys, so a single commit stores the whole array together.
		SharedPreferences.Editor edit = mPreferences.edit();
		for (int i = 0; i < COUNT_WEAPON; i++) {
			// Keys are the base name plus the index, for example visibleWeapon0 to visibleWeapon6.
			edit.putBoolean(VISIBLE_WEAPON + i, visibleWeapon[i]);
		}
		edit.commit();
	}

	/** Before any write: only the colt is owned, as ParametrUpgrade's defaults. */
	public boolean[] getVisibleWeapon() {
		boolean[] result = new boolean[COUNT_WEAPON];
		for (int i = 0; i < COUNT_WEAPON; i++) {
			result[i] = mPreferences.getBoolean(VISIBLE_WEAPON + i, i == 0);
		}
		return result;
	}

	public void putLevelWeapon(ParametrUpgrade.Level[] levelWeapon) {
		SharedPreferences.Editor edit = mPreferences.edit();
		for (int i = 0; i < COUNT_WEAPON; i++) {
			// Stores the enum constant's name; getLevelWeapon turns it back with valueOf.
			edit.putString(LEVEL_WEAPON + i, levelWeapon[i].name());
		}
		edit.commit();
	}

	/** Before any write: the colt at One, the others at Null. */
	public ParametrUpgrade.Level[] getLevelWeapon() {
		ParametrUpgrade.Level[] result = new ParametrUpgrade.Level[COUNT_WEAPON];
		for (int i = 0; i < COUNT_WEAPON; i++) {
			// valueOf throws IllegalArgumentException when the stored string matches no Level
			// constant, for example after a constant is renamed.
			result[i] = ParametrUpgrade.Level.valueOf(mPreferences.getString(
					LEVEL_WEAPON + i, (i == 0 ? ParametrUpgrade.Level.One
							: ParametrUpgrade.Level.Null).name()));
		}
		return result;
	}

	public void putAmmunition(int[] ammunition) {
		SharedPreferences.Editor edit = mPreferences.edit();
		for (int i = 0; i < COUNT_WEAPON; i++) {
			edit.putInt(AMMUNITION + i, ammunition[i]);
		}
		edit.commit();
	}

	/** Before any write: -1 (unlimited) for the colt and the fence, 0 for the others. */
	public int[] getAmmunition() {
		int[] result = new int[COUNT_WEAPON];
		for (int i = 0; i < COUNT_WEAPON; i++) {
			// COUNT_WEAPON - 1 is index 6, the last slot.
			result[i] = mPreferences.getInt(AMMUNITION + i,
					(i == 0 || i == COUNT_WEAPON - 1) ? -1 : 0);
		}
		return result;
	}
}
