/*
 * Lists text styles, each pairing a dimension resource id for the font size with a FontStyle.
 * fontSizeResId is an id, so callers resolve it through resources to get an actual size. Several
 * entries share one dimension and differ only in FontStyle, such as the three TEXT_MEDIUM
 * variants.
 */
package com.elrafen.gomocomponents.utils

import androidx.annotation.DimenRes
import com.elrafen.gomocomponents.R

enum class TextTypography(@DimenRes val fontSizeResId: Int, val fontStyle: FontStyle) {
    /**
     * All five headings use Bold and differ only in their dimension resource.
     */
    HEADING0(R.dimen.heading0FontSize, FontStyle.Bold),
    HEADING1(R.dimen.heading1FontSize, FontStyle.Bold),
    HEADING2(R.dimen.heading2FontSize, FontStyle.Bold),
    HEADING3(R.dimen.heading3FontSize, FontStyle.Bold),
    HEADING4(R.dimen.heading4FontSize, FontStyle.Bold),

    TEXT_XX_LARGE(R.dimen.comp_xxLargeFontSize, FontStyle.Medium),
    TEXT_X_LARGE(R.dimen.comp_xLargeFontSize, FontStyle.Medium),
    TEXT_LARGE(R.dimen.comp_largeFontSize, FontStyle.Medium),
    TEXT_LARGE_REGULAR(R.dimen.comp_largeFontSize, FontStyle.Regular),
    TEXT_MEDIUM(R.dimen.comp_mediumFontSize, FontStyle.Medium),
    TEXT_MEDIUM_BOLD(R.dimen.comp_mediumFontSize, FontStyle.Bold),
    TEXT_MEDIUM_REGULAR(R.dimen.comp_mediumFontSize, FontStyle.Regular),
    TEXT_SMALL_BOLD(R.dimen.comp_smallFontSize, FontStyle.Bold),
    TEXT_SMALL_MEDIUM(R.dimen.comp_smallFontSize, FontStyle.Medium),
    TEXT_SMALL(R.dimen.comp_smallFontSize, FontStyle.Regular),
    TEXT_XSMALL(R.dimen.comp_xSmallFontSize, FontStyle.Regular),
    TEXT_XSMALL_MEDIUM(R.dimen.comp_xSmallFontSize, FontStyle.Medium),
    TEXT_XSMALL_BOLD(R.dimen.comp_xSmallFontSize, FontStyle.Bold),
    TEXT_XXSMALL(R.dimen.comp_xxSmallFontSize, FontStyle.Regular),
    TEXT_XXSMALL_MEDIUM(R.dimen.comp_xxSmallFontSize, FontStyle.Medium),
    TEXT_XXSMALL_BOLD(R.dimen.comp_xxSmallFontSize, FontStyle.Bold),
    TEXT_XXXSMALL(R.dimen.comp_xxxSmallFontSize, FontStyle.Regular),
    TEXT_XXXSMALL_MEDIUM(R.dimen.comp_xxxSmallFontSize, FontStyle.Medium),
    TEXT_XXXSMALL_BOLD(R.dimen.comp_xxxSmallFontSize,FontStyle.Bold),

    /**
     * The only entry that uses the comp_customTextFontSize dimension.
     */
    TEXT_KEYBOARD(R.dimen.comp_customTextFontSize, FontStyle.Medium),
    /**
     * Has the same dimension and FontStyle as TEXT_LARGE, so the two differ only by name and
     * ordinal.
     */
    TEXT_LARGE_MEDIUM(R.dimen.comp_largeFontSize, FontStyle.Medium)
}
