/*
 * Shows a bottom-sheet profile form that collects birth year and gender through a
 * ProfileFormViewModel scoped to the host activity. onCreate reads the unit id that setUnitId
 * stored in the arguments, builds the view model through a factory, calls init and observes its
 * validity and close LiveData. onViewCreated fills the birth year spinner and sends spinner, radio
 * and button input to the view model. Observers recolor guide texts and dividers on errors, and a
 * true close value dismisses the sheet. onDismiss then notifies the view model and finishes a
 * ProfileFormDummyActivity host. setUnitId has to run before onCreate, or the fragment dismisses
 * at once.
 */
package com.zenvitec.buzzad.benefit.profile.presentation.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.base.R
import com.zenvitec.buzzad.benefit.profile.presentation.viewmodel.ProfileFormViewModel
import com.zenvitec.buzzad.benefit.profile.presentation.viewmodel.ProfileFormViewModelFactory
import com.zenvitec.lib.BuzzLog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ProfileFormFragment : BottomSheetDialogFragment() {
    /**
     * Obtained from the activity's ViewModelProvider, so if that activity already holds a
     * ProfileFormViewModel, the existing instance is returned and the factory's unit id is not
     * used.
     */
    private lateinit var viewModel: ProfileFormViewModel

    interface OnDismissListener {
        fun onDismiss()
    }

    override fun getTheme(): Int {
        return R.style.RoundCornerBottomSheetDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BuzzLog.d("ProfileFormFragment", "onCreate")
        // This is the same literal key that setUnitId writes.
        val unitId = arguments?.getString("KEY_UNIT_ID")
        if (unitId == null) {
            dismiss()
            return
        }

        activity?.let {
            val factory = ProfileFormViewModelFactory(it, unitId)
            viewModel = ViewModelProvider(it, factory).get(ProfileFormViewModel::class.java) ?: throw Exception("Invalid Activity")
            // init runs before the observers are attached below.
            viewModel.init()
            // The fragment is the lifecycle owner here. A true value colors the birth year guide
            // and divider as an error, and a false value restores the normal colors.
            viewModel.isBirthYearInvalid.observe(this, Observer {
                if (it) showBirthYearError() else hideBirthYearError()
            })
            viewModel.isGenderInvalid.observe(this, Observer {
                if (it) showGenderError() else hideGenderError()
            })
            // Only true dismisses the sheet; false is ignored.
            viewModel.close.observe(this, Observer {
                if (it) {
                    dismiss()
                }
            })
        } ?: throw Exception("Invalid Activity")
    }

    /**
     * Passes the style from getTheme, so the sheet uses the rounded-corner bottom sheet theme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bz_profile_form_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
           // The prompt string is put first, so the view model's years start at position 1; for
           // example, two years give a three-row spinner.
           val birthYears = arrayOf(getString(R.string.bz_profile_select_birth_year)) + viewModel.birthYears
            val adapter = ArrayAdapter(it, R.layout.bz_profile_form_birth_year_spinner_item, birthYears)
            adapter.setDropDownViewResource(R.layout.bz_profile_form_birth_year_spinner_dropdown_item)
            requireView().findViewById<Spinner>(R.id.birthYear).let { spinner ->
                spinner.adapter = adapter
            }
        }

        requireView().findViewById<Spinner>(R.id.birthYear).let {
            it.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
                // Does nothing, so the view model keeps whatever birth year it last received.
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Takes the shown row text rather than the position, so picking the prompt at
                    // position 0 passes the prompt string to setBirthYear. Without a TextView row,
                    // the adapter item at the position is used instead.
                    viewModel.birthYear = (view as? TextView)?.text?.toString()
                        ?: parent?.getItemAtPosition(position)?.toString() ?: return
                }
            }
        }

        requireView().findViewById<RadioGroup>(R.id.gender).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(radioGroup: RadioGroup?, id: Int) {
                // Any other id, such as -1 when the check is cleared, leaves the gender unchanged.
                when (id) {
                    R.id.radioMan -> viewModel.gender = ProfileFormViewModel.Gender.MALE
                    R.id.radioWoman -> viewModel.gender = ProfileFormViewModel.Gender.FEMALE
                }
            }
        })

        requireView().findViewById<Button>(R.id.skipButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                viewModel.skip()
            }
        })

        // The submit target is a LinearLayout rather than a Button, so the whole row takes the
        // click.
        requireView().findViewById<LinearLayout>(R.id.submitButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                viewModel.submit()
            }
        })
    }

    /**
     * Runs on every dismissal, whether from the close observer or the user. Only a
     * ProfileFormDummyActivity host is finished; any other activity stays open.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.onDismiss()
        if (activity is ProfileFormDummyActivity) {
            (activity as ProfileFormDummyActivity).finish()
        }
    }

    /**
     * Uses the error color resources; when context is null (the fragment is detached), nothing
     * changes.
     */
    fun showBirthYearError() {
        context?.let {
            requireView().findViewById<TextView>(R.id.birthYearGuide).setTextColor(ContextCompat.getColor(it, R.color.bz_profile_guide_error))
            requireView().findViewById<View>(R.id.birthYearDivider).setBackgroundColor(ContextCompat.getColor(it, R.color.bz_profile_divider_error))
        }
    }

    /**
     * Puts back the normal colors that showBirthYearError replaced.
     */
    fun hideBirthYearError() {
        context?.let {
            requireView().findViewById<TextView>(R.id.birthYearGuide).setTextColor(ContextCompat.getColor(it, R.color.bz_profile_guide_normal))
            requireView().findViewById<View>(R.id.birthYearDivider).setBackgroundColor(ContextCompat.getColor(it, R.color.bz_profile_divider_normal))
        }
    }

    /**
     * Works the same way as showBirthYearError, but on the gender guide and divider.
     */
    fun showGenderError() {
        context?.let {
            requireView().findViewById<TextView>(R.id.genderGuide).setTextColor(ContextCompat.getColor(it, R.color.bz_profile_guide_error))
            requireView().findViewById<View>(R.id.genderDivider).setBackgroundColor(ContextCompat.getColor(it, R.color.bz_profile_divider_error))
        }
    }

    fun hideGenderError() {
        context?.let {
            requireView().findViewById<TextView>(R.id.genderGuide).setTextColor(ContextCompat.getColor(it, R.color.bz_profile_guide_normal))
            requireView().findViewById<View>(R.id.genderDivider).setBackgroundColor(ContextCompat.getColor(it, R.color.bz_profile_divider_normal))
        }
    }

    /**
     * Replaces any existing arguments wholesale, so call this before the fragment is created;
     * onCreate dismisses when this key is missing.
     */
    fun setUnitId(unitId: String) {
        val bundle = Bundle().apply {
            putString("KEY_UNIT_ID", unitId)
        }
        arguments = bundle
    }

    companion object {
    }
}
