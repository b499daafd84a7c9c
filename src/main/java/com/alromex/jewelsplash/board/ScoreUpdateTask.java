/*
 * When run, adds the board's scoreDelta to the static score total, redraws the score display using
 * digitWidth / 10 as the glyph spacing, and removes the actor named addScoreLabel.
 */
package com.alromex.jewelsplash.board;

final class ScoreUpdateTask implements Runnable {
    final GameBoard owner;

    ScoreUpdateTask(GameBoard owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        GameBoard.score += owner.scoreDelta;
        owner.countDisplay.clear();
        owner.countDisplay.setText(Integer.toString(GameBoard.score), owner.digitWidth / 10);
        owner.removeActor(owner.findActor("addScoreLabel"));
    }
}
