/*
 * Draws a small badge on top of another view: either trimmed text on a filled rounded shape with
 * an optional stroke border, or a bitmap scaled from a drawable resource. stickOnTheView wraps the
 * target in a BadgeContainer, which measures the badge to exactly the target's size and lays both
 * children out at the origin, so the badge covers the target. Each onDraw runs prepareDraw, which
 * sizes the text rect, then the content rect, then finds the center from gravity or an explicit
 * point. The drawing helpers then move those origin-based rects onto that center. Setters return
 * this for chaining, and only some of them call invalidate.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODBadgeView extends View {
  /**
   * Values read by getShapeRadius. -1 makes the corner radius half the content rect's width, 0
   * draws square corners, and any other value is used directly as pixels.
   */
  public static final int RADIUS_SQUARE = 0;
  public static final int RADIUS_HALF_HEIGHT = -1;

  /**
   * Holds either text or an icon resource with a scale ratio. A resourceId of 0 means text, and
   * setFromBadgeContent uses that to pick which setter to call.
   */
  public static class BadgeContent {
    int bgColor;
    String content;
    int resourceId = 0;
    float resourceRatio;
    Border border;
    public BadgeContent(String content) {
      this.content = content;
    }

    public BadgeContent(int resourceId, float resourceRatio) {
      this.content = "";
      this.resourceId = resourceId;
      this.resourceRatio = resourceRatio;
    }

    public void setBgColor(int bgColor) {
      this.bgColor = bgColor;
    }

    public void setBorder(Border border){
      this.border = border;
    }

    public boolean isUsingResource(){
      return resourceId != 0;
    }

    public boolean isUsingText(){
      return resourceId == 0;
    }

    public String getContent(){
      return content;
    }

    /**
     * True only for text content whose string is null or empty; icon content is never hidden.
     */
    public boolean isHide() {
      return resourceId == 0 && TextUtils.isEmpty(getContent());
    }
  }

  /**
   * Stroke color and width for the badge outline. A width of exactly -1, as in NoneBorder, makes
   * drawBorderIfNeed skip the stroke.
   */
  public static class Border {
    public static final Border WhiteBorder = new Border(UIHelper.getResourceColor(R.color.white), 2);
    public static final Border WhiteThinBorder = new Border(UIHelper.getResourceColor(R.color.white), 8);
    public static final Border NoneBorder = new Border(UIHelper.getResourceColor(R.color.black), -1);
    public int color_2;
    public float width;
    public Border(int color_2, float width) {
      this.color_2 = color_2;
      this.width = width;
    }
  }

  /**
   * a relative container which will contain the target view
   * and the badge view.
   */
  public static class BadgeContainer extends ViewGroup {
    /**
     * Set by addBadgeView and returned by getBadgeView. It stays null if the badge joined through
     * a plain addView.
     */
    private ODBadgeView badgeView;
    public BadgeContainer(Context context) {
      super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
      // Every child goes at (0,0) with its measured size, so the badge, measured to the target's
      // size, overlaps the target exactly.
      for (int index = 0; index < getChildCount(); index ++) {
        final View child = getChildAt(index);
        child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
      }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Picks the last child that is not a badge as the main view and the last ODBadgeView as the
      // badge. The container takes the main view's size. The badge is measured EXACTLY to that
      // size, so its onSizeChanged width and height, which gravity uses, match the target's
      // bounds.
      View mainView = null, badgeView = null;
      int count = getChildCount();
      for (int index = 0; index < count; index ++) {
        View view = getChildAt(index);
        if (!(view instanceof ODBadgeView))
          mainView = view;
        else
          badgeView = view;
      }
      if (mainView == null) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }
      else {
        mainView.measure(widthMeasureSpec, heightMeasureSpec);
        if (badgeView != null) {
          int mainWidth = mainView.getMeasuredWidth();
          int mainHeight = mainView.getMeasuredHeight();
          badgeView.measure(MeasureSpec.makeMeasureSpec(mainWidth, MeasureSpec.EXACTLY),
              MeasureSpec.makeMeasureSpec(mainHeight, MeasureSpec.EXACTLY));
        }

        setMeasuredDimension(mainView.getMeasuredWidth(), mainView.getMeasuredHeight());
      }
    }

    public ODBadgeView getBadgeView() {
      return badgeView;
    }

    /**
     * Adding the same instance again returns early. Index 1 puts the badge after the target, so it
     * draws on top. This requires the target to already sit at index 0.
     */
    public void addBadgeView(ODBadgeView badgeView) {
      if (this.badgeView == badgeView)
        return;
      this.badgeView = badgeView;
      addView(badgeView, 1);
    }
  }

  // default badge padding.
  private int mDefaultPadding = (int) UIHelper.dpToPixel(10);

  // the gravity of the badge to be placed
  private int mBadgeGravity = Gravity.TOP|Gravity.RIGHT;

  /**
   * the gravity offset padding of the badge
   */
  private PointF mGravityPadding;

  // explicit center point, overrides the gravity when set
  private PointF specificCenter;

  // the text need to be drawn
  private String mText;
  // the text size to be shown
  private float textSize = UIHelper.spToPixel(14);
  // the filling paint of text
  protected TextPaint mBadgeTextPaint;
  private Typeface textTypeFace = Typeface.DEFAULT;
  /**
   * Filled by calculateTextRect and read by calculateEntireBadgeView, so the text rect must be
   * computed first.
   */
  private Paint.FontMetrics mTextMetrics;

  // the center point of the container
  private PointF mCenter;

  //  === Background textBackgroundPaint ===
  // the background paint need to be filled which calculate from desire
  private Paint textBackgroundPaint;
  /**
   * Fill color for text badges. It defaults to a color resource in initDrawableComponent.
   */
  private int backgroundColor;

  // the padding inner the badge view
  private int mPadding;

  /**
   * Starts as RADIUS_HALF_HEIGHT, which gives a circle or pill shape.
   */
  private int mRadius = RADIUS_HALF_HEIGHT;

  //== image content
  private float iconRatio;
  /**
   * 0 means no icon. Only a positive id is measured and drawn.
   */
  private int iconResouce;
  //  === Text Rect
  // calculated text rect;
  private RectF mTextRect;

  // the entire content raet
  private RectF mContentRect;
  // self view's width
  private float selfWidth;

  // self view's height
  private float selfHeight;

  /**
   * Null means no border is drawn.
   */
  private Border selfBorder;

  /**
   * the constructor called by programmer code
   * @param context the activity
   */
  public ODBadgeView(Context context) {
    super(context);
    // initVars must run before any drawing, because it creates the background paint and the
    // gravity offsets.
    initVars();
    initView();
  }

  public ODBadgeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initVars();
    initView();
  }

  /**
   * init the base vars of the badge view
   */
  private void initVars() {
    initDrawableComponent();
    mPadding = mDefaultPadding;
    // init gravity pading offet point
    float DEFAULT_PAFING = UIHelper.dpToPixel(5);
    float DEFAULT_PAFING_BOTTOM = UIHelper.dpToPixel(1);
    mGravityPadding = new PointF(DEFAULT_PAFING, DEFAULT_PAFING_BOTTOM);
  }

  /**
   * init draw tooling component
   */
  private void initDrawableComponent() {
    textBackgroundPaint = new Paint();
    textBackgroundPaint.setAntiAlias(true);
    textBackgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    backgroundColor = UIHelper.getResourceColor(R.color.red_brown);
  }


  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    selfWidth = w;
    selfHeight = h;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // prepareDraw must come first, because it fills mTextRect, mTextMetrics, mContentRect and
    // mCenter for the draw calls below.
    prepareDraw();
    // A positive icon id is drawn only while the text is empty; non-empty text wins.
    if (iconResouce > 0 && TextUtils.isEmpty(mText))
    {
      drawImage(canvas);
    }
    else if (!TextUtils.isEmpty(mText)) {
      // Order matters: the fill, then the stroke over its edge, then the text. The text paint uses
      // SRC_IN, which keeps source pixels only where the destination already has alpha.
      drawRedBackground(canvas);
      drawBorderIfNeed(canvas);
      drawTextRect(canvas, getAssociatedCenterRect(mTextRect));
    }

  }


  /**
   * Returns early when there is no icon and no text. onDraw then draws nothing either, so the
   * stale geometry is never used.
   */
  private void prepareDraw() {
    if (iconResouce == 0 && TextUtils.isEmpty(mText))
      return;
    calculateContentView();
    calculateEntireBadgeView();
    findCenterPoint();
  }

  /**
   * A one-character badge is drawn as a square whose side is the content width, so the default
   * radius of half the width makes a circle. Longer text uses the full content rect and becomes a
   * pill shape.
   */
  private void drawRedBackground(Canvas canvas) {
    textBackgroundPaint.setColor(backgroundColor);
    float radius = getShapeRadius();
    if (mText.length() == 1) {
      float side = mContentRect.width();
      RectF fakeRect = new RectF();
      fakeRect.right = side;
      fakeRect.bottom = side;
      canvas.drawRoundRect(getAssociatedCenterRect(fakeRect), radius, radius, textBackgroundPaint);
    }
    else {
      canvas.drawRoundRect(getAssociatedCenterRect(mContentRect), radius, radius, textBackgroundPaint);
    }
  }

  /**
   * Repeats the fill's geometry so the stroke outlines the same shape, and it is skipped when the
   * border is null or its width is -1.
   */
  private void drawBorderIfNeed(Canvas canvas) {
    if (selfBorder != null && selfBorder.width != -1) {
      Paint borderPaint = new Paint();
      borderPaint.setAntiAlias(true);
      borderPaint.setStyle(Paint.Style.STROKE);
      borderPaint.setColor(selfBorder.color_2);
      borderPaint.setStrokeWidth(selfBorder.width);
      float radius = getShapeRadius();
      if (mText.length() == 1) {
        float side = mContentRect.width();
        RectF fakeRect = new RectF();
        fakeRect.right = side;
        fakeRect.bottom = side;
        canvas.drawRoundRect(getAssociatedCenterRect(fakeRect), radius, radius, borderPaint);
      }
      else {
        canvas.drawRoundRect(getAssociatedCenterRect(mContentRect), radius, radius, borderPaint);
      }
    }
  }

  private float getShapeRadius() {
    float radius;
    if (mRadius == RADIUS_HALF_HEIGHT) {
      radius = mContentRect.width()/2;
    }
    else if (mRadius == RADIUS_SQUARE) {
      radius = 0;
    }
    else {
      radius = mRadius;
    }
    return radius;
  }

  private Paint intiPaint(int color, Paint.Style paintStyle) {
    Paint paint =  new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(paintStyle);
    paint.setColor(color);
    return paint;
  }

  /**
   * The paint is created once. Color, size and typeface are reapplied on every call, so
   * setTextFontSize and setTextTypeface take effect on the next draw.
   */
  private TextPaint refreshTextPain() {
    if (mBadgeTextPaint == null) {
      mBadgeTextPaint = new TextPaint();
      mBadgeTextPaint.setAntiAlias(true);
      mBadgeTextPaint.setSubpixelText(true);
      mBadgeTextPaint.setFakeBoldText(true);
      mBadgeTextPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }
    mBadgeTextPaint.setColor(UIHelper.getResourceColor(R.color.white));
    mBadgeTextPaint.setTextSize(textSize);
    mBadgeTextPaint.setTypeface(textTypeFace);
    return mBadgeTextPaint;
  }

  /**
   * The color argument is a resource id resolved through UIHelper, not a color value.
   */
  private void drawRect(Canvas canvas, RectF baseRect, int color) {
    RectF rect = getAssociatedCenterRect(baseRect);
    Paint recePaint = new Paint();
    recePaint.setAntiAlias(true);
    recePaint.setColor(UIHelper.getResourceColor(color));
    recePaint.setStyle(Paint.Style.FILL);
    canvas.drawRect(rect, recePaint);
  }
  /**
   * Decodes the resource on every draw and scales it to the content rect, which is the intrinsic
   * size times the ratio. For example, a 24x24 icon at ratio 0.5 becomes 12x12, drawn with its
   * top-left at the centered rect.
   */
  private void drawImage(Canvas canvas) {
    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), iconResouce);
    Bitmap b2 = Bitmap.createScaledBitmap(bitmap, (int)mContentRect.width(), (int)mContentRect.height(), true);
    RectF rect = getAssociatedCenterRect(mContentRect);
    canvas.drawBitmap(b2, rect.left,rect.top , new Paint());
  }
  /**
   * translate a pure rectangle to the rectangle associated with center point.
   * @param base the base rectangle which should be translated to the other position.
   * @return the parameter-moved rectangle.
   */
  private RectF getAssociatedCenterRect(RectF base) {
    RectF centerRect = new RectF();
    centerRect.set(base.left, base.top, base.right, base.bottom);

    float width = centerRect.width(); float height = centerRect.height();
    centerRect.left = mCenter.x - centerRect.width()/2;
    centerRect.right = centerRect.left + width;

    centerRect.top = mCenter.y - centerRect.height()/2;
    centerRect.bottom = centerRect.top + height;
    return centerRect;
  }

  private void drawTextRect(Canvas canvas, RectF contentRect) {
    // The baseline is the bottom of the centered text rect. That rect is half the font's
    // top-to-bottom span tall, so the baseline sits a quarter of that span below mCenter.
    canvas.drawText(mText, contentRect.left, contentRect.bottom, mBadgeTextPaint);
  }

  private void findCenterPoint() {
    // A specific center is used as the same PointF object, so later changes to that point move the
    // badge. Gravity values other than the four cases below, including START or END forms, leave
    // the center at (0,0).
    mCenter = new PointF();
    // a specific center of the BadgeView overrides the gravity.
    if (specificCenter != null) {
      mCenter = specificCenter;
    }
    else {
      switch (mBadgeGravity) {
        case Gravity.TOP | Gravity.LEFT:
          // The center is half the content size plus the offset in from the top-left corner. For
          // example, content 30x20 with offsets (5,1) gives a center of (20,11).
          mCenter.y = mContentRect.centerY() + mGravityPadding.y;
          mCenter.x = mContentRect.centerX() + mGravityPadding.x;
          break;
        case Gravity.TOP | Gravity.RIGHT:
          mCenter.y = mContentRect.centerY() + mGravityPadding.y;
          // Mirrors the TOP|LEFT case from the right edge: selfWidth minus half the content width
          // minus the x offset.
          mCenter.x = selfWidth - mContentRect.centerX() - mGravityPadding.x;
          break;
        case Gravity.TOP | Gravity.CENTER_HORIZONTAL:
          // Horizontally centered case, which ignores the offsets.
          mCenter.y = mContentRect.centerY();
          mCenter.x = selfWidth * 0.5f;
          break;
        case Gravity.CENTER_VERTICAL | Gravity.RIGHT:
          mCenter.y = selfHeight * 0.5f + mGravityPadding.y;
          // Here the x offset is added, so the badge moves right, toward or past the view's right
          // edge.
          mCenter.x = selfWidth - mContentRect.centerX() + mGravityPadding.x;
          break;
      }
    }
  }

  // ==================
  public ODBadgeView setContentOffet(float x, float y) {
    // Replaces both offsets but does not invalidate; the new values apply on the next draw.
    mGravityPadding = new PointF(x, y);
    return this;
  }

  private void calculateContentView() {
    // The icon is measured only when the text is empty and the id is positive. A text badge goes
    // through calculateTextRect.
    if (iconResouce != 0 && TextUtils.isEmpty(mText)) {
      if (iconResouce > 0) {
        calculateIconRect();
      }
    }
    else {
      calculateTextRect();
    }
  }

  private void calculateIconRect() {
    Drawable drawable = UIHelper.getDrawable(iconResouce);
    int width = drawable.getIntrinsicWidth();
    int height = drawable.getIntrinsicHeight();
    RectF iconRect = new RectF();
    // The size is the drawable's intrinsic size scaled by the ratio, with the rect kept at the
    // origin.
    iconRect.right = width * iconRatio;
    iconRect.bottom = height * iconRatio;
    mContentRect = iconRect;
  }

  private void calculateTextRect() {
    // A fresh rect is made on every call. The text paint must be refreshed before the metrics and
    // the width are read from it.
    mTextRect = new RectF();
    if (TextUtils.isEmpty(mText))
      return;
    refreshTextPain();
    mTextMetrics = mBadgeTextPaint.getFontMetrics();
    float width = mBadgeTextPaint.measureText(mText);
    mTextRect.right = width;
    // The height is half of the font's full top-to-bottom span, not the full line height.
    mTextRect.bottom = (mTextMetrics.bottom - mTextMetrics.top)/2;
  }

  private void calculateEntireBadgeView() {
    RectF tempContentRect = new RectF();
    if (!TextUtils.isEmpty(mText)) {
      float width = mTextRect.width();
      float height = (mTextMetrics.bottom - mTextMetrics.top)/2;
      // Padding never goes below the 10dp default, and it is added to both dimensions. For
      // example, width 8 and height 9 give a 19x19 rect; "+99" at width 24 gives 34x19.
      float padding = Math.max(mPadding, mDefaultPadding);
      tempContentRect.right = (width < height ? height : width) + padding;
      tempContentRect.bottom = height + padding;
      mContentRect = tempContentRect;
    }
  }

  public ODBadgeView stickOnTheView(View target) {
    // A null target, or a target with no parent, leaves everything unchanged.
    if (target == null) {
      return this;
    }
    ViewParent targetParnt = target.getParent();
    if (targetParnt == null)
      return this;

    ViewGroup parentView = (ViewGroup) targetParnt;
    if (parentView instanceof BadgeContainer) {
      // If the target is already wrapped, the badge joins through plain addView, so the
      // container's badgeView field is not updated.
      if (getParent() != parentView)
        parentView.addView(this);
    }
    else {
      // The container takes the target's index and layout params. The target must be removed from
      // its parent before it can be added to the container, because a view can have only one
      // parent.
      int targetIndexInContailer = parentView.indexOfChild(target);
      BadgeContainer container = new BadgeContainer(getContext());
      ViewGroup.LayoutParams params = target.getLayoutParams();
      parentView.removeView(target);
      parentView.addView(container, targetIndexInContailer, params);
      container.addView(target,0);
      container.addBadgeView(this);
    }
    refreshMe();
    return this;
  }

  public void refreshMe() {
    invalidate();
  }


  // ============ public interface =========
  public ODBadgeView setIconResourceId(int resourceId, float ratio) {
    // Clears the text so that onDraw takes the icon branch.
    mText = "";
    this.iconResouce = resourceId;
    this.iconRatio = ratio;
    invalidate();
    return this;
  }

  public ODBadgeView setText(String text) {
    // The text must not be null; it is trimmed before it is stored.
    mText = text.trim();
    invalidate();
    return this;
  }

  /**
   * @param gravity the type of the gravity,
   *                return value of the {@link Gravity} related functions.
   * @return self
   */
  public ODBadgeView setGravity(int gravity) {
    // Only the four combinations matched in findCenterPoint have an effect. There is no invalidate
    // here.
    mBadgeGravity = gravity;
    return this;
  }

  public ODBadgeView setRadius(int radius) {
    mRadius = radius;
    return this;
  }

  public ODBadgeView setPadding(int padding) {
    mPadding = padding;
    return this;
  }

  public ODBadgeView setTextFontSize(int textSize) {
    // The size is in pixels and reaches the paint at the next refreshTextPain.
    this.textSize = textSize;
    return this;
  }

  public ODBadgeView setBackgroundTextColor(int color) {
    this.backgroundColor = color;
    return this;
  }

  public ODBadgeView setBorder(Border border) {
    this.selfBorder = border;
    return this;
  }

  public ODBadgeView setSpecificCenter(PointF point) {
    // Passing null returns positioning to the gravity rules.
    this.specificCenter = point;
    invalidate();
    return this;
  }

  public ODBadgeView setTextTypeface(Typeface ft) {
    this.textTypeFace = ft;
    invalidate();
    return this;
  }

  public ODBadgeView setFromBadgeContent(ODBadgeView.BadgeContent badgeContent) {
    // Any non-zero resource id wins over the text. The content's bgColor and border are not read
    // here.
    if (badgeContent.isUsingResource())
      setIconResourceId(badgeContent.resourceId, badgeContent.resourceRatio);
    else
      setText(badgeContent.getContent());
    invalidate();
    return this;
  }

  public void dissapear(boolean isAnimation) {
    // With no text and no icon, prepareDraw and onDraw both do nothing, so the badge disappears on
    // the next draw.
    mText = ""; iconResouce = 0;
    invalidate();
  }

  private void initView(){
  }

}
