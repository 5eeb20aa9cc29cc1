/*
 * Robolectric tests of the main mobile activity's MenuBar against the inflated layout: which views
 * fill the left, right, What's-on and centre slots, how overriding or replacing a slot swaps views
 * under the same layout id and later puts the original back, where the What's-on popup is placed,
 * the favourite-star animation, centred text and header, the left icon following the fragment back
 * stack, icon refresh, and the link the header right button opens. Each test starts from a fresh
 * activity built in start(), so overrides and visibility changes never carry between tests.
 */
package com.allevan.android.goevent.root.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.allevan.android.goevent.gcframework.drawable.ThemedDrawable;
import com.allevan.android.goevent.goframework.widget.HeaderBackgroundDrawable;
import com.allevan.android.goevent.root.mobile.menubar.MenuBar;
import com.allevan.louderthanlife.R;

import java.time.Duration;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMobileActivityTest {

	private MainMobileActivity activity;
	private MenuBar menuBar;

	@Before
	public void start() {
		// setup() drives the activity through create, start, post-create, resume and visible, so
		// the layout is inflated and measured before each test.
		activity = Robolectric.buildActivity(MainMobileActivity.class).setup().get();
		menuBar = activity.getMenuBar();
	}

	@Test
	public void startsWithTheBarAndItsButtons() {
		ImageView left = activity.findViewById(R.id.leftmenu_button);
		View right = activity.findViewById(R.id.rightmenu_button);
		ImageView whatsOn = activity.findViewById(R.id.menubar_left_button);
		View headerRight = activity.findViewById(R.id.menubar_right_button);
		// Prints a one-line summary of what the activity shows, for reading in the test log; it
		// asserts nothing.
		System.out.println("MainMobileActivity shows: toolbar as action bar=" + (activity.getSupportActionBar() != null)
				+ ", left button '" + left.getContentDescription() + "' " + left.getDrawable().getClass().getSimpleName()
				+ ", What's-on button '" + whatsOn.getContentDescription() + "', right button=" + (right != null)
				+ ", header right button=" + (headerRight != null)
				+ ", What's-on popup " + (activity.findViewById(R.id.popup_whatson).getVisibility() == View.VISIBLE ? "shown" : "hidden")
				+ ", streaming popup zone " + (activity.findViewById(R.id.streaming_popup_zone).isShown() ? "shown" : "hidden"));

		// assertSame shows the MenuBar holds the very views found in the layout, not copies.
		assertSame(left, menuBar.getLeftButton());
		assertSame(right, menuBar.getRightButton());
		assertSame(whatsOn, menuBar.getWhatsOnButton());
		assertTrue(left.getDrawable() instanceof ThemedDrawable);
		assertEquals("Menu", left.getContentDescription());
		assertEquals("What's on", whatsOn.getContentDescription());
		assertTrue(headerRight instanceof ImageView);
		assertTrue(activity.findViewById(R.id.toolbar).getBackground() instanceof HeaderBackgroundDrawable);
		assertEquals(View.GONE, activity.findViewById(R.id.popup_whatson).getVisibility());
		assertTrue(menuBar.getCenterView() instanceof ImageView);
	}

	@Test
	public void whatsOnClickShowsThePopupAndHidesTheStreamingZone() {
		View popup = activity.findViewById(R.id.popup_whatson);
		View zone = activity.findViewById(R.id.streaming_popup_zone);

		menuBar.getWhatsOnButton().performClick();

		assertEquals(View.VISIBLE, popup.getVisibility());
		assertEquals(View.INVISIBLE, zone.getVisibility());
		View button = menuBar.getWhatsOnButton();
		// The popup's x equals the button's horizontal centre: a button at left 40 with width 100
		// puts the popup at 90; the zero delta demands an exact match.
		assertEquals(button.getLeft() + button.getWidth() / 2, popup.getX(), 0f);
	}

	@Test
	public void overrideThenClickRestoresTheLeftButton() {
		View original = menuBar.getLeftButton();
		// An array so the lambdas can set flags while the variable stays effectively final; index
		// 0 is the original button, index 1 the custom action.
		boolean[] clicked = new boolean[2];
		original.setOnClickListener(v -> clicked[0] = true);
		View temp = new View(activity);

		// The override takes the leftmenu_button id slot and detaches the original, which is why
		// its parent becomes null.
		menuBar.overrideLeftButton(temp);
		assertSame(temp, activity.findViewById(R.id.leftmenu_button));
		assertNull(original.getParent());
		// With no action given, clicking the temporary view clicks the original and then puts it
		// back, detaching the temporary one.
		temp.performClick();

		assertTrue("the default action clicks the replaced button", clicked[0]);
		assertSame(original, menuBar.getLeftButton());
		assertNull(temp.getParent());

		View other = new View(activity);
		// The action is a Kotlin function type, so the Java lambda must return Unit.INSTANCE; this
		// action runs instead of clicking the original, yet the original is still restored
		// afterwards.
		menuBar.overrideLeftButtonWithClick(other, () -> { clicked[1] = true; return Unit.INSTANCE; });
		other.performClick();
		assertTrue(clicked[1]);
		assertSame(original, menuBar.getLeftButton());
		assertTrue(original.getParent() != null);
	}

	@Test
	public void secondOverrideStillPutsTheOriginalBack() {
		View original = menuBar.getLeftButton();
		View first = new View(activity);
		View second = new View(activity);
		// A second override while the first is active detaches the first view but still remembers
		// the original, so one click restores the original rather than the first override.
		menuBar.overrideLeftButton(first);
		menuBar.overrideLeftButton(second);
		assertNull(first.getParent());

		second.performClick();

		assertSame(original, menuBar.getLeftButton());
		assertSame(original, activity.findViewById(R.id.leftmenu_button));
	}

	@Test
	public void newExtraButtonTakesThePlaceOfTheOldOne() {
		View whatsOn = menuBar.getWhatsOnButton();
		View share = new View(activity);

		// The new extra button replaces the What's-on button under the menubar_left_button id and
		// the old one is detached.
		menuBar.setExtraLeftButton(share);

		assertNull(whatsOn.getParent());
		assertSame(share, activity.findViewById(R.id.menubar_left_button));
	}

	@Test
	public void restoreDefaultButtonsBringsBackTheHeaderRightAndWhatsOnButtons() {
		View headerRight = activity.findViewById(R.id.menubar_right_button);
		menuBar.setExtraRightButton(new ImageView(activity));
		menuBar.setExtraLeftButton(new View(activity));

		// Undoes both extra buttons: the original header right and What's-on views return under
		// their ids and the centre view is left invisible.
		menuBar.restoreDefaultButtons();

		assertSame(headerRight, activity.findViewById(R.id.menubar_right_button));
		assertSame(menuBar.getWhatsOnButton(), activity.findViewById(R.id.menubar_left_button));
		assertEquals(View.INVISIBLE, menuBar.getCenterView().getVisibility());
	}

	@Test
	public void restoreDefaultButtonsBeforeAnyCentreView() {
		// A MenuBar built straight from the constructor with null arguments has no centre view;
		// restoring must not throw and must not create one.
		MenuBar bare = new MenuBar(activity, null, null, false);

		bare.restoreDefaultButtons();

		assertNull(bare.getCenterView());
	}

	@Test
	public void favouriteStarShowsThenHidesAfterTheAnimation() {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		// The star is taken to be the last child added to the decor view.
		ImageView star = (ImageView) decor.getChildAt(decor.getChildCount() - 1);
		assertEquals(View.GONE, star.getVisibility());

		menuBar.animateFavoriteStar();
		assertEquals(View.VISIBLE, star.getVisibility());

		// Advances the paused main looper by one second, long enough for the star animation to
		// finish and hide it again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, star.getVisibility());
	}

	@Test
	public void centredTextAndCentredHeader() {
		View centerLayout = activity.findViewById(R.id.menubar_center_view);
		menuBar.setupCenteredText(activity, "Line-up");
		TextView text = (TextView) menuBar.getCenterView();
		assertEquals("Line-up", text.getText().toString());
		assertEquals(0xFFFFFFFF, text.getCurrentTextColor());
		// Masks with BOLD so the check passes whether or not other style bits, such as italic, are
		// also set.
		assertEquals(Typeface.BOLD, text.getTypeface().getStyle() & Typeface.BOLD);
		assertEquals(View.VISIBLE, centerLayout.getVisibility());

		menuBar.setupCenteredHeader();
		ImageView header = (ImageView) menuBar.getCenterView();
		// The centred header image is a bitmap 96 pixels wide.
		assertEquals(96, ((BitmapDrawable) header.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void leftIconFollowsTheBackStack() {
		ImageView left = (ImageView) menuBar.getLeftButton();
		FragmentManager fm = activity.getSupportFragmentManager();
		// executePendingTransactions runs the commit now, so the back-stack listener switches the
		// left button to its "Back" icon before the assertion.
		fm.beginTransaction().add(new Fragment(), "page").addToBackStack(null).commit();
		fm.executePendingTransactions();
		assertEquals("Back", left.getContentDescription());
		// Records the arrow icon's top-left pixel to compare with the icon shown after going back.
		int arrow = ((BitmapDrawable) left.getDrawable()).getBitmap().getPixel(0, 0);

		// Clicking the left button while an entry is on the stack pops it; after the pop the
		// description returns to "Menu" and the icon's top-left pixel differs from the arrow's.
		left.performClick();
		fm.executePendingTransactions();
		assertEquals(0, fm.getBackStackEntryCount());
		assertEquals("Menu", left.getContentDescription());
		assertTrue(((BitmapDrawable) left.getDrawable()).getBitmap().getPixel(0, 0) != arrow);
	}

	@Test
	public void refreshIconsGivesTheButtonsNewThemedIcons() {
		ImageView left = (ImageView) menuBar.getLeftButton();
		Drawable leftIcon = left.getDrawable();
		Drawable whatsOnIcon = menuBar.getWhatsOnButton().getDrawable();

		menuBar.refreshIcons();

		// assertNotSame compares identity, so these pass only if refreshIcons sets new drawable
		// objects rather than reusing the old ones.
		assertNotSame(leftIcon, left.getDrawable());
		assertNotSame(whatsOnIcon, menuBar.getWhatsOnButton().getDrawable());
		assertTrue(left.getDrawable() instanceof ThemedDrawable);
	}

	@Test
	public void headerRightButtonOpensItsUrl() {
		activity.findViewById(R.id.menubar_right_button).performClick();

		// Robolectric records started activities; this takes the intent the click launched.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://www.example.com/", intent.getDataString());
	}
}
