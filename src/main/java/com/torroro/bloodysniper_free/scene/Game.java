/*
 * Runs the sniper gameplay. onAddedToActivity builds the layers, hero and HUD, then either
 * restores a saved wave or starts wave 1. Each frame onManagedUpdate advances play time, cools
 * weapons, fires while attack is held and moves monsters, then steps the Counter so spawn, reload,
 * animation and regeneration timers fire; cancellations made during that step wait until it ends.
 * Monsters break the wall, then reach the hero, whose death swaps in a fresh Counter and ends on
 * the Died scene. Weapon stats, coins and score live in the activity's ParametrUpgrade and
 * Acheivements, and saveGame writes them to SaveGame at each wave start.
 */
package com.torroro.bloodysniper_free.scene;

import java.util.ArrayList;

import com.torroro.bloodysniper_free.BloodySniperActivity;
import com.torroro.bloodysniper_free.classes.Acheivements;
import com.torroro.bloodysniper_free.classes.Counter;
import com.torroro.bloodysniper_free.classes.CreateResources;
import com.torroro.bloodysniper_free.classes.LifeRectangle;
import com.torroro.bloodysniper_free.classes.ParametrUpgrade;
import com.torroro.bloodysniper_free.classes.SaveGame;
import com.torroro.bloodysniper_free.classes.Sound;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The gameplay: the hero behind the wall on the left shoots along one of ten horizontal aim lines
 * at the monsters that come in waves from the right. Every timer and animation runs on one
 * Counter stepped by this scene's frames, so setStopedGame(true) freezes all of them.
 */
public class Game extends BaseScene {

	// field layout, in scene units (top-left origin)
	static final float SCREEN_WIDTH = BloodySniperActivity.CAMERA_WIDTH;
	static final float GROUND_Y = 560;				// feet of the walking monsters
	static final float BAT_Y = 380;					// feet of the bats
	static final float FIELD_TOP = 280;				// aim line 0
	static final float FIELD_STEP = 30;				// from one aim line to the next
	static final int AIM_LINES = 10;
	static final int AIM_START = 6;
	static final float WALL_X = 60;
	static final float WALL_FRONT = 380;			// walkers stop here while the wall stands
	static final float HERO_X = 70;
	static final float HERO_Y = 300;
	static final float HERO_REACH = 150;			// a monster this far left kills the hero
	static final float BARREL_X = 420;
	static final float FLAME_REACH = 640;			// the firegun burns monsters left of this

	// timing
	static final int FRAME_MS = 80;					// one frame of an animation
	static final int SPAWN_MS = 2000;				// between two monsters of a wave
	static final int NEXT_WAVE_MS = 3000;			// after the last monster of a wave dies
	static final int LIFE_BAR_MS = 2000;
	/**
	 * At 40 a second, a full heat of 100 drops to 0 in 2.5 seconds of play.
	 */
	static final float COOL_PER_SECOND = 40;
	static final float HEAT_FULL = 100;

	// weapon slots, in ParametrUpgrade's order
	static final int COLT = 0, RIFLE = 1, MINIGUN = 2, PEEGUN = 3, FIREGUN = 4, BOMB = 5;
	/**
	 * Index order matches the slot constants 0 to 5, with the fence at index 6 reached as
	 * WEAPONS.length - 1; saveGame walks all seven, while firing uses only 0 to 5.
	 */
	private static final String[] WEAPONS = { ParametrUpgrade.PARAMETR_COLT,
			ParametrUpgrade.PARAMETR_RIFLE, ParametrUpgrade.PARAMETR_MINIGUN,
			ParametrUpgrade.PARAMETR_PEEGUN, ParametrUpgrade.PARAMETR_FIREGUN,
			ParametrUpgrade.PARAMETR_BOMB, ParametrUpgrade.PARAMETR_FENCE };
	/**
	 * These three tables are indexed by weapon slot 0 to 5; a -1 entry means no sound, and
	 * playSound skips negatives.
	 */
	private static final int[] SHOT_SOUND = { 10, 11, 8, 9, 7, 3 };
	private static final int[] RELOAD_START_SOUND = { 12, 13, -1, 16, -1, -1 };
	private static final int[] RELOAD_END_SOUND = { 14, 15, -1, 17, -1, -1 };

	// monster kinds, in the order they join the waves
	static final int FRADDY = 0, CREEP = 1, SKELETON = 2, BAT = 3, BIG = 4;
	static final int LIFE = 0, SPEED = 1, WALL_DAMAGE = 2, COINS = 3, SCORE = 4;
	/**
	 * Rows by kind (FRADDY to BIG), columns by the LIFE to SCORE constants.
	 */
	static final int[][] MONSTERS = {
			// life, speed (px a second), damage to the wall a blow, coins, score
			{ 40, 40, 20, 2, 10 },		// fraddy
			{ 30, 60, 15, 2, 12 },		// creep
			{ 80, 35, 30, 4, 20 },		// skeleton
			{ 25, 70, 0, 3, 15 },		// bat, flies over the wall
			{ 250, 25, 60, 10, 50 } };	// big
	// attack, death and fire sounds of each kind
	private static final int[][] MONSTER_SOUNDS = { { 27, 28, 29 }, { 23, 24, 25 },
			{ 30, 31, 32 }, { 19, 18, 18 }, { 20, 21, 22 } };

	// monster states; each has its own picture (null where the kind has none)
	private static final int WALK = 0, BREAK = 1, ATTACK = 2, BODYSHOT = 3, FIRESHOT = 4,
			DEAD = 5, HEADSHOT = 6, FIREDEAD = 7;

	/**
	 * False until onAddedToActivity finishes building, so frames and setStopedGame never reach
	 * sprites that do not exist yet.
	 */
	private boolean mStarted;
	private boolean mStoped;
	private boolean mHeroDead;
	/**
	 * Set once the Died scene is shown; from then on frames do nothing.
	 */
	private boolean mOver;
	/**
	 * Milliseconds of play while the hero lives; restored from the save on Continue.
	 */
	private int mTimeGame;

	private Counter mCounter = new Counter();
	/**
	 * True only while mCounter.process runs, which tells cancel to defer removals.
	 */
	private boolean mProcessing;
	/**
	 * Tags cancelled during a process call; cleared from the Counter right after it returns.
	 */
	private final ArrayList<String> mCancelled = new ArrayList<String>();
	/**
	 * Makes each timer tag unique: t1, t2, and so on.
	 */
	private int mTimerSeq;

	private Entity mHeroLayer;
	private Entity mWallLayer;
	private Entity mMonsterLayer;
	private Entity mEffectLayer;

	// hero
	private TiledSprite mHead;
	private TiledSprite mBody;
	private Sprite mHand;
	private Sprite mOtherHand;
	private TiledSprite[] mMuzzles;
	private String mMuzzleTimer;
	private TiledSprite mHeroDeadSprite;
	private String mSmileTimer;
	private int mAim = AIM_START;

	// weapons
	private int mWeapon = COLT;
	private boolean mAttackHeld;
	/**
	 * Starts large so the first shot is ready at once; the cap keeps later additions from
	 * overflowing int.
	 */
	private int mSinceShot = Integer.MAX_VALUE / 2;
	/**
	 * Rounds left per slot; fire() routes only the clip weapons here, the minigun and firegun use
	 * mHeat and mOverheated instead.
	 */
	private final int[] mClip = new int[6];
	private final boolean[] mReloading = new boolean[6];
	private final float[] mHeat = new float[6];
	private final boolean[] mOverheated = new boolean[6];
	private TiledSprite mBarrel;
	private String mBarrelAnimation;

	// wall
	private TiledSprite mWall;
	private TiledSprite mWallBreak;
	/**
	 * Fence HP; readFence resets it and tops mWallLife up when it rises.
	 */
	private int mWallMax;
	private float mWallLife;
	private int mWallRegen;
	/**
	 * Picture group 0 to 2 chosen by fence level in readFence.
	 */
	private int mWallGroup;
	private boolean mWallStanding = true;

	// monsters and waves
	private TiledTextureRegion[][] mPictures;
	private final ArrayList<Monster> mMonsters = new ArrayList<Monster>();
	private int mWave;
	/**
	 * mToSpawn counts down to 0 while mSpawned counts up and feeds kindOf.
	 */
	private int mToSpawn;
	private int mSpawned;
	private String mSpawnTimer;
	/**
	 * Non-null from the moment the next wave is scheduled until startWave resets it, so
	 * checkWaveEnd schedules it only once.
	 */
	private String mNextWaveTimer;

	// HUD
	private final ArrayList<TiledSprite> mButtons = new ArrayList<TiledSprite>();
	private TiledSprite mAttack;
	private final TiledSprite[] mIcons = new TiledSprite[6];
	private TiledSprite mIndicator;
	private Sprite mInfinity;
	private HudNumber mIndicatorNumber;
	private HudNumber mAmmunitionNumber;
	private HudNumber mWallNumber;
	private HudNumber mCoinsNumber;
	private HudNumber mScoreNumber;
	private HudNumber mMonstersNumber;
	private HudNumber mWaveNumber;

	public Game(BloodySniperActivity pActivity) {
		setBloodySniperActivity(pActivity);
		pActivity.repositionAdView(this);
	}

	@Override
	public void onAddedToActivity() {
		ManagerScene.StatusLast = ManagerScene.SCENE_GAME;
		buildPictures();
		buildField();
		buildHero();
		buildHud();
		readWeapons();
		// Slots 0 to 3 start with a full clip from getAmmo(); the minigun's is filled but never
		// drawn on, since fire() gives it heat.
		for (int i = COLT; i <= PEEGUN; i++) {
			mClip[i] = parametr(i).getAmmo();
		}
		// selectWeapon builds the hand sprites through showHands before aimAt places them.
		selectWeapon(COLT);
		aimAt(AIM_START);
		mStarted = true;
		// Wall regeneration ticks once a second of play; it stops with every other timer while the
		// game is stopped.
		every(1000, new Runnable() {
			@Override
			public void run() {
				regenerateWall();
			}
		});

		SaveGame save = getBloodySniperActivity().getSaveGame();
		// Refreshes the static flag from storage before it is tested below.
		save.isStatusSave();
		// Continue restores only when the activity is not starting a new game and a save has been
		// marked.
		if (!getBloodySniperActivity().isNewGame() && SaveGame.STATUS_SAVE) {
			save.load();
			mTimeGame = save.getTime();
			acheivements().setScore(save.getScore());
			if (save.getBombView()) {
				setBarrel();
			}
			// Math.max treats a stored wave below 1 as wave 1; startWave raises the wall and saves
			// again.
			startWave(Math.max(1, save.getWave()));
		} else {
			mTimeGame = 0;
			acheivements().setScore(0);
			startWave(1);
		}
		updateHud();
	}

	// ------------------------------------------------------------ the callers' API

	public void setStopedGame(boolean pStoped) {
		mStoped = pStoped;
		if (mStarted) {
			// A held attack is dropped so firing does not carry on after a resume.
			releaseAttack();
			if (!pStoped) {
				// Resuming re-reads owned weapons and the fence, because the upgrade scene opened
				// by openUpgrade runs while play is stopped.
				readWeapons();
			}
		}
	}

	public boolean isStopedGame() {
		return mStoped;
	}

	/** Milliseconds of running play. */
	public int getTimeGame() {
		return mTimeGame;
	}

	/** Keeps the wave, time, score, coins, weapons and barrel for Continue. */
	public void saveGame() {
		SaveGame save = getBloodySniperActivity().getSaveGame();
		// Each put commits on its own, so a crash midway leaves some values new and some old.
		save.save().putWave(mWave);
		save.save().putTime(mTimeGame);
		save.save().putScore(acheivements().getScore());
		save.save().putCoins(acheivements().getCoins());
		// A barrel on the field is stored as the bomb-view flag.
		save.save().putBombView(mBarrel != null);
		boolean[] visible = new boolean[WEAPONS.length];
		ParametrUpgrade.Level[] levels = new ParametrUpgrade.Level[WEAPONS.length];
		int[] ammunition = new int[WEAPONS.length];
		// All seven slots are written, the fence included.
		for (int i = 0; i < WEAPONS.length; i++) {
			ParametrUpgrade p = parametr(i);
			visible[i] = p.getVisibleWeapon();
			levels[i] = p.getLevel();
			ammunition[i] = p.getAmmunition();
		}
		save.save().putVisibleWeapon(visible);
		save.save().putLevelWeapon(levels);
		save.save().putAmmunition(ammunition);
		// The flag must be set before statusSave, which writes the static value.
		SaveGame.STATUS_SAVE = true;
		save.statusSave();
	}

	// ------------------------------------------------------------ frames

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// While not started, stopped or over nothing advances: time, movement and every Counter
		// timer wait.
		if (!mStarted || mStoped || mOver) {
			return;
		}
		// For example, 0.0166 seconds rounds to 17 milliseconds.
		int msecs = Math.round(pSecondsElapsed * 1000);
		// After the hero dies only the Counter step below still runs, so only his death animation
		// keeps moving.
		if (!mHeroDead) {
			mTimeGame += msecs;
			mSinceShot = Math.min(mSinceShot + msecs, Integer.MAX_VALUE / 2);
			coolWeapons(pSecondsElapsed);
			if (mAttackHeld) {
				fire();
			}
			moveMonsters(pSecondsElapsed);
			fadeLifeBars(msecs);
		}
		// Marks the step so any cancel made inside a timer is queued rather than removed
		// mid-iteration.
		mProcessing = true;
		mCounter.process(msecs);
		mProcessing = false;
		// Queued cancellations are applied only after the step, so no timer skips a tick.
		for (int i = 0; i < mCancelled.size(); i++) {
			mCounter.clear(mCancelled.get(i));
		}
		mCancelled.clear();
		updateHud();
		// Reached only while running, so child entities are not updated while the game is stopped
		// either.
		super.onManagedUpdate(pSecondsElapsed);
	}

	/** Runs pAction once after pMsecs of play; returns the timer's tag for cancel. */
	private String after(int pMsecs, final Runnable pAction) {
		// The handler cancels its own tag before running the action, turning the repeating counter
		// into a single run.
		final String tag = "t" + (++mTimerSeq);
		mCounter.addCounter(tag, pMsecs, new Counter.ICounterHandler() {
			@Override
			public void doAction(String pTag) {
				cancel(tag);
				pAction.run();
			}
		});
		return tag;
	}

	/** Runs pAction every pMsecs of play until cancelled. */
	private String every(int pMsecs, final Runnable pAction) {
		String tag = "t" + (++mTimerSeq);
		mCounter.addCounter(tag, pMsecs, new Counter.ICounterHandler() {
			@Override
			public void doAction(String pTag) {
				pAction.run();
			}
		});
		return tag;
	}

	/** Inside Counter.process the removal waits for its end, so no other timer skips a step. */
	private void cancel(String pTag) {
		if (pTag == null) {
			return;
		}
		// During a step the tag is queued and removed after process returns; otherwise it is
		// cleared at once.
		if (mProcessing) {
			mCancelled.add(pTag);
		} else {
			mCounter.clear(pTag);
		}
	}

	/**
	 * Steps pSprite through its pCount tiles, one every FRAME_MS. pOnEnd runs after the last tile:
	 * once, or at the end of every round when pLoop.
	 */
	private String animate(final TiledSprite pSprite, final int pCount, int pFrameMs,
			final boolean pLoop, final Runnable pOnEnd) {
		// Tile 0 shows at once; the first step comes after one frame time.
		pSprite.setCurrentTileIndex(0);
		// One-element array so the runnable can read the tag that every() returns only after the
		// runnable is built.
		final String[] tag = new String[1];
		tag[0] = every(pFrameMs, new Runnable() {
			@Override
			public void run() {
				// With pCount 4 the tiles run 0, 1, 2, 3; the fourth tick finds 4, then resets to
				// 0 or cancels, so pOnEnd runs once per 4 frame times.
				int next = pSprite.getCurrentTileIndex() + 1;
				if (next < pCount) {
					pSprite.setCurrentTileIndex(next);
					return;
				}
				if (pLoop) {
					pSprite.setCurrentTileIndex(0);
				} else {
					cancel(tag[0]);
				}
				if (pOnEnd != null) {
					pOnEnd.run();
				}
			}
		});
		return tag[0];
	}

	/** Plays a picture once at (pX, pY) on the effect layer, then removes it. */
	private void playEffect(TiledTextureRegion pRegion, float pX, float pY, int pFrameMs) {
		// The effect sprite detaches itself when its single round ends.
		final TiledSprite effect = new TiledSprite(pX, pY, pRegion, vbom());
		mEffectLayer.attachChild(effect);
		animate(effect, pRegion.getTileCount(), pFrameMs, false, new Runnable() {
			@Override
			public void run() {
				effect.detachSelf();
			}
		});
	}

	// ------------------------------------------------------------ screen

	private void buildField() {
		// The background is added first so everything else is drawn over it.
		addEntity(new Sprite(0, 0, res().gameBackgroundTextureRegion, vbom()));
		mHeroLayer = new Entity();
		mWallLayer = new Entity();
		mMonsterLayer = new Entity();
		mEffectLayer = new Entity();
		// Later children draw on top, so effects cover monsters, monsters cover the wall and the
		// wall covers the hero.
		addEntity(mHeroLayer, mWallLayer, mMonsterLayer, mEffectLayer);

		mWall = new TiledSprite(WALL_X, 0, res().gameWallTextureRegion, vbom());
		// Setting y after creation lets the picture's own height rest its bottom on the ground
		// line.
		mWall.setY(GROUND_Y - mWall.getHeight());
		// The break flash sits 20 left of the walkers' stop point, at x 360.
		mWallBreak = new TiledSprite(WALL_FRONT - 20, 0, res().gameWallLightBreak, vbom());
		mWallBreak.setY(GROUND_Y - mWallBreak.getHeight());
		mWallBreak.setVisible(false);
		mWallLayer.attachChild(mWall);
		mWallLayer.attachChild(mWallBreak);

		Sprite fogBig = new Sprite(250, GROUND_Y - 40, res().gameFogBigTextureRegion, vbom());
		Sprite fogLittle = new Sprite(560, GROUND_Y - 20, res().gameFogLittleTextureRegion, vbom());
		addEntity(fogBig, fogLittle);
	}

	private void buildHero() {
		mBody = new TiledSprite(HERO_X, HERO_Y, res().gameHeroAttackBody, vbom());
		mHead = new TiledSprite(HERO_X - 23, HERO_Y - 105, res().gameHeroHead, vbom());
		mHeroDeadSprite = new TiledSprite(HERO_X - 45, HERO_Y - 120, res().gameHeroDiedTextureRegion, vbom());
		mHeroDeadSprite.setVisible(false);
		mHeroLayer.attachChild(mHead);
		mHeroLayer.attachChild(mBody);
		mHeroLayer.attachChild(mHeroDeadSprite);

		// Three muzzle flashes shared by the weapons: 0 for colt and rifle, 1 for minigun and
		// peegun, 2 for the firegun.
		mMuzzles = new TiledSprite[] {
				new TiledSprite(0, 0, res().gameColtRifleFireTextureRegion, vbom()),
				new TiledSprite(0, 0, res().gameMinigunPeegunFireTextureRegion, vbom()),
				new TiledSprite(0, 0, res().gameFiregunFireTextureRegion, vbom()) };
		for (int i = 0; i < mMuzzles.length; i++) {
			mMuzzles[i].setVisible(false);
			mEffectLayer.attachChild(mMuzzles[i]);
		}
	}

	private void buildHud() {
		// Any up outside a button releases attack and resets the pressed tiles, as in Menu.
		Rectangle touchField = new Rectangle(0, 0, SCREEN_WIDTH, BloodySniperActivity.CAMERA_HEIGHT, vbom()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					releaseAttack();
					resetButtons();
				}
				// Returning false leaves the event unconsumed, so this field only watches for
				// releases.
				return false;
			}
		};
		touchField.setAlpha(0);
		registerTouchArea(touchField);
		attachChild(touchField);

		addButton(10, 10, res().gamePauseTextureRegion, 0, 1, new Runnable() {
			@Override
			public void run() {
				openPause();
			}
		});
		addButton(80, 10, res().gameUpgradeTextureRegion, 0, 1, new Runnable() {
			@Override
			public void run() {
				openUpgrade();
			}
		});
		// The upper arrow uses tiles 2 and 3 and lowers mAim, moving the aim 30 units up; the
		// lower one uses tiles 0 and 1.
		addButton(940, 292, res().gameUpDownTextureRegion, 2, 3, new Runnable() {
			@Override
			public void run() {
				aimAt(mAim - 1);
			}
		});
		addButton(940, 378, res().gameUpDownTextureRegion, 0, 1, new Runnable() {
			@Override
			public void run() {
				aimAt(mAim + 1);
			}
		});
		buildAttackButton();
		buildWeaponIcons();
		buildCounters();
	}

	/** A HUD button: down shows pPressed with the click, up shows pNormal and runs pAction. */
	private void addButton(float pX, float pY, TiledTextureRegion pRegion, final int pNormal,
			final int pPressed, final Runnable pAction) {
		final TiledSprite button = new TiledSprite(pX, pY, pRegion, vbom()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Touches while the game is not playing are consumed and do nothing.
				if (!isPlaying()) {
					return true;
				}
				if (pSceneTouchEvent.isActionDown()) {
					if (Sound.isSound()) Sound.playSound(6);
					setCurrentTileIndex(pPressed);
				} else if (pSceneTouchEvent.isActionUp()) {
					setCurrentTileIndex(pNormal);
					pAction.run();
				}
				return true;
			}
		};
		button.setCurrentTileIndex(pNormal);
		// The normal tile is kept in user data so resetButtons can restore it.
		button.setUserData(Integer.valueOf(pNormal));
		mButtons.add(button);
		addEntity(button);
		registerTouchArea(button);
	}

	private void resetButtons() {
		for (int i = 0; i < mButtons.size(); i++) {
			// Any button left on its pressed tile after a release outside it goes back to normal
			// here.
			mButtons.get(i).setCurrentTileIndex(((Integer) mButtons.get(i).getUserData()).intValue());
		}
	}

	private void buildAttackButton() {
		mAttack = new TiledSprite(880, 462, res().gameAttackTextureRegion, vbom()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (!isPlaying()) {
					return true;
				}
				if (pSceneTouchEvent.isActionDown()) {
					pressAttack();
				} else if (pSceneTouchEvent.isActionUp()) {
					releaseAttack();
				}
				return true;
			}
		};
		addEntity(mAttack);
		registerTouchArea(mAttack);
	}

	private void buildWeaponIcons() {
		TiledTextureRegion[] regions = { res().gameColtTextureRegion, res().gameRifleTextureRegion,
				res().gameMinigunTextureRegion, res().gamePeegunTextureRegion,
				res().gameFiregunTextureRegion, res().gameBombTextureRegion };
		// Icons run left to right from x 170, each one 10 units after the previous one's width.
		float x = 170;
		for (int i = 0; i < regions.length; i++) {
			final int weapon = i;
			mIcons[i] = new TiledSprite(x, 498, regions[i], vbom()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (!isPlaying()) {
						return true;
					}
					if (pSceneTouchEvent.isActionDown()) {
						if (Sound.isSound()) Sound.playSound(6);
					} else if (pSceneTouchEvent.isActionUp()) {
						selectWeapon(weapon);
					}
					return true;
				}
			};
			addEntity(mIcons[i]);
			registerTouchArea(mIcons[i]);
			// Advancing x by each icon's own width lets the pictures differ in size.
			x += mIcons[i].getWidth() + 10;
		}
	}

	private void buildCounters() {
		Sprite coins = new Sprite(235, 2, res().gameCoinsTextureRegion, vbom());
		addEntity(coins);
		// Coins and score both hang off the coins sprite, at y 10 and 52 relative to it.
		mCoinsNumber = new HudNumber(coins, 60, 10);
		mScoreNumber = new HudNumber(coins, 60, 52);

		mIndicator = new TiledSprite(420, 8, res().gameIndicator, vbom());
		addEntity(mIndicator);
		mIndicatorNumber = new HudNumber(mIndicator, 45, 10);
		// The infinity mark and the ammunition number share the place right of the indicator;
		// updateHud shows at most one of them.
		mInfinity = new Sprite(mIndicator.getWidth() + 5, 10, res().gameNumberScreenInfTextureRegion, vbom());
		mIndicator.attachChild(mInfinity);
		mAmmunitionNumber = new HudNumber(mIndicator, mIndicator.getWidth(), 10);

		TiledSprite wallIndicator = new TiledSprite(420, 60, res().gameIndicator, vbom());
		// Tile 2 of the indicator picture marks the wall counter.
		wallIndicator.setCurrentTileIndex(2);
		addEntity(wallIndicator);
		mWallNumber = new HudNumber(wallIndicator, 45, 10);

		Sprite monsters = new Sprite(680, 8, res().gameMonstersTextureRegion, vbom());
		Sprite wave = new Sprite(680, 62, res().gameWaveTextureRegion, vbom());
		addEntity(monsters, wave);
		mMonstersNumber = new HudNumber(monsters, monsters.getWidth(), 14);
		mWaveNumber = new HudNumber(wave, wave.getWidth(), 14);
	}

	private void updateHud() {
		// Nothing to draw until buildCounters has made the numbers.
		if (mCoinsNumber == null) {
			return;
		}
		mCoinsNumber.set(acheivements().getCoins());
		mScoreNumber.set(acheivements().getScore());
		mWallNumber.set((int) mWallLife);
		mMonstersNumber.set(getMonstersLeft());
		mWaveNumber.set(mWave);

		int ammunition = parametr(mWeapon).getAmmunition();
		boolean heat = usesHeat(mWeapon);
		// Tile 1 for heat weapons, tile 0 for the rest.
		mIndicator.setCurrentTileIndex(heat ? 1 : 0);
		if (heat) {
			// The main number is the heat 0 to 100 for minigun and firegun, the bombs left for the
			// bomb, otherwise the rounds in the clip.
			mIndicatorNumber.set((int) mHeat[mWeapon]);
		} else if (mWeapon == BOMB) {
			mIndicatorNumber.set(ammunition);
		} else {
			mIndicatorNumber.set(mClip[mWeapon]);
		}
		// A negative ammunition count means unlimited.
		mInfinity.setVisible(ammunition < 0);
		// The bomb's count is already in the main number, so the second number stays hidden for
		// it.
		mAmmunitionNumber.setVisible(ammunition >= 0 && mWeapon != BOMB);
		mAmmunitionNumber.set(ammunition);
	}

	// ------------------------------------------------------------ aim and fire

	void aimAt(int pAim) {
		// Clamped to 0..9: aimAt(10) gives 9 and aimAt(-1) gives 0.
		mAim = Math.max(0, Math.min(AIM_LINES - 1, pAim));
		mBody.setCurrentTileIndex(mAim);
		placeHands();
	}

	static float aimLineY(int pAim) {
		return FIELD_TOP + pAim * FIELD_STEP;
	}

	void pressAttack() {
		mAttackHeld = true;
		mAttack.setCurrentTileIndex(1);
		// The bomb acts on the press, not while held: fire() returns at once for it.
		if (mWeapon == BOMB) {
			setBarrelFromAmmunition();
		}
	}

	void releaseAttack() {
		mAttackHeld = false;
		if (mAttack != null) {
			mAttack.setCurrentTileIndex(0);
		}
	}

	/** One shot of the selected weapon when it is ready: spacing, clip, heat and ammunition. */
	private void fire() {
		if (mWeapon == BOMB) {
			return;
		}
		ParametrUpgrade p = parametr(mWeapon);
		// getShot() is the least number of milliseconds between shots; ammunition 0 blocks, while
		// -1 (unlimited) passes.
		if (mSinceShot < p.getShot() || p.getAmmunition() == 0
				|| mReloading[mWeapon] || mOverheated[mWeapon]) {
			return;
		}
		mSinceShot = 0;
		int damage = p.getDamage();
		// Only a positive count is decremented, so -1 stays unlimited.
		if (p.getAmmunition() > 0) {
			parametrs().setParametr(WEAPONS[mWeapon]).setAmmunition(p.getAmmunition() - 1);
		}
		// Minigun and firegun build heat; the others spend a clip round.
		if (usesHeat(mWeapon)) {
			heatUp(mWeapon, p.getHeating());
		} else {
			useClip(mWeapon, p.getReloading());
		}
		playSound(SHOT_SOUND[mWeapon]);
		showMuzzle();
		// The flame hits every monster on the line, any other bullet only the nearest.
		if (mWeapon == FIREGUN) {
			burnLine(damage);
		} else {
			shootLine(damage);
		}
	}

	private static boolean usesHeat(int pWeapon) {
		return pWeapon == MINIGUN || pWeapon == FIREGUN;
	}

	private void useClip(final int pWeapon, int pReloading) {
		// A clip of 1 drops to 0 and starts a reload; rounds above 0 return at once.
		mClip[pWeapon]--;
		if (mClip[pWeapon] > 0) {
			return;
		}
		// fire() refuses this slot until the timer below refills the clip from getAmmo().
		mReloading[pWeapon] = true;
		playSound(RELOAD_START_SOUND[pWeapon]);
		after(pReloading, new Runnable() {
			@Override
			public void run() {
				mReloading[pWeapon] = false;
				mClip[pWeapon] = parametr(pWeapon).getAmmo();
				playSound(RELOAD_END_SOUND[pWeapon]);
			}
		});
	}

	private void heatUp(int pWeapon, int pHeating) {
		// Heat 90 plus heating 15 caps at 100 and the weapon locks until it has fully cooled.
		mHeat[pWeapon] = Math.min(HEAT_FULL, mHeat[pWeapon] + pHeating);
		if (mHeat[pWeapon] >= HEAT_FULL) {
			mOverheated[pWeapon] = true;
		}
	}

	private void coolWeapons(float pSeconds) {
		for (int i = 0; i < mHeat.length; i++) {
			// The lock lifts only at exactly 0, which Math.max reaches; from 100 that takes 2.5
			// seconds.
			mHeat[i] = Math.max(0, mHeat[i] - COOL_PER_SECOND * pSeconds);
			if (mHeat[i] == 0) {
				mOverheated[i] = false;
			}
		}
	}

	/** The bullet hits the monster nearest the wall whose picture spans the aim line. */
	private void shootLine(int pDamage) {
		float y = aimLineY(mAim);
		Monster target = null;
		for (int i = 0; i < mMonsters.size(); i++) {
			Monster m = mMonsters.get(i);
			// Smallest mX is nearest the wall; isOnScreen leaves out monsters still at the spawn x
			// of SCREEN_WIDTH.
			if (m.isAlive() && m.isOnScreen() && m.spans(y) && (target == null || m.mX < target.mX)) {
				target = m;
			}
		}
		if (target == null) {
			return;
		}
		playEffect(res().gameShotTrace, target.mX + 10, y - 20, 60);
		// A head hit ends in a kill whatever the damage, because hit sets the life to 0.
		hit(target, pDamage, target.isHead(y) ? HEADSHOT : BODYSHOT);
	}

	/** The flame burns every monster on the aim line within its reach. */
	private void burnLine(int pDamage) {
		float y = aimLineY(mAim);
		// Targets are gathered first, so the damage pass works on a fixed set.
		ArrayList<Monster> burning = new ArrayList<Monster>();
		for (int i = 0; i < mMonsters.size(); i++) {
			Monster m = mMonsters.get(i);
			// Unlike a bullet, the flame ignores isOnScreen and reaches only up to x 640.
			if (m.isAlive() && m.spans(y) && m.mX <= FLAME_REACH) {
				burning.add(m);
			}
		}
		for (int i = 0; i < burning.size(); i++) {
			hit(burning.get(i), pDamage, FIRESHOT);
		}
	}

	private void showMuzzle() {
		final TiledSprite muzzle = mMuzzles[mWeapon == FIREGUN ? 2 : (mWeapon == COLT || mWeapon == RIFLE ? 0 : 1)];
		for (int i = 0; i < mMuzzles.length; i++) {
			mMuzzles[i].setVisible(false);
		}
		// A flash still running from the last shot is cut short and restarted.
		cancel(mMuzzleTimer);
		// The flash sits 20 units inside the hand's right edge and is centred on the aim line.
		muzzle.setPosition(mHand.getX() + mHand.getWidth() - 20, aimLineY(mAim) - muzzle.getHeight() / 2);
		muzzle.setVisible(true);
		// Only a multi-tile hand has a firing tile, tile 1.
		if (mHand instanceof TiledSprite) {
			((TiledSprite) mHand).setCurrentTileIndex(1);
		}
		mMuzzleTimer = animate(muzzle, muzzle.getTileCount(), 40, false, new Runnable() {
			@Override
			public void run() {
				muzzle.setVisible(false);
				if (mHand instanceof TiledSprite) {
					((TiledSprite) mHand).setCurrentTileIndex(0);
				}
			}
		});
	}

	// ------------------------------------------------------------ weapons

	/** A weapon the shop has not sold can't be taken. */
	void selectWeapon(int pWeapon) {
		if (!parametr(pWeapon).getVisibleWeapon()) {
			return;
		}
		mWeapon = pWeapon;
		releaseAttack();
		showIcons();
		showHands();
	}

	/** Re-reads what the shop may have changed: owned weapons and the fence. */
	private void readWeapons() {
		// A weapon no longer owned falls back to the colt.
		if (!parametr(mWeapon).getVisibleWeapon()) {
			mWeapon = COLT;
			showHands();
		}
		showIcons();
		readFence();
	}

	private void showIcons() {
		for (int i = 0; i < mIcons.length; i++) {
			// Tile 1 selected, 0 owned, 2 not owned; clamped to the icon's last tile when its
			// picture has fewer tiles.
			int tile = i == mWeapon ? 1 : (parametr(i).getVisibleWeapon() ? 0 : 2);
			mIcons[i].setCurrentTileIndex(Math.min(tile, mIcons[i].getTileCount() - 1));
		}
	}

	private void showHands() {
		// The previous hands are detached before new ones are built.
		if (mHand != null) {
			mHand.detachSelf();
			mOtherHand.detachSelf();
		}
		ITextureRegion[] hands = { res().gameHeroColt, res().gameHeroRifle, res().gameHeroMinigun,
				res().gameHeroPeegun, res().gameHeroFire, res().gameHeroFuck };
		ITextureRegion hand = hands[mWeapon];
		// A multi-tile picture becomes a TiledSprite so showMuzzle can switch its tiles.
		mHand = hand instanceof TiledTextureRegion && ((TiledTextureRegion) hand).getTileCount() > 1
				? new TiledSprite(0, 0, (TiledTextureRegion) hand, vbom())
				: new Sprite(0, 0, hand, vbom());
		ITextureRegion other = mWeapon == MINIGUN || mWeapon == PEEGUN
				? res().gameHeroFuck : res().gameHeroHandBeer;
		mOtherHand = new Sprite(0, 0, other, vbom());
		// The firegun hides the other hand.
		mOtherHand.setVisible(mWeapon != FIREGUN);
		mHeroLayer.attachChild(mOtherHand);
		// The weapon hand is attached last, so it draws over the other hand.
		mHeroLayer.attachChild(mHand);
		mHead.setCurrentTileIndex(mWeapon == FIREGUN ? 1 : 0);
		placeHands();
	}

	private void placeHands() {
		if (mHand == null) {
			return;
		}
		mHand.setPosition(HERO_X + 30, HERO_Y - 20 + mAim * 6);
		mOtherHand.setPosition(HERO_X - 5, HERO_Y + 35);
	}

	private void setBarrelFromAmmunition() {
		ParametrUpgrade bomb = parametr(BOMB);
		// One barrel at a time, and only with a positive count, so -1 places none.
		if (mBarrel != null || bomb.getAmmunition() <= 0) {
			return;
		}
		parametrs().setParametr(ParametrUpgrade.PARAMETR_BOMB).setAmmunition(bomb.getAmmunition() - 1);
		playSound(SHOT_SOUND[BOMB]);
		setBarrel();
	}

	/** A barrel on the aim line before the wall. */
	private void setBarrel() {
		mBarrel = new TiledSprite(BARREL_X, 0, res().gameHeroBomb, vbom());
		// The barrel stands at x 420, right of the wall front at 380, so walkers reach it before
		// the wall.
		mBarrel.setY(aimLineY(mAim) - mBarrel.getHeight() / 2);
		mMonsterLayer.attachChild(mBarrel);
		// Loops until explodeBarrel cancels it.
		mBarrelAnimation = animate(mBarrel, mBarrel.getTileCount(), 120, true, null);
		// The flag is saved at once so Continue restores the barrel.
		getBloodySniperActivity().getSaveGame().save().putBombView(true);
	}

	/** getDamage() to every monster within getRange() of the barrel, with the bang. */
	private void explodeBarrel() {
		ParametrUpgrade bomb = parametr(BOMB);
		float cx = mBarrel.getX() + mBarrel.getWidth() / 2;
		float cy = mBarrel.getY() + mBarrel.getHeight() / 2;
		int damage = bomb.getDamage();
		int range = bomb.getRange();
		cancel(mBarrelAnimation);
		mBarrel.detachSelf();
		mBarrel = null;
		getBloodySniperActivity().getSaveGame().save().putBombView(false);
		playSound(2);
		TiledTextureRegion bang = res().gameBangBomb;
		playEffect(bang, cx - bang.getWidth(0) / 2, cy - bang.getHeight(0) / 2, 70);

		ArrayList<Monster> blasted = new ArrayList<Monster>();
		for (int i = 0; i < mMonsters.size(); i++) {
			Monster m = mMonsters.get(i);
			float dx = m.centerX() - cx;
			float dy = m.centerY() - cy;
			// Squared distances avoid a square root; with range 100 a monster 60 across and 80
			// down gives 3600 + 6400 = 10000 and is hit. Bats in range are hit too.
			if (m.isAlive() && dx * dx + dy * dy <= (float) range * range) {
				blasted.add(m);
			}
		}
		for (int i = 0; i < blasted.size(); i++) {
			hit(blasted.get(i), damage, FIRESHOT);
		}
	}

	// ------------------------------------------------------------ wall

	private void readFence() {
		// The fence is slot 6, last in WEAPONS.
		ParametrUpgrade fence = parametr(WEAPONS.length - 1);
		int max = fence.getHP();
		// On the first call mWallMax is 0 and nothing is added; later an upgrade from 200 to 300
		// HP lifts a life of 150 to 250.
		if (mWallMax > 0 && mWallStanding) {
			mWallLife = Math.min(max, mWallLife + Math.max(0, max - mWallMax));
		}
		mWallMax = max;
		mWallRegen = fence.getRegenerateHP();
		int level = ParametrUpgrade.toInteger(fence.getLevel());
		// Level 0 or 1 gives group 0, level 2 group 1, higher levels group 2.
		mWallGroup = level <= 1 ? 0 : (level == 2 ? 1 : 2);
		showWall();
	}

	private void raiseWall() {
		mWallStanding = true;
		mWallLife = mWallMax;
		showWall();
	}

	/** Wall 1, 2 or 3 by the fence level; within it the frame for the life left, the last fallen. */
	private void showWall() {
		int frame;
		float share = mWallMax > 0 ? mWallLife / mWallMax : 0;
		if (!mWallStanding) {
			frame = 4;
		} else if (share > 0.75f) {
			frame = 0;
		} else if (share > 0.5f) {
			frame = 1;
		} else if (share > 0.25f) {
			frame = 2;
		} else {
			frame = 3;
		}
		// Five frames per group: group 1 at share 0.6 shows frame 1, tile 6; a fallen wall in
		// group 2 shows tile 14.
		mWall.setCurrentTileIndex(mWallGroup * 5 + frame);
	}

	private void regenerateWall() {
		// A fallen wall does not regenerate; raiseWall at the next wave restores it.
		if (mWallStanding && mWallLife < mWallMax) {
			mWallLife = Math.min(mWallMax, mWallLife + mWallRegen);
			showWall();
		}
	}

	private void damageWall(int pDamage) {
		if (!mWallStanding) {
			return;
		}
		mWallLife = Math.max(0, mWallLife - pDamage);
		// Blows landing during a flash do not restart it.
		if (!mWallBreak.isVisible()) {
			mWallBreak.setVisible(true);
			animate(mWallBreak, mWallBreak.getTileCount(), 50, false, new Runnable() {
				@Override
				public void run() {
					mWallBreak.setVisible(false);
				}
			});
		}
		// When the wall falls, breaking monsters go back to walking and moveMonsters then sends
		// them to the hero.
		if (mWallLife == 0) {
			mWallStanding = false;
			for (int i = 0; i < mMonsters.size(); i++) {
				if (mMonsters.get(i).mState == BREAK) {
					mMonsters.get(i).show(WALK);
				}
			}
		}
		showWall();
	}

	// ------------------------------------------------------------ monsters and waves

	static int monstersInWave(int pWave) {
		// Wave 1 has 5 monsters, wave 3 has 9.
		return 3 + 2 * pWave;
	}

	/** Kinds join one a wave: fraddy, creep, skeleton, bat, big. */
	static int kindOf(int pWave, int pIndex) {
		// Wave 1 gives only fraddies, wave 2 alternates fraddy and creep, and from wave 5 on all
		// five kinds cycle.
		return pIndex % Math.min(pWave, MONSTERS.length);
	}

	private void startWave(int pWave) {
		mWave = pWave;
		mToSpawn = monstersInWave(pWave);
		mSpawned = 0;
		mNextWaveTimer = null;
		// The wall is raised to full at every wave.
		raiseWall();
		// Saving here means Continue resumes at the start of this wave.
		saveGame();
		cancel(mSpawnTimer);
		// The first monster comes at once and the rest one every 2 seconds, so wave 1 spawns its 5
		// over 8 seconds.
		spawnNext();
		mSpawnTimer = every(SPAWN_MS, new Runnable() {
			@Override
			public void run() {
				spawnNext();
			}
		});
	}

	private void spawnNext() {
		// The tick after the last spawn finds none left and cancels the timer.
		if (mToSpawn == 0) {
			cancel(mSpawnTimer);
			return;
		}
		mToSpawn--;
		// Spawned at SCREEN_WIDTH, just off the right edge.
		addMonster(kindOf(mWave, mSpawned++), SCREEN_WIDTH);
	}

	Monster addMonster(int pKind, float pX) {
		Monster m = new Monster(pKind, pX);
		mMonsters.add(m);
		mMonsterLayer.attachChild(m.mRoot);
		return m;
	}

	private void checkWaveEnd() {
		// The next wave is scheduled only when all are spawned, none live, none is pending and the
		// hero lives.
		if (mToSpawn > 0 || livingMonsters() > 0 || mNextWaveTimer != null || mHeroDead) {
			return;
		}
		mNextWaveTimer = after(NEXT_WAVE_MS, new Runnable() {
			@Override
			public void run() {
				startWave(mWave + 1);
			}
		});
	}

	private int livingMonsters() {
		int count = 0;
		for (int i = 0; i < mMonsters.size(); i++) {
			if (mMonsters.get(i).isAlive()) {
				count++;
			}
		}
		return count;
	}

	int getMonstersLeft() {
		// The HUD's monster count: still to spawn plus still alive.
		return mToSpawn + livingMonsters();
	}

	/** Walkers go to the wall while it stands, then to the hero; bats fly straight to him. */
	private void moveMonsters(float pSeconds) {
		// The loop stops as soon as a monster kills the hero.
		for (int i = 0; i < mMonsters.size() && !mHeroDead; i++) {
			Monster m = mMonsters.get(i);
			// Only walkers move; monsters breaking, attacking or playing a hit stand still.
			if (m.mState != WALK) {
				continue;
			}
			boolean toHero = m.mKind == BAT || !mWallStanding;
			float stop = toHero ? HERO_REACH : WALL_FRONT;
			// A creep at 60 a second over 0.05 seconds moves 3 units, never past its stop x.
			m.moveTo(Math.max(stop, m.mX - MONSTERS[m.mKind][SPEED] * pSeconds));
			// Any non-bat whose left edge reaches the barrel's right edge sets it off after the
			// move.
			if (mBarrel != null && m.mKind != BAT && m.mX <= mBarrel.getX() + mBarrel.getWidth()) {
				explodeBarrel();
			}
			// The explosion above may have killed this monster, so it is checked again.
			if (m.isAlive() && m.mState == WALK && m.mX <= stop) {
				if (toHero) {
					heroDies();
					// heroDies has just replaced the Counter, so this attack animation is the one
					// monster animation that keeps running.
					m.show(ATTACK);
				} else {
					m.show(BREAK);
				}
			}
		}
	}

	private void hit(Monster pMonster, int pDamage, int pHow) {
		// A head hit sets the life to 0 whatever the damage.
		pMonster.mLife = pHow == HEADSHOT ? 0 : pMonster.mLife - pDamage;
		pMonster.showLife();
		if (pMonster.mLife <= 0) {
			kill(pMonster, pHow);
			return;
		}
		// The burn sound plays only for fire hits that do not kill.
		if (pHow == FIRESHOT) {
			playSound(MONSTER_SOUNDS[pMonster.mKind][2]);
		}
		// Kinds with no picture for this hit, the creep and bat for body shots, keep their current
		// state.
		if (mPictures[pMonster.mKind][pHow] != null) {
			pMonster.show(pHow);
		}
	}

	private void kill(Monster pMonster, int pHow) {
		// Bullet body kills show DEAD, flame kills FIREDEAD, head kills HEADSHOT.
		pMonster.show(pHow == HEADSHOT ? HEADSHOT : (pHow == FIRESHOT ? FIREDEAD : DEAD));
		playSound(MONSTER_SOUNDS[pMonster.mKind][1]);
		Acheivements a = acheivements();
		// setCoins commits the new total to the save on each kill.
		a.setCoins(a.getCoins() + MONSTERS[pMonster.mKind][COINS]);
		a.setScore(a.getScore() + MONSTERS[pMonster.mKind][SCORE]);
		smile();
		checkWaveEnd();
	}

	private void smile() {
		// Each kill restarts the smile, so the head shows tile 2 until 1 second after the last
		// kill.
		cancel(mSmileTimer);
		mHead.setCurrentTileIndex(2);
		mSmileTimer = after(1000, new Runnable() {
			@Override
			public void run() {
				// Restores the head tile for the current weapon.
				mHead.setCurrentTileIndex(mWeapon == FIREGUN ? 1 : 0);
			}
		});
	}

	private void fadeLifeBars(int pMsecs) {
		for (int i = 0; i < mMonsters.size(); i++) {
			LifeRectangle bar = mMonsters.get(i).mLifeBar;
			if (bar.isShowing()) {
				// Counts the bar's show time down by the frame's milliseconds.
				bar.setMillisecondShow(bar.getMillisecondShow() - pMsecs);
				if (bar.getMillisecondShow() <= 0) {
					bar.setShowing(false);
				}
			}
		}
	}

	private void buildPictures() {
		CreateResources r = res();
		// by state: walk, break, attack, bodyshot, fireshot, dead, headshot, firedead
		mPictures = new TiledTextureRegion[][] {
				{ r.zombieFraddyWalk, r.zombieFraddyBreak, r.zombieFraddyAttack, r.zombieFraddyBodyshot,
						r.zombieFraddyFireshot, r.zombieFraddyDead, r.zombieFraddyHeadshot, r.zombieFraddyFiredead },
				{ r.zombieCreepWalk, r.zombieCreepBreak, r.zombieCreepAttack, null,
						r.zombieCreepFireshot, r.zombieCreepDead, r.zombieCreepHeadshot, r.zombieCreepFiredead },
				{ r.zombieSkeletonWalk, r.zombieSkeletonBreak, r.zombieSkeletonBreak, r.zombieSkeletonBodyhsot,
						r.zombieSkeletonFirehsot, r.zombieSkeletonDied, r.zombieSkeletonHeadhsot, r.zombieSkeletonFiredied },
				{ r.zombieBatMove, r.zombieBatMove, r.zombieBatMove, null,
						r.zombieBatFireshot, r.zombieBatDead, r.zombieBatHeatshot, r.zombieBatFiredead },
				{ r.zombieBigWalk, r.zombieBigBreak, r.zombieBigBreak, r.zombieBigBodyshot,
						r.zombieBigFireshot, r.zombieBigDead, r.zombieBigHeadshot, r.zombieBigFiredead } };
	}

	// ------------------------------------------------------------ death

	private void heroDies() {
		mHeroDead = true;
		releaseAttack();
		// The old Counter's timers are all dropped: spawns, reloads, animations and wall
		// regeneration; only timers made afterwards run.
		mCounter = new Counter();	// the monsters and the waves stop where they are
		mHead.setVisible(false);
		mBody.setVisible(false);
		mHand.setVisible(false);
		mOtherHand.setVisible(false);
		mHeroDeadSprite.setVisible(true);
		playSound(1);
		// When the death animation ends, showDied switches to the Died scene.
		animate(mHeroDeadSprite, mHeroDeadSprite.getTileCount(), FRAME_MS, false, new Runnable() {
			@Override
			public void run() {
				showDied();
			}
		});
	}

	private void showDied() {
		// Setting mOver first stops all frames of this scene.
		mOver = true;
		Died died = new Died(getBloodySniperActivity(), this);
		died.onAddedToActivity();
		ManagerScene.setScene(getBloodySniperActivity(), died);
	}

	private void openPause() {
		Pause pause = new Pause(getBloodySniperActivity(), this);
		pause.onAddedToActivity();
		// Both pause and upgrade stop play before the scene switch, so no timer runs behind them.
		setStopedGame(true);
		ManagerScene.setScene(getBloodySniperActivity(), pause);
	}

	private void openUpgrade() {
		setStopedGame(true);
		Upgrade upgrade = new Upgrade(getBloodySniperActivity(), this);
		upgrade.onAddedToActivity();
		ManagerScene.setScene(getBloodySniperActivity(), upgrade);
	}

	// ------------------------------------------------------------ small helpers

	private boolean isPlaying() {
		// Buttons and icons act only while this is true.
		return mStarted && !mStoped && !mHeroDead && !mOver;
	}

	/** The stats of slot pSlot (0 colt ... 5 bomb, 6 fence), always by its PARAMETR_ constant. */
	private ParametrUpgrade parametr(int pSlot) {
		return parametrs().getParametr(WEAPONS[pSlot]);
	}

	private ParametrUpgrade parametrs() {
		return getBloodySniperActivity().getParametrUpgrade();
	}

	private Acheivements acheivements() {
		return getBloodySniperActivity().getAcheivements();
	}

	private CreateResources res() {
		return getBloodySniperActivity().getCreateResources();
	}

	private VertexBufferObjectManager vbom() {
		return getBloodySniperActivity().getVertexBufferObjectManager();
	}

	private static void playSound(int pSound) {
		// Negative indices are the tables' no-sound markers.
		if (pSound >= 0 && Sound.isSound()) Sound.playSound(pSound);
	}

	int getWave() {
		return mWave;
	}

	int getAim() {
		return mAim;
	}

	int getWeapon() {
		return mWeapon;
	}

	float getWallLife() {
		return mWallLife;
	}

	boolean isWallStanding() {
		return mWallStanding;
	}

	boolean hasBarrel() {
		return mBarrel != null;
	}

	int getClip(int pWeapon) {
		return mClip[pWeapon];
	}

	float getHeat(int pWeapon) {
		return mHeat[pWeapon];
	}

	ArrayList<Monster> getMonsters() {
		return mMonsters;
	}

	/** A number drawn with the game screen's digits, redrawn only when it changes. */
	private class HudNumber {
		private final Entity mEntity;
		/**
		 * No set value equals MIN_VALUE here, so the first set always draws.
		 */
		private int mValue = Integer.MIN_VALUE;

		HudNumber(Entity pParent, float pX, float pY) {
			mEntity = new Entity(pX, pY);
			pParent.attachChild(mEntity);
		}

		void set(int pValue) {
			if (pValue == mValue) {
				return;
			}
			mValue = pValue;
			mEntity.detachChildren();
			// Negative values are drawn as 0; the previous digits are detached first.
			convertToSprite(0, 0, mEntity, res().gameNumberScreenTextureRegion, Math.max(0, pValue), 1, false);
		}

		void setVisible(boolean pVisible) {
			mEntity.setVisible(pVisible);
		}
	}

	/** One monster: its root sits at its left edge on its feet line; the pictures hang above. */
	class Monster {
		final int mKind;
		final float mFeetY;
		final Entity mRoot;
		final LifeRectangle mLifeBar;
		int mLife;
		float mX;
		int mState = -1;
		private TiledSprite mPicture;
		private String mAnimation;

		Monster(int pKind, float pX) {
			mKind = pKind;
			mLife = MONSTERS[pKind][LIFE];
			mX = pX;
			mFeetY = pKind == BAT ? BAT_Y : GROUND_Y;
			mRoot = new Entity(pX, mFeetY);
			// The life bar sits 14 units above the top of the walk picture, which hangs above the
			// root.
			float top = -mPictures[pKind][WALK].getHeight(0);
			mLifeBar = new LifeRectangle(10, top - 14, 80, 10, vbom());
			mLifeBar.setLife(mLife);
			show(WALK);
		}

		boolean isAlive() {
			// States 5 to 7 (dead, head shot, fire dead) count as dead, all others as alive.
			return mState < DEAD;
		}

		boolean isOnScreen() {
			// A monster at the spawn x of SCREEN_WIDTH counts as off-screen until its first step.
			return mX < SCREEN_WIDTH;
		}

		float top() {
			// Uses the current picture, so the hit span changes with the state.
			return mFeetY - mPicture.getHeight();
		}

		boolean spans(float pY) {
			return pY >= top() && pY <= mFeetY;
		}

		/** The top quarter of the picture. */
		boolean isHead(float pY) {
			// For a 120-tall picture the head is the top 30 units.
			return pY < top() + mPicture.getHeight() / 4;
		}

		float centerX() {
			return mX + mPicture.getWidth() / 2;
		}

		float centerY() {
			return mFeetY - mPicture.getHeight() / 2;
		}

		void moveTo(float pX) {
			mX = pX;
			mRoot.setPosition(mX, mFeetY);
		}

		/** Swaps in the state's picture and runs it: walking and breaking loop, the rest play once. */
		void show(int pState) {
			mState = pState;
			// The old picture's animation is stopped before its sprite is replaced.
			cancel(mAnimation);
			if (mPicture != null) {
				mPicture.detachSelf();
			}
			TiledTextureRegion region = mPictures[mKind][pState];
			// A negative y puts the picture's bottom on the feet line.
			mPicture = new TiledSprite(0, -region.getHeight(0), region, vbom());
			// Index 0 puts the picture under children already attached, such as the life bar.
			mRoot.attachChild(mPicture, 0);
			// Walk, break and attack (states 0 to 2) loop; hits and deaths play once.
			boolean loop = pState <= ATTACK;
			mAnimation = animate(mPicture, region.getTileCount(), FRAME_MS, loop, new Runnable() {
				@Override
				public void run() {
					onAnimationEnd();
				}
			});
		}

		private void onAnimationEnd() {
			// Each round of the break animation is one blow to the wall.
			if (mState == BREAK) {
				playSound(MONSTER_SOUNDS[mKind][0]);
				damageWall(MONSTERS[mKind][WALL_DAMAGE]);
			} else if (mState == BODYSHOT || mState == FIRESHOT) {
				// After a hit, a walker still at a standing wall goes back to breaking; bats and
				// others walk.
				show(mKind != BAT && mWallStanding && mX <= WALL_FRONT ? BREAK : WALK);
			} else if (!isAlive()) {
				cancel(mAnimation);
				// A finished death animation removes the monster, which drops it from the living
				// counts.
				mRoot.detachSelf();
				mMonsters.remove(this);
			}
		}

		void showLife() {
			// The bar is attached on the first hit only.
			if (!mLifeBar.isShowing()) {
				mRoot.attachChild(mLifeBar.getRectLife());
				mLifeBar.applyEffect();
				mLifeBar.setShowing(true);
			}
			// Each hit resets the show time to 2 seconds; fadeLifeBars counts it down.
			mLifeBar.setMillisecondShow(LIFE_BAR_MS);
			mLifeBar.subtractLife(Math.max(0, mLife));
			if (mLife > 0) {
				mLifeBar.setLife(mLife);
			}
		}
	}
}
