package com.allevan.android.goevent.gcframework.view.animation;

import android.view.animation.Animation;

/**
 * An animation listener for callers that only want the end of the animation.
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	/**
	 * Redeclared abstract so every subclass must write it; start and repeat do nothing.
	 */
	@Override
	public abstract void onAnimationEnd(Animation animation);
}
