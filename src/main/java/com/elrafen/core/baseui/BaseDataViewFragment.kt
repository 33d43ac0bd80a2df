/*
 * Base fragment for screens driven by a data-view view model. It registers with the default
 * EventBus in onCreate, starts observing in onViewCreated and notifies the view model on every
 * onStart. Loading states map to a waiting screen, and each live saved view goes to
 * dataViewProvider. Saved-view change events count only when their ownerId matches the provider's
 * savedViewName, and the selected saved view id is stored after the view model handles them.
 */
package com.elrafen.core.baseui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.elrafen.core.viewmodels.BaseDataViewViewModel
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.models.SortValue
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.ui.fragments.BaseFragment
import org.greenrobot.eventbus.EventBus

abstract class BaseDataViewFragment<T : BaseDataViewViewModel<*>> : BaseFragment() {
    abstract var viewModel: T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
    }

    override fun onStart() {
        super.onStart()
        // Runs on each start, not just the first, so the view model hears again when the fragment
        // returns to view.
        viewModel.onViewStarted()
    }

    override fun onEvent(messageEvent: MessageEvent?) {
        if (messageEvent?.isMe("DATA_VIEW_CHANGED") == true) {
            val selectedDataViewOwnerId = dataViewProvider.savedViewName
            // Compared as a string: an ownerId of 12 matches only a savedViewName of "12".
            if (selectedDataViewOwnerId != messageEvent.ownerId.toString()) {
                // DO NOT process for other screens
                return
            }
            // An event that also reports DATA_VIEW_FILTER_DISCARD stops here, before the view
            // model or the stored selection changes.
            if (messageEvent.isMe("DATA_VIEW_FILTER_DISCARD")) {
                return
            }

            // only process for this screen
            viewModel.onSavedViewChanged(messageEvent)

            // store the selected saved view id
            ApplicationDataManager.setSelectedSavedViewOnRef(savedViewKey, liveSavedView.filterId)
        } else {
            super.onEvent(messageEvent)
        }
    }

    override fun observeViewModel(viewModel: BaseViewModel?) {
        super.observeViewModel(viewModel)

        observeDataViewViewModel(this.viewModel)
    }

    open fun onSavedViewChanged(savedView: SavedView?) {

    }

    open fun observeDataViewViewModel(viewModel: T) {
        // The base class's version is called directly, so this class's override does not loop back
        // here.
        super.observeViewModel(viewModel)

        val self = this.viewModel
        self.dataViewState.observe(viewLifecycleOwner) {
            when(it) {
                BaseDataViewViewModel.DataViewState.LoadingSpecification -> {
                    displayWaitingScreen("Loading data")
                }
                // Spec success sets the default saved view but leaves the waiting screen up; only
                // other states dismiss it.
                BaseDataViewViewModel.DataViewState.LoadedSpecSuccess -> {
                    val defaultSavedView = viewModel.makeDefaultSavedView()
                    dataViewProvider?.setCurrentDefaultSavedView(defaultSavedView)
                }
                BaseDataViewViewModel.DataViewState.LoadingSavedView -> {
                    displayWaitingScreen("Loading data")
                }
                else -> {
                    dismissWaitingScreen()
                }
            }

        }
        // Provider and toolbar are updated before the onSavedViewChanged hook, which does nothing
        // unless a subclass overrides it.
        self.liveSavedView.observe(viewLifecycleOwner) {
            dataViewProvider.setSavedView(it)
            dataViewProvider.updateToolbar(it)
            this.onSavedViewChanged(it)
        }
    }

    override fun initLiveDataViewModel() {
        if (!TextUtils.isEmpty(viewModel.specificationId)) {
            initDataViewProvider()
        }
    }

    override fun getSortValues(): List<SortValue> {
        return viewModel.getSorters()
    }
    override fun getUpdatedSavedView(savedView: SavedView?): SavedView {
        return SavedView("")
    }
    override fun saveSavedView(savedView: SavedView?) {
    }

    override fun getLiveSavedView(): SavedView {
        return viewModel.thisSavedView
    }
}
