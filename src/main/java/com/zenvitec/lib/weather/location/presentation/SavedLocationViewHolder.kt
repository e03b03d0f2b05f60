/*
 * Holds one location row's views, fills them from a LocationModel, and emits the row's adapter
 * position to the select or delete subject when tapped.
 */
package com.zenvitec.lib.weather.location.presentation

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.lib.weather.location.presentation.model.LocationModel
import com.zenvitec.weather.R
import io.reactivex.subjects.PublishSubject

class SavedLocationViewHolder (
    view: View,
    private val selectedItem: PublishSubject<Int>?,
    private val deletedPosition: PublishSubject<Int>?
): RecyclerView.ViewHolder(view)  {

    private val title = view.findViewById<TextView>(R.id.title)
    private val subtitle = view.findViewById<TextView>(R.id.description)
    private val checkbox = view.findViewById<ImageView>(R.id.checkbox)
    /**
     * The layout may lack removeButton, and then no delete listener is attached.
     */
    private val removeButton = view.findViewById<ImageView?>(R.id.removeButton)

    init {
        view.setOnClickListener {
            // The position is read at tap time, so it tracks later moves, but it can be
            // RecyclerView.NO_POSITION while the row is being removed.
            selectedItem?.onNext(adapterPosition)
        }
        removeButton?.setOnClickListener {
            deletedPosition?.onNext(adapterPosition)
        }
    }

    fun bind(item: LocationModel) {
        title?.text = item.name
        subtitle?.text = item.region

        if (item.selected) {
            checkbox?.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the checkbox's space, so rows stay aligned.
            checkbox?.visibility = View.INVISIBLE
        }
    }
}
