/*
 * Base fragment that forwards the shared tab view model's two one-shot events to overridable
 * hooks. During observeViewModel, the tab-shown string goes to onTabChanged and each
 * BookingTabState goes to onTabStateChanged. Subclasses must supply sharedViewModel and override
 * only the hooks they need.
 */
package com.elrafen.gomotion.booking.bookingstabs

import androidx.lifecycle.Observer
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.ui.fragments.BaseFragment

abstract class BookingsTabContainerFragment: BaseFragment() {
    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // When sharedViewModel is null, nothing is subscribed and neither hook is ever called.
        if (sharedViewModel != null){
            sharedViewModel.let { tabViewModel ->
                tabViewModel?.onTabShowed?.observe(this, Observer<String> {
                    onTabChanged(it)
                })
                tabViewModel?.onCurrentTabChanged?.observe(this, Observer<BookingTabState> {
                    onTabStateChanged(it)
                })
            }
        }
    }
    abstract val sharedViewModel: BookingsTabContainerViewModel?

    open fun onTabChanged(string: String){
    }
    open fun onTabStateChanged(state: BookingTabState){

    }
}
