/*
 * Loads the game's sounds and images once and keeps each image as a public texture-region field
 * that other classes read directly. load() registers the sounds with Sound by slot number, then
 * runs one loader per screen or sprite family, calling the ILoadResourcesCallback with a rising
 * percentage between steps. Every loader first sets BitmapTextureAtlasTextureRegionFactory's asset
 * base path, which is static and shared, so the relative file names that follow resolve under that
 * loader's folder. Each region comes from createTiledTextureRegionFromAsset, which packs the named
 * files into a horizontal strip atlas and loads it into the TextureManager. Strips wider than 1950
 * pixels are split into smaller atlases that getOneTiledTextureRegionFromMany joins back into one
 * tiled region in path order.
 */
package com.torroro.bloodysniper_free.classes;

import android.content.Context;

import com.torroro.bloodysniper_free.R;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Fields keep Java's default null until the loader that assigns them has run. load() runs every
 * loader in one pass, and loadPause() is also public, so the pause fields can be rebuilt on their
 * own. Single-file regions are stored in ITextureRegion fields, which works because a
 * TiledTextureRegion is itself an ITextureRegion, here with one tile.
 */
public class CreateResources {	
	/**
	 * Handed to Sound.initSounds as the count for the sound set; the slot numbers registered in
	 * load() go no higher than 32.
	 */
	private final int COUNT_SOUND_ALL = 50;
	public BitmapTextureAtlas mBackgroundTexture;
	public Sound sound;
	
	// loading callback
	public interface ILoadResourcesCallback {
	    /**
	     * Invoked synchronously from load() after each group of assets, with 12, 20, 30, 35, 50,
	     * 55, 57, 60, 67, 70, 98 and 100 in that order. The numbers are hard-coded per group, not
	     * measured: the monster step alone moves the value from 70 to 98 because it reads by far
	     * the most image files.
	     */
	    public void loaded(int percent);
	}

	
	/* *************
	 * menu objects
	 * ************ */	
	
	public ITextureRegion menuPlayOnTextureRegion;
	/**
	 * Each On/Off pair in this block is two single-tile regions: the On field comes from the file
	 * ending _1 and the Off field from the one ending _0. Their slot sizes differ by a pixel or
	 * so, and each is its own atlas rather than a tile of a shared strip.
	 */
	public ITextureRegion menuPlayOffTextureRegion;
	
	public ITextureRegion menuHighOnScoreTextureRegion;
	public ITextureRegion menuHighOffScoreTextureRegion;
	
	public ITextureRegion menuHelpOnTextureRegion;
	public ITextureRegion menuHelpOffTextureRegion;

    /**
     * Two tiles from loadMenu: tile 0 is exit_0.png and tile 1 is exit_1.png, both in a 189 by 117
     * slot, giving a 378 pixel wide atlas.
     */
    public TiledTextureRegion menuExitTextureRegion;
	
	public ITextureRegion menuFreeCoinsOnTextureRegion;
	public ITextureRegion menuFreeCoinsOffTextureRegion;
	
	public ITextureRegion menuInfoOnTextureRegion;
	public ITextureRegion menuInfoOffTextureRegion;
    /**
     * Two tiles, remove_0 then remove_1, from the new_premium folder under gfx/menu/; the 233
     * pixel slots make a 466 pixel strip.
     */
    public TiledTextureRegion menuRemoveADS;

    /**
     * Set by loadHelp from gfx/menu/help/help_bg.jpg as a single 1024 by 600 tile.
     */
    public ITextureRegion helpBackGroundTextureRegion;
	
	/**
	 * Full-screen 1024 by 600 images such as this one stay in a single atlas, since one path times
	 * 1024 pixels is below the 1950 pixel split limit. generalBackgroundRegion below is built the
	 * same way from all_popup_bg.jpg.
	 */
	public ITextureRegion menuBackgroundRegion;
	public ITextureRegion generalBackgroundRegion;
	
	/**
	 * Two tiles, back_0 and back_1, read from gfx/menu/help/ because loadMenu's base path is
	 * gfx/menu/ and the file names carry the help/ prefix.
	 */
	public TiledTextureRegion generalBackTextureRegion;
	
	/**
	 * Four tiles in the order sound_off_0, sound_off_1, sound_on_0, sound_on_1, so each sound_on
	 * image sits at its sound_off index plus 2. A 116 pixel slot gives a 464 pixel strip.
	 */
	public TiledTextureRegion gameSoundTextureRegion;
	
	/**
	 * Assigned in loadFontGame from gfx/buttons_icons_fonts/monster/monster.png as a single 98 by
	 * 76 tile, not in loadMenu.
	 */
	public ITextureRegion gameTableMonster;
	// end menu objects
	
	/* ************
	 * shared
	 * ************ */
	
	public ITextureRegion gameHeroHandBeer;
	/**
	 * These hand and weapon sprites are single-tile regions from loadHero under gfx/hero/. Each
	 * slot is square, for example 117 by 117 for colt and rifle, 74 for the beer hand and 45 by 45
	 * for peegun.
	 */
	public ITextureRegion gameHeroFuck;
	public ITextureRegion gameHeroColt;
	public ITextureRegion gameHeroRifle;
	public ITextureRegion gameHeroPeegun;
	
	// end shared
	
	/* *************
	 * Hero
	 * ************ */
	public ITextureRegion gameBackgroundTextureRegion;
	
	/**
	 * Three tiles in this order: hero_headevil at index 0, the spitfire head at 1 and
	 * hero_headsmile at 2, each in a 123 by 123 slot.
	 */
	public TiledTextureRegion gameHeroHead;
	/**
	 * Ten attack-body frames, hero_attackbody_0001 to _0010 at tiles 0 to 9. Ten times 77 is 770
	 * pixels, so the strip is one atlas.
	 */
	public TiledTextureRegion gameHeroAttackBody;
	
	public TiledTextureRegion gameCloudsTextureRegion;
	
	/**
	 * Two tiles: spitfire_static at index 0 and spitfire_attack at index 1, 129 pixels square.
	 */
	public TiledTextureRegion gameHeroFire;
	/**
	 * Two minigun attack frames, fire_minigun_0001 and _0002, in 129 pixel slots, 258 pixels wide
	 * in all.
	 */
	public TiledTextureRegion gameHeroMinigun;
	/**
	 * Six barrel frames, barrel_0001 to _0006, in 114 by 161 slots for a 684 pixel strip.
	 */
	public TiledTextureRegion gameHeroBomb;
	
	/**
	 * Six light-break frames, 86 by 242 each, loaded by loadGame from
	 * gfx/background/wall_lightbreak/.
	 */
	public TiledTextureRegion gameWallLightBreak;
	/**
	 * Fifteen tiles from loadGame: indices 0 to 4 are the wall_1 images, 5 to 9 wall_2 and 10 to
	 * 14 wall_3, each group ordered _1, _2, _3, _4_1, _4_2. At 350 pixels per slot the strip would
	 * be 5250 wide, so it ends up in four atlases that are merged back into this one region.
	 */
	public TiledTextureRegion gameWallTextureRegion;
	/**
	 * Single fog images from gfx/background/fog/: the big one uses fog2.png in a 681 by 63 slot,
	 * the little one fog1.png in 464 by 55.
	 */
	public ITextureRegion gameFogBigTextureRegion;
	public ITextureRegion gameFogLittleTextureRegion;
	
	// end Hero 
	
	/* **************
	 * Monsters
	 * ************* */
	public TiledTextureRegion zombieFraddyAttack;
	/**
	 * All monster strips are built by loadFraddyZombie under gfx/, including the bat, skeleton,
	 * big and creep sets. In each strip tile i holds frame file number i + 1, so frame _0001 is
	 * tile 0.
	 */
	public TiledTextureRegion zombieFraddyBodyshot;
	public TiledTextureRegion zombieFraddyBreak;
    /**
     * Thirteen death frames at 195 pixels would need 2535 pixels, so the factory splits them 7 and
     * 6 (1365 and 1170 pixels wide) and merges the two atlases. The other Fraddy strips stay under
     * 1950, the widest being firedead at 11 times 156, 1716 pixels.
     */
    public TiledTextureRegion zombieFraddyDead;
    public TiledTextureRegion zombieFraddyFiredead;
    public TiledTextureRegion zombieFraddyFireshot;
    public TiledTextureRegion zombieFraddyHeadshot;
    public TiledTextureRegion zombieFraddyWalk;
    
    /**
     * Every bat strip fits one atlas: dead is 10 by 156 = 1560 pixels, firedead 8 by 188 = 1504
     * and move 9 by 137 = 1233.
     */
    public TiledTextureRegion zombieBatDead;
    public TiledTextureRegion zombieBatFiredead;
    public TiledTextureRegion zombieBatFireshot;
    /**
     * Five bat_headshot frames in 137 by 129 slots, 685 pixels wide.
     */
    public TiledTextureRegion zombieBatHeatshot;
    public TiledTextureRegion zombieBatMove;
    
    /**
     * Among the skeleton strips only the death strip splits: 15 frames at 135 pixels is 2025, just
     * over 1950, so it becomes atlases of 8 and 7 frames (1080 and 945 pixels). Firedead at 10 by
     * 172 = 1720 stays whole.
     */
    public TiledTextureRegion zombieSkeletonBodyhsot;
    public TiledTextureRegion zombieSkeletonBreak;
    public TiledTextureRegion zombieSkeletonDied;
    public TiledTextureRegion zombieSkeletonFiredied;
    public TiledTextureRegion zombieSkeletonFirehsot;
    public TiledTextureRegion zombieSkeletonHeadhsot;
    public TiledTextureRegion zombieSkeletonWalk;

    /**
     * Big-zombie strips that split: break 15 by 143 = 2145 (8 + 7), dead 13 by 264 = 3432 (7 + 6,
     * the 7-frame half being 1848 pixels, just under the limit) and walk 15 by 136 = 2040 (8 + 7).
     * Firedead, 11 by 170 = 1870, stays in one atlas. Fireshot frames are named _1 to _3, not in
     * the _0001 style.
     */
    public TiledTextureRegion zombieBigBodyshot;
    public TiledTextureRegion zombieBigBreak;
    public TiledTextureRegion zombieBigDead;
    public TiledTextureRegion zombieBigFiredead;
    public TiledTextureRegion zombieBigFireshot;
    public TiledTextureRegion zombieBigHeadshot;
    public TiledTextureRegion zombieBigWalk;
    
    /**
     * Five of the seven creep strips split: attack and break are 10 by 219 = 2190 (5 + 5), walk 15
     * by 216 = 3240 (8 + 7), dead 13 by 180 = 2340 (7 + 6) and firedead 11 by 180 = 1980 (6 + 5).
     * Fireshot and headshot fit one atlas each. The walk frames come from the
     * zombie_creep/zombie_creep folder.
     */
    public TiledTextureRegion zombieCreepAttack;
    public TiledTextureRegion zombieCreepBreak;
    public TiledTextureRegion zombieCreepDead;
    public TiledTextureRegion zombieCreepFiredead;
    public TiledTextureRegion zombieCreepFireshot;
    public TiledTextureRegion zombieCreepHeadshot;
    public TiledTextureRegion zombieCreepWalk;
	
	// end Monsters
    
    /* **************
     * Pause
     ***************/
    public ITextureRegion pauseTextureRegion;
    /**
     * Single 272 by 377 image, pause_zombie.png, loaded by loadPause; pauseTextureRegion above
     * comes from title_pause.png at 257 by 95.
     */
    public ITextureRegion pauseMonsterTextureRegion;
    
    /**
     * Four tiles in the order resume_0, resume_1, upgrade_0, upgrade_1, 207 pixels each: the
     * resume images sit at indices 0 and 1, the upgrade images at 2 and 3.
     */
    public TiledTextureRegion pauseResumeUpgradeTextureRegion;
    /**
     * Two tiles, help_0 then help_1, in 163 by 113 slots.
     */
    public TiledTextureRegion pauseHelpTextureRegion;
    
    /**
     * Main-menu images for the pause screen, on from mm_1.png and off from mm_0.png. The game-over
     * screen loads the same file names again, from its own folder, into one two-tile region.
     */
    public ITextureRegion pauseMainMenuOnTextureRegion;
    public ITextureRegion pauseMainMenuOffTextureRegion;
    //end pause
    
    /* ************
     * Used for all game
     * ************ */
    
    public TiledTextureRegion gameIndicator;
    public TiledTextureRegion gameTableNums;
    
    //Hero weapon 
    public TiledTextureRegion gameColtTextureRegion;
    /**
     * Weapon icon strips come from loadFontGame's weapon_icons folder and are 100 pixels tall,
     * except rifle at 99. Colt has two tiles, weapon_01 and weapon_07; rifle, minigun, peegun,
     * firegun and bomb have three, with file numbers stepping by 6 from one tile to the next, e.g.
     * rifle 02, 08, 14.
     */
    public TiledTextureRegion gameRifleTextureRegion;
    public TiledTextureRegion gameMinigunTextureRegion;
    public TiledTextureRegion gamePeegunTextureRegion;
    public TiledTextureRegion gameFiregunTextureRegion;
    public TiledTextureRegion gameBombTextureRegion;
    
  //Hero weapon fire
    public TiledTextureRegion gameColtRifleFireTextureRegion;
    /**
     * Muzzle effects from loadHero: the colt/rifle region holds six rifle_fire frames at 88
     * pixels, the minigun/peegun region two minigun_fire frames at 72, and the firegun region four
     * spitfire_fire frames at 223 pixels, 892 in all.
     */
    public TiledTextureRegion gameMinigunPeegunFireTextureRegion;
    public TiledTextureRegion gameFiregunFireTextureRegion;
    
    //end hero weapon fire
    
    //buy, upgrade
    public TiledTextureRegion gameUpgradeTextureRegion;
    //end buy upgrade
    
    //shot trace
    public TiledTextureRegion gameShotTrace;
    //up down buttons
    public TiledTextureRegion gameUpDownTextureRegion;
    //attack button
    public TiledTextureRegion gameAttackTextureRegion;
    //pause button
    public TiledTextureRegion gamePauseTextureRegion;
    
    //coins button
    public ITextureRegion gameCoinsTextureRegion;
    
    //number monster
    public ITextureRegion gameMonstersTextureRegion;
    /**
     * Single text image wave.png from monsters_wave_txt at 127 by 55; gameMonstersTextureRegion
     * above uses monsters.png at 211 by 55.
     */
    public ITextureRegion gameWaveTextureRegion;
    /**
     * Ten 19 by 27 tiles: index 0 is number_gamescreen_10.png and indices 1 to 9 are files _01 to
     * _09, so a value d from 1 to 9 selects tile d directly.
     */
    public TiledTextureRegion gameNumberScreenTextureRegion;
    /**
     * One 41 by 27 image, number_game-screen_11.png; its file name has a hyphen, unlike the ten
     * tiles above.
     */
    public ITextureRegion gameNumberScreenInfTextureRegion;
    
    /**
     * Seventeen hero death frames at 168 pixels would need 2856, so the strip is built as 9 + 8
     * frames (1512 and 1344 pixels) and merged; tile i is hero_dead file i + 1.
     */
    public TiledTextureRegion gameHeroDiedTextureRegion;
    /**
     * Set in loadHero from barrel/barrel_bang: ten 352 by 391 frames, 3520 pixels wide, split into
     * two five-frame atlases of 1760 pixels each.
     */
    public TiledTextureRegion gameBangBomb;
    
    /*
     * Upgrade
     */
    
    public ITextureRegion upgradeBackground;
    /**
     * Upgrade-screen regions all come from loadUpgrade under gfx/menu/upgrade/. upgradeBackground
     * above is the 1024 by 600 all_score_bg.jpg and this one is the 1024 by 157 down_bg.png.
     */
    public ITextureRegion upgradeDownTextureRegion;
    /**
     * Seven title tiles in the alphabetical order of their files: 0 bomb, 1 colt, 2 fence, 3
     * firegun, 4 minigun, 5 peegun, 6 rifle. This order differs from the upgrade weapon image
     * strip, which starts with colt.
     */
    public TiledTextureRegion upgradeTitleTextureRegion;
    public ITextureRegion upgradeTranspTextureRegion;
    public ITextureRegion upgradeTitleUpgrdTextureRegion;
    /**
     * Digit tiles 0 to 9, each index equal to the digit in its file name, in 27 by 43 slots for a
     * 270 pixel strip.
     */
    public TiledTextureRegion upgradeHaveCoinsTextureRegion;
    public ITextureRegion upgradeHaveCoinTextureRegion;
    /**
     * Two tiles, get_more_coins_0 and _1, 134 by 102.
     */
    public TiledTextureRegion upgradeGetCoinsTextureRegion;
    /**
     * Three tiles, buy_0 to buy_2, in 134 by 93 slots. upgradeUpgradeTextureRegion below also has
     * three tiles, upgrade_0 to upgrade_2, in 191 by 93 slots.
     */
    public TiledTextureRegion upgradeBuyTextureRegion;
    public TiledTextureRegion upgradeUpgradeTextureRegion;
    /**
     * Six tiles: lvl_1 to lvl_5 at indices 0 to 4 and lvl_max at index 5, so level n from 1 to 5
     * is tile n - 1.
     */
    public TiledTextureRegion upgradeLevelTextureRegion;
    /**
     * Eighteen 141 pixel tiles in _0/_1 pairs: colt 0-1, rifle 2-3, minigun 4-5, peegun 6-7,
     * firegun 8-9, bomb 10-11, then 3_fence 12-13, 2_fence 14-15 and 1_fence 16-17. The 2538 pixel
     * strip is split into two nine-tile atlases of 1269 pixels.
     */
    public TiledTextureRegion upgradeWeaponTextureRegion;
    /**
     * Digits 0 to 9 from the 1_num files at 23 by 36; upgradeCountBulletTextureRegion below uses
     * the 2_num files at 20 by 32.
     */
    public TiledTextureRegion upgradeNumsTextureRegion;
    public TiledTextureRegion upgradeCountBulletTextureRegion;
    /**
     * Twelve 14 by 22 tiles from the small_yelow files: digits 0 to 9 at their own index, minus at
     * 10 and plus at 11. upgradeBonusNowTextureRegion below has the same layout with the
     * small_white files.
     */
    public TiledTextureRegion upgradeBonusAddedTextureRegion;
    public TiledTextureRegion upgradeBonusNowTextureRegion;
    /**
     * Single small images: round.png at 48 by 45 and, for upgradeXTextureRegion, nums/x.png at 22
     * by 18.
     */
    public ITextureRegion upgradeRoundTextureRegion;
    public ITextureRegion upgradeXTextureRegion;
    
    /**
     * Bullet pictures from img_small: bulets_small.png at 77 by 73 and bullets_big.png at 88 by
     * 84.
     */
    public ITextureRegion upgradeBulletSmallRegion;
    public ITextureRegion upgradeBulletBigRegion;
    
    public ITextureRegion upgradeTextYouHaveTextureRegion;
    /**
     * Single-image text blocks from the text folder. Their file numbers do not follow the field
     * order: colt is text_2, minigun text_1, rifle text_8, fence text_9 and the fence bullet text
     * text_7.
     */
    public ITextureRegion upgradeTextColtTextureRegion;
    public ITextureRegion upgradeTextRifleTextureRegion;
    public ITextureRegion upgradeTextMinigunTextureRegion;
    public ITextureRegion upgradeTextPeegunTextureRegion;
    public ITextureRegion upgradeTextFiregunTextureRegion;
    public ITextureRegion upgradeTextBombTextureRegion;
    public ITextureRegion upgradeTextFenceTextureRegion;
    public ITextureRegion upgradeTextBulletColtTextureRegion;
    public ITextureRegion upgradeTextBulletFenceTextureRegion;
    
    /**
     * Stat labels, each a single image 20 or 21 pixels tall from the text folder.
     * upgradeShotTextureRegion uses Shot_min.png, with a capital S, and upgradeDamageTextureRegion
     * uses damage-50.png.
     */
    public ITextureRegion upgradeAmmoTextureRegion;
    public ITextureRegion upgradeHPTextureRegion;
    public ITextureRegion upgradeRegHPITextureRegion;
    public ITextureRegion upgradeReloadingTextureRegion;
    public ITextureRegion upgradeShotTextureRegion;
    public ITextureRegion upgradeHealtingTextureRegion;
    public ITextureRegion upgradeDamageTextureRegion;
    public ITextureRegion upgradeRangeTextureRegion;

    /*
     * Free coins
     */
    public TiledTextureRegion freeCoinsHaveYouTextureRegion;
    /**
     * Single 24 by 52 image from share_and_get/nums/you_have_dot.png; the game-over screen loads a
     * differently named you_have_dots.png.
     */
    public ITextureRegion getCoinsDotsTextureRegion;
    public ITextureRegion freeCoinsYouHaveTextureRegion;
    public ITextureRegion freeCoinsTextRegion;
    /**
     * Two tiles, button_0 and button_1, in tall 188 by 229 slots; the cancel region below is two
     * 188 by 117 tiles.
     */
    public TiledTextureRegion freeCoinsButtonTextureRegion;
    public ITextureRegion freeCoinsTableTextureRegion;
    public TiledTextureRegion freeCoinsCancelTextureRegion;
    
    /**
     * Six 102 by 98 tiles ordered fb_1, fb_0, tw_1, tw_0, mail_1, mail_0, so the _1 image of each
     * pair has the even index. gameOverSocialTextureRegion lists the same names in _0-first order,
     * so one screen's indices do not carry over to the other.
     */
    public TiledTextureRegion freeCoinsIconTextureRegion;
    
    /**
     * About
     */
    public ITextureRegion aboutBloodySniperTextureRegion;
    /**
     * Two tiles each: the on region holds fb_1 and tw_1 in 63 by 61 slots and the off region fb_0
     * and tw_0 in 63 by 62, so fb is index 0 and tw index 1 in both.
     */
    public TiledTextureRegion aboutFaceBookTwitterOnTextureRegion;
    public TiledTextureRegion aboutFaceBookTwitterOffTextureRegion;
    public ITextureRegion aboutContactTextureRegion;
    public ITextureRegion aboutTextureRegion;
    public ITextureRegion aboutFollowAsTextureRegion;
    public ITextureRegion aboutFindAllTextureRegion;
    public ITextureRegion aboutVisitOnTextureRegion;
    /**
     * Two tiles each from gfx/menu/about/: support is sup_avko_andr_0 and _1 in 506 pixel slots
     * (1012 wide), and the region below is google_0 and _1 in 202 by 48.
     */
    public TiledTextureRegion aboutSupportTextureRegion;
    public TiledTextureRegion aboutGooglePlayTextureRegion;
    
    /*
     * Buy coins
     */
    public ITextureRegion buyCoinsTableTextureRegion;
    /**
     * Buy-coins images from loadBuyCoins in gfx/menu/share_and_get/: title_get_coins.png at 291 by
     * 76 above, for.png here at 67 by 38 and dollar.png at 36 by 37.
     */
    public ITextureRegion buyForTextureRegion;
    public ITextureRegion buyDollarTextureRegion;
    /**
     * Two tiles, free_0 and free_1, 188 by 128.
     */
    public TiledTextureRegion buyFreeCoinsTextureRegion;
    
    /*
     * Game over
     */
    public ITextureRegion gameOverTableTextureRegion;
    /**
     * Ten digit tiles, each index equal to its digit, 33 by 52, from game_over/nums. The
     * free-coins screen has a region with the same file names and size, read from its own folder.
     */
    public TiledTextureRegion gameOverNumsTextureRegion;
    public ITextureRegion gameOverDotsTextureRegion;
    /**
     * Two-tile buttons from gfx/menu/game_over/: the menu region holds mm_0 then mm_1 in 172 by
     * 122 slots and the play region below holds play_ag_0 then play_ag_1 in 171 by 122.
     */
    public TiledTextureRegion gameOverMenuTextureRegion;
    public TiledTextureRegion gameOverPlayTextureRegion;
    public TiledTextureRegion gameOverSocialTextureRegion;
    
    
    // end All game

	private TextureManager mTextureManager;
	/**
	 * Passed to every createFromAsset call, which opens each file through this context's assets.
	 */
	private Context mContext;

	/**
	 * The loaders read mTextureManager directly, so this getter serves only outside callers.
	 */
	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	/**
	 * Replacing the manager affects only regions created afterwards; atlases already built were
	 * loaded into the manager that was current when they were made.
	 */
	public void setTextureManager(TextureManager mTextureManager) {
		this.mTextureManager = mTextureManager;
	}
	
	/**
	 * Stores the texture manager and context that every loader passes to
	 * createTiledTextureRegionFromAsset; no asset is read until load() runs.
	 */
	public CreateResources(TextureManager textureManager, Context context,
            VertexBufferObjectManager vboM) {
		this.setTextureManager(textureManager);
		mContext = context;
    }
	
    /**
     * Runs the whole load in a fixed order on the calling thread and returns after the last loader
     * has run. The order of the loader calls does not change which folder a file comes from,
     * because each loader sets the factory's base path itself before its first file.
     */
    public void load(ILoadResourcesCallback resourcesCallback) {
        // sounds
    	Sound.initSounds(mContext, COUNT_SOUND_ALL);
    	// Each addSound call pairs a slot number with a raw resource; the numbers used here run
    	// from 0 to 32.
    	Sound.addSound(0, R.raw.background_menu);
    	Sound.addSound(6, R.raw.btn_sound);
    	Sound.addSound(2, R.raw.barrel_boom_1);
    	Sound.addSound(3, R.raw.barrel_position_1);
    	Sound.addSound(4, R.raw.shot_bomb);
    	Sound.addSound(7, R.raw.firegun_1);
    	Sound.addSound(8, R.raw.minigun_medium);
    	Sound.addSound(9, R.raw.peegun_1);
    	Sound.addSound(7, R.raw.firerun);
    	Sound.addSound(16, R.raw.peegun_reload_1);
    	Sound.addSound(17, R.raw.peegun_reload_2);
    	Sound.addSound(10, R.raw.pistol);
    	Sound.addSound(12, R.raw.pistol_reload_1);
    	Sound.addSound(14, R.raw.pistol_reload_2);
    	Sound.addSound(11, R.raw.rifle_1);
    	Sound.addSound(13, R.raw.rifle_reload_1);
    	Sound.addSound(15, R.raw.rifle_reload_2);
    	Sound.addSound(1, R.raw.sniper_death);
    	Sound.addSound(19, R.raw.bat_1);
    	Sound.addSound(18, R.raw.bat_death_1);
    	Sound.addSound(20, R.raw.big_attack_1);
    	Sound.addSound(21, R.raw.big_death_1);
    	Sound.addSound(22, R.raw.big_fire_1);
    	Sound.addSound(23, R.raw.creep_attack_1);
    	Sound.addSound(24, R.raw.creep_death_1);
    	Sound.addSound(25, R.raw.creep_fire_1);
    	Sound.addSound(26, R.raw.defender_attack_1);
    	Sound.addSound(27, R.raw.feet_attack_1);
    	Sound.addSound(28, R.raw.feet_death_1);
    	Sound.addSound(29, R.raw.feet_fire_1);
    	Sound.addSound(30, R.raw.skeleton_attack_1);
    	Sound.addSound(31, R.raw.skeleton_death_1);
    	Sound.addSound(32, R.raw.skeleton_fire_1);
    	
    	
    	// The purchase sound goes into slot 5, which the calls above leave free.
    	Sound.addSound(5, R.raw.buy);
        
        // Sound registration counts as the first 12 percent of progress.
        resourcesCallback.loaded(12);
        
        //Free coins
        loadFreeCoins();
        // loadFreeCoins, the first image loader, has set the free-coins fields by this point, and
        // the base path is now gfx/menu/share_and_get/.
        resourcesCallback.loaded(20);
        
     // begin Hero
        loadHero();
        // loadHero has set the hero sprites, the muzzle effects, the barrel blast and the hero
        // death strip, leaving the base path at gfx/hero/.
        resourcesCallback.loaded(30);
        
     // begin Menu
        loadMenu();
        resourcesCallback.loaded(35);
        
        // loadUpgrade assigns 38 regions, more than any other loader, and moves progress from 35
        // to 50.
        loadUpgrade();
        resourcesCallback.loaded(50);
        
        // loadAbout sets gfx/menu/about/ before reading its own fb and tw files, so they are not
        // the share_and_get images of the same names.
        loadAbout();
        resourcesCallback.loaded(55);
        
        // loadFontGame builds the in-game buttons, weapon icons and number tiles from
        // gfx/buttons_icons_fonts/.
        loadFontGame();
        resourcesCallback.loaded(57);
        
        // loadHelp sets only the help background.
        loadHelp();
        resourcesCallback.loaded(60);
        
        // begin All game
        loadGame();
        // Reached after loadGame has built the background, wall, fog and shot strips under gfx/.
        resourcesCallback.loaded(67);
        
        // loadPause is also public; when called here it only moves progress from 67 to 70.
        loadPause();
        resourcesCallback.loaded(70);
        
        // begin Monsters
        loadFraddyZombie();
        // Reached after loadFraddyZombie, which builds every monster strip, not only Fraddy's, and
        // accounts for the jump from 70 to 98.
        resourcesCallback.loaded(98);
        
        // loadDied sets the game-over regions; gameHeroDiedTextureRegion is set earlier by
        // loadHero, not here.
        loadDied();
        resourcesCallback.loaded(100);
        
        // loadBuyCoins resets the base path to share_and_get before its four regions.
        loadBuyCoins();
    }
    
    /*
     * For freeCoins
     */
    private void loadFreeCoins(){
    	// The factory's base path is static state, so this must come first; without it the names
    	// below would resolve under whatever folder the previous loader left set.
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/share_and_get/");

    	// Six 102 by 98 tiles, 612 pixels wide, with the _1 image before the _0 image in each
    	// pair.
    	freeCoinsIconTextureRegion = createTiledTextureRegionFromAsset(
    			mTextureManager, mContext, 102, 98, "fb_1.png", "fb_0.png",
    			"tw_1.png", "tw_0.png", "mail_1.png", "mail_0.png");


		// A one-file strip is still a TiledTextureRegion with one tile; storing it in an
		// ITextureRegion field uses it as a plain region.
		getCoinsDotsTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 24, 52, "nums/you_have_dot.png");

		// Digits 0 to 9 at the matching tile index, ten tiles of 33 pixels, 330 wide.
		freeCoinsHaveYouTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 33, 52,
				"nums/you_have_0.png", "nums/you_have_1.png",
				"nums/you_have_2.png", "nums/you_have_3.png",
				"nums/you_have_4.png", "nums/you_have_5.png",
				"nums/you_have_6.png", "nums/you_have_7.png",
				"nums/you_have_8.png", "nums/you_have_9.png");
		
		freeCoinsYouHaveTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 168, 43,
				"you_have.png");
		
		freeCoinsTextRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 116, 37,
				"coins.png");
		
		// Two 188 pixel tiles, button_0 at 0 and button_1 at 1, 376 wide.
		freeCoinsButtonTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 188, 229,
				"button_0.png", "button_1.png");
		
		freeCoinsCancelTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 188, 117,
				"cancel_0.png", "cancel_1.png");
		

		// A 572 by 156 title image; a single file this size never triggers the split, since 572 is
		// below 1950.
		freeCoinsTableTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 572, 156,
				"title_get_free_coins.png");
		
		
    }
    
    private void loadBuyCoins(){
    	// Sets the same folder as loadFreeCoins; it is needed again because the loaders that run
    	// in between change the shared base path.
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/share_and_get/");
    	
    	buyCoinsTableTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 291, 76,
				"title_get_coins.png");
    	
    	buyForTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 67, 38,
				"for.png");
    	
    	buyDollarTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 36, 37,
				"dollar.png");
    	
    	// Two tiles, free_0 then free_1, in 188 by 128 slots.
    	buyFreeCoinsTextureRegion = createTiledTextureRegionFromAsset(
    			mTextureManager, mContext, 188, 128,
    			"free_0.png", "free_1.png");
    }
    /*
     * For about
     */
    private void loadAbout(){
    	// About-screen assets live in gfx/menu/about/, so the fb and tw file names in this method
    	// resolve here, not to share_and_get.
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/about/");
    	
		aboutBloodySniperTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 336, 203, "bloody_sniper.png");
		
		// On and off icons are two separate strips, each holding fb at tile 0 and tw at tile 1;
		// their slot heights differ, 61 for on and 62 for off.
		aboutFaceBookTwitterOnTextureRegion = createTiledTextureRegionFromAsset(
	    		mTextureManager, mContext, 63, 61,
	    		"fb_1.png", "tw_1.png");
				
		aboutFaceBookTwitterOffTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 63, 62,
				"fb_0.png", "tw_0.png");
		
		

		// Single images read by the file names as written, such as contakt_us.png; each becomes a
		// one-tile atlas.
		aboutContactTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 199, 47, "contakt_us.png");

		aboutTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 298, 82, "about.png");
		
		aboutFindAllTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 371, 47, "find_all.png");
		
		aboutFollowAsTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 156, 70, "follow_us.png");
		
		aboutVisitOnTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 130, 70, "visit_on.png");
		
		// Two 506 pixel tiles make a 1012 pixel strip, still one atlas.
		aboutSupportTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 506, 42, "sup_avko_andr_0.png",
				"sup_avko_andr_1.png");
		
		aboutGooglePlayTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 202, 48, "google_0.png",
				"google_1.png");
    }

	/*
	 * For pause
	 */

	public void loadPause() {
		// loadPause is public, so other code can call it outside load(); each call builds and
		// loads new atlases and leaves the factory base path at gfx/menu/pause/.
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/menu/pause/");

		pauseTextureRegion = createTiledTextureRegionFromAsset(mTextureManager,
				mContext, 257, 95, "title_pause.png");

		pauseMonsterTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 272, 377, "pause_zombie.png");

		pauseHelpTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 163, 113, "help_0.png", "help_1.png");

		// Four 207 pixel tiles, 828 wide, with the resume pair first and the upgrade pair second.
		pauseResumeUpgradeTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 207, 113, "resume_0.png",
				"resume_1.png", "upgrade_0.png", "upgrade_1.png");

		// On and off are separate single-tile regions with heights of 122 for mm_1 and 121 for
		// mm_0.
		pauseMainMenuOnTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 172, 122, "mm_1.png");

		pauseMainMenuOffTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 172, 121, "mm_0.png");

	}

	/*
	 * For menu
	 */

	private void loadMenu() {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/menu/");

		// The main-menu background is a JPEG, loaded the same way as the PNG files; its 1024 by
		// 600 slot is one atlas.
		menuBackgroundRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 1024, 600,
				"backgrounds/mm_bg.jpg");

		menuPlayOnTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 219, 140, "main_menu/play_1.png");
		menuPlayOffTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 218, 140, "main_menu/play_0.png");

		menuHighOnScoreTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 163, 123, "main_menu/hs_1.png");
		menuHighOffScoreTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 162, 122, "main_menu/hs_0.png");
		// Help off is assigned before help on here, unlike the other pairs; the order has no
		// effect, since each is its own atlas.
		menuHelpOffTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 151, 124, "main_menu/help_0.png");
		menuHelpOnTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 152, 125, "main_menu/help_1.png");

		
		// Two exit tiles, exit_0 at 0 and exit_1 at 1, in the main_menu subfolder.
		menuExitTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 189, 117, "main_menu/exit_0.png",
				"main_menu/exit_1.png");
		
		menuFreeCoinsOnTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 168, 145, "main_menu/free_coins_1.png");
		menuFreeCoinsOffTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 167, 144, "main_menu/free_coins_0.png");
		
		menuInfoOffTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 144, 104, "main_menu/info_0.png");
		menuInfoOnTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 145, 105, "main_menu/info_1.png");
		
		generalBackgroundRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 1024, 600, "backgrounds/all_popup_bg.jpg");
		
		// The back button reads from the help subfolder under gfx/menu/, the same folder loadHelp
		// points at.
		generalBackTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 140, 101, "help/back_0.png", "help/back_1.png");
		
		// Four 116 by 100 tiles, the two sound_off images first and the two sound_on images at
		// indices 2 and 3.
		gameSoundTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 116, 100, "main_menu/sound_off_0.png", "main_menu/sound_off_1.png", 
				"main_menu/sound_on_0.png", "main_menu/sound_on_1.png");

        // remove_0 and remove_1 come from new_premium under gfx/menu/, two 233 by 266 tiles.
        menuRemoveADS = createTiledTextureRegionFromAsset(mTextureManager, mContext,
                233,266,"new_premium/remove_0.png","new_premium/remove_1.png");
		
	}
	
	/*
	 * For game
	 */
	
private void loadGame(){
		
	    // loadGame uses the root gfx/ folder, so its file names carry the background/ and shot/
	    // prefixes.
	    BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(
	                "gfx/");
		gameBackgroundTextureRegion = createTiledTextureRegionFromAsset(
        		mTextureManager, mContext, 1024, 600, "background/back/gamescreen.jpg");
		
		// Fifteen paths at 350 pixels is 5250, so the factory splits them 8 + 7. The 8 splits
		// again into 4 + 4 (1400 each) and the 7 into 4 + 3 (1400 and 1050), giving four atlases
		// that are merged back into tiles 0 to 14 in the order listed.
		gameWallTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 350, 211, "background/wall/wall_1_1.png",
				"background/wall/wall_1_2.png", "background/wall/wall_1_3.png",
				"background/wall/wall_1_4_1.png", "background/wall/wall_1_4_2.png",
				"background/wall/wall_2_1.png", "background/wall/wall_2_2.png",
				"background/wall/wall_2_3.png", "background/wall/wall_2_4_1.png",
				"background/wall/wall_2_4_2.png",
				
				"background/wall/wall_3_1.png", "background/wall/wall_3_2.png",
				"background/wall/wall_3_3.png", "background/wall/wall_3_4_1.png",
				"background/wall/wall_3_4_2.png");
		
		// Six frames at 86 pixels, 516 wide, one atlas.
		gameWallLightBreak = createTiledTextureRegionFromAsset(mTextureManager, mContext,
                86, 242, "background/wall_lightbreak/wall_lightbreak_0001.png",
                "background/wall_lightbreak/wall_lightbreak_0002.png",
                "background/wall_lightbreak/wall_lightbreak_0003.png",
                "background/wall_lightbreak/wall_lightbreak_0004.png",
                "background/wall_lightbreak/wall_lightbreak_0005.png",
                "background/wall_lightbreak/wall_lightbreak_0006.png");
		
		// Two single fog images of different sizes, fog1 at 464 by 55 and fog2 below at 681 by 63.
		gameFogLittleTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 464, 55, "background/fog/fog1.png");
		
		gameFogBigTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 681, 63, "background/fog/fog2.png");
		
		// Three shot-trace frames, shot_1 to shot_3, in 57 by 39 slots.
		gameShotTrace = createTiledTextureRegionFromAsset(mTextureManager, mContext,
                57, 39, "shot/shot_1.png",
                "shot/shot_2.png",
                "shot/shot_3.png");
	}

private void loadFontGame(){
	
	// Every file in this loader sits under gfx/buttons_icons_fonts/, in the subfolder named in its
	// path.
	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/buttons_icons_fonts/");
	
	// Two pause-button tiles, pause_01 then pause_02, 63 pixels square.
	gamePauseTextureRegion = createTiledTextureRegionFromAsset(
			mTextureManager, mContext, 63, 63, "pause/pause_01.png", "pause/pause_02.png");
	
	// One coin image, coin_star_back-01.png, 171 by 92, stored in an ITextureRegion field.
	gameCoinsTextureRegion = createTiledTextureRegionFromAsset(
			mTextureManager, mContext, 171, 92, "coins/coin_star_back-01.png");
	
    // Four 78 pixel tiles: down_01 and down_02 at 0 and 1, up_01 and up_02 at 2 and 3.
    gameUpDownTextureRegion = createTiledTextureRegionFromAsset(
                mTextureManager, mContext,
                78, 78, "up_down/down_01.png", "up_down/down_02.png",
                "up_down/up_01.png", "up_down/up_02.png");
    
    // Two 133 pixel square attack tiles, attack_1 at 0 and attack_2 at 1.
    gameAttackTextureRegion = createTiledTextureRegionFromAsset(
                mTextureManager, mContext,
                133, 133, "attack/attack_1.png", "attack/attack_2.png");

    gameMonstersTextureRegion = createTiledTextureRegionFromAsset(mTextureManager,
            mContext, 211, 55, "monsters_wave_txt/monsters.png");

    gameWaveTextureRegion = createTiledTextureRegionFromAsset(mTextureManager,
            mContext, 127, 55, "monsters_wave_txt/wave.png");

  //Hero weapon
    
    gameMinigunTextureRegion = createTiledTextureRegionFromAsset(
                mTextureManager, mContext,
                103, 100,
                "weapon_icons/weapon_03.png", "weapon_icons/weapon_09.png",
                "weapon_icons/weapon_15.png");
    
    gamePeegunTextureRegion = createTiledTextureRegionFromAsset(
                mTextureManager, mContext,
                82, 100,
                "weapon_icons/weapon_04.png", "weapon_icons/weapon_10.png",
                "weapon_icons/weapon_16.png");
    
    gameFiregunTextureRegion = createTiledTextureRegionFromAsset(
                mTextureManager, mContext,
                97, 100,
                "weapon_icons/weapon_05.png", "weapon_icons/weapon_11.png",
                "weapon_icons/weapon_17.png");
    
    gameBombTextureRegion = createTiledTextureRegionFromAsset(
                mTextureManager, mContext,
                79, 100,
                "weapon_icons/weapon_06.png", "weapon_icons/weapon_12.png",
                "weapon_icons/weapon_18.png");
    
    // Two upgrade-button tiles, upgrade_01 and upgrade_02, in 143 by 63 slots.
    gameUpgradeTextureRegion = createTiledTextureRegionFromAsset(
            mTextureManager, mContext,
            143, 63,
            "upgrade/upgrade_01.png", "upgrade/upgrade_02.png");
    
    // Colt is the one weapon icon strip with two tiles, so an index for it must stay at 0 or 1,
    // while the other weapon icons reach tile 2.
    gameColtTextureRegion = createTiledTextureRegionFromAsset(
                mTextureManager, mContext,
                89, 100,
                "weapon_icons/weapon_01.png", "weapon_icons/weapon_07.png");
    
    gameRifleTextureRegion = createTiledTextureRegionFromAsset(
                mTextureManager, mContext,
                96, 99,
                "weapon_icons/weapon_02.png", "weapon_icons/weapon_08.png",
                "weapon_icons/weapon_14.png");
    
    // Tile 0 is the _10 file and tiles 1 to 9 are _01 to _09; ten 19 pixel slots give a 190 pixel
    // strip.
    gameNumberScreenTextureRegion = createTiledTextureRegionFromAsset(
    		mTextureManager, mContext,
    		19, 27,
    		"numbers_gamescreen/number_gamescreen_10.png",
    		"numbers_gamescreen/number_gamescreen_01.png",
    		"numbers_gamescreen/number_gamescreen_02.png",
    		"numbers_gamescreen/number_gamescreen_03.png",
    		"numbers_gamescreen/number_gamescreen_04.png",
    		"numbers_gamescreen/number_gamescreen_05.png",
    		"numbers_gamescreen/number_gamescreen_06.png",
    		"numbers_gamescreen/number_gamescreen_07.png",
    		"numbers_gamescreen/number_gamescreen_08.png",
    		"numbers_gamescreen/number_gamescreen_09.png");

    // One wider tile, 41 by 27, kept apart from the ten-tile strip above.
    gameNumberScreenInfTextureRegion = createTiledTextureRegionFromAsset(
    		mTextureManager, mContext,
    		41,27,
    		"numbers_gamescreen/number_game-screen_11.png");
    
    
    // Three tiles from three subfolders, bullet at 0, temperature at 1 and life_01 at 2, sharing
    // one 133 by 47 slot.
    gameIndicator = createTiledTextureRegionFromAsset(
    		mTextureManager, mContext,
    		133, 47,
    		"bullet/bullet.png", "temperature/temperature.png",
    		"life/life_01.png");
    
    // A single 98 by 76 image from the monster subfolder, stored in the menu block's
    // gameTableMonster field.
    gameTableMonster = createTiledTextureRegionFromAsset(
    		mTextureManager, mContext,
    		98, 76,
    		"monster/monster.png");


}
	
	/*
	 * For help
	 */
	
private void loadHelp(){
	// Help has one image, and this loader still sets its own folder for that single file.
	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/help/");
		
		// Full-screen 1024 by 600 help_bg.jpg, one tile.
		helpBackGroundTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 1024, 600,
				"help_bg.jpg");

	}

/**
 * For hero
 */
	
	private void loadHero(){
		// Every hero file name below is relative to gfx/hero/, including the barrel and the
		// dead-hero frames.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(
                "gfx/hero/");
		
		// Ten body frames, 0001 to 0010 at tiles 0 to 9, 77 by 112, 770 pixels wide.
		gameHeroAttackBody = createTiledTextureRegionFromAsset(mTextureManager, mContext, 77, 112, 
				"hero_attackbody/hero_attackbody_0001.png", "hero_attackbody/hero_attackbody_0002.png",
				"hero_attackbody/hero_attackbody_0003.png", "hero_attackbody/hero_attackbody_0004.png",
				"hero_attackbody/hero_attackbody_0005.png", "hero_attackbody/hero_attackbody_0006.png",
				"hero_attackbody/hero_attackbody_0007.png", "hero_attackbody/hero_attackbody_0008.png",
				"hero_attackbody/hero_attackbody_0009.png", "hero_attackbody/hero_attackbody_0010.png");		
		
		// Three head tiles from three different folders share one 123 pixel slot: evil, spitfire
		// and smile, in that order.
		gameHeroHead = createTiledTextureRegionFromAsset(mTextureManager, mContext, 123, 123,
				"hero_headevil/hero_headevil.png", "hero_spitfire/spitfire_head/spitfire_head.png",
				"hero_headsmile/hero_headsmile.png");
		
		gameHeroHandBeer = createTiledTextureRegionFromAsset(mTextureManager, mContext, 74, 74,
				"hero_handbeer/hero_handbeer.png");
		
		gameHeroFuck = createTiledTextureRegionFromAsset(mTextureManager, mContext, 72, 72,
				"hero_automatic/hand_fuck/hand_fuck.png");
		
		gameHeroColt = createTiledTextureRegionFromAsset(mTextureManager, mContext, 117, 117,
				"hero_colt/colt_attack/colt_attack.png");
		
		gameHeroRifle = createTiledTextureRegionFromAsset(mTextureManager, mContext, 117, 117,
				"hero_rifle/rifle_attack/rifle_attack.png");
		
		gameHeroMinigun = createTiledTextureRegionFromAsset(mTextureManager, mContext, 129, 129,
				"hero_minigun/minigun_attack/fire_minigun_0001.png", 
				"hero_minigun/minigun_attack/fire_minigun_0002.png");		
		
		gameHeroPeegun = createTiledTextureRegionFromAsset(mTextureManager, mContext, 45, 45,
				"hero_automatic/automatic_attack/automatic_attack.png");
		
		// Six barrel frames at 114 pixels, 684 wide, one atlas.
		gameHeroBomb = createTiledTextureRegionFromAsset(mTextureManager, mContext, 114, 161,
				"barrel/barrel/barrel_0001.png", "barrel/barrel/barrel_0002.png",
				"barrel/barrel/barrel_0003.png", "barrel/barrel/barrel_0004.png",
				"barrel/barrel/barrel_0005.png", "barrel/barrel/barrel_0006.png");
		
		// Ten blast frames at 352 pixels is 3520 wide, so this strip becomes two five-frame
		// atlases of 1760 each, merged in file order.
		gameBangBomb = createTiledTextureRegionFromAsset(mTextureManager, mContext, 352, 391,
				"barrel/barrel_bang/barrel_bang_0001.png", "barrel/barrel_bang/barrel_bang_0002.png",
                "barrel/barrel_bang/barrel_bang_0003.png", "barrel/barrel_bang/barrel_bang_0004.png",
                "barrel/barrel_bang/barrel_bang_0005.png", "barrel/barrel_bang/barrel_bang_0006.png",
                "barrel/barrel_bang/barrel_bang_0007.png", "barrel/barrel_bang/barrel_bang_0008.png",
                "barrel/barrel_bang/barrel_bang_0009.png", "barrel/barrel_bang/barrel_bang_0010.png");
		
		// Seventeen frames at 168 pixels is 2856 wide; the split builds nine frames (1512) then
		// eight (1344) and merges them as tiles 0 to 16.
		gameHeroDiedTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 168, 234,
				"hero_dead/hero_dead_0001.png", "hero_dead/hero_dead_0002.png",
				"hero_dead/hero_dead_0003.png", "hero_dead/hero_dead_0004.png",
				"hero_dead/hero_dead_0005.png", "hero_dead/hero_dead_0006.png",
				"hero_dead/hero_dead_0007.png", "hero_dead/hero_dead_0008.png",
				"hero_dead/hero_dead_0009.png", "hero_dead/hero_dead_0010.png",
				"hero_dead/hero_dead_0011.png", "hero_dead/hero_dead_0012.png",
				"hero_dead/hero_dead_0013.png", "hero_dead/hero_dead_0014.png",
				"hero_dead/hero_dead_0015.png", "hero_dead/hero_dead_0016.png",
				"hero_dead/hero_dead_0017.png");
		
		/*
		 * Fire 
		 */
		gameColtRifleFireTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 88, 88,
				"hero_rifle/rifle_fire/rifle_fire_0001.png", "hero_rifle/rifle_fire/rifle_fire_0002.png",
				"hero_rifle/rifle_fire/rifle_fire_0003.png", "hero_rifle/rifle_fire/rifle_fire_0004.png",
				"hero_rifle/rifle_fire/rifle_fire_0005.png", "hero_rifle/rifle_fire/rifle_fire_0006.png");
		
		// Two minigun_fire frames in 72 pixel slots, stored in the region named for both minigun
		// and peegun.
		gameMinigunPeegunFireTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 72, 72,
				"hero_minigun/minigun_fire/minigun_fire_0001.png", "hero_minigun/minigun_fire/minigun_fire_0002.png");
		
		// Four spitfire_fire frames in 223 pixel square slots, 892 wide.
		gameFiregunFireTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 223, 223,
				"hero_spitfire/spitfire_fire/spitfire_fire_0001.png", "hero_spitfire/spitfire_fire/spitfire_fire_0002.png",
				"hero_spitfire/spitfire_fire/spitfire_fire_0003.png", "hero_spitfire/spitfire_fire/spitfire_fire_0004.png");
		
		// Tile 0 is spitfire_static and tile 1 spitfire_attack, each 129 pixels square.
		gameHeroFire = createTiledTextureRegionFromAsset(mTextureManager, mContext, 129, 129,
				"hero_spitfire/spitfire_static/spitfire_static.png", "hero_spitfire/spitfire_attack/spitfire_attack.png");
		
	}
	
	/*
	 * For load Upgrade and buy page
	 */
	
	private void loadUpgrade(){
		// All upgrade-page file names below resolve under gfx/menu/upgrade/, with subfolders such
		// as title/, buttons/, nums/ and text/ in the names.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(
                "gfx/menu/upgrade/");
		
		// Full-screen 1024 by 600 JPEG, one tile.
		upgradeBackground = createTiledTextureRegionFromAsset(mTextureManager, mContext, 1024, 600, 
				"all_score_bg.jpg");
		
		// Seven titles at 178 pixels make a 1246 pixel strip, one atlas, in the file order bomb,
		// colt, fence, firegun, minigun, peegun, rifle.
		upgradeTitleTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 178, 43,
				"title/bomb.png", "title/colt.png", "title/fence.png",
				"title/firegun.png", "title/minigun.png", "title/peegun.png",
				"title/rifle.png");
		
		upgradeDownTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 1024, 157, 
				"down_bg.png");
		
		upgradeGetCoinsTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 134, 102, 
				"buttons/get_more_coins_0.png", "buttons/get_more_coins_1.png");
		
		upgradeBuyTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 134, 93, 
				"buttons/buy_0.png", "buttons/buy_1.png", "buttons/buy_2.png");
		
		upgradeUpgradeTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 191, 93, 
				"buttons/upgrade_0.png", "buttons/upgrade_1.png", "buttons/upgrade_2.png");
		
		// Six 86 pixel tiles, lvl_1 to lvl_5 then lvl_max, 516 wide.
		upgradeLevelTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 86, 43, 
				"lvl/lvl_1.png", "lvl/lvl_2.png", "lvl/lvl_3.png", 
				"lvl/lvl_4.png", "lvl/lvl_5.png", "lvl/lvl_max.png");
		
		upgradeTranspTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 516, 574, "upgrade_transp.png");
		
		upgradeTitleUpgrdTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 231, 77, "title_upgrade.png");
		
		upgradeHaveCoinTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 45, 44, "you_have_coin.png");
		
		upgradeTextYouHaveTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 123, 43, "text/you_have.png");		
		
		// Ten digit tiles from the 1_num files, index equal to the digit, 230 pixels wide.
		upgradeNumsTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 23, 36, 
				"nums/1_num_0.png", "nums/1_num_1.png", "nums/1_num_2.png",
				"nums/1_num_3.png", "nums/1_num_4.png", "nums/1_num_5.png",
				"nums/1_num_6.png", "nums/1_num_7.png", "nums/1_num_8.png",
				"nums/1_num_9.png");
		
		upgradeRoundTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 48, 45, "img_small/round.png");
		
		// Eighteen tiles at 141 pixels would need 2538, so the factory builds two nine-tile
		// atlases of 1269 pixels and merges them, keeping the _0/_1 pairs in order.
		upgradeWeaponTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 141, 141, 
				"img_small/colt_0.png", "img_small/colt_1.png", "img_small/rifle_0.png",
				"img_small/rifle_1.png", "img_small/minigun_0.png", "img_small/minigun_1.png",
				"img_small/peegun_0.png", "img_small/peegun_1.png", "img_small/firegun_0.png",
				"img_small/firegun_1.png", "img_small/bomb_0.png", "img_small/bomb_1.png",
				"img_small/3_fence_0.png", "img_small/3_fence_1.png", "img_small/2_fence_0.png",
				"img_small/2_fence_1.png","img_small/1_fence_0.png","img_small/1_fence_1.png");
		
		upgradeTextColtTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 277, 109, "text/text_2.png");
		
		upgradeTextRifleTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 260, 113, "text/text_8.png");
		
		upgradeTextMinigunTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 265, 113, "text/text_1.png");
		
		upgradeTextPeegunTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 155, 111, "text/text_3.png");
		
		upgradeTextFiregunTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 184, 141, "text/text_4.png");
		
		upgradeTextBombTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 166, 84, "text/text_5.png");
		
		upgradeTextFenceTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 215, 111, "text/text_9.png");
		
		upgradeTextBulletColtTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 129, 170, "text/text_10.png");
		
		upgradeTextBulletFenceTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 170, 138, "text/text_7.png");
		
		// Digits 0 to 9 from upgrade/nums/you_have files, 27 by 43, a different folder and size
		// from the share_and_get digits with the same names.
		upgradeHaveCoinsTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 27, 43, 
				"nums/you_have_0.png", "nums/you_have_1.png", "nums/you_have_2.png",
				"nums/you_have_3.png", "nums/you_have_4.png", "nums/you_have_5.png",
				"nums/you_have_6.png", "nums/you_have_7.png", "nums/you_have_8.png",
				"nums/you_have_9.png");
		
		upgradeCountBulletTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 20, 32, 
				"nums/2_num_0.png", "nums/2_num_1.png", "nums/2_num_2.png",
                "nums/2_num_3.png", "nums/2_num_4.png", "nums/2_num_5.png",
                "nums/2_num_6.png", "nums/2_num_7.png", "nums/2_num_8.png",
                "nums/2_num_9.png");
		
		// Twelve 14 pixel tiles, 168 wide: digits at 0 to 9, small_yelow_minus at 10 and
		// small_yelow_plus at 11.
		upgradeBonusAddedTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 14, 22,
        		"nums/small_yelow_0.png","nums/small_yelow_1.png","nums/small_yelow_2.png",
        		"nums/small_yelow_3.png","nums/small_yelow_4.png","nums/small_yelow_5.png",
        		"nums/small_yelow_6.png","nums/small_yelow_7.png","nums/small_yelow_8.png",
        		"nums/small_yelow_9.png","nums/small_yelow_minus.png","nums/small_yelow_plus.png");
		
		// Same twelve-tile layout as the yellow strip, read from the small_white files.
		upgradeBonusNowTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 14, 22,
        		"nums/small_white_0.png","nums/small_white_1.png","nums/small_white_2.png",
        		"nums/small_white_3.png","nums/small_white_4.png","nums/small_white_5.png",
        		"nums/small_white_6.png","nums/small_white_7.png","nums/small_white_8.png",
        		"nums/small_white_9.png","nums/small_white_minus.png","nums/small_white_plus.png");
		
		upgradeBulletSmallRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 77, 73, 
				"img_small/bulets_small.png");
		
		upgradeBulletBigRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 88, 84, 
				"img_small/bullets_big.png");
		
		upgradeAmmoTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 149, 20,
				"text/ammo.png");
				
		upgradeHPTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 45, 21,
				"text/hp.png");
		
		upgradeRegHPITextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 132, 21,
				"text/reg_hp.png");
		
		upgradeReloadingTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 155, 21,
				"text/reloading.png");
		
		upgradeShotTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 125, 21,
				"text/Shot_min.png");
		
		upgradeHealtingTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 149, 21,
				"text/healting.png");
		
		upgradeDamageTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 96, 20,
				"text/damage-50.png");
		
		upgradeRangeTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 78, 21,
				"text/range.png");
	
		// A single 22 by 18 image from nums/x.png.
		upgradeXTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 22, 18,
				"nums/x.png");
	}

	/*
	 * For Fraddy zombie
	 */

	private void loadFraddyZombie() {
		// Reset to gfx/ even though loadGame used the same folder, because loadPause runs between
		// the two in load() and leaves the path at gfx/menu/pause/.
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/");

		// Fraddy attack
		zombieFraddyAttack = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 141, 159,
				"zombie_fraddy/zombie_fraddy_attack/zombie_fraddy_attack_0001.png",
				"zombie_fraddy/zombie_fraddy_attack/zombie_fraddy_attack_0002.png",
				"zombie_fraddy/zombie_fraddy_attack/zombie_fraddy_attack_0003.png",
				"zombie_fraddy/zombie_fraddy_attack/zombie_fraddy_attack_0004.png",
				"zombie_fraddy/zombie_fraddy_attack/zombie_fraddy_attack_0005.png",
				"zombie_fraddy/zombie_fraddy_attack/zombie_fraddy_attack_0006.png",
				"zombie_fraddy/zombie_fraddy_attack/zombie_fraddy_attack_0007.png",
				"zombie_fraddy/zombie_fraddy_attack/zombie_fraddy_attack_0008.png",
				"zombie_fraddy/zombie_fraddy_attack/zombie_fraddy_attack_0009.png",
				"zombie_fraddy/zombie_fraddy_attack/zombie_fraddy_attack_0010.png");

		// Fraddy bodyshot

		zombieFraddyBodyshot = createTiledTextureRegionFromAsset(
				mTextureManager,
				mContext,
				185,
				156,
				"zombie_fraddy/zombie_fraddy_bodyshot/zombie_fraddy_bodyshot_0001.png",
				"zombie_fraddy/zombie_fraddy_bodyshot/zombie_fraddy_bodyshot_0002.png",
				"zombie_fraddy/zombie_fraddy_bodyshot/zombie_fraddy_bodyshot_0003.png",
				"zombie_fraddy/zombie_fraddy_bodyshot/zombie_fraddy_bodyshot_0004.png",
				"zombie_fraddy/zombie_fraddy_bodyshot/zombie_fraddy_bodyshot_0005.png");

		// Fraddy break

		zombieFraddyBreak = createTiledTextureRegionFromAsset(
				mTextureManager,
				mContext,
				161,
				159,
				"zombie_fraddy/zombie_fraddy_break/zombie_fraddy_break_0001.png",
				"zombie_fraddy/zombie_fraddy_break/zombie_fraddy_break_0002.png",
				"zombie_fraddy/zombie_fraddy_break/zombie_fraddy_break_0003.png",
				"zombie_fraddy/zombie_fraddy_break/zombie_fraddy_break_0004.png",
				"zombie_fraddy/zombie_fraddy_break/zombie_fraddy_break_0005.png",
				"zombie_fraddy/zombie_fraddy_break/zombie_fraddy_break_0006.png",
				"zombie_fraddy/zombie_fraddy_break/zombie_fraddy_break_0007.png",
				"zombie_fraddy/zombie_fraddy_break/zombie_fraddy_break_0008.png",
				"zombie_fraddy/zombie_fraddy_break/zombie_fraddy_break_0009.png",
				"zombie_fraddy/zombie_fraddy_break/zombie_fraddy_break_0010.png");

		// Fraddy dead

		zombieFraddyDead = createTiledTextureRegionFromAsset(mTextureManager,
				mContext, 195, 248,
				"zombie_fraddy/zombie_fraddy_dead/zombie_fraddy_dead_0001.png",
				"zombie_fraddy/zombie_fraddy_dead/zombie_fraddy_dead_0002.png",
				"zombie_fraddy/zombie_fraddy_dead/zombie_fraddy_dead_0003.png",
				"zombie_fraddy/zombie_fraddy_dead/zombie_fraddy_dead_0004.png",
				"zombie_fraddy/zombie_fraddy_dead/zombie_fraddy_dead_0005.png",
				"zombie_fraddy/zombie_fraddy_dead/zombie_fraddy_dead_0006.png",
				"zombie_fraddy/zombie_fraddy_dead/zombie_fraddy_dead_0007.png",
				"zombie_fraddy/zombie_fraddy_dead/zombie_fraddy_dead_0008.png",
				"zombie_fraddy/zombie_fraddy_dead/zombie_fraddy_dead_0009.png",
				"zombie_fraddy/zombie_fraddy_dead/zombie_fraddy_dead_0010.png",
				"zombie_fraddy/zombie_fraddy_dead/zombie_fraddy_dead_0011.png",
				"zombie_fraddy/zombie_fraddy_dead/zombie_fraddy_dead_0012.png",
				"zombie_fraddy/zombie_fraddy_dead/zombie_fraddy_dead_0013.png");

		// Fraddy firedead

		zombieFraddyFiredead = createTiledTextureRegionFromAsset(
				mTextureManager,
				mContext,
				156,
				250,
				"zombie_fraddy/zombie_fraddy_firedead/zombie_fraddy_firedead_0001.png",
				"zombie_fraddy/zombie_fraddy_firedead/zombie_fraddy_firedead_0002.png",
				"zombie_fraddy/zombie_fraddy_firedead/zombie_fraddy_firedead_0003.png",
				"zombie_fraddy/zombie_fraddy_firedead/zombie_fraddy_firedead_0004.png",
				"zombie_fraddy/zombie_fraddy_firedead/zombie_fraddy_firedead_0005.png",
				"zombie_fraddy/zombie_fraddy_firedead/zombie_fraddy_firedead_0006.png",
				"zombie_fraddy/zombie_fraddy_firedead/zombie_fraddy_firedead_0007.png",
				"zombie_fraddy/zombie_fraddy_firedead/zombie_fraddy_firedead_0008.png",
				"zombie_fraddy/zombie_fraddy_firedead/zombie_fraddy_firedead_0009.png",
				"zombie_fraddy/zombie_fraddy_firedead/zombie_fraddy_firedead_0010.png",
				"zombie_fraddy/zombie_fraddy_firedead/zombie_fraddy_firedead_0011.png");

		// Fraddy fireshot

		zombieFraddyFireshot = createTiledTextureRegionFromAsset(
				mTextureManager,
				mContext,
				135,
				173,
				"zombie_fraddy/zombie_fraddy_fireshot/zombie_fraddy_fireshot_0001.png",
				"zombie_fraddy/zombie_fraddy_fireshot/zombie_fraddy_fireshot_0002.png",
				"zombie_fraddy/zombie_fraddy_fireshot/zombie_fraddy_fireshot_0003.png");

		// Fraddy heashot

		zombieFraddyHeadshot = createTiledTextureRegionFromAsset(
				mTextureManager,
				mContext,
				176,
				184,
				"zombie_fraddy/zombie_fraddy_headshot/zombie_fraddy_headshot_0001.png",
				"zombie_fraddy/zombie_fraddy_headshot/zombie_fraddy_headshot_0002.png",
				"zombie_fraddy/zombie_fraddy_headshot/zombie_fraddy_headshot_0003.png",
				"zombie_fraddy/zombie_fraddy_headshot/zombie_fraddy_headshot_0004.png",
				"zombie_fraddy/zombie_fraddy_headshot/zombie_fraddy_headshot_0005.png");
		
		// Fraddy walk

		zombieFraddyWalk = createTiledTextureRegionFromAsset(mTextureManager,
				mContext, 113, 160,
				"zombie_fraddy/zombie_fraddy_walk/zombie_fraddy_walk_0001.png",
				"zombie_fraddy/zombie_fraddy_walk/zombie_fraddy_walk_0002.png",
				"zombie_fraddy/zombie_fraddy_walk/zombie_fraddy_walk_0003.png",
				"zombie_fraddy/zombie_fraddy_walk/zombie_fraddy_walk_0004.png",
				"zombie_fraddy/zombie_fraddy_walk/zombie_fraddy_walk_0005.png",
				"zombie_fraddy/zombie_fraddy_walk/zombie_fraddy_walk_0006.png",
				"zombie_fraddy/zombie_fraddy_walk/zombie_fraddy_walk_0007.png",
				"zombie_fraddy/zombie_fraddy_walk/zombie_fraddy_walk_0008.png",
				"zombie_fraddy/zombie_fraddy_walk/zombie_fraddy_walk_0009.png",
				"zombie_fraddy/zombie_fraddy_walk/zombie_fraddy_walk_0010.png",
				"zombie_fraddy/zombie_fraddy_walk/zombie_fraddy_walk_0011.png",
				"zombie_fraddy/zombie_fraddy_walk/zombie_fraddy_walk_0012.png");
		
		// Bat dead
		
		zombieBatDead = createTiledTextureRegionFromAsset(mTextureManager, mContext, 156, 156,
                "bat/bat_dead/bat_dead_0001.png",
                "bat/bat_dead/bat_dead_0002.png",
                "bat/bat_dead/bat_dead_0003.png",
                "bat/bat_dead/bat_dead_0004.png",
                "bat/bat_dead/bat_dead_0005.png",
                "bat/bat_dead/bat_dead_0006.png",
                "bat/bat_dead/bat_dead_0007.png",
                "bat/bat_dead/bat_dead_0008.png",
                "bat/bat_dead/bat_dead_0009.png",
                "bat/bat_dead/bat_dead_0010.png");

		// Bat firedead
		
		zombieBatFiredead = createTiledTextureRegionFromAsset(mTextureManager, mContext, 188,172,
                "bat/bat_firedead/bat_firedead_0001.png",
                "bat/bat_firedead/bat_firedead_0002.png",
                "bat/bat_firedead/bat_firedead_0003.png",
                "bat/bat_firedead/bat_firedead_0004.png",
                "bat/bat_firedead/bat_firedead_0005.png",
                "bat/bat_firedead/bat_firedead_0006.png",
                "bat/bat_firedead/bat_firedead_0007.png",
                "bat/bat_firedead/bat_firedead_0008.png");

		// Bat fireshot
		
		zombieBatFireshot = createTiledTextureRegionFromAsset(mTextureManager, mContext,148,117,
                "bat/bat_fireshot/bat_fireshot_0001.png",
                "bat/bat_fireshot/bat_fireshot_0002.png",
                "bat/bat_fireshot/bat_fireshot_0003.png");

		// Bat headshot
	
		zombieBatHeatshot = createTiledTextureRegionFromAsset(mTextureManager,mContext,137, 129,
                "bat/bat_headshot/bat_headshot_0001.png",
                "bat/bat_headshot/bat_headshot_0002.png",
                "bat/bat_headshot/bat_headshot_0003.png",
                "bat/bat_headshot/bat_headshot_0004.png",
                "bat/bat_headshot/bat_headshot_0005.png");

		// Bat move
	
		zombieBatMove = createTiledTextureRegionFromAsset(mTextureManager, mContext,137, 109,
                "bat/bat_move/bat_move_0001.png", "bat/bat_move/bat_move_0002.png",
                "bat/bat_move/bat_move_0003.png", "bat/bat_move/bat_move_0004.png",
                "bat/bat_move/bat_move_0005.png", "bat/bat_move/bat_move_0006.png",
                "bat/bat_move/bat_move_0007.png", "bat/bat_move/bat_move_0008.png",
                "bat/bat_move/bat_move_0009.png");
		
		// Skeleton bodyshot
		
		zombieSkeletonBodyhsot = createTiledTextureRegionFromAsset(mTextureManager, mContext, 178, 163,
                "skeleton/skeleton_bodyshot/skeleton_bodyshot_0001.png",
                "skeleton/skeleton_bodyshot/skeleton_bodyshot_0002.png",
                "skeleton/skeleton_bodyshot/skeleton_bodyshot_0003.png",
                "skeleton/skeleton_bodyshot/skeleton_bodyshot_0004.png",
                "skeleton/skeleton_bodyshot/skeleton_bodyshot_0005.png");

		// Skeleton break
		
		zombieSkeletonBreak = createTiledTextureRegionFromAsset(mTextureManager, mContext, 123,170,
                "skeleton/skeleton_break/skeleton_break_0001.png",
                "skeleton/skeleton_break/skeleton_break_0002.png",
                "skeleton/skeleton_break/skeleton_break_0003.png",
                "skeleton/skeleton_break/skeleton_break_0004.png",
                "skeleton/skeleton_break/skeleton_break_0005.png",
                "skeleton/skeleton_break/skeleton_break_0006.png",
                "skeleton/skeleton_break/skeleton_break_0007.png");

		// Skeleton died
		
		zombieSkeletonDied = createTiledTextureRegionFromAsset(mTextureManager, mContext, 135,205,
                "skeleton/skeleton_dead/skeleton_dead_0001.png",
                "skeleton/skeleton_dead/skeleton_dead_0002.png",
                "skeleton/skeleton_dead/skeleton_dead_0003.png",
                "skeleton/skeleton_dead/skeleton_dead_0004.png",
                "skeleton/skeleton_dead/skeleton_dead_0005.png",
                "skeleton/skeleton_dead/skeleton_dead_0006.png",
                "skeleton/skeleton_dead/skeleton_dead_0007.png",
                "skeleton/skeleton_dead/skeleton_dead_0008.png",
                "skeleton/skeleton_dead/skeleton_dead_0009.png",
                "skeleton/skeleton_dead/skeleton_dead_0010.png",
                "skeleton/skeleton_dead/skeleton_dead_0011.png",
                "skeleton/skeleton_dead/skeleton_dead_0012.png",
                "skeleton/skeleton_dead/skeleton_dead_0013.png",
                "skeleton/skeleton_dead/skeleton_dead_0014.png",
                "skeleton/skeleton_dead/skeleton_dead_0015.png");
		
		// Skeleton firedied
		
		zombieSkeletonFiredied = createTiledTextureRegionFromAsset(mTextureManager, mContext, 172,234,
                "skeleton/skeleton_firedead/skeleton_firedead_0001.png",
                "skeleton/skeleton_firedead/skeleton_firedead_0002.png",
                "skeleton/skeleton_firedead/skeleton_firedead_0003.png",
                "skeleton/skeleton_firedead/skeleton_firedead_0004.png",
                "skeleton/skeleton_firedead/skeleton_firedead_0005.png",
                "skeleton/skeleton_firedead/skeleton_firedead_0006.png",
                "skeleton/skeleton_firedead/skeleton_firedead_0007.png",
                "skeleton/skeleton_firedead/skeleton_firedead_0008.png",
                "skeleton/skeleton_firedead/skeleton_firedead_0009.png",
                "skeleton/skeleton_firedead/skeleton_firedead_0010.png");

		// Skeleton firehsot
		
		zombieSkeletonFirehsot = createTiledTextureRegionFromAsset(mTextureManager, 
				mContext, 125,180,
                "skeleton/skeleton_fireshot/skeleton_fireshot_0001.png",
                "skeleton/skeleton_fireshot/skeleton_fireshot_0002.png",
                "skeleton/skeleton_fireshot/skeleton_fireshot_0003.png");

		// Skeleton headshot
		
		zombieSkeletonHeadhsot = createTiledTextureRegionFromAsset(mTextureManager, 
				mContext, 178,194,
                "skeleton/skeleton_headshot/skeleton_headshot_0001.png",
                "skeleton/skeleton_headshot/skeleton_headshot_0002.png",
                "skeleton/skeleton_headshot/skeleton_headshot_0003.png",
                "skeleton/skeleton_headshot/skeleton_headshot_0004.png",
                "skeleton/skeleton_headshot/skeleton_headshot_0005.png");

		// Skeleton walk
		
		zombieSkeletonWalk = createTiledTextureRegionFromAsset(mTextureManager, mContext, 108,163,
                "skeleton/skeleton_walk/skeleton_walk_0001.png",
                "skeleton/skeleton_walk/skeleton_walk_0002.png",
                "skeleton/skeleton_walk/skeleton_walk_0003.png",
                "skeleton/skeleton_walk/skeleton_walk_0004.png",
                "skeleton/skeleton_walk/skeleton_walk_0005.png",
                "skeleton/skeleton_walk/skeleton_walk_0006.png",
                "skeleton/skeleton_walk/skeleton_walk_0007.png",
                "skeleton/skeleton_walk/skeleton_walk_0008.png",
                "skeleton/skeleton_walk/skeleton_walk_0009.png",
                "skeleton/skeleton_walk/skeleton_walk_0010.png");
		
		// Zombie big bodyshot
		
		zombieBigBodyshot = createTiledTextureRegionFromAsset(mTextureManager, mContext, 211, 203,
                "zombie_big/zombie_big_bodyshot/zombie_big_bodyshot_0001.png",
                "zombie_big/zombie_big_bodyshot/zombie_big_bodyshot_0002.png",
                "zombie_big/zombie_big_bodyshot/zombie_big_bodyshot_0003.png",
                "zombie_big/zombie_big_bodyshot/zombie_big_bodyshot_0004.png",
                "zombie_big/zombie_big_bodyshot/zombie_big_bodyshot_0005.png");

		// Zombie big break
		
		zombieBigBreak = createTiledTextureRegionFromAsset(mTextureManager, mContext, 143,202,
                "zombie_big/zombie_big_break/zombie_big_break_0001.png",
                "zombie_big/zombie_big_break/zombie_big_break_0002.png",
                "zombie_big/zombie_big_break/zombie_big_break_0003.png",
                "zombie_big/zombie_big_break/zombie_big_break_0004.png",
                "zombie_big/zombie_big_break/zombie_big_break_0005.png",
                "zombie_big/zombie_big_break/zombie_big_break_0006.png",
                "zombie_big/zombie_big_break/zombie_big_break_0007.png",
                "zombie_big/zombie_big_break/zombie_big_break_0008.png",
                "zombie_big/zombie_big_break/zombie_big_break_0009.png",
                "zombie_big/zombie_big_break/zombie_big_break_0010.png",
                "zombie_big/zombie_big_break/zombie_big_break_0011.png",
                "zombie_big/zombie_big_break/zombie_big_break_0012.png",
                "zombie_big/zombie_big_break/zombie_big_break_0013.png",
                "zombie_big/zombie_big_break/zombie_big_break_0014.png",
                "zombie_big/zombie_big_break/zombie_big_break_0015.png");

		// Zombei big dead
		
		zombieBigDead = createTiledTextureRegionFromAsset(mTextureManager, mContext, 264,314,
                "zombie_big/zombie_big_dead/zombie_big_dead_0001.png",
                "zombie_big/zombie_big_dead/zombie_big_dead_0002.png",
                "zombie_big/zombie_big_dead/zombie_big_dead_0003.png",
                "zombie_big/zombie_big_dead/zombie_big_dead_0004.png",
                "zombie_big/zombie_big_dead/zombie_big_dead_0005.png",
                "zombie_big/zombie_big_dead/zombie_big_dead_0006.png",
                "zombie_big/zombie_big_dead/zombie_big_dead_0007.png",
                "zombie_big/zombie_big_dead/zombie_big_dead_0008.png",
                "zombie_big/zombie_big_dead/zombie_big_dead_0009.png",
                "zombie_big/zombie_big_dead/zombie_big_dead_0010.png",
                "zombie_big/zombie_big_dead/zombie_big_dead_0011.png",
                "zombie_big/zombie_big_dead/zombie_big_dead_0012.png",
                "zombie_big/zombie_big_dead/zombie_big_dead_0013.png");

		// Zombie big firedead
		
		zombieBigFiredead = createTiledTextureRegionFromAsset(mTextureManager, mContext, 170,289,
                "zombie_big/zombie_big_firedead/zombie_big_firedead_0001.png",
                "zombie_big/zombie_big_firedead/zombie_big_firedead_0002.png",
                "zombie_big/zombie_big_firedead/zombie_big_firedead_0003.png",
                "zombie_big/zombie_big_firedead/zombie_big_firedead_0004.png",
                "zombie_big/zombie_big_firedead/zombie_big_firedead_0005.png",
                "zombie_big/zombie_big_firedead/zombie_big_firedead_0006.png",
                "zombie_big/zombie_big_firedead/zombie_big_firedead_0007.png",
                "zombie_big/zombie_big_firedead/zombie_big_firedead_0008.png",
                "zombie_big/zombie_big_firedead/zombie_big_firedead_0009.png",
                "zombie_big/zombie_big_firedead/zombie_big_firedead_0010.png",
                "zombie_big/zombie_big_firedead/zombie_big_firedead_0011.png");

		// Zombie big fireshot
		
		zombieBigFireshot = createTiledTextureRegionFromAsset(mTextureManager, mContext, 152,191,
                "zombie_big/zombie_big_fireshot/zombie_big_fireshot_1.png",
                "zombie_big/zombie_big_fireshot/zombie_big_fireshot_2.png",
                "zombie_big/zombie_big_fireshot/zombie_big_fireshot_3.png");

		// Zombie big headshot
		
		zombieBigHeadshot = createTiledTextureRegionFromAsset(mTextureManager, mContext, 219,215,
                "zombie_big/zombie_big_headshot/zombie_big_headshot_0001.png",
                "zombie_big/zombie_big_headshot/zombie_big_headshot_0002.png",
                "zombie_big/zombie_big_headshot/zombie_big_headshot_0003.png",
                "zombie_big/zombie_big_headshot/zombie_big_headshot_0004.png",
                "zombie_big/zombie_big_headshot/zombie_big_headshot_0005.png");

		// Zombie big walk
		
		zombieBigWalk = createTiledTextureRegionFromAsset(mTextureManager, mContext, 136,198,
                "zombie_big/zombie_big_walk/zombie_big_walk_0001.png",
                "zombie_big/zombie_big_walk/zombie_big_walk_0002.png",
                "zombie_big/zombie_big_walk/zombie_big_walk_0003.png",
                "zombie_big/zombie_big_walk/zombie_big_walk_0004.png",
                "zombie_big/zombie_big_walk/zombie_big_walk_0005.png",
                "zombie_big/zombie_big_walk/zombie_big_walk_0006.png",
                "zombie_big/zombie_big_walk/zombie_big_walk_0007.png",
                "zombie_big/zombie_big_walk/zombie_big_walk_0008.png",
                "zombie_big/zombie_big_walk/zombie_big_walk_0009.png",
                "zombie_big/zombie_big_walk/zombie_big_walk_0010.png",
                "zombie_big/zombie_big_walk/zombie_big_walk_0011.png",
                "zombie_big/zombie_big_walk/zombie_big_walk_0012.png",
                "zombie_big/zombie_big_walk/zombie_big_walk_0013.png",
                "zombie_big/zombie_big_walk/zombie_big_walk_0014.png",
                "zombie_big/zombie_big_walk/zombie_big_walk_0015.png");
		
		// Zombie creep attack
		
		zombieCreepAttack = createTiledTextureRegionFromAsset(mTextureManager, mContext, 219,125,
                "zombie_creep/zombie_creep_attack/zombie_creep_attack_0001.png",
                "zombie_creep/zombie_creep_attack/zombie_creep_attack_0002.png",
                "zombie_creep/zombie_creep_attack/zombie_creep_attack_0003.png",
                "zombie_creep/zombie_creep_attack/zombie_creep_attack_0004.png",
                "zombie_creep/zombie_creep_attack/zombie_creep_attack_0005.png",
                "zombie_creep/zombie_creep_attack/zombie_creep_attack_0006.png",
                "zombie_creep/zombie_creep_attack/zombie_creep_attack_0007.png",
                "zombie_creep/zombie_creep_attack/zombie_creep_attack_0008.png",
                "zombie_creep/zombie_creep_attack/zombie_creep_attack_0009.png",
                "zombie_creep/zombie_creep_attack/zombie_creep_attack_0010.png");

		// Zombie creep walk
		
		zombieCreepWalk = createTiledTextureRegionFromAsset(mTextureManager, mContext, 216,91,
                "zombie_creep/zombie_creep/zombie_creep_0001.png", "zombie_creep/zombie_creep/zombie_creep_0002.png",
                "zombie_creep/zombie_creep/zombie_creep_0003.png", "zombie_creep/zombie_creep/zombie_creep_0004.png",
                "zombie_creep/zombie_creep/zombie_creep_0005.png", "zombie_creep/zombie_creep/zombie_creep_0006.png",
                "zombie_creep/zombie_creep/zombie_creep_0007.png", "zombie_creep/zombie_creep/zombie_creep_0008.png",
                "zombie_creep/zombie_creep/zombie_creep_0009.png", "zombie_creep/zombie_creep/zombie_creep_0010.png",
                "zombie_creep/zombie_creep/zombie_creep_0011.png", "zombie_creep/zombie_creep/zombie_creep_0012.png",
                "zombie_creep/zombie_creep/zombie_creep_0013.png", "zombie_creep/zombie_creep/zombie_creep_0014.png",
                "zombie_creep/zombie_creep/zombie_creep_0015.png");
		
		// Zombie creep break
				
		zombieCreepBreak = createTiledTextureRegionFromAsset(mTextureManager, mContext, 219,125,
                "zombie_creep/zombie_creep_break/zombie_creep_break_0001.png",
                "zombie_creep/zombie_creep_break/zombie_creep_break_0002.png",
                "zombie_creep/zombie_creep_break/zombie_creep_break_0003.png",
                "zombie_creep/zombie_creep_break/zombie_creep_break_0004.png",
                "zombie_creep/zombie_creep_break/zombie_creep_break_0005.png",
                "zombie_creep/zombie_creep_break/zombie_creep_break_0006.png",
                "zombie_creep/zombie_creep_break/zombie_creep_break_0007.png",
                "zombie_creep/zombie_creep_break/zombie_creep_break_0008.png",
                "zombie_creep/zombie_creep_break/zombie_creep_break_0009.png",
                "zombie_creep/zombie_creep_break/zombie_creep_break_0010.png");

		// Zombie creep dead
				
		zombieCreepDead = createTiledTextureRegionFromAsset(mTextureManager, mContext, 180,168,
                "zombie_creep/zombie_creep_dead/zombie_creep_dead_0001.png",
                "zombie_creep/zombie_creep_dead/zombie_creep_dead_0002.png",
                "zombie_creep/zombie_creep_dead/zombie_creep_dead_0003.png",
                "zombie_creep/zombie_creep_dead/zombie_creep_dead_0004.png",
                "zombie_creep/zombie_creep_dead/zombie_creep_dead_0005.png",
                "zombie_creep/zombie_creep_dead/zombie_creep_dead_0006.png",
                "zombie_creep/zombie_creep_dead/zombie_creep_dead_0007.png",
                "zombie_creep/zombie_creep_dead/zombie_creep_dead_0008.png",
                "zombie_creep/zombie_creep_dead/zombie_creep_dead_0009.png",
                "zombie_creep/zombie_creep_dead/zombie_creep_dead_0010.png",
                "zombie_creep/zombie_creep_dead/zombie_creep_dead_0011.png",
                "zombie_creep/zombie_creep_dead/zombie_creep_dead_0012.png",
                "zombie_creep/zombie_creep_dead/zombie_creep_dead_0013.png");
		
		// Zombie creep firedead
				
		zombieCreepFiredead = createTiledTextureRegionFromAsset(mTextureManager, mContext, 180,188,
                 "zombie_creep/zombie_creep_firedead/zombie_creep_firedead_0001.png",
	             "zombie_creep/zombie_creep_firedead/zombie_creep_firedead_0002.png",
	             "zombie_creep/zombie_creep_firedead/zombie_creep_firedead_0003.png",
	             "zombie_creep/zombie_creep_firedead/zombie_creep_firedead_0004.png",
	             "zombie_creep/zombie_creep_firedead/zombie_creep_firedead_0005.png",
	             "zombie_creep/zombie_creep_firedead/zombie_creep_firedead_0006.png",
	             "zombie_creep/zombie_creep_firedead/zombie_creep_firedead_0007.png",
	             "zombie_creep/zombie_creep_firedead/zombie_creep_firedead_0008.png",
	             "zombie_creep/zombie_creep_firedead/zombie_creep_firedead_0009.png",
	             "zombie_creep/zombie_creep_firedead/zombie_creep_firedead_0010.png",
	             "zombie_creep/zombie_creep_firedead/zombie_creep_firedead_0011.png");

		// Zombie creep fireshot
				
		zombieCreepFireshot = createTiledTextureRegionFromAsset(mTextureManager, mContext, 166,97,
                "zombie_creep/zombie_creep_fireshot/zombie_creep_fireshot_0001.png",
                "zombie_creep/zombie_creep_fireshot/zombie_creep_fireshot_0002.png",
                "zombie_creep/zombie_creep_fireshot/zombie_creep_fireshot_0003.png");

		//Zombie creep headshot
				
		zombieCreepHeadshot = createTiledTextureRegionFromAsset(mTextureManager, mContext, 234,152,
                "zombie_creep/zombie_creep_headshot/zombie_creep_headshot_0001.png",
                "zombie_creep/zombie_creep_headshot/zombie_creep_headshot_0002.png",
                "zombie_creep/zombie_creep_headshot/zombie_creep_headshot_0003.png",
                "zombie_creep/zombie_creep_headshot/zombie_creep_headshot_0004.png",
                "zombie_creep/zombie_creep_headshot/zombie_creep_headshot_0005.png");
		
	}

	/**
	 * Builds the game-over regions; all file names resolve under gfx/menu/game_over/.
	 */
	private void loadDied(){
		// Set first, so the mm and fb names below load the game_over copies, not the pause or
		// share_and_get files.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/game_over/");
		
		// A 625 by 532 popup image, one tile.
		gameOverTableTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 625, 532,
				"game_over_popup.png");
		
		// Ten digit tiles at 33 pixels, 330 wide, each index equal to its digit.
		gameOverNumsTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 33, 52,
				"nums/you_have_0.png", "nums/you_have_1.png",
				"nums/you_have_2.png", "nums/you_have_3.png",
				"nums/you_have_4.png", "nums/you_have_5.png",
				"nums/you_have_6.png", "nums/you_have_7.png",
				"nums/you_have_8.png", "nums/you_have_9.png");
		
		// A single 24 by 52 image, nums/you_have_dots.png.
		gameOverDotsTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 24, 52,
				"nums/you_have_dots.png");
		
		// Two 172 pixel tiles, mm_0 at 0 and mm_1 at 1.
		gameOverMenuTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 172, 122, "mm_0.png", "mm_1.png");
		
		// Two 171 pixel tiles, play_ag_0 at 0 and play_ag_1 at 1.
		gameOverPlayTextureRegion = createTiledTextureRegionFromAsset(mTextureManager, mContext, 171, 122, "play_ag_0.png", "play_ag_1.png");
		
		// Six 63 by 62 tiles ordered fb_0, fb_1, tw_0, tw_1, mail_0, mail_1: the _0 image of each
		// pair has the even index, the reverse of the free-coins icon strip.
		gameOverSocialTextureRegion = createTiledTextureRegionFromAsset(
				mTextureManager, mContext, 63, 62,
				"fb_0.png", "fb_1.png", 
				"tw_0.png", "tw_1.png",
				"mail_0.png", "mail_1.png");
		
	}
	
	
    /**
     * Builds one horizontal strip atlas per call. Each path becomes one tile, placed left to
     * right, and a tile's index is the path's position in pPaths. onePictWidth and onePictHeight
     * set the slot size, so every file has to fit inside it. A single frame wider than 1950 pixels
     * cannot be split any further: with one path the first half is that same path again, so the
     * call recurses until the stack overflows.
     */
    public static TiledTextureRegion createTiledTextureRegionFromAsset(
            TextureManager pTextureManager, Context context,
            final int onePictWidth, int onePictHeight, String... pPaths) {
        // Assigned only on the non-splitting path; a split call returns before any atlas is made
        // at its own level.
        BitmapTextureAtlas mBitmapTextureAtlas;
        TiledTextureRegion tiledTextureRegion;

        // atlas would be too wide: split the frames into two halves and merge them
        if(pPaths.length * onePictWidth > 1950){
        	// Half the paths, rounded up: for 15 paths floor(7.5) + 15 % 2 = 7 + 1 = 8, and for 10
        	// paths 5 + 0 = 5. The first half is never smaller than the second.
        	int sizeFirst = (int) (Math.floor(pPaths.length/2.0) + pPaths.length%2);
        	String[] first = new String[sizeFirst];
        	// Copies paths 0 to sizeFirst - 1, so the first sub-strip keeps their original order.
        	for(int i = 0; i < first.length; i++){
        		first[i] = pPaths[i];
        	}
        	// The remaining paths, starting at index sizeFirst; for 15 paths that is indices 8 to
        	// 14, seven paths.
        	String[] second = new String[pPaths.length - sizeFirst];
        	for(int i = 0; i < second.length; i++){
        		second[i] = pPaths[i + sizeFirst];
        	}
        	
        	// Each half goes back through the same width test, so a half still wider than 1950 is
        	// split again; the 15-frame wall strip at 350 pixels ends as pieces of 4, 4, 4 and 3
        	// tiles.
        	TiledTextureRegion ttr1 = createTiledTextureRegionFromAsset(pTextureManager,
        			context, onePictWidth, onePictHeight, first);
        	
        	// The second half is built and loaded after the first, and its tiles follow the first
        	// half's in the merged result.
        	TiledTextureRegion ttr2 = createTiledTextureRegionFromAsset(pTextureManager,
        			context, onePictWidth, onePictHeight, second);
        	
        	// Joining ttr1 then ttr2 puts tile k of the second half at index sizeFirst + k, which
        	// restores the position each path had in pPaths.
        	return getOneTiledTextureRegionFromMany(ttr1, ttr2);
        }
        
        // Atlas width is the path count times the slot width and height is one slot; e.g. six 86
        // pixel frames give a 516 by 242 atlas. BILINEAR sets bilinear filtering for the sprites
        // drawn from it.
        mBitmapTextureAtlas = new BitmapTextureAtlas(pTextureManager,
                pPaths.length * onePictWidth, onePictHeight,
                TextureOptions.BILINEAR);

        // One region per path, in path order; this array becomes the tile list of the strip.
        ITextureRegion[] iTextureRegions = new ITextureRegion[pPaths.length];
        // Each file goes into the atlas at x = i * onePictWidth, y = 0. The factory sizes the
        // region from the file itself, so an image narrower than the slot leaves blank space after
        // it instead of being stretched.
        for (int i = 0; i < pPaths.length; i++) {
            iTextureRegions[i] = BitmapTextureAtlasTextureRegionFactory
                    .createFromAsset(mBitmapTextureAtlas, context, pPaths[i],
                            i * onePictWidth, 0);
        }

        // The strip's regions become tiles in path order, all sharing this one atlas.
        tiledTextureRegion = new TiledTextureRegion(mBitmapTextureAtlas,
                iTextureRegions);

        // Registers the atlas with the TextureManager so it is sent to the GPU; every leaf of a
        // split loads its own atlas here.
        mBitmapTextureAtlas.load();

        // The caller gets a region whose tile index equals the path index.
        return tiledTextureRegion;
    }
	/**
	 * Flattens several tiled regions into one, with every tile of the first argument before every
	 * tile of the second, and so on. It walks tiles through getTileCount and getTextureRegion, so
	 * arguments that are themselves merged regions flatten correctly. It needs at least one tile
	 * in total, because arr[0] supplies the texture.
	 */
	public static TiledTextureRegion getOneTiledTextureRegionFromMany(TiledTextureRegion... pArray)
	{
		// The first pass only counts tiles so the array can be sized exactly; for the wall halves
		// that is 8 + 7 = 15.
		int counter = 0;
		
		// A merged argument reports its flattened tile count here, so nested splits add up to the
		// full path count.
		for(int i = 0; i < pArray.length; i++){
			for(int j = 0; j < pArray[i].getTileCount(); j++)
				counter++;
		}
		
		// With a total of zero the array is empty and the arr[0] read below throws
		// ArrayIndexOutOfBoundsException.
		ITextureRegion[] arr = new ITextureRegion[counter];
		// Reset so the second pass reuses counter as the write position in arr.
		counter = 0;
		
		// Same nesting as the counting pass, so the write position ends exactly at arr.length.
		for(int i = 0; i < pArray.length; i++){
			for(int j = 0; j < pArray[i].getTileCount(); j++){
				// Copies references to the existing tile regions; no image is loaded again, and
				// each tile keeps the atlas it was drawn into.
				arr[counter] = pArray[i].getTextureRegion(j);
				counter++;
			}
		}
		
		// The combined region reports the first tile's atlas as its texture. The false argument
		// tells the constructor not to require every tile to share that texture, which split
		// strips cannot meet, since each half has its own atlas.
		return new TiledTextureRegion(arr[0].getTexture(), false, arr);
	}

}
