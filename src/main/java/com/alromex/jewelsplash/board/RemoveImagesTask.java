/*
 * When run, removes both given images from their parents; the board reference is stored but run
 * does not use it.
 */
package com.alromex.jewelsplash.board;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class RemoveImagesTask implements Runnable {
    final GameBoard owner;
    private final Image first;
    private final Image second;

    RemoveImagesTask(GameBoard board, Image first, Image second) {
        this.owner = board;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        first.remove();
        second.remove();
    }
}
