/*
 * Creates view models through the no-argument constructor, then passes this factory's arguments,
 * in order, to any that extend BaseParameterViewModel.
 */
package com.elrafen.core.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ParameterViewModelProviderFactory(vararg varargs: Any) : ViewModelProvider.NewInstanceFactory()
{
    private val params = mutableListOf<Any>().apply {
        varargs.forEach(this::add)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T
    {
        val result = super.create(modelClass)

        if (result is BaseParameterViewModel)
        {
            // Every model this factory creates gets this same list object.
            result.setParams(params)
        }

        return result
    }
}
