/*
 * Shows a fixed list of WeatherForecastItemModel in a RecyclerView: each row is inflated from
 * weather_forecast_recycler_item and filled by ViewHolder.bind with the item at its position.
 */
package com.zenvitec.lib.weather.weather.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zenvitec.lib.weather.weather.presentation.model.WeatherForecastItemModel
import com.zenvitec.weather.R

class WeatherForecastAdapter(
    private val items: List<WeatherForecastItemModel>,
    private val context: Context
) :
    RecyclerView.Adapter<ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * viewType is ignored because every row uses the same layout; attachToRoot is false because
     * RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.weather_forecast_recycler_item, parent, false)
        return ViewHolder(view)
    }
}
