/*
 * Robolectric test that applyTheme gives a plain EditText fixed text and hint colours and a
 * GradientDrawable background, and that it accepts a null field.
 */
package com.allevan.android.goevent.goframework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditTextStylerTest {

	@Test
	public void applyThemeColoursTheFieldFromTheTheme() {
		Context context = RuntimeEnvironment.getApplication();
		EditText editText = new EditText(context);

		EditTextStyler.applyTheme(editText);

		assertEquals(Color.parseColor("#33B5E5"), editText.getCurrentTextColor());
		assertEquals(Color.parseColor("#757575"), editText.getCurrentHintTextColor());
		assertTrue(editText.getBackground() instanceof GradientDrawable);
		// Called with null after the assertions; the test passes only if this returns without
		// throwing.
		EditTextStyler.applyTheme(null);
	}
}
