/*
 * Shows a two-page introduction on a 480 by 800 stage, cleared to white on each frame. show builds
 * the stage and puts the two atlas images side by side in one group. It then routes input first to
 * IntroInputProcessor, which drags and snaps that group, and after that to the stage.
 * IntroInputProcessor reads and writes the group and the drag fields held here, so show must run
 * before any input or render.
 */
package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.alromex.jewelsplash.AssetLoader;
import com.alromex.jewelsplash.GameApp;

public final class IntroScreen implements Screen {

	/**
	 * Created in show; render and dispose use it without a null check.
	 */
	Stage stage;
    /**
     * Holds both images, at x 0 and x 480, so moving the group to x -480 brings the second page
     * into view.
     */
    Group pages;
    /**
     * The x of the previous drag event, where 0 means no drag is in progress.
     */
    int lastTouchX;
    /**
     * The x of pages when the current drag began; touch-up uses it to tell which page the drag
     * started from.
     */
    float pageStartX;
    GameApp game;
    private TextureAtlas atlas;
    private AssetLoader assets;

    public IntroScreen(GameApp game) {
        this.game = game;
	}

	@Override
    public final void dispose() {
        stage.dispose();
    }

	@Override
    public final void hide() {
    }

	@Override
    public final void pause() {
    }

	@Override
    public final void render(float delta) {
        Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act();
        stage.draw();
    }

	@Override
    public final void resize(int width, int height) {
    }

	@Override
    public final void resume() {
    }

	@Override
    public final void show() {
        stage = new Stage(480, 800, false);

        assets = AssetLoader.getInstance();
        atlas = assets.getGameAtlas();
        pages = new Group();
        {
            Image image = new Image(atlas.findRegion("introduction1"));
            image.setPosition(0, 0);
            pages.addActor(image);
        }
        {
            Image image = new Image(atlas.findRegion("introduction2"));
            // Placed one stage width to the right, so the second page starts just off screen.
            image.setPosition(480, 0);
            pages.addActor(image);
        }

        stage.addActor(pages);
    	
        // IntroInputProcessor is added first, so it sees each key and drag event before the stage
        // does.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(new IntroInputProcessor(this));
        multiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(multiplexer);
        // Catches BACK so it returns to menuScreen instead of leaving the app.
        Gdx.input.setCatchBackKey(true);
    }
}
