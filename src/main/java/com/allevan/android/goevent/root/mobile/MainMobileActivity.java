package com.allevan.android.goevent.root.mobile;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.allevan.android.goevent.gcframework.drawable.ThemedDrawable;
import com.allevan.android.goevent.gcframework.widget.PopupDisplayHelper;
import com.allevan.android.goevent.root.mobile.menubar.MenuBar;
import com.allevan.louderthanlife.R;

/**
 * The app's start: the menu bar on the toolbar, the What's-on popup and the streaming popup zone.
 */
public class MainMobileActivity extends AppCompatActivity {

	private MenuBar menuBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById below, or the popup zone is null.
		setContentView(R.layout.activity_main_mobile);

		// MenuBar measures the left button's image, so both buttons get theirs first.
		ImageView leftButton = new ImageView(this);
		// Both buttons multiply the theme colour menubar_global over their art.
		leftButton.setImageDrawable(new ThemedDrawable(this, "menubar_button_leftmenu", "menubar_global"));
		// With a page on the back stack the left button shows "Back" and goes back one page.
		leftButton.setOnClickListener(v -> getSupportFragmentManager().popBackStack());
		ImageView rightButton = new ImageView(this);
		rightButton.setImageDrawable(new ThemedDrawable(this, "menubar_button_rightmenu", "menubar_global"));

		menuBar = new MenuBar(this, leftButton, rightButton, true);
		menuBar.setupWhatsOnButton(new PopupDisplayHelper(this), findViewById(R.id.streaming_popup_zone));
		menuBar.setupCenteredHeader();
		// Called once now, because the listener below fires only on later back stack changes.
		menuBar.updateLeftButtonIcon();
		getSupportFragmentManager().addOnBackStackChangedListener(menuBar::updateLeftButtonIcon);
	}

	/**
	 * Null until onCreate has run.
	 */
	public MenuBar getMenuBar() {
		return menuBar;
	}
}
