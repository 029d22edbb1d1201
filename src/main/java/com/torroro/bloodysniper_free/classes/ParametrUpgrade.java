/*
 * Holds per-weapon upgrade state for seven slots (colt, rifle, minigun, peegun, firegun, bomb, and
 * a final fence slot that also catches any other key) in three parallel arrays indexed 0..6:
 * level, ammunition and bought flag. The constructor fills those arrays from SaveGame when
 * SaveGame.STATUS_SAVE is set. Otherwise it fills them from defaults and also writes those
 * defaults back. getParametr(key) copies one slot's level, stock, stats, costs and next-level
 * gains into instance fields that the plain getters then return, so it must run before those reads
 * and again after any change. The array setters act instead on the slot chosen earlier by
 * setParametr, which is a separate key from the one getParametr takes.
 */
package com.torroro.bloodysniper_free.classes;

import android.util.Log;

public class ParametrUpgrade {

    /**
     * Source of the saved arrays in the constructor and target of setDefaulParametrUpgrade's
     * writes; no other method here uses it.
     */
    private SaveGame mSaveGame;
    /**
     * Null key; it matches no named branch, so getParametr and every setter treat it as slot 6,
     * the fence slot.
     */
    public static final String PARAMETR_OTHER = null;
    /**
     * Keys are compared with ==, so a match needs these exact String constants; an equal string
     * built at runtime, e.g. by concatenation, lands in the fallback slot 6.
     */
    public static final String PARAMETR_COLT = "colt";
    public static final String PARAMETR_RIFLE = "rifle";
    public static final String PARAMETR_MINIGUN = "minigun";
    public static final String PARAMETR_PEEGUN = "peegun";
    public static final String PARAMETR_FIREGUN = "firegun";
    public static final String PARAMETR_BOMB = "bomb";
    public static final String PARAMETR_FENCE = "fence";
    /**
     * Set only by setParametr; getParametr never changes it, so reads and writes can target
     * different slots.
     */
    protected String mParametr = PARAMETR_OTHER;                                    // оружие, к которому применяются сеттеры

    /**
     * Cached copy of the levelList entry for the slot last read by getParametr; setLevel does not
     * update it.
     */
    private Level level;                                                        // Уровень оружия
    /**
     * Stock per slot in the order colt..fence; setAmmunition also forces -1 into slots 0 and 6.
     */
    private int [] ammunitionList = new int[] {-1, 0, 0, 0, 0, 0, -1};
    private int ammunition;                                                      // Боезапас
    /**
     * The stat fields are written only for slots that use them; reading the colt, e.g., leaves
     * heating, range, HP and regenerateHP as an earlier getParametr call for another slot left
     * them.
     */
    private int damage;                                                         // урон оружия
    private int shot;                                                           // скорость стрельбы
    private int reloading;                                                      // время перезарядки
    private int ammo;                                                           // Емкость магазина
    private int heating;                                                        // Скорость перегрева
    private int range;                                                          // радиус взрыва
    private int HP;                                                             // Здоровье стены
    private int regenerateHP;                                                   // Скорость восстановления


    /**
     * Taken from COST_UPGRADE_WEAPON at the row for the current level.
     */
    private int costUpgradeWeapon;                                              // Стоимость прокачки оружия
    /**
     * This value and countAmmunition come from the slot's fixed row of
     * COST_COUNT_AMMUNITION_WEAPON and do not depend on level.
     */
    private int costCountAmmunition;                                            // Cтоимость боезапаса
    private int countAmmunition;                                                // Кол-во
    private boolean[] isWeapon = new boolean[] {true, false, false, false, false, false, false};  // Куплено ли оружие
    /**
     * Cached isWeapon entry for the slot last read by getParametr.
     */
    private boolean visibleWeapon;

    /**
     * Each gain is the next row's stat minus the current one, or 0 at Level.Max; like the stats,
     * each is reset only for slots that use it.
     */
    private int improvementsDamage;                                             // Улучшения урона оружия
    private int improvementsShot;                                               // Улучшения скорости стрельбы
    private int improvementsReloading;                                          // Улучшения времени перезарядки
    private int improvementsAmmo;                                               // Улучшения Емкость магазина
    private int improvementsHeating;                                            // Улучшения Скорость перегрева
    private int improvementsRange;                                              // Улучшения Радиуса взрыва
    private int improvementsHP;                                                 // Улучшения Здоровья
    private int improvementsRegenerateHP;                                       // Улучшения Восстановления

    /**
     * Null..Five map to table rows 0..5 through toInteger; Max also maps to row 5, so it shows
     * Five's stats with zero gains.
     */
    public static enum Level {
        Null,
        One,
        Two,
        Three,
        Four,
        Five,
        Max;
    }


    /**
     * Default levels: only the colt starts at One; setDefaulParametrUpgrade restores this same
     * pattern.
     */
    private Level[] levelList = {Level.One, Level.Null, Level.Null, Level.Null, Level.Null, Level.Null, Level.Null};

    /**
     * Instance initializers, including the three tables declared further down, run before this
     * body, so the tables are ready when it runs. With a save present, the three state arrays are
     * replaced by what SaveGame returns; otherwise the existing arrays are reset in place and
     * written out.
     */
    public ParametrUpgrade(SaveGame saveGame) {

        mSaveGame = saveGame;

        // STATUS_SAVE is read statically from SaveGame, not from the passed instance.
        if (SaveGame.STATUS_SAVE) {
            isWeapon = mSaveGame.getVisibleWeapon();
            levelList = mSaveGame.getLevelWeapon();
            ammunitionList = mSaveGame.getAmmunition();

        }else {

            setDefaulParametrUpgrade();
        }
    }

    /**
     * Reads the slot for the key into the cached fields and returns this for chaining, e.g.
     * getParametr(PARAMETR_RIFLE).getDamage(). DESCRIPTION_WEAPON rows hold damage, shot,
     * reloading, ammo for colt, rifle and peegun; damage, shot, heating for minigun and firegun;
     * damage, range for bomb; HP, regenerate for fence. Each branch repeats the same steps with
     * its own slot index and column set.
     */
    public ParametrUpgrade getParametr(String parametr) {

        if (parametr == PARAMETR_COLT) {

            this.level = levelList[0];
            ammunition = ammunitionList[0];

            // Colt at Level.Two: intLevel 2 gives damage 21, shot 950, reloading 2000, ammo 6 and
            // upgrade cost 160; gains come from row 3: damage +4, shot -50, reloading -200, ammo
            // 0.
            int intLevel = toInteger(this.level);

            damage = DESCRIPTION_WEAPON[intLevel][0][0];
            shot = DESCRIPTION_WEAPON[intLevel][0][1];
            reloading = DESCRIPTION_WEAPON[intLevel][0][2];
            ammo = DESCRIPTION_WEAPON[intLevel][0][3];

            visibleWeapon = isWeapon[0];
            costUpgradeWeapon = COST_UPGRADE_WEAPON[intLevel][0];
            // The colt row of the ammunition table is {0, 0}, so both the count and the cost are
            // 0.
            costCountAmmunition = COST_COUNT_AMMUNITION_WEAPON[0][1];
            countAmmunition = COST_COUNT_AMMUNITION_WEAPON[0][0];

            // Max takes the zero branch directly; Five reads row 6, which repeats row 5, so its
            // gains are zero as well.
            if (this.level != Level.Max) {
                improvementsDamage = DESCRIPTION_WEAPON[intLevel + 1][0][0]
                        - DESCRIPTION_WEAPON[intLevel][0][0];
                improvementsShot = DESCRIPTION_WEAPON[intLevel + 1][0][1]
                        - DESCRIPTION_WEAPON[intLevel][0][1];
                improvementsReloading = DESCRIPTION_WEAPON[intLevel + 1][0][2]
                        - DESCRIPTION_WEAPON[intLevel][0][2];
                improvementsAmmo = DESCRIPTION_WEAPON[intLevel + 1][0][3]
                        - DESCRIPTION_WEAPON[intLevel][0][3];
            } else {

                improvementsDamage = 0;
                improvementsShot = 0;
                improvementsReloading = 0;
                improvementsAmmo = 0;
            }
        }

        else if(parametr == PARAMETR_RIFLE) {

            this.level = levelList[1];
            ammunition = ammunitionList[1];

            // At Level.Null intLevel is 0, and row 0 equals row 1, so an unbought rifle shows
            // Level One stats and zero gains, and its upgrade cost is COST_UPGRADE_WEAPON[0][1] =
            // 60.
            int intLevel = toInteger(this.level);

            damage = DESCRIPTION_WEAPON[intLevel][1][0];
            shot = DESCRIPTION_WEAPON[intLevel][1][1];
            reloading = DESCRIPTION_WEAPON[intLevel][1][2];
            ammo = DESCRIPTION_WEAPON[intLevel][1][3];

            visibleWeapon = isWeapon[1];
            costUpgradeWeapon = COST_UPGRADE_WEAPON[intLevel][1];
            costCountAmmunition = COST_COUNT_AMMUNITION_WEAPON[1][1];
            countAmmunition = COST_COUNT_AMMUNITION_WEAPON[1][0];

            if(this.level != Level.Max) {
                improvementsDamage = DESCRIPTION_WEAPON[intLevel + 1][1][0]
                        - DESCRIPTION_WEAPON[intLevel][1][0];
                improvementsShot = DESCRIPTION_WEAPON[intLevel + 1][1][1]
                        - DESCRIPTION_WEAPON[intLevel][1][1];
                improvementsReloading = DESCRIPTION_WEAPON[intLevel + 1][1][2]
                        - DESCRIPTION_WEAPON[intLevel][1][2];
                improvementsAmmo = DESCRIPTION_WEAPON[intLevel + 1][1][3]
                        - DESCRIPTION_WEAPON[intLevel][1][3];
            }else {
                improvementsDamage = 0;
                improvementsShot = 0;
                improvementsReloading = 0;
                improvementsAmmo = 0;
            }
        }

        else if(parametr == PARAMETR_MINIGUN) {

            this.level = levelList[2];
            ammunition = ammunitionList[2];

            // Minigun at Level.Four: damage 26, shot 70, heating 17; row 5 gives gains +2, -20,
            // -2; cost [4][2] = 900. Column 2 here is heating, not reloading.
            int intLevel = toInteger(this.level);

            damage = DESCRIPTION_WEAPON[intLevel][2][0];
            shot = DESCRIPTION_WEAPON[intLevel][2][1];
            heating = DESCRIPTION_WEAPON[intLevel][2][2];

            visibleWeapon = isWeapon[2];
            costUpgradeWeapon = COST_UPGRADE_WEAPON[intLevel][2];
            costCountAmmunition = COST_COUNT_AMMUNITION_WEAPON[2][1];
            countAmmunition = COST_COUNT_AMMUNITION_WEAPON[2][0];

            if (this.level != Level.Max) {
                improvementsDamage = DESCRIPTION_WEAPON[intLevel + 1][2][0]
                        - DESCRIPTION_WEAPON[intLevel][2][0];
                improvementsShot = DESCRIPTION_WEAPON[intLevel + 1][2][1]
                        - DESCRIPTION_WEAPON[intLevel][2][1];
                improvementsHeating = DESCRIPTION_WEAPON[intLevel + 1][2][2]
                        - DESCRIPTION_WEAPON[intLevel][2][2];
            }else {
                improvementsDamage = 0;
                improvementsShot = 0;
                improvementsHeating = 0;
            }
        }

        else if(parametr == PARAMETR_PEEGUN) {

            this.level = levelList[3];
            ammunition = ammunitionList[3];

            // Peegun at Level.Two: damage 25, shot 450, reloading 5000, ammo 15; row 3 gives +5,
            // 0, -200, +5; cost [2][3] = 290.
            int intLevel = toInteger(this.level);

            damage = DESCRIPTION_WEAPON[intLevel][3][0];
            shot = DESCRIPTION_WEAPON[intLevel][3][1];
            reloading = DESCRIPTION_WEAPON[intLevel][3][2];
            ammo = DESCRIPTION_WEAPON[intLevel][3][3];

            visibleWeapon = isWeapon[3];
            costUpgradeWeapon = COST_UPGRADE_WEAPON[intLevel][3];
            costCountAmmunition = COST_COUNT_AMMUNITION_WEAPON[3][1];
            countAmmunition = COST_COUNT_AMMUNITION_WEAPON[3][0];

            if (this.level != Level.Max) {
                improvementsDamage = DESCRIPTION_WEAPON[intLevel + 1][3][0]
                        - DESCRIPTION_WEAPON[intLevel][3][0];
                improvementsShot = DESCRIPTION_WEAPON[intLevel + 1][3][1]
                        - DESCRIPTION_WEAPON[intLevel][3][1];
                improvementsReloading = DESCRIPTION_WEAPON[intLevel + 1][3][2]
                        - DESCRIPTION_WEAPON[intLevel][3][2];
                improvementsAmmo = DESCRIPTION_WEAPON[intLevel + 1][3][3]
                        - DESCRIPTION_WEAPON[intLevel][3][3];
            }else {

                improvementsDamage = 0;
                improvementsShot = 0;
                improvementsReloading = 0;
                improvementsAmmo = 0;
            }
        }

        else if(parametr == PARAMETR_FIREGUN) {

            this.level = levelList[4];
            ammunition = ammunitionList[4];

            // Firegun at Level.One: damage 10, shot 200, heating 15; row 2 gives +2, -10, -1; cost
            // [1][4] = 100. The order of the reads here does not matter because each writes a
            // different field.
            int intLevel = toInteger(this.level);

            shot = DESCRIPTION_WEAPON[intLevel][4][1];
            damage = DESCRIPTION_WEAPON[intLevel][4][0];
            heating = DESCRIPTION_WEAPON[intLevel][4][2];

            visibleWeapon = isWeapon[4];
            costUpgradeWeapon = COST_UPGRADE_WEAPON[intLevel][4];
            costCountAmmunition = COST_COUNT_AMMUNITION_WEAPON[4][1];
            countAmmunition = COST_COUNT_AMMUNITION_WEAPON[4][0];

            if(this.level != Level.Max) {
                improvementsDamage = DESCRIPTION_WEAPON[intLevel + 1][4][0]
                        - DESCRIPTION_WEAPON[intLevel][4][0];
                improvementsShot = DESCRIPTION_WEAPON[intLevel + 1][4][1]
                        - DESCRIPTION_WEAPON[intLevel][4][1];
                improvementsHeating = DESCRIPTION_WEAPON[intLevel + 1][4][2]
                        - DESCRIPTION_WEAPON[intLevel][4][2];
            }else {

                improvementsHeating = 0;
                improvementsShot = 0;
                improvementsDamage = 0;
            }
        }

        else if(parametr == PARAMETR_BOMB) {

            this.level = levelList[5];
            ammunition = ammunitionList[5];

            // Bomb rows have two columns, damage then range; Level.Three gives 280 and 240, gains
            // +60 and +80 from row 4 (340, 320), and cost [3][5] = 530.
            int intLevel = toInteger(this.level);

            damage = DESCRIPTION_WEAPON[intLevel][5][0];
            range = DESCRIPTION_WEAPON[intLevel][5][1];

            visibleWeapon = isWeapon[5];
            costUpgradeWeapon = COST_UPGRADE_WEAPON[intLevel][5];
            costCountAmmunition = COST_COUNT_AMMUNITION_WEAPON[5][1];
            // The bomb's fixed row is {1, 120}: a count of 1 for a cost of 120.
            countAmmunition = COST_COUNT_AMMUNITION_WEAPON[5][0];

            if(this.level != Level.Max) {
                improvementsDamage = DESCRIPTION_WEAPON[intLevel + 1][5][0]
                        - DESCRIPTION_WEAPON[intLevel][5][0];
                improvementsRange = DESCRIPTION_WEAPON[intLevel + 1][5][1]
                        - DESCRIPTION_WEAPON[intLevel][5][1];
            }else {

                improvementsDamage = 0;
                improvementsRange = 0;
            }
        }

        else {

            // Fallback for the fence key and any other value, null included. Fence at Level.Two
            // gives HP 2800, regenerate 5, gains +2000 and +5, and cost 800; at Three, row 4 is
            // identical, so the gains are 0 and the cost [3][6] is 0.
            this.level = levelList[6];
            ammunition = ammunitionList[6];

            int intLevel = toInteger(this.level);

            HP = DESCRIPTION_WEAPON[intLevel][6][0];
            regenerateHP = DESCRIPTION_WEAPON[intLevel][6][1];

            visibleWeapon = isWeapon[6];
            costUpgradeWeapon = COST_UPGRADE_WEAPON[intLevel][6];
            costCountAmmunition = COST_COUNT_AMMUNITION_WEAPON[6][1];
            countAmmunition = COST_COUNT_AMMUNITION_WEAPON[6][0];

            if(this.level != Level.Max) {
                improvementsHP = DESCRIPTION_WEAPON[intLevel + 1][6][0]
                        - DESCRIPTION_WEAPON[intLevel][6][0];
                improvementsRegenerateHP = DESCRIPTION_WEAPON[intLevel + 1][6][1]
                        - DESCRIPTION_WEAPON[intLevel][6][1];
            }else {

                improvementsHP = 0;
                improvementsRegenerateHP = 0;
            }
        }

        // Always the same instance, so values from an earlier call are overwritten, not kept.
        return this;
    }

    /**
     * Chooses the slot for setLevel, setAmmunition and setVisibleWeapon; it reads nothing, so
     * getParametr is still needed to refresh the getters.
     */
    public ParametrUpgrade setParametr(String parametr) {

        mParametr = parametr;
        return this;
    }


    /**
     * Level cached by the last getParametr, or null if getParametr has not been called yet.
     */
    public Level getLevel() {

        return level;
    }

    /**
     * Writes levelList for the slot picked by setParametr; nothing goes to SaveGame here, and the
     * cached level, stats and costs change only on the next getParametr.
     */
    public void setLevel(Level level){

        if (mParametr == PARAMETR_COLT) {

            levelList[0] = level;
        }

        else if(mParametr == PARAMETR_RIFLE) {

            levelList[1] = level;
        }

        else if(mParametr == PARAMETR_MINIGUN) {

            levelList[2] = level;
        }

        else if(mParametr == PARAMETR_PEEGUN) {

            levelList[3] = level;
        }

        else if(mParametr == PARAMETR_FIREGUN) {

            levelList[4] = level;
        }

        else if(mParametr == PARAMETR_BOMB) {

            levelList[5] = level;
        }

        else{

            levelList[6] = level;
        }
    }

    public int getAmmunition() {

        return ammunition;
    }

    /**
     * The colt and fallback branches store -1 and ignore the argument; the other five store it as
     * given, with no range check.
     */
    public void setAmmunition(int ammunition) {

        if (mParametr == PARAMETR_COLT) {

            ammunitionList[0] = -1;
        }

        else if(mParametr == PARAMETR_RIFLE) {

            ammunitionList[1] = ammunition;
        }

        else if(mParametr == PARAMETR_MINIGUN) {

            ammunitionList[2] = ammunition;
        }

        else if(mParametr == PARAMETR_PEEGUN) {

            ammunitionList[3] = ammunition;
        }

        else if(mParametr == PARAMETR_FIREGUN) {

            ammunitionList[4] = ammunition;
        }

        else if(mParametr == PARAMETR_BOMB) {

            ammunitionList[5] = ammunition;
        }

        else{

            ammunitionList[6] = -1;
        }
    }

    /**
     * These getters return values cached by the last getParametr; they read no tables.
     */
    public int getDamage() {

        return damage;
    }

    public int getShot() {

        return shot;
    }

    public int getReloading() {
        return reloading;
    }

    public int getAmmo() {
        return ammo;
    }

    public int getHeating() {
        return heating;
    }

    public int getRange() {
        return range;
    }

    public int getHP() {
        return HP;
    }

    public int getRegenerateHP() {
        return regenerateHP;
    }


    /**
     * Maps a level to its table row: Null gives 0 through the initial result, One..Five give 1..5,
     * and Max gives 5. A null argument makes the switch throw NullPointerException.
     */
    public static int toInteger(Level level) {
        int result = 0;
        switch (level) {
            case One:
                result = 1;
                break;
            case Two:
                result = 2;
                break;
            case  Three:
                result = 3;
                break;
            case Four:
                result = 4;
                break;
            case Five:
                result = 5;
                break;
            // Max reads Five's row for stats and cost.
            case Max:
                result = 5;
                break;
        }
        return result;
    }

    /**
     * Inverse for 0..6, except that 6 gives Max while toInteger(Max) gives 5, so
     * toLevel(toInteger(Max)) is Five; values outside 0..6 give Null.
     */
    public static Level toLevel(int value) {
        Level level = Level.Null;
        switch (value) {
            case 0:
                level = Level.Null;
                break;
            case 1:
                level = Level.One;
                break;
            case 2:
                level = Level.Two;
                break;
            case  3:
                level = Level.Three;
                break;
            case 4:
                level = Level.Four;
                break;
            case 5:
                level = Level.Five;
                break;
            case 6:
                level = Level.Max;
                break;
        }
        return level;
    }


    public boolean getVisibleWeapon(){

        return visibleWeapon;
    }

    /**
     * Writes isWeapon for the slot picked by setParametr; getVisibleWeapon changes only after the
     * next getParametr.
     */
    public void setVisibleWeapon(boolean visibleWeapon) {

        if (mParametr == PARAMETR_COLT) {

            isWeapon[0] = visibleWeapon;
        }

        else if(mParametr == PARAMETR_RIFLE) {

            isWeapon[1] = visibleWeapon;
        }

        else if(mParametr == PARAMETR_MINIGUN) {

            isWeapon[2] = visibleWeapon;
        }

        else if(mParametr == PARAMETR_PEEGUN) {

            isWeapon[3] = visibleWeapon;
        }

        else if(mParametr == PARAMETR_FIREGUN) {

            isWeapon[4] = visibleWeapon;
        }

        else if(mParametr == PARAMETR_BOMB) {

            isWeapon[5] = visibleWeapon;
        }

        else{

            isWeapon[6] = visibleWeapon;
        }
    }

    public int getCostUpgradeWeapon() {
        return this.costUpgradeWeapon;
    }

    public int getCostCountAmmunition() {
        return costCountAmmunition;
    }

    public int getCountAmmunition() {
        return countAmmunition;
    }

    public int getImprovementsShot() {
        return this.improvementsShot;
    }

    public int getImprovementsReloading() {
        return this.improvementsReloading;
    }

    public int getImprovementsAmmo() {
        return this.improvementsAmmo;
    }

    public int getImprovementsHeating() {
        return this.improvementsHeating;
    }

    public int getImprovementsRange() {
        return this.improvementsRange;
    }

    public int getImprovementsHP() {
        return this.improvementsHP;
    }

    public int getImprovementsRegenerateHP() {
        return this.improvementsRegenerateHP;
    }

    public int getImprovementsDamage() {
        return this.improvementsDamage;
    }

    /**
     * Returns the array itself, so a caller's changes to it alter this object's state.
     */
    public boolean[] getIsWeapon() {
        return isWeapon;
    }

    /**
     * Replaces the array reference; getParametr later reads indices 0..6 of it, so it needs at
     * least seven entries.
     */
    public void setIsWeapon(boolean[] isWeapon) {
        this.isWeapon = isWeapon;
    }

    /**
     * Rows are slot indices 0..6, and the columns are {count, cost}.
     */
    public int[][] getCOST_COUNT_AMMUNITION_WEAPON() {
        return COST_COUNT_AMMUNITION_WEAPON;
    }

    // Индекс строки - результат toInteger(level); строка 6 нужна только для улучшений после Level.Five
    private final int [][][] DESCRIPTION_WEAPON = {
            {                                               // Level Null
                    {17,   1000, 2000, 5},       // Colt
                    {40,   2000, 4000, 2},      // Rifle
                    {20,   100,  20},            // Minigun
                    {20,   500,  5000, 10},      // Pee Gun
                    {10,   200,  15},            // Fire Gun
                    {160,  120},                 // Bomb
                    {800, 0}},                   // Fence

            {                                               // Level One
                    {17,   1000, 2000, 5},       // Colt
                    {40,   2000, 4000, 2},      // Rifle
                    {20,   100,  20},            // Minigun
                    {20,   500,  5000, 10},      // Pee Gun
                    {10,   200,  15},            // Fire Gun
                    {160,  120},                 // Bomb
                    {800, 0}},                   // Fence

            {                                               // Level Two
                    {21,  950, 2000, 6},       // Colt
                    {44, 1900, 3500, 2},      // Rifle
                    {22,  90,  19},            // Minigun
                    {25,  450, 5000, 15},      // Pee Gun
                    {12,  190, 14},            // Fire Gun
                    {220, 160},                 // Bomb
                    {2800, 5}},                   // Fence

            {                                               // Level Three
                    {25, 900, 1800, 6},       // Colt
                    {52, 1800, 3000, 2},      // Rifle
                    {24, 80,  18},            // Minigun
                    {30, 450, 4800, 20},      // Pee Gun
                    {16, 180, 13},            // Fire Gun
                    {280, 240},                 // Bomb
                    {4800, 10}},                  // Fence

            {                                               // Level Four
                    {29, 900, 1500, 7},       // Colt
                    {68, 1700, 3000, 3},      // Rifle
                    {26, 70,  17},            // Minigun
                    {35, 400, 4500, 20},      // Pee Gun
                    {22, 170, 12},            // Fire Gun
                    {340, 320},               // Bomb
                    {4800, 10}},              // Fence

            {                                               // Level Five, Max
                    {37, 850, 1500, 8},       // Colt
                    {88, 1500, 2500, 3},      // Rifle
                    {28, 50,  15},            // Minigun
                    {40, 400, 4000, 25},      // Pee Gun
                    {30, 150, 11},            // Fire Gun
                    {400, 400},               // Bomb
                    {4800, 10}},              // Fence

            {                                               // after Level Five
                    {37, 850, 1500, 8},       // Colt
                    {88, 1500, 2500, 3},      // Rifle
                    {28, 50,  15},            // Minigun
                    {40, 400, 4000, 25},      // Pee Gun
                    {30, 150, 11},            // Fire Gun
                    {400, 400},               // Bomb
                    {4800, 10}}};             // Fence

    /**
     * Rows follow toInteger(level) and columns the seven slots; the zero rows 5 and 6 make the
     * upgrade cost 0 at Five and Max. A minigun at Level.One, e.g., costs [1][2] = 140.
     */
    private final int [][] COST_UPGRADE_WEAPON  =  {

            {0, 60,  80,  100, 100, 120, 140},   // Level Null
            {60,   90,  140,  140,  100,  140, 400},   // Level One

            {160, 180,   360, 290,  210,  260, 800},   // Level Two
            {340, 400,   460, 540,  450,  530, 0  },   // Level Three
            {800, 800,   900, 1000, 750,  1100,0  },   // Level Four
            {0,     0,   0,   0,    0,    0,   0},     // Level Five, Max
            {0,     0,   0,   0,    0,    0,   0}           // after Level Five
    };


    /**
     * One row per slot, independent of level; getParametr reads [slot][0] as countAmmunition and
     * [slot][1] as costCountAmmunition, e.g. 20 minigun rounds for 80.
     */
    private final int [][] COST_COUNT_AMMUNITION_WEAPON = {

    // Боезапас      Стоимость                // Weapon

            {0,     0},                     // 1 - Colt
            {10,    30},                    // 2 - Rifle
            {20,    80},                    // 3 - Minigun
            {20,    60},                    // 4 - Peegun
            {10,    50},                    // 5 - Firegun
            {1,    120},                    // 6 - Bomb
            {0,    0}                       // 7 - Fence

    };





    /**
     * Setters for stats and gains only overwrite cached fields; the next getParametr replaces them
     * from the tables.
     */
    public void setDamage(int damage) {
        this.damage = damage;
    }

    public void setShot(int shot) {
        this.shot = shot;
    }

    public void setReloading(int reloading) {
        this.reloading = reloading;
    }

    public void setAmmo(int ammo) {
        this.ammo = ammo;
    }

    public void setHeating(int heating) {
        this.heating = heating;
    }

    public void setRange(int range) {
        this.range = range;
    }

    /**
     * Also writes the new value to the Android log at info level under the tag "HP wall".
     */
    public void setHP(int HP) {
        this.HP = HP;
        Log.i("HP wall", String.valueOf(this.HP));
    }

    public void setRegenerateHP(int regenerateHP) {
        this.regenerateHP = regenerateHP;
    }

    public void setImprovementsDamage(int improvementsDamage) {
        this.improvementsDamage = improvementsDamage;
    }

    public void setImprovementsShot(int improvementsShot) {
        this.improvementsShot = improvementsShot;
    }

    public void setImprovementsReloading(int improvementsReloading) {
        this.improvementsReloading = improvementsReloading;
    }

    public void setImprovementsAmmo(int improvementsAmmo) {
        this.improvementsAmmo = improvementsAmmo;
    }

    public void setImprovementsHeating(int improvementsHeating) {
        this.improvementsHeating = improvementsHeating;
    }

    public void setImprovementsRange(int improvementsRange) {
        this.improvementsRange = improvementsRange;
    }

    public void setImprovementsHP(int improvementsHP) {
        this.improvementsHP = improvementsHP;
    }

    public void setImprovementsRegenerateHP(int improvementsRegenerateHP) {
        this.improvementsRegenerateHP = improvementsRegenerateHP;
    }

    /**
     * Resets the arrays in place rather than allocating new ones, so if saved arrays were loaded,
     * those same objects change; then hands all three to SaveGame. The constructor calls it when
     * no save exists.
     */
    public void setDefaulParametrUpgrade() {

        levelList[0] = Level.One;
        levelList[1] = Level.Null;
        levelList[2] = Level.Null;
        levelList[3] = Level.Null;
        levelList[4] = Level.Null;
        levelList[5] = Level.Null;
        levelList[6] = Level.Null;

        ammunitionList[0] = -1;
        ammunitionList[1] = 0;
        ammunitionList[2] = 0;
        ammunitionList[3] = 0;
        ammunitionList[4] = 0;
        ammunitionList[5] = 0;
        ammunitionList[6] = -1;

        isWeapon[0] = true;
        isWeapon[1] = false;
        isWeapon[2] = false;
        isWeapon[3] = false;
        isWeapon[4] = false;
        isWeapon[5] = false;
        isWeapon[6] = false;


        // The only place in this class that writes to SaveGame; the set methods above change
        // memory only.
        mSaveGame.putLevelWeapon(levelList);
        mSaveGame.putAmmunition(ammunitionList);
        mSaveGame.putVisibleWeapon(isWeapon);
    }

}
