/*
 * Shows a fixed list of LocationModel items in rows inflated from a layout chosen by the caller.
 * Each row reports taps and remove-button presses to the optional subjects as adapter positions,
 * so subscribers map those positions back to items.
 */
package com.zenvitec.lib.weather.location.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.lib.weather.location.presentation.model.LocationModel
import io.reactivex.subjects.PublishSubject

class LocationAdapter(
    private val items: List<LocationModel>,
    private val context: Context,
    @LayoutRes private val itemLayoutResId: Int,
    private val selectedPosition: PublishSubject<Int>? = null,
    private val deletedPosition: PublishSubject<Int>? = null
) : RecyclerView.Adapter<SavedLocationViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: SavedLocationViewHolder, position: Int) =
        holder.bind(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedLocationViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        val view = LayoutInflater.from(context).inflate(itemLayoutResId, parent, false)
        val selectedPosition = this.selectedPosition
        val deletedPosition = this.deletedPosition
        // The subjects may be null, and then the holder skips emitting taps or deletions.
        val viewHolder = SavedLocationViewHolder(view, selectedPosition, deletedPosition)
        return viewHolder
    }
}
