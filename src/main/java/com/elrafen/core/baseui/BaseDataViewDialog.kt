/*
 * Base dialog for screens driven by a data-view view model, tying its loading state and live saved
 * view to the progress screen and dataViewProvider. Observation starts in onViewCreated, once
 * viewLifecycleOwner exists. Saved-view change events are handled only when their ownerId matches
 * the provider's savedViewName. The view model processes them and the selected saved view id is
 * then stored.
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
import com.elrafen.mainset.ui.fragments.BaseDialogFragment
import com.elrafen.ondeck.businesses.ApplicationDataManager

abstract class BaseDataViewDialog<T : BaseDataViewViewModel<*>>  : BaseDialogFragment(){
    abstract var viewModel: T

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
    }

    override fun onEvent(messageEvent: MessageEvent?) {
        if (messageEvent?.isMe("DATA_VIEW_CHANGED") == true) {
            val selectedDataViewOwnerId = dataViewProvider.savedViewName
            // ownerId is compared as a string, so an ownerId of 12 matches only a savedViewName of
            // "12".
            if (selectedDataViewOwnerId != messageEvent.ownerId.toString()) {
                // DO NOT process for other screens
                return
            }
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

    open fun observeDataViewViewModel(viewModel: BaseDataViewViewModel<*>) {
        // Calls the base class's observeViewModel directly, so this class's override, and with it
        // this method, is not re-entered. In the lambdas viewModel is this parameter and self is
        // the dialog's own; the caller passes the same object.
        super.observeViewModel(viewModel)

        val self = this.viewModel
        self.dataViewState.observe(viewLifecycleOwner) {
            when(it) {
                BaseDataViewViewModel.DataViewState.LoadingSpecification -> {
                    displayProgressingScreen("Loading data")
                }
                // Spec success sets the default saved view but leaves the progress screen up; only
                // states other than these three dismiss it.
                BaseDataViewViewModel.DataViewState.LoadedSpecSuccess -> {
                    val defaultSavedView = viewModel.makeDefaultSavedView()
                    dataViewProvider?.setCurrentDefaultSavedView(defaultSavedView)
                }
                BaseDataViewViewModel.DataViewState.LoadingSavedView -> {
                    displayProgressingScreen("Loading data")
                }
                else -> {
                    dismissProcessingScreen()
                }
            }

        }
        // Provider and toolbar are updated before the onSavedViewChanged hook runs.
        self.liveSavedView.observe(viewLifecycleOwner) {
            dataViewProvider.setSavedView(it)
            dataViewProvider.updateToolbar(it)
            this.onSavedViewChanged(it)
        }
    }

    override fun initLiveDataViewModel() {
        // TextUtils.isEmpty treats null and empty alike; without a specification id no provider is
        // set up.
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
