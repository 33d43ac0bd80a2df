/*
 * Passes the requested class through the helper from getTUViewHelper and instantiates whatever
 * class it returns through its no-argument constructor.
 */
package com.elrafen.core.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elrafen.core.CoreAppService

class ViewModelProviderFactory : ViewModelProvider.NewInstanceFactory()
{
    override fun <T : ViewModel> create(modelClass: Class<T>): T
    {
        val clazz = CoreAppService.getInstance().getTUViewHelper().getClass(modelClass) as Class<T>
        return super.create(clazz)
    }
}
