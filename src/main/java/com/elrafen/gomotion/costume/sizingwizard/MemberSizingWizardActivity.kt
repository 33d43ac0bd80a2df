/*
 * Hosts the sizing wizard by reading a member list and an optional attendee from the intent, then
 * creating MemberSizingWizardViewModel through a parameter factory. Two more extras are copied
 * into the view model before initUIControls adds MemberSizingWizardFragment, so the view model is
 * ready before the fragment exists. On recreation, the fragment already restored in ltContent is
 * reused rather than adding a second one.
 */
package com.elrafen.gomotion.costume.sizingwizard

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import com.elrafen.attendance.model.Attendee
import com.elrafen.compatibility.IntentCompat
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.ActivitySizingWizardBinding
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.ui.entities.UIObjectList

class MemberSizingWizardActivity : BaseActivity() {
    private lateinit var binding: ActivitySizingWizardBinding
    private lateinit var sizingWizardViewModel: MemberSizingWizardViewModel

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySizingWizardBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar()

        // The generic argument is unchecked; only the UIObjectList class itself is verified at
        // runtime.
        val memberList = IntentCompat.getSerializableExtra(intent, "KEY_MEMBER_OBJECTLILST", UIObjectList::class.java) as UIObjectList<Int>
        val attendee = IntentCompat.getSerializableExtra(intent, "KEY_ATTENDANCE_ATTENDEE", Attendee::class.java)

        // The attendee is optional: when it is absent, the factory is built from the member list
        // alone.
        val factory = when (attendee) {
            null -> ParameterViewModelProviderFactory(memberList)
            else -> ParameterViewModelProviderFactory(memberList, attendee)
        }
        sizingWizardViewModel = ViewModelProviders.of(this,
                factory).get(MemberSizingWizardViewModel::class.java)
        // These run on every onCreate, so after a configuration change they overwrite the retained
        // view model's fields with the intent values again. The defaults are false and 0 when the
        // extras are absent.
        sizingWizardViewModel.ignoreFilterSetting = intent.getBooleanExtra("KEY_SIZING_WIZARD_IGNORE_FILTER_SETTING", false)
        sizingWizardViewModel.settingId = intent.getIntExtra("KEY_SELECTED_MEMBER_SIZE_SETTING", 0)
        initUIControls()
    }

    override fun initUIControls() {
        super.initUIControls()
        addChildFragments()
    }

    override fun onStart() {
        super.onStart()
        invalidateToolbarSingleFragment(resources.getString(R.string.label_member_sizing_wizard).uppercase())
    }

    private fun addChildFragments() {
        val manager: FragmentManager = supportFragmentManager
        // After recreation the FragmentManager has already restored the fragment. It only needs
        // its title and currentFragment set again, and adding another would stack a duplicate.
        val restored = manager.findFragmentById(R.id.ltContent) as? MemberSizingWizardFragment
        if (restored != null) {
            restored.title = resources.getString(R.string.label_member_sizing_wizard).uppercase()
            currentFragment = restored
            return
        }
        val transaction = manager.beginTransaction()
        val fragment = MemberSizingWizardFragment().also {
            it.fragmentCodeRequest = 0
        }
        transaction.add(R.id.ltContent, fragment).commit()
        fragment.title = resources.getString(R.string.label_member_sizing_wizard).uppercase()
        currentFragment = fragment
    }

    /**
     * Always true, whichever fragment is shown.
     */
    override fun activityDisplayingHomeAsUp(fragment: Fragment?): Boolean {
        return true
    }
}
