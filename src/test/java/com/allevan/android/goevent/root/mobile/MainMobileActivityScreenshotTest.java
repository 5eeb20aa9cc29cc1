/*
 * Robolectric test that draws the started main activity's decor view into an ARGB bitmap on a
 * fixed-size screen, saves it as a PNG, and samples pixels: the middle of the top row of the
 * header, one pixel of the left menu button's icon, and a row across that button that must contain
 * black.
 */
package com.allevan.android.goevent.root.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.allevan.louderthanlife.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class MainMobileActivityScreenshotTest {

	@Test
	public void drawsTheStartedActivity() throws Exception {
		MainMobileActivity activity = Robolectric.buildActivity(MainMobileActivity.class).setup().get();
		View root = activity.getWindow().getDecorView();
		// The bitmap has the decor view's size, so window coordinates map one-to-one onto bitmap
		// coordinates below.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory and the target folder must already exist,
		// or FileOutputStream throws FileNotFoundException.
		try (FileOutputStream out = new FileOutputStream("target/main-mobile-activity.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot " + root.getWidth() + "x" + root.getHeight() + " in target/main-mobile-activity.png");

		// the header art fills the bar, the icons keep their own colour under the white theme colour
		assertEquals(0xFF1A237E, bitmap.getPixel(root.getWidth() / 2, 2));
		// getLocationInWindow fills this with the button's x then y in window pixels.
		int[] at = new int[2];
		View left = activity.findViewById(R.id.leftmenu_button);
		left.getLocationInWindow(at);
		// Samples one pixel just inside the left padding, halfway down the button, where the icon
		// is drawn.
		assertEquals(0xFFF44336, bitmap.getPixel(at[0] + left.getPaddingLeft() + 1, at[1] + left.getHeight() / 2));
		// and its word, "Menu", is written in black on it
		int dark = 0;
		// Walks every pixel across the button's width along its middle row and counts the opaque
		// black ones; one is enough to pass.
		for (int x = at[0]; x < at[0] + left.getWidth(); x++)
			if (bitmap.getPixel(x, at[1] + left.getHeight() / 2) == 0xFF000000)
				dark++;
		assertTrue(dark > 0);
	}
}
