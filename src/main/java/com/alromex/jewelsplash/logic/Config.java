/*
 * Holds static tuning values and two preference stores: the level-select layout, level and page
 * counts, board size and position, timing and scoring constants. Both stores are opened through
 * Gdx.app during class initialisation, so the class must not be loaded before the libGDX
 * application exists.
 */
package com.alromex.jewelsplash.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public final class Config {
    public static int splashDuration = 3000;
    public static int levelColumns = 3;
    public static int levelRows = 6;
    public static int levelIconSize = 100;
    public static int sideMargin = 60;
    public static int topMargin = 50;
    /**
     * 180 levels at 18 per page make 10 pages, and 18 equals 3 columns × 6 rows, so each page is
     * filled exactly.
     */
    public static int levelCount = 180;
    public static int levelsPerPage = 18;
    public static int boardY = 120;
    public static int boardRows = 7;
    public static int boardColumns = 7;
    public static float dropDuration = 0.2f;
    public static int chainPenalty = 5;
    public static int bonusMatch = 5;
    public static int jewelScore = 10;
    public static float lineWidth = 12f;
    /**
     * LevelSelect reads the keys isPass_N and star_N from this store, where N is the 1-based level
     * number.
     */
    public static Preferences progressPrefs = Gdx.app.getPreferences("customspassPreferences");
    public static Preferences settingsPrefs = Gdx.app.getPreferences("setting");
}
