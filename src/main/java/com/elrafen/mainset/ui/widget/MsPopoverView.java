/*
 * Shows arbitrary content in a bubble with an arrow pointing at an anchor view, in one of two
 * modes. If the view has no parent, show() wraps it in a PopupWindow sized from the screen and the
 * measured content, then 10 ms later calculatePosition() moves the window sideways and places the
 * arrow. If it is already attached to a parent (embedded), show() only makes it visible and
 * positions the arrow. The static showPopup/showInfoMessage factories store the popover as a tag
 * on the anchor, so calling them again on the same anchor closes it instead of opening a second
 * one. Subclasses tune it through getWidthRatioWithParent, enabledIndicator, forceHiddenTopArrow
 * and onDismiss.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.transition.Fade;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.hardware.display.DisplayManagerCompat;
import androidx.core.widget.PopupWindowCompat;
import androidx.core.widget.TextViewCompat;

import com.elrafen.core.R;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.IAttachAwareView;
import com.vn.daltenor.iinterface.IAttachViewListener;

public class MsPopoverView extends LinearLayout {
    /**
     * Auto-dismiss delay in seconds, as given to setTimeOut; 0 means the popover stays until
     * dismissed.
     */
    int timeOut = 0;
    /**
     * Must be set before show(), which reads its screen location without a null check;
     * calculatePosition returns early when it is null.
     */
    View anchorView;
    LinearLayout container;
    LinearLayout containerWrapper;
    View popoverFrame;
    View popoverLayout;
    View topArrow;
    View bottomArrow;
    FrameLayout llTopArrow;
    FrameLayout llBottomArrow;
    /**
     * Pixel offset added to the arrow's left margin, used only in embedded mode.
     */
    int extra;
    /**
     * Selects which arrow is shown: Bottom* values show the top arrow, Top* values the bottom
     * arrow, Unknown hides both. In popup mode calculatePosition overwrites it on every run.
     */
    PositionAnchor positionAnchor = PositionAnchor.BottomCenter;
    /**
     * x and y are rewritten by calculatePosition: first the anchor's screen location, then either
     * the anchor's parent-relative coordinates (embedded) or the popup window's screen origin.
     */
    int x = 0;
    int y = 0;
    /**
     * Non-null only while this view is shown in its own PopupWindow; the window's dismiss listener
     * resets it, and isEmbeddedPopup depends on it being null.
     */
    private PopupWindow popupWindow;
    boolean alignWithLeftAnchor = false;
    boolean alignWithRightAnchor = false;
    /**
     * Optional view whose visibility follows the popover: shown on open, hidden on dismiss, and
     * mirrored in onVisibilityChanged.
     */
    View overlayView;

    public MsPopoverView(Context context) {
        super(context);
        // With null attributes, init skips the styled padding, so the container keeps the padding
        // from the inflated layout.
        init(null);
    }

    public MsPopoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MsPopoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private DismissListener dismissListener;

    public void setDismissListener(DismissListener l) {
        this.dismissListener = l;
    }

    public View getAnchorView() {
        return anchorView;
    }

    public void setPositionAnchor(PositionAnchor positionAnchor) {
        this.positionAnchor = positionAnchor;
    }

    /**
     * If the popover is already open, the new overlay is shown at once; otherwise show() makes it
     * visible later.
     */
    public void setOverlayView(View overlayView) {
        this.overlayView = overlayView;
        if (isOpening()) {
            if (this.overlayView != null) {
                this.overlayView.setVisibility(VISIBLE);
            }
        }
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    /**
     * Hook run after every dismissal in both modes; the factories override it to record the
     * dismiss time used by their toggle check.
     */
    protected void onDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Popup path when there is no parent, in-place path otherwise. Call setAnchorView and
     * setContent first.
     */
    public void show() {
        if (getParent() == null) {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            Point screenSize = getScreenSize(getContext());

            // Upper bound on popup width, for example 1080 px × 0.75 = 810 px.
            int width = (int) (screenSize.x * getWidthRatioWithParent());
            // When the anchor's bottom edge lies below the screen's midpoint, the height spec is
            // AT_MOST the space left below the anchor. Otherwise it is 0, which is an UNSPECIFIED
            // spec. Example: screen 2000, anchor top 1200, height 100 gives 1000 − 1300 < 0, so
            // AT_MOST 700.
            int h = (screenSize.y / 2 - location[1] - anchorView.getHeight() < 0)
                    ? View.MeasureSpec.makeMeasureSpec(
                    screenSize.y - location[1] - anchorView.getHeight(),
                    View.MeasureSpec.AT_MOST) : 0;

            containerWrapper.measure(View.MeasureSpec.makeMeasureSpec(width,
                            View.MeasureSpec.AT_MOST),
                    h);

            // Measured sizes are clamped to the screen; h now holds a pixel height, no longer a
            // measure spec.
            width = Math.min(containerWrapper.getMeasuredWidth(), screenSize.x);
            h = Math.min(containerWrapper.getMeasuredHeight(), screenSize.y);
            LogUtil.d("Measured -- > " + width + ", h" + h);

            popupWindow = new PopupWindow(this);

            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            // Space the system can give a popup attached to this anchor; a non-positive result is
            // ignored.
            int maxHeight = popupWindow.getMaxAvailableHeight(anchorView);
            LogUtil.d("Max available height: " + maxHeight);
            if (maxHeight > 0) {
                h = Math.min(h, maxHeight);
            }
            // Adds the arrow height to the window height. If the arrow has not been laid out yet,
            // getHeight() returns 0 and no room is added.
            h = h + topArrow.getHeight();
            popupWindow.setHeight(h);
            LogUtil.d("Popup set window size : " + width + ", " + h);

            popupWindow.setWidth(width);

            LogUtil.d("Popup window size: " + popupWindow.getWidth() + ", " + popupWindow.getHeight());

            // Touches outside the window close the popover and are consumed, so they do not also
            // count as a normal touch here.
            popupWindow.setTouchInterceptor(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        dismissToolTips();
                        return true;
                    }
                    return false;
                }

            });

            // Runs however the window closes. Clearing popupWindow makes isOpening report false,
            // the overlay is hidden, and the onDismiss hook fires last.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupWindow = null;
                    if (overlayView != null) {
                        overlayView.setVisibility(GONE);
                    }
                    MsPopoverView.this.onDismiss();
                }
            });

            // Version guards: each call exists only from the API level it is tested against.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                popupWindow.setAttachedInDecor(true);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                popupWindow.setElevation(10);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                popupWindow.setEnterTransition(new Fade());
                popupWindow.setExitTransition(new Fade());
            } else {
                popupWindow.setAnimationStyle(android.R.anim.fade_in);
            }
            popupWindow.setSplitTouchEnabled(true);
            popupWindow.setOutsideTouchable(true);
            // Focus lets the window's content receive key events, which the back-key listener
            // installed below needs.
            popupWindow.setFocusable(true);
            PopupWindowCompat.setOverlapAnchor(popupWindow, false);

            // With clipping off, the window may extend past the screen edges; calculatePosition
            // later shifts it horizontally.
            popupWindow.setClippingEnabled(false);

            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            if (overlayView != null) {
                overlayView.setVisibility(VISIBLE);
            }

            // If the anchor can report detachment, removing it from its window also closes the
            // popover.
            if (anchorView instanceof IAttachAwareView) {
                IAttachAwareView aAwareView = (IAttachAwareView) anchorView;

                aAwareView.setAttachViewListener(new IAttachViewListener() {

                    @Override
                    public void onDetachedFromWindow(View v) {
                        dismissToolTips();
                    }

                    @Override
                    public void onAttachedToWindow(View v) {
                    }
                });
            }

            // Chooses TOP when the popup would run past the screen bottom under the anchor's top
            // edge. Example: screen 2000, anchor y 1500, popup height 700 gives 2200 > 2000, so
            // TOP.
            int gravity = location[1] + popupWindow.getHeight() > screenSize.y ? Gravity.TOP : Gravity.BOTTOM;
            LogUtil.d("Gravity --> " + ((gravity == Gravity.TOP) ? "TOP" : "Bottom"));

            // The system decides whether the popup ends up above or below the anchor;
            // calculatePosition reads isAboveAnchor() to pick the arrow.
            PopupWindowCompat.showAsDropDown(popupWindow, anchorView, 0, 0, gravity);

            // position the popup once it is laid out and handle the back key
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The window may have been dismissed during the 10 ms delay, for example by an
                    // outside touch.
                    if (popupWindow == null) {
                        return;
                    }
                    calculatePosition();
                    // Back dismisses and is consumed; every other key passes through.
                    popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                MsPopoverView.this.dismissToolTips();
                                // Only dismiss the pop up if the user presses the back button.
                                return true;
                            }
                            return false;
                        }
                    });
                }
            }, 10);

        } else {
            // Embedded mode: nothing happens if already visible. Otherwise calculatePosition is
            // posted so it runs after the view has been laid out and has a size.
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
                post(new Runnable() {
                    @Override
                    public void run() {
                        calculatePosition();
                    }
                });
            }
        }
    }

    /**
     * Where the bubble sits relative to the anchor. Bottom values mean below the anchor with the
     * arrow on top; Top values mean above it with the arrow at the bottom.
     */
    public enum PositionAnchor {
        BottomLeft,
        TopCenter,
        BottomCenter,
        BottomRight,
        TopRight,
        Unknown
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Inflates the popover layout into this view and looks up its parts. A non-negative
     * contentPadding attribute sets all four sides and overrides the per-side attributes, which
     * default to 0.
     */
    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.popover_view, this, true);
        popoverFrame = findViewById(R.id.popoverFrame);
        popoverLayout = findViewById(R.id.popoverLayout);
        container = (LinearLayout) findViewById(R.id.popover_container);
        containerWrapper = (LinearLayout) findViewById(R.id.popover_container_wrapper);
        if (attrs != null) {
            TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(getContext(), attrs, R.styleable.MsPopoverView);

            int padding = typedArray.getDimensionPixelSize(R.styleable.MsPopoverView_contentPadding, -1);
            if (padding >= 0) {
                container.setPadding(padding, padding, padding, padding);
            } else {
                int topPadding = typedArray.getDimensionPixelSize(R.styleable.MsPopoverView_contentPaddingTop, 0);
                int bottomPadding = typedArray.getDimensionPixelSize(R.styleable.MsPopoverView_contentPaddingBottom, 0);
                int leftPadding = typedArray.getDimensionPixelSize(R.styleable.MsPopoverView_contentPaddingLeft, 0);
                int rightPadding = typedArray.getDimensionPixelSize(R.styleable.MsPopoverView_contentPaddingRight, 0);
                container.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
            }
        }
        topArrow = findViewById(R.id.topArrow);
        bottomArrow = findViewById(R.id.bottomArrow);
        llTopArrow = (FrameLayout) findViewById(R.id.llTopArrow);
        llBottomArrow = (FrameLayout) findViewById(R.id.llBottomArrow);
    }

    /**
     * Fraction of screen width used as the maximum popup width in show(); the factories override
     * it with their widthRatioWithParent argument.
     */
    protected double getWidthRatioWithParent() {
        return 0.75;
    }

    /**
     * Takes a color resource id and tints both arrows with the same color list. Both arrows must
     * be ImageViews because of the casts.
     */
    public void setArrowTintColor(int colorResourceId) {
        ImageView topArrowView = (ImageView) topArrow;
        ColorStateList colorStateList = UIHelper.getResourceColorStateList(colorResourceId);
        UIHelper.setImageTintList(topArrowView, colorStateList);

        ImageView bottomArrowView = (ImageView) bottomArrow;
        UIHelper.setImageTintList(bottomArrowView, colorStateList);
    }

    /**
     * Rotates both arrows, then resets their wrappers to wrap_content with zero vertical margins.
     */
    public void setRotationArrow(float degrees) {
        topArrow.setRotation(degrees);
        bottomArrow.setRotation(degrees);

        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParamsArrow(params);
    }

    /**
     * Both wrappers receive the same params instance, so later edits to it affect both.
     */
    public void setLayoutParamsArrow(FrameLayout.LayoutParams params) {
        params.topMargin = 0;
        params.bottomMargin = 0;
        llTopArrow.setLayoutParams(params);
        llBottomArrow.setLayoutParams(params);
    }

    public void setContainerWrapperPadding(int padding) {
        containerWrapper.setPadding(padding, padding, padding, padding);
    }

    /**
     * Only the left padding is replaced; top, right and bottom keep their current values.
     */
    public void setAlignLeftContainerWrapper() {
        int top = containerWrapper.getPaddingTop();
        int right = containerWrapper.getPaddingRight();
        int bottom = containerWrapper.getPaddingBottom();
        containerWrapper.setPadding(-3, top, right, bottom);
    }

    public void setContent(View content) {
        setContent(content, true);
    }

    /**
     * Replaces any earlier content. Without padding, the container padding is removed and the
     * container, frame and layout backgrounds become transparent, leaving just the content and
     * arrows.
     */
    public void setContent(View content, boolean hasPadding) {
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }

        if (!hasPadding) {
            container.setPadding(0, 0, 0, 0);
            container.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.transparent));
            popoverFrame.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.transparent));
            popoverLayout.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.transparent));
            UIHelper.setImageBackground(popoverLayout, null);
        }

        ViewGroup.LayoutParams params;
        // Content without params gets centered wrap_content params with weight 1. Existing params
        // are reused, but forced to wrap_content when there is no padding.
        if (content.getLayoutParams() == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER;
            ((LinearLayout.LayoutParams) params).weight = 1;
        } else {
            params = content.getLayoutParams();
            if (!hasPadding) {
                params.width = LayoutParams.WRAP_CONTENT;
                params.height = LayoutParams.WRAP_CONTENT;
            }
        }
        container.addView(content, params);
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    /**
     * Android also calls this when an ancestor's visibility changes. The overlay copies the new
     * state, and in embedded mode any non-visible state counts as a dismissal.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (overlayView != null) {
            overlayView.setVisibility(visibility);
        }
        if (((visibility != View.VISIBLE))) {
            if (isEmbeddedPopup()) {
                onDismiss();
            }
        }
    }

    /**
     * Embedded means attached to a parent without owning a PopupWindow.
     */
    protected boolean isEmbeddedPopup() {
        return popupWindow == null && getParent() != null;
    }

    public boolean isAlignWithLeftAnchor() {
        return alignWithLeftAnchor;
    }

    public void setAlignWithLeftAnchor(boolean alignWithLeftAnchor) {
        this.alignWithLeftAnchor = alignWithLeftAnchor;
    }

    public void setAlignWithRightAnchor(boolean alignWithRightAnchor) {
        this.alignWithRightAnchor = alignWithRightAnchor;
    }

    public boolean isAlignWithRightAnchor() {
        return alignWithRightAnchor;
    }

    /**
     * Walks up the parents until one carries WindowManager.LayoutParams, which is the popup
     * window's root, and returns its live params. Returns null if no such ancestor exists.
     */
    WindowManager.LayoutParams getPopupWindowLayoutParams() {
        ViewGroup nextViewParent = this;
        while (nextViewParent != null && nextViewParent.getParent() != null
                && nextViewParent.getParent() instanceof ViewGroup) {
            nextViewParent = (ViewGroup) nextViewParent.getParent();
            if (nextViewParent.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams layoutParams =
                        (WindowManager.LayoutParams) nextViewParent.getLayoutParams();
                return layoutParams;
            }
        }

        return null;
    }

    /**
     * Returns the size of the first display known to DisplayManagerCompat, or (0,0) when there is
     * none. Callers such as the over-width check guard against a zero width.
     */
    public static Point getScreenSize(Context context) {
        Point size = new Point();
        DisplayManagerCompat dm = DisplayManagerCompat.getInstance(context);

        Display[] allDisplays = dm.getDisplays();
        Display display = (allDisplays == null || allDisplays.length == 0) ? null : allDisplays[0];
        if (display != null) {
            display.getSize(size);
        }
        return size;
    }

    /**
     * Places the arrow, and in popup mode also the window, so the arrow points at the anchor. It
     * runs after layout because it needs this view's measured size and the window's params.
     */
    protected void calculatePosition() {
        LogUtil.d("Anchor view --> " + anchorView);
        if (anchorView == null) {
            return;
        }
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        x = location[0];
        y = location[1];

        int popupViewWidth = getWidth();
        int popupViewHeight = getHeight();
        int anchorViewHeight = anchorView.getHeight();
        int anchorViewWidth = anchorView.getWidth();

        LogUtil.d("POPUP Anchor view  location =" + x + " ,y= " + y);
        LogUtil.d("POPUP Anchor view size : " + anchorViewWidth + "| " + anchorViewHeight);
        LogUtil.d("POPUP Popup view size : " + popupViewWidth + "| " + popupViewHeight);

        // In embedded mode with left alignment, the anchor's screen x is subtracted from the arrow
        // margin later, so the margin is measured from the anchor's left edge.
        int _zX = 0;
        if (isEmbeddedPopup()) {
            if (isAlignWithLeftAnchor()) {
                _zX = x;
            }
        }

        isAlignWithRightAnchor();

        // Embedded coordinates come from getX/getY, which are relative to the anchor's parent.
        // BottomCenter uses the anchor's bottom-center point, BottomLeft its left edge, and other
        // values keep the screen location.
        if (isEmbeddedPopup()) {
            if (positionAnchor == PositionAnchor.BottomCenter) {
                x = (int) (anchorView.getX() + anchorView.getWidth() / 2);
                y = (int) (anchorView.getY() + anchorView.getHeight());
            } else if (positionAnchor == PositionAnchor.BottomLeft) {
                x = (int) (anchorView.getX());
            }
        } else {
            // In popup mode the anchor value is recomputed here, so BottomLeft can only occur in
            // embedded mode.
            positionAnchor = PositionAnchor.BottomCenter;

            WindowManager.LayoutParams params = getPopupWindowLayoutParams();

            Point screenSize = getScreenSize(getContext());
            LogUtil.d("Screen size " + screenSize);

            if (params != null) {
                int anchorViewAbsoluteX = location[0];
                int anchorViewAbsoluteY = location[1];
                LogUtil.d("X of window: " + params.x + " vs X of anchor : " + anchorViewAbsoluteX);
                LogUtil.d("Y of window: " + params.y + " vs Y of anchor : " + anchorViewAbsoluteY);

                // If the window's y plus the anchor's y exceeds the screen height, the window and
                // content heights are capped at the screen height.
                if (params.y + anchorViewAbsoluteY > screenSize.y) {
                    popupWindow.setHeight(screenSize.y);
                    popupWindow.getContentView().getLayoutParams().height = screenSize.y;
                }

                boolean aboveAnchor = popupWindow.isAboveAnchor();
                LogUtil.d("Above anchor --> " + aboveAnchor);
                // Content width of the window, excluding the wrapper's left padding.
                int popupViewWidthWithoutPadding = params.width - containerWrapper.getPaddingLeft();

                boolean isOverScreenPortraitWidth = (params.x + popupViewWidthWithoutPadding > screenSize.x) && screenSize.x > 0;
                boolean shiftToLeftByForceAnchor = (params.x + containerWrapper.getPaddingLeft() >= anchorViewAbsoluteX) && alignWithLeftAnchor;
                // Example with screen 1080, window x 100, width 810, left padding 10 (so 800),
                // anchor x 900, anchor width 100, arrow 40. The window does not overflow (900 ≤
                // 1080), but 900 < 900 + 50 + 20 = 970, so the arrow would sit past the window's
                // right edge.
                boolean arrowIsVeryFarFromCenter = (params.x + popupViewWidthWithoutPadding) < (anchorViewAbsoluteX + anchorViewWidth / 2 + topArrow.getWidth() / 2);
                int newX = params.x;

                int newY = params.y;
                LogUtil.d("Window Y " + newY + ", anchorY: " + anchorViewAbsoluteY);

                if (aboveAnchor) {
                    positionAnchor = PositionAnchor.TopCenter;
                } else {
                    positionAnchor = PositionAnchor.BottomCenter;
                }
                State mode;
                // Forced left alignment is checked first and wins over the right shift.
                if (shiftToLeftByForceAnchor) {
                    mode = State.LEFT;
                    newX = Math.max(0, anchorViewAbsoluteX - topArrow.getWidth() / 2);
                } else if (arrowIsVeryFarFromCenter || isOverScreenPortraitWidth) {
                    // Moves the window so its content's right edge lines up with the arrow's right
                    // edge, not past x = 0. In the example above: max(0, 970 − 800) = 170.
                    newX = Math.max(0, anchorViewAbsoluteX + anchorViewWidth / 2 + topArrow.getWidth() / 2 - popupViewWidthWithoutPadding);

                    mode = State.RIGHT;
                } else {
                    mode = State.CENTER;
                }

                // Explicit right or left alignment overrides the case chosen above. Right
                // alignment puts the window's right side at the anchor's right edge and switches
                // the anchor value to its Right variant.
                if (alignWithRightAnchor) {
                    newX = anchorViewAbsoluteX + anchorViewWidth - popupViewWidth - containerWrapper.getPaddingLeft();
                    mode = State.RIGHT;
                    positionAnchor = positionAnchor == PositionAnchor.TopCenter ? PositionAnchor.TopRight : PositionAnchor.BottomRight;
                } else if (alignWithLeftAnchor) {
                    newX = anchorViewAbsoluteX;
                    mode = State.LEFT;
                }

                // Subclasses that disable the indicator get Unknown, which hides both arrows
                // below.
                if (!enabledIndicator()) {
                    positionAnchor = PositionAnchor.Unknown;
                }

                // CENTER leaves the window where the system placed it. Other cases move it,
                // keeping this view's size, and then re-read the params so x and y reflect the new
                // position.
                if (mode != State.CENTER) {
                    popupWindow.update(newX, newY, popupViewWidth, popupViewHeight);
                    params = getPopupWindowLayoutParams();
                }

                // From here x and y are the window's screen origin, used to turn the anchor's
                // screen x into a margin inside the popup.
                y = params.y;
                x = params.x;
            }
        }
        LogUtil.d("POPUP show at  = " + x + "," + y + ", positionAnchor " + positionAnchor);

        if (positionAnchor == PositionAnchor.BottomLeft
                || positionAnchor == PositionAnchor.BottomCenter
                || positionAnchor == PositionAnchor.BottomRight) {
            topArrow.setVisibility(VISIBLE);
            FrameLayout.LayoutParams topArrowLayoutParams = (FrameLayout.LayoutParams) topArrow.getLayoutParams();

            int arrowWidth = topArrow.getMeasuredWidth();

            if (isEmbeddedPopup()) {
                // Embedded margin: anchor x plus extra, minus the left-alignment offset, minus
                // half the arrow so the arrow is centered on that point.
                topArrowLayoutParams.leftMargin = x + extra - _zX - arrowWidth / 2;
                topArrow.setLayoutParams(topArrowLayoutParams);
            } else {
                int offsetArrowPosition = 0;
                // The arrow targets the anchor's center for BottomCenter and a point offset by the
                // wrapper's left padding for BottomRight.
                if (positionAnchor == PositionAnchor.BottomCenter) {
                    offsetArrowPosition = anchorViewWidth / 2;
                } else if (positionAnchor == PositionAnchor.BottomRight) {
                    offsetArrowPosition = containerWrapper.getPaddingLeft();
                }
                // Continuing the example: 900 + 50 − 170 − 20 = 760. The arrow's center is then at
                // 780 inside the window, which is 950 on screen, the anchor's center.
                topArrowLayoutParams.leftMargin = location[0] + offsetArrowPosition - x - arrowWidth / 2;
                // For BottomRight the arrow's left edge, not its center, sits at the target point.
                if (positionAnchor == PositionAnchor.BottomRight) {
                    topArrowLayoutParams.leftMargin = location[0] + offsetArrowPosition - x - 0;
                }

                topArrow.setLayoutParams(topArrowLayoutParams);
            }

            bottomArrow.setVisibility(GONE);
        } else if (positionAnchor == PositionAnchor.TopCenter
                || positionAnchor == PositionAnchor.TopRight) {
            bottomArrow.setVisibility(VISIBLE);
            FrameLayout.LayoutParams bottomArrowLayoutParams = (FrameLayout.LayoutParams) bottomArrow.getLayoutParams();

            bottomArrow.requestLayout();
            int bottomWidth = topArrow.getMeasuredWidth();

            LogUtil.d("bottom Arrow width: " + bottomWidth);

            if (isEmbeddedPopup()) {
                bottomArrowLayoutParams.leftMargin = x + extra - _zX - bottomWidth / 2;
                bottomArrow.setLayoutParams(bottomArrowLayoutParams);
            } else {
                // TopCenter centers the arrow on the anchor's middle; TopRight centers it on the
                // anchor's left edge.
                bottomArrowLayoutParams.leftMargin = location[0] + (positionAnchor == PositionAnchor.TopCenter ? anchorViewWidth / 2 : 0) - x - bottomWidth / 2;
                bottomArrow.setLayoutParams(bottomArrowLayoutParams);
            }

            topArrow.setVisibility(GONE);
        } else if (positionAnchor == PositionAnchor.Unknown) {
            topArrow.setVisibility(GONE);
            bottomArrow.setVisibility(GONE);
        }

        // Runs after the arrow placement, so it overrides it. It hides only the top arrow and
        // removes all wrapper padding.
        if (forceHiddenTopArrow()) {
            topArrow.setVisibility(View.GONE);
            containerWrapper.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Records which horizontal case chose the window's x; only non-CENTER cases move the window.
     */
    private enum State {
        LEFT, RIGHT, CENTER
    }

    /**
     * Embedded mode asks isShown(), which also requires every ancestor to be visible. Popup mode
     * asks the window.
     */
    public boolean isOpening() {
        if (isEmbeddedPopup()) {
            return isShown();
        } else {
            return popupWindow != null && popupWindow.isShowing();
        }
    }

    /**
     * Embedded mode hides the view, and onVisibilityChanged then fires onDismiss. In popup mode,
     * dismiss() runs the window's dismiss listener, which fires onDismiss.
     */
    public void dismissToolTips() {
        if (isEmbeddedPopup()) {
            setVisibility(GONE);
            return;
        }
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }

    /**
     * The delay is in seconds, so 7 becomes 7000 ms. Each non-zero call schedules another
     * dismissal, and earlier ones are not cancelled.
     */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
        if (timeOut != 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissToolTips();
                }
            }, timeOut * 1000);
        }
    }

    /**
     * Uses a width ratio of 0.85, no custom colors, and the 7-second timeout.
     */
    public static MsPopoverView showInfoMessage(String msg, View anchorView) {
        return showInfoMessage(msg, anchorView, 0.85f);
    }

    public static MsPopoverView showInfoMessage(String msg, View anchorView, Float widthRatioWithParent) {
        return showInfoMessage(msg, anchorView, widthRatioWithParent, null, null);
    }


    /**
     * Builds a centered TextView of one to five lines, with primary_black text unless another
     * color is given. When a background color is given, it is also passed as the arrow tint so the
     * arrows match the bubble.
     */
    public static MsPopoverView showInfoMessage(String msg, View anchorView, final Float widthRatioWithParent
            , @ColorRes Integer textColorResource, @ColorRes Integer bgDesignResourceId, int timeOut) {
        Context applicationContext = anchorView.getContext();

        TextView messageView = new TextView(applicationContext);

        messageView.setText(msg);

        // The text appearance is applied first so the explicit color and pixel size set below take
        // precedence.
        TextViewCompat.setTextAppearance(messageView, androidx.appcompat.R.style.TextAppearance_AppCompat_Medium);
        messageView.setTextColor(UIHelper.getResourceColor(applicationContext,
                textColorResource == null ? R.color.primary_black : textColorResource));
        messageView.setTypeface(UIHelper.defaultAppRegularFont);
        messageView.setMinLines(1);
        messageView.setMaxLines(5);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        messageView.setSingleLine(false);

        if (bgDesignResourceId != null) {
            messageView.setBackgroundColor(UIHelper.getResourceColor(applicationContext, bgDesignResourceId));
        }

        int padding = (int) UIHelper.dpToPixel(10);
        messageView.setPadding(padding,
                padding,
                padding,
                padding
        );

        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, applicationContext.getResources().getDimensionPixelSize(R.dimen.largeFontSize));
        if (bgDesignResourceId != null) {
            return showPopup(anchorView, messageView, null, bgDesignResourceId, timeOut, widthRatioWithParent, true);
        }

        return showPopup(anchorView, messageView, null, timeOut, widthRatioWithParent);
    }

    /**
     * Defaults the auto-dismiss timeout to 7 seconds.
     */
    public static MsPopoverView showInfoMessage(String msg, View anchorView, final Float widthRatioWithParent
            , @ColorRes Integer textColorResource, @ColorRes Integer bgDesignResourceId) {
        return showInfoMessage(msg, anchorView, widthRatioWithParent, textColorResource, bgDesignResourceId, 7);
    }


    /**
     * Uses a width ratio of 0.85 and keeps the content padding.
     */
    public static MsPopoverView showPopup(View anchorView, View popupView, final View indicatorView, int timeOut) {
        return showPopup(anchorView, popupView, indicatorView, timeOut, 0.85f);
    }

    public static MsPopoverView showPopup(View anchorView, View popupView, final View indicatorView, int timeOut, final Float widthRatioWithParent) {
        return showPopup(anchorView, popupView, indicatorView, timeOut, widthRatioWithParent, true);
    }

    public static MsPopoverView showPopup(View anchorView, View popupView, final View indicatorView, int timeOut, final Float widthRatioWithParent, final boolean hasPadding) {
        return showPopup(anchorView, popupView, indicatorView, 0, timeOut, widthRatioWithParent, hasPadding);
    }

    public static MsPopoverView showPopup(View anchorView, View popupView, final View indicatorView
            , int arrowDrawableId, int timeOut, final Float widthRatioWithParent, final boolean hasPadding) {
        // The anchor's popupView tag holds the last popover created for it and drives the toggle
        // behavior.
        MsPopoverView currentTipView = (MsPopoverView) (anchorView.getTag(R.id.popupView) instanceof MsPopoverView ? anchorView.getTag(R.id.popupView) : null);
        // A second call while open acts as a close, and null is returned.
        if (currentTipView != null && currentTipView.isOpening()) {
            //dismiss tool tips action
            currentTipView.dismissToolTips();
            anchorView.setTag(R.id.popupView, null);
            return null;
        } else if (currentTipView != null) {
            Object dismissTimeTag = currentTipView.getTag(R.id.dismissTime);
            if (dismissTimeTag != null && dismissTimeTag instanceof Long) {
                Long dismissTime = (Long) dismissTimeTag;
                long current = System.currentTimeMillis();
                // An outside touch on the anchor dismisses the popover just before the anchor's
                // click calls this again. Example: dismissed at t=1000 and clicked at t=1150 gives
                // 150 ≤ 200, so nothing reopens. The tag is cleared, so the next click opens a new
                // popover.
                if (current - dismissTime.longValue() <= 200) {
                    // dismiss before the click action
                    anchorView.setTag(R.id.popupView, null);
                    return null;
                }
            }
        }
        Context applicationContext = anchorView.getContext();

        // The anonymous subclass stamps its dismiss time for the check above, restores the
        // indicator, and applies the requested width ratio.
        MsPopoverView tipView = new MsPopoverView(applicationContext) {
            @Override
            protected void onDismiss() {
                super.onDismiss();
                setTag(R.id.dismissTime, System.currentTimeMillis());
                if (indicatorView != null) {
                    indicatorView.setVisibility(VISIBLE);
                }
            }

            @Override
            protected double getWidthRatioWithParent() {
                if (widthRatioWithParent != null) {
                    return widthRatioWithParent.floatValue();
                }
                return super.getWidthRatioWithParent();
            }
        };

        anchorView.setTag(R.id.popupView, tipView);
        // Replaces any params the caller set, so setContent always takes its existing-params
        // branch.
        popupView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tipView.setAnchorView(anchorView);
        tipView.setContent(popupView, hasPadding);
        tipView.setTimeOut(timeOut);
        // The indicator is hidden while the popover is open; the onDismiss override makes it
        // visible again.
        if (indicatorView != null) {
            indicatorView.setVisibility(INVISIBLE);
        }
        // Only a positive id tints the arrows, so 0 keeps their default color.
        if (arrowDrawableId > 0) {
            tipView.setArrowTintColor(arrowDrawableId);
        }
        tipView.show();

        return tipView;
    }

    /**
     * This variant has no timeout, indicator or arrow tint, and always hides the top arrow through
     * forceHiddenTopArrow. Its toggle logic matches the overload above.
     */
    public static MsPopoverView showPopup(View anchorView, View popupView, final Float widthRatioWithParent, final boolean hasPadding) {
        MsPopoverView currentTipView = (MsPopoverView)
                (anchorView.getTag(R.id.popupView) instanceof MsPopoverView
                ? anchorView.getTag(R.id.popupView) : null);
        if (currentTipView != null && currentTipView.isOpening()) {
            //dismiss tool tips action
            currentTipView.dismissToolTips();
            anchorView.setTag(R.id.popupView, null);
            return null;
        } else if (currentTipView != null) {
            Object dismissTimeTag = currentTipView.getTag(R.id.dismissTime);
            if (dismissTimeTag != null && dismissTimeTag instanceof Long) {
                Long dismissTime = (Long) dismissTimeTag;
                long current = System.currentTimeMillis();
                if (current - dismissTime.longValue() <= 200) {
                    // dismiss before the click action
                    anchorView.setTag(R.id.popupView, null);
                    return null;
                }
            }
        }

        Context applicationContext = anchorView.getContext();

        MsPopoverView tipView = new MsPopoverView(applicationContext) {
            @Override
            protected void onDismiss() {
                super.onDismiss();
                setTag(R.id.dismissTime, System.currentTimeMillis());
            }

            @Override
            protected double getWidthRatioWithParent() {
                if (widthRatioWithParent != null) {
                    return widthRatioWithParent.floatValue();
                }
                return super.getWidthRatioWithParent();
            }

            @Override
            protected boolean forceHiddenTopArrow() {
                return true;
            }
        };


        anchorView.setTag(R.id.popupView, tipView);
        // The content asks for full width. With hasPadding false, setContent forces it back to
        // wrap_content.
        popupView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        tipView.setAnchorView(anchorView);
        tipView.setContent(popupView, hasPadding);
        tipView.show();

        return tipView;
    }

    /**
     * Hook: returning false sets Unknown in popup mode, which hides both arrows.
     */
    protected boolean enabledIndicator() {
        return true;
    }

    /**
     * Hook: returning true hides the top arrow and clears the wrapper padding at the end of
     * calculatePosition.
     */
    protected boolean forceHiddenTopArrow() {
        return false;
    }
}
