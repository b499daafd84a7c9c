/*
 * Adds the crack image to the splash stage when the spark animation ends.
 */
package com.alromex.splash;

final class ShowCrackRunnable implements Runnable {
	final SplashScreen screen;
	ShowCrackRunnable(SplashScreen screen){
		this.screen = screen;
	}
	
	@Override
	public void run(){
		screen.stage.addActor(screen.crackImage);
	}
}
