/*
 * Applies typography to TextViews. A style name picks a TextTypography entry. That entry's font
 * style becomes one of four bundled typefaces, and its dimension resource sets the text size.
 * Typefaces load from font resources on API 26 and up and from asset files below that, so each
 * face needs both a font resource and a matching asset file. Gravity can be set from a loose
 * string name or passed through from a GravityContent value.
 */
package com.elrafen.gomocomponents.utils

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import com.elrafen.gomocomponents.R

class FontUtils {
    companion object {
        /**
         * A null or blank style and any unlisted name resolve to TEXT_MEDIUM. Names match
         * case-sensitively, so "Heading1" also gets medium text.
         */
        fun setFontStyle(context: Context, style: String?, textView: TextView) {
            (if (style.isNullOrBlank()) {
                TextTypography.TEXT_MEDIUM
            } else {
                when (style) {
                    "heading0" -> TextTypography.HEADING0
                    "heading1" -> TextTypography.HEADING1
                    "heading2" -> TextTypography.HEADING2
                    "heading3" -> TextTypography.HEADING3
                    "heading4" -> TextTypography.HEADING4
                    "keyboard" -> TextTypography.TEXT_KEYBOARD
                    "xxLarge" -> TextTypography.TEXT_XX_LARGE
                    "xxxSmall" -> TextTypography.TEXT_XXXSMALL
                    "xxxSmallBold" -> TextTypography.TEXT_XXXSMALL_BOLD
                    "xxxSmallMedium" -> TextTypography.TEXT_XXXSMALL_MEDIUM
                    "xxSmall" -> TextTypography.TEXT_XXSMALL
                    "xxSmallBold" -> TextTypography.TEXT_XXSMALL_BOLD
                    "xxSmallMedium" -> TextTypography.TEXT_XXSMALL_MEDIUM
                    "xSmall" -> TextTypography.TEXT_XSMALL
                    "xSmallBold" -> TextTypography.TEXT_XSMALL_BOLD
                    "xSmallMedium" -> TextTypography.TEXT_XSMALL_MEDIUM
                    "small" -> TextTypography.TEXT_SMALL
                    "smallBold" -> TextTypography.TEXT_SMALL_BOLD
                    "smallMedium" -> TextTypography.TEXT_SMALL_MEDIUM
                    "medium" -> TextTypography.TEXT_MEDIUM
                    "mediumBold" -> TextTypography.TEXT_MEDIUM_BOLD
                    "mediumRegular" -> TextTypography.TEXT_MEDIUM_REGULAR
                    "large" -> TextTypography.TEXT_LARGE
                    "largeMedium" -> TextTypography.TEXT_LARGE_MEDIUM
                    "largeRegular" -> TextTypography.TEXT_LARGE_REGULAR
                    "xLarge" -> TextTypography.TEXT_X_LARGE
                    else -> TextTypography.TEXT_MEDIUM
                }
            }).let { typo ->
                textView.typeface = createFont(context, typo.fontStyle.value)
                // getDimension already returns density-scaled pixels, so the size is set in raw
                // pixels to avoid scaling twice; e.g. a 16sp dimension at 2x density with font
                // scale 1 gives 32px.
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(typo.fontSizeResId)
                )
            }
        }

        /**
         * Compares against FontStyle values. Null or blank gives the medium face. "regular" and
         * any unknown string fall to the else branch, which loads the light file. The medium face
         * loads the regular file.
         */
        fun createFont(context: Context, fontStyle: String?): Typeface {
            return if (fontStyle.isNullOrBlank()) {
                createMediumFont(context)
            } else {
                when (fontStyle) {
                    FontStyle.Bold.value -> createBoldFont(context)
                    FontStyle.Medium.value -> createMediumFont(context)
                    FontStyle.Italic.value -> createItalicFont(context)
                    else -> createRegularFont(context)
                }
            }
        }

        fun createBoldFont(context: Context): Typeface {
            // getFont on Resources needs API 26 (O). Older devices read the same face from assets,
            // so the asset path must match a bundled file, or createFromAsset throws.
            return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                context.resources.getFont(R.font.robotocondensed_bold)
            } else {
                Typeface.createFromAsset(context.assets, "fonts/robotocondensed_bold.ttf")
            }
        }

        fun createMediumFont(context: Context): Typeface {
            return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                context.resources.getFont(R.font.robotocondensed_regular)
            } else {
                Typeface.createFromAsset(context.assets, "fonts/robotocondensed_regular.ttf")
            }
        }

        /**
         * Reachable only through createFont with "italic".
         */
        private fun createItalicFont(context: Context): Typeface {
            return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                context.resources.getFont(R.font.robotocondensed_italic)
            } else {
                Typeface.createFromAsset(context.assets, "fonts/robotocondensed_italic.ttf")
            }
        }

        /**
         * Reachable only through createFont, as its fallback for "regular" and unknown names.
         */
        private fun createRegularFont(context: Context): Typeface {
            return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                context.resources.getFont(R.font.robotocondensed_light)
            } else {
                Typeface.createFromAsset(context.assets, "fonts/robotocondensed_light.ttf")
            }
        }

        /**
         * Names compare case-insensitively and are tested in order. "left"/"start" and
         * "right"/"end" also center vertically, while "left_top" sets start alone. An unknown name
         * leaves the current gravity unchanged.
         */
        fun setGravity(gravity: String, textView: TextView) {
            if (gravity.equals("center_vertical", true)) {
                textView.gravity = Gravity.CENTER_VERTICAL
            } else if (gravity.equals("center_horizontal", true)) {
                textView.gravity = Gravity.CENTER_HORIZONTAL
            } else if (gravity.equals("center", true)) {
                textView.gravity = Gravity.CENTER
            } else if (gravity.equals("left", true)) {
                // START and END follow layout direction, so in right-to-left text "left" aligns to
                // the right edge.
                textView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            } else if (gravity.equals("start", true)) {
                textView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            } else if (gravity.equals("right", true)) {
                textView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            } else if (gravity.equals("end", true)) {
                textView.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            } else if (gravity.equals("left_top", true)) {
                textView.gravity = Gravity.START
            }
        }

        /**
         * Hands GravityContent.value to TextView.setGravity unchanged, with none of the
         * string-name mapping above.
         */
        fun setGravity(gravityContent: GravityContent, textView: TextView) {
            textView.setGravity(gravityContent.value)
        }
    }
}
