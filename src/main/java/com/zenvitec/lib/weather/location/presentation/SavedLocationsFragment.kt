/*
 * Lets the user add, select and remove locations on one screen, with a search field switching
 * between a saved list and a search result RecyclerView. onCreate injects the use case through a
 * Dagger component and then loads saved locations into locations via SavedLocationsConsumer.
 * onViewCreated builds both adapters, whose PublishSubject click streams call the use case and
 * then edit the shared lists in place and notify the adapter. Each use case call made here is
 * wrapped in a fallback that logs and turns the failure into an empty list or a completion, so
 * follow-up steps run even when the call failed.
 */
package com.zenvitec.lib.weather.location.presentation

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.lib.weather.location.data.LocationModule
import com.zenvitec.lib.weather.location.domain.DaggerLocationComponent
import com.zenvitec.lib.weather.location.domain.LocationUseCase
import com.zenvitec.lib.weather.location.domain.model.Location
import com.zenvitec.lib.weather.location.presentation.mapper.LocationMapper
import com.zenvitec.lib.weather.location.presentation.model.LocationModel
import com.zenvitec.weather.R
import java.util.Locale
import io.reactivex.subjects.PublishSubject

class SavedLocationsFragment : Fragment() {
    val ARG_SELECTED_LOCATION_CODE = "ARG_SELECTED_LOCATION_CODE"
    internal val locationMapper = LocationMapper()
    internal val useCase = LocationUseCase()
    /**
     * True while the search field holds text; the back button then clears the search instead of
     * popping the back stack.
     */
    private var isSearching = false
    /**
     * Assigned in onViewCreated, so it is still null if saved locations finish loading earlier;
     * SavedLocationsConsumer reads it with ?. for that case.
     */
    internal var savedLocationAdapter: LocationAdapter? = null
    private var searchResultAdapter: LocationAdapter? = null
    /**
     * Backing list for the saved adapter; filled by SavedLocationsConsumer and changed in place by
     * select, remove and add, each followed by a notify call on savedLocationAdapter.
     */
    internal var locations = ArrayList<LocationModel>()
    private var searchResultLocations = ArrayList<LocationModel>()

    companion object {
        @JvmStatic
        fun newInstance(selectedLocationCode: String?): SavedLocationsFragment {
            // The fragment is built first because ARG_SELECTED_LOCATION_CODE is an instance
            // property, not a constant.
            val savedLocationsFragment = SavedLocationsFragment()

            val args = Bundle()
            args.putString(savedLocationsFragment.ARG_SELECTED_LOCATION_CODE, selectedLocationCode)
            savedLocationsFragment.arguments = args

            return savedLocationsFragment
        }

        const val TAG = "SavedLocationsFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments nothing is injected or loaded; newInstance always sets them, even when
        // the code is null.
        arguments?.let { args ->
            val selectedLocationCode = args.getString(ARG_SELECTED_LOCATION_CODE)
            // The use case is injected only when a context is present, before the load below uses
            // it.
            context?.apply {
                val locationComponent = DaggerLocationComponent.builder()
                    .locationModule(
                        LocationModule(
                            applicationContext,
                            Locale.getDefault().language,
                            Locale.getDefault().country
                        )
                    )
                    .build()
                locationComponent.inject(useCase)
            }

            // A failed load becomes an empty list, so it still reaches doOnSuccess with no items;
            // SavedLocationsConsumer adds the locations and flags each one whose code equals
            // selectedLocationCode.
            getSavedLocations()
                .doOnSuccess(SavedLocationsConsumer(selectedLocationCode, this))
                .subscribe(
                    SavedLocationsNoopConsumer.instance,
                    LoadLocationsErrorLogger.instance
                )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_zenvitec_saved_locations, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.savedLocations)?.run {
            layoutManager = LinearLayoutManager(this@SavedLocationsFragment.context)
        }
        requireView().findViewById<RecyclerView>(R.id.searchResult)?.run {
            layoutManager = LinearLayoutManager(this@SavedLocationsFragment.context)
        }

        // Adapters are created only when a context is available; each gets its backing list and
        // click subjects.
        context?.apply {
            savedLocationAdapter = createSavedLocationAdapter()
            requireView().findViewById<RecyclerView>(R.id.savedLocations)?.run {
                adapter = savedLocationAdapter
            }
            searchResultAdapter = createSearchResultAdapter()
            requireView().findViewById<RecyclerView>(R.id.searchResult)?.run {
                adapter = searchResultAdapter
            }
        }

        requireView().findViewById<ImageView>(R.id.backButton)?.run {
            setOnClickListener {
                // While searching, back clears the query, which through the TextWatcher hides the
                // results and shows the saved list again; otherwise it pops the activity's back
                // stack.
                if (isSearching) {
                    clearSearch()
                } else {
                    activity?.supportFragmentManager?.popBackStack()
                }
            }
        }

        requireView().findViewById<EditText>(R.id.search)?.apply {
            addTextChangedListener(object : TextWatcher {
                // Android calls this after onTextChanged for the same edit. An empty query gives
                // isEmpty true, so isSearching becomes false; a null Editable counts as searching.
                override fun afterTextChanged(s: Editable?) {
                    // Search results replace the saved list while the query is not empty
                    isSearching = s?.isEmpty()?.not() ?: true
                    if (isSearching) {
                        requireView().findViewById<RecyclerView>(R.id.searchResult)?.visibility = View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.savedLocations).visibility = View.GONE
                    } else {
                        requireView().findViewById<RecyclerView>(R.id.searchResult)?.visibility = View.GONE
                        requireView().findViewById<RecyclerView>(R.id.savedLocations).visibility = View.VISIBLE
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Each edit, including the empty text left by clearSearch, starts its own search
                // subscription for the whole current text.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    s?.apply {
                        searchLocations(s.toString())
                            .doOnSuccess {
                                // Clear then addAll replaces the contents of the list object that
                                // the search adapter was given, rather than assigning a new list.
                                searchResultLocations.clear()
                                searchResultLocations.addAll(it)
                                searchResultAdapter!!.notifyDataSetChanged()
                            }
                            .subscribe(
                                SearchResultsNoopConsumer.instance,
                                SearchErrorLogger.instance
                            )
                    }
                }
            })
        }
    }

    /**
     * Search failures are logged and become an empty list, so the results view empties instead of
     * the error reaching SearchErrorLogger.
     */
    private fun searchLocations(searchText: String) = useCase.searchLocations(searchText)
        .onErrorResumeNext(SearchLocationsFallback.instance)

    /**
     * Clearing the text fires the TextWatcher, which sets isSearching to false, swaps the views
     * back and searches for the empty text.
     */
    private fun clearSearch() {
        requireView().findViewById<EditText>(R.id.search).text.clear()
    }

    private fun getSavedLocations() =
        useCase.getSavedLocations().onErrorResumeNext(LoadSavedLocationsFallback.instance)

    /**
     * Builds the saved list adapter and subscribes to its two click streams; each emitted Int is
     * used as an index into locations.
     */
    private fun createSavedLocationAdapter(): LocationAdapter {
        val selectionClickEvent = PublishSubject.create<Int>()
        val deleteClickEvent = PublishSubject.create<Int>()

        selectionClickEvent
            .doOnNext {
                // Positions outside locations are ignored; with three locations, 3 or -1 does
                // nothing.
                if (it < locations.size && it >= 0) {
                    // SelectLocationFallback turns failures into completion, so the flags below
                    // are updated even when selecting failed.
                    selectLocation(locationMapper.transform(locations[it])).doOnComplete {
                        // Exactly one flag ends true: clicking position 1 of three gives false,
                        // true, false.
                        locations.forEachIndexed { index, locationModel ->
                            locationModel.selected = index == it
                        }
                        savedLocationAdapter!!.notifyDataSetChanged()
                    }.subscribe(
                        SelectEmptyAction.instance,
                        SelectErrorConsumer.instance
                    )
                }
            }.subscribe(
                SelectionNoopConsumer.instance,
                SelectionErrorLogger.instance
            )


        deleteClickEvent
            .doOnNext {
                if (it < locations.size && it >= 0) {
                    // The model is kept before the async call and looked up again by indexOf once
                    // it completes, since positions may have shifted by then; at -1 nothing is
                    // removed. The fallback makes a failed remove complete, so the entry is still
                    // removed locally.
                    val removed = locations[it]
                    removeLocation(locationMapper.transform(removed)).doOnComplete {
                        val index = locations.indexOf(removed)
                        if (index >= 0) {
                            locations.removeAt(index)
                            // Uses the current index, not the clicked position, so the
                            // notification matches the list after removal.
                            savedLocationAdapter!!.notifyItemRemoved(index)
                        }
                    }.subscribe(
                        RemoveEmptyAction.instance,
                        RemoveErrorLogger.instance
                    )
                }
            }
            .subscribe(
                RemoveNoopConsumer.instance,
                RemoveEventErrorLogger.instance
            )

        return LocationAdapter(locations, context!!, R.layout.saved_location_recycler_item, selectionClickEvent, deleteClickEvent)
    }

    /**
     * Builds the search adapter; clicking a result clears the query, adds that location, then
     * selects it.
     */
    private fun createSearchResultAdapter(): LocationAdapter {
        val selectionClickEvent = PublishSubject.create<Int>()

        selectionClickEvent
            .doOnNext {
                clearSearch()
                // getOrNull skips positions outside the results; inside apply, this is the clicked
                // LocationModel.
                searchResultLocations.getOrNull(it)?.apply {
                    val modelLocation = locationMapper.transform(this)
                    addLocation(modelLocation)
                        .doOnComplete {
                            // contains avoids a second entry when the result is already saved.
                            // Both the add and the select fallbacks complete on failure, so this
                            // step and the select still run.
                            if (locations.contains(this).not()) {
                                locations.add(this)
                            }

                            selectLocation(modelLocation)
                                .doOnComplete {
                                    // Inside forEach, it is each saved model while code is the
                                    // clicked result's code, so every saved model with that code
                                    // is flagged and all others are cleared.
                                    locations.forEach {
                                        it.selected = it.code == code
                                    }
                                    savedLocationAdapter!!.notifyDataSetChanged()
                                }
                                .subscribe(
                                    SelectAfterAddEmptyAction.instance,
                                    SelectAfterAddErrorLogger.instance
                                )
                        }.subscribe(
                            AddLocationEmptyAction.instance,
                            AddLocationErrorLogger.instance
                        )

                }
            }
            .subscribe(
                SearchSelectNoopConsumer.instance,
                SearchSelectErrorLogger.instance
            )

        // Only a selection subject is passed; search results have no delete stream.
        return LocationAdapter(searchResultLocations, context!!, R.layout.search_location_recycler_item, selectionClickEvent)
    }

    private fun selectLocation(location: Location) =
        useCase.selectLocation(location).onErrorResumeNext(SelectLocationFallback.instance)

    private fun addLocation(location: Location) = useCase.addLocation(location).onErrorResumeNext(
        AddLocationErrorHandler.instance
    )

    /**
     * Remove failures are logged and become completion, so the caller's doOnComplete runs.
     */
    private fun removeLocation(location: Location) =
        useCase.removeLocation(location).onErrorResumeNext(RemoveLocationFallback.instance)
}
