/*
 * This fragment inflates a container layout and, through insertNestedFragment, places a child
 * fragment into its widgetContainer under a fixed tag. The child goes into the activity's fragment
 * manager, not this fragment's child manager, so it is tracked separately from this fragment. A
 * tap on the background removes this fragment, and onDestroy then looks up the tagged child and
 * removes it too.
 */
package com.zenvitec.buzzscreen.sdk.weather

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zenvitec.buzzscreen.sdk.R

class WeatherWidgetContainerFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance(): WeatherWidgetContainerFragment {
            val fragment = WeatherWidgetContainerFragment()
            return fragment
        }
    }

    /**
     * insertNestedFragment registers the child under this tag, and onDestroy finds it again by the
     * same tag.
     */
    private val fragmentTag = "WeatherFragmentTag"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_weather_widget_container, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        val activity = activity

        if (activity is FragmentActivity) {
            // The child sits in the activity's fragment manager, so it stays there unless it is
            // removed here. commitAllowingStateLoss lets the removal go through even after the
            // activity has saved its state.
            if (activity.supportFragmentManager.findFragmentByTag(fragmentTag) != null) {
                activity.supportFragmentManager.findFragmentByTag(fragmentTag)?.also {
                    activity.supportFragmentManager.beginTransaction().apply {
                        remove(it)
                        commitAllowingStateLoss()
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment is not added to the back stack, so removing it leads to onDestroy, which
        // cleans up the tagged child.
        requireView().findViewById<ConstraintLayout>(R.id.background).setOnClickListener {
            val activity = activity
            activity?.also {
                it.supportFragmentManager.beginTransaction().apply {
                    remove(this@WeatherWidgetContainerFragment)
                    commit()
                }
            }
        }
    }

    /**
     * Does nothing unless the fragment is attached to a FragmentActivity. Because replace swaps
     * out whatever is already in widgetContainer, repeated calls leave only the latest child under
     * the tag.
     */
    fun insertNestedFragment(childFragment: Fragment) {
        val activity = activity
        if (activity is FragmentActivity) {
            activity.supportFragmentManager.beginTransaction().apply {
                replace(R.id.widgetContainer, childFragment, fragmentTag)
                commit()
            }
        }
    }
}
