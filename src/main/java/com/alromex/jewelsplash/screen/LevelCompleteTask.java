/*
 * Runs when a level ends. It removes the board and marks the screen finished, then stores the best
 * score and star rating and unlocks the next level when the required score is beaten. Finally it
 * shows the game-over dialog and, at the stored level, the rating dialog.
 */
package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.alromex.jewelsplash.logic.BoardLogic;
import com.alromex.jewelsplash.logic.Config;
import com.alromex.jewelsplash.board.GameBoard;

final class LevelCompleteTask implements Runnable {
	final GameScreen screen;

    LevelCompleteTask(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.board.remove();
        screen.finished = true;
        screen.timeBar.setProgress(0.0F);
        screen.board.clearListeners();

        Image grayBg = new Image(screen.atlas.findRegion("grayBg"));
        grayBg.setHeight(800);
        grayBg.setWidth(480);

        screen.stage.addActor(grayBg);

        int level = screen.level;
        // The previous best for this level, or 0 when none is stored.
        int score = Config.progressPrefs.getInteger("score_" + Integer.toString(level), 0);

        // The score must be strictly above requiredScore to pass, so an equal score fails. Stars
        // and the best score are rewritten only when the new score beats the old best, so a weaker
        // pass keeps the old stars.
        if (GameBoard.score > BoardLogic.requiredScore(level)) {
            if (GameBoard.score > score) {
                score = GameBoard.score;
                Config.progressPrefs.putInteger("star_" + Integer.toString(level),
                        BoardLogic.starRating(level, score));
                Config.progressPrefs.putInteger("score_" + Integer.toString(level), score);
                Config.progressPrefs.flush();
            }

            // Finishing the last level writes no isPass key past levelCount.
            if (level < Config.levelCount) {
                Config.progressPrefs.putBoolean("isPass_" + Integer.toString(level + 1), true);
            }
        } else if (GameBoard.score > score) {
            score = GameBoard.score;
            Config.progressPrefs.putInteger("score_" + Integer.toString(level), score);
        }

        Config.progressPrefs.flush();

        // bestScore now holds either the old best or this run's higher score.
        screen.bestScore = score;
        GameScreen.showGameOver(screen);

        screen.stage.addActor(screen.gameOverDialog);

        Preferences prefs = Gdx.app.getPreferences("commentPreferences");

        // The rating dialog appears only while isComment is false and the finished level equals
        // the stored level, which defaults to 4. CommentUnlockListener raises that stored level by
        // ten.
        if (!prefs.getBoolean("isComment", false)) {
            if (prefs.getInteger("level", 4) == screen.level) {
                screen.commentDialog.show(screen.stage);
            }
        }
    }
}
