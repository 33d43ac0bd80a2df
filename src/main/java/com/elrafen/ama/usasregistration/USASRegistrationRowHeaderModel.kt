/*
 * Holds the values for one row header, which are the row's data id, title, selection state and
 * display settings.
 */
package com.elrafen.ama.usasregistration

class USASRegistrationRowHeaderModel(val dataId: Int = 0, val title: String = "",
                                     var isSelected: Boolean, var backgroundResource: Int = 0,
                                     val showSeparator: Boolean = true, val checkBoxVisibility: Int = 0)
