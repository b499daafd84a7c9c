/*
 * Draws a score bar at a fixed screen position: a 480×32 frame at (0, 605), with a green fill
 * inside it whose width follows progress.
 */
package com.alromex.jewelsplash.actors;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class ProgressBar extends Actor {
    TextureRegion frame;
    TextureRegion fill;

    float progress;
    float barX = 0;
    float barY = 605;

    public ProgressBar(TextureAtlas atlas) {
        frame = atlas.findRegion("kuang");
        frame.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

        fill = atlas.findRegion("green");
        fill.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
    }

    public final void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    public final void draw(SpriteBatch batch, float parentAlpha) {
        batch.draw(frame, barX, barY, 480, 32);
        // The fill starts 32 px in and 7 px up, and its width is 416 * progress / 120000; for
        // example, progress 30000 gives 104 px and 120000 gives the full 416 px.
        batch.draw(fill, 32, barY + 7, 416 * progress / 120000f, 10);
    }
}
