/*
 * Shows the level-select page that holds the player's last unlocked level, with a row of jewel
 * markers, one per page. On the first run, show seeds progressPrefs with unlock, star and score
 * entries for each level. It then scans the isPass_ keys to find the last unlocked level and turns
 * that level into a page number. It builds a LevelSelect for that page over a background, adds the
 * marker bar, and routes input first to LevelInputProcessor and then to the stage.
 */
package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.alromex.jewelsplash.AssetLoader;
import com.alromex.jewelsplash.GameApp;
import com.alromex.jewelsplash.logic.BoardLogic;
import com.alromex.jewelsplash.logic.Config;
import com.alromex.jewelsplash.board.LevelSelect;

public final class LevelSelectScreen implements Screen {

	Stage stage;
    /**
     * The page of the last unlocked level, counted from 1. It is the last page when every level
     * is unlocked.
     */
    int currentPage = 0;
    boolean loaded = false;
    int lastTouchX = 0;
    GameApp game;
    TextureAtlas atlas;
    /**
     * The level grid for currentPage, built anew on each show.
     */
    LevelSelect levelPage;
    private AssetLoader assets;
    /**
     * Holds an off marker and an on marker for each page. Only the on marker for currentPage is
     * visible, and each on marker is named with its 1-based page number.
     */
    Group jewelBar;

    public LevelSelectScreen(GameApp game) {
        this.game = game;
	}

	@Override
    public final void dispose() {
        stage.dispose();
    }

	@Override
    public final void hide() {
    }

	@Override
    public final void pause() {
    }

	@Override
    public final void render(float delta) {
        stage.act();
        stage.draw();
    }

	@Override
    public final void resize(int width, int height) {
    }

	@Override
    public final void resume() {
    }

	@Override
    public final void show() {
        stage = new Stage(480, 800, false);

        assets = AssetLoader.getInstance();
        atlas = assets.getGameAtlas();
        
        // isNewCustomspass defaults to true, so this seeding runs only while the flag is unset. It
        // unlocks level 1, locks the rest, and sets every star and score to 0. The flag is cleared
        // before the loop, and all the writes are flushed together afterwards.
        if (Config.progressPrefs.getBoolean("isNewCustomspass", true)) {
            Config.progressPrefs.putBoolean("isNewCustomspass", false);
            for (int i = 1; i <= Config.levelCount; i++) {
                Config.progressPrefs.putInteger(Integer.toString(i), i);
                if (i == 1) {
                    Config.progressPrefs.putBoolean("isPass_" + Integer.toString(i), true);
                } else {
                    Config.progressPrefs.putBoolean("isPass_" + Integer.toString(i), false);
                }

                Config.progressPrefs.putInteger("star_" + Integer.toString(i), 0);
                Config.progressPrefs.putInteger("score_" + Integer.toString(i), 0);
            }

            Config.progressPrefs.flush();
        }

        // Last unlocked level, or the last level when every level is unlocked
        int i = 1;

        // Walks isPass_1, isPass_2 and so on while each is true, and at the first locked level
        // steps i back by one. For example, with levels 1 to 3 unlocked, i stops at 4 and becomes
        // 3. If every level is unlocked, the loop ends with i at levelCount + 1. If level 1 is
        // locked, i ends at 0 and currentPage becomes 0.
        while (i <= Config.levelCount) {
            if (Config.progressPrefs.getBoolean("isPass_" + Integer.toString(i))) {
                i++;
            } else {
                i -= 1;
                break;
            }
        }
        // Brings that overshoot back to the last level.
        if (i > Config.levelCount) {
            i = Config.levelCount;
        }
        // Ceiling division gives the page holding that level. With 20 per page, level 20 is on
        // page 1, level 21 on page 2.
        if (i % Config.levelsPerPage == 0) {
            currentPage = i / Config.levelsPerPage;
        } else {
            currentPage = i / Config.levelsPerPage + 1;
        }

        Image bg = new Image(atlas.findRegion("customspassBg"));
        stage.addActor(bg);

        levelPage = new LevelSelect(game, currentPage, atlas);
        stage.addActor(levelPage);

        jewelBar = new Group();
        // Adds one marker pair for each page in BoardLogic.pageCount, spaced 35 pixels apart and
        // placed 25 pixels below the bar's origin.
        for (i = 0; i < BoardLogic.pageCount(); i++) {
            Image jewelOff = new Image(atlas.findRegion("jewelOff"));
            jewelOff.setWidth(35);
            jewelOff.setHeight(35);
            jewelOff.setPosition(i * 35, -25);

            Image jewelOn = new Image(atlas.findRegion("jewelOn"));
            if (currentPage != i + 1) {
                jewelOn.setVisible(false);
            }
            jewelOn.setName("" + (i + 1));
            jewelOn.setWidth(35);
            jewelOn.setHeight(35);
            jewelOn.setPosition(i * 35, -25);
            jewelBar.addActor(jewelOff);
            jewelBar.addActor(jewelOn);
        }
        // Centres the bar as if the markers were 32 pixels wide with 5-pixel gaps. For example,
        // with 3 pages the x is (480 - 96 - 10) / 2 = 187, and integer division drops any half
        // pixel.
        jewelBar.setPosition((480 - BoardLogic.pageCount() * 32 - (BoardLogic.pageCount() - 1) * 5) / 2, 800 - 50);

        stage.addActor(jewelBar);

        // LevelInputProcessor receives input before the stage. Catching BACK stops the platform
        // from acting on that key itself.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(new LevelInputProcessor(this));
        multiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(multiplexer);
        Gdx.input.setCatchBackKey(true);
    }
}
