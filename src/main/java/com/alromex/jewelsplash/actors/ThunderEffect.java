/*
 * Plays a one-shot lightning animation built from five atlas regions named thunder0 to thunder4.
 * Each draw call advances the actor's own clock by the frame delta and draws the current frame
 * unrotated about the actor's centre. When the frames run out, the actor removes itself from its
 * parent.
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

public final class ThunderEffect extends Actor {
    private AssetLoader assets;
    private TextureAtlas atlas;
    float elapsed;
    Animation animation;

    public ThunderEffect() {
        assets = AssetLoader.getInstance();
        atlas = assets.getGameAtlas();

        TextureRegion[] frames = new TextureRegion[5];
        for (int i = 0; i < frames.length; i++) {
            // findRegion returns null for a name the atlas lacks, so a missing frame makes the
            // setFilter call on the next line throw.
            frames[i] = atlas.findRegion("thunder" + i);
            frames[i].getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        }

        // Five frames at 0.075 s each last 0.375 s, played once with no looping.
        animation = new Animation(0.075f, frames);
        animation.setPlayMode(Animation.NORMAL);
    }

    @Override
    public final void draw(SpriteBatch batch, float parentAlpha) {
        elapsed += Gdx.graphics.getDeltaTime();
        TextureRegion frame = null;

        // After 0.375 s of accumulated draw time the actor removes itself, and nothing is drawn on
        // that call.
        if (animation.isAnimationFinished(elapsed)) {
            this.remove();
        } else {
            frame = animation.getKeyFrame(elapsed, false);
        }

        if (frame != null) {
            batch.draw(frame, getX(), getY(),
                    getWidth() / 2,
                    getHeight() / 2,
                    frame.getRegionWidth(),
                    frame.getRegionHeight(),
                    1, 1, 0);
        }
    }
}
