/*
 * Holds the state of a form that asks for birth year and gender. The view writes birthYear and
 * gender directly, calls submit, skip or onDismiss, and observes three LiveData flags: one per
 * field error and one for closing. Submitting first validates both fields locally, then runs the
 * submit use case, whose Maybe reports a field error as a value, acceptance as empty completion
 * and any other failure as an error. Each step sends an event to the profile tracker, and local
 * validation failures are tracked as SUBMIT_FAILED, the same as errors reported by the use case.
 */
package com.zenvitec.buzzad.benefit.profile.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.buzzad.benefit.profile.bi.ProfileEventTracker
import com.zenvitec.buzzad.benefit.profile.bi.ProfileEventTracker.EventAttributesKey
import com.zenvitec.buzzad.benefit.profile.bi.ProfileEventTracker.EventAttributesReasonValue
import com.zenvitec.buzzad.benefit.profile.bi.ProfileEventTracker.EventName
import com.zenvitec.buzzad.benefit.profile.bi.ProfileEventTracker.EventType
import com.zenvitec.buzzad.benefit.profile.domain.model.ProfileInformation
import com.zenvitec.buzzad.benefit.profile.domain.usecase.SetProfileViewClosedUsecase
import com.zenvitec.buzzad.benefit.profile.domain.usecase.SubmitProfileInformationUsecase
import com.zenvitec.lib.BuzzLog
import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ProfileFormViewModel(
        private val submitProfileInformationUsecase: SubmitProfileInformationUsecase,
        private val setProfileViewClosedUsecase: SetProfileViewClosedUsecase,
        minBirthYear: Int,
        maxBirthYear: Int,
        private val eventTracker: ProfileEventTracker,
) : ViewModel() {

    /**
     * Year strings offered to the view, built once in the init block from the constructor bounds.
     */
    val birthYears: List<String>

    private val _isBirthYearInvalid: MutableLiveData<Boolean> = MutableLiveData(false)
    val isBirthYearInvalid: LiveData<Boolean>
        get() = _isBirthYearInvalid

    private val _isGenderInvalid: MutableLiveData<Boolean> = MutableLiveData(false)
    val isGenderInvalid: LiveData<Boolean>
        get() = _isGenderInvalid

    /**
     * Set to true when the form should close, which happens after skip, after a successful submit,
     * or after an unknown submit error.
     */
    private val _close: MutableLiveData<Boolean> = MutableLiveData(false)
    val close: LiveData<Boolean>
        get() = _close

    /**
     * Raw year text, accepted by submit only if it parses as an Int; it is not checked against
     * birthYears.
     */
    var birthYear: String? = null
    var gender: Gender? = null

    /**
     * For example, minBirthYear 1980 and maxBirthYear 1985 give five entries, 1981 to 1985; equal
     * bounds give an empty list, and a max below the min gives a negative array size, which
     * throws.
     */
    init {
        // Years after minBirthYear up to and including maxBirthYear
        birthYears = IntArray(maxBirthYear - minBirthYear) { index -> minBirthYear + index + 1 }.map { year -> year.toString() }
    }

    /**
     * Clears all three flags so the form starts with no errors shown and not closed, and tracks
     * SHOW.
     */
    fun init() {
        eventTracker.trackEvent(EventType.PROFILE, EventName.SHOW)
        _isBirthYearInvalid.value = false
        _isGenderInvalid.value = false
        _close.value = false
    }

    /**
     * Closes without submitting and without running the closed use case; only onDismiss runs
     * setProfileViewClosedUsecase.
     */
    fun skip() {
        eventTracker.trackEvent(EventType.PROFILE, EventName.SKIP)
        _close.value = true
    }

    /**
     * Runs the closed use case on the io scheduler and ignores its result, so failures are only
     * logged.
     */
    fun onDismiss() {
        eventTracker.trackEvent(EventType.PROFILE, EventName.CLOSE)
        setProfileViewClosedUsecase()
                .subscribeOn(Schedulers.io())
                .subscribe({
                }, { throwable -> BuzzLog.e(TAG, throwable) })
    }

    /**
     * If local validation fails, only the field error flags change; the use case runs only when
     * both fields pass.
     */
    fun submit() {
        eventTracker.trackEvent(EventType.PROFILE, EventName.TRY_SUBMIT)
        val profileInformation = createProfileInformation()
        if (profileInformation != null) {
            // The Maybe's outcomes are read this way: a value is a field error, completing empty
            // means accepted, and an error is an unknown failure.
            submitProfileInformationUsecase.execute(profileInformation).subscribe(object : MaybeObserver<SubmitProfileInformationUsecase.Error> {
                override fun onSubscribe(d: Disposable) {

                }

                // Any other Error value changes no flag and does not close the form.
                override fun onSuccess(submitError: SubmitProfileInformationUsecase.Error) {
                    if (submitError == SubmitProfileInformationUsecase.Error.InvalidBirthYear) {
                        showBirthYearError()
                    } else if (submitError == SubmitProfileInformationUsecase.Error.InvalidGender) {
                        showGenderError()
                    }
                }

                override fun onComplete() {
                    onSubmitSuccess()
                }

                override fun onError(e: Throwable) {
                    handleUnknownSubmitError(e)
                }
            })
        }
    }

    /**
     * Unlike field errors, an unexpected failure tracks reason UNKNOWN and closes the form instead
     * of leaving it open for correction.
     */
    private fun handleUnknownSubmitError(e: Throwable) {
        eventTracker.trackEvent(EventType.PROFILE, EventName.SUBMIT_FAILED, mapOf(EventAttributesKey.REASON.toString() to EventAttributesReasonValue.UNKNOWN.toString()))
        BuzzLog.e(TAG, e)
        _close.value = true
    }

    private fun createProfileInformation(): ProfileInformation? {
        // The !! operators cannot fail here, because validateForm has just confirmed that
        // birthYear parses as an Int and gender is non-null.
        return if (validateForm()) {
            ProfileInformation(
                    birthYear = birthYear!!.toInt(),
                    gender = toGenderValue(gender!!)
            )
        } else {
            null
        }
    }

    private fun toGenderValue(gender: Gender): String {
        return when (gender) {
            Gender.MALE -> "MALE"
            Gender.FEMALE -> "FEMALE"
        }
    }

    private fun hideBirthYearError() {
        _isBirthYearInvalid.value = false
    }

    private fun hideGenderError() {
        _isGenderInvalid.value = false
    }

    private fun onSubmitSuccess() {
        eventTracker.trackEvent(EventType.PROFILE, EventName.SUBMIT_SUCCESS)
        _isBirthYearInvalid.value = false
        _isGenderInvalid.value = false
        _close.value = true
    }

    private fun showBirthYearError() {
        eventTracker.trackEvent(EventType.PROFILE, EventName.SUBMIT_FAILED, mapOf(EventAttributesKey.REASON.toString() to EventAttributesReasonValue.BIRTH_YEAR.toString()))
        _isBirthYearInvalid.value = true
    }

    private fun showGenderError() {
        eventTracker.trackEvent(EventType.PROFILE, EventName.SUBMIT_FAILED, mapOf(EventAttributesKey.REASON.toString() to EventAttributesReasonValue.GENDER.toString()))
        _isGenderInvalid.value = true
    }

    private fun validateBirthYear(): Boolean {
        val isBirthYearValid = birthYear?.toIntOrNull() != null
        // Failing here goes through showBirthYearError, so it also tracks a SUBMIT_FAILED event
        // with reason BIRTH_YEAR.
        if (isBirthYearValid) hideBirthYearError() else showBirthYearError()
        return isBirthYearValid
    }

    private fun validateGender(): Boolean {
        val isGenderValid = gender != null
        if (isGenderValid) hideGenderError() else showGenderError()
        return isGenderValid
    }

    private fun validateForm(): Boolean {
        // Both checks run before their results are combined, so a form missing both fields shows
        // both errors at once instead of stopping at the first.
        val isBirthYearValid = validateBirthYear()
        val isGenderValid = validateGender()
        return isBirthYearValid && isGenderValid
    }

    enum class Gender {
        MALE, FEMALE
    }

    companion object {
        private const val TAG = "ProfileFormViewModel"
    }
}
