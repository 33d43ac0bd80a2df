/*
 * Practice attendance detail view model that adds nothing to its base class and is left open for
 * subclassing.
 */
package com.elrafen.core.ui.takeattendance.detail.practice

import com.elrafen.core.ui.takeattendance.detail.BaseAttendanceDetailViewModel

open class PracticeAttendanceDetailViewModel : BaseAttendanceDetailViewModel() {
}
