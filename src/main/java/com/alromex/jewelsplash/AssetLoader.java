/*
 * Loads the game's two texture atlases, two music tracks and eleven sound effects through one
 * libGDX AssetManager and exposes them once loaded. loadAssets only queues the fifteen files; the
 * splash screen drives loading by calling update on getAssetManager until it reports completion,
 * then calls bindAssets to copy each finished asset into the atlas fields and the SoundHolder.
 * unloadAssets releases everything, disposes the manager and clears the singleton, so the next
 * getInstance starts over with a fresh manager. The same path strings appear in the load, unload
 * and bind methods and must be kept in step.
 */
package com.alromex.jewelsplash;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.alromex.splash.loader.ResourceLoader;

/**
 * @descripiton:加载assets下的资源
 */
public final class AssetLoader implements ResourceLoader {
	/**
	 * Cleared by unloadAssets so that getInstance does not hand back the loader whose manager was
	 * disposed.
	 */
	private static AssetLoader instance = null;

	/**
	 * Null until bindAssets finds the atlas loaded or a getter falls back to reading the pack file
	 * itself.
	 */
	private TextureAtlas commentAtlas;
	private TextureAtlas gameAtlas;
	/**
	 * Created with the loader and filled by bindAssets; its sounds stay null until then.
	 */
	private SoundHolder soundHolder = new SoundHolder();

	/**
	 * The one manager whose update calls do the actual loading; the splash screen reaches it
	 * through getAssetManager.
	 */
	private AssetManager assetManager = new AssetManager();

	/**
	 * Private so that instances come only from getInstance.
	 */
	private AssetLoader() {
	};

	/**
	 * 获取AssetLoader（使用单例模式）
	 */
	public static synchronized AssetLoader getInstance() {
		if (instance == null) {
			instance = new AssetLoader();
		}
		return instance;
	}

	@Override
	public void loadAssets() {
		// Only enqueues; nothing is read until update runs on the manager, and asking get for an
		// unfinished path would throw.
		assetManager.load("data/comment.pack", TextureAtlas.class);
		assetManager.load("game/gameImage.pack", TextureAtlas.class);

		// Music and Sound are queued under their own classes, and bindAssets must pass the same
		// class to get for each path.
		assetManager.load("sound/menuBg.ogg", Music.class);
		assetManager.load("sound/gameBg.ogg", Music.class);

		assetManager.load("sound/cross.ogg", Sound.class);
		assetManager.load("sound/fall.ogg", Sound.class);
		assetManager.load("sound/good.ogg", Sound.class);
		assetManager.load("sound/icebreak.ogg", Sound.class);
		assetManager.load("sound/over.ogg", Sound.class);
		assetManager.load("sound/remove.ogg", Sound.class);
		assetManager.load("sound/same.ogg", Sound.class);
		assetManager.load("sound/selected.ogg", Sound.class);
		assetManager.load("sound/square.ogg", Sound.class);
		assetManager.load("sound/success.ogg", Sound.class);
		assetManager.load("sound/time.ogg", Sound.class);
	}

	/**
	 * Each unload is guarded by isLoaded, so missing or already unloaded files are skipped. Files
	 * still queued but not finished are released when the manager is disposed at the end.
	 */
	@Override
	public void unloadAssets() {
		if (assetManager.isLoaded("game/gameImage.pack")) {
			assetManager.unload("game/gameImage.pack");
		}
		
		if (assetManager.isLoaded("data/comment.pack")) {
			assetManager.unload("data/comment.pack");
		}

		if (assetManager.isLoaded("sound/menuBg.ogg")) {
			assetManager.unload("sound/menuBg.ogg");
		}
		
		if (assetManager.isLoaded("sound/gameBg.ogg")) {
			assetManager.unload("sound/gameBg.ogg");
		}
		
		if (assetManager.isLoaded("sound/cross.ogg")) {
			assetManager.unload("sound/cross.ogg");
		}
		
		if (assetManager.isLoaded("sound/fall.ogg")) {
			assetManager.unload("sound/fall.ogg");
		}
		
		if (assetManager.isLoaded("sound/good.ogg")) {
			assetManager.unload("sound/good.ogg");
		}
		
		if (assetManager.isLoaded("sound/icebreak.ogg")) {
			assetManager.unload("sound/icebreak.ogg");
		}
		
		if (assetManager.isLoaded("sound/over.ogg")) {
			assetManager.unload("sound/over.ogg");
		}
		
		if (assetManager.isLoaded("sound/remove.ogg")) {
			assetManager.unload("sound/remove.ogg");
		}
		
		if (assetManager.isLoaded("sound/same.ogg")) {
			assetManager.unload("sound/same.ogg");
		}
		
		if (assetManager.isLoaded("sound/selected.ogg")) {
			assetManager.unload("sound/selected.ogg");
		}
		
		if (assetManager.isLoaded("sound/square.ogg")) {
			assetManager.unload("sound/square.ogg");
		}
		
		if (assetManager.isLoaded("sound/success.ogg")) {
			assetManager.unload("sound/success.ogg");
		}
		
		if (assetManager.isLoaded("sound/time.ogg")) {
			assetManager.unload("sound/time.ogg");
		}
		
		assetManager.dispose();
		// The disposed manager makes this loader unusable, so clearing the singleton lets the next
		// getInstance build a new loader and manager.
		instance = null;
	}

	@Override
	public void bindAssets() {
		// Each asset is bound only if finished, so calling this before loading completes leaves
		// the unfinished ones null; the splash screen waits for update to return true first.
		if (assetManager.isLoaded("game/gameImage.pack")) {
			gameAtlas = assetManager.get("game/gameImage.pack", TextureAtlas.class);
		}
		
		if (assetManager.isLoaded("data/comment.pack")) {
			commentAtlas = assetManager.get("data/comment.pack", TextureAtlas.class);
		}

		// Sounds go to the SoundHolder rather than fields here, but the manager still owns them
		// and unloadAssets disposes them.
		if (assetManager.isLoaded("sound/menuBg.ogg")) {
			soundHolder.setMenuMusic(assetManager.get("sound/menuBg.ogg", Music.class));
		}
		
		if (assetManager.isLoaded("sound/gameBg.ogg")) {
			soundHolder.setGameMusic(assetManager.get("sound/gameBg.ogg", Music.class));
		}
		
		if (assetManager.isLoaded("sound/cross.ogg")) {
			soundHolder.setCrossSound(assetManager.get("sound/cross.ogg", Sound.class));
		}
		
		if (assetManager.isLoaded("sound/fall.ogg")) {
			soundHolder.setFallSound(assetManager.get("sound/fall.ogg", Sound.class));
		}
		
		if (assetManager.isLoaded("sound/good.ogg")) {
			soundHolder.setGoodSound(assetManager.get("sound/good.ogg", Sound.class));
		}
		
		if (assetManager.isLoaded("sound/icebreak.ogg")) {
			soundHolder.setIcebreakSound(assetManager.get("sound/icebreak.ogg", Sound.class));
		}
		
		if (assetManager.isLoaded("sound/over.ogg")) {
			soundHolder.setOverSound(assetManager.get("sound/over.ogg", Sound.class));
		}
		
		if (assetManager.isLoaded("sound/remove.ogg")) {
			soundHolder.setRemoveSound(assetManager.get("sound/remove.ogg", Sound.class));
		}
		
		if (assetManager.isLoaded("sound/same.ogg")) {
			soundHolder.setSameSound(assetManager.get("sound/same.ogg", Sound.class));
		}
		
		if (assetManager.isLoaded("sound/selected.ogg")) {
			soundHolder.setSelectedSound(assetManager.get("sound/selected.ogg", Sound.class));
		}
		
		if (assetManager.isLoaded("sound/square.ogg")) {
			soundHolder.setSquareSound(assetManager.get("sound/square.ogg", Sound.class));
		}
		
		if (assetManager.isLoaded("sound/success.ogg")) {
			soundHolder.setSuccessSound(assetManager.get("sound/success.ogg", Sound.class));
		}
		
		if (assetManager.isLoaded("sound/time.ogg")) {
			soundHolder.setTimeSound(assetManager.get("sound/time.ogg", Sound.class));
		}
	}

	public TextureAtlas getCommentAtlas() {
		// Fallback when bindAssets has not set the atlas: the pack is read directly and the full
		// asset list is queued again.
		if(commentAtlas==null){
			commentAtlas = new TextureAtlas("data/comment.pack");
			loadAssets();
		}
		return commentAtlas;
	}

	public TextureAtlas getGameAtlas() {
		// Same fallback as getCommentAtlas, for the game pack.
		if(gameAtlas==null){
			gameAtlas = new TextureAtlas("game/gameImage.pack");
			loadAssets();
		}
		return gameAtlas;
	}
	
	/**
	 * Lets the splash screen pump update on the very manager that holds the queue.
	 */
	@Override
	public AssetManager getAssetManager() {
		return assetManager;
	}
	
	public SoundHolder getSoundHolder(){
		return soundHolder;
	}
}
