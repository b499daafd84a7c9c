/*
 * Builds one page of the level-select grid. For each level index t on the page it reads the saved
 * progress: a locked level shows a lock image, while a passed level shows an image chosen by its
 * star count with its number on top. Each icon is wrapped in a group named with the level number
 * and placed on a 3×6 grid. Only passed levels get a click listener.
 */
package com.alromex.jewelsplash.board;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.alromex.jewelsplash.GameApp;
import com.alromex.jewelsplash.logic.Config;

public final class LevelSelect extends Group {
    public LevelSelect(final GameApp game, int page, TextureAtlas atlas) {
        TextureRegion numbers = atlas.findRegion("number3");
        numbers.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        TextureRegion minus = atlas.findRegion("minus");
        minus.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // Pages are 1-based: page p covers indices 18(p-1) to 18p-1, capped at levelCount, so with
        // 180 levels page 10 covers indices 162 to 179.
        int levelCount = Config.levelsPerPage * page;
        if (Config.levelsPerPage * page > Config.levelCount) {
            levelCount = Config.levelCount;
        }
        for (int t = Config.levelsPerPage * (page - 1); t < levelCount; t++) {
            Image levelIcon;
            NumberLabel levelNumber = null;
            // Preferences return false for a key that was never saved, so levels without an entry
            // show as locked; likewise, an unsaved star count reads as 0 and picks jewel0.
            boolean isPass = Config.progressPrefs.getBoolean("isPass_" + Integer.toString(t + 1));
            if (!isPass) {
                levelIcon = new Image(atlas.findRegion("suo"));
            } else {
                int stars = Config.progressPrefs.getInteger("star_" + Integer.toString(t + 1));
                levelIcon = new Image(atlas.findRegion("jewel" + stars));
                // Each glyph cell is one eleventh of the strip's width, and that same width is
                // passed as the spacing between digits.
                levelNumber = new NumberLabel(numbers.getRegionWidth() / 11, numbers.getRegionHeight(), numbers, minus);
                levelNumber.setText(Integer.toString(t + 1), numbers.getRegionWidth() / 11);

                // Indices below 9 are the single-digit levels 1 to 9, which sit further right at x
                // 40; every longer number starts at x 25.
                if (t < 9) {
                    levelNumber.setPosition(40, 50);
                } else {
                    levelNumber.setPosition(25, 50);
                }
            }
            levelIcon.setWidth(Config.levelIconSize);
            levelIcon.setHeight(Config.levelIconSize);
            Group levelGroup = new Group();
            levelGroup.addActor(levelIcon);
            if (levelNumber != null) {
                levelGroup.addActor(levelNumber);
            }
            // column is the horizontal slot (0 to 2) and row the vertical slot (0 to 5) within the
            // page.
            int column = t % Config.levelColumns;
            int row = (t % Config.levelsPerPage) / Config.levelColumns;
            // LevelClickListener parses this name back into the level to start.
            levelGroup.setName(Integer.toString(t + 1));
            // x = 60 + 130 * column, giving 60, 190 or 320. y = 620 - 102 * row, from 620 down to
            // 110.
            levelGroup.setPosition(Config.sideMargin + (Config.levelIconSize + (480 - Config.sideMargin * 2 - Config.levelColumns * Config.levelIconSize) / 2) * column,
                    770 - Config.topMargin - Config.levelIconSize - row * (Config.levelIconSize + (800 - Config.topMargin * 2 - 90 - Config.levelIconSize * Config.levelRows) / (Config.levelRows - 1)));
            if (isPass) {
                levelGroup.addListener(new LevelClickListener(this, game, levelGroup));
            }
            this.addActor(levelGroup);
        }
    }
}
