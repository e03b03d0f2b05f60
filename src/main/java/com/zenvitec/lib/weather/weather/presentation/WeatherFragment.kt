/*
 * Shows current weather and a short forecast strip for one location. onCreate reads coordinates
 * from the arguments and injects both use cases. onResume finds a location, either saved or
 * resolved from those coordinates, and passes it to updateLocation, which shows its name and calls
 * fetchWeather to bind current conditions and load the hourly list. The hourly and daily tabs
 * share one adapter-backed list and cache each tab's items in fields. Every Rx chain ends in a
 * subscriber pair that discards the value and logs failures through BuzzLog, because the real work
 * happens in doOnSuccess.
 */
package com.zenvitec.lib.weather.weather.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.weather.insight.WeatherEventTracker
import com.zenvitec.lib.weather.location.data.LocationModule
import com.zenvitec.lib.weather.location.domain.DaggerLocationComponent
import com.zenvitec.lib.weather.location.domain.LocationUseCase
import com.zenvitec.lib.weather.location.presentation.SavedLocationsFragment
import com.zenvitec.lib.weather.location.presentation.model.LocationModel
import com.zenvitec.lib.weather.weather.data.WeatherModule
import com.zenvitec.lib.weather.weather.domain.DaggerWeatherComponent
import com.zenvitec.lib.weather.weather.domain.WeatherUseCase
import com.zenvitec.lib.weather.weather.presentation.model.CurrentWeatherModel
import com.zenvitec.lib.weather.weather.presentation.model.WeatherForecastItemModel
import com.zenvitec.lib.weather.weather.presentation.model.WeatherForecastModel
import com.zenvitec.weather.R
import java.util.ArrayList
import java.util.Locale
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.Single
import io.reactivex.SingleSource

class WeatherFragment : Fragment() {
    /**
     * Null means the daily forecast hasn't been fetched for the current location. updateLocation
     * resets it, so the daily tab requests again after the location changes.
     */
    private var dailyWeatherItems: List<WeatherForecastItemModel>? = null
    /**
     * Filled by fetchWeather and by the hourly tab. While it is non-null, the hourly tab
     * redisplays it without making a request.
     */
    private var hourlyWeatherItems: List<WeatherForecastItemModel>? = null
    /**
     * Injected in onCreate only when both arguments and a context exist. It must be injected
     * before onResume calls it.
     */
    internal val locationUseCase = LocationUseCase()
    internal val weatherUseCase = WeatherUseCase()
    /**
     * Set only by updateLocation. Both tab handlers return early while it is null, and its code is
     * handed to SavedLocationsFragment.
     */
    private var selectedLocation: LocationModel? = null
    /**
     * URL from the most recent successful forecast, hourly or daily, whichever arrived last. While
     * null, the more button opens a fixed site.
     */
    private var moreLink: String? = null

    /**
     * Assigned in onViewCreated, and only when a context exists. updateForecasts calls it, so it
     * needs this assignment first.
     */
    private lateinit var adapter: WeatherForecastAdapter
    /**
     * Backing list shared with the adapter. updateForecasts changes it in place rather than giving
     * the adapter a new list.
     */
    private val weatherForecastItemModels = ArrayList<WeatherForecastItemModel>()

    /**
     * These keys are instance members, so newInstance reads them through the freshly built
     * fragment inside its apply block.
     */
    val ARG_LATITUDE = "ARG_LATITUDE"
    val ARG_LONGITUDE = "ARG_LONGITUDE"

    /**
     * Passed as the count to both the hourly and the daily forecast requests.
     */
    private val forecastsMaxCount = 4
    private var latitude: String? = null
    private var longitude: String? = null

    /**
     * Set by the host. The OPEN event in onCreate is tracked only if this is assigned before the
     * fragment is created.
     */
    var weatherEventTracker: WeatherEventTracker? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_zenvitec_android_weather, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            longitude = it.getString(ARG_LONGITUDE)
            latitude = it.getString(ARG_LATITUDE)

            context?.let {
                // Both modules get the application context and the device language. The location
                // module also gets the country.
                DaggerWeatherComponent.builder().weatherModule(WeatherModule(it.applicationContext, Locale.getDefault().language)).build().inject(weatherUseCase)
                DaggerLocationComponent.builder().locationModule(LocationModule(it.applicationContext, Locale.getDefault().language, Locale.getDefault().country)).build().inject(locationUseCase)
            }
        }

        // Tracked once per onCreate, so recreating the fragment tracks OPEN again.
        weatherEventTracker?.trackEvent(WeatherEventTracker.EventType.OPEN)
    }

    /**
     * Runs on every resume, so returning from SavedLocationsFragment through the back stack reads
     * the selection again.
     */
    override fun onResume() {
        super.onResume()

        // Show the saved location; when none is saved, look it up from the given coordinates
        locationUseCase.getSelectedLocation()
            .doOnComplete(Action {
                // Find location code by latitude and longitude
                if (this.latitude != null && this.longitude != null) {
                    // onErrorResumeNext comes after doOnSuccess, so the fallback model from a
                    // failed lookup reaches only LocationIgnorer and never updateLocation.
                    locationUseCase.getCity(this.latitude!!, this.longitude!!)
                        .doOnSuccess(Consumer<LocationModel> {
                            updateLocation(it)
                        })
                        .onErrorResumeNext(LocationFallback.instance)
                        .subscribe(LocationIgnorer.instance, LocationErrorLogger.instance)

                } else {
                    // Thrown inside the doOnComplete action, so it goes to
                    // SelectedLocationErrorLogger instead of crashing. It is skipped when an
                    // earlier resume already set selectedLocation.
                    selectedLocation ?: throw Exception("To use weather widget, location info must be specified")
                }
            })
            .doOnSuccess(Consumer<LocationModel> {
                // Runs only when a saved location is emitted. An empty result goes through the
                // doOnComplete branch above instead.
                updateLocation(it)
            })
            .subscribe(SelectedLocationIgnorer.instance, SelectedLocationErrorLogger.instance)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Horizontal layout, so the forecast items scroll sideways.
        requireView().findViewById<RecyclerView>(R.id.weatherForecastList)?.run {
            layoutManager = LinearLayoutManager(this@WeatherFragment.context, RecyclerView.HORIZONTAL, false)
        }
        context?.let {
            adapter = WeatherForecastAdapter(weatherForecastItemModels, it)
            requireView().findViewById<RecyclerView>(R.id.weatherForecastList)?.adapter = adapter
        }

        // Hourly starts selected because fetchWeather fills the list with hourly items.
        requireView().findViewById<TextView>(R.id.hourlyWeatherButton).isSelected = true

        requireView().findViewById<TextView?>(R.id.hourlyWeatherButton)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The selection state toggles before the location check, so the tabs switch
                // visually even while no location is known.
                requireView().findViewById<TextView>(R.id.hourlyWeatherButton).isSelected = true
                requireView().findViewById<TextView>(R.id.dailyWeatherButton).isSelected = false
                if (selectedLocation == null) return

                if (hourlyWeatherItems == null) {
                    // On failure the list is emptied and an empty model is returned. onErrorReturn
                    // sits after doOnSuccess, so the cache stays null and the next click retries.
                    weatherUseCase.getHourlyWeather(selectedLocation!!.code, forecastsMaxCount)
                        .doOnSuccess(Consumer<WeatherForecastModel> {
                            moreLink = it.url
                            hourlyWeatherItems = it.items
                            updateForecasts(it.items)
                        })
                        .onErrorReturn(Function<Throwable, WeatherForecastModel> {
                            updateForecasts(ArrayList())
                            WeatherForecastModel()
                        })
                        .subscribe(HourlyForecastIgnorer.instance, HourlyForecastErrorLogger.instance)
                } else {
                    updateForecasts(hourlyWeatherItems!!)
                }
            }
        })

        requireView().findViewById<TextView?>(R.id.dailyWeatherButton)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Mirrors the hourly handler but fetches and caches daily items.
                requireView().findViewById<TextView>(R.id.hourlyWeatherButton).isSelected = false
                requireView().findViewById<TextView>(R.id.dailyWeatherButton).isSelected = true
                if (selectedLocation == null) return

                if (dailyWeatherItems == null) {
                    // Like the hourly tab, a failed request leaves dailyWeatherItems null so the
                    // next click tries again. It also leaves moreLink unchanged.
                    weatherUseCase.getDailyWeather(selectedLocation!!.code, forecastsMaxCount)
                        .doOnSuccess(Consumer<WeatherForecastModel> {
                            moreLink = it.url
                            dailyWeatherItems = it.items
                            updateForecasts(it.items)
                        })
                        .onErrorReturn(Function<Throwable, WeatherForecastModel> {
                            updateForecasts(ArrayList())
                            WeatherForecastModel()
                        })
                        .subscribe(DailyForecastIgnorer.instance, DailyForecastErrorLogger.instance)
                } else {
                    updateForecasts(dailyWeatherItems!!)
                }
            }
        })

        requireView().findViewById<TextView?>(R.id.moreButton)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // moreLink holds whichever forecast URL arrived last. If none has arrived yet,
                // this fixed address is used.
                val uri = moreLink ?: "https://m.accuweather.com"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                startActivity(intent)
                weatherEventTracker?.trackEvent(WeatherEventTracker.EventType.CLICK_SEE_MORE)
            }
        })

        requireView().findViewById<LinearLayout?>(R.id.locationContainer)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // view is the onViewCreated parameter, not the clicked v. Its parent's id is the
                // container this fragment occupies, and that container is replaced here.
                val containerViewId = (view.parent as ViewGroup).id
                val savedLocationsFragment = SavedLocationsFragment.newInstance(selectedLocation?.code)

                activity?.supportFragmentManager?.beginTransaction()?.run {
                    replace(containerViewId, savedLocationsFragment)
                    // Keeping the transaction on the back stack lets Back restore this fragment,
                    // and its onResume then loads the selection again.
                    addToBackStack(null)
                    commit()
                }

                weatherEventTracker?.trackEvent(WeatherEventTracker.EventType.CLICK_CHANGE_LOCATION)
            }
        })
    }

    /**
     * Starts two independent requests. Either one can fail without affecting the other.
     */
    private fun fetchWeather(locationCode: String) {
        // The fallback model is produced after doOnSuccess, so a failed request never reaches bind
        // and the previous values stay on screen.
        weatherUseCase.getCurrentWeather(locationCode)
            .doOnSuccess(Consumer<CurrentWeatherModel> { bind(it) })
            .onErrorReturn(CurrentWeatherFallback.instance)
            .subscribe(CurrentWeatherIgnorer.instance, CurrentWeatherErrorLogger.instance)

        // Success overwrites moreLink and the hourly cache and refills the list. A failure leaves
        // the list as it was.
        weatherUseCase.getHourlyWeather(locationCode, forecastsMaxCount)
            .doOnSuccess(Consumer<WeatherForecastModel> {
                moreLink = it.url
                hourlyWeatherItems = it.items
                updateForecasts(it.items)
            })
            .onErrorReturn(WeatherForecastFallback.instance)
            .subscribe(WeatherForecastIgnorer.instance, WeatherForecastErrorLogger.instance)
    }

    /**
     * Fills the current-conditions views from the model. Air quality decides whether the fine-dust
     * block or the alternative description is shown.
     */
    private fun bind(currentWeather: CurrentWeatherModel) {
        requireView().findViewById<TextView?>(R.id.currentTemperature)?.text = currentWeather.currentTemperature
        requireView().findViewById<TextView?>(R.id.highLowTemperature)?.text = "${currentWeather.maxTemperature}/${currentWeather.minTemperature}"


        // When iconResId is null, the previously shown icon stays in place.
        currentWeather.iconResId?.let { resId ->
            context?.let {
                requireView().findViewById<ImageView?>(R.id.weatherIcon)?.setImageDrawable(ResourcesCompat.getDrawable(it.resources, resId, null))
            }
        }

        requireView().findViewById<TextView?>(R.id.weatherDescription)?.text = currentWeather.description
        requireView().findViewById<TextView?>(R.id.weatherDescriptionAlternative)?.text = currentWeather.description
        // Shows raw text first. The branch below replaces it with the description string whenever
        // air quality is present and non-negative.
        requireView().findViewById<TextView?>(R.id.fineDust)?.text = currentWeather.airQuality.toString()
        // For example, a precipitation of 30 is displayed as "30%".
        requireView().findViewById<TextView?>(R.id.rainingChance)?.text = "${currentWeather.precipitation}%"

        // For example, an air quality of 0 shows the fine-dust block and the normal description,
        // while null or a negative value hides the block and shows the alternative description.
        // The first case expects both air-quality resource ids to be set.
        if (currentWeather.airQuality != null && currentWeather.airQuality!! >= 0) {
            requireView().findViewById<LinearLayout?>(R.id.fineDustContainer)?.visibility = View.VISIBLE
            requireView().findViewById<TextView?>(R.id.weatherDescriptionAlternative)?.visibility = View.GONE
            requireView().findViewById<TextView?>(R.id.weatherDescription)?.visibility = View.VISIBLE
            requireView().findViewById<TextView?>(R.id.fineDust)?.text = getText(currentWeather.airQualityDescriptionResId!!)
            requireView().findViewById<LinearLayout?>(R.id.fineDustIndicator)?.setBackgroundResource(currentWeather.airQualityResId!!)
        } else {
            requireView().findViewById<LinearLayout?>(R.id.fineDustContainer)?.visibility = View.GONE
            requireView().findViewById<TextView?>(R.id.weatherDescriptionAlternative)?.visibility = View.VISIBLE
            requireView().findViewById<TextView?>(R.id.weatherDescription)?.visibility = View.GONE
        }
    }

    /**
     * The list is cleared and refilled, then the whole adapter is refreshed. The view scrolls back
     * to position 0 so a switched tab starts at its first item.
     */
    private fun updateForecasts(data: List<WeatherForecastItemModel>) {
        weatherForecastItemModels.clear()
        weatherForecastItemModels.addAll(data)
        adapter.notifyDataSetChanged()

        requireView().findViewById<RecyclerView?>(R.id.weatherForecastList)?.scrollToPosition(0)
    }

    /**
     * Clearing dailyWeatherItems forces a new daily request for the new location. The hourly cache
     * is overwritten by fetchWeather instead.
     */
    private fun updateLocation(locationModel: LocationModel) {
        selectedLocation = locationModel
        dailyWeatherItems = null

        requireView().findViewById<TextView?>(R.id.location)?.text = locationModel.name

        fetchWeather(locationModel.code)
    }

    companion object {
        const val TAG = "WeatherFragment"

        @JvmStatic
        fun newInstance(latitude: String, longitude: String): WeatherFragment {
            val fragment = WeatherFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_LATITUDE, latitude)
                    putString(ARG_LONGITUDE, longitude)
                }
            }

            return fragment
        }
    }

    /**
     * Each helper class below exposes one shared instance from its companion, so every
     * subscription reuses the same object.
     */
    private class CurrentWeatherIgnorer : Consumer<CurrentWeatherModel> {
        override fun accept(model: CurrentWeatherModel) {
        }

        companion object {
            val instance = CurrentWeatherIgnorer()
        }
    }

    /**
     * Replaces a current-weather error with an empty model. Because this comes after doOnSuccess
     * in the chain, bind never sees that model.
     */
    private class CurrentWeatherFallback: Function<Throwable, CurrentWeatherModel> {
        override fun apply(it: Throwable): CurrentWeatherModel {
            return CurrentWeatherModel()
        }

        companion object {
            val instance = CurrentWeatherFallback()
        }
    }

    /**
     * Logs an error reaching the current-weather subscription under TAG.
     */
    private class CurrentWeatherErrorLogger : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            BuzzLog.e(TAG, e)
        }

        companion object {
            val instance = CurrentWeatherErrorLogger()
        }
    }

    /**
     * The class is generic in its input, but its shared instance is fixed to Throwable to fit
     * onErrorReturn. Every input maps to an empty forecast.
     */
    private class WeatherForecastFallback<T : Any> : Function<T, WeatherForecastModel> {
        override fun apply(result: T): WeatherForecastModel {
            return WeatherForecastModel()
        }

        companion object {
            val instance = WeatherForecastFallback<Throwable>()
        }
    }

    /**
     * Discards the hourly result from fetchWeather, which was already handled in doOnSuccess.
     */
    private class WeatherForecastIgnorer : Consumer<WeatherForecastModel> {
        override fun accept(model: WeatherForecastModel) {
        }

        companion object {
            val instance = WeatherForecastIgnorer()
        }
    }

    private class WeatherForecastErrorLogger : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            BuzzLog.e(TAG, e)
        }

        companion object {
            val instance = WeatherForecastErrorLogger()
        }
    }

    /**
     * Wraps the placeholder in Single.just so onErrorResumeNext can switch to it. The result
     * reaches only LocationIgnorer.
     */
    private class LocationFallback : Function<Throwable, SingleSource<out LocationModel>> {
        override fun apply(throwable: Throwable): Single<LocationModel> {
            return Single.just(LocationModel("", ""))
        }

        companion object {
            val instance = LocationFallback()
        }
    }

    private class LocationIgnorer : Consumer<LocationModel> {
        override fun accept(model: LocationModel) {
        }

        companion object {
            val instance = LocationIgnorer()
        }
    }

    /**
     * Logs failures that reach the coordinate-lookup subscription, under TAG.
     */
    private class LocationErrorLogger : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            BuzzLog.e(TAG, e)
        }

        companion object {
            val instance = LocationErrorLogger()
        }
    }

    /**
     * Receives the saved location after doOnSuccess has already applied it.
     */
    private class SelectedLocationIgnorer : Consumer<LocationModel> {
        override fun accept(model: LocationModel) {
        }

        companion object {
            val instance = SelectedLocationIgnorer()
        }
    }

    /**
     * Also receives the exception thrown from the doOnComplete branch when no location is
     * available.
     */
    private class SelectedLocationErrorLogger : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            BuzzLog.e(TAG, e)
        }

        companion object {
            val instance = SelectedLocationErrorLogger()
        }
    }

    /**
     * Discards the hourly-tab result, which was already applied in doOnSuccess or replaced by an
     * empty model.
     */
    private class HourlyForecastIgnorer : Consumer<WeatherForecastModel> {
        override fun accept(model: WeatherForecastModel) {
        }

        companion object {
            val instance = HourlyForecastIgnorer()
        }
    }

    private class HourlyForecastErrorLogger : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            BuzzLog.e(TAG, e)
        }

        companion object {
            val instance = HourlyForecastErrorLogger()
        }
    }

    /**
     * Discards the daily-tab result, which was already applied in doOnSuccess or replaced by an
     * empty model.
     */
    private class DailyForecastIgnorer : Consumer<WeatherForecastModel> {
        override fun accept(model: WeatherForecastModel) {
        }

        companion object {
            val instance = DailyForecastIgnorer()
        }
    }

    /**
     * Logs errors that reach the daily subscription, under TAG.
     */
    private class DailyForecastErrorLogger : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            BuzzLog.e(TAG, e)
        }

        companion object {
            val instance = DailyForecastErrorLogger()
        }
    }
}
