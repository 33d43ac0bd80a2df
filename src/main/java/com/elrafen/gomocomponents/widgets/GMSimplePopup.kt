/*
 * Shows a view in a focusable popup that closes on outside touches and sits below or above an
 * anchor view, optionally inside an inflated frame with top and bottom arrows. The companion
 * showContent overloads create a popup, copy the values from GMSimplePopupAttributes onto it and
 * call show. The setters only store values; show reads them when it measures the content, picks a
 * vertical side and passes an offset to showAsDropDown. setEmbeddedContainer must be called before
 * show so that setContentView puts the content inside the arrow frame.
 */
package com.elrafen.gomocomponents.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.elrafen.gomocomponents.R

class GMSimplePopup : PopupWindow {
    companion object {
        /**
         * AUTO lets show choose TOP or BOTTOM from the screen space left below the anchor.
         */
        const val VERTICAL_ALIGNMENT_AUTO = 0
        const val VERTICAL_ALIGNMENT_TOP = 1
        const val VERTICAL_ALIGNMENT_BOTTOM = -1

        /**
         * Wraps the loose values in GMSimplePopupAttributes, leaving verticalAlignment at AUTO and
         * gravity at CENTER.
         */
        fun showContent(
            context: Context,
            contentView: View?,
            anchorView: View,
            widthRatioScreen: Float,
            xPadding: Int,
            yPadding: Int,
            dismissListener: PopupWindow.OnDismissListener?
        ): GMSimplePopup {
            return showContent(
                context,
                contentView,
                anchorView,
                GMSimplePopupAttributes(
                    widthRatioScreen = widthRatioScreen,
                    xPadding = xPadding,
                    yPadding = yPadding),
                dismissListener
            )
        }

        fun showContent(
            context: Context,
            contentView: View?,
            anchorView: View,
            popupAttributes: GMSimplePopupAttributes,
            dismissListener: PopupWindow.OnDismissListener?
        ): GMSimplePopup {
            // showContent never sets embeddedContainer, so the content view becomes the window
            // content directly rather than going inside the arrow frame.
            val popupWindow = GMSimplePopup(context)
            // show replaces this WRAP_CONTENT width with a screen-ratio width when
            // widthRatioScreen is positive.
            popupWindow.setLayoutContentParam(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT)
            popupWindow.setOnDismissListener(dismissListener)
            popupWindow.setAnchorGravity(popupAttributes.gravity)
            popupWindow.setWidthRatioScreen(popupAttributes.widthRatioScreen)
            popupWindow.verticalAlignment = popupAttributes.verticalAlignment
            // xPadding becomes the horizontal offset passed to showAsDropDown.
            popupWindow.show(contentView, anchorView, popupAttributes.xPadding, popupAttributes.yPadding)
            return popupWindow
        }
    }
    private var context: Context
    /**
     * container receives embedded content, and containerWrapper is the LinearLayout measured for
     * embedded content; both come from popover_view.
     */
    private var container: ViewGroup? = null
    private var popupFrame: ViewGroup? = null
    private var topArrow: View? = null
    private var botArrow: View? = null
    private var containerWrapper: ViewGroup? = null
    /**
     * When true, setContentView places the content inside popupFrame instead of setting it as the
     * window content.
     */
    private var embeddedContainer: Boolean = false
    var verticalAlignment: Int = VERTICAL_ALIGNMENT_AUTO

    /**
     * Zero means no cap; a positive value clamps both the measured height and the window height in
     * show.
     */
    private var maxHeight: Int = 0
    /**
     * Zero keeps the width given to setLayoutContentParam; a positive ratio sets the width to that
     * fraction of the display width, so 0.8 on 1080 px gives 864.
     */
    private var widthRatioScreen = 0f
    private var anchorGravity = Gravity.CENTER

    /**
     * The frame is inflated once here, then reused on every show; focusable together with outside
     * touchable lets a touch outside the popup dismiss it.
     */
    constructor(context: Context) : super() {
        this.context = context
        inflateContainer()
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun inflateContainer() {
        // Views are looked up by id and cast, so the casts throw if an id is missing or points to
        // a view of another type.
        popupFrame = LayoutInflater.from(context).inflate(R.layout.popover_view, null, true) as ViewGroup
        container = popupFrame?.findViewById<View>(R.id.popover_container) as ViewGroup
        containerWrapper = popupFrame?.findViewById<View>(R.id.popover_container_wrapper) as LinearLayout
        topArrow = popupFrame?.findViewById(R.id.topArrow)
        botArrow = popupFrame?.findViewById(R.id.bottomArrow)
    }

    /**
     * Writes the PopupWindow width and height and returns this for chaining, like the other
     * setters below.
     */
    fun setLayoutContentParam(width: Int, height: Int): GMSimplePopup {
        this.width = width
        this.height = height
        return this
    }

    fun setWidthRatioScreen(widthRatioScreen: Float): GMSimplePopup {
        this.widthRatioScreen = widthRatioScreen
        return this
    }

    fun setAnchorGravity(anchorGravity: Int): GMSimplePopup {
        this.anchorGravity = anchorGravity
        return this
    }

    fun setEmbeddedContainer(embeddedContainer: Boolean): GMSimplePopup {
        this.embeddedContainer = embeddedContainer
        return this
    }

    fun setMaxHeight(maxHeight: Int): GMSimplePopup {
        this.maxHeight = maxHeight
        return this
    }

    /**
     * When not embedded, the view is set directly; when embedded, null clears the window content,
     * and any other view goes into the frame's container, with the whole frame becoming the window
     * content.
     */
    override fun setContentView(contentView: View?) {
        if(!embeddedContainer){
            super.setContentView(contentView)
            return
        }

        if(contentView == null){
            super.setContentView(null)
            return
        }

        // Emptying the container first keeps exactly one content view across repeated shows.
        container!!.removeAllViews()
        container!!.addView(contentView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        super.setContentView(popupFrame)
    }

    /**
     * Reads pixel sizes from the resource display metrics.
     */
    private fun getScreenSize(): Point {
        val point = Point()
        context.resources.displayMetrics.let{
            point.set(it.widthPixels, it.heightPixels)
        }
        return point
    }

    /**
     * Dismisses any current showing, sets the content, measures it, resolves the side, schedules
     * arrow placement and then shows. The anchor must already be laid out, because its measured
     * size and window location are read rather than computed.
     */
    fun show(contentView: View?, anchorView: View, leftPadding: Int, yPadding: Int) {
        dismiss()
        setContentView(contentView)
        val anchorHeight = anchorView.measuredHeight
        val anchorWidth = anchorView.measuredWidth
        val anchorWidthCenter = anchorWidth/2
        // getLocationInWindow fills [x, y]; y feeds the side check, and x is read later inside the
        // posted block.
        val locationOnScreen = intArrayOf(0,0).apply {
            anchorView.getLocationInWindow(this)
        }
        val anchorYOnScreen = locationOnScreen[1]

        val screenSize = getScreenSize()

        // Embedded content is measured through containerWrapper, so the wrapper padding counts;
        // when not embedded, contentView!! throws for a null view.
        val contentViewToMeasure: View? = if(embeddedContainer) containerWrapper else contentView!!
        contentViewToMeasure?.apply {
            // UNSPECIFIED specs give the content's natural size, with no limit from the screen or
            // the popup width.
            measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        }

        var contentHeightVal = contentViewToMeasure?.measuredHeight ?: 0
        val contentWidthVal = contentViewToMeasure?.measuredWidth ?: 0

        if(widthRatioScreen > 0f){
            width = (screenSize.x * widthRatioScreen).toInt()
        }

        // Clamping contentHeightVal as well means the AUTO check and the TOP offset both use the
        // capped height.
        if (maxHeight > 0) {
            contentHeightVal = minOf(maxHeight, contentHeightVal)
            height = contentHeightVal
        }

        // AUTO resolves to TOP when the content would not fit below the anchor
        val verticalAlignment = if(this.verticalAlignment == VERTICAL_ALIGNMENT_AUTO){
            // Example: anchor at y 1500 with height 100, content 400 and yPadding 20 on a 1920 px
            // display sums to 2020 > 1920, so TOP is chosen; with the anchor at y 1000 the sum is
            // 1520 and BOTTOM is chosen.
            if (anchorYOnScreen + contentHeightVal + anchorHeight + yPadding > screenSize.y) VERTICAL_ALIGNMENT_TOP else VERTICAL_ALIGNMENT_BOTTOM
        } else this.verticalAlignment
        // For TOP, the drop-down offset moves up by the content height plus the anchor height, so
        // the popup ends at the anchor's top edge instead of hanging below it.
        val yPaddingExtra = if(verticalAlignment == VERTICAL_ALIGNMENT_TOP)
            -(contentHeightVal + anchorHeight) else 0

        popupFrame?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            var containerRect = Rect()
            popupFrame?.getGlobalVisibleRect(containerRect)
        }

        // This block runs 10 ms later on the frame's handler, after showAsDropDown below has
        // placed the window, so isAboveAnchor can reflect that placement.
        popupFrame?.postDelayed({
            val popupLocation = IntArray(2)
            val screenStartPadding = locationOnScreen[0];
            // The top arrow shows only when the popup was not placed above the anchor and the
            // resolved side is not TOP; in every other case the bottom arrow shows.
            val arrowOnTop = !isAboveAnchor && verticalAlignment != VERTICAL_ALIGNMENT_TOP
            topArrow?.visibility = if(arrowOnTop) View.VISIBLE else View.GONE
            botArrow?.visibility = if(arrowOnTop) View.GONE else View.VISIBLE

            val targetArrow = if(arrowOnTop) topArrow!! else botArrow
            (targetArrow?.layoutParams as FrameLayout.LayoutParams).also {
                popupFrame?.getLocationInWindow(popupLocation)
                // The arrow's left margin equals the wrapper's left padding, lining it up with the
                // start of the padded content; the arrow's layout params must be
                // FrameLayout.LayoutParams or the cast throws.
                it.leftMargin = containerWrapper?.paddingLeft ?: 0
                targetArrow!!.layoutParams = it
            }
        }, 10)

        // verticalAlignment doubles as a sign for yPadding: TOP (1) subtracts it and BOTTOM (-1)
        // adds it. Example: TOP with content 300, anchor 100 and yPadding 20 gives an offset
        // of -420; BOTTOM gives 20.
        showAsDropDown(anchorView, leftPadding, yPaddingExtra - yPadding * verticalAlignment, anchorGravity)
    }
}
