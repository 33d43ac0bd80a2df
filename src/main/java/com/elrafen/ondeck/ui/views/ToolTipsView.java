/*
 * Shows a tooltip overlay built from an inflated layout: a content container with up and down
 * arrow icons, a text label, and a dismiss layer that closes the tooltip when tapped. After
 * setText, one-shot layout listeners widen multi-line text out to the screen edge and record the
 * container's on-screen position and size. doLayout uses that recorded height to decide whether
 * the box sits below the given point or is shifted up with a down arrow. display makes the view
 * visible and starts a one-second timer, and the tooltip closes after TOOLTIPS_TIMER ticks or on a
 * tap. Closing stops the timer, notifies observers, hides the view and calls the listener, in that
 * order.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.entities.IObserver;
import com.elrafen.ondeck.ui.entities.IToolTipsViewObservrable;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ToolTipsView extends BaseView implements
		IToolTipsViewObservrable {

	protected View container;
	protected View icnArrow;
	protected TextView lblContent;
	protected View icnArrowDown;
	protected View ltDismiss;
	private List<IObserver> observers;
	private Timer tooltipTimer;
	/**
	 * Screen position and measured size of the container, filled by the layout listener in
	 * setText; height stays 0 until that listener has run.
	 */
	protected int left;
	protected int top;
	protected int width;
	protected int height;
	/**
	 * Number of one-second timer ticks before auto-dismiss; the timer task reads it on every tick,
	 * so setTimeOut also affects a timer that is already running.
	 */
	private int TOOLTIPS_TIMER = 30;
	private int toolTipsTimeCounter;
	private ToolTipsViewListener toolTipsViewListener;
	/**
	 * When false, setText attaches LinkMovementMethod so links in the label can be clicked.
	 */
	protected boolean isMovementMethodDisabled;
	public interface ToolTipsViewListener {
		public void onDismiss();
	}

	public ToolTipsView(Context context) {
		super(context);
	}

	public ToolTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTimeOut(int second) {
		this.TOOLTIPS_TIMER = second;
	}

	@Override
	public View inflateContentView(Context context, AttributeSet attributeSet) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = layoutInflater.inflate(R.layout.tooltips_view, this);
		this.container = root.findViewById(R.id.container);
		this.icnArrow = root.findViewById(R.id.icnArrow);
		this.icnArrowDown = root.findViewById(R.id.icnArrowDown);
		this.lblContent = (TextView) root.findViewById(R.id.lblContent);
		this.ltDismiss = root.findViewById(R.id.ltDismiss);
		this.ltDismiss.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissToolTipsTimer();
			}
		});
		makeDismissBackgroundTransparent();
		return root;
	}

	/**
	 * Moves the up arrow from centered to the left edge with a 10 dp margin.
	 */
	public void setLeftTopArrow() {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.icnArrow
				.getLayoutParams();
		layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.leftMargin = (int) UIHelper.dpToPixel(10);
	}

	public ToolTipsViewListener getToolTipsViewListener() {
		return toolTipsViewListener;
	}

	public void setToolTipsViewListener(
			ToolTipsViewListener toolTipsViewListener) {
		this.toolTipsViewListener = toolTipsViewListener;
	}

	@Override
	public void initVariables() {
		// The observer list is created here, and addObserver, removeObserver and notifyObservers
		// all depend on it.
		this.observers = new ArrayList<IObserver>();
	}

	public void makeDismissBackgroundTransparent() {
		this.ltDismiss.setBackgroundColor(UIHelper
				.getResourceColor(android.R.color.transparent));
	}
	
	public boolean isOpening() {
		return this.getVisibility()  == View.VISIBLE; 
	}	

	public void dismissToolTips() {
		// Observers get update(this, null) before the view is hidden, and the listener is called
		// after it is hidden.
		this.notifyObservers();
		this.setVisibility(View.GONE);

		if (getToolTipsViewListener() != null) {
			getToolTipsViewListener().onDismiss();
		}
	}

	@Override
	public void show() {
	}

	@Override
	public void removeObserver(IObserver observer) {
		this.observers.remove(observer);
	}

	@Override
	public void addObserver(IObserver observer) {
		this.observers.add(observer);
	}

	@Override
	public void notifyObservers() {
		for (IObserver iObserver : this.observers) {
			iObserver.update(this, null);
		}
	}

	@Override
	public void display(IObserver observer) {
		if (getVisibility() != View.VISIBLE) {
			this.setVisibility(View.VISIBLE);
		}
		this.startToolTipsTimer();
	}

	@Override
	public void setTitle(String title) {
	}

	@Override
	public void doLayout(int top, int left) {
		// Example: if the screen is 1920 px and 120 dp comes to 360 px, a 300 px tall box at top
		// 1700 gives 2000 > 1560, so the box is raised by 70 dp and the down arrow is shown.
		int topMargin = 0;

		// Shift the tooltip up and point the arrow down when it would run off the bottom of the screen
		if (top + this.height > UIHelper.getScreenHeight(getContext())
				- UIHelper.dpToPixel(120)) {
			topMargin = (int) (UIHelper.dpToPixel(70));

		}
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
		// A negative left means "center": the margin is clamped to 0 and CENTER_HORIZONTAL is
		// added instead.
		params.setMargins(left >= 0 ? left : 0, top - topMargin, 0, 0);
		if (left < 0) {
			params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		} else {
			params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
		}
		this.container.setLayoutParams(params);

		// Exactly one arrow shows: the up arrow when the box is not shifted, the down arrow when
		// it is.
		this.icnArrow.setVisibility(topMargin == 0 ? View.VISIBLE : View.GONE);
		this.icnArrowDown.setVisibility(topMargin == 0 ? View.GONE
				: View.VISIBLE);
	}

	public void setTextAppearance(int styleId) {
		// Below API 23 only the Context-taking overload exists.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			lblContent.setTextAppearance(this.getContext(), styleId);
		} else {
			lblContent.setTextAppearance(styleId);
		}
	}

	public TextView getLblContent() {
		return lblContent;
	}

	public void makeDismissBackground(int color) {
		this.ltDismiss.setBackgroundColor(UIHelper.getResourceColor(color));
	}
	
	public void setText(String text) {		
		this.lblContent.setText(text);
		if (!isMovementMethodDisabled) {
			this.lblContent.setMovementMethod(LinkMovementMethod.getInstance());
		}
		
		ViewTreeObserver observer = this.lblContent.getViewTreeObserver();
		// The width is reset to wrap_content first, so the line count checked below is measured
		// against the natural width and not a width left from earlier text.
		resetContentWidth();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				ViewTreeObserver localObserver = getViewTreeObserver();
				// The listener removes itself, so it acts on only one layout pass per setText.
				localObserver.removeGlobalOnLayoutListener(this);
				Layout layout = lblContent.getLayout();

				if (layout == null) return;

				int n = layout.getLineCount();
				// Wrapped text is widened to run from the view's left x to the screen edge; for
				// example, a 1080 px screen with the view at x=200 gives 880.
				if (n > 1) {
					int[] location = new int[2];
					getLocationOnScreen(location);
					setContentWidth(UIHelper.getScreenWidth(getContext()) - location[0]);
				}

			}
		});
		
		
		ViewTreeObserver observer2 = this.container.getViewTreeObserver();
		observer2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				ViewTreeObserver localObserver = getViewTreeObserver();
				localObserver.removeGlobalOnLayoutListener(this);
				
				// get left, top
				int[] location = new int[2];
				getLocationOnScreen(location);
				// These values feed doLayout, which checks height against the bottom of the
				// screen.
				left = location[0];
				top = location[1];
				width = container.getMeasuredWidth();
				height = container.getMeasuredHeight();				
			}
		});
	}

	private void killToolTipsTimer() {
		if (this.tooltipTimer != null) {
			this.tooltipTimer.cancel();
			this.tooltipTimer.purge();
			this.tooltipTimer = null;
		}
		// The counter is reset even when no timer exists, so the next count starts from zero.
		this.toolTipsTimeCounter = 0;
	}

	private void startToolTipsTimer() {
		// Cancelling any earlier timer keeps repeated display calls from stacking timers.
		this.killToolTipsTimer();
		this.toolTipsTimeCounter = 0;
		this.tooltipTimer = new Timer("ToolTips");
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				toolTipsTimeCounter++;
				if (toolTipsTimeCounter == TOOLTIPS_TIMER) {
					// TimerTask runs on the "ToolTips" timer thread, so the dismiss is posted to
					// the UI thread through the activity's runOnUiThread.
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							dismissToolTipsTimer();
						}
					});
				}
			}
		};
		// The first tick comes after 1 s and then one every second, so the default of 30 dismisses
		// after about 30 s.
		this.tooltipTimer.schedule(timerTask, 1000, 1000);
	}

	private void dismissToolTipsTimer() {
		this.killToolTipsTimer();
		this.dismissToolTips();
	}

	public void setContentWidth(int width) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lblContent.getLayoutParams();
		params.width = width;
		lblContent.setLayoutParams(params);
		// forceLayout marks the view to be measured again on the next layout pass.
		forceLayout();
	}
	
	public void resetContentWidth() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lblContent.getLayoutParams();
		params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		lblContent.setLayoutParams(params);
		forceLayout();
	}

	public void setDisplayingLines(int minLines, int maxLines) {
		lblContent.setMinLines(minLines);
		lblContent.setMaxLines(maxLines);
	}
}
