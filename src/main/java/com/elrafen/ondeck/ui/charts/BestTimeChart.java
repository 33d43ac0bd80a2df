package com.elrafen.ondeck.ui.charts;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The Class BestTimeChart.
 */
public class BestTimeChart extends ViewGroup {

	/**
	 * The Interface InterfaceBestTimeChart.
	 */
	public interface InterfaceBestTimeChart {
		void clickTimeStandardDetail(TimeStandardDetail timeStandardDetail);
		void noFindTimeStandardDetail();
	}
	/** The interface best time chart. */
	private InterfaceBestTimeChart interfaceBestTimeChart;

	/** The time standard detail list. */
	private List<TimeStandardDetail> timeStandardDetailList;

	/** The swimmer top time. */
	private SwimmerTopTime swimmerTopTime;

	/** The number millis per pixel. */
	private float mMillisPerPixel;

	/** The m pixel padding left. */
	private int mPixelPaddingLeft;
	
	/** The m pixel padding left cache. */
	private int mPixelPaddingLeftCache;

	/** The m pixel padding. */
	private int mPixelPadding;

	/** The m pixel padding top. */
	private int mPixelPaddingTop;

	/** The m pixel padding bottom. */
	private int mPixelPaddingBottom;

	/** The m pixel width column. */
	private int mPixelWidthColumn;

	/** The show swimmer best time. */
	private boolean showSwimmerBestTime = true;

	/** The small font size. */
	private int smallFontSize;

	/** The medium font size. */
	private int mediumFontSize;

	/** The time standard detail selected. */
	private TimeStandardDetail timeStandardDetailSelected;

	/** The color background time standard smaller. */
	private int colorBackgroundTimeStandardSmaller;

	/** The color background time standard smaller focus. */
	private int colorBackgroundTimeStandardSmallerFocus;

	/** The color background time standard bigger. */
	private int colorBackgroundTimeStandardBigger;

	/** The color background time standard bigger focus. */
	private int colorBackgroundTimeStandardBiggerFocus;

	/** The color line time swimmer. */
	private int colorLineTimeSwimmer;

	/** The color text time standard time. */
	private int colorTextTimeStandardTime;

	/** The color text time standard name. */
	private int colorTextTimeStandardName;
	/**
	 * Scroller maximum width.
	 */
	private int mMaxHorizontalScroll;
	
	/** The support change threshold. */
	private boolean supportChangeThreshold = false;

	/** The m scroller. */
	// Scroller to handle drag and scroll
	private Scroller mScroller;

	/** The m gesture detector. */
	private GestureDetector mGestureDetector;

	/** The m paint. */
	private Paint mPaint;

	/** The m drawing rect. */
	private Rect mDrawingRect;

	/** The m clip rect. */
	private Rect mClipRect;

	/** The m measuring rect. */
	private Rect mMeasuringRect;

	/** The m pixel show my time width. */
	private int mPixelShowMyTimeWidth;
	
	/** The m pixel show my time margin. */
	private int mPixelShowMyTimeMargin = 20;
	
	/** The m pixel delta. */
	private int mPixelDelta = 5;

	/** The txt show swimmer best time. */
	private String txtShowSwimmerBestTime;
	
	/** The txt hide swimmer best time. */
	private String txtHideSwimmerBestTime;

	/**
	 * Instantiates a new best time chart.
	 *
	 * @param context the context
	 */
	public BestTimeChart(Context context) {
		super(context);
		init(context, null, 0);
	}

	/**
	 * Instantiates a new best time chart.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 */
	public BestTimeChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	/**
	 * Instantiates a new best time chart.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 * @param defStyle the def style
	 */
	public BestTimeChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	/**
	 * Sets the best time chart listener.
	 *
	 * @param listener the new best time chart listener
	 */
	public void setInterfaceBestTimeChart(InterfaceBestTimeChart listener) {
		interfaceBestTimeChart = listener;
	}

	/**
	 * Inits the.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 * @param defStyle the def style
	 */
	private void init(Context context, AttributeSet attrs, int defStyle) {

		// A ViewGroup skips drawing by default. This flag turns that off so draw() paints the
		// chart.
		setWillNotDraw(false);

		resetBoundaries();

		// Load attributes
		final TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.BestTimeChart, defStyle, 0);

		final Resources resources = context.getResources();
		supportChangeThreshold = typedArray.getBoolean(
				R.styleable.BestTimeChart_supportChangeThreshold, false);

		// Both font sizes read the same attribute and differ only in their default dimension.
		smallFontSize = typedArray.getDimensionPixelSize(
				R.styleable.BestTimeChart_mTextSizeForTime,
				resources.getDimensionPixelSize(R.dimen.smallFontSize));

		mediumFontSize = typedArray.getDimensionPixelSize(
				R.styleable.BestTimeChart_mTextSizeForTime,
				resources.getDimensionPixelSize(R.dimen.mediumFontSize));


		mPixelWidthColumn = typedArray.getDimensionPixelSize(
				R.styleable.BestTimeChart_mTextSizeForButton,
				resources.getDimensionPixelSize(R.dimen.chart_best_time_width_column));

		mPixelPadding = typedArray.getDimensionPixelSize(
				R.styleable.BestTimeChart_mPaddingWithColumn,
				resources.getDimensionPixelSize(R.dimen.chart_best_time_margin));

		// The configured left padding is kept in this cache so that setmPixelPaddingLeft can
		// restore it after the best-time line is hidden and shown again.
		mPixelPaddingLeftCache = typedArray.getDimensionPixelSize(
				R.styleable.BestTimeChart_mPaddingWithColumn,
				resources.getDimensionPixelSize(R.dimen.chart_best_time_left));
		
		txtShowSwimmerBestTime = typedArray.getString(
				R.styleable.BestTimeChart_txtShowSwimmerBestTime);
		txtHideSwimmerBestTime = typedArray.getString(
				R.styleable.BestTimeChart_txtHideSwimmerBestTime);

		colorBackgroundTimeStandardBigger = typedArray.getColor(
				R.styleable.BestTimeChart_colorAboveThreshold,
				resources.getColor(R.color.bar_chart_green));
		colorBackgroundTimeStandardSmaller = typedArray.getColor(
				R.styleable.BestTimeChart_colorBelowThreshold,
				resources.getColor(R.color.bar_chart_red));
		colorBackgroundTimeStandardBiggerFocus = typedArray.getColor(
				R.styleable.BestTimeChart_colorAboveThresholdFocus,
				resources.getColor(R.color.bar_chart_green_focus));
		colorBackgroundTimeStandardSmallerFocus = typedArray.getColor(
				R.styleable.BestTimeChart_colorBelowThresholdFoucs,
				resources.getColor(R.color.bar_chart_red_focus));
		colorLineTimeSwimmer = typedArray.getColor(
				R.styleable.BestTimeChart_colorBaseLine,
				resources.getColor(R.color.dark_blue));
		colorTextTimeStandardName = typedArray.getColor(
				R.styleable.BestTimeChart_colorName,
				resources.getColor(R.color.primary_white));
		colorTextTimeStandardTime = typedArray
				.getColor(R.styleable.BestTimeChart_colorTime,
						resources.getColor(R.color.primary_black));

		// The bottom padding is room for the age and delta labels, 3 small-font lines. The top
		// padding is room for the toggle text plus its margin on both sides.
		mPixelPaddingBottom = smallFontSize * 3;
		mPixelPaddingTop = mediumFontSize + mPixelShowMyTimeMargin * 2;
		
		mPixelPaddingLeft = mPixelPaddingLeftCache;
		

		// Initialize scroller.
		mScroller = new Scroller(context);

		// Initialize the paint.
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// Initialize the gesture detector.
		mGestureDetector = new GestureDetector(context, new OnGestureListener());

		// Initialize rects.
		mDrawingRect = new Rect();
		mClipRect = new Rect();
		mMeasuringRect = new Rect();
		
	}

	/**
	 * Show data.
	 *
	 * @param timeStandardDetailList the time standard detail list
	 * @param swimmerTopTime the swimmer top time
	 */
	public void showData(List<TimeStandardDetail> timeStandardDetailList,
			SwimmerTopTime swimmerTopTime) {
		scrollTo(0, 0);
		// Removes, from the caller's own list, the standards whose relay flag differs from the
		// swimmer's. The caller's list is then sorted in place by resetBoundaries.
		for (Iterator<TimeStandardDetail> iterator = timeStandardDetailList.iterator(); iterator.hasNext();) {
			TimeStandardDetail timeStandardDetail = iterator.next();
			if (timeStandardDetail.isRelayEvent() != swimmerTopTime.isRelay()) {
				iterator.remove();
			}
		}

		this.timeStandardDetailList = timeStandardDetailList;
		this.swimmerTopTime = swimmerTopTime;
		// Clears the selection because the old selected item may no longer be in the list.
		timeStandardDetailSelected = null;
		showViewChart();
	}

	/**
	 * Sets the time standard detail selected.
	 *
	 * @param timeStandardDetailSelected the new time standard detail selected
	 */
	public void setTimeStandardDetailSelected(
			TimeStandardDetail timeStandardDetailSelected) {
		this.timeStandardDetailSelected = timeStandardDetailSelected;
		boolean isFind = false;
		if (this.timeStandardDetailList != null) {
			for (int i = 0; i < timeStandardDetailList.size(); i++) {
				TimeStandardDetail timeStandardDetail = timeStandardDetailList
						.get(i);
				if (timeStandardDetail.equals(timeStandardDetailSelected)) {
					isFind = true;
					// Scrolls only when the content is wider than the visible area. It aims to put
					// the selected column at the left edge, but clamps the target so the scroll
					// never passes the end of the content.
					if (this.getWidth() - this.mPixelPaddingLeft < mMaxHorizontalScroll) {
						int newScrollX = i * (mPixelWidthColumn + mPixelPadding);
						if (newScrollX + this.getWidth() - this.mPixelPaddingLeft > mMaxHorizontalScroll) {
							newScrollX = mMaxHorizontalScroll - this.getWidth() + this.mPixelPaddingLeft;
						}
						this.mScroller.startScroll(this.getScrollX(),
								this.getScrollY(), newScrollX - this.getScrollX()
								, 0, 500);
					}
					this.redraw();
					break;
				}
			}
		}
		// The listener is told when the selection is not in the list, including when no list has
		// been set yet.
		if (!isFind && interfaceBestTimeChart != null) {
			interfaceBestTimeChart.noFindTimeStandardDetail();
		}
	}

	/* (non-Javadoc)
	 * @see android.view.View#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Do nothing. The chart has no children to lay out; everything is
		// painted in draw().
	}

	/* (non-Javadoc)
	 * @see android.view.View#onSizeChanged(int, int, int, int)
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		showViewChart();
	}

	/**
	 * Show view chart.
	 */
	private void showViewChart() {
		if (timeStandardDetailList != null) {
			resetBoundaries();
			redraw();
		}
	}
	public void redraw() {
		invalidate();
		requestLayout();
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	/**
	 * The Class OnGestureListener.
	 */
	private class OnGestureListener extends
	GestureDetector.SimpleOnGestureListener {

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * android.view.GestureDetector.SimpleOnGestureListener#onSingleTapUp(
		 * android.view.MotionEvent)
		 */
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int clickedX = (int) e.getX();
			int clickedY = (int) e.getY();

			int adjustedX = this.getAdjustedX(clickedX);
			int adjustedY = this.getAdjustedY(clickedY);

			Rect rect = calculateShowHideHitArea();

			// A tap in the toggle area flips the best-time line. That changes the left padding, so
			// the scroll is re-clamped: reset to 0 if the content now fits, or pulled back if it
			// is past the end.
			if (rect.contains(adjustedX, adjustedY)) {
				showSwimmerBestTime = !showSwimmerBestTime;
				BestTimeChart.this.setmPixelPaddingLeft();
				
				if (BestTimeChart.this.getWidth() - BestTimeChart.this.mPixelPaddingLeft >= mMaxHorizontalScroll) {
					BestTimeChart.this.scrollTo(0, 0);
				} else if (BestTimeChart.this.getScrollX() + BestTimeChart.this.getWidth() - BestTimeChart.this.mPixelPaddingLeft > mMaxHorizontalScroll) {
					BestTimeChart.this.mScroller.startScroll(BestTimeChart.this.getScrollX(),
							BestTimeChart.this.getScrollY(), mMaxHorizontalScroll - 
							(BestTimeChart.this.getScrollX() + BestTimeChart.this.getWidth() - BestTimeChart.this.mPixelPaddingLeft)
							, 0, 0);
				}
				BestTimeChart.this.redraw();
			}
			// The same tap is still tested against the columns, so both actions can fire at once.
			TimeStandardDetail selectedTimeStandardDetail = getTimeStandardDetailFromX(
					adjustedX, adjustedY);

			if (interfaceBestTimeChart != null && selectedTimeStandardDetail != null) {
				interfaceBestTimeChart.clickTimeStandardDetail(selectedTimeStandardDetail);
			}
			return true;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * android.view.GestureDetector.SimpleOnGestureListener#onScroll(android
		 * .view.MotionEvent, android.view.MotionEvent, float, float)
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			int xOffset = (int) distanceX;

			// Scrolling right clamps against the visible right edge, and scrolling left clamps
			// against the left edge. This keeps the scroll between 0 and the end of the content.
			int startScrollX = 0;
			if (xOffset < 0) {
				startScrollX = getScrollX();
			} else {
				startScrollX = getScrollX() + getWidth() - mPixelPaddingLeft;
			}

			if (startScrollX + xOffset < 0) {
				xOffset = 0 - startScrollX;
			}
			if (startScrollX + xOffset > BestTimeChart.this.mMaxHorizontalScroll) {
				xOffset = BestTimeChart.this.mMaxHorizontalScroll - startScrollX;
			}
			// If the view is already past the end of the content, scroll gestures are ignored.
			if (startScrollX > BestTimeChart.this.mMaxHorizontalScroll) {
				xOffset = 0;
			}
			scrollBy(xOffset, 0);
			return true;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * android.view.GestureDetector.SimpleOnGestureListener#onFling(android
		 * .view.MotionEvent, android.view.MotionEvent, float, float)
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {

			// The upper bound is the content width minus the visible width. If the content is
			// narrower than the view, the bound becomes negative.
			mScroller.fling(getScrollX(), getScrollY(), -(int) velocityX,
					-(int) velocityY, 0, mMaxHorizontalScroll - getWidth() + mPixelPaddingLeft,
					0, 0);
			redraw();

			return true;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * android.view.GestureDetector.SimpleOnGestureListener#onDown(android
		 * .view.MotionEvent)
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			// Touching down stops any running fling, so the next gesture starts from where the
			// content currently sits.
			if (!mScroller.isFinished()) {
				mScroller.forceFinished(true);
			}
			return true;
		}

		/**
		 * Gets the adjusted x.
		 *
		 * @param clickedX the clicked x
		 * @return the adjusted x
		 */
		private int getAdjustedX(int clickedX) {
			return BestTimeChart.this.getScrollX() + clickedX;
		}

		/**
		 * Gets the adjusted y.
		 *
		 * @param clickedY the clicked y
		 * @return the adjusted y
		 */
		private int getAdjustedY(int clickedY) {
			return BestTimeChart.this.getScrollY() + clickedY;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#draw(android.graphics.Canvas)
	 */
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		// The bars use this rect's left and right edges, while its top is overwritten for each
		// item in drawTimeStandardDetailItem.
		mDrawingRect.left = this.getScrollX() + mPixelPaddingLeft;
		mDrawingRect.top = this.getScrollY() + mPixelPaddingTop;
		mDrawingRect.right = mDrawingRect.left + getWidth();
		mDrawingRect.bottom = mDrawingRect.top + getHeight() - mPixelPaddingBottom;

		if (timeStandardDetailList != null && swimmerTopTime != null) {
			drawTimeStandardDetail(canvas, mDrawingRect);
		}
		// Handle scrolling.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
		}
	}

	/**
	 * Draw time standard detail.
	 *
	 * @param canvas the canvas
	 * @param rect the rect
	 */
	private void drawTimeStandardDetail(Canvas canvas, Rect rect) {
		int firstVisible = getFirstVisiblePosition();
		int lastVisible = getLastVisiblePosition();

		if (supportChangeThreshold) {
			if (firstVisible < timeStandardDetailList.size()) {
				// When supportChangeThreshold is set, the vertical scale follows the first visible
				// column instead of the tallest one, so bars rescale as the user scrolls.
				mMillisPerPixel = calculateMillisPerPixel(timeStandardDetailList.get(firstVisible));
			}
		}

		if (showSwimmerBestTime) {
			// The best-time line sits above the baseline by the swimmer's time converted to pixels
			// at the current scale.
			float yBestTime = (this.getHeight() - mPixelPaddingBottom - swimmerTopTime.getTimeInPercentages()
					/ mMillisPerPixel);
			drawBaseLine(canvas, colorLineTimeSwimmer, 0, getScrollX(), this
					.getScrollY() + yBestTime);
			drawTextSwimmerBestTime(canvas, colorLineTimeSwimmer, this
					.getScrollX(), this.getScrollY() + yBestTime,
					UIHelper.getRaceLapTimeString(swimmerTopTime.getBestTimeValue()) 
					+ CacheDataManager.getLegacyCourseById(swimmerTopTime.getCourseId()).getShortCourse());
		}
		drawBaseLine(canvas, colorLineTimeSwimmer, 0, this.getScrollX(), this
				.getScrollY() + this.getHeight() - mPixelPaddingBottom);

		// Thick axis bar under the columns, 4/3 of the small font tall. drawBaseLine clamps its
		// right edge to the end of the last column.
		drawBaseLine(canvas, colorTextTimeStandardTime, smallFontSize * 4 / 3, this
				.getScrollX() + mPixelPaddingLeft, this.getScrollY()
				+ this.getHeight() - mPixelPaddingBottom);

		drawShowMyTime(canvas);
		
		// Each column is clipped to the area right of the left padding, so bars scrolled under the
		// label gutter stay hidden.
		for (int i = firstVisible; i <= lastVisible; i++) {
			mClipRect.left = this.getScrollX() + mPixelPaddingLeft;
			mClipRect.top = this.getScrollY() + mPixelPaddingTop;
			mClipRect.right = mClipRect.left + getWidth();
			mClipRect.bottom = mClipRect.top + getHeight();

			canvas.save();
			canvas.clipRect(mClipRect);

			drawTimeStandardDetailItem(canvas, rect, i,
					timeStandardDetailList.get(i));
			canvas.restore();
		}
	}

	/**
	 * Draw show my time.
	 *
	 * @param canvas the canvas
	 */
	private void drawShowMyTime(Canvas canvas) {
		TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(mediumFontSize);
		textPaint.setColor(colorLineTimeSwimmer);
		textPaint.setTextAlign(Paint.Align.LEFT);
		textPaint.setFakeBoldText(true);

		String text = "";
		if (showSwimmerBestTime) {
			text = txtShowSwimmerBestTime;
		} else {
			text = txtHideSwimmerBestTime;
		}

		Rect bounds = new Rect();
		textPaint.getTextBounds(text, 0, text.length(), bounds);
		mPixelShowMyTimeWidth = bounds.width();
		// The toggle text is right-aligned at the top of the visible area, inset by
		// mPixelShowMyTimeMargin.
		canvas.drawText(text, this.getScrollX() + this.getWidth() - mPixelShowMyTimeWidth - mPixelShowMyTimeMargin
				, this.getScrollY() + bounds.height() + mPixelShowMyTimeMargin, textPaint);
	}

	/**
	 * Draw time standard detail item.
	 *
	 * @param canvas the canvas
	 * @param rect the rect
	 * @param currentPosition the current position
	 * @param timeStandardDetail the time standard detail
	 */
	private void drawTimeStandardDetailItem(Canvas canvas, Rect rect,
			int currentPosition, TimeStandardDetail timeStandardDetail) {
		// A non-negative delta means the standard's time is at least the swimmer's time. Such a
		// column is drawn in the "bigger" colour and its delta is shown with a "-" prefix.
		int timeDeltaValue = timeStandardDetail.getTime() - swimmerTopTime.getTimeInPercentages();
		rect.left = 
				mPixelPaddingLeft + currentPosition
				* (mPixelPadding + mPixelWidthColumn);
		rect.right = rect.left + mPixelWidthColumn;

		rect.bottom = this.getScrollY() + this.getHeight() - mPixelPaddingBottom;
		// Bar height is the standard's time converted to pixels at the current scale.
		rect.top = rect.bottom - (int) (timeStandardDetail.getTime() / mMillisPerPixel);

		drawColumnTimeStandardDetail(canvas, timeStandardDetail, rect, timeDeltaValue >= 0);

		drawMultiLineStandardName(canvas, rect, timeStandardDetail.getStandardName() + " | " + timeStandardDetail.getDesignator());

		drawTextStandardTimeDetail(canvas, rect.left, rect.top - mPixelDelta,
				timeStandardDetail.getTimeStringValue(),
				this.colorTextTimeStandardTime);

		drawAgeGroup(canvas, rect.left, rect.bottom + smallFontSize , timeStandardDetail);

		// Draws the delta text below the baseline, at 7/3 of the small font size, beneath the
		// age-group label.
		drawStandardTimeDelta(canvas, timeDeltaValue, rect.left, rect.bottom, timeDeltaValue >= 0);

	}

	/**
	 * Draw column time standard detail.
	 *
	 * @param canvas the canvas
	 * @param timeStandardDetail the time standard detail
	 * @param rect the rect
	 * @param isBigger the is bigger
	 */
	private void drawColumnTimeStandardDetail(Canvas canvas,
			TimeStandardDetail timeStandardDetail, Rect rect, boolean isBigger) {
		if (timeStandardDetailSelected != null
				&& timeStandardDetailSelected.equals(timeStandardDetail)) {
			int alphaColor = isBigger ? colorBackgroundTimeStandardBiggerFocus
					: colorBackgroundTimeStandardSmallerFocus;

			mPaint.setColor(alphaColor);

			// The selected column gets a triangle marker below the axis, at the bottom of the
			// padding area.
			drawTriangle(canvas, alphaColor, rect.left + rect.width() / 2, rect.bottom + mPixelPaddingBottom);
		} else {
			int color = isBigger ? colorBackgroundTimeStandardBigger
					: colorBackgroundTimeStandardSmaller;
			mPaint.setColor(color);
		}

		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawRect(rect, mPaint);

	}

	/**
	 * Draw standard time delta.
	 *
	 * @param canvas the canvas
	 * @param timeDeltaValue the time delta value
	 * @param x the x
	 * @param y the y
	 * @param isBigger the is bigger
	 */
	private void drawStandardTimeDelta(Canvas canvas, int timeDeltaValue,
			float x, float y, boolean isBigger) {
		int textColor = isBigger ? colorBackgroundTimeStandardBigger
				: colorBackgroundTimeStandardSmaller;
		// The minus sign is shown when the swimmer is faster than the standard, and the plus sign
		// when the swimmer is slower.
		String standardTimeDelta = isBigger ? "-"
				+ UIHelper.getRaceLapTimeString(timeDeltaValue) : "+"
						+ UIHelper.getRaceLapTimeString(Math.abs(timeDeltaValue));
		drawTextStandardTimeDetail(canvas, x, y + smallFontSize * 7 / 3,
				standardTimeDelta, textColor);
	}

	/**
	 * Draw age group.
	 *
	 * @param canvas the canvas
	 * @param x the x
	 * @param y the y
	 * @param timeStandardDetail the time standard detail
	 */
	private void drawAgeGroup(Canvas canvas, int x, int y,
			TimeStandardDetail timeStandardDetail) {
		// Age label chain; later conditions override earlier ones. Both ages 0 gives "Open", low 0
		// gives "U<high>", high 0 gives "><low>", and both set gives "low-high". A negative age
		// leaves the label empty.
		String text = timeStandardDetail.getAgeLow() == 0
				&& timeStandardDetail.getAgeHigh() == 0 ? "Open" : "";

		text = timeStandardDetail.getAgeLow() == 0
				&& timeStandardDetail.getAgeHigh() > 0 ? "U"
						+ timeStandardDetail.getAgeHigh() : text;
						text = timeStandardDetail.getAgeLow() > 0
								&& timeStandardDetail.getAgeHigh() == 0 ? ">"
										+ timeStandardDetail.getAgeLow() : text;

										text = timeStandardDetail.getAgeLow() > 0
												&& timeStandardDetail.getAgeHigh() > 0 ? timeStandardDetail
														.getAgeLow()
														+ "-"
														+ timeStandardDetail.getAgeHigh()
														: text;

														drawTextStandardTimeDetail(canvas, x, y , text,
																colorTextTimeStandardName);
	}

	/**
	 * Draw text standard time detail.
	 *
	 * @param canvas the canvas
	 * @param x the x
	 * @param y the y
	 * @param text the text
	 * @param textColor the text color
	 */
	private void drawTextStandardTimeDetail(Canvas canvas, float x, float y,
			String text, int textColor) {
		TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(smallFontSize);
		textPaint.setColor(textColor);
		textPaint.setTextAlign(Paint.Align.LEFT);

		Rect rect = new Rect();

		textPaint.getTextBounds(text, 0, text.length(), rect);
		int delta = mPixelWidthColumn - rect.width() > 0 ? mPixelWidthColumn
				- rect.width() : 0;
				canvas.drawText(text, x + delta / 2, y, textPaint);
	}

	/**
	 * Draw multi line standard name.
	 *
	 * @param canvas the canvas
	 * @param rect the rect
	 * @param text the text
	 */
	private void drawMultiLineStandardName(Canvas canvas, Rect rect,
			String text) {
		TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(smallFontSize);
		textPaint.setColor(colorTextTimeStandardName);
		textPaint.setTextAlign(Paint.Align.LEFT);

		float estimatedHeight = rect.height();
		float estimatedWidth = rect.width();

		int lastLine = 0;

		// The text is rotated -90 degrees later, so the wrap width is the bar's height and the
		// bar's width limits how many lines fit.
		StaticLayout staticLayout = new StaticLayout(text, textPaint,
				(int) Math.abs(estimatedHeight), Layout.Alignment.ALIGN_CENTER,
				1.0f, 0.0f, false);

		int lineCount = staticLayout.getLineCount();
		for (int i = 0; i < lineCount; i++) {

			int baseline = staticLayout.getLineBottom(i);
			// Stops once the stacked lines would be wider than the bar after rotation.
			if (baseline > estimatedWidth) {
				break;
			}

			if (i >= 2) {
				// Show no more than 2 lines
				break;
			}
			lastLine = i + 1;
		}

		// If not even one line fits, nothing is drawn.
		if (--lastLine < 0) {
			return;
		}

		String outText = null;
		int end = 0;
		// Any failure reading the line end falls back to the whole text.
		try {
			end = staticLayout.getLineEnd(lastLine);
		} catch (Throwable e) {
			end = text.length();
		}
		outText = text.substring(0, Math.max(0, end));

		// Text shorter than 3 characters is dropped, since it has no room for an ellipsis.
		if (outText.length() < 3) {
			return;
		}

		// Text that was cut has its last 3 characters replaced by "...".
		if (outText.length() < text.length()) {
			outText = outText.substring(0,
					Math.max(0, outText.length() - 3))
					+ "...";
		}

		staticLayout = new StaticLayout(outText, textPaint,
				(int) Math.abs(estimatedHeight), Layout.Alignment.ALIGN_CENTER,
				1f, 0f, false);
		Rect bounds = new Rect();
		textPaint.getTextBounds(outText, 0, outText.length(), bounds);
		canvas.save();

		// Moves the origin to the bar's bottom-left corner, offset so the text centres within the
		// bar after rotating.
		canvas.translate(rect.left + bounds.height() / 2
				- (textPaint.descent() + textPaint.ascent()) / 2f, rect.bottom);
		canvas.rotate(-90);
		staticLayout.draw(canvas);
		canvas.restore();
	}

	/**
	 * Draw base line.
	 *
	 * @param canvas the canvas
	 * @param color the color
	 * @param height the height
	 * @param x the x
	 * @param y the y
	 */
	private void drawBaseLine(Canvas canvas, int color, int height, float x,
			float y) {
		mPaint.setColor(color);
		if (height > 0) {
			// The thick bar stops at the end of the last column, less one gap, instead of running
			// the full view width.
			canvas.drawRect(x, y, 
					(x + getWidth()) > BestTimeChart.this.mMaxHorizontalScroll
					? BestTimeChart.this.mMaxHorizontalScroll + mPixelPaddingLeft - mPixelPadding
							: (x + getWidth()), y + height, mPaint);
		} else {
			canvas.drawLine(x, y, x + getWidth(), y, mPaint);
		}
	}

	/**
	 * Draw text swimmer best time.
	 *
	 * @param canvas the canvas
	 * @param color the color
	 * @param x the x
	 * @param y the y
	 * @param text the text
	 */
	private void drawTextSwimmerBestTime(Canvas canvas, int color, float x,
			float y, String text) {
		TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(smallFontSize);
		textPaint.setColor(color);
		textPaint.setTextAlign(Paint.Align.LEFT);

		Rect rect = new Rect();
		textPaint.getTextBounds(text, 0, text.length(), rect);

		canvas.drawText(text, x + mPixelDelta * 3, y - mPixelDelta * 3, textPaint);
		
		// Side effect during drawing: the left padding grows so it is wide enough for the
		// best-time label plus 3 * mPixelDelta of margin on each side. This changes the layout
		// used in the next frame.
		if (rect.width() + mPixelDelta * 6 > mPixelPaddingLeft) {
			mPixelPaddingLeft = rect.width() + mPixelDelta * 6;
		}
	}

	/**
	 * Draw triangle.
	 *
	 * @param canvas the canvas
	 * @param color the color
	 * @param coordinatesCenterX the coordinates center x
	 * @param coordinatesCenterY the coordinates center y
	 */
	private void drawTriangle(Canvas canvas, int color,
			int coordinatesCenterX, int coordinatesCenterY) {
		Paint mPaint = new Paint();
		mPaint.setColor(color);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setAntiAlias(true);

		Point pointLeft = new Point(coordinatesCenterX - smallFontSize / 3,
				coordinatesCenterY);
		Point pointRight = new Point(smallFontSize / 3 + coordinatesCenterX,
				coordinatesCenterY);
		Point pointTop = new Point(coordinatesCenterX, coordinatesCenterY
				- smallFontSize * 2 / 3 + mPixelDelta);

		Path path = new Path();
		path.setFillType(Path.FillType.EVEN_ODD);
		path.moveTo(pointRight.x, pointRight.y);
		path.lineTo(pointTop.x, pointTop.y);
		path.lineTo(pointLeft.x, pointLeft.y);
		path.close();

		canvas.drawPath(path, mPaint);
	}

	/**
	 * Gets the first visible position.
	 *
	 * @return the first visible position
	 */
	private int getFirstVisiblePosition() {
		int childWidth = mPixelWidthColumn + mPixelPadding;
		// The index of the first column whose slot starts at or before the scroll offset. Negative
		// scroll values are clamped to 0.
		int firstVisibleChildPosition = this.getScrollX() / childWidth;

		firstVisibleChildPosition = firstVisibleChildPosition < 0 ? 0
				: firstVisibleChildPosition;

		return firstVisibleChildPosition;
	}

	/**
	 * Gets the last visible position.
	 *
	 * @return the last visible position
	 */
	private int getLastVisiblePosition() {
		int viewEnd = this.getScrollX() + this.getWidth()
				- mPixelPaddingLeft;

		int childWidth = mPixelWidthColumn + mPixelPadding;

		// Divides by the stride of one column plus its gap. Example: viewEnd 500 with a 40 px
		// column and a 10 px gap gives index 10.
		int lastVisibleChildPosition = viewEnd / childWidth;

		if (lastVisibleChildPosition > timeStandardDetailList.size() - 1) {
			lastVisibleChildPosition = timeStandardDetailList.size() - 1;
		}

		// Widens the range by one column so a column only partly scrolled in on the right still
		// gets drawn. The test multiplies by the column width alone, not by the column-plus-gap
		// stride, so it is a loose bound.
		if (viewEnd > lastVisibleChildPosition * mPixelWidthColumn
				&& lastVisibleChildPosition < timeStandardDetailList.size() - 1) {
			lastVisibleChildPosition++;
		}

		return lastVisibleChildPosition;
	}

	/**
	 * Reset boundaries.
	 */
	private void resetBoundaries() {
		if (timeStandardDetailList != null) {
			Collections.sort(timeStandardDetailList,
					new Comparator<TimeStandardDetail>() {
				@Override
				public int compare(TimeStandardDetail objLeft,
						TimeStandardDetail objRight) {
					// Sorts columns by time, longest first, so index 0 is the tallest bar and sets
					// the default vertical scale. The subtraction can overflow only when the two
					// times are more than Integer.MAX_VALUE apart.
					return (objRight.getTime() - objLeft.getTime());
				}
			});

			if (!timeStandardDetailList.isEmpty()) {
				mMillisPerPixel = calculateMillisPerPixel(timeStandardDetailList.get(0));
			}
			calculateMaxHorizontalScroll();
		}
	}

	/**
	 * Calculate millis per pixel.
	 *
	 * @param timeStandardDetail the time standard detail
	 * @return the float
	 */
	private float calculateMillisPerPixel(
			TimeStandardDetail timeStandardDetail) {
		float numberMillisPerPixel;
		// Scale is the larger of the standard's time and the swimmer's time, divided by the usable
		// height. Example: max 60000 over 200 px gives 300 units per pixel, so the taller of the
		// two reaches the top of the plot. If the height leaves zero or fewer pixels, the divisor
		// is zero or negative and the bars are drawn at infinite or inverted heights.
		numberMillisPerPixel = (float) Math.max(
				timeStandardDetail
				.getTime(), swimmerTopTime.getTimeInPercentages())
				/ (this.getHeight() - (mPixelPaddingTop + smallFontSize + 
						mPixelDelta * 2 + mPixelPaddingBottom));

		return numberMillisPerPixel;
	}

	private void calculateMaxHorizontalScroll() {
		// The total content width is one column plus one gap for each standard.
		mMaxHorizontalScroll = this.timeStandardDetailList.size() * (mPixelWidthColumn + mPixelPadding);
	}

	private Rect calculateShowHideHitArea() {
		// The tap target spans the toggle text plus its margin on each side, across the top
		// padding of the visible area.
		mMeasuringRect.right = this.getScrollX() + this.getWidth();
		mMeasuringRect.left = mMeasuringRect.right - 
				mPixelShowMyTimeWidth - mPixelShowMyTimeMargin * 2;
		mMeasuringRect.top = this.getScrollY();
		mMeasuringRect.bottom = mMeasuringRect.top + mPixelPaddingTop;
		return mMeasuringRect;
	}
	
	/**
	 * Gets the time standard detail from x.
	 *
	 * @param x the x
	 * @param y the y
	 * @return the time standard detail from x
	 */
	private TimeStandardDetail getTimeStandardDetailFromX(int x, int y) {
		// Maps a content x coordinate back to a column index with the same stride used to lay out
		// the columns. Negative results, or results at or past the end of the list, mean no
		// column.
		int index = (x - mPixelPaddingLeft) / (mPixelWidthColumn + mPixelPadding);

		TimeStandardDetail tsd = null;
		if (timeStandardDetailList != null
				&& index >= 0 && index < timeStandardDetailList.size()) {
			tsd = this.timeStandardDetailList.get(index);
		}

		if (tsd == null) {
			return null;
		} else {

			int baseLine = this.getScrollY() + this.getHeight()
					- mPixelPaddingBottom;
			int top = baseLine - (int) (tsd.getTime() / mMillisPerPixel);
			// A tap counts only inside the bar's vertical extent, from its top edge down to the
			// baseline. A tap on the gap or on the labels below the bar returns null.
			if (baseLine >= y && top <= y) {
				return tsd;
			} else {
				return null;
			}
		}
	}

	/**
	 * With the best-time line hidden, the gutter shrinks to the gap size. Otherwise it goes back
	 * to the configured left padding, which drawTextSwimmerBestTime may widen again on the next
	 * draw.
	 */
	private void setmPixelPaddingLeft() {
		if (showSwimmerBestTime) {
			mPixelPaddingLeft = mPixelPaddingLeftCache;
		} else {
			mPixelPaddingLeft = mPixelPadding;
		}
	}
}
