package com.allevan.android.goevent.goframework.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The header background. Its art also covers a status bar of statusBarHeight pixels above the bar, so it is
 * drawn that much higher and only the part below the status bar shows in the bar.
 */
public class HeaderBackgroundDrawable extends Drawable {

	private final Drawable background;
	private final int statusBarHeight;

	public HeaderBackgroundDrawable(Drawable background, int statusBarHeight) {
		this.background = background;
		this.statusBarHeight = statusBarHeight;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		// The top is raised by statusBarHeight. With bounds 0..56 and a 24 px status bar, the art
		// spans -24..56 and its top 24 px are clipped.
		background.setBounds(bounds.left, bounds.top - statusBarHeight, bounds.right, bounds.bottom);
		canvas.save();
		// Save and restore keep this clip from reaching whatever the canvas draws next.
		canvas.clipRect(bounds);
		background.draw(canvas);
		canvas.restore();
	}

	@Override
	public void setAlpha(int alpha) {
		background.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		background.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return background.getOpacity();
	}
}
