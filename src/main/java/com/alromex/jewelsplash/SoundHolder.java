/*
 * Plain holder for the two music tracks and eleven sound effects that AssetLoader.bindAssets fills
 * from its AssetManager. Every getter returns null until the matching asset has been bound. The
 * objects stay owned by the manager: after AssetLoader.unloadAssets they have been disposed and
 * must not be played.
 */
package com.alromex.jewelsplash;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public final class SoundHolder {
	/**
	 * Music is streamed, which suits the long menu and game background tracks; Sound is loaded
	 * whole for short effects.
	 */
	private Music menuMusic;
	private Music gameMusic;

	/**
	 * Set only when sound/cross.ogg finished loading before bindAssets ran; the same holds for
	 * each effect below with its own file.
	 */
	private Sound crossSound;
	private Sound fallSound;
	private Sound goodSound;
	private Sound icebreakSound;
	private Sound overSound;
	private Sound removeSound;
	private Sound sameSound;
	private Sound selectedSound;
	private Sound squareSound;
	private Sound successSound;
	private Sound timeSound;

	public Music getMenuMusic() {
		return menuMusic;
	}

	/**
	 * Setters overwrite without disposing the previous value, so releasing a replaced asset is
	 * left to the AssetManager.
	 */
	public void setMenuMusic(Music menuMusic) {
		this.menuMusic = menuMusic;
	}

	public void setCrossSound(Sound crossSound) {
		this.crossSound = crossSound;
	}

	public Music getGameMusic() {
		return gameMusic;
	}

	public void setGameMusic(Music gameMusic) {
		this.gameMusic = gameMusic;
	}

	public void setFallSound(Sound fallSound) {
		this.fallSound = fallSound;
	}

	public Sound getCrossSound() {
		return crossSound;
	}

	public void setGoodSound(Sound goodSound) {
		this.goodSound = goodSound;
	}

	public Sound getFallSound() {
		return fallSound;
	}

	public void setIcebreakSound(Sound icebreakSound) {
		this.icebreakSound = icebreakSound;
	}

	public Sound getGoodSound() {
		return goodSound;
	}

	public void setOverSound(Sound overSound) {
		this.overSound = overSound;
	}

	public Sound getIcebreakSound() {
		return icebreakSound;
	}

	public void setRemoveSound(Sound removeSound) {
		this.removeSound = removeSound;
	}

	public Sound getOverSound() {
		return overSound;
	}

	public void setSameSound(Sound sameSound) {
		this.sameSound = sameSound;
	}

	public Sound getRemoveSound() {
		return removeSound;
	}

	public void setSelectedSound(Sound selectedSound) {
		this.selectedSound = selectedSound;
	}

	public Sound getSameSound() {
		return sameSound;
	}

	public void setSquareSound(Sound squareSound) {
		this.squareSound = squareSound;
	}

	public Sound getSelectedSound() {
		return selectedSound;
	}

	public void setSuccessSound(Sound successSound) {
		this.successSound = successSound;
	}

	public Sound getSquareSound() {
		return squareSound;
	}

	public void setTimeSound(Sound timeSound) {
		this.timeSound = timeSound;
	}

	public Sound getSuccessSound() {
		return successSound;
	}

	public Sound getTimeSound() {
		return timeSound;
	}

}
