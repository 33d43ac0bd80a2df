/*
 * Base dialog fragment that gives subclasses layout, loading and list helpers. The expand and wrap
 * methods find the enclosing dialogContainer of a given view and rewrite its layout params, but
 * each one returns at once while isLegacyDialog is true, as it is here. A waiting layer, bound by
 * initWaitingLayer, is shown and hidden around loading work. createFilterListItem builds
 * radio-style rows whose click handler clears every row in the shared parent through
 * resetListItems before marking itself; onOptionSelected and auditVieLayout are left as hooks.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.WaitingLayer;

public class BaseDialog extends BaseDialogFragment {

	protected String dialogName;
	/**
	 * Only wrapContent reads this. It stays null until setParentView is called, and until then
	 * wrapContent does nothing.
	 */
	private View parentView;
	private WaitingLayer waitingLayer;
	public final int TABLET_SIDE_MARGIN = 100;
	public final int HANDSET_SIDE_MARGIN = 20;

	@Override
	protected boolean isLegacyDialog() {
		// Returning true makes every expand and wrap method below return before touching the
		// layout, so a subclass must override this to false to use them.
		return true;
	}

	@Override
	protected boolean hasUpNav() {
		return false;
	}

	@Override
	protected boolean shouldNullBgWindow() {
		return false;
	}

	@Override
	protected boolean shouldTransparentWindow() {
		return false;
	}
	
	public SpannableString getRequiredLabel(String label) {
        return UIHelper.getRequiredLabel(getActivity(), label);
    }
	
	/**
	 * @inheritDoc
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater,container,savedInstanceState);
	}
	
	/**
	 * get parent view
	 * @return
	 */
	public View getParentView() {
		return parentView;
	}
	
	/**
	 * get title
	 * @return
	 */
	@Override
	public String getTitle() {
		return super.getTitle();
	}
	
	/**
	 * set parent view
	 * @param view
	 */
	public void setParentView(View view) {
		parentView = view;
	}
	
	/**
	 * look up the dialog container for the given view
	 * @param parentView
	 * @return
	 */
	ViewGroup findParentView(View parentView){
		// The cast requires parentView to be a ViewGroup, or a ClassCastException is thrown.
		// Callers treat a null result as nothing to resize.
		return GuiUtil.lookupParent((ViewGroup) parentView, R.id.dialogContainer);
	}
	
	/**
	 * Expand view layout
	 * @param parentView
	 */
	public void expandViewByWidth(View parentView) {
		if(isLegacyDialog())return;//prevent legacy dialogs
		expandViewByWidth(parentView, 100, 100);
	}

	/**
	 * Expand the dialog container to full width.
	 * <br> <br>
	 * Side margins are always set to HANDSET_SIDE_MARGIN; marginLeft and marginRight are not used.
	 * @param parentView
	 * @param marginLeft 
	 * @param marginRight
	 */
	public void expandViewByWidth(View parentView, int marginLeft, int marginRight) {
		if(isLegacyDialog())return;//prevent legacy dialogs
		ViewGroup dialogContainer = findParentView(parentView);
		if (dialogContainer == null) return;

		ViewGroup.LayoutParams layoutParam = dialogContainer.getLayoutParams();
		
			// Width is forced to MATCH_PARENT whatever type the params are; the margins below
			// apply only when they are MarginLayoutParams.
			layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;

		if (layoutParam instanceof ViewGroup.MarginLayoutParams) {
			final ViewGroup.MarginLayoutParams marginParams = ((ViewGroup.MarginLayoutParams) layoutParam);
			marginParams.leftMargin = HANDSET_SIDE_MARGIN;
			marginParams.rightMargin = HANDSET_SIDE_MARGIN;
		}
		// Writing the params back with setLayoutParams is what requests a new layout; changing the
		// fields alone would not resize the container on screen.
		dialogContainer.setLayoutParams(layoutParam);
	}
	
	/**
	 * Same steps as the three-argument expandViewByWidth, but the caller's margins reach the
	 * container: (view, 40, 40) gives MATCH_PARENT width with 40 px on each side.
	 */
	public void expandViewByWidthForAllDevices(View parentView, int marginLeft, int marginRight) {
		if(isLegacyDialog())return;//prevent legacy dialogs
		ViewGroup dialogContainer = findParentView(parentView);
		if (dialogContainer == null) return;

		ViewGroup.LayoutParams layoutParam = dialogContainer.getLayoutParams();
		

			layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;

		if (layoutParam instanceof ViewGroup.MarginLayoutParams) {
			final ViewGroup.MarginLayoutParams marginParams = ((ViewGroup.MarginLayoutParams) layoutParam);
			marginParams.leftMargin = marginLeft;
			marginParams.rightMargin = marginRight;
		}
		dialogContainer.setLayoutParams(layoutParam);
	}

	/**
	 * Expand view layout
	 * @param parentView
	 */
	public void expandViewByHeight(View parentView) {
		expandViewByHeight(parentView, 100, 100);
	}
	
	/**
	 * Receive params for margin top and bottom
	 * <br> <br>
	 * topMargin and bottomMargin default to 100 when called without them.
	 * @param parentView
	 * @param topMargin
	 * @param bottomMargin
	 */
	public void expandViewByHeight(View parentView, int topMargin, int bottomMargin) {
		if(isLegacyDialog())return;//prevent legacy dialogs
		ViewGroup dialogContainer = findParentView(parentView);
		if (dialogContainer == null) return;

		ViewGroup.LayoutParams layoutParam = dialogContainer.getLayoutParams();
		
			// Height becomes MATCH_PARENT, and the top and bottom margins then keep the container
			// off its parent's edges, 100 px each by default.
			layoutParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
		if (layoutParam instanceof ViewGroup.MarginLayoutParams) {
			final ViewGroup.MarginLayoutParams marginParams = ((ViewGroup.MarginLayoutParams) layoutParam);
			marginParams.topMargin = topMargin;
			marginParams.bottomMargin = bottomMargin;
		}
		dialogContainer.setLayoutParams(layoutParam);
	}

	/**
	 * Make the dialog container wrap its content in height
	 */
	public void wrapContent() {
		if(isLegacyDialog())return;//prevent legacy dialogs
		// Unlike the expand methods, this one uses the stored parentView, so setParentView must
		// have been called first.
		if(parentView == null) return;
		
		ViewGroup dialogContainer = findParentView(parentView);
		if (dialogContainer == null) return;

		ViewGroup.LayoutParams layoutParam = dialogContainer.getLayoutParams();
		layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialogContainer.setLayoutParams(layoutParam);
	}
	
	/************************************
	 * API to help track a new screen
	 ************************************/
	public void startGoogleAnalyticsScreenTracking(String screenName) {
		// Forwards the name to the shared AnalyticsService instance; nothing here checks for a
		// null or empty name.
		AnalyticsService.INSTANCE.trackScreenView(screenName);
	}

	/************************************
	 * API to support load data 
	 ************************************/
	protected void initWaitingLayer(View view) {
		// The layout may lack waitingBackgroundView. In that case waitingLayer stays null, and the
		// display and dismiss methods below do nothing.
		waitingLayer = (WaitingLayer) view.findViewById(R.id.waitingBackgroundView);
		if(waitingLayer != null) {
			// Returning true consumes every touch on the layer, so while it is visible, taps do
			// not reach the views underneath.
			waitingLayer.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		}
	}

	public void displayWaitingScreen(String loadingString){
		if(waitingLayer == null) return;
		// Only a GONE layer is made visible and raised to the front; a layer already showing just
		// gets the new text and another start call.
		if(waitingLayer.getVisibility() == View.GONE) {
			waitingLayer.setVisibility(View.VISIBLE);
			waitingLayer.bringToFront();
			waitingLayer.invalidate();

		}
		waitingLayer.setSpecificProgressContent(loadingString);
		waitingLayer.start();
	}

	public void dismissWaitingScreen(){
		if(waitingLayer != null){
			// Stopping before hiding leaves the layer GONE, so the next displayWaitingScreen
			// raises it to the front again.
			waitingLayer.stop();
			waitingLayer.setVisibility(View.GONE);
		}
	}
	/*********************************************************/
	/* HELPER METHODS */
	/*********************************************************/
	protected int getListItemResourceId() {
		// Subclasses can override this to inflate a different row layout. The row must still
		// contain rdoSelect and txtTitle, which are used without null checks; bottomLine is
		// optional.
		return R.layout.accounts_filter_list_item;
	}

	protected View createFilterListItem(final ViewGroup parentView, final FilterOption option, boolean selected) {
		return createFilterListItem(parentView,option,selected,false);
	}

	protected View createFilterListItem(final ViewGroup parentView, final FilterOption option, boolean selected, boolean isRemoveBorderLine) {
		// The row is inflated with no parent and is not attached here; the caller adds it to
		// parentView, which the click handler later resets.
		View view = View.inflate(getActivity(), getListItemResourceId(), null);
		View.OnClickListener listener;
		final RadioButton toggleButton = (RadioButton) view.findViewById(R.id.rdoSelect);
		final TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);

		txtTitle.setText(option.getName());

		view.setTag(option);

		// A row created as selected fires onOptionSelected straight away, so the hook sees the
		// initial choice without a click.
		if (selected) {
			onOptionSelected(option);
			txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
			toggleButton.setChecked(true);
		}

		// The hook runs after the initial state is set and before any listener exists, so a
		// subclass can adjust the row as it first appears.
		auditVieLayout(view, option, selected);


		listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onOptionSelected(option);
			
				// Clearing every row first and then marking this one leaves exactly this row
				// checked; in the reverse order, this row's own check and colour would be cleared
				// too.
				resetListItems(parentView);

				txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
				toggleButton.setChecked(true);
			}
		};

		toggleButton.setOnClickListener(listener);
		txtTitle.setOnClickListener(listener);
		View v=	view.findViewById(R.id.bottomLine);
		if(isRemoveBorderLine &&  v!=null){
			v.setVisibility(View.GONE);
		}
		return view;
	}

	protected void resetListItems(ViewGroup parentView) {
		for(int i=0;i<parentView.getChildCount();i++){
			View view = parentView.getChildAt(i);
			// RadioButton is a TextView subclass, so it must be tested first, or it would be
			// recoloured instead of unchecked.
			if(view instanceof RadioButton){
				((RadioButton)view).setChecked(false);
			}else if(view instanceof TextView){
				((TextView)view).setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
			}else if(view instanceof ViewGroup){
				// Recursion reaches rows nested inside layouts, so every row title in the tree
				// goes back to primary_blue.
				resetListItems((ViewGroup) view);
			}
		}
	}

	/**
	 * Empty hook; subclasses override it to adjust a freshly built row.
	 */
	protected void auditVieLayout(View view, final FilterOption option, boolean selected){

	}

	/**
	 * Empty hook, called on initial selection and on every row click.
	 */
	protected void onOptionSelected(FilterOption option){

	}
}
