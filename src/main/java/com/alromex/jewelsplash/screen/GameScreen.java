/*
 * Runs one timed level on a GameBoard. show builds a 480x800 stage with background layers, the
 * time bar, the pause button, music and sound toggles, and the pause and rating dialogs, and
 * routes input through PauseKeyInput and then the stage. After requestStart, the next render
 * builds the board, animates it in and starts a one-second SoundTimerTask. Each unpaused frame
 * subtracts wall-clock milliseconds from timeLeft; at zero the board spins away and
 * LevelCompleteTask runs. showGameOver builds the result dialog from GameBoard.score, level and
 * bestScore, and each button gets a listener built with this screen.
 */
package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;
import com.alromex.jewelsplash.AssetLoader;
import com.alromex.jewelsplash.GameApp;
import com.alromex.jewelsplash.SoundHolder;
import com.alromex.jewelsplash.actors.ProgressBar;
import com.alromex.jewelsplash.logic.BoardLogic;
import com.alromex.jewelsplash.logic.Config;
import com.alromex.jewelsplash.board.GameBoard;
import com.alromex.jewelsplash.board.NumberLabel;

public final class GameScreen implements Screen {
    GameApp game;
    GameBoard board;
    /**
     * Level number passed to GameBoard, requiredScore and starRating; setLevel must set it before
     * the start it should apply to.
     */
    int level;

    Stage stage;

    ProgressBar timeBar;
    /**
     * Wall-clock time in ms of the last counted frame; render subtracts the gap since then from
     * timeLeft.
     */
    long lastTick;
    /**
     * Created anew on each start in render; showGameOver and pause stop it.
     */
    Timer timer;

    /**
     * Remaining level time in milliseconds, 120000 after show; the level ends once it reaches zero
     * or below.
     */
    float timeLeft;
    boolean resumed;

    private AssetLoader assets;
    TextureAtlas atlas;
    private TextureAtlas commentAtlas;

    /**
     * Set by requestStart and cleared by the render that builds the board, so each request starts
     * one board.
     */
    boolean startPending = false;
    /**
     * Cleared when a board starts; while false, expired time lets render queue the exit animation.
     */
    boolean finished = false;
    /**
     * Stops the countdown and board updates in render; set by pause and resume, cleared by
     * unpause.
     */
    boolean paused = false;
    /**
     * Shown as the best score on the game-over dialog and compared with GameBoard.score for the
     * new badge.
     */
    int bestScore = 0;

    Dialog pauseDialog;
    Dialog gameOverDialog;
    Dialog commentDialog;

    SoundHolder audio;

    /**
     * Only stores the app; the stage, assets and dialogs wait for show.
     */
    public GameScreen(GameApp game) {
        this.game = game;
    }

    // Builds the game over dialog with score, stars and best score and adds it to the stage.
    static void showGameOver(GameScreen screen) {
        // Coordinates are in the 480x800 stage, so x = 240 - width/2 centres a button; the menu
        // button sits lowest, at y 180.
        ImageButton menuButton = new ImageButton(new TextureRegionDrawable(screen.atlas.findRegion("btnMenu")),
                new TextureRegionDrawable(screen.atlas.findRegion("btnMenuPressed")));
        menuButton.setPosition(240 - menuButton.getWidth() / 2, 180);
        menuButton.addListener(new GameOverMenuListener(screen));

        ImageButton restartButton = new ImageButton(new TextureRegionDrawable(screen.atlas.findRegion("btnRestart")),
                new TextureRegionDrawable(screen.atlas.findRegion("btnRestartPressed")));
        // Restart and next share y 260; the visibility rule below leaves only one of them shown.
        restartButton.setPosition(240 - restartButton.getWidth() / 2, 260);
        restartButton.addListener(new GameOverRestartListener(screen));

        ImageButton nextButton = new ImageButton(new TextureRegionDrawable(screen.atlas.findRegion("btnNext")),
                new TextureRegionDrawable(screen.atlas.findRegion("btnNext")));
        nextButton.addListener(new NextLevelListener(screen));
        nextButton.setPosition(240 - nextButton.getWidth() / 2, 260);

        TextureRegion scoreDigits = new TextureRegion(screen.atlas.findRegion("scoreNumber"));
        TextureRegion scoreMinus = new TextureRegion(screen.atlas.findRegion("minus2"));
        TextureRegion bestDigits = new TextureRegion(screen.atlas.findRegion("bscore"));
        TextureRegion bestMinus = new TextureRegion(screen.atlas.findRegion("minus2"));
        // Each digit strip is read as ten equal cells, e.g. a 300 px region gives 30 px per digit.
        int scoreDigitWidth = scoreDigits.getRegionWidth() / 10;
        int scoreDigitHeight = scoreDigits.getRegionHeight();
        int bestDigitWidth = bestDigits.getRegionWidth() / 10;
        int bestDigitHeight = bestDigits.getRegionHeight();

        // Stopping the timer halts the SoundTimerTask ticks while the result is shown.
        screen.timer.stop();
        if (GameBoard.isSoundEnabled()) {
            // Success needs a score strictly above the target: with a target of 500, a score of
            // 500 plays the over sound. A missing success sound also falls through to the over
            // sound.
            if (GameBoard.score > BoardLogic.requiredScore(screen.level) && screen.audio.getSuccessSound() != null) {
                screen.audio.getSuccessSound().play();
            } else if (screen.audio.getOverSound() != null) {
                screen.audio.getOverSound().play();
            }
        }

        // A 1x1 texel of grayBg, stretched by the nine-patch to fill the whole dialog.
        TextureRegion overlay = new TextureRegion(screen.atlas.findRegion("grayBg"), 0, 0, 1, 1);
        Window.WindowStyle gameOverStyle = new Window.WindowStyle(new BitmapFont(), new Color(),
                new NinePatchDrawable(new NinePatch(overlay)));
        // Sized 480x800 at the origin, the dialog covers the whole stage.
        screen.gameOverDialog = new Dialog("game over", gameOverStyle);
        screen.gameOverDialog.setPosition(0, 0);
        screen.gameOverDialog.setWidth(480);
        screen.gameOverDialog.setHeight(800);

        Image scoreBg = new Image(screen.atlas.findRegion("gameoverScore"));
        scoreBg.setPosition(40, 150);

        // The region name is built from the star count, so the atlas needs a "starN" region for
        // every count starRating can return.
        Image stars = new Image(screen.atlas.findRegion("star" + BoardLogic.starRating(screen.level, GameBoard.score)));
        stars.setPosition(240 - stars.getWidth() / 2, 525);

        Image light = new Image(screen.atlas.findRegion("titleLight"));
        // Shrunk to a third with its origin centred, so it turns 45 degrees every 1.5 s in place
        // while fading out and back in over a 3 s cycle.
        light.setSize(light.getWidth() / 3, light.getHeight() / 3);
        light.setOrigin(light.getWidth() / 2, light.getHeight() / 2);
        light.setPosition(180, 400);
        light.addAction(Actions.parallel(Actions.forever(Actions.rotateBy(45.0f, 1.5f)),
                Actions.forever(Actions.sequence(Actions.fadeOut(1.5f), Actions.fadeIn(1.5f)))));

        NumberLabel scoreLabel = new NumberLabel(scoreDigitWidth, scoreDigitHeight, scoreDigits, scoreMinus);
        scoreLabel.setText(Integer.toString(GameBoard.score), scoreDigitWidth);
        scoreLabel.setPosition(192, 430);

        Image bestImage = new Image(screen.atlas.findRegion("best"));
        // Right edge sits 10 px left of x 192, where both number labels start.
        bestImage.setPosition(192 - bestImage.getWidth() - 10, 360);

        Image newImage = new Image(screen.atlas.findRegion("new"));
        newImage.setPosition(96, 390);
        newImage.setOrigin(newImage.getWidth() / 2, newImage.getHeight() / 2);
        // Starts at three times its size and within 0.5 s shrinks to 0.75 while making one full
        // turn.
        newImage.setScale(3.0f, 3.0f);
        newImage.addAction(Actions.parallel(Actions.scaleTo(0.75f, 0.75f, 0.5f), Actions.rotateBy(-360.0f, 0.5f)));

        NumberLabel bestLabel = new NumberLabel(bestDigitWidth, bestDigitHeight, bestDigits, bestMinus);
        bestLabel.setText(Integer.toString(screen.bestScore), bestDigitWidth);
        bestLabel.setPosition(192, 360);

        restartButton.setVisible(true);
        nextButton.setVisible(false);
        // Next appears only when the target is beaten (as LevelCompleteTask opens the next level)
        // and this is not Config.levelCount. Otherwise restart stays.
        if (GameBoard.score > BoardLogic.requiredScore(screen.level) && screen.level < Config.levelCount) {
            nextButton.setVisible(true);
            restartButton.setVisible(false);
        }

        screen.gameOverDialog.addActor(scoreBg);
        screen.gameOverDialog.addActor(stars);
        screen.gameOverDialog.addActor(light);
        // Uses >= where next uses >, so a score equal to the target and to the best shows the new
        // badge without unlocking next.
        if (GameBoard.score >= screen.bestScore && GameBoard.score >= BoardLogic.requiredScore(screen.level)) {
            screen.gameOverDialog.addActor(newImage);
        }
        screen.gameOverDialog.addActor(scoreLabel);
        screen.gameOverDialog.addActor(bestLabel);
        screen.gameOverDialog.addActor(menuButton);
        screen.gameOverDialog.addActor(restartButton);
        screen.gameOverDialog.addActor(nextButton);
        screen.gameOverDialog.addActor(bestImage);
        // Added straight onto the stage, above every actor already there, board included.
        screen.stage.addActor(screen.gameOverDialog);
    }

    /**
     * Only raises a flag; the board is built on the next render, which also needs show to have
     * run.
     */
    public final void requestStart() {
        startPending = true;
    }

    /**
     * Takes effect at the next start and in showGameOver; a board already running keeps its level.
     */
    public final void setLevel(int level) {
        this.level = level;
    }

    /**
     * Lets render count down again; the first counted frame measures from lastTick as last set by
     * render or resume.
     */
    public final void unpause() {
        this.paused = false;
    }

    @Override
    public final void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        if (startPending) {
            finished = false;
            // A fresh GameBoard per start, built on the current level with the shared atlas,
            // sounds and stage.
            board = new GameBoard(level, atlas, audio, stage);
            // Both actions run together. The instant moveBy shifts the board 800 px up before the
            // sequence starts. The board then drops to Config.boardY - 10, bounces up by one
            // column width (60 px with 8 columns), and settles.
            board.addAction(Actions.moveBy(0f, 800f));
            board.addAction(Actions.sequence(
                    Actions.moveTo(0, Config.boardY - 10, 0.2f),
                    Actions.moveTo(0, Config.boardY + 480 / Config.boardColumns, 0.2f),
                    Actions.moveTo(0, Config.boardY - 10, 0.2f)));
            stage.addActor(board);
            startPending = false;
            timer = new Timer();
            // Runs at once and then every second until the timer is stopped.
            timer.scheduleTask(new SoundTimerTask(this), 0.00f, 1.00f);
        }
        stage.act();
        stage.draw();
        // The board must already exist here, so requestStart has to be called before the first
        // render after show.
        if (timeLeft > 0) {
            if (!paused) {
                long currTime = System.currentTimeMillis();
                long timeElapsed = currTime - lastTick;
                lastTick = System.currentTimeMillis();
                // E.g. a 16 ms gap takes 120000 to 119984; a long gap can push timeLeft below
                // zero, which the else branch treats as expired.
                timeLeft -= timeElapsed;
                timeBar.setProgress(timeLeft);
                // Board logic runs only on counted frames, so pausing freezes it along with the
                // clock.
                board.updateBoard(atlas);
            }
        } else if(!finished && board.getActions().size == 0){
            // Queued once: until LevelCompleteTask sets finished, this sequence is the board's only
            // action.
            board.setOrigin(240.0f, 240.0f);
            board.addAction(Actions.sequence(
                            Actions.parallel(
                                    Actions.rotateBy(45.0f, 1.0f),
                                    Actions.scaleTo(0.0f, 0.0f, 1.0f)),
                            Actions.scaleTo(0.0f, 0.0f),
                            Actions.run(new LevelCompleteTask(this))
            ));
        }
    }

    @Override
    public final void resize(int width, int height) { }

    @Override
    public final void show() {

        // Everything here is rebuilt on each show: assets come from the AssetLoader singleton and
        // a new 480x800 stage replaces any earlier one.
        assets = AssetLoader.getInstance();
        audio = assets.getSoundHolder();
        atlas = assets.getGameAtlas();
        commentAtlas = assets.getCommentAtlas();
        stage = new Stage(480, 800, false);
        lastTick = System.currentTimeMillis();
        // 120000 ms is two minutes; lastTick was just set, so the first counted frame measures
        // from here.
        timeLeft = 120000;
        // Layers are added bottom to top; the board, added later in render, draws above all of
        // them.
        Image bkg = new Image(atlas.findRegion("gameBg"));
        bkg.setPosition(0, 0);
        stage.addActor(bkg);

        Image bkgTop = new Image(atlas.findRegion("gameBgTop"));
        bkgTop.setPosition(0, 800 - bkgTop.getHeight());
        stage.addActor(bkgTop);

        Image bkgBottom = new Image(atlas.findRegion("gameBgBottom"));
        bkgBottom.setPosition(0, 0);
        stage.addActor(bkgBottom);

        Image chessboardBg = new Image(atlas.findRegion("chessboard"));
        // Placed 48 px below the board's base y, Config.boardY.
        chessboardBg.setPosition(0, Config.boardY - 48);
        stage.addActor(chessboardBg);

        Image topBar = new Image(atlas.findRegion("gameTop"));
        // Directly below gameBgTop, e.g. with heights 100 and 80 its y is 800 - 80 - 100 = 620.
        topBar.setPosition(0, 800 - topBar.getHeight() - bkgTop.getHeight());
        stage.addActor(topBar);

        timeBar = new ProgressBar(atlas);
        timeBar.setProgress(timeLeft);
        stage.addActor(timeBar);

        resumed = false;

        Window.WindowStyle pauseStyle = new Window.WindowStyle();
        pauseStyle.titleFont = new BitmapFont();
        pauseStyle.titleFontColor = Color.BLACK;
        pauseStyle.background = new TextureRegionDrawable(atlas.findRegion("grayBg"));
        pauseDialog = new Dialog("", pauseStyle);
        pauseDialog.setWidth(480);
        pauseDialog.setHeight(800);

        Image pausePanel = new Image(atlas.findRegion("gameoverScore"));
        pausePanel.setHeight(pausePanel.getHeight() * 2 / 3);
        pausePanel.setPosition(40, 250);

        ImageButton resumeButton = new ImageButton(new TextureRegionDrawable(atlas.findRegion("btnResume")), new TextureRegionDrawable(atlas.findRegion("btnResumePressed")));
        // Resume, restart and menu are stacked 80 px apart, from y 462 down to 302.
        resumeButton.setPosition(240 - resumeButton.getWidth() / 2, 462);
        resumeButton.addListener(new ResumeListener(this));

        ImageButton restartButton = new ImageButton(new TextureRegionDrawable(atlas.findRegion("btnRestart")), new TextureRegionDrawable(atlas.findRegion("btnRestartPressed")));
        restartButton.setPosition(240 - restartButton.getWidth() / 2, 382);
        restartButton.addListener(new RetryListener(this));

        ImageButton menuButton = new ImageButton(new TextureRegionDrawable(atlas.findRegion("btnMenu")), new TextureRegionDrawable(atlas.findRegion("btnMenuPressed")));
        menuButton.setPosition(240 - menuButton.getWidth() / 2, 302);
        menuButton.addListener(new QuitToMenuListener(this));

        pauseDialog.addActor(pausePanel);
        pauseDialog.addActor(menuButton);
        pauseDialog.addActor(restartButton);
        pauseDialog.addActor(resumeButton);

        ImageButton pauseButton = new ImageButton(new TextureRegionDrawable(atlas.findRegion("btnPause")), new TextureRegionDrawable(atlas.findRegion("btnPause")));
        pauseButton.setPosition(430, 800 - 70);
        pauseButton.setSize(35, 35);
        pauseButton.addListener(new PauseListener(this));
        stage.addActor(pauseButton);

        // An unset key reads as false.
        boolean musicPlay = Config.settingsPrefs.getBoolean("isMusicPlay");
        boolean soundPlay = Config.settingsPrefs.getBoolean("isSoundPlay");
 
        // Play errors are ignored so the screen still builds; the menu track loops.
        if (musicPlay && audio.getMenuMusic() != null) {
            try {
                audio.getMenuMusic().setLooping(true);
                audio.getMenuMusic().play();
            } catch (Exception e) {
    
            }
        }
 
        ImageButton musicOnBtn = new ImageButton(new TextureRegionDrawable(
                atlas.findRegion("btnMusicOn")),
                new TextureRegionDrawable(atlas.findRegion("btnMusicOn")));
 
        // The on and off buttons share one spot, and the preference check below leaves only one
        // visible.
        musicOnBtn.setPosition(430, 640);
        musicOnBtn.setSize(40, 40);
        stage.addActor(musicOnBtn);
 
        ImageButton musicOffBtn = new ImageButton(new TextureRegionDrawable(
                atlas.findRegion("btnMusicOff")),
                new TextureRegionDrawable(atlas.findRegion("btnMusicOff")));
 
        musicOffBtn.setPosition(430, 640);
        musicOffBtn.setSize(40, 40);
        stage.addActor(musicOffBtn);
 
        // The on button carries the off listener and the off button the on listener.
        musicOnBtn.addListener(new GameMusicOffListener(this, musicOffBtn,
                musicOnBtn));
 
        musicOffBtn.addListener(new GameMusicOnListener(this, musicOffBtn,
                musicOnBtn));
 
        if (musicPlay) {
            musicOffBtn.setVisible(false);
            musicOnBtn.setVisible(true);
        } else {
            musicOffBtn.setVisible(true);
            musicOnBtn.setVisible(false);
        }
 
        ImageButton soundOnBtn = new ImageButton(new TextureRegionDrawable(
                atlas.findRegion("btnSoundOn")),
                new TextureRegionDrawable(atlas.findRegion("btnSoundOn")));
        soundOnBtn.setPosition(430, 680);
        soundOnBtn.setSize(40, 40);
        stage.addActor(soundOnBtn);
 
        ImageButton soundOffBtn = new ImageButton(new TextureRegionDrawable(
                atlas.findRegion("btnSoundOff")),
                new TextureRegionDrawable(atlas.findRegion("btnSoundOff")));
 
        soundOffBtn.setPosition(430, 680);
        soundOffBtn.setSize(40, 40);
        stage.addActor(soundOffBtn);
 
        soundOnBtn.addListener(new GameSoundOffListener(this, soundOffBtn,
                soundOnBtn));
        soundOffBtn.addListener(new GameSoundOnListener(this, soundOnBtn,
                soundOffBtn));
 
        if (soundPlay) {
            soundOffBtn.setVisible(false);
            soundOnBtn.setVisible(true);
        } else {
            soundOffBtn.setVisible(true);
            soundOnBtn.setVisible(false);
        }

        InputMultiplexer multiplexer = new InputMultiplexer();
        // PauseKeyInput sees each event first; the stage gets it only if that processor does not
        // handle it.
        multiplexer.addProcessor(new PauseKeyInput(this));
        multiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(multiplexer);
        // Keeps the Android back key from closing the app so PauseKeyInput can handle it.
        Gdx.input.setCatchBackKey(true);

        // Seeds commentPreferences only once. Later calls skip this because isSetting is already
        // true.
        // One Preferences object: each getPreferences call has its own editor, flushed only by it.
        Preferences commentPrefs = Gdx.app.getPreferences("commentPreferences");
        if (!commentPrefs.getBoolean("isSetting", false)) {
            commentPrefs.putBoolean("isSetting", true);
            commentPrefs.putBoolean("isComment", false);
            commentPrefs.putInteger("level", 4);
            commentPrefs.flush();
        }
        
        // comment dialog        
        Window.WindowStyle commentStyle = new Window.WindowStyle();
        commentStyle.titleFont = new BitmapFont();
        commentStyle.titleFontColor = Color.BLACK;
        commentStyle.background = new TextureRegionDrawable(commentAtlas.findRegion("commentBg"));
        commentDialog = new Dialog("", commentStyle);
        commentDialog.setWidth(480);
        commentDialog.setHeight(800);

    	ImageButton commentNowButton = new ImageButton(new TextureRegionDrawable(commentAtlas.findRegion("commentNow")), new TextureRegionDrawable(commentAtlas.findRegion("commentNowActive")));
    	commentNowButton.setPosition(32, 120);
    	commentNowButton.addListener(new RateListener(this));
    	
    	ImageButton commentNeverButton = new ImageButton(new TextureRegionDrawable(commentAtlas.findRegion("commentNever")), new TextureRegionDrawable(commentAtlas.findRegion("commentNeverActive")));
    	// Buttons sit in one row 5 px apart, all spaced by the never button's width, e.g. width
    	// 130 gives x 32, 167 and 302.
    	commentNeverButton.setPosition(32 + commentNeverButton.getWidth() + 5, 120);
    	commentNeverButton.addListener(new CommentLaterListener(this));
    	
    	ImageButton commentLaterButton = new ImageButton(new TextureRegionDrawable(commentAtlas.findRegion("commentLater")), new TextureRegionDrawable(commentAtlas.findRegion("commentLaterActive")));
    	commentLaterButton.setPosition(32 + commentNeverButton.getWidth() * 2 + 10, 120);
    	commentLaterButton.addListener(new CommentUnlockListener(this));
    	
    	commentDialog.addActor(commentNowButton);
    	commentDialog.addActor(commentNeverButton);
    	commentDialog.addActor(commentLaterButton);
    	
    	// comment dialog end
    }

    @Override
    public final void hide() { }

    @Override
    public final void pause() { 
    	// Halts play: game music pauses if loaded, render stops counting and the sound timer
    	// stops, which needs a board already started.
    	Gdx.input.setCatchBackKey(true);
        
    	if (audio.getGameMusic() != null) {
            try {
            	audio.getGameMusic().pause();
            } catch (Exception e) {
 
            }
        }
        
        paused = true;
        timer.stop();
    }

    @Override
    public final void resume() { 
        // Returning to the app opens the pause dialog and leaves paused true, so the clock waits
        // until unpause.
        pauseDialog.show(stage);
        resumed = true;
        // The music this screen plays is the menu's (see show), and the music setting governs it.
        if (Config.settingsPrefs.getBoolean("isMusicPlay")) {
            if (audio.getMenuMusic() != null) {
                try { 
                    audio.getMenuMusic().play();
                } catch (Exception e) {

                }
            }
        }
        
        paused = true;
        // Refreshed so the counted time restarts from now, not from before the pause.
        lastTick = System.currentTimeMillis();
    }

    @Override
    public final void dispose() {
        // Only the stage is released here.
        stage.dispose();
    }
}
