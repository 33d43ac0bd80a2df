/*
 * Android UI helpers: action menus shown as a popup or a list dialog, confirm and text-input
 * dialogs, immersive fullscreen toggles, soft-keyboard show and hide, animated width and height
 * changes, and text cut to a line budget with a clickable continue label. Most askAndExecute, ask
 * and show overloads forward to the 12-argument askAndExecute, which resolves a theme and passes
 * it to the 13-argument builder. The list dialog in showActions, askAndExecute and
 * askInputAndExecute call the static alertDialogCustomization hook from their show listeners, once
 * it is set through setAlertDialogCustomization. View tags link content views and dialogs:
 * R.id.relatedTag holds the dialog, and R.id.dialogListener can hold an IAction that handles the
 * back key.
 */
package com.vn.daltenor.commons;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import com.vn.daltenor.R;
import com.vn.daltenor.iinterface.IAction;
import com.vn.daltenor.iinterface.ISelfPositionView;

import java.util.List;

public class UIUtil {
	/**
	 * Process-wide hook shared by every dialog path here; it stays null until
	 * setAlertDialogCustomization is called, and the popup-menu path never calls it.
	 */
	private static IAlertDialogCustomization alertDialogCustomization;

	/**
	 * Uses a PopupMenu anchored on anchorView when one is given; with a null anchor it falls back
	 * to a list AlertDialog. In that branch the context must be an Activity, because it is cast
	 * for setOwnerActivity.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static <T> void showActions(Context context, final String title, final View anchorView, final T data, final List<ActionItem<T>> actionItems) {
		if (anchorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			showPopupActions(context, anchorView, data, actionItems);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			// Labels are copied in list order, so the index `which` passed to onClick maps back to
			// the same ActionItem.
			CharSequence[] items = new CharSequence[actionItems.size()];
			for (int i = 0; i < actionItems.size(); i++) {
				items[i] = actionItems.get(i).getName();
			}
			builder.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					actionItems.get(which).run(anchorView, data);
				}
			});
			if (title != null) {
				builder.setTitle(title);
			}
			AlertDialog dialog = builder.create();
			dialog.setOwnerActivity((Activity) context);
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					if (alertDialogCustomization != null) {
						alertDialogCustomization.onAlertDialogShown(dialog);
					}
				}
			});
			dialog.show();
		}
	}

	/**
	 * The title is only shown by the dialog fallback; the popup path has no place for it.
	 */
	public static <T> void showActions(Context context, final View anchorView, final T data, final List<ActionItem<T>> actionItems) {
		showActions(context, null, anchorView, data, actionItems);
	}

	/**
	 * Each menu entry runs its ActionItem with the anchor view and the shared data; returning true
	 * marks the click as handled.
	 */
	private static <T> void showPopupActions(Context context, final View parent, final T data, final List<ActionItem<T>> actionItems) {
		PopupMenu popup = new PopupMenu(context, parent);
		Menu menu = popup.getMenu();

		for (ActionItem actionItem : actionItems) {
			MenuItem menuItem = menu.add(actionItem.getName());
			int resourceId = actionItem.getResourceId();
			Drawable drawable = actionItem.getIcon();

			// A positive resource id wins over a Drawable; an id of 0 or less with a null drawable
			// leaves the entry without an icon.
			if (resourceId > 0) {
				menuItem.setIcon(resourceId);
			} else if (drawable != null) {
				menuItem.setIcon(drawable);
			}

			menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				@SuppressWarnings("unchecked")
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					actionItem.run(parent, data);
					return true;
				}
			});
		}

		popup.show();
	}

	@SuppressLint("InlinedApi")
	@SuppressWarnings("deprecation")
	public static void goImmersiveFullscreen(final Window window) {
		int uiOptions;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
					| View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		} else {
			uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
					| View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
			;
		}
		window.getDecorView().setSystemUiVisibility(uiOptions);
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void quitImmersiveFullscreen(final Window window) {
		int newUiOptions = window.getDecorView().getSystemUiVisibility();
		newUiOptions &= ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		newUiOptions &= ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
		newUiOptions &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		newUiOptions &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		newUiOptions &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			newUiOptions &= ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		}
		window.getDecorView().setSystemUiVisibility(newUiOptions);
		window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Re-applies immersive mode on every system UI visibility change, so bars revealed by the user
	 * or the system are hidden again. It also applies it once right away, because the listener
	 * only fires on later changes.
	 */
	public static void makeWindowAlwaysFullscreen(final Window window) {
		window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				goImmersiveFullscreen(window);
			}
		});

		goImmersiveFullscreen(window);
	}

	public static void hideSoftKeyboard(View view) {
		hideSoftKeyboard(null, view);
	}

	/**
	 * Walks the ContextWrapper chain through getBaseContext until an Activity is found; an
	 * application or other non-wrapper context yields null.
	 */
	public static Activity scanForActivity(Context context) {
		if (context == null)
			return null;
		else if (context instanceof Activity)
			return (Activity) context;
		else if (context instanceof ContextWrapper)
			return scanForActivity(((ContextWrapper) context).getBaseContext());

		return null;
	}

	/**
	 * Returns 0 for null or non-visible views. Otherwise it measures the view, and only if that
	 * gives 0 does it measure once more with a second spec pair.
	 */
	public static int tryGetWidth(View view) {
		int width = 0;

		if (view == null || view.getVisibility() != View.VISIBLE) return width;
		view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.EXACTLY);
		width = view.getMeasuredWidth();

		if (width == 0) {
			view.measure(View.MeasureSpec.AT_MOST, View.MeasureSpec.EXACTLY);
			width = view.getMeasuredWidth();
		}

		return width;
	}

	/**
	 * Prefers the laid-out height; it measures only while the height is still 0, which covers
	 * views that have not had a layout pass yet.
	 */
	public static int tryGetHeight(View view) {
		if (view == null || view.getVisibility() != View.VISIBLE)
			return 0;
		int height = view.getHeight();

		if (height == 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST));
			height = view.getMeasuredHeight();
		}
		return height;
	}

	public static void hideSoftKeyboard(Activity activity) {
		if (activity == null)
			return;
		hideSoftKeyboard(activity.getWindow(), activity.getCurrentFocus());
	}

	// on focus lost: remove keyboard
	static View.OnFocusChangeListener globalFocusLostKeyboardHandler = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(final View v, final boolean hasFocus) {
			// Only an EditText that loses focus triggers hiding; gaining focus and other views are
			// ignored.
			if (v instanceof EditText) {
				if (!hasFocus) {
					final Window window = scanForActivity(v.getContext()).getWindow();
					hideSoftKeyboard(window, v);
				}
			}
		}
	};

	/**
	 * Window adjustment runs even when view is null, and the null check comes after it. A focused
	 * EditText gives up focus before the input method is asked to hide.
	 */
	public static void hideSoftKeyboard(Window window, View view) {
		if (window != null) {
			window.setSoftInputMode(window.getAttributes().softInputMode & ~WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}

		if (view == null) return;

		if (view.isFocused() && (view instanceof EditText)) {
			view.clearFocus();
		}
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		// An inactive input method means there is nothing to hide.
		if (!imm.isActive()) return;

		// When hiding through the view's window token fails, the soft-input mode of the activity
		// hosting the view is adjusted as a second attempt.
		if (!imm.hideSoftInputFromWindow(view.getWindowToken(), 0)) {
			if (!imm.isActive()) return;

			Activity scanForActivity = scanForActivity(view.getContext());
			if (scanForActivity != null) {
				Window _window = scanForActivity.getWindow();
				_window.setSoftInputMode(_window.getAttributes().softInputMode & ~WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			}
		}
	}

	public static void showKeyboard(final EditText view) {
		showKeyboard(null, view, false);
	}

	public static void showKeyboard(final Window window, final EditText view) {
		showKeyboard(window, view, true);
	}

	/**
	 * With no window, the input method is addressed through the view's window token, which is null
	 * until the view is attached. With a window, its soft-input mode is adjusted instead.
	 */
	public static void showKeyboard(final Window window, final EditText view, final boolean delayed) {
		if (view == null) return;

		final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		if (window == null) {
			IBinder windowToken = view.getWindowToken();
			if (windowToken != null) {
				imm.showSoftInputFromInputMethod(windowToken, 4);
			}
		} else if (window != null) {
			window.setSoftInputMode(window.getAttributes().softInputMode & ~WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}

		// showSoftInput acts on the view that holds input focus, so focus is requested first.
		if (!view.isFocused()) {
			view.requestFocus();
		}

		// With delayed true the request is made at once; with false it is posted to the view's
		// message queue and runs after the work already queued there.
		if (delayed) {
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		} else view.post(new Runnable() {

			@Override
			public void run() {
				imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}

	/**
	 * These overloads map onto the 12-argument askAndExecute with nulls for absent parts. A null
	 * button text omits that button, and a null message or title is not set.
	 */
	public static AlertDialog askAndExecute(Context context, String title, CharSequence msg, String yesText, String noText, Runnable yesRun,
			Runnable noRun) {
		return askAndExecute(context, msg, yesText, noText, null, yesRun, noRun, null, null, null, null, title);
	}

	public static AlertDialog askAndExecute(Context context, String title, String msg, String yesText, String noText, String oText, Runnable yesRun,
			Runnable noRun, Runnable oRun) {
		return askAndExecute(context, msg, yesText, noText, oText, yesRun, noRun, oRun, null, null, null, title);
	}

	public static AlertDialog askAndExecute(Context context, String msg, String yesText, String noText, Runnable yesRun, Runnable noRun) {
		return askAndExecute(context, msg, yesText, noText, null, yesRun, noRun, null);
	}

	public static AlertDialog askAndExecute(Context context, String msg, String yesText, String noText, String oText, Runnable yesRun, Runnable noRun,
			Runnable oRun) {
		return askAndExecute(context, msg, yesText, noText, oText, yesRun, noRun, oRun, null);
	}

	public static AlertDialog askAndExecute(Context context, String msg, String yesText, String noText, String oText, Runnable yesRun, Runnable noRun,
			Runnable oRun, View view) {
		return askAndExecute(context, msg, yesText, noText, oText, yesRun, noRun, oRun, view, null);
	}

	public static AlertDialog askAndExecute(Context context, String msg, String yesText, String noText, String oText, Runnable yesRun, Runnable noRun,
			Runnable oRun, View view, DialogInterface.OnShowListener listener) {
		return askAndExecute(context, msg, yesText, noText, oText, yesRun, noRun, oRun, view, listener, null, null);
	}

	/**
	 * A content-only dialog with no message, title or buttons; it closes through the back key.
	 */
	public static AlertDialog show(View view, DialogInterface.OnShowListener listener) {
		return askAndExecute(view.getContext(), null, null, null, null, null, null, null, view, listener);
	}

	public static AlertDialog askAndExecute(View view, String title, String yesText, String noText, DialogInterface.OnShowListener listener) {
		return askAndExecute(view.getContext(), null, yesText, noText, null, null, null, null, view, listener, null, title);
	}

	public static AlertDialog ask(Context context, String title, String msg, String yesText, Runnable sendRun) {
		// Supplies the literal "CANCEL" as the negative label with no cancel action, so that
		// button only closes the dialog.
		return ask(context, title, msg, yesText, sendRun, "CANCEL", null);
	}

	public static AlertDialog ask(Context context, String title, String msg, String yesText, Runnable yesRun, String noText, Runnable cancelRun) {
		return askAndExecute(context, msg, yesText, noText, null, yesRun, cancelRun, null, null, null, null, title);
	}

	/**
	 * Reads the theme's alertDialogTheme attribute; when it does not resolve,
	 * typedValue.resourceId keeps its default of 0 and that value is passed on.
	 */
	public static AlertDialog askAndExecute(Context context, CharSequence msg, String yesText, String noText, String oText, final Runnable yesRun,
			final Runnable noRun, final Runnable oRun, final View view, final DialogInterface.OnShowListener listener, Drawable icon, String title) {
		TypedValue typedValue = new TypedValue();
		context.getTheme().resolveAttribute(R.attr.alertDialogTheme, typedValue, true);
		return askAndExecute(context, msg, yesText, noText, oText, yesRun, noRun, oRun, view, listener, icon, title, typedValue.resourceId);
	}

	public static AlertDialog askAndExecute(Context context, CharSequence msg, String yesText, String noText, String oText, final Runnable yesRun,
			final Runnable noRun, final Runnable oRun, final View view, final DialogInterface.OnShowListener listener, Drawable icon, String title,
			int alertDialogTheme) {
		AlertDialog.Builder warningDlgBuilder = new AlertDialog.Builder(context, alertDialogTheme);

		// The key listener below consumes the back key and dismisses, so this cancel listener only
		// runs for cancels that do not come from the back key.
		if (noRun != null) {
			warningDlgBuilder.setCancelable(true);
			warningDlgBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					noRun.run();
				}
			});
		}
		if (title != null) {
			warningDlgBuilder.setTitle(title);
		}
		if (icon != null) {
			warningDlgBuilder.setIcon(icon);
		}
		if (msg != null) warningDlgBuilder.setMessage(msg);
		// Each button first hides the keyboard for the content view, then runs its optional
		// action. Builder buttons close the dialog after the click.
		if (noText != null) {
			warningDlgBuilder.setNegativeButton(noText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					UIUtil.hideSoftKeyboard(view);
					if (noRun != null) noRun.run();
				}
			});
		}

		if (oText != null) {
			warningDlgBuilder.setNeutralButton(oText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					UIUtil.hideSoftKeyboard(view);
					if (oRun != null) oRun.run();
				}
			});
		}

		if (yesText != null) {
			warningDlgBuilder.setPositiveButton(yesText, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					UIUtil.hideSoftKeyboard(view);
					if (yesRun != null) yesRun.run();
				}
			});
		}
		if (view != null) warningDlgBuilder.setView(view);

		warningDlgBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back key: consume the press, act on the release
				if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) return true;

				if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					Object tag = view == null ? null : view.getTag(R.id.dialogListener);
					if (tag != null && tag instanceof IAction) {
						boolean act = ((IAction) tag).onAct(DialogInterface.BUTTON_NEGATIVE, null);
						if (!act) dialog.dismiss();
					} else {
						dialog.dismiss();
					}
					return true;
				}

				return false;
			}
		});

		final AlertDialog dialog = warningDlgBuilder.create();

		// The check runs after create but before show, so a finishing activity gets no window.
		// Callers must accept a null result.
		Activity activity = scanForActivity(context);
		if (activity != null && activity.isFinishing()) {
			return null;
		}

		// The caller's listener runs first, then the message styling and a relayout of the content
		// view, and the global hook runs last so it sees the final state.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				if (listener != null) {
					listener.onShow(dialog);
				}
				adjustStyleOfDialog((AlertDialog) dialog);
				if (view != null) {
					view.requestLayout();
				}

				if (alertDialogCustomization != null) {
					alertDialogCustomization.onAlertDialogShown(dialog);
				}
			}
		});

		// Let a self-positioning content view place the dialog
		ISelfPositionView sControl = null;
		// The content view itself or its first child may implement ISelfPositionView. The dialog
		// is stored under R.id.relatedTag on the content view before initializePosition runs,
		// which happens before show.
		if (view != null && view instanceof ISelfPositionView) {
			sControl = (ISelfPositionView) view;
		} else if (view != null && view instanceof ViewGroup) {
			final ViewGroup viewGroup = (ViewGroup) view;
			if (viewGroup.getChildCount() >= 1 && viewGroup.getChildAt(0) instanceof ISelfPositionView) {
				sControl = (ISelfPositionView) viewGroup.getChildAt(0);
			}
		}
		if (sControl != null) {
			view.setTag(R.id.relatedTag, dialog);
			sControl.initializePosition(dialog);
		}

		dialog.show();
		return dialog;
	}

	/**
	 * Sizes are in raw pixels (COMPLEX_UNIT_PX) to match the getDimensionPixelSize values passed
	 * in.
	 */
	protected static void setControlFontSize(View v, float size) {
		if (v instanceof TextView)
			((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		else if (v instanceof Button)
			((Button) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	/**
	 * Returns false when the dialog has no message view or its layout params carry no margins.
	 * Otherwise it sets the message text size from dlg_message_text_size and a bottom margin of
	 * ten times one_dp.
	 */
	protected static boolean adjustStyleOfDialog(AlertDialog dialog) {
		TextView dlgAlertMessage = (TextView) dialog.findViewById(android.R.id.message);

		if (dlgAlertMessage == null) return false;

		setControlFontSize(dlgAlertMessage, dlgAlertMessage.getResources().getDimensionPixelSize(R.dimen.dlg_message_text_size));

		LayoutParams layoutParams = dlgAlertMessage.getLayoutParams();
		if (layoutParams instanceof MarginLayoutParams) {
			MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
			marginLayoutParams.bottomMargin = dlgAlertMessage.getResources().getDimensionPixelSize(R.dimen.one_dp) * 10;
		} else return false;

		return true;
	}

	public static AlertDialog askInputAndExecute(Context context, String msg, String yesText, String noText, IRequireInputListener yesRun,
			Runnable noRun) {
		return askInputAndExecute(context, msg, yesText, noText, null, yesRun, noRun);
	}

	public static AlertDialog askInputAndExecute(Context context, String msg, String yesText, String noText, Drawable icon,
			IRequireInputListener yesRun, Runnable noRun) {
		return askInputAndExecute(context, msg, yesText, noText, icon, yesRun, noRun, null, null, false);
	}

	/**
	 * The msg argument becomes the title; inputMessage is an optional line shown above the field
	 * and is hidden when empty.
	 */
	public static AlertDialog askInputAndExecute(Context context, String msg, String yesText, String noText, Drawable icon,
			final IRequireInputListener yesRun, final Runnable noRun, String inputMessage, final String preText, final boolean isMonitor) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(msg);

		final LayoutInflater li = LayoutInflater.from(context);		
		View promptsView = li.inflate(R.layout.input, null, false);
		final EditText editText = (EditText) promptsView.findViewById(R.id.inputEditText);
		TextView messageTextView = (TextView) promptsView.findViewById(R.id.messageTextView);
		if (TextUtils.isEmpty(inputMessage)) {
			messageTextView.setVisibility(View.GONE);
		} else {
			messageTextView.setVisibility(View.VISIBLE);
			messageTextView.setText(inputMessage);
		}

		// The field starts with preText followed by defaultText, cursor at the end. For example,
		// preText "ab" and default "cd" give "abcd" with the selection at 4.
		if (yesRun != null) {
			String text = yesRun.defaultText();

			if (!TextUtils.isEmpty(preText)) {
				text = preText + text;
			}

			editText.setText(text);
			editText.setSelection(text == null ? 0 : text.length());
			editText.setHint(yesRun.hint());
			editText.setInputType(yesRun.inputType());

			// Only one watcher is attached, chosen in order: a non-empty preText wins over
			// isMonitor, and the default watcher applies otherwise.
			if (!TextUtils.isEmpty(preText)) {
				editText.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						String string = s.toString();

						// Any edit that breaks the prefix resets the whole text to just preText.
						// For example, deleting the "b" from "abcd" leaves "acd", which becomes
						// "ab". The watcher is detached around setText so the reset does not
						// re-enter it.
						if (!s.toString().startsWith(preText)) {
							String nt = preText;

							editText.removeTextChangedListener(this);
							editText.setText(nt);
							editText.setSelection(editText.getText().length());
							editText.addTextChangedListener(this);
						}
					}
				});
			} else if (isMonitor) {
				editText.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

						UIUtil.invalidateDeleteButton(editText);
					}
				});
			} else {
				editText.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						// Clears the error shown by the positive button once the field is
						// non-empty again.
						if (!TextUtils.isEmpty(s.toString())) {
							editText.setError(null);
						}
					}
				});
			}
		}
		builder.setView(promptsView);

		if (noText != null) {
			builder.setNegativeButton(noText, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					UIUtil.hideSoftKeyboard(editText);
					if (noRun != null) noRun.run();
				}
			});
		}
		if (yesText != null) {
			// The positive button is created here only so it exists; its real handler is installed
			// in onShow, which replaces the dismissing click and lets empty input keep the dialog
			// open.
			builder.setPositiveButton(yesText, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				}
			});
		}

		if (isMonitor) {
			// The neutral delete button calls onDelete only when yesRun also implements
			// IMonitorInputListener; the dialog closes after the click either way.
			builder.setNeutralButton(context.getString(R.string.delete), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					IRequireInputListener ir = yesRun;
					if (ir != null && ir instanceof IMonitorInputListener) {
						((IMonitorInputListener) ir).onDelete();
						UIUtil.hideSoftKeyboard(editText);
					}
				}
			});
		}

		if (icon != null) {
			builder.setIcon(icon);
		}

		final AlertDialog dialog = builder.create();

		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return null;
		}

		// Hides the keyboard on every close path, including the back key and outside touches.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				UIUtil.hideSoftKeyboard(editText);
			}
		});

		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(final DialogInterface dialog) {
				UIUtil.showKeyboard(editText);

				editText.setSelection(editText.getText().toString().length());

				if (isMonitor) {
					UIUtil.invalidateDeleteButton(editText);
				}

				if (dialog instanceof AlertDialog) {
					((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (yesRun != null) {
								String txt = editText.getText().toString();

								// Empty input is rejected only when errorWhenNoText returns
								// non-empty text; the error is shown on the field and the dialog
								// stays open. Otherwise even "" is passed to onInput and the
								// dialog is dismissed.
								if (TextUtils.isEmpty(txt)) {
									String errorWhenNoText = yesRun.errorWhenNoText();
									if (!TextUtils.isEmpty(errorWhenNoText)) {
										editText.setError(errorWhenNoText);
									} else {
										UIUtil.hideSoftKeyboard(editText);
										yesRun.onInput(txt);
										dialog.dismiss();
									}
								} else {
									UIUtil.hideSoftKeyboard(editText);
									yesRun.onInput(txt);
									dialog.dismiss();
								}
							} else {
								UIUtil.hideSoftKeyboard(editText);
								dialog.dismiss();
							}
						}
					});
				}

				if (alertDialogCustomization != null) {
					alertDialogCustomization.onAlertDialogShown(dialog);
				}
			}
		});

		dialog.show();

		// set delete button
		editText.setTag(R.id.relatedTag, dialog);

		return dialog;
	}

	public static void transformHeight(final View view, int duration, final int targetHeight) {
		transformHeight(view, duration, targetHeight, null);
	}

	/**
	 * Animates linearly from the current height toward the target, writing layout params and
	 * requesting layout on every frame. For example, 0 to 200 px over 300 ms gives 100 px halfway.
	 * On the final frame the target itself is written, so a WRAP_CONTENT target ends as
	 * WRAP_CONTENT rather than a fixed pixel height, and onFinishAnimation runs then.
	 */
	public static void transformHeight(final View view, int duration, final int targetHeight, final Runnable onFinishAnimation) {
		int prevHeight = view.getHeight();
		view.setVisibility(View.VISIBLE);
		ValueAnimator animator = null;

		if (targetHeight == LayoutParams.WRAP_CONTENT) {
			view.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			int finalTargetHeight = view.getMeasuredHeight();
			animator = ValueAnimator.ofInt(prevHeight, finalTargetHeight);
		} else {
			animator = ValueAnimator.ofInt(prevHeight, targetHeight);
		}

		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				boolean finished = animation.getAnimatedFraction() == 1;
				view.getLayoutParams().height = finished ? targetHeight : (Integer) animation.getAnimatedValue();
				view.requestLayout();
				if (finished && onFinishAnimation != null) {
					onFinishAnimation.run();
				}
			}
		});
		animator.setInterpolator(new LinearInterpolator());
		animator.setDuration(duration);
		animator.start();
	}

	/**
	 * Mirrors transformHeight for width, with MATCH_PARENT as the special target that is measured
	 * first and written back unchanged on the final frame.
	 */
	public static void transformWidth(final View view, int duration, final int targetWidth, final Runnable onFinishAnimation) {
		int prevWidth = view.getWidth();
		view.setVisibility(View.VISIBLE);
		ValueAnimator animator = null;

		if (targetWidth == LayoutParams.MATCH_PARENT) {
			view.measure(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			int finalTargetWidth = view.getMeasuredWidth();
			animator = ValueAnimator.ofInt(prevWidth, finalTargetWidth);
		} else {
			animator = ValueAnimator.ofInt(prevWidth, targetWidth);
		}

		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				boolean finished = animation.getAnimatedFraction() == 1;
				view.getLayoutParams().width = finished ? targetWidth : (Integer) animation.getAnimatedValue();
				view.requestLayout();
				if (finished && onFinishAnimation != null) {
					onFinishAnimation.run();
				}
			}
		});
		animator.setInterpolator(new LinearInterpolator());
		animator.setDuration(duration);
		animator.start();
	}

	/**
	 * Hides the neutral delete button while the field is empty; INVISIBLE keeps its space, so the
	 * other buttons do not shift.
	 */
	protected static void invalidateDeleteButton(EditText editText) {
		AlertDialog dialog = (AlertDialog) editText.getTag(R.id.relatedTag);
		if (dialog == null) return;
		Button button = dialog.getButton(Dialog.BUTTON_NEUTRAL);
		if (button != null) {
			button.setVisibility(editText.getText().length() == 0 ? View.INVISIBLE : View.VISIBLE);
		}
	}

	/**
	 * A null context makes both toast helpers do nothing.
	 */
	public static void showShortToast(Context context, String text) {
		if (context == null) return;
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void toast(Context context, String text) {
		if (context == null) return;
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * Expects the id to exist under parent and to be a TextView.
	 */
	public static void setTextInto(View parent, int resoureId, String text) {
		((TextView) parent.findViewById(resoureId)).setText(text);
	}

	public static void setTextWithLengthLimitation(View parent, int resoureId, final String text, final Runnable viewMoreRunnable) {
		setTextWithLengthLimitation((TextView) parent.findViewById(resoureId), text, viewMoreRunnable);
	}

	public static void setTextWithLengthLimitation(final TextView textView, final String text, final Runnable viewMoreRunnable) {
		// Uses the view's current width, which is 0 before layout and then leads to the full text
		// being shown untruncated, plus 5 lines, a fixed label and an opaque ARGB link colour.
		setTextWithLengthLimitation(textView, text, textView.getWidth(), 5, "Continue reading", 0xFF4F91C3, viewMoreRunnable);
	}

	public static void setTextWithLengthLimitation(final TextView textView, final String text, final int maxWidth, final int lines,
			final String continueText, int continueTextColor, final Runnable viewMoreRunnable) {

		if (textView == null || TextUtils.isEmpty(text)) return;

		TextPaint tvPaint = textView.getPaint();
		int textWidth;

		// A maxWidth of -1 means the view's own width; horizontal padding is subtracted in both
		// cases.
		if (maxWidth == -1) {
			textWidth = textView.getWidth();
		} else {
			textWidth = maxWidth;
		}
		textWidth -= textView.getPaddingLeft() + textView.getPaddingRight();

		// offset is the slack for text that needs no cut: with lines = 5, offset is 2, so a full
		// text of up to 7 lines is shown whole, while text that does get cut must fit in 5 lines
		// including the suffix.
		final int offset = lines / 2;

		int visibleCharCount = text.length();
		if (textWidth > 0) {
			visibleCharCount: while (true) {
				String subSequence = text.substring(0, visibleCharCount);
				boolean truncated = visibleCharCount < text.length();
				if (truncated) subSequence += "... " + continueText;

				int myCharCount = visibleCharCount;
				StaticLayout staticLayout = new StaticLayout(subSequence, tvPaint, textWidth, Layout.Alignment.ALIGN_NORMAL,
						textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), textView.getIncludeFontPadding());

				int lineCount = staticLayout.getLineCount();

				// Cuts back to the end of the previous word: first past the current word's
				// non-whitespace characters, then past the whitespace before it. For "one two
				// three" with count 13, i stops at index 6, so the count becomes 7 and the
				// candidate is "one two". If i reaches 0, the loop stops and keeps the current
				// cut.
				if (lineCount > lines && (truncated || lineCount > (lines + offset))) {
					// Cut back to the end of the previous word and measure again
					int i = myCharCount - 1;
					for (; i > 0 && !Character.isWhitespace(text.codePointAt(i)); i--) {
					}
					for (; i > 0 && Character.isWhitespace(text.codePointAt(i)); i--) {
					}
					if (i > 0) {
						visibleCharCount = i + 1;
						continue;
					}
				}
				break visibleCharCount;
			}
		}

		String subSequence = text.substring(0, visibleCharCount);
		boolean truncated = visibleCharCount < text.length();
		if (truncated) subSequence += "... " + continueText;

		SpannableString spString = new SpannableString(subSequence);

		// The continue label is the last continueText.length() characters of the result. It is
		// coloured and made clickable, and a click detaches the view's click listener, then posts
		// viewMoreRunnable or shows the full text.
		if (truncated) {
			final int index = subSequence.length() - continueText.length();
			final int length = subSequence.length();
			spString.setSpan(new ForegroundColorSpan(continueTextColor), index, length, 0);

			spString.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View tv) {
					System.out.println("Clicked on textView: " + text);
					tv.setOnClickListener(null);
					if (viewMoreRunnable != null) {
						textView.post(viewMoreRunnable);
					} else {
						textView.setText(text);
					}

				}
			}, index, length, 0);
		}

		// LinkMovementMethod is what delivers clicks to the ClickableSpan; the tag keeps the
		// untruncated text.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setTag(text);
		textView.setText(spString);
	}

	/**
	 * Returns the first view found, trying the ids in order. The unchecked cast is only checked
	 * where the result is assigned, so a wrong type fails at the caller.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T findView(View view, int... ids) {
		if (ids == null) return null;
		for (int i = 0; i < ids.length; i++) {
			View _view = view.findViewById(ids[i]);
			if (_view != null) {
				return (T) _view;
			}
		}

		return null;
	}

	/**
	 * Compares screen y positions and scrolls just enough to bring the view fully inside the
	 * scroll view, leaving a 20 px gap. For example, a view top at 100 with the scroll view top at
	 * 150 gives scrollBy(0, -70).
	 */
	public static void scrollToView(NestedScrollView scrollViewParent, View view) {
		int[] viewPosition = new int[2];
		view.getLocationOnScreen(viewPosition);

		int[] scrollViewPosition = new int[2];
		scrollViewParent.getLocationOnScreen(scrollViewPosition);

		if (viewPosition[1] < scrollViewPosition[1]) {
			// if view is located above visible area of scroll view
			scrollViewParent.scrollBy(0, viewPosition[1] - scrollViewPosition[1] - 20);
		} else if ((viewPosition[1] + view.getHeight()) > scrollViewPosition[1] + scrollViewParent.getHeight()) {
			// if view is located below visible area of scroll view
			scrollViewParent.scrollBy(0, viewPosition[1] + view.getHeight() - (scrollViewPosition[1] + scrollViewParent.getHeight()) + 20);
		}

		view.getLocationOnScreen(viewPosition);
		scrollViewParent.getLocationOnScreen(scrollViewPosition);
	}

	public static void setupFocusLostKeyboardHandler(View view) {
	}

	/**
	 * Replaces the single process-wide hook; passing null switches it off for later dialogs.
	 */
	public static void setAlertDialogCustomization(IAlertDialogCustomization alertDialogCustomization) {
		UIUtil.alertDialogCustomization = alertDialogCustomization;
	}

	/**
	 * askInputAndExecute reads defaultText, hint and inputType when it builds the field.
	 * errorWhenNoText decides whether empty input is refused, and onInput receives the accepted
	 * text.
	 */
	public interface IRequireInputListener {

		String defaultText();

		String errorWhenNoText();

		void onInput(String input);

		String hint();

		int inputType();
	}

	/**
	 * onDelete is called by the neutral delete button that askInputAndExecute adds when isMonitor
	 * is true.
	 */
	public interface IMonitorInputListener extends IRequireInputListener {
		void onDelete();
	}

	/**
	 * Called from the show listeners of the list dialog in showActions, askAndExecute and
	 * askInputAndExecute, after their own show handling.
	 */
	public interface IAlertDialogCustomization {
		void onAlertDialogShown(DialogInterface dialog);
	}
}
