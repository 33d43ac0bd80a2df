/*
 * Shows a PopupWindow below or above an anchor view, optionally wrapping the content in a popover
 * frame with top and bottom arrows. Callers create it with newInstance or showContent, and set the
 * width ratio, maximum height, gravity and embedding mode through chained setters before show. The
 * show method measures the content, picks a side based on the screen height and calls
 * showAsDropDown. After 10 ms it shows the arrow that faces the anchor.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODSimplePopup extends PopupWindow {

    /**
     * popupFrame is the inflated popover root. container holds the caller's view, and
     * containerWrapper is what gets measured in embedded mode.
     */
    private ViewGroup containerWrapper, container, popupFrame;
    private Context context;
    /**
     * A value of 0 in maxHeight or widthRatioScreen means "unset"; show applies each one only when
     * it is positive.
     */
    private int maxHeight = 0;
    private float widthRatioScreen = 0;
    private View topArrow, botArrow;
    private int anchorGravity = Gravity.CENTER;

    /**
     * setContentView and show read this flag, so it must be set before show is called.
     */
    public ODSimplePopup setEmbebedContainer(boolean embebedContainer) {
        this.embebedContainer = embebedContainer;
        return this;
    }

    /**
     * When false, the caller's view becomes the whole popup and the arrow frame is unused.
     */
    private boolean embebedContainer = false;

    public ODSimplePopup setWidthRatioScreen(float widthRatioScreen) {
        this.widthRatioScreen = widthRatioScreen;
        return this;
    }

    public ODSimplePopup setMaxHeight(int height) {
        maxHeight = height;
        return this;
    }

    /**
     * The constructor is private; use newInstance. Focusable, outside-touchable and a non-null
     * transparent background together let a tap outside the popup dismiss it.
     */
    private ODSimplePopup(Context c) {
        context = c;
        inflateContainer();
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public ODSimplePopup setAnchorGravity(int anchorGravity) {
        this.anchorGravity = anchorGravity;
        return this;
    }

    public static ODSimplePopup newInstance(Context c) {
        ODSimplePopup dlg = new ODSimplePopup(c);
        return dlg;
    }

    private void inflateContainer() {
        popupFrame = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.popover_view, null, true);
        container = (LinearLayout) popupFrame.findViewById(R.id.popover_container);
        containerWrapper = (LinearLayout) popupFrame.findViewById(R.id.popover_container_wrapper);
        topArrow = popupFrame.findViewById(R.id.topArrow);
        botArrow = popupFrame.findViewById(R.id.bottomArrow);
    }

    /**
     * The popup is created, given WRAP_CONTENT size, the dismiss callback, the gravity and the
     * width ratio, and then shown at once. Embedding stays false, so contentView is shown without
     * the arrow frame.
     */
    public static ODSimplePopup showContent(Context context, View contentView, View anchorView, float widthRatioScreen,
                                            int paddingLeft, int paddingTop, int anchorGravity, OnDismissListener callback) {
        ODSimplePopup popup = ODSimplePopup.newInstance(context);
        popup.setLayoutContentParam(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOnDismissListener(callback);
        popup.setAnchorGravity(anchorGravity);
        popup.setWidthRatioScreen(widthRatioScreen);
        popup.show(contentView, anchorView, paddingLeft, paddingTop);
        return popup;
    }

    public static ODSimplePopup showContent(Context context, View contentView, View anchorView, float widthRatioScreen,
                                            int paddingLeft, int paddingTop, OnDismissListener callback) {
        return showContent(context, contentView, anchorView, widthRatioScreen, paddingLeft, paddingTop, Gravity.CENTER, callback);
    }

    public ODSimplePopup setLayoutContentParam(int width, int height) {
        setWidth(width);
        setHeight(height);
        return this;
    }

    private Point getScreenSize() {
        Point point = new Point();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        point.set(metrics.widthPixels, metrics.heightPixels);
        return point;
    }

    @Override
    public void setContentView(View contentView) {
        if (embebedContainer == false) {
            super.setContentView(contentView);
        } else {
            // A null view in embedded mode clears the popup content rather than touching the
            // container.
            if (contentView == null) {
                super.setContentView(null);
                return;
            }
            // Each call replaces the previous child of the container.
            container.removeAllViews();
            container.addView(contentView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            super.setContentView(popupFrame);
        }
    }

    public void show(View contentView, View anchor, int paddingLeft, int paddingTop) {
        // Any popup already showing is dismissed first, so calling show again re-positions it
        // rather than stacking windows.
        dismiss();
        setContentView(contentView);
        final int height = anchor.getMeasuredHeight();
        int hh = anchor.getMeasuredHeight() / 2;
        int[] xy = new int[2];
        anchor.getLocationInWindow(xy);

        int fy = xy[1];
        Point p = getScreenSize();

        // An UNSPECIFIED spec on both axes gives the natural size of the content. That size is
        // used for the fit check below.
        View needMeasure = embebedContainer == false ? contentView : containerWrapper;
        needMeasure.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int pH = needMeasure.getMeasuredHeight();
        int w = needMeasure.getMeasuredWidth();

        if (widthRatioScreen > 0) {
            // The width is a fraction of the screen width; for example, 1080 px × 0.8 gives 864
            // px.
            setWidth((int) (p.x * widthRatioScreen));
        }

        if (maxHeight > 0) {
            // Example: a natural height of 900 with maxHeight 600 gives pH = 600, and the window
            // height is fixed to it.
            pH = Math.min(maxHeight, pH);
            setHeight(pH);
        }

        // show above the anchor when the popup would run past the bottom of the screen
        boolean needUpAnchor = fy + pH + height + paddingTop > p.y;
        int h = needUpAnchor ? (-(pH + height)) : 0;
        popupFrame.addOnLayoutChangeListener((v, left, top, right, bottom, oleft, otop, oright, obottom) -> {
            Rect rect = new Rect();
            popupFrame.getGlobalVisibleRect(rect);
        });
        // The delay lets showAsDropDown place the window first, so isAboveAnchor reports where it
        // actually landed. A popup above the anchor uses the bottom arrow, and one below uses the
        // top arrow. The arrow's left margin is set to the wrapper's left padding.
        popupFrame.postDelayed(() -> {
            int x = xy[0];
            boolean aboveAnchor = isAboveAnchor();
            UIHelper.setGoneView(topArrow, aboveAnchor);
            UIHelper.setGoneView(botArrow, !aboveAnchor);
            View arrow = aboveAnchor ? botArrow : topArrow;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) arrow.getLayoutParams();
            int[] arrowHandle = new int[2];
            popupFrame.getLocationInWindow(arrowHandle);
            params.leftMargin = containerWrapper.getPaddingLeft();
            arrow.setLayoutParams(params);

        }, 10);
        showAsDropDown(anchor, paddingLeft, h + paddingTop * (needUpAnchor ? -1 : 1), anchorGravity);
    }
}
