/*
 * Raises the splash flag so the next render starts the spark animation.
 */
package com.alromex.splash;

final class StartAnimationRunnable implements Runnable {
	final SplashScreen screen;
	StartAnimationRunnable(SplashScreen screen){
		this.screen = screen;
	}
	
	@Override
	public void run(){
		screen.animationStarted = true;
	}
}
