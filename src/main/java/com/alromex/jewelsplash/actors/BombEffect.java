/*
 * Plays a one-shot explosion animation. The constructor cuts one atlas region into a 3×3 grid of
 * frames and builds a non-looping animation from them. Each draw call advances the actor's own
 * clock by the frame delta and draws the current frame rotated 45 degrees about the actor's
 * centre. Once the animation has run out, the actor removes itself from its parent.
 */
package com.alromex.jewelsplash.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.alromex.jewelsplash.AssetLoader;

public final class BombEffect extends Actor {
    private AssetLoader assets;
    private TextureAtlas atlas;
    float elapsed;
    Animation animation;

    public BombEffect() {
        assets = AssetLoader.getInstance();
        atlas = assets.getGameAtlas();

        TextureRegion explRegion = atlas.findRegion("bombEffect");
        explRegion.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

        // 对图片进行分割
        TextureRegion[][] tmp = explRegion.split(explRegion.getRegionWidth() / 3, explRegion.getRegionHeight() / 3);
        // Nine slots match the 3×3 split, and the nested loop below fills them row by row from the
        // top-left cell, so the frames play left to right and then downward.
        TextureRegion[] frames = new TextureRegion[9];

        int index = 0;
        for (int i = 0; i < tmp.length; i++) {
            for (int j = 0; j < tmp[i].length; j++) {
                frames[index++] = tmp[i][j];
            }
        }

        // Nine frames at 0.05 s each last 0.45 s, and NORMAL mode plays them once without looping.
        animation = new Animation(0.05f, frames);
        animation.setPlayMode(Animation.NORMAL);
    }

    @Override
    public final void draw(SpriteBatch batch, float parentAlpha) {
        // The clock advances only when the actor is drawn, so the animation pauses whenever the
        // actor is not drawn.
        elapsed += Gdx.graphics.getDeltaTime();
        TextureRegion frame = null;

        // Past 0.45 s the actor removes itself, and frame stays null, so nothing is drawn on that
        // call.
        if (animation.isAnimationFinished(elapsed)) {
            this.remove();
        } else {
            frame = animation.getKeyFrame(elapsed, false);
        }

        if (frame != null) {
            // The origin comes from the actor's size but the drawn size comes from the frame
            // region, so an actor left at size 0 rotates about its bottom-left corner.
            batch.draw(frame, getX(), getY(),
                    getWidth() / 2,
                    getHeight() / 2,
                    frame.getRegionWidth(),
                    frame.getRegionHeight(),
                    1, 1, 45);
        }
    }
}
