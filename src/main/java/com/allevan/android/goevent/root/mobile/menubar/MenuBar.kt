package com.allevan.android.goevent.root.mobile.menubar

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.allevan.android.goevent.gcframework.drawable.ThemedDrawable
import com.allevan.android.goevent.gcframework.util.ScreenUtils
import com.allevan.android.goevent.gcframework.view.animation.AnimationEndListener
import com.allevan.android.goevent.gcframework.widget.PopupDisplayHelper
import com.allevan.android.goevent.goframework.manager.DrawableManager
import com.allevan.android.goevent.goframework.manager.GOLocaleManager
import com.allevan.android.goevent.goframework.manager.LocalizedStrings
import com.allevan.android.goevent.goframework.manager.ThemeManager
import com.allevan.android.goevent.goframework.util.UrlOpener
import com.allevan.android.goevent.goframework.widget.HeaderBackgroundDrawable
import com.allevan.android.goevent.root.mobile.MainMobileActivity
import com.allevan.louderthanlife.R

import java.util.Locale

class MenuBar(
        private val activity: AppCompatActivity,
        leftButton: ImageView?,
        rightButton: ImageView?,
        showCustomRightButton: Boolean
) {

    private val toolbar: Toolbar = activity.findViewById(R.id.toolbar)

    private var leftMenuIcon: ThemedDrawable?
    private var leftArrowIcon: ThemedDrawable?

    private val centerViewLayout: LinearLayout
    private val buttonSpacing: Int
    private val rootLayout: RelativeLayout

    private var leftButton: View? = null
    private var rightButton: View? = null
    private var extraLeftButton: View? = null
    private var extraRightButton: ImageView? = null
    private var defaultRightButton: ImageView? = null
    private var tempLeftButton: View? = null
    private var previousLeftButton: View? = null
    private var whatsOnButton: ImageView? = null
    private var favoriteStar: ImageView? = null

    /**
     * Return the menu bar right button.
     */
    fun getRightButton(): View? {
        return rightButton
    }

    init {
        this.leftMenuIcon = ThemedDrawable(activity, "menubar_button_leftmenu", "menubar_global")
        this.leftArrowIcon = ThemedDrawable(activity, "menubar_button_leftarrow", "menubar_global")

        // Create center view's layout and its container.
        this.centerViewLayout = LinearLayout(activity)

        centerViewLayout.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        centerViewLayout.id = R.id.menubar_center_view
        centerViewLayout.orientation = LinearLayout.HORIZONTAL
        this.buttonSpacing = 10

        // Initialize the root layout.
        this.rootLayout = RelativeLayout(activity)

        rootLayout.layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Setup layouts into toolbar.
        activity.setSupportActionBar(toolbar)

        // Adds the left button at first position
        if (leftButton != null) {
            leftButton.id = R.id.leftmenu_button

            val leftLayoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            )
            leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)

            leftButton.layoutParams = leftLayoutParams

            val buttonPadding = activity.resources.getDimensionPixelSize(R.dimen.menubar_leftmenu_button_inset)
            leftButton.setPadding(buttonPadding, 0, buttonPadding, 0)

            rootLayout.addView(leftButton)
        }
        this.leftButton = leftButton

        // Calculates some margin for the centerViewLayout.
        val centerViewLayoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        )
        if (leftButton != null) {
            // This reads the drawable of the ImageView passed in, not a copy, so it must already
            // hold its image when the bar is built.
            val drawable = leftButton.drawable
            // Get the width of the image of the menu button.
            var width = (drawable as? BitmapDrawable)?.bitmap?.width ?: 0
            // Example: a 40px wide menu icon gives 60px, so both side margins become 70px and the
            // center stays symmetric.
            width = (width * 1.5).toInt()
            centerViewLayoutParams.setMargins(width + buttonSpacing, 0, width + buttonSpacing, 0)
        }

        // Relative rules point at ids, so these rules only take effect when views with these ids
        // are in rootLayout; a missing anchor leaves the side unconstrained.
        centerViewLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.leftmenu_button)
        centerViewLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.rightmenu_button)

        // Adds centerViewLayout to the layout after the leftButton.
        centerViewLayout.layoutParams = centerViewLayoutParams
        // Hidden until setCenterView puts content in it.
        centerViewLayout.visibility = View.INVISIBLE
        centerViewLayout.gravity = Gravity.CENTER
        rootLayout.addView(centerViewLayout)

        // The right button must get its id before it is added, since the center layout already
        // refers to R.id.rightmenu_button.
        if (rightButton != null) { // If a right button is provided
            // Shortcut the right button
            setRightButton(rightButton)

            // Layout the right button
            rightButton.id = R.id.rightmenu_button

            val rightLayoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            )
            rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)

            rightButton.layoutParams = rightLayoutParams
            rootLayout.addView(rightButton)
        }

        // Attach the layout as custom view.
        toolbar.addView(rootLayout)

        // Set header background
        val actionBar = activity.supportActionBar
        actionBar?.setBackgroundDrawable(HeaderBackgroundDrawable(
                DrawableManager.getInstance(activity).getDrawable("menubar_background"),
                activity.resources.getDimensionPixelSize(R.dimen.ios_status_bar_size)
        ))

        // Always true in the constructor, so the star is created once per MenuBar and attached to
        // the window decor view, outside the toolbar.
        if (favoriteStar == null) {
            val topBarFavoriteStar = LayoutInflater.from(activity).inflate(
                    R.layout.menubar_favorite_star,
                    activity.window.decorView as ViewGroup, false
            ) as ImageView

            this.favoriteStar = topBarFavoriteStar
            val drawable = DrawableManager.getInstance(activity).getDrawable("menubar_button_rightmenu_star", "menubar_global", "menubar_global")
            topBarFavoriteStar.setImageDrawable(drawable)
            topBarFavoriteStar.visibility = View.GONE

            // Offset it by the status bar height.
            val layoutParams = topBarFavoriteStar.layoutParams as FrameLayout.LayoutParams
            // Pushes the star below the status bar, since the decor view covers the whole window.
            layoutParams.topMargin += ScreenUtils.getStatusBarHeight(activity)
            (activity.window.decorView as ViewGroup).addView(topBarFavoriteStar)
        }

        val headerRightButtonUrl = LocalizedStrings.getInstance(activity).getString(100203)
        // The custom right button is added only when a URL is configured and the caller asks for
        // it.
        if (headerRightButtonUrl.isNotEmpty() && showCustomRightButton) {
            val view = ImageView(activity)

            val drawable = ThemedDrawable(activity, "menubar_button_header_right", "menubar_global")
            view.setImageDrawable(drawable)
            // Open the header right button url.
            view.setOnClickListener {
                val urlOpener = UrlOpener()

                urlOpener.openUrl(activity, headerRightButtonUrl)
            }

            this.setExtraRightButton(view)
            this.defaultRightButton = view
        }
    }

    /**
     * Adds the view when it is absent from rootLayout, in place of the view that holds the id if
     * any, and removes it when present, so a second call with the same view takes it out again.
     */
    private fun toggleViewInLayout(view: View, id: Int, params: RelativeLayout.LayoutParams) {
        view.layoutParams = params

        val index = rootLayout.indexOfChild(view)
        if (index != -1) {
            rootLayout.removeViewAt(index)
        } else {
            // Takes the place of the view that holds this id, or is appended as the last child.
            val current = indexOfViewById(id)
            if (current != -1) rootLayout.removeViewAt(current)
            rootLayout.addView(view, current)
        }
    }

    private fun indexOfViewById(id: Int): Int {
        val view = toolbar.findViewById<View>(id)
        return rootLayout.indexOfChild(view)
    }

    private fun leftButtonCallOnClick() {
        if (previousLeftButton != null) {
            previousLeftButton!!.callOnClick()
        }
    }

    /**
     * Sets the "extra" button on the left of the menu.
     *
     * @param newLeftButton is the new content.
     */
    fun setExtraLeftButton(newLeftButton: View?) {
        // Passing the current extra button again does nothing; passing null only clears the field
        // and leaves any old view in rootLayout.
        if (newLeftButton != extraLeftButton) {
            newLeftButton?.id = R.id.menubar_left_button

            val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            )
            // Sits at the left edge when there is no main left button, otherwise just to its
            // right.
            if (leftButton == null) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
            } else {
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.leftmenu_button)
            }

            if (newLeftButton != null)
                toggleViewInLayout(newLeftButton, R.id.menubar_left_button, layoutParams)
            extraLeftButton = newLeftButton
        }
    }

    /**
     * Set a extra button on the right of the action bar.
     *
     * @param button is the button.
     */
    fun setExtraRightButton(button: ImageView?) {
        // Same rules as setExtraLeftButton, mirrored: a repeat call does nothing and null only
        // clears the field.
        if (button != extraRightButton) {
            button?.id = R.id.menubar_right_button

            val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            )
            if (rightButton == null) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            } else {
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.rightmenu_button)
            }

            if (button != null)
                toggleViewInLayout(button, R.id.menubar_right_button, layoutParams)
            extraRightButton = button
        }
    }

    /**
     * Sets the right button.
     *
     * @param rightButton the rightButton to set.
     */
    fun setRightButton(rightButton: View?) {
        // Only stores the view; it does not add it to the layout or set its id.
        this.rightButton = rightButton
    }

    /**
     * Restores the left button.
     */
    fun restoreLeftButton() {
        // Acts only while an override is active; both fields are cleared afterwards so a second
        // call does nothing.
        if (previousLeftButton != null && tempLeftButton != null) {
            leftButton = previousLeftButton
            rootLayout.removeView(tempLeftButton)
            tempLeftButton = null
            // Re-added at the end of rootLayout, not at its former index.
            rootLayout.addView(previousLeftButton)
            previousLeftButton = null
        }
    }

    /**
     * Get center view of the action bar.
     *
     * @return the view in the center of the bar, or null before any was set.
     */
    val centerView: View?
        get() = centerViewLayout.getChildAt(0)

    /**
     * @return the extra left button of the menu bar.
     */
    fun getExtraLeftButton(): View? {
        return extraLeftButton
    }

    /**
     * @return the left button of the menu bar.
     */
    fun getLeftButton(): View? {
        return leftButton
    }

    /**
     * @return the "WhatsOn" button of the menu bar.
     */
    fun getWhatsOnButton(): ImageView? {
        return whatsOnButton
    }

    /**
     * Define the "WhatsOn" button of the menu bar.
     */
    fun setupWhatsOnButton(popupDisplayHelper: PopupDisplayHelper, streamingPopupZone: View) {
        this.whatsOnButton = ImageView(activity)
        val drawable = ThemedDrawable(activity, "menubar_button_whatson", "menubar_global")
        whatsOnButton!!.setImageDrawable(drawable)
        whatsOnButton!!.setOnClickListener { v ->
            if (activity is MainMobileActivity) {
                // Show the "WhatsOn" popup
                popupDisplayHelper.showPopupAt(R.id.popup_whatson, v.left + v.width / 2)
                // Hide the streaming popup zone
                streamingPopupZone.visibility = View.INVISIBLE
            }
        }
        whatsOnButton!!.contentDescription = LocalizedStrings.getInstance(activity).getString(100102)

        // Each call builds a new ImageView, which never equals the current extra button, so it is
        // always added.
        setExtraLeftButton(whatsOnButton)
    }

    /**
     * Animate one star character on favorite star.
     */
    fun animateFavoriteStar() {
        favoriteStar?.bringToFront()
        favoriteStar?.visibility = View.VISIBLE

        val animation = AnimationUtils.loadAnimation(activity, R.anim.menu_favorite_star)

        // The star is only shown for the length of the animation, then hidden again.
        animation.setAnimationListener(object : AnimationEndListener() {
            override fun onAnimationEnd(animation: Animation) {
                favoriteStar?.visibility = View.GONE
            }
        })

        favoriteStar?.startAnimation(animation)
    }

    /**
     * Override the left button and restore it on click.
     *
     * @param tempLeftButton is the view to use as left menu button.
     */
    fun overrideLeftButton(tempLeftButton: View) {
        // The default action clicks the button that was replaced.
        overrideLeftButtonWithClick(tempLeftButton, this::leftButtonCallOnClick)
    }

    /**
     * Override the left button and restore it on click.
     *
     * @param newLeftButton is the view to use as left menu button.
     * @param onClicked      is the event callback to call whenever the new left button is clicked.
     */
    fun overrideLeftButtonWithClick(newLeftButton: View, onClicked: () -> Unit) {
        // Comparing with previousLeftButton, not leftButton, lets a new temporary button replace
        // another temporary one; previousLeftButton stays the original left button.
        if (previousLeftButton != newLeftButton) {
            previousLeftButton = previousLeftButton ?: this.leftButton
            this.tempLeftButton = newLeftButton
            if (newLeftButton != null) {
                // Takes over the left button id so views anchored RIGHT_OF it stay in place.
                newLeftButton.id = R.id.leftmenu_button
                val layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                )
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
                newLeftButton.layoutParams = layoutParams
            }

            rootLayout.removeView(leftButton)
            rootLayout.addView(tempLeftButton)
            leftButton = tempLeftButton

            // The click first runs the caller's action, then puts the previous left button back.
            if (leftButton != null) {
                leftButton!!.setOnClickListener {
                    // Run the given click event listener.
                    onClicked()
                    // Restore the old left button.
                    restoreLeftButton()
                }
            }
        }
    }

    /**
     * Update left button icon depending if the current fragment can be poped or not.
     */
    fun updateLeftButtonIcon() {
        val button = leftButton
        if (button is ImageView) {
            val fm = activity.supportFragmentManager
            // An empty back stack shows the menu icon; otherwise the back arrow shows.
            if (fm.backStackEntryCount == 0) {
                button.setImageDrawable(leftMenuIcon)
                button.contentDescription = LocalizedStrings.getInstance(activity).getString(100100)
            } else {
                button.setImageDrawable(leftArrowIcon)
                button.contentDescription = LocalizedStrings.getInstance(activity).getString(100101)
            }
        }
    }

    /**
     * Apply icons in menubar with theme manager colors selection.
     */
    fun refreshIcons() {
        whatsOnButton?.setImageDrawable(ThemedDrawable(activity, "menubar_button_whatson", "menubar_global"))

        // New drawables pick up the current theme colors; updateLeftButtonIcon applies them to the
        // left button.
        leftMenuIcon = ThemedDrawable(activity, "menubar_button_leftmenu", "menubar_global")
        leftArrowIcon = ThemedDrawable(activity, "menubar_button_leftarrow", "menubar_global")

        updateLeftButtonIcon()

        // These results are discarded; they are built only for their side effects, if any.
        ThemedDrawable(activity, "menubar_button_audioplayer_playing", "menubar_global")
        ThemedDrawable(activity, "menubar_button_audioplayer_idle", "menubar_global")
    }

    /**
     * Restore the menu back as expected.
     */
    fun restoreDefaultButtons() {
        centerView?.visibility = View.INVISIBLE

        // Only switches back when a default exists and is not already shown.
        if (extraRightButton != defaultRightButton
                && defaultRightButton != null) {
            this.setExtraRightButton(defaultRightButton)
        }
        // setExtraLeftButton adds the WhatsOn view when absent from rootLayout.
        if (extraLeftButton != whatsOnButton
                && whatsOnButton != null) {
            this.setExtraLeftButton(whatsOnButton)
        }
    }

    /**
     * Setup center view as the header image.
     */
    fun setupCenteredHeader() {
        val headerImage = ImageView(activity)

        headerImage.layoutParams = LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT)

        val drawableManager = DrawableManager.getInstance(activity)
        // Locale.US keeps the formatting stable; the name ends with the current app locale.
        val drawableName = String.format(
                Locale.US,
                "menubar_centeredheader_%s",
                GOLocaleManager.getInstance(activity).currentLocale()
        )
        // Non-bitmap results become null, leaving the header image empty.
        headerImage.setImageDrawable(drawableManager.loadDrawable(drawableName) as? BitmapDrawable)
        headerImage.scaleType = ImageView.ScaleType.FIT_END

        setCenterView(headerImage)
    }

    /**
     * Setup center view as the given text.
     */
    fun setupCenteredText(context: Context, textCentered: String) {
        val centeredText = TextView(context)

        centeredText.text = textCentered
        centeredText.setSingleLine(true)
        centeredText.ellipsize = TextUtils.TruncateAt.END
        // The Context-taking setTextAppearance is needed below API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            centeredText.setTextAppearance(R.style.FontTextReading_Bold)
        } else {
            centeredText.setTextAppearance(context, R.style.FontTextReading_Bold)
        }
        centeredText.setTextColor(ThemeManager.getInstance(context).getColor("button_text"))

        setCenterView(centeredText)
    }

    /**
     * Set a view at the center of the action bar.
     *
     * @param centerView the view to set.
     */
    fun setCenterView(centerView: View) {
        // The layout holds at most one child, which the centerView getter returns.
        centerViewLayout.removeAllViews()
        centerViewLayout.addView(centerView)
        centerViewLayout.visibility = View.VISIBLE
    }


}
