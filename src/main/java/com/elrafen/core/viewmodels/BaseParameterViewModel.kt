/*
 * Marks view models whose arguments arrive through setParams after construction.
 */
package com.elrafen.core.viewmodels

abstract class BaseParameterViewModel : BaseViewModel()
{
    abstract fun setParams(params: List<Any>)
}
