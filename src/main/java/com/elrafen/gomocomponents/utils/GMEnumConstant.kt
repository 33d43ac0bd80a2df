package com.elrafen.gomocomponents.utils

/**
 * Extra large number, extra light paragraphs
 */
const val STYLE_HEADING0 = "heading0"

/**
 * Extra large number, extra light paragraphs
 */
const val STYLE_HEADING1 = "heading1"
/**
 * Large sub header-bold (examples, widget titles)
 */
const val STYLE_HEADING2 = "heading2"

/**
 * sub header - bold
 */
const val STYLE_HEADING3 = "heading3"

/**
 * Header - Regular
 */
const val STYLE_HEADING4 = "heading4"

/**
 * Large Body  - Medium
 */
const val STYLE_LARGE_MEDIUM = "largeMedium"

/**
 * Large Body - Regular
 */
const val STYLE_LARGE_REGULAR = "largeRegular"
/**
 * Blue Button custom
 */
const val STYLE_KEYBOARD ="keyboard"

/**
 * Medium Body  - Narrow 3 /Bold
 */
const val STYLE_MEDIUM_BOLD = "mediumBold"

/**
 * Medium Body - Regular
 */
const val STYLE_MEDIUM_REGULAR = "mediumRegular"

/**
 * Small Body  - Narrow 3 /Bold
 */
const val STYLE_SMALL_BOLD = "smallBold"

/**
 * Small Body  - Narrow 3/Medium
 */
const val STYLE_SMALL_MEDIUM = "smallMedium"
/**
 * Xtra Small Body  - Narrow 3/ Bold
 */
const val STYLE_XSMALL_BOLD = "xSmallBold"

/**
 * Xtra Small Body - Narrow 3/ Medium
 */
const val STYLE_XSMALL_MEDIUM = "xSmallMedium"
/**
 * xx Small Body - Narrow - Bold
 */
const val STYLE_XXSMALL_BOLD = "xxSmallBold"
/**
 * xx Small Body - Narrow - Medium
 */
const val STYLE_XXSMALL_MEDIUM = "xxSmallMedium"
/**
 * xxx Small Body - Narrow - Bold
 */
const val STYLE_XXXSMALL_BOLD = "xxxSmallBold"
/**
 * xxx Small Body - Narrow - Medium
 */
const val STYLE_XXXSMALL_MEDIUM = "xxxSmallMedium"

/**
 * Small Body - Regular
 */
const val STYLE_SMALL = "small"
/**
 * Xtra Small Body - Regular
 */
const val STYLE_XSMALL = "xSmall"
/**
 * xx Small Body - Regular
 */
const val STYLE_XXSMALL = "xxSmall"
/**
 * xxx Small Body - Regular
 */
const val STYLE_XXXSMALL = "xxxSmall"
/**
 * Large Body - Regular
 */
const val STYLE_LARGE = "large"

/**
 * Medium Body - Regular
 */
const val STYLE_MEDIUM = "medium"
/**
 * XLarge Body - Regular
 */
const val STYLE_XLARGE = "xLarge"
/**
 * XXLarge Body - Regular
 */
const val STYLE_XXLARGE = "xxLarge"
