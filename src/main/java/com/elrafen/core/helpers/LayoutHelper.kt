/*
 * Builds styled CharSequences for list headers and attendance rows by appending SpannableStrings.
 * Each of those strings gets its look from a style resource and its color from a separate color
 * span. getSpannableObjects instead returns bare span objects for callers to attach themselves.
 * The private createSpannableString sizes text from a dimension resource rather than a style.
 */
package com.elrafen.core.helpers

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue

import androidx.core.content.ContextCompat

import com.elrafen.core.R
import com.elrafen.mainset.ui.util.GuiUtil

class LayoutHelper {
    companion object {
        /**
         * The primary text gets a trailing space so the two parts stay apart. For example, "12"
         * and "games" render as "12 games", with "12" in Body and "games" in BodySmall.
         */
        fun createStatisticNumberTextInListHeader(
            context: Context,
            primaryText: String,
            primaryResColorId: Int,
            secondaryText: String,
            secondaryResColor: Int
        ): CharSequence {
            val spannableStringBuilder = SpannableStringBuilder()
            spannableStringBuilder.append(
                createSpannableStringByStyle(
                    context,
                    "$primaryText ",
                    primaryResColorId,
                    R.style.Body
                )
            )
            spannableStringBuilder.append(
                createSpannableStringByStyle(
                    context,
                    secondaryText,
                    secondaryResColor,
                    R.style.BodySmall
                )
            )
            return spannableStringBuilder
        }

        /**
         * Example: passedSkills 3 and totalSkills 10 give "SKILLS 3 OF 10", with the numbers in
         * the bold primary style. passedSkills -1 or totalSkills 0 give "N/A SKILLS". Other
         * negative values are still printed as numbers.
         */
        fun createMemberAttendanceSkillInfo(
            context: Context,
            passedSkills: Int,
            primaryResColorId: Int,
            totalSkills: Int,
            secondaryResColor: Int
        ): CharSequence {
            val spannableStringBuilder = SpannableStringBuilder()
            if ((passedSkills != -1) && (totalSkills != 0)) {
                spannableStringBuilder.append(
                    createSpannableStringByStyle(
                        context,
                        "SKILLS ",
                        secondaryResColor,
                        R.style.BodySmallSecondary
                    )
                )
                spannableStringBuilder.append(
                    createSpannableStringByStyle(
                        context,
                        passedSkills.toString(),
                        primaryResColorId,
                        R.style.BodyMediumBold
                    )
                )
                spannableStringBuilder.append(
                    createSpannableStringByStyle(
                        context,
                        " OF ",
                        secondaryResColor,
                        R.style.BodySmallSecondary
                    )
                )
                spannableStringBuilder.append(
                    createSpannableStringByStyle(
                        context,
                        totalSkills.toString(),
                        primaryResColorId,
                        R.style.BodyMediumBold
                    )
                )
            } else {
                spannableStringBuilder.append(
                    createSpannableStringByStyle(
                        context, "N/A SKILLS", secondaryResColor, R.style.BodySmallSecondary
                    )
                )
            }
            return spannableStringBuilder
        }

        /**
         * Both spans cover the whole text, and the color is resolved from resColorId rather than
         * taken from the style. Empty text yields a zero-length range.
         */
        fun createSpannableStringByStyle(
            context: Context, text: String, resColorId: Int, textAppearanceResId: Int
        ): SpannableString {
            val color = ContextCompat.getColor(context, resColorId)
            val span = TextAppearanceSpan(context, textAppearanceResId)
            val spannableString = SpannableString(text)
            spannableString.setSpan(span, 0, text.length, 0)
            spannableString.setSpan(ForegroundColorSpan(color), 0, text.length, 0)

            return spannableString
        }

        private fun createSpannableString(
            context: Context, label: String, resColorId: Int, resDimenId: Int
        ): SpannableString {
            val colorStateList = ContextCompat.getColorStateList(context, resColorId)
            // applyDimension with COMPLEX_UNIT_PX returns the value unchanged, and getDimension
            // already returns pixels. For example, 14.5 px stays 14.5 and is then truncated to 14.
            val textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(resDimenId),
                GuiUtil.getDisplayMetrics()
            )
            // Family and link color are null, and the style is fixed to NORMAL; only size and
            // color come from the arguments.
            val span = TextAppearanceSpan(
                null,
                Typeface.NORMAL,
                textSize.toInt(),
                colorStateList,
                null
            )
            val spannableString = SpannableString(label)
            spannableString.setSpan(span, 0, label.length, 0)
            return spannableString
        }

        /**
         * Builds new span instances on every call. A StyleSpan is always added, NORMAL when bold
         * is false, so the array holds three spans, or four with underline. For example,
         * getSpannableObjects(color) gives a color span, RelativeSizeSpan(1.0f) and a bold
         * StyleSpan.
         */
        fun getSpannableObjects(
            color: Int,
            textProportion: Float = 1.0f,
            bold: Boolean = true,
            underline: Boolean = false
        ): Array<Any> {
            val spannableObjects = mutableListOf<Any>()
            spannableObjects.add(ForegroundColorSpan(color))
            spannableObjects.add(RelativeSizeSpan(textProportion))
            spannableObjects.add(if (bold) StyleSpan(Typeface.BOLD) else StyleSpan(Typeface.NORMAL))
            if (underline) {
                spannableObjects.add(UnderlineSpan())
            }
            return spannableObjects.toTypedArray()
        }
    }
}
