/*
 * Extends the shared string filter with swimming wording. Roster-group placeholders get fixed
 * text, and UK or EU regions switch to a config that layers squad and personal-best terms over the
 * UK language rules.
 */
package com.elrafen.utils

import com.elrafen.core.managers.OrgContextManager
import com.elrafen.gomotion.util.GomoStringsFilter

class SwimmingStringsFilter : GomoStringsFilter() {

    override fun refreshConfig(region: OrgContextManager.OrgContext) {
        val swConfig = SwimmingUKLanguageConfig()
        // When the region is UK or EU but the current config already equals the new one, control
        // falls to the parent refresh instead.
        if (region.isUKOrEURegion() && this.config != swConfig) {
            this.config = swConfig
        } else {
            super.refreshConfig(region)
        }
    }

    override fun replaceCommonKeys(string: String): String {
        var tempString = string
        // Runs before the parent's common-key replacement, so these placeholders are already
        // filled when the parent sees the text.
        tempString = tempString.replace("{{member_group_l}}", "roster group")
        tempString = tempString.replace("{{member_group}}", "Roster Group")
        return super.replaceCommonKeys(tempString)
    }

    class SwimmingUKLanguageConfig : IStringFilterConfig {
        override fun replaceString(string: String): String {
            var tempString = LanguageConfig.UK.replaceString(string)
            // Runs on the UK-converted text, so the output of the UK rules is also rewritten.
            tempString = tempString.replace("Roster", "Squad")
            tempString = tempString.replace("{{member_group_l}}", "squad")
            tempString = tempString.replace("{{member_group}}", "Squad")
            tempString = "Best Time".toRegex().replace(tempString, "Personal Best")
            return "BEST TIME".toRegex().replace(tempString, "PERSONAL BEST")
        }
    }
}
