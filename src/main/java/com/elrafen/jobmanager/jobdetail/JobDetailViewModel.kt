/*
 * Keeps the job id from the first screen parameter and a flag for collapsed display.
 */
package com.elrafen.jobmanager.jobdetail

import com.elrafen.core.viewmodels.BaseParameterViewModel

class JobDetailViewModel : BaseParameterViewModel() {
    var jobId = 0
        private set
    var isCollapseMode = false

    override fun setParams(params: List<Any>) {
        jobId = params[0] as Int
    }
}
