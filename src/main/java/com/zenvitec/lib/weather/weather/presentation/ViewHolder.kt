/*
 * Binds one WeatherForecastItemModel into a forecast row; child views are looked up once at
 * construction, and bind writes only to the views that exist.
 */
package com.zenvitec.lib.weather.weather.presentation

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenvitec.lib.weather.weather.presentation.model.WeatherForecastItemModel
import com.zenvitec.weather.R

class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val title: TextView? = view.findViewById(R.id.title)
    private val description: TextView? = view.findViewById(R.id.description)
    private val icon: ImageView? = view.findViewById(R.id.icon)

    fun bind(item: WeatherForecastItemModel) {
        title?.text = item.title
        description?.text = item.description
        // A null icon id leaves the ImageView showing whatever image it already has.
        item.iconResId?.let { icon?.setImageResource(it) }
    }
}
