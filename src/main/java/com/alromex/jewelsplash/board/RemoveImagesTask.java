package com.alromex.jewelsplash.board;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Detaches both given images from their parents when run.
 */
final class RemoveImagesTask implements Runnable {
    final GameBoard owner;
    private final Image image;
    private final Image img;

    RemoveImagesTask(GameBoard g, Image image, Image img) {
        this.owner = g;
        this.image = image;
        this.img = img;
    }

    @Override
    public final void run() {
        image.remove();
        img.remove();
    }
}
