/*
 * Tab bar button that inflates tab_bar_button into itself, with an icon above a caption and an
 * optional red-dot badge. After the tbb_ attributes are read, all appearance flows through
 * setStatus, which picks or tints the icon and applies the selected or normal background and
 * caption color. Drawables changed later through the setters take effect only on the next
 * setStatus call. The view consumes every touch and reports a click to its listener when the
 * finger lifts.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;

public class ODTabBarButton extends LinearLayout implements View.OnTouchListener
{
	public interface TabBarButtonListener{
		public void onButtonClicked(ODTabBarButton sender);
	}

	TabBarButtonListener listener;
	private TextView txtCaption;
	private ImageView imgTop;
	private LinearLayout container;
	private LinearLayout llBadge;

	private int backgroundColorId;
	private int selectedBackgroundColorId;
	private int captionColorId;
	private int selectedCaptionColorId;
	/**
	 * Zero means no tinting, so setStatus switches to the separate selected icon; any other value
	 * makes setStatus tint a single icon instead.
	 */
	private int defaultColorId = 0;
	private Drawable selectedBg;
	private Drawable unSelectedBg;
	private Drawable topIconDrawable;
	private Drawable selectedTopIconDrawable;
	private boolean hasRedDot;

	public ODTabBarButton(Context context) {
		super(context);
		inflateContentView(context, null);
	}

	public ODTabBarButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateContentView(context, attrs);
	}

	public ODTabBarButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateContentView(context, attrs);
	}

	protected void inflateContentView(Context context, AttributeSet attrs){
		LayoutInflater factory = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = factory.inflate(R.layout.tab_bar_button, this);

		imgTop = (ImageView)view.findViewById(R.id.imgTop);
		container = (LinearLayout)view.findViewById(R.id.container);
		llBadge =  (LinearLayout)view.findViewById(R.id.llBadge);
		txtCaption = (TextView)view.findViewById(R.id.txtCaption);

		backgroundColorId = UIHelper.getResourceColor(R.color.ultra_gray);
		selectedBackgroundColorId = UIHelper.getResourceColor(R.color.primary_white);
		captionColorId = UIHelper.getResourceColor(R.color.gray);
		selectedCaptionColorId = UIHelper.getResourceColor(R.color.primary_white);

		txtCaption.setTypeface(UIHelper.defaultAppRegularFont);
		// getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
		// scaling it a second time.
		txtCaption.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.xSmallFontSize));

		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ODTabBarButton);
		int count = arr.getIndexCount();
		boolean currentStatus = false;
		for (int i = 0; i < count; ++i) {
			int attr = arr.getIndex(i);
			if(attr == R.styleable.ODTabBarButton_tbb_selected) {
				currentStatus = arr.getBoolean(attr, false);
			}
			else if(attr == R.styleable.ODTabBarButton_tbb_capitalizedCaption){
				txtCaption.setAllCaps(arr.getBoolean(attr, false));
			}
			else if(attr == R.styleable.ODTabBarButton_tbb_iconOnly){
				// The caption is hidden whenever this attribute is present; its boolean value is
				// not read.
				txtCaption.setVisibility(View.GONE);
			}
			else if(attr == R.styleable.ODTabBarButton_tbb_caption) {
				txtCaption.setText(arr.getString(attr));
			}
			else if(attr == R.styleable.ODTabBarButton_tbb_caption_gravity){
				// Compared without case: "center" centers both ways, "right" aligns right and
				// centers vertically, and any other string aligns left.
				if(arr.getString(attr).equalsIgnoreCase("center"))
					txtCaption.setGravity(Gravity.CENTER);
				else if(arr.getString(attr).equalsIgnoreCase("right"))
					txtCaption.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				else txtCaption.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			}
			else if(attr == R.styleable.ODTabBarButton_tbb_textsize)
				txtCaption.setTextSize(arr.getInt(attr, 12));
			else if(attr == R.styleable.ODTabBarButton_tbb_topDrawable){
				topIconDrawable = arr.getDrawable(attr);
			}
			else if(attr == R.styleable.ODTabBarButton_tbb_topDrawableSelected){
				selectedTopIconDrawable = arr.getDrawable(attr);
			}
			else if(attr == R.styleable.ODTabBarButton_tbb_backgroundColor) {
				backgroundColorId = arr.getInt(attr, R.color.ultra_gray);
			}
			else if(attr == R.styleable.ODTabBarButton_tbb_selectedBackgroundColor) {
				selectedBackgroundColorId = arr.getInt(attr, R.color.primary_white);
			}
			else if(attr == R.styleable.ODTabBarButton_tbb_captionColor) {
				captionColorId = arr.getInt(attr, R.color.light_gray);
			}
			else if(attr == R.styleable.ODTabBarButton_tbb_selectedCaptionColor) {
				selectedCaptionColorId = arr.getInt(attr, R.color.primary_blue);
			}
			else if(attr == R.styleable.ODTabBarButton_tbb_iconDefaultColor)
			{
				defaultColorId = arr.getInt(attr, 0);
			}
			else if (attr == R.styleable.ODTabBarButton_tbb_selected_bg)
			{
				selectedBg = arr.getDrawable(attr);
			}
			else if (attr == R.styleable.ODTabBarButton_tbb_unselected_bg)
			{
				unSelectedBg = arr.getDrawable(attr);
			}
			else if(attr == R.styleable.ODTabBarButton_tbb_red_dot)
			{
				hasRedDot = arr.getBoolean(attr, false);
			}
		}

		arr.recycle();

		// Without a selected icon, the selected state reuses the normal icon rather than showing
		// none.
		if(selectedTopIconDrawable == null) selectedTopIconDrawable = topIconDrawable;
		// Status is applied after the loop so every attribute override, in whatever order it
		// appeared, is used.
		setStatus(currentStatus);
		ODTextView.changeText(attrs, txtCaption);
		// The badge is hidden unless tbb_red_dot was true.
		UIHelper.setGoneView(llBadge, !hasRedDot);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);		
	}

	public void setListener(TabBarButtonListener listener){
		this.listener = listener;
	}

	public TabBarButtonListener getListener(){
		return this.listener;
	}

	public void setButtonCaption(String caption){
		txtCaption.setText(caption);
	}

	public void setButtonCaptionColor(int colorId){
		txtCaption.setTextColor(UIHelper.getResourceColor(colorId));
	}

	public void setStatus(boolean isSelected){
		// With defaultColorId set, the same icon is tinted with selectedCaptionColorId when
		// selected and with defaultColorId otherwise; with defaultColorId at zero, the selected
		// state uses selectedTopIconDrawable and the normal state uses topIconDrawable.
		Drawable iconDrawable = topIconDrawable;
		if(defaultColorId != 0)
			iconDrawable = DrawableHelper.changeDrawableColor(getContext(), iconDrawable, (isSelected) ? selectedCaptionColorId : defaultColorId);
		else if(isSelected) iconDrawable = selectedTopIconDrawable;

		imgTop.setImageDrawable(iconDrawable);
		// A background drawable, when one is set, takes priority over the plain background color
		// for that state.
		if(isSelected){
			if (selectedBg != null)
				container.setBackground(selectedBg);
			else
				container.setBackgroundColor(selectedBackgroundColorId);
			txtCaption.setTextColor(selectedCaptionColorId);
		}else {
			if (unSelectedBg != null)
				container.setBackground(unSelectedBg);
			else
				container.setBackgroundColor(backgroundColorId);
			txtCaption.setTextColor(captionColorId);
		}
	}

	public void disableTexCapitalization(){
		txtCaption.setAllCaps(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true for every action keeps the whole gesture with this view; the listener
		// fires on each ACTION_UP wherever the finger lifts, and only when one is set.
		switch (event.getAction())
		{

			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_UP:
				if (listener != null)
					listener.onButtonClicked(this);
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return true;
	}


	/**
	 * Lays the icon and caption side by side with the given gravity, lets the caption wrap its
	 * content, and enlarges the caption to mediumFontSize in pixels.
	 */
	public void setHorizontalContainer(int gavity) {
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setGravity(gavity);
		ViewGroup.LayoutParams lp = txtCaption.getLayoutParams();
		lp.width = LayoutParams.WRAP_CONTENT;
		txtCaption.setLayoutParams(lp);
		txtCaption.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.mediumFontSize));
	}

	/**
	 * Only stores the drawables; call setStatus afterwards to show them.
	 */
	public void setSelectedBgAndUnSelectedBg(Drawable selectedBg, Drawable unSelectedBg)
	{
		this.selectedBg = selectedBg;
		this.unSelectedBg = unSelectedBg;
	}

	public void setTopIconDrawable(Drawable drawable)
	{
		this.topIconDrawable = drawable;
	}

	public void setSelectedTopIconDrawable(Drawable selectedTopIconDrawable)
	{
		this.selectedTopIconDrawable = selectedTopIconDrawable;
	}

	public boolean isHasRedDot() {
		return hasRedDot;
	}

	/**
	 * Keeps the flag and badge visibility in step, hiding llBadge when false.
	 */
	public void setHasRedDot(boolean hasRedDot) {
		this.hasRedDot = hasRedDot;
		UIHelper.setGoneView(this.llBadge, !hasRedDot);
	}
}
