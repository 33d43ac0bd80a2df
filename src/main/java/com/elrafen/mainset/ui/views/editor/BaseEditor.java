/*
 * Abstract base that builds editor views and gives them shared toolbar, focus and validation
 * behaviour. createEditor stores the context, copies the input (deep-cloned by default), loads the
 * required-field mark and the error message, then calls the subclass's onCreateEditor and keeps
 * the returned view. findViewById and getDialog depend on that view, so createEditor must run
 * first. Lookups search the created view and then an AlertDialog stored as its relatedTag2 tag.
 * Toolbar visibility changes are posted through the activity handler, and menu inflation is cached
 * by the last inflated id. validate rejects empty time or text inputs by throwing EditorException.
 */
package com.elrafen.mainset.ui.views.editor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.rits.cloning.Cloner;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.MsTimeInputView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;

public abstract class BaseEditor<T> implements IEditor<T> {
	/**
	 * One static Cloner instance serves every editor for the deep copies made in cloneIt and
	 * cloneData.
	 */
	protected static Cloner cloner = Cloner.standard();
	protected Context context;
	protected T data;
	protected View createdView;
	/**
	 * Holds the last toggle posted by requestToolbar so a newer request can cancel it before it
	 * runs; the task clears this field once it has run.
	 */
	Runnable toggleToolbarTask = null;
	protected ImageSpan requiredMark;
	protected IProgressWatcher defaultProgressWatcher;
	protected String errorMessage;

	public int getSoftInputMode() {
		return getResizeInputMode();
	}

	/**
	 * A null input stays null. Any other input is deep-copied, so changing the copy leaves the
	 * caller's object untouched.
	 */
	public T cloneIt(T data) {
		return data != null ? cloner.deepClone(data) : null;
	}

	@Override
	public void onResume() {
		// The work is posted to the view so that it runs after the view is attached and laid out.
		// The keyboard is then hidden for the chosen focus view, or for the root view when there
		// is none.
		if (createdView != null) {
			createdView.post(new Runnable() {
				@Override
				public void run() {
					View focusView = forceFocusOnShown();
					if (focusView != null) {
						EditText editText = GuiUtil.hasEditText(createdView);
						if (editText != null) {
							focusView = editText;
						}
					}
					GuiUtil.hideSoftKeyboard(focusView == null ? createdView : focusView);
				}
			});
		}
	}

	protected void requestToolbar(boolean visibleToolbar) {
		// This does nothing unless the context resolves to a BaseActivity, because the handler
		// comes from that activity.
		Activity activity = UIUtil.scanForActivity(this.context);
		if(!(activity instanceof BaseActivity))
			return;
		Handler handler = ((BaseActivity) activity).getHandler();
		// Cancelling the pending toggle means only the latest request takes effect. For example,
		// show followed quickly by hide leaves the toolbar hidden.
		if(toggleToolbarTask != null) {
			handler.removeCallbacks(toggleToolbarTask);
		}
		handler.post(toggleToolbarTask = new Runnable() {
			@Override
			public void run() {
				Toolbar toolbar = findToolbar();
				if(toolbar == null){
					return;
				}
				toolbar.setVisibility(visibleToolbar ? View.VISIBLE : View.GONE);
				toggleToolbarTask = null;
			}
		});
		LogUtil.d("show tool bar " + visibleToolbar);
	}

	/**
	 * The toolbar is either set explicitly or found lazily by R.id.toolbar, and then cached.
	 */
	private Toolbar toolbar = null;
	public void setToolBar(Toolbar toolBar){
		this.toolbar = toolBar;
	}

	protected Toolbar findToolbar(){
		if(this.toolbar == null){
			this.toolbar = findViewById(R.id.toolbar);
		}
		return this.toolbar;
	}

	/**
	 * Holds the id of the last menu resource inflated into the toolbar, with -1 meaning none;
	 * onDestroy resets it.
	 */
	private int lastId = -1;
	protected void invalidateToolbar() {
		int menuId = menuResourceId();
		Toolbar toolBar = this.findToolbar();
		if(toolBar == null){
			return;
		}
		Menu menu = toolBar.getMenu();
		// The menu is re-inflated only when the id changed and is positive. The default id of 0
		// leaves the current menu in place, and onOptionMenuCreated runs either way.
		if (menuId != lastId && menuId > 0) {
			LogUtil.d("inflate menu " + menuId);
			menu.clear();
			toolBar.inflateMenu(menuId);
			lastId = menuId;
		}
		onOptionMenuCreated(menu);
	}

	protected void invalidateActions(){
		List<MsToolBar.ActionItem> actionItems = getActions();
		// This looks up R.id.toolBar, which is a different id from the one findToolbar uses, and
		// casts the view to MsToolBar. A null action list is passed through as it is.
		MsToolBar toolBar = (MsToolBar) findViewById(R.id.toolBar);
		if(toolBar != null){
			toolBar.setItems(actionItems);
		}
	}

	protected void onOptionMenuCreated(Menu menu) {

	}

	public void dismiss() {
		AlertDialog dialog = getDialog();
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * The dialog is read from the created view's relatedTag2 tag, so createEditor must have run
	 * before this is called.
	 */
	protected AlertDialog getDialog() {
		return (AlertDialog) this.createdView.getTag(R.id.relatedTag2);
	}

	@Override
	public void onDestroy() {
		// Resetting the id forces the next invalidateToolbar to inflate the menu again.
		lastId = -1;
	}

	@Override
	public void onPause() {

	}

	/**
	 * The order matters: the context must be stored before the mark and the message are loaded,
	 * and onCreateEditor runs last so subclasses already see data, requiredMark and errorMessage.
	 * A null context throws NullPointerException.
	 */
	public View createEditor(Context context, T value) {
		Objects.requireNonNull(context);
		this.context = context;
		cloneData(value);
		this.defaultProgressWatcher = getDefaultProgressWatcher();
		requiredMark = new ImageSpan(this.context, R.drawable.ic_required_mark,  ImageSpan.ALIGN_BASELINE);
		errorMessage = this.context.getResources().getString(R.string.baseSet_edit_errorMessage_invalidValue);
		this.createdView = this.onCreateEditor(context, this.data);
		return this.createdView;
	}

	protected void cloneData(T value) {
		// A null value stays null. When cloneInputData returns false, the editor works directly on
		// the caller's object.
		this.data = value == null ? null : (cloneInputData() ? cloner.deepClone(value) : value);
	}

	protected abstract View onCreateEditor(Context context, T data);
	/**
	 * The result is an unchecked cast to whatever type the caller expects. When the created view
	 * lacks the id, the dialog held in relatedTag2 is searched as well.
	 */
	protected <K> K findViewById(int id) {
		View view = createdView.findViewById(id);
		if (view == null && createdView.getTag(R.id.relatedTag2) instanceof AlertDialog) {
			AlertDialog dialog = (AlertDialog) createdView.getTag(R.id.relatedTag2);
			if (dialog != null) {
				view = dialog.findViewById(id);
			}
		}
		return (K) view;
	}

	public void setSubtitle(String subtitle){
		Toolbar toolBar = findToolbar();
		if(toolBar == null){
			return;
		}
		toolBar.setSubtitle(subtitle);
	}

	@Override
	public void onShown() {

	}

	/**
	 * The cast assumes the core service provides a MainActivity.
	 */
	protected MainActivity getMainActivity() {
		return (MainActivity) CoreAppService.getInstance().getMainActivity().provide();
	}

	@Override
	public boolean hasModified() {
		return false;
	}
	@Override
	public void validateThirdAction() {
		validate();
	}
	@Override
	public Context getContext() {
		return this.context;
	}

	@Override
	public boolean showAsActivity() {
		return false;
	}

	@Override
	public List<MsToolBar.ActionItem> getActions(){
		return null;
	}

	public View getBottomActionsView(){
		return null;
	}

	/**
	 * Example: "Name" becomes "Name*" with the star at index 4 coloured red. In "Na*me" the
	 * existing star at index 2 is coloured and no star is added. The text is trimmed first.
	 */
	public void markRequiredField(TextView label) {
		String checkText = label.getText().toString().trim();
		int indexAsterisk = checkText.indexOf('*');
		if(indexAsterisk < 0) {
			checkText = checkText + '*';
			indexAsterisk = checkText.length() - 1;
		}

		ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.RED);
		SpannableStringBuilder titleWithRedStar = new SpannableStringBuilder(checkText);
		titleWithRedStar.setSpan(foregroundSpan, indexAsterisk, indexAsterisk + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		label.setText(titleWithRedStar);
	}

	/**
	 * Only SpannedString text is handled. Colour and image spans touching the last character are
	 * removed, and then a trailing '*' is dropped, so "Name*" becomes "Name". A star elsewhere in
	 * the text is left alone.
	 */
	public void unmarkRequiredField(TextView label) {
		CharSequence text = label.getText();
		if(!(text instanceof SpannedString)){
			return;
		}
		int length = text.length();
		if(length < 1){
			return;
		}
		SpannableStringBuilder replaced = new SpannableStringBuilder(text);
		Class[] spans = new Class[]{ForegroundColorSpan.class, ImageSpan.class};
		for(int spanTypePos = 0; spanTypePos < 2; spanTypePos++){
			Object[] foundSpans = replaced.getSpans(length - 1, length , spans[spanTypePos]);
			if(foundSpans != null) {
				for(Object foundSpan: foundSpans)
					replaced.removeSpan(foundSpan);
			}
		}

		int newLength = replaced.length();
		if(newLength < 1){
			return;
		}

		label.setText(replaced.charAt(newLength - 1) == '*' ? replaced.replace(newLength - 1, newLength, "") : replaced);
	}

	public String getTextValue(EditText editText) {
		return editText.getText().toString().trim();
	}

	@Override
	public boolean useFullscreen() {
		return false;
	}

	@Override
	public int menuResourceId(){
		return 0;
	}

	@Override
	public boolean longView(){
		return false;
	}

	@Override
	public String toDisplayValue(T value) {
		return "";
	}

	@Override
	public void onOptionMenuClick(MenuItem item) {

	}

	public void onAttach() {

	}

	public void setBottomActionListener(int actionId, Runnable listener){

	}

	/**
	 * Returns null when no main activity is available.
	 */
	protected IProgressWatcher getDefaultProgressWatcher(){
		return this.getMainActivity() != null ? getMainActivity().getDefaultProgressWatcher() : null;
	}

	/**
	 * A null or empty argument list does nothing, and null entries are skipped. The default is -1
	 * when empty values are allowed and 0 otherwise. A time input that throws keeps the default
	 * and counts as empty, so when empty values are allowed a failed read of -1 still fails. When
	 * they are not allowed, 0 seconds or blank trimmed text counts as empty. The first empty input
	 * gets an error mark if it is an EditText, then EditorException is thrown.
	 */
	public void validate(View... inputViews) throws EditorException {
		if(inputViews == null || inputViews.length < 1){
			return;
		}
		long defValue = allowEmptyOrZero() ? -1 : 0;
		for(View inputView: inputViews) {
			if (inputView == null) {
				continue;
			}

			boolean isEmptyValue = false;

			if (inputView instanceof MsTimeInputView) {
				long secondsValue = defValue;
				try {
					secondsValue = ((MsTimeInputView) inputView).getSeconds();
				} catch (Exception e) {
				}
				isEmptyValue = secondsValue == defValue || allowEmptyOrZero() == false && secondsValue == 0;
			} else if(inputView instanceof EditText){
				CharSequence text = ((EditText) inputView).getText();
				isEmptyValue = StringUtils.isEmpty(text == null ? null : text.toString().trim()) && allowEmptyOrZero() == false;
			}
			if (isEmptyValue) {
				if(inputView instanceof EditText)
					((EditText) inputView).setError(errorMessage);
				throw new EditorException(errorMessage);
			}
		}
	}

	protected boolean allowEmptyOrZero(){
		return false;
	}

	/**
	 * By default the keyboard is shown and the window resizes around it.
	 */
	protected int getResizeInputMode(){
		return WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
	}

	/**
	 * Returning true makes cloneData deep-copy the input; subclasses return false to edit the
	 * caller's object.
	 */
	protected boolean cloneInputData(){
		return true;
	}
}
