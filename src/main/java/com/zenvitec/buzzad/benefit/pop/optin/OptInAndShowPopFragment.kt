/*
 * Fragment shown inside the opt-in bottom sheet. It inflates the layout and forwards confirm and
 * cancel clicks to the view model it shares with the hosting activity. It also tints the icon and
 * the confirm button with ZenvitecTheme colors. The permission explanation block appears only when
 * overlay permission is missing on Android M or later, which matches the check the activity makes
 * before it opens settings.
 */
package com.zenvitec.buzzad.benefit.pop.optin

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.util.StateSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.presentation.ZenvitecTheme
import androidx.core.text.HtmlCompat

class OptInAndShowPopFragment : Fragment() {
    private lateinit var viewModel: OptInAndShowPopViewModel

    private fun applyTheme() {
        val theme = ZenvitecTheme()
        // The primary color fills the icon circle and the button text. The lightest shade fills
        // the idle button and the light shade fills the pressed one.
        val zenvitecColorPrimary = theme.getZenvitecColorPrimary(requireContext())

        val zenvitecColorPrimaryLight = theme.getZenvitecColorPrimaryLight(requireContext())
        val zenvitecColorPrimaryLightest = theme.getZenvitecColorPrimaryLightest(requireContext())
        val zenvitecRewardIcon = theme.getZenvitecRewardIcon(requireContext())

        (requireView().findViewById<ImageView>(R.id.popIconImage) as ImageView).setImageResource(zenvitecRewardIcon)

        val layout = requireView().findViewById<FrameLayout>(R.id.popIconLayout) as FrameLayout
        layout.background = createCircleBackground(zenvitecColorPrimary)

        val button = requireView().findViewById<Button>(R.id.confirmButton) as Button
        button.background = createButtonBackground(zenvitecColorPrimaryLightest, zenvitecColorPrimaryLight)

        (requireView().findViewById<Button>(R.id.confirmButton) as Button).setTextColor(zenvitecColorPrimary)
    }

    /**
     * Oval filled with one color, drawn behind the reward icon.
     */
    private fun createCircleBackground(color: Int): Drawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.OVAL
        drawable.setColor(color)

        return drawable
    }

    /**
     * Builds two rounded rectangles with the same corner radius resource that differ only in fill.
     */
    private fun createButtonBackground(color: Int, pressedColor: Int): Drawable {
        val defaultStateDrawable = GradientDrawable()
        defaultStateDrawable.setColor(color)
        defaultStateDrawable.cornerRadius = resources.getDimension(R.dimen.bzv_corner_radius_8)

        val pressedStateDrawable = GradientDrawable()
        pressedStateDrawable.setColor(pressedColor)
        pressedStateDrawable.cornerRadius = resources.getDimension(R.dimen.bzv_corner_radius_8)

        // StateListDrawable uses the first state that matches. The pressed entry must come before
        // the wildcard, because the wildcard matches every state and would otherwise always win.
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), pressedStateDrawable)
            addState(StateSet.WILD_CARD, defaultStateDrawable)
        }
    }

    /**
     * Permission is required only from Android M on, so earlier versions report no need even when
     * hasPermission is false.
     */
    private fun needsPermission(): Boolean {
        return !BuzzAdPop.hasPermission(requireContext()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_opt_in_and_show_pop, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to the activity rather than the fragment, so both get the same
        // instance and the activity's observers see these clicks.
        viewModel = ViewModelProvider(requireActivity()).get(OptInAndShowPopViewModel::class.java)

        requireView().findViewById<Button>(R.id.confirmButton).setOnClickListener {
            viewModel.executeConfirmation()
        }
        requireView().findViewById<Button>(R.id.cancelButton).setOnClickListener {
            viewModel.executeCancellation()
        }

        // Must run after inflation, because applyTheme finds its views through requireView.
        applyTheme()

        (requireView().findViewById<LinearLayout>(R.id.permissionLayout) as LinearLayout).visibility = when (needsPermission()) {
            true -> View.VISIBLE
            false -> View.GONE
        }
        // parse the description as HTML in legacy mode
        (requireView().findViewById<TextView>(R.id.permissionLayoutDescription) as TextView).text = HtmlCompat.fromHtml(getString(R.string.bz_pop_opt_in_pop_permission_layout_description), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): OptInAndShowPopFragment {
            return OptInAndShowPopFragment()
        }
    }
}
