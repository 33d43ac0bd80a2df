/*
 * Shows one class's scheduled slots in a navigable header, with the members of the current slot
 * listed below. onStart reads the class and slot ids from the arguments and asks the view model to
 * load the classes. The onGetClasses observer gives the slots to the navigation view and opens the
 * requested slot, or the first one. Every header update also stores the shown slot in
 * viewModel.currentSlotInstance. The onGetMemberOfInstance observer fills the member adapter and
 * the count label.
 */
package com.elrafen.gomotion.classes.myclass

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.gomotion.R
import com.elrafen.gomotion.classes.myclass.model.ScheduledSlotOfClass
import com.elrafen.gomotion.databinding.ClassDetailFmBinding
import com.elrafen.mainset.ui.fragments.BaseDialogFragment
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.ui.views.ClassDetailHeaderView

class MyClassDetailFragment : BaseDialogFragment() {
    private var viewBinding: ClassDetailFmBinding? = null
    private val viewModel by viewModels<MyClassViewModel>()
    private var simpleNavigationView: SimpleNavigationView<ScheduledSlotOfClass>? = null
    private var adapter: ClassDetailMembersAdapter? = null
    /**
     * Class id and slot id taken from the arguments in onStart. The first onGetClasses emission
     * after that uses the pair and then clears it, so a later emission opens the first slot.
     */
    private var selectedInstance: Pair<Int, Int>? = null

    companion object {
        const val K_SELECT_CLASS_ID = "Key_Selected_classId"
        const val K_SELECT_SLOT_ID = "Key_Selected_classId_slot"

        /**
         * Builds the arguments that onStart reads back under these two keys.
         */
        fun initBundle(classId: Int, slotId: Int): Bundle = bundleOf(
            K_SELECT_CLASS_ID to classId,
            K_SELECT_SLOT_ID to slotId,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun hasUpNav(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = ClassDetailFmBinding.inflate(inflater, container, false)
        setTitle(UIHelper.getResourceString(context, R.string.title_my_class))

        viewBinding!!.lstSwimmers.layoutManager = LinearLayoutManager(context)
        adapter = ClassDetailMembersAdapter()
        viewBinding!!.lstSwimmers.adapter = adapter
        simpleNavigationView = object : SimpleNavigationView<ScheduledSlotOfClass>(context) {
            private var headerView: ClassDetailHeaderView<*>? = null
            override fun showHeaderContentView(
                data: ScheduledSlotOfClass,
                container: LinearLayout
            ) {
                val topContainer = container.findViewById<ViewGroup>(R.id.middleContentView)
                // The header is built only once. Later calls do nothing because headerView is
                // already set, and onNavigateTo handles further slot changes.
                if (headerView == null && topContainer != null) {
                    topContainer.removeAllViews()
                    headerView =
                        object : ClassDetailHeaderView<ScheduledSlotOfClass>(context) {
                            override fun getTitleColorId(): Int? {
                                return R.color.primary_black
                            }
                        }
                    topContainer.addView(headerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    headerView?.showSlotOfClassInfo(data)
                    viewModel.currentSlotInstance = data
                }
            }

            // Keeps the header and the view model's current slot in step with the navigation
            // position.
            override fun onNavigateTo(index: Int, data: ScheduledSlotOfClass) {
                headerView?.showSlotOfClassInfo(data)
                viewModel.currentSlotInstance = data
            }
        }
        viewBinding!!.headerNavigation.addView(simpleNavigationView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        AnalyticsService.trackScreenView("Class Detail")
        return viewBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        this.viewModel.onGetClasses.observe(viewLifecycleOwner) {
            // If the view has not been created yet, the emission is ignored.
            simpleNavigationView?.let { navigationView ->
                navigationView.setItems(it)

                // Prefer the slot passed in the arguments, otherwise show the first one
                val defaultInstance = it.firstOrNull() ?: return@let
                // For example, arguments (5, 2) select the slot whose classId is 5 and slotID is
                // 2. If no slot matches, the first slot is shown. An empty list returns early
                // after setItems, so nothing is opened.
                val matchedInstance = it.firstOrNull { slot ->
                    slot.classId == selectedInstance?.first && slot.slotID == selectedInstance?.second
                }
                // Cleared before navigating, so a reload without another onStart does not jump
                // back to the argument slot.
                selectedInstance = null
                navigationView.navigateTo(matchedInstance ?: defaultInstance)
            }
        }

        this.viewModel.onGetMemberOfInstance.observe(viewLifecycleOwner) {
            adapter?.setData(it.toMutableList())
            // The label shows how many members were delivered for the current slot.
            viewBinding?.txtCount?.text = it?.size.toString()
        }
    }

    override fun onDestroy() {
        // Drops the binding reference held since onCreateView.
        viewBinding = null
        super.onDestroy()
    }

    override fun showAsActivity(): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()
        // getInt returns 0 for a missing key, so absent arguments give (0, 0). That pair matches
        // only a slot that really has those ids; otherwise the first slot is shown.
        selectedInstance = Pair(arguments?.getInt(K_SELECT_CLASS_ID) ?: 0, arguments?.getInt(K_SELECT_SLOT_ID) ?: 0)
        viewModel.startGetClasses()
    }
}
