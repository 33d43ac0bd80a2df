/*
 * Runs a per-member sizing wizard. The view model comes from the host activity, so its state is
 * shared with anything else that asks that activity for it. initUIControls, called from
 * onCreateView, builds the member navigator, which onViewCreated then fills and positions. Each
 * edit in the keypad or the note field is pushed into the view model, and its LiveData events
 * drive the UI: the current setting, the Save enabled state, and exit or cancel handling. Save
 * opens a confirmation dialog. A saved event on the EventBus is received only between onStart and
 * onStop; it resets the view model, sets RESULT_OK and either moves to the next member or
 * finishes.
 */
package com.elrafen.gomotion.costume.sizingwizard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders
import com.elrafen.core.CoreAppService
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.views.MemberDetailInfoView
import com.elrafen.gomotion.R
import com.elrafen.gomotion.costume.eventbus.CostumeEventBus
import com.elrafen.gomotion.costume.models.MemberSizingSetting
import com.elrafen.gomotion.databinding.FragmentMemberSizingWizardBinding
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.UIHelper
import java.io.Serializable
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MemberSizingWizardFragment : BaseFragment() {
    /**
     * Inflated in onCreateView; internal so PrepareToNavigateSave can click its Save button.
     */
    internal lateinit var binding: FragmentMemberSizingWizardBinding
    /**
     * Assigned in onViewCreated, so PrepareToNavigateReset and every observer must run after that
     * point.
     */
    internal lateinit var sizingWizardViewModel: MemberSizingWizardViewModel
    /**
     * Nullable and never assigned in this class; displayAMA in the member-detail observer is
     * skipped while it is null.
     */
    internal var memberDetailInfoView: MemberDetailInfoView? = null
    /**
     * Created in initUIControls, which onCreateView runs, so it already exists when onViewCreated
     * sets its items.
     */
    private lateinit var memberNavigator: SimpleNavigationView<Int>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentMemberSizingWizardBinding.inflate(inflater, container, false)
        initUIControls(binding.root)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup view model.
        sizingWizardViewModel = ViewModelProviders.of(requireActivity()).get(MemberSizingWizardViewModel::class.java)
        observeViewModel(sizingWizardViewModel)
        // Setup navigate.
        memberNavigator.setItems(sizingWizardViewModel.memberIds)
        memberNavigator.navigateTo(sizingWizardViewModel.memberId)
        // Skip only makes sense with more than one member, e.g. memberIds of size 1 hides it and
        // Save takes half the width.
        updateButtons(sizingWizardViewModel.memberIds.size > 1)

        binding.btnSizingBack.setOnClickListener {
            // true means move back one setting and false means move forward.
            sizingWizardViewModel.moveToBackOrNextSizingSetting(true)
        }
        binding.btnSizingNext.setOnClickListener {
            sizingWizardViewModel.moveToBackOrNextSizingSetting(false)
        }
        binding.btnSkip.setOnClickListener {
            // Skip reuses the navigator's next button so it takes the same path as tapping next.
            memberNavigator.nextButton.performClick()
        }
        binding.btnSave.setOnClickListener {
            // Save only opens the confirmation dialog; completion is handled in onEvent when a
            // saved event arrives.
            CoreAppService.getInstance().viewNavigation.displayDialogFragment(
                requireContext(),
                Bundle(),
                "",
                CostumeConfirmationDialog::class.java
            )
        }
        binding.btnSave.isEnabled = sizingWizardViewModel.isChanged
        // Keypad limits are copied from the view model before any input can be entered.
        binding.keyboardView.maxLength = sizingWizardViewModel.maxSizeLength
        binding.keyboardView.floatDecimalLength = sizingWizardViewModel.floatDecimalLength
        binding.keyboardView.getSizeEditText().addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Input is dropped when no setting is selected.
                sizingWizardViewModel.getSelectedSizingSetting()?.let {
                    sizingWizardViewModel.setSizingValue(binding.keyboardView.getSizingValue(), it)
                }
            }

        })
        binding.etSizeNote.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                sizingWizardViewModel.getSelectedSizingSetting()?.let {
                    sizingWizardViewModel.setSizingValue(s.toString(), it)
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // Match the note field's height to the keyboard once the layout is measured.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                // Removed first so it runs once, since assigning layoutParams below triggers
                // another layout pass.
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Assumes the note field sits in a RelativeLayout; another parent would throw
                // ClassCastException here.
                val layoutParam = binding.etSizeNote.layoutParams as RelativeLayout.LayoutParams
                layoutParam.height = binding.keyboardView.height
                binding.etSizeNote.layoutParams = layoutParam
            }

        })
    }

    /**
     * Without Skip, Save gets a fixed half-screen width with weight 0; with Skip, weight 1 lets it
     * share the row.
     */
    private fun updateButtons(haveSkip: Boolean) {
        binding.btnSkip.visibility = if (haveSkip) View.VISIBLE else View.GONE
        if (haveSkip.not()) {
            binding.btnSave.run {
                val layoutParams = layoutParams as LinearLayout.LayoutParams
                layoutParams.width = GuiUtil.getScreenWidth() / 2
                layoutParams.weight = 0f
                this.layoutParams = layoutParams
            }
        } else {
            binding.btnSave.run {
                val layoutParams = layoutParams as LinearLayout.LayoutParams
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.weight = 1f
                this.layoutParams = layoutParams
            }
        }
    }

    override fun handleBackPressed(): Boolean {
        // With unsaved changes the back press is consumed and the exit observer decides whether to
        // show the dialog.
        if (sizingWizardViewModel.isChanged) {
            sizingWizardViewModel.onExitWizardCalled.value = true
            return true
        }
        return super.handleBackPressed()
    }


    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        sizingWizardViewModel.apply {
            onMemberDetailLoaded.observe(viewLifecycleOwner) {
                // Runs before the null check, so the buttons track the next button's enabled state
                // even when no detail arrived.
                updateButtons(memberNavigator.nextButton.isEnabled)
                it ?: return@observe
                memberDetailInfoView?.displayAMA(it)
            }
            onSizingSettingsLoaded.observe(viewLifecycleOwner) {
                // Once settings exist, the current member's sizing is loaded for them.
                loadSizingMember(sizingWizardViewModel.memberId)
            }
            onSizingSettingsLoadFailed.observe(viewLifecycleOwner) {
                GuiUtil.showErrorDialog(requireContext(), it) {
                    // The dismiss callback may fire after the fragment is detached, so finish only
                    // runs while an activity is present.
                    if (activity != null) {
                        requireActivity().finish()
                    }
                }
            }

            onMemberSizingLoaded.observe(viewLifecycleOwner) {
                binding.keyboardView.showKeypad = true
            }
        }
        sizingWizardViewModel.onSizingSettingSelected.observe(viewLifecycleOwner) {
            it ?: return@observe
            updateMemberSizing(it)
        }

        sizingWizardViewModel.onExitWizardCalled.observe(viewLifecycleOwner) {
            // isChanged is read again here, so any posted value finishes directly when nothing is
            // unsaved.
            if (sizingWizardViewModel.isChanged) {
                showExitWizardDialog()
            } else {
                requireActivity().finish()
            }
        }
        sizingWizardViewModel.onMeasurementChanged.observe(viewLifecycleOwner) {
            // Both null and false disable Save.
            binding.btnSave.isEnabled = it == true
        }
        sizingWizardViewModel.onCancelSizes.observe(viewLifecycleOwner) {
            // memberIds must be non-empty here because last() throws on an empty list; the last
            // member finishes, and any other discards edits and advances.
            if (sizingWizardViewModel.memberIds.last() == sizingWizardViewModel.memberId)
                requireActivity().finish()
            else {
                sizingWizardViewModel.reset()
                memberNavigator.nextButton.performClick()
            }
        }
    }


    override fun initUIControls(view: View) {
        super.initUIControls(view)
        // The navigator receives this fragment so it can act on it during navigation.
        memberNavigator = MemberNavigationView(this, context)
        binding.apply {
            ltNavigation.addView(memberNavigator, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

    }


    /**
     * Both branches end in loadSizingMember for the current member, because the settings-loaded
     * observer calls it after loadSizingSettings.
     */
    fun loadSizingSettingOrSizingMember() {
        if (sizingWizardViewModel.isSizingSettingEmpty())
            sizingWizardViewModel.loadSizingSettings()
        else {
            sizingWizardViewModel.loadSizingMember(sizingWizardViewModel.memberId)
        }
    }

    private fun updateMemberSizing(sizingSetting: MemberSizingSetting) {
        // Required settings get a trailing asterisk, e.g. "Waist" becomes "WAIST*"; Locale.ROOT
        // keeps uppercasing independent of the device language.
        binding.tvSizeType.text = if (!sizingSetting.requiredToCompleteSizing) {
            sizingSetting.displayName.uppercase(Locale.ROOT)
        } else {
            UIHelper.getRequiredLabel(
                requireContext(), "${sizingSetting.displayName}*".uppercase(
                    Locale.ROOT
                )
            )
        }
        // Back is hidden on the first setting and Next on the last.
        binding.btnSizingBack.visibility =
            if (sizingWizardViewModel.isFirstSizingSetting()) View.GONE else View.VISIBLE
        binding.btnSizingNext.visibility =
            if (sizingWizardViewModel.isLastSizingSetting()) View.GONE else View.VISIBLE

        // showKeypad is only ever set true here, so a non-numeric setting keeps whatever keypad
        // state came before.
        if (sizingSetting.isNumberOnly()) {
            binding.keyboardView.showKeypad = true
        }
        binding.keyboardView.isNumberOnly = sizingSetting.isNumberOnly()
        // INVISIBLE rather than GONE keeps both views in the layout, so the keyboard still has a
        // height for the note field to copy.
        binding.keyboardView.visibility = if (sizingSetting.isNote()) View.INVISIBLE else View.VISIBLE
        binding.etSizeNote.visibility = if (sizingSetting.isNote()) View.VISIBLE else View.INVISIBLE
        // Hides any open soft keyboard before the input view switches.
        closeKeyboard()
        if (sizingSetting.isNote()) {
            binding.etSizeNote.requestFocus()
            // setText fires the note watcher, which writes the same value back through
            // setSizingValue.
            binding.etSizeNote.setText(
                sizingWizardViewModel.getDisplayMemberSizingValue(
                    sizingSetting.nameMappingKey
                )
            )
        } else {
            binding.keyboardView.setSizingValue(
                sizingWizardViewModel.getDisplayMemberSizingValue(
                    sizingSetting.nameMappingKey
                )
            )
        }
    }

    /**
     * Yes runs callback and No runs cancelHandler; either may be null, in which case that button
     * only closes the dialog.
     */
    internal fun showSkipMemberEditsDialog(callback: (() -> Unit)?, cancelHandler: (() -> Unit)?) {
        GuiUtil.showWarningDialog(
            requireContext(),
            UIHelper.getResourceString(R.string.member_editing_skip_changes_warning_message),
            UIHelper.getResourceString(R.string.label_yes),
            { callback?.invoke() },
            UIHelper.getResourceString(R.string.label_no),
            { cancelHandler?.invoke() },
            UIHelper.getResourceString(R.string.label_skip_member_sizing_wizard_title)
        )
    }

    /**
     * Save reuses the Save button, so it goes through the confirmation dialog; No finishes and
     * discards the edits.
     */
    private fun showExitWizardDialog() {
        GuiUtil.showWarningDialog(
            requireContext(),
            UIHelper.getResourceString(R.string.member_editing_measurement_exit_warning_message),
            UIHelper.getResourceString(R.string.label_save),
            { binding.btnSave.performClick() },
            UIHelper.getResourceString(R.string.label_no),
            { requireActivity().finish() },
            UIHelper.getResourceString(R.string.label_exit_member_sizing_wizard_title)
        )
    }

    private fun closeKeyboard() {
        // Yields null when the fragment is detached, and then nothing is hidden.
        val mgr: InputMethodManager? = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (mgr != null) {
            mgr.hideSoftInputFromWindow(binding.etSizeNote.windowToken, 0)
        }
    }

    /**
     * Delivered on the main thread for UI work; non-sticky, so events posted outside onStart to
     * onStop are lost.
     */
    @Subscribe(
        threadMode = ThreadMode.MAIN, sticky = false
    )
    fun onEvent(costumeEventBus: CostumeEventBus) {
        // The event type is a string, compared against the enum constant's name.
        if (costumeEventBus.type == CostumeEventBus.CostumeEventType.COSTUME_MEMBER_SIZING_SAVED.name) {
            sizingWizardViewModel.reset()
            // The attendee must implement Serializable, otherwise the cast throws
            // ClassCastException.
            requireActivity().setResult(
                Activity.RESULT_OK,
                Intent().apply {
                    putExtra(
                        "KEY_ATTENDANCE_ATTENDEE",
                        sizingWizardViewModel.attendee as Serializable
                    )
                }
            )
            // A visible Skip means more members remain; a true exit flag from the back or exit
            // path finishes instead of advancing.
            if (binding.btnSkip.isVisible) {
                val exit = sizingWizardViewModel.onExitWizardCalled.value
                if (exit == true) {
                    requireActivity().finish()
                } else {
                    memberNavigator.nextButton.performClick()
                }
            } else {
                requireActivity().finish()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so onEvent only fires while the fragment is
        // started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }
}
