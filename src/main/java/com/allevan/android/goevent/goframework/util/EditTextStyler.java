/*
 * Gives an EditText an outlined look. A transparent rectangle with a themed stroke becomes its
 * background, and the text and hint colours are read from ThemeManager.
 */
package com.allevan.android.goevent.goframework.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;

import com.allevan.android.goevent.gcframework.util.ViewStyleUtils;
import com.allevan.android.goevent.goframework.manager.ThemeManager;
import com.allevan.louderthanlife.R;

public class EditTextStyler {


	/**
	 * The stroke width is the edit_text_size dimension in pixels. The fill stays transparent, so
	 * only the outline is drawn over whatever is behind the field.
	 */
	private static Drawable createStrokeDrawable(Context context, int strokeColor)
	{
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.TRANSPARENT);
		gd.setShape(GradientDrawable.RECTANGLE);
		gd.setStroke(context.getResources().getDimensionPixelSize(R.dimen.edit_text_size), strokeColor);
		return gd;
	}
	
	public static final void applyTheme(final EditText editText) {
		// A null field is ignored instead of throwing.
		if(editText == null)
			return;
		
		ViewStyleUtils.setBackground(editText, createStrokeDrawable(editText.getContext(), ThemeManager.getInstance(editText.getContext()).getColor("button_background_disabled")));
		editText.setTextColor(ThemeManager.getInstance(editText.getContext()).getColor("holo_theme"));
		editText.setHintTextColor(ThemeManager.getInstance(editText.getContext()).getColor("text_hint"));
	}
}
