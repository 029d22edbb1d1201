package com.torroro.bloodysniper_free.classes;

/**
 * The player's coins and the running score. Coins are kept in the save as they change; the score
 * of a saved game is read back from the save.
 */
public class Acheivements {

	private SaveGame mSaveGame;
	private int mCoins;
	private int mScore;

	public Acheivements(SaveGame saveGame) {
		mSaveGame = saveGame;
		mCoins = saveGame.load().getCoins();
		if (SaveGame.STATUS_SAVE) {
			mScore = saveGame.load().getScore();
		}
	}

	public int getCoins() {
		return mCoins;
	}

	public void setCoins(int coins) {
		mCoins = coins;
		mSaveGame.save().putCoins(coins);
	}

	public int getScore() {
		return mScore;
	}

	public void setScore(int score) {
		mScore = score;
	}

	/** A new game's achievements: the score goes back to 0, the coins stay. */
	public void setDefaultAchivments() {
		mScore = 0;
	}
}
