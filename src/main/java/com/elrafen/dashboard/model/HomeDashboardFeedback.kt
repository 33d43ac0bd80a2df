/*
 * A dashboard entry whose type is FEEDBACK and whose hasData always returns false.
 */
package com.elrafen.dashboard.model

class HomeDashboardFeedback: HomeDashboardObject() {
    override fun getType(): HomeDashboardType {
        return HomeDashboardType.FEEDBACK
    }

    override fun hasData(): Boolean {
        return false
    }
}
