/*
 * Runs one level of a chain-matching jewel board as a scene2d Group. The constructor fills a grid
 * of Jewel actors with random colors, puts level, target and score number labels on the stage, and
 * builds the chain and removal animations. While dragging is set, updateBoard loops a color
 * animation over the selected chain, and draw renders connecting line segments under the jewels.
 * Once dragging ends, repeated updateBoard calls expand the chain through special jewels and step
 * a removal effect for 18 calls. The call after that runs removeMatched, an optional special
 * spawn, dropJewels and addScoreLabels in that order, then resets the per-move state. The grid,
 * the selected list and the overlay actors found by name are the shared state these methods keep
 * in step.
 */
package com.alromex.jewelsplash.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.alromex.jewelsplash.SoundHolder;
import com.alromex.jewelsplash.actors.BombEffect;
import com.alromex.jewelsplash.actors.Jewel;
import com.alromex.jewelsplash.actors.ThunderEffect;
import com.alromex.jewelsplash.logic.BoardLogic;
import com.alromex.jewelsplash.logic.Config;
import com.alromex.jewelsplash.logic.Tally;

import java.util.ArrayList;
import java.util.List;

// 游戏板类
/**
 * 游戏主板类，负责块的管理、消除、下落和游戏界面的更新
 * 包含游戏逻辑和用户交互处理
 */
public final class GameBoard extends Group {

    SpriteBatch batch = new SpriteBatch();
    Stage stage;
    TextureAtlas atlas;
    Tally tally;
    NumberLabel countDisplay;
    /**
     * Static, so every board instance shares it and outside code can read it; the constructor
     * resets it to 0 for each new level.
     */
    public static int score = 0;
    int level;

    /**
     * Indexed grid[row][col], where row maps to the x axis and column to the y axis, as every
     * setPosition call multiplies row into x and column into y. Cells become null only between
     * removeMatched and the refill in dropJewels.
     */
    Jewel[][] grid;
    /**
     * Plain jewel images indexed by color digit minus one. A jewel's name holds that digit, so
     * parseInt(name) - 1 recovers its frame.
     */
    TextureRegion[] jewelFrames;
    /**
     * Overlay images for special types 1 to 5, read as specialFrames[type - 1] by spawnSpecial.
     */
    private TextureRegion[] specialFrames;
    TextureRegion[] blueFrames;
    TextureRegion[] greenFrames;
    TextureRegion[] orangeFrames;
    TextureRegion[] purpleFrames;
    TextureRegion[] redFrames;
    TextureRegion[] yellowFrames;
    /**
     * Six tiles each, cut from a 3 by 2 sheet and played once by the matching effect animation
     * while a chain is being removed.
     */
    TextureRegion[] effect1Frames;
    TextureRegion[] effect2Frames;
    TextureRegion[] effect3Frames;
    TextureRegion[] effect4Frames;
    TextureRegion[] effect5Frames;
    TextureRegion[] effect6Frames;

    Animation yellowAnimation;
    Animation blueAnimation;
    Animation greenAnimation;
    Animation redAnimation;
    Animation orangeAnimation;
    Animation purpleAnimation;
    Animation effect6Animation;
    Animation effect1Animation;
    Animation effect2Animation;
    Animation effect5Animation;
    Animation effect3Animation;
    Animation effect4Animation;
    /**
     * Set from a jewel's color digit just before each frame lookup in updateBoard.
     */
    Animation currentAnimation;

    TextureRegion currentFrame;

    /**
     * animTime adds real frame time while dragging and is not reset in this class, so the loop
     * animations keep their phase from chain to chain. effectTime advances by a fixed 0.173 per
     * removal step and is zeroed when each move ends.
     */
    float animTime = 0;
    float effectTime = 0;

    /**
     * Chooses updateBoard's branch: true animates the chain being built, false runs the removal
     * steps.
     */
    boolean dragging = false;
    /**
     * The chain in the order it was built. Element 0 decides the color animation and line image,
     * draw links consecutive entries, and from step 0 on the list also holds jewels pulled in by
     * specials.
     */
    List selected = new ArrayList();
    /**
     * Gathers BoardLogic.findConnected results for each special in the chain, then is appended to
     * selected in one step, so the loop over selected does not grow while it runs.
     */
    List chainBuffer = new ArrayList();
    /**
     * Overlay actors of the specials in the chain, found by name at step 0 and taken off the board
     * by removeMatched.
     */
    List effectActors = new ArrayList();
    int digitWidth;
    /**
     * Copy of the bonus decision for the finishing step. It is true when the expanded chain has
     * more than five jewels, which spawns a random special of type 1 to 3.
     */
    boolean bonusPending = false;
    boolean paused = false;

    Jewel chainStart;
    /**
     * Reassigned for each floating label, so it refers only to the most recent one.
     */
    Image scoreLabel;
    Image comboLabel;
    /**
     * Per-jewel score of the last move. addScoreLabels sets it and also uses it to choose the
     * label image.
     */
    int scoreDelta;
    public static boolean soundEnabled;
    /**
     * Counts removal steps for the current move. Step 0 expands the chain, step 1 plays sounds,
     * and the move finishes on the call after step 17.
     */
    int selectionStep = 0;
    /**
     * One flag per special type 1 to 4, stored at index type - 1. A 0 means a special of that type
     * was in the chain and its sound plays at step 1; every flag goes back to 1 when the move
     * ends.
     */
    int[] soundFlags = new int[] { 1, 1, 1, 1 };
    boolean fourMergeMade = false;
    SoundHolder sounds;

    /**
     * Jewels become children of this group, while the three number labels go straight onto the
     * given stage, so the labels are not moved by the board's own position.
     */
    public GameBoard(int levelNumber, TextureAtlas atlas, SoundHolder soundHolder, Stage gameStage) {
        grid = new Jewel[Config.boardRows][Config.boardColumns];
        stage = gameStage;
        this.atlas = atlas;
        sounds = soundHolder;
        tally = new Tally();
        // Loads the stored sound preference into the static flag that setSoundEnabled and
        // isSoundEnabled share.
        soundEnabled = Config.settingsPrefs.getBoolean("isSoundPlay");
        level = levelNumber;
        score = 0;
        // Six plain colors, where index i holds the region named i + 1, matching the digit stored
        // as each jewel's name.
        jewelFrames = new TextureRegion[] {
                atlas.findRegion("1"),
                atlas.findRegion("2"),
                atlas.findRegion("3"),
                atlas.findRegion("4"),
                atlas.findRegion("5"),
                atlas.findRegion("6")
        };
        // Sets linear filtering on the textures of the regions at indices 0 to 2. The filter
        // belongs to the texture, so any region sharing one of those textures is filtered too.
        for (int idx = 0; idx < jewelFrames.length - 3; idx++) {
            jewelFrames[idx].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        for (int row = 0; row < Config.boardRows; row++) {
            for (int col = 0; col < Config.boardColumns; col++) {
                // MathUtils.random(1, 6) includes both ends, so each of the six colors can be
                // drawn.
                int rnd = MathUtils.random(1, 6);
                Jewel block = newJewel(jewelFrames[rnd - 1]);
                block.setRow(row);
                block.setColumn(col);
                // Cell size is 480 / boardRows in integer pixels for both sides. For example, 8
                // rows give 60, which places row 3, column 5 at x 180, y 300.
                block.setWidth(480 / Config.boardRows);
                block.setHeight(480 / Config.boardRows);
                // The name stores the color digit that later code parses to pick frames, chain
                // animations and line images, and type 0 marks a plain jewel.
                block.setName("" + rnd);
                block.setType(0);
                block.setPosition(row * 480 / Config.boardRows, col * 480 / Config.boardRows);
                grid[row][col] = block;
                addActor(block);
            }
        }
        TextureRegion digitRegion = atlas.findRegion("number7");
        digitRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        TextureRegion sign = atlas.findRegion("minus");
        sign.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        digitWidth = digitRegion.getRegionWidth();
        // Each NumberLabel gets a glyph width of one tenth of the number7 region, so a region 300
        // pixels wide yields 30-pixel digits.
        NumberLabel levelLabel = new NumberLabel(digitRegion.getRegionWidth() / 10, digitRegion.getRegionHeight(),
                digitRegion, sign);
        levelLabel.setText(Integer.toString(levelNumber), digitWidth / 10);
        // Level, target and score labels sit in one row at y 650, at x 20, 290 and 150.
        levelLabel.setPosition(20, 650);
        gameStage.addActor(levelLabel);
        NumberLabel targetLabel = new NumberLabel(digitRegion.getRegionWidth() / 10, digitRegion.getRegionHeight(),
                digitRegion, sign);
        targetLabel.setText(Integer.toString(BoardLogic.requiredScore(levelNumber)), digitWidth / 10);
        targetLabel.setPosition(290, 650);
        gameStage.addActor(targetLabel);
        // Kept in a field, unlike the other two labels, so the score it shows can be changed after
        // construction.
        countDisplay = new NumberLabel(digitRegion.getRegionWidth() / 10, digitRegion.getRegionHeight(), digitRegion, sign);
        countDisplay.setText(Integer.toString(score), digitWidth / 10);
        countDisplay.setPosition(150, 650);
        gameStage.addActor(countDisplay);

        blueFrames = new TextureRegion[] {
                atlas.findRegion("blueTurn1"),
                atlas.findRegion("blueTurn2"),
                atlas.findRegion("blueTurn3"),
                atlas.findRegion("blueTurn4")
        };
        greenFrames = new TextureRegion[] {
                atlas.findRegion("greenTurn1"),
                atlas.findRegion("greenTurn2"),
                atlas.findRegion("greenTurn3"),
                atlas.findRegion("greenTurn4")
        };
        orangeFrames = new TextureRegion[] {
                atlas.findRegion("orangeTurn1"),
                atlas.findRegion("orangeTurn2"),
                atlas.findRegion("orangeTurn3"),
                atlas.findRegion("orangeTurn4")
        };
        purpleFrames = new TextureRegion[] {
                atlas.findRegion("purpleTurn1"),
                atlas.findRegion("purpleTurn2"),
                atlas.findRegion("purpleTurn3"),
                atlas.findRegion("purpleTurn4")
        };
        redFrames = new TextureRegion[] {
                atlas.findRegion("redTurn1"),
                atlas.findRegion("redTurn2"),
                atlas.findRegion("redTurn3"),
                atlas.findRegion("redTurn4")
        };
        yellowFrames = new TextureRegion[] {
                atlas.findRegion("yellowTurn1"),
                atlas.findRegion("yellowTurn2"),
                atlas.findRegion("yellowTurn3"),
                atlas.findRegion("yellowTurn4")
        };

        // Each effect sheet is cut into 3 columns and 2 rows, so a 300 by 200 region gives six 100
        // by 100 tiles. The tiles are copied row by row, top row first, which fixes the frame
        // order.
        TextureRegion sheet1 = atlas.findRegion("jwEffect1");
        sheet1.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        TextureRegion[][] tiles = sheet1.split(sheet1.getRegionWidth() / 3, sheet1.getRegionHeight() / 2);
        effect1Frames = new TextureRegion[6];
        int pos = 0;
        for (int r = 0; r < tiles.length; r++) {
            for (int c = 0; c < tiles[r].length; c++) {
                effect1Frames[pos] = tiles[r][c];
                pos++;
            }
        }

        TextureRegion sheet2 = atlas.findRegion("jwEffect2");
        sheet2.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        TextureRegion[][] tiles2 = sheet2.split(sheet2.getRegionWidth() / 3, sheet2.getRegionHeight() / 2);
        effect2Frames = new TextureRegion[6];
        pos = 0;
        for (int r = 0; r < tiles2.length; r++) {
            for (int c = 0; c < tiles2[r].length; c++) {
                effect2Frames[pos] = tiles2[r][c];
                pos++;
            }
        }

        TextureRegion sheet3 = atlas.findRegion("jwEffect3");
        sheet3.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        TextureRegion[][] tiles3 = sheet3.split(sheet3.getRegionWidth() / 3, sheet3.getRegionHeight() / 2);
        effect3Frames = new TextureRegion[6];
        pos = 0;
        for (int r = 0; r < tiles3.length; r++) {
            for (int c = 0; c < tiles3[r].length; c++) {
                effect3Frames[pos] = tiles3[r][c];
                pos++;
            }
        }

        TextureRegion sheet4 = atlas.findRegion("jwEffect4");
        sheet4.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        TextureRegion[][] tiles4 = sheet4.split(sheet4.getRegionWidth() / 3, sheet4.getRegionHeight() / 2);
        effect4Frames = new TextureRegion[6];
        pos = 0;
        for (int r = 0; r < tiles4.length; r++) {
            for (int c = 0; c < tiles4[r].length; c++) {
                effect4Frames[pos] = tiles4[r][c];
                pos++;
            }
        }

        TextureRegion sheet5 = atlas.findRegion("jwEffect5");
        sheet5.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        TextureRegion[][] tiles5 = sheet5.split(sheet5.getRegionWidth() / 3, sheet5.getRegionHeight() / 2);
        effect5Frames = new TextureRegion[6];
        pos = 0;
        for (int r = 0; r < tiles5.length; r++) {
            for (int c = 0; c < tiles5[r].length; c++) {
                effect5Frames[pos] = tiles5[r][c];
                pos++;
            }
        }

        TextureRegion sheet6 = atlas.findRegion("jwEffect6");
        sheet6.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        TextureRegion[][] tiles6 = sheet6.split(sheet6.getRegionWidth() / 3, sheet6.getRegionHeight() / 2);
        effect6Frames = new TextureRegion[6];
        pos = 0;
        for (int r = 0; r < tiles6.length; r++) {
            for (int c = 0; c < tiles6[r].length; c++) {
                effect6Frames[pos] = tiles6[r][c];
                pos++;
            }
        }

        // Chain loops run 4 frames at 0.1 s each, one cycle every 0.4 s, and wrap because of LOOP.
        yellowAnimation = new Animation(0.1f, yellowFrames);
        yellowAnimation.setPlayMode(Animation.LOOP);
        blueAnimation = new Animation(0.1f, blueFrames);
        blueAnimation.setPlayMode(Animation.LOOP);
        greenAnimation = new Animation(0.1f, greenFrames);
        greenAnimation.setPlayMode(Animation.LOOP);
        redAnimation = new Animation(0.1f, redFrames);
        redAnimation.setPlayMode(Animation.LOOP);
        orangeAnimation = new Animation(0.1f, orangeFrames);
        orangeAnimation.setPlayMode(Animation.LOOP);
        purpleAnimation = new Animation(0.1f, purpleFrames);
        purpleAnimation.setPlayMode(Animation.LOOP);
        // Removal effects play 6 frames at 0.519 s each, once, and hold the last frame after 3.114
        // s. That matches 18 removal steps of 0.173 each.
        effect6Animation = new Animation(0.519f, effect6Frames);
        effect6Animation.setPlayMode(Animation.NORMAL);
        effect1Animation = new Animation(0.519f, effect1Frames);
        effect1Animation.setPlayMode(Animation.NORMAL);
        effect2Animation = new Animation(0.519f, effect2Frames);
        effect2Animation.setPlayMode(Animation.NORMAL);
        effect5Animation = new Animation(0.519f, effect5Frames);
        effect5Animation.setPlayMode(Animation.NORMAL);
        effect3Animation = new Animation(0.519f, effect3Frames);
        effect3Animation.setPlayMode(Animation.NORMAL);
        effect4Animation = new Animation(0.519f, effect4Frames);
        effect4Animation.setPlayMode(Animation.NORMAL);

        // Five overlay images for special types 1 to 5, in that order.
        specialFrames = new TextureRegion[] {
                atlas.findRegion("shizi"),
                atlas.findRegion("zhadan"),
                atlas.findRegion("fourMerge"),
                atlas.findRegion("bingdong"),
                atlas.findRegion("lock")
        };
    }

    /**
     * Every jewel, overlays included, gets a JewelHoverListener bound to this board, which
     * clearListeners can strip later.
     */
    private Jewel newJewel(TextureRegion region) {
        Jewel jewel = new Jewel(region);
        jewel.addListener(new JewelHoverListener(this, jewel));
        return jewel;
    }

    // 随机挑选一个普通块，将其变为指定类型的特殊块并叠加特效图层
    private void spawnSpecial(int type) {
        // Gathers every non-null cell, so this also works while removed cells are still empty; the
        // loop below retries random picks until it lands on a type 0 jewel.
        List pool = new ArrayList();
        for (int row = 0; row < Config.boardRows; row++) {
            for (int col = 0; col < Config.boardColumns; col++) {
                if (grid[row][col] != null) {
                    pool.add(grid[row][col]);
                }
            }
        }
        Jewel candidate;
        while (true) {
            candidate = (Jewel) pool.get(MathUtils.random(0, pool.size() - 1));
            if (candidate.getType() == 0) {
                break;
            }
        }
        // The chosen jewel keeps its own image and color name. Only its type changes, and a
        // separate overlay actor added on top shows the special.
        candidate.setType(type);
        Jewel effectPiece;
        // Type 3 gets two overlays centered on the cell through their origin, one rotating by 45
        // degrees and the other by -90 degrees each second.
        if (type == 3) {
            effectPiece = newJewel(specialFrames[type - 1]);
            // Overlay names are the base jewel's name, an underscore, then the row and column
            // digits run together, so name 3 at row 2, column 5 gives 3_25. updateBoard and
            // dropJewels find overlays by rebuilding this string.
            effectPiece.setName(candidate.getName() + "_" + candidate.getRow() + candidate.getColumn());
            effectPiece.setType(type);
            effectPiece.setRow(candidate.getRow());
            effectPiece.setColumn(candidate.getColumn());
            effectPiece.setWidth(480 / Config.boardRows);
            effectPiece.setHeight(480 / Config.boardRows);
            effectPiece.setPosition(candidate.getRow() * 480 / Config.boardRows,
                    candidate.getColumn() * 480 / Config.boardRows);
            effectPiece.setOrigin(effectPiece.getWidth() / 2, effectPiece.getHeight() / 2);
            effectPiece.addAction(Actions.forever(Actions.rotateBy(45f, 1f)));

            Jewel reverseEffect = newJewel(specialFrames[type - 1]);
            reverseEffect.setName(candidate.getName() + "_" + candidate.getRow() + candidate.getColumn()
                    + "_anticlockwise");
            reverseEffect.setType(type);
            reverseEffect.setRow(candidate.getRow());
            reverseEffect.setColumn(candidate.getColumn());
            reverseEffect.setWidth(480 / Config.boardRows);
            reverseEffect.setHeight(480 / Config.boardRows);
            reverseEffect.setPosition(candidate.getRow() * 480 / Config.boardRows,
                    candidate.getColumn() * 480 / Config.boardRows);
            reverseEffect.setOrigin(reverseEffect.getWidth() / 2, reverseEffect.getHeight() / 2);
            reverseEffect.addAction(Actions.forever(Actions.rotateBy(-90f, 1f)));
            // Adding the reverse overlay first draws it under the other one, since a Group draws
            // children in the order they were added.
            addActor(reverseEffect);
            addActor(effectPiece);
        } else {
            // Other types get one static overlay with the same naming scheme.
            effectPiece = newJewel(specialFrames[type - 1]);
            effectPiece.setName(candidate.getName() + "_" + candidate.getRow() + candidate.getColumn());
            effectPiece.setType(type);
            effectPiece.setRow(candidate.getRow());
            effectPiece.setColumn(candidate.getColumn());
            effectPiece.setPosition(candidate.getRow() * 480 / Config.boardRows,
                    candidate.getColumn() * 480 / Config.boardRows);
            effectPiece.setWidth(480 / Config.boardRows);
            effectPiece.setHeight(480 / Config.boardRows);
            addActor(effectPiece);
        }
    }

    /**
     * Changes the static flag that every board reads before playing a sound. The preference read
     * in the constructor is left unchanged.
     */
    public static void setSoundEnabled(boolean enable) {
        soundEnabled = enable;
    }

    /**
     * Runs after removeMatched and dropJewels, so selected no longer holds type 4 jewels and its
     * size is the count scored. It sets scoreDelta, advances the tally counters that spawn special
     * types 4 and 5, and adds one floating label per scored jewel.
     */
    private void addScoreLabels(TextureAtlas atlas) {
        int count = selected.size();
        boolean mergeBoost = fourMergeMade;
        // scoreDelta is per jewel. Chains of two or fewer lose chainPenalty each unless a type-4
        // jewel merged into a longer chain; chains below bonusMatch earn jewelScore, and longer
        // ones earn double.
        if (count <= 2 && !mergeBoost) {
            scoreDelta = Config.chainPenalty * -1;
        } else if (count < Config.bonusMatch) {
            scoreDelta = Config.jewelScore * 1;
        } else {
            scoreDelta = Config.jewelScore * 2;
        }
        // Cleared here so the penalty exemption from a type 4 merge applies to one move only.
        fourMergeMade = false;
        // reward is the move's total: a delta of 10 over 5 jewels gives 50.
        int reward = scoreDelta * selected.size();
        // 根据关卡和本次得分决定是否生成类型 4 的特殊块
        boolean spawn = false;
        // Type 4 spawns start at level 3, and tally counts consecutive low-reward moves. Levels 3
        // to 10 spawn on the third such move and higher levels on the second, resetting the count;
        // for example at level 4, rewards 30, 40 and 50 take the count to 1, 2, then spawn and
        // back to 0. Only levels 3 to 5 and 11 to 15 reset the count on a high-reward move; the
        // other bands leave it as it is.
        if (level > 2) {
            if (level >= 3 && level <= 5) {
                if (reward > 60) {
                    tally.setTypeFourMoves(0);
                } else if (tally.getTypeFourMoves() + 1 >= 3) {
                    tally.setTypeFourMoves(0);
                    spawn = true;
                } else {
                    tally.setTypeFourMoves(tally.getTypeFourMoves() + 1);
                }
            } else if (level >= 6 && level <= 10) {
                if (reward > 60) {
                } else if (tally.getTypeFourMoves() + 1 >= 3) {
                    tally.setTypeFourMoves(0);
                    spawn = true;
                } else {
                    tally.setTypeFourMoves(tally.getTypeFourMoves() + 1);
                }
            } else if (level >= 11 && level <= 15) {
                if (reward > 70) {
                    tally.setTypeFourMoves(0);
                } else if (tally.getTypeFourMoves() + 1 >= 2) {
                    tally.setTypeFourMoves(0);
                    spawn = true;
                } else {
                    tally.setTypeFourMoves(tally.getTypeFourMoves() + 1);
                }
            } else if (level >= 16 && level <= 20) {
                if (reward > 70) {
                } else if (tally.getTypeFourMoves() + 1 >= 2) {
                    tally.setTypeFourMoves(0);
                    spawn = true;
                } else {
                    tally.setTypeFourMoves(tally.getTypeFourMoves() + 1);
                }
            } else if (level >= 21 && level <= 30) {
                if (reward > 80) {
                } else if (tally.getTypeFourMoves() + 1 >= 2) {
                    tally.setTypeFourMoves(0);
                    spawn = true;
                } else {
                    tally.setTypeFourMoves(tally.getTypeFourMoves() + 1);
                }
            } else {
                if (reward > 90) {
                } else if (tally.getTypeFourMoves() + 1 >= 2) {
                    tally.setTypeFourMoves(0);
                    spawn = true;
                } else {
                    tally.setTypeFourMoves(tally.getTypeFourMoves() + 1);
                }
            }
        }
        if (spawn) {
            spawnSpecial(4);
        }
        // 高关卡时根据得分决定是否生成类型 5 的特殊块
        boolean bonus = false;
        reward = scoreDelta * selected.size();
        // Type-5 spawns start above level 10 and need three low-reward moves each, meaning rewards
        // at or under 40, 50 or 60 by band. Once typeFiveCount is above zero, levels 11 to 20 spawn
        // no more, and typeFiveMoves is not reset there. Levels 21 to 30 allow up to two spawns
        // and higher levels up to three.
        if (level > 10) {
            if (level >= 0 && level <= 20) {
                if (tally.getTypeFiveCount() > 0 || reward > 40) {
                } else if (tally.getTypeFiveMoves() + 1 >= 3) {
                    tally.setTypeFiveCount(tally.getTypeFiveCount() + 1);
                    bonus = true;
                } else {
                    tally.setTypeFiveMoves(tally.getTypeFiveMoves() + 1);
                }
            } else if (level >= 21 && level <= 30) {
                if (tally.getTypeFiveCount() < 2 && reward <= 50) {
                    if (tally.getTypeFiveMoves() + 1 >= 3) {
                        tally.setTypeFiveMoves(0);
                        tally.setTypeFiveCount(tally.getTypeFiveCount() + 1);
                        bonus = true;
                    } else {
                        tally.setTypeFiveMoves(tally.getTypeFiveMoves() + 1);
                    }
                }
            } else if (tally.getTypeFiveCount() < 3 && reward <= 60) {
                if (tally.getTypeFiveMoves() + 1 >= 3) {
                    tally.setTypeFiveMoves(0);
                    tally.setTypeFiveCount(tally.getTypeFiveCount() + 1);
                    bonus = true;
                } else {
                    tally.setTypeFiveMoves(tally.getTypeFiveMoves() + 1);
                }
            }
        }
        if (bonus) {
            spawnSpecial(5);
        }
        // One label per scored jewel, chosen by scoreDelta. A removed jewel keeps its row and
        // column, so the label starts on the cell it left, rises one cell height in 0.4 s, and
        // then ScoreUpdateTask runs for it.
        for (int idx = 0; idx < selected.size(); idx++) {
            if (scoreDelta == -5) {
                scoreLabel = new Image(atlas.findRegion("jianfen5"));
            } else if (scoreDelta == 10) {
                scoreLabel = new Image(atlas.findRegion("fen10"));
            } else if (scoreDelta == 20) {
                scoreLabel = new Image(atlas.findRegion("fen20"));
            }
            scoreLabel.setName("addScoreLabel");
            scoreLabel.setPosition(((Jewel) selected.get(idx)).getRow() * 480 / Config.boardRows,
                    ((Jewel) selected.get(idx)).getColumn() * 480 / Config.boardRows);
            scoreLabel.addAction(Actions.sequence(
                    Actions.moveTo(((Jewel) selected.get(idx)).getRow() * 480 / Config.boardRows,
                            (((Jewel) selected.get(idx)).getColumn() + 1) * 480 / Config.boardRows, 0.4f),
                    Actions.run(new ScoreUpdateTask(this))));
            addActor(scoreLabel);
        }
    }

    public static boolean isSoundEnabled() {
        return soundEnabled;
    }

    /**
     * Must run after removeMatched has nulled the removed cells. For each entry from
     * BoardLogic.removeDuplicates(selected), it packs the occupied cells above that entry's column
     * down in the same row index, then fills every null left in that row index with a new random
     * jewel. With six columns, if columns 2 and 3 were removed, the jewels at 4 and 5 move to 2
     * and 3, and 4 and 5 get new jewels.
     */
    private void dropJewels() {
        List clusters = BoardLogic.removeDuplicates(selected);
        for (int ci = 0; ci < clusters.size(); ci++) {
            List holes = new ArrayList();
            // holes lists the occupied column indexes above the removed cell, lowest first, which
            // fixes the order they are packed down.
            for (int col = ((Jewel) clusters.get(ci)).getColumn() + 1; col < Config.boardColumns; col++) {
                if (grid[((Jewel) clusters.get(ci)).getRow()][col] != null) {
                    holes.add(col);
                }
            }
            for (int i = 0; i < holes.size(); i++) {
                // The i-th occupied cell lands at the removed column plus i. Its old cell is
                // cleared, so the refill loop below sees it as empty.
                grid[((Jewel) clusters.get(ci)).getRow()][((Jewel) clusters.get(ci)).getColumn() + i] =
                        grid[((Jewel) clusters.get(ci)).getRow()][(Integer) holes.get(i)];
                grid[((Jewel) clusters.get(ci)).getRow()][(Integer) holes.get(i)] = null;
                Jewel moving = grid[((Jewel) clusters.get(ci)).getRow()][((Jewel) clusters.get(ci)).getColumn() + i];
                if (moving.getType() != 0) {
                    // The overlay is looked up under its old row and column, so this must happen
                    // before moving's own row and column are updated below. It is then renamed and
                    // moved so later lookups by the new cell find it.
                    Jewel movingMain = (Jewel) findActor(moving.getName() + "_" + moving.getRow() + moving.getColumn());
                    movingMain.setName(moving.getName() + "_" + ((Jewel) clusters.get(ci)).getRow() + (((Jewel) clusters.get(ci)).getColumn() + i));
                    movingMain.setRow(((Jewel) clusters.get(ci)).getRow());
                    movingMain.setColumn(((Jewel) clusters.get(ci)).getColumn() + i);
                    movingMain.addAction(Actions.moveTo(movingMain.getRow() * 480 / Config.boardRows, movingMain.getColumn() * 480 / Config.boardRows, Config.dropDuration));
                    // Type 3 also has the reverse-spinning overlay, handled the same way.
                    if (moving.getType() == 3) {
                        Jewel movingExtra = (Jewel) findActor(moving.getName() + "_" + moving.getRow() + moving.getColumn() + "_anticlockwise");
                        movingExtra.setName(moving.getName() + "_" + ((Jewel) clusters.get(ci)).getRow() + (((Jewel) clusters.get(ci)).getColumn() + i) + "_anticlockwise");
                        movingExtra.setRow(((Jewel) clusters.get(ci)).getRow());
                        movingExtra.setColumn(((Jewel) clusters.get(ci)).getColumn() + i);
                        movingExtra.addAction(Actions.moveTo(movingExtra.getRow() * 480 / Config.boardRows, movingExtra.getColumn() * 480 / Config.boardRows, Config.dropDuration));
                    }
                }
                moving.setRow(((Jewel) clusters.get(ci)).getRow());
                moving.setColumn(((Jewel) clusters.get(ci)).getColumn() + i);
                // The grid is already updated, so game logic sees the new layout before the
                // Config.dropDuration slide finishes.
                moving.addAction(Actions.moveTo(moving.getRow() * 480 / Config.boardRows,
                        moving.getColumn() * 480 / Config.boardRows, Config.dropDuration));
            }
            for (int col = 0; col < Config.boardColumns; col++) {
                if (grid[((Jewel) clusters.get(ci)).getRow()][col] == null) {
                    // Refill jewels get the same color, name and type setup as in the constructor.
                    int rnd = MathUtils.random(1, 6);
                    Jewel replacement = newJewel(jewelFrames[rnd - 1]);
                    replacement.setRow(((Jewel) clusters.get(ci)).getRow());
                    replacement.setColumn(col);
                    replacement.setWidth(480 / Config.boardRows);
                    replacement.setHeight(480 / Config.boardRows);
                    replacement.setName("" + rnd);
                    replacement.setType(0);
                    // New jewels start 800 pixels above their cell, drop in 0.2 s, bounce up by
                    // 480 / boardColumns, then settle in another 0.2 s, 0.6 s in all.
                    replacement.setPosition(((Jewel) clusters.get(ci)).getRow() * 480 / Config.boardRows, col * 480 / Config.boardRows + 800);
                    grid[((Jewel) clusters.get(ci)).getRow()][col] = replacement;
                    replacement.addAction(Actions.sequence(
                            Actions.moveTo(((Jewel) clusters.get(ci)).getRow() * 480 / Config.boardRows, col * 480 / Config.boardRows, 0.2f),
                            Actions.moveTo(((Jewel) clusters.get(ci)).getRow() * 480 / Config.boardRows,
                                    col * 480 / Config.boardRows + 480 / Config.boardColumns, 0.2f),
                            Actions.moveTo(((Jewel) clusters.get(ci)).getRow() * 480 / Config.boardRows,
                                    col * 480 / Config.boardRows, 0.2f)));
                    addActor(replacement);
                }
            }
            // The fall sound plays once for each entry returned by removeDuplicates.
            if (isSoundEnabled()) {
                if (sounds.getFallSound() != null) {
                    sounds.getFallSound().play();
                }
            }
        }
    }

    /**
     * Plain jewels and specials other than type 4 leave both the grid and the group. A type 4
     * jewel stays in place instead: it reverts to type 0 with its name cut to the first character
     * and its plain image restored, and it is dropped from selected so dropJewels and scoring skip
     * it.
     */
    private void removeMatched() {
        List specialJewels = new ArrayList();
        for (int idx = 0; idx < selected.size(); idx++) {
            if (((Jewel) selected.get(idx)).getType() != 4) {
                grid[((Jewel) selected.get(idx)).getRow()][((Jewel) selected.get(idx)).getColumn()] = null;
                removeActor((Actor) selected.get(idx));
            } else {
                ((Jewel) selected.get(idx)).setName(((Jewel) selected.get(idx)).getName().substring(0, 1));
                ((Jewel) selected.get(idx)).setType(0);
                ((Jewel) selected.get(idx)).setDrawable(new TextureRegionDrawable(new TextureRegion(jewelFrames[Integer.parseInt(((Jewel) selected.get(idx)).getName()) - 1])));
                specialJewels.add(selected.get(idx));
            }
        }
        // Removing after the loop keeps the indexes stable while it iterates.
        selected.removeAll(specialJewels);
        // Removes the overlays recorded at step 0, including the overlay of a type 4 jewel that
        // itself stays on the board.
        if (effectActors != null && effectActors.size() > 0) {
            for (int idx = 0; idx < effectActors.size(); idx++) {
                removeActor((Actor) effectActors.get(idx));
            }
        }
    }

    /**
     * Removes every listener from every child, including the JewelHoverListener added by newJewel,
     * so the jewels stop reacting to input. Actions already running are not listeners and keep
     * going.
     */
    public final void clearListeners() {
        Actor[] actors = getChildren().begin();
        for (int idx = 0; idx < getChildren().size; idx++) {
            actors[idx].getListeners().clear();
        }
    }

    /**
     * Each call does one step of a state machine driven by dragging, selected and selectionStep,
     * so it has to be called repeatedly. While dragging, it only animates the chain. After
     * release, calls at selectionStep 0 to 17 each advance the removal effect and return; the next
     * call removes the chain, spawns, drops, scores and resets for the next move.
     */
    public final void updateBoard(TextureAtlas atlas) {
        boolean bonus;
        if (!dragging) {
            if (selected == null || selected.size() < 2) {
                // A selection of fewer than two jewels is undone: plain images come back and all
                // move lists are cleared without scoring.
                for (int idx = 0; idx < selected.size(); idx++) {
                    Jewel current = grid[((Jewel) selected.get(idx)).getRow()][((Jewel) selected.get(idx)).getColumn()];
                    current.setDrawable(new TextureRegionDrawable(new TextureRegion(jewelFrames[Integer.parseInt(current.getName()) - 1])));
                }
                selected.clear();
                chainBuffer.clear();
                effectActors.clear();
                return;
            }
            // A two-jewel chain that holds a type 4 is cancelled: images are reset and selected is
            // cleared, with no removal or scoring.
            if (selected.size() == 2) {
                for (int idx = 0; idx < selected.size(); idx++) {
                    if (((Jewel) selected.get(idx)).getType() == 4) {
                        ((Jewel) selected.get(0)).setDrawable(new TextureRegionDrawable(new TextureRegion(jewelFrames[Integer.parseInt(((Jewel) selected.get(0)).getName()) - 1])));
                        ((Jewel) selected.get(1)).setDrawable(new TextureRegionDrawable(new TextureRegion(jewelFrames[Integer.parseInt(((Jewel) selected.get(0)).getName()) - 1])));
                        selected.clear();
                        return;
                    }
                }
            }
            // Step 0 only. Each special in the chain marks its sound flag, adds its overlays to
            // effectActors and collects BoardLogic.findConnected results into chainBuffer; the
            // visual blast and the merge into selected happen only for chains longer than two.
            if (selected.size() >= 2 && selectionStep == 0) {
                int oldSize = selected.size();
                for (int idx = 0; idx < selected.size(); idx++) {
                    if (((Jewel) selected.get(idx)).getType() != 0) {
                        soundFlags[((Jewel) selected.get(idx)).getType() - 1] = 0;
                        if (selected.size() > 2) {
                            Jewel picked = (Jewel) selected.get(idx);
                            List neighbors = BoardLogic.findConnected((Jewel) selected.get(idx), grid);
                            if (picked.getType() == 1) {
                                // Type 1 shows a horizontal and a vertical laser image crossing at
                                // the jewel. Each grows to full scale in 0.15 s and then fades
                                // over 0.5 s, and RemoveImagesTask runs after the vertical one's
                                // sequence.
                                Image horizontal = new Image(this.atlas.findRegion("LaserW"));
                                Image vertical = new Image(this.atlas.findRegion("LaserH"));
                                addActor(horizontal);
                                addActor(vertical);
                                horizontal.setOrigin(horizontal.getWidth() / 2, horizontal.getHeight() / 2);
                                horizontal.setPosition(0, picked.getY() + ((picked.getWidth() - horizontal.getHeight()) / 2));
                                horizontal.setScale(1f, 0.1f);
                                horizontal.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.15f), Actions.fadeOut(0.5f)));
                                vertical.setOrigin(vertical.getWidth() / 2, vertical.getHeight() / 2);
                                float startX = picked.getX();
                                vertical.setPosition(((picked.getWidth() - vertical.getWidth()) / 2) + startX, 0);
                                vertical.setScale(0.1f, 0.1f);
                                vertical.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.15f), Actions.fadeOut(0.5f),
                                        Actions.run(new RemoveImagesTask(this, vertical, horizontal))));
                            } else if (picked.getType() == 2) {
                                // Type 2 places a BombEffect 35 pixels right of and 85 pixels
                                // below the jewel.
                                BombEffect bomb = new BombEffect();
                                bomb.setPosition(picked.getX() + 35, picked.getY() - 85);
                                addActor(bomb);
                            } else if (picked.getType() == 3) {
                                // Type 3 puts a ThunderEffect on each jewel returned by
                                // findConnected.
                                for (Jewel neighbor : (List<Jewel>) neighbors) {
                                    ThunderEffect flash = new ThunderEffect();
                                    flash.setPosition(neighbor.getX(), neighbor.getY());
                                    addActor(flash);
                                }
                            }
                        }
                        chainBuffer.addAll(BoardLogic.findConnected((Jewel) selected.get(idx), grid));
                        // Type 3 has two overlays to remove, the second with the _anticlockwise
                        // suffix, while other types have one. The substring keeps only the color
                        // digit, matching how spawnSpecial named the overlay.
                        if (((Jewel) selected.get(idx)).getType() == 3) {
                            Jewel effectMain = (Jewel) findActor(((Jewel) selected.get(idx)).getName().substring(0, 1) + "_" + ((Jewel) selected.get(idx)).getRow() + ((Jewel) selected.get(idx)).getColumn());
                            effectActors.add(effectMain);
                            Jewel effectSecondary = (Jewel) findActor(((Jewel) selected.get(idx)).getName().substring(0, 1) + "_" + ((Jewel) selected.get(idx)).getRow() + ((Jewel) selected.get(idx)).getColumn() + "_anticlockwise");
                            effectActors.add(effectSecondary);
                        } else {
                            effectActors.add(findActor(((Jewel) selected.get(idx)).getName().substring(0, 1) + "_" + ((Jewel) selected.get(idx)).getRow() + ((Jewel) selected.get(idx)).getColumn()));
                        }
                        // oldSize is the chain length before expansion, so the flag is set only
                        // when the player chained more than two jewels including a type-4 one. It
                        // spares the move the chainPenalty in addScoreLabels.
                        if (!fourMergeMade && ((Jewel) selected.get(idx)).getType() == 4 && oldSize > 2) {
                            fourMergeMade = true;
                        }
                    }
                }
                // Appending after the loop keeps the loop to the original chain. A chain of
                // exactly two keeps only its own jewels even when it holds a special.
                if (selected.size() > 2) {
                    selected.addAll(chainBuffer);
                }
                chainBuffer.clear();
            }
            // Sounds fire once per move, at step 1, after step 0 has set the flags. The remove
            // sound plays for every move that reaches this step.
            if (selectionStep == 1 && isSoundEnabled()) {
                if (soundFlags[0] == 0 && sounds.getCrossSound() != null) {
                    sounds.getCrossSound().play();
                }
                if (soundFlags[1] == 0 && sounds.getSquareSound() != null) {
                    sounds.getSquareSound().play();
                }
                if (soundFlags[2] == 0 && sounds.getSameSound() != null) {
                    sounds.getSameSound().play();
                }
                if (soundFlags[3] == 0 && sounds.getIcebreakSound() != null) {
                    sounds.getIcebreakSound().play();
                }
                if (sounds.getRemoveSound() != null) {
                    sounds.getRemoveSound().play();
                }
            }
            // 每次调用推进一步消除特效，直到第 18 步后才真正移除
            if (selectionStep < 18) {
                // Each step adds 0.173 to effectTime, so after 18 steps it reaches 3.114, the full
                // length of the removal animation.
                effectTime = (float) (effectTime + 0.173);
                for (int idx = 0; idx < selected.size(); idx++) {
                    // Jewels other than type 4 show the removal frame for their color. For a type
                    // 4 jewel, its image is left alone and the type 4 overlays in effectActors are
                    // set rotating about their centers.
                    if (((Jewel) selected.get(idx)).getType() != 4) {
                        if ("1".equals(((Jewel) selected.get(idx)).getName())) {
                            currentAnimation = effect1Animation;
                        } else if ("2".equals(((Jewel) selected.get(idx)).getName())) {
                            currentAnimation = effect2Animation;
                        } else if ("3".equals(((Jewel) selected.get(idx)).getName())) {
                            currentAnimation = effect3Animation;
                        } else if ("4".equals(((Jewel) selected.get(idx)).getName())) {
                            currentAnimation = effect4Animation;
                        } else if ("5".equals(((Jewel) selected.get(idx)).getName())) {
                            currentAnimation = effect5Animation;
                        } else if ("6".equals(((Jewel) selected.get(idx)).getName())) {
                            currentAnimation = effect6Animation;
                        }
                        // Passing false turns looping off, so past 3.114 s the last frame is held.
                        currentFrame = currentAnimation.getKeyFrame(effectTime, false);
                        ((Jewel) selected.get(idx)).setDrawable(new TextureRegionDrawable(currentFrame));
                    } else {
                        for (int e = 0; e < effectActors.size(); e++) {
                            if (((Jewel) effectActors.get(e)).getType() == 4) {
                                ((Jewel) effectActors.get(e)).setOrigin(((Jewel) effectActors.get(e)).getWidth() / 2, ((Jewel) effectActors.get(e)).getHeight() / 2);
                                ((Jewel) effectActors.get(e)).addAction(Actions.forever(Actions.rotateBy(90f, 0.1f)));
                            }
                        }
                    }
                }
                selectionStep++;
                return;
            }
            // Reached only on the call after step 17. A chain of more than five jewels, counted
            // after special expansion, earns a random special of type 1 to 3.
            bonus = selected.size() > 5;
        } else {
            if (selected == null || selected.size() <= 0) {
                return;
            }
            // While dragging, the first jewel's color picks one of the six looping animations,
            // applied to every jewel in the chain and driven by real frame time.
            if ("1".equals(((Jewel) selected.get(0)).getName())) {
                currentAnimation = blueAnimation;
            } else if ("2".equals(((Jewel) selected.get(0)).getName())) {
                currentAnimation = greenAnimation;
            } else if ("3".equals(((Jewel) selected.get(0)).getName())) {
                currentAnimation = orangeAnimation;
            } else if ("4".equals(((Jewel) selected.get(0)).getName())) {
                currentAnimation = purpleAnimation;
            } else if ("5".equals(((Jewel) selected.get(0)).getName())) {
                currentAnimation = redAnimation;
            } else if ("6".equals(((Jewel) selected.get(0)).getName())) {
                currentAnimation = yellowAnimation;
            }
            animTime += Gdx.graphics.getDeltaTime();
            for (int idx = 0; idx < selected.size(); idx++) {
                currentFrame = currentAnimation.getKeyFrame(animTime, true);
                ((Jewel) selected.get(idx)).setDrawable(new TextureRegionDrawable(currentFrame));
            }
            return;
        }
        bonusPending = bonus;
        // Order matters. removeMatched nulls the cells that dropJewels then fills, and
        // spawnSpecial at this point skips those empty cells. addScoreLabels runs last, so its
        // count leaves out the type 4 jewels taken out of selected.
        removeMatched();
        if (bonusPending) {
            spawnSpecial(MathUtils.random(1, 3));
        }
        dropJewels();
        addScoreLabels(atlas);
        // Combo banner for chains over five: size 6 uses the cool region, 7 uses good and more
        // than 7 uses perfect, each scaled to two thirds.
        if (selected.size() > 5) {
            if (isSoundEnabled() && sounds.getGoodSound() != null) {
                sounds.getGoodSound().play();
            }
            if (selected.size() == 6) {
                comboLabel = new Image(atlas.findRegion("cool"));
                comboLabel.setSize((comboLabel.getWidth() * 2) / 3, (comboLabel.getHeight() * 2) / 3);
            } else if (selected.size() == 7) {
                comboLabel = new Image(atlas.findRegion("good"));
                comboLabel.setSize((comboLabel.getWidth() * 2) / 3, (comboLabel.getHeight() * 2) / 3);
            } else if (selected.size() > 7) {
                comboLabel = new Image(atlas.findRegion("perfect"));
                comboLabel.setSize(comboLabel.getWidth() * 2 / 3, comboLabel.getHeight() * 2 / 3);
            } else {
                comboLabel = new Image(atlas.findRegion("wow"));
                comboLabel.setSize(comboLabel.getWidth() * 2 / 3, comboLabel.getHeight() * 2 / 3);
            }
            if (comboLabel != null) {
                float labelX;
                // Keeps the banner inside the 480-pixel board width: a 150-wide banner at x 400
                // would end at 550, so it moves to x 330. It then rises 150 pixels in 0.65 s and
                // RemoveEffectTask runs.
                if (((Jewel) selected.get(0)).getX() + comboLabel.getWidth() > 480) {
                    labelX = 480 - comboLabel.getWidth();
                } else {
                    labelX = ((Jewel) selected.get(0)).getX();
                }
                comboLabel.setPosition(labelX, ((Jewel) selected.get(0)).getY());
                comboLabel.addAction(Actions.sequence(Actions.moveTo(labelX, ((Jewel) selected.get(0)).getY() + 150, 0.65f),
                        Actions.run(new RemoveEffectTask(this))));
                addActor(comboLabel);
            }
        }
        // Reset so the next release starts again at step 0 with fresh lists, effect time and sound
        // flags; chainBuffer was already cleared at step 0.
        selected.clear();
        effectActors.clear();
        selectionStep = 0;
        effectTime = 0;
        for (int f = 0; f < soundFlags.length; f++) {
            soundFlags[f] = 1;
        }
    }

    /**
     * Draws the chain's connecting line only while dragging with at least two jewels. It is drawn
     * before super.draw, so the jewels and other children appear over it, and the line image is
     * chosen by the first jewel's color digit.
     */
    @Override
    public final void draw(SpriteBatch batch, float parentAlpha) {
        if (dragging && selected != null && selected.size() > 1) {
            AtlasRegion lineRegion = null;
            if ("1".equals(((Jewel) selected.get(0)).getName())) {
                lineRegion = atlas.findRegion("xian1");
            } else if ("2".equals(((Jewel) selected.get(0)).getName())) {
                lineRegion = atlas.findRegion("xian2");
            } else if ("3".equals(((Jewel) selected.get(0)).getName())) {
                lineRegion = atlas.findRegion("xian3");
            } else if ("4".equals(((Jewel) selected.get(0)).getName())) {
                lineRegion = atlas.findRegion("xian4");
            } else if ("5".equals(((Jewel) selected.get(0)).getName())) {
                lineRegion = atlas.findRegion("xian5");
            } else if ("6".equals(((Jewel) selected.get(0)).getName())) {
                lineRegion = atlas.findRegion("xian6");
            }
            // Each pair of consecutive jewels gets one segment pointing from the first toward the
            // second. A 1 by 1 region is scaled by Config.lineWidth for thickness and by the
            // cell size for length, and rotated to the step's direction.
            for (int i = 0; i < selected.size() - 1; i++) {
                if (((Jewel) selected.get(i)).getColumn() == ((Jewel) selected.get(i + 1)).getColumn() && ((Jewel) selected.get(i)).getRow() < ((Jewel) selected.get(i + 1)).getRow()) {
                    // Each segment starts from the first jewel's cell offset by half a cell and
                    // half the line width, and Config.boardY - 10 is added to every y here but not
                    // to x. The origin is 0,0, so the segment rotates about its starting corner:
                    // -90 turns the upward strip toward increasing row, which is increasing x.
                    batch.draw(lineRegion, ((Jewel) selected.get(i)).getRow() * 480 / Config.boardRows + 240 / Config.boardRows, ((Jewel) selected.get(i)).getColumn() * 480 / Config.boardRows + (480 / Config.boardRows + Config.lineWidth) / 2.0f + Config.boardY - 10, 0, 0, 1, 1, Config.lineWidth, 480 / Config.boardRows, -90);
                } else if (((Jewel) selected.get(i)).getColumn() == ((Jewel) selected.get(i + 1)).getColumn() && ((Jewel) selected.get(i)).getRow() > ((Jewel) selected.get(i + 1)).getRow()) {
                    batch.draw(lineRegion, ((Jewel) selected.get(i)).getRow() * 480 / Config.boardRows + 240 / Config.boardRows, ((Jewel) selected.get(i)).getColumn() * 480 / Config.boardRows + (480 / Config.boardRows - Config.lineWidth) / 2.0f + Config.boardY - 10, 0, 0, 1, 1, Config.lineWidth, 480 / Config.boardRows, 90);
                } else if (((Jewel) selected.get(i)).getRow() == ((Jewel) selected.get(i + 1)).getRow() && ((Jewel) selected.get(i)).getColumn() < ((Jewel) selected.get(i + 1)).getColumn()) {
                    batch.draw(lineRegion, ((Jewel) selected.get(i)).getRow() * 480 / Config.boardRows + (480 / Config.boardRows - Config.lineWidth) / 2.0f, ((Jewel) selected.get(i)).getColumn() * 480 / Config.boardRows + 240 / Config.boardRows + Config.boardY - 10, 0, 0, 1, 1, Config.lineWidth, 480 / Config.boardRows, 0);
                } else if (((Jewel) selected.get(i)).getRow() == ((Jewel) selected.get(i + 1)).getRow() && ((Jewel) selected.get(i)).getColumn() > ((Jewel) selected.get(i + 1)).getColumn()) {
                    batch.draw(lineRegion, ((Jewel) selected.get(i)).getRow() * 480 / Config.boardRows + (480 / Config.boardRows + Config.lineWidth) / 2.0f, ((Jewel) selected.get(i)).getColumn() * 480 / Config.boardRows + 240 / Config.boardRows + Config.boardY - 10, 0, 0, 1, 1, Config.lineWidth, 480 / Config.boardRows, 180);
                } else if (((Jewel) selected.get(i)).getRow() < ((Jewel) selected.get(i + 1)).getRow() && ((Jewel) selected.get(i)).getColumn() < ((Jewel) selected.get(i + 1)).getColumn()) {
                    // Diagonals use a length of 1.414 times the cell, close to the square root of
                    // two, so with 60-pixel cells a diagonal segment is about 84.8 pixels long.
                    batch.draw(lineRegion, ((Jewel) selected.get(i)).getRow() * 480 / Config.boardRows + 240 / Config.boardRows, ((Jewel) selected.get(i)).getColumn() * 480 / Config.boardRows + (480 / Config.boardRows + Config.lineWidth) / 2.0f + Config.boardY - 10, 0, 0, 1, 1, Config.lineWidth, 1.414f * (480 / Config.boardRows), -45);
                } else if (((Jewel) selected.get(i)).getRow() < ((Jewel) selected.get(i + 1)).getRow() && ((Jewel) selected.get(i)).getColumn() > ((Jewel) selected.get(i + 1)).getColumn()) {
                    batch.draw(lineRegion, ((Jewel) selected.get(i)).getRow() * 480 / Config.boardRows + 240 / Config.boardRows, ((Jewel) selected.get(i)).getColumn() * 480 / Config.boardRows + (480 / Config.boardRows + Config.lineWidth) / 2.0f + Config.boardY - 10, 0, 0, 1, 1, Config.lineWidth, 1.414f * (480 / Config.boardRows), -135);
                } else if (((Jewel) selected.get(i)).getRow() > ((Jewel) selected.get(i + 1)).getRow() && ((Jewel) selected.get(i)).getColumn() < ((Jewel) selected.get(i + 1)).getColumn()) {
                    batch.draw(lineRegion, ((Jewel) selected.get(i)).getRow() * 480 / Config.boardRows + 240 / Config.boardRows, ((Jewel) selected.get(i)).getColumn() * 480 / Config.boardRows + (480 / Config.boardRows - Config.lineWidth) / 2.0f + Config.boardY - 10, 0, 0, 1, 1, Config.lineWidth, 1.414f * (480 / Config.boardRows), 45);
                } else if (((Jewel) selected.get(i)).getRow() > ((Jewel) selected.get(i + 1)).getRow() && ((Jewel) selected.get(i)).getColumn() > ((Jewel) selected.get(i + 1)).getColumn()) {
                    batch.draw(lineRegion, ((Jewel) selected.get(i)).getRow() * 480 / Config.boardRows + 240 / Config.boardRows, ((Jewel) selected.get(i)).getColumn() * 480 / Config.boardRows + (480 / Config.boardRows - Config.lineWidth) / 2.0f + Config.boardY - 10, 0, 0, 1, 1, Config.lineWidth, 1.414f * (480 / Config.boardRows), 135);
                }
            }
        }
        super.draw(batch, parentAlpha);
    }
}
