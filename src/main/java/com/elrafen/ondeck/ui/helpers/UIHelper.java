/*
 * UIHelper holds no per-screen state: the only shared values are the fonts resolved once at class
 * load and the application context taken from CoreAppService at each call. Context-free overloads
 * forward to the Context overloads with that application context, and most resource ids go through
 * mergedId before lookup. The formatting helpers depend only on their arguments plus the default
 * locale and time zone. The view helpers change the views passed in, and the factories at the end
 * choose a tab's view from its ACCOUNT_TABS value.
 */
package com.elrafen.ondeck.ui.helpers;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.TextViewCompat;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.CoreResourceUtils;
import com.elrafen.core.R;
import com.elrafen.ondeck.entities.AttendanceType;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.ondeck.iinterface.IExtendedProgressWatcher;
import com.elrafen.ondeck.ui.views.AccountContactEditView;
import com.elrafen.ondeck.ui.views.AccountContactInfoView;
import com.elrafen.ondeck.ui.views.AccountMembersView;
import com.elrafen.ondeck.ui.views.AccountGuardiansEditView;
import com.elrafen.ondeck.ui.views.AccountGuardiansView;
import com.elrafen.ondeck.ui.views.AccountMedicalEditView;
import com.elrafen.ondeck.ui.views.AccountMedicalView;
import com.elrafen.ondeck.ui.views.AccountNotesView;
import com.elrafen.ondeck.ui.views.AccountSettingsView;
import com.elrafen.ondeck.ui.views.MemberApparelEditView;
import com.elrafen.ondeck.ui.views.MemberApparelView;
import com.elrafen.ondeck.ui.views.MemberAttendanceView;
import com.elrafen.ondeck.ui.views.MemberBioNotesView;
import com.elrafen.ondeck.ui.views.MemberMoveUpEditView;
import com.elrafen.ondeck.ui.views.MemberMoveUpView;
import com.elrafen.ondeck.ui.views.MemberNotesEditView;
import com.elrafen.ondeck.ui.views.MemberNotesView;
import com.elrafen.ondeck.ui.views.MemberProfileEditView;
import com.elrafen.ondeck.ui.views.MemberProfileView;
import com.elrafen.ondeck.ui.views.MemberUSASEditView;
import com.elrafen.ondeck.ui.views.MemberUSASView;
import com.elrafen.ondeck.ui.views.MemberVideosView;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.swimcore.ui.views.MemberBestTimesView;
import com.elrafen.swimcore.ui.views.MemberFutureMeetsView;
import com.elrafen.swimcore.ui.views.MemberMeetResultsView;
import com.vn.daltenor.iinterface.IImageLoader;

import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * Static UI helpers shared by every screen: resource lookups (with or without a Context; without
 * one the application context is used and resource ids go through CoreResourceUtils so a flavour
 * can map them), dp/sp conversion, view visibility and expand/collapse animations, keyboard,
 * time/distance formatting and small view factories.
 */
public class UIHelper
{
	public static final String HTML_MIME = "text/html";
	/**
	 * Delay before a click action runs, so the ripple is seen before the screen changes.
	 */
	private static final int RIPPLE_DELAY = 150;

	/**
	 * Resolved once when the class loads. If the application context is not ready then, the
	 * platform default typeface of the matching style stays in these fields until they are
	 * reassigned.
	 */
	public static Typeface defaultAppRegularFont = loadFont(R.font.robotocondensed_regular, Typeface.NORMAL);
	public static Typeface defaultAppBoldFont = loadFont(R.font.robotocondensed_bold, Typeface.BOLD);
	public static Typeface defaultAppRegularItalicFont = loadFont(R.font.robotocondensed_italic, Typeface.ITALIC);
	/**
	 * These two start as the very same objects as the default regular and bold fonts.
	 */
	public static Typeface ymcaRegularFont = defaultAppRegularFont;
	public static Typeface ymcaRegularBoldFont = defaultAppBoldFont;

	private static Typeface loadFont(int fontId, int style)
	{
		Context context = getAppContext();
		Typeface typeface = null;
		if (context != null)
		{
			// getFont throws when the font resource cannot be loaded; any failure falls back the
			// same way as a missing context.
			try
			{
				typeface = ResourcesCompat.getFont(context, fontId);
			}
			catch (Exception e)
			{
				typeface = null;
			}
		}
		return typeface != null ? typeface : Typeface.defaultFromStyle(style);
	}

	// ---------------------------------------------------------------- context and resources

	private static Context getAppContext()
	{
		// Null while CoreAppService has no instance or no application context, so every
		// context-free overload depends on the service being set up first.
		CoreAppService service = CoreAppService.getInstance();
		if (service != null && service.getApplicationContext() != null)
		{
			return service.getApplicationContext();
		}
		return null;
	}

	private static int mergedId(int resId)
	{
		CoreResourceUtils utils = CoreResourceUtils.getInstance();
		// Without a CoreResourceUtils instance the id is used unchanged.
		return utils != null ? utils.getMergedResourceId(resId) : resId;
	}

	public static String appName()
	{
		return getResourceString(R.string.app_name);
	}

	public static String getResourceString(int resId)
	{
		return getResourceString(getAppContext(), resId);
	}

	public static String getResourceString(Context context, int resId)
	{
		return context.getResources().getString(mergedId(resId));
	}

	public static String getQuantityResourceString(int resId, int quantity)
	{
		return getQuantityResourceString(getAppContext(), resId, quantity);
	}

	public static String getQuantityResourceString(Context context, int resId, int quantity)
	{
		if (context == null)
		{
			context = getAppContext();
		}
		// quantity is passed twice: once to choose the plural form and once as the format
		// argument. For example, quantity 3 picks the "other" form in English and fills in 3.
		return context.getResources().getQuantityString(mergedId(resId), quantity, quantity);
	}

	public static int getResourceColor(int resId)
	{
		return getResourceColor(getAppContext(), resId);
	}

	public static int getResourceColor(Context context, int resId)
	{
		return ContextCompat.getColor(context, mergedId(resId));
	}

	/**
	 * Same as getResourceColor, for callers that keep colour ids boxed.
	 */
	public static int getUniqueColor(int resId)
	{
		return getResourceColor(resId);
	}

	/**
	 * Always resolved against the application context, not a screen's theme.
	 */
	public static ColorStateList getResourceColorStateList(int resId)
	{
		return AppCompatResources.getColorStateList(getAppContext(), mergedId(resId));
	}

	/**
	 * Reads a colour attribute of the context's theme by name, e.g. "colorAccent"; the app's own
	 * attribute wins over the framework one. Without such an attribute defaultColor is returned.
	 */
	public static int getColorFrom(Context context, int defaultColor, String attrName)
	{
		// The app's own package is searched first, then the framework's; 0 from getIdentifier
		// means there is no such attribute.
		int attrId = context.getResources().getIdentifier(attrName, "attr", context.getPackageName());
		if (attrId == 0)
		{
			attrId = context.getResources().getIdentifier(attrName, "attr", "android");
		}
		TypedValue value = new TypedValue();
		if (attrId != 0 && context.getTheme().resolveAttribute(attrId, value, true))
		{
			// A non-zero resourceId means the theme points at a colour resource, read through
			// ContextCompat. Otherwise data holds the literal colour value.
			if (value.resourceId != 0)
			{
				return ContextCompat.getColor(context, value.resourceId);
			}
			return value.data;
		}
		return defaultColor;
	}

	public static int getDrawableId(int resId)
	{
		return mergedId(resId);
	}

	public static Drawable getDrawable(int resId)
	{
		return getDrawable(getAppContext(), resId);
	}

	public static Drawable getDrawable(Context context, int resId)
	{
		return ContextCompat.getDrawable(context, mergedId(resId));
	}

	/**
	 * The drawable with the given opacity (0..1).
	 */
	public static Drawable getDrawable(int resId, float alpha)
	{
		Drawable drawable = getDrawable(resId);
		if (drawable != null)
		{
			// mutate gives this drawable its own state, so the alpha does not change other
			// drawables loaded from the same resource. Alpha 0.5 becomes round(127.5) = 128.
			drawable = drawable.mutate();
			drawable.setAlpha(Math.round(alpha * 255));
		}
		return drawable;
	}

	public static Drawable getVectorDrawable(Context context, int resId)
	{
		return AppCompatResources.getDrawable(context, mergedId(resId));
	}

	public static Bitmap getBitmapFromResource(Context context, int resId)
	{
		// decodeResource yields null for resources that are not bitmaps, such as vector or other
		// XML drawables; those are inflated and converted through DrawableHelper instead.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), mergedId(resId));
		if (bitmap == null)
		{
			Drawable drawable = getVectorDrawable(context, resId);
			if (drawable != null)
			{
				bitmap = com.elrafen.ondeck.utilities.DrawableHelper.convertDrawableToBitmap(drawable);
			}
		}
		return bitmap;
	}

	public static Uri getUri(Context context, int resId)
	{
		return new Uri.Builder()
				.scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
				.authority(context.getResources().getResourcePackageName(resId))
				.appendPath(context.getResources().getResourceTypeName(resId))
				.appendPath(context.getResources().getResourceEntryName(resId))
				.build();
	}

	public static Drawable changeDrawableColor(Drawable drawable, int color)
	{
		if (drawable == null)
		{
			return null;
		}
		// mutate before tinting keeps the tint off other users of the same drawable state. SRC_IN
		// keeps the drawable's shape from its alpha and replaces its colours with color.
		Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
		DrawableCompat.setTint(wrapped, color);
		DrawableCompat.setTintMode(wrapped, PorterDuff.Mode.SRC_IN);
		return wrapped;
	}

	public static IImageLoader getODImageLoader(Context context)
	{
		// Always the shared ImageLoader singleton, created on first use with the application
		// context.
		return ImageLoader.getInstance(context);
	}

	// ---------------------------------------------------------------- metrics

	public static float dpToPixel(int dp)
	{
		// Uses the application's display metrics, or the system's while no app context is
		// available. For example, 4 dp at density 2.0 gives 8.0 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics());
	}

	public static float dpToPixel(Integer dp)
	{
		// A null Integer counts as 0 dp.
		return dpToPixel(dp == null ? 0 : dp.intValue());
	}

	public static float spToPixel(int sp)
	{
		// Unlike dp, sp also scales with the user's font size setting.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getDisplayMetrics());
	}

	private static DisplayMetrics getDisplayMetrics()
	{
		Context context = getAppContext();
		return context != null ? context.getResources().getDisplayMetrics() : android.content.res.Resources.getSystem().getDisplayMetrics();
	}

	public static int getScreenWidth(Context context)
	{
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context)
	{
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static boolean isRunningOnTablet(Context context)
	{
		// The masked size class is compared with >=, so both LARGE and XLARGE screens count as
		// tablets.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Width of one tab button when tabCount buttons share the screen width.
	 */
	public static int getTabButtonWidth(Context context, int tabCount)
	{
		// A count of 0 or less is treated as 1. For example, 1080 px over 4 tabs gives 270, and
		// any remainder is dropped.
		return getScreenWidth(context) / Math.max(tabCount, 1);
	}

	// ---------------------------------------------------------------- activity / system

	public static Activity scanForActivity(Context context)
	{
		// Walks down the ContextWrapper chain, for example a themed wrapper around an activity,
		// until an Activity appears. Any other context at the bottom gives null.
		if (context == null)
		{
			return null;
		}
		if (context instanceof Activity)
		{
			return (Activity) context;
		}
		if (context instanceof ContextWrapper)
		{
			return scanForActivity(((ContextWrapper) context).getBaseContext());
		}
		return null;
	}

	public static void onRippleControlClicked(Runnable runnable)
	{
		onRippleControlClicked(runnable, RIPPLE_DELAY);
	}

	public static void onRippleControlClicked(Runnable runnable, int delay)
	{
		// A new Handler on the main looper, so the runnable runs on the UI thread whichever thread
		// calls this.
		new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
	}

	@SuppressLint("MissingPermission")
	public static void vibrate(Context context, int milliseconds)
	{
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// Does nothing when the service is absent or the device has no vibrator.
		if (vibrator != null && vibrator.hasVibrator())
		{
			vibrator.vibrate(milliseconds);
		}
	}

	public static void openWebLink(Context context, String url)
	{
		// Opens in the device browser with no confirmation.
		openWebLink(context, url, null, null, null, false);
	}

	public static void openWebLink(Context context, String url, String title, boolean inApp)
	{
		openWebLink(context, url, title, null, null, inApp);
	}

	public static boolean openWebLink(Context context, String url, String title, String navigatingOTKey, Runnable cancelRunnable)
	{
		return openWebLink(context, url, title, navigatingOTKey, cancelRunnable, false);
	}

	/**
	 * Opens url in the app's web screen (inApp) or in the device browser. With a navigating key
	 * the user confirms leaving first (remembered per key); cancelRunnable runs when they do not.
	 * Returns false when there is no url to open.
	 */
	public static boolean openWebLink(final Context context, final String url, final String title, String navigatingOTKey,
								   Runnable cancelRunnable, final boolean inApp)
	{
		// An empty url opens nothing and shows no confirmation.
		if (TextUtils.isEmpty(url))
		{
			return false;
		}
		Runnable open = new Runnable()
		{
			@Override
			public void run()
			{
				if (inApp)
				{
					// In-app links go through NavRouter's openUrl, passing the title.
					NavRouter.Companion.openUrl(context, url, title, 0);
				}
				else
				{
					String link = url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url;
					startSafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
				}
			}
		};
		// Without a key the link opens at once. With a key, open is handed to askGDPRConfirmation,
		// which is shown the title, or the url when there is no title.
		if (TextUtils.isEmpty(navigatingOTKey))
		{
			open.run();
		}
		else
		{
			NavRouter.Companion.askGDPRConfirmation(context, title == null ? url : title, navigatingOTKey, open, cancelRunnable);
		}
		// True only means there was a url; it does not tell whether the user went on or cancelled.
		return true;
	}

	public static void callPhone(Context context, String phone)
	{
		// ACTION_DIAL only fills in the dialer, so no call permission is needed.
		startSafely(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

	public static void sendSMS(Context context, String phone)
	{
		startSafely(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)));
	}

	public static void sendMail(Context context, String email)
	{
		startSafely(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
	}

	private static void startSafely(Context context, Intent intent)
	{
		try
		{
			// When no app can handle the intent, the error is logged instead of crashing the app.
			context.startActivity(intent);
		}
		catch (ActivityNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Privacy policy page of the team on its region server: "<server>/privacy-policy?team=<alias>".
	 */
	public static String getPolicyUrl(ServerLocator serverInfo, String teamAlias)
	{
		// Without a locator or url the result starts with the path alone.
		String server = serverInfo == null || serverInfo.getUrl() == null ? "" : serverInfo.getUrl();
		if (server.endsWith("/"))
		{
			// One trailing slash is removed, so joining with "/privacy-policy" does not give a
			// double slash.
			server = server.substring(0, server.length() - 1);
		}
		// The alias is percent-encoded, so spaces or "&" cannot break the query.
		return server + "/privacy-policy" + (TextUtils.isEmpty(teamAlias) ? "" : "?team=" + Uri.encode(teamAlias));
	}

	// ---------------------------------------------------------------- keyboard

	public static void hideSoftKeyboard(View view)
	{
		if (view == null)
		{
			return;
		}
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
		{
			// Hides the keyboard using the view's window token, then drops the view's focus.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		view.clearFocus();
	}

	public static void hideSoftKeyboard(Window window, View view)
	{
		// A given view wins; otherwise the window's focused view is used, and nothing happens when
		// neither exists.
		if (view != null)
		{
			hideSoftKeyboard(view);
		}
		else if (window != null && window.getCurrentFocus() != null)
		{
			hideSoftKeyboard(window.getCurrentFocus());
		}
	}

	public static void showKeyboard(EditText editText)
	{
		// Focus is requested first, since the input method shows the keyboard only for the focused
		// view.
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
		{
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	// ---------------------------------------------------------------- visibility

	public static void setGoneView(View view, boolean gone)
	{
		// setGoneView takes "gone" while setVisible takes "visible": the same effect with the
		// boolean reversed. Both ignore a null view.
		if (view != null)
		{
			view.setVisibility(gone ? View.GONE : View.VISIBLE);
		}
	}

	public static void setVisible(View view, boolean visible)
	{
		if (view != null)
		{
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public static void setHiddenView(View view, boolean hidden, int hiddenVisibility)
	{
		if (view != null)
		{
			// hiddenVisibility is chosen by the caller, normally GONE or INVISIBLE.
			view.setVisibility(hidden ? hiddenVisibility : View.VISIBLE);
		}
	}

	/**
	 * Unlike the helpers above, these two have no null check, so the view must not be null.
	 */
	public static void makeViewVisible(View view)
	{
		view.setVisibility(View.VISIBLE);
	}

	public static void makeViewInvisible(View view, int visibility)
	{
		view.setVisibility(visibility);
	}

	/**
	 * Hides the fields of a form that are marked as region specific (tag "region") when the team is
	 * not a UK team.
	 */
	public static void hideViewWithRegion(View view)
	{
		if (view == null)
		{
			return;
		}
		// The tag must equal the string "region". The check runs on every view of the subtree, and
		// a tagged group's children are still visited.
		if ("region".equals(view.getTag()))
		{
			view.setVisibility(com.elrafen.ondeck.businesses.CacheDataManager.isUKRegion() ? View.VISIBLE : View.GONE);
		}
		if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				hideViewWithRegion(group.getChildAt(i));
			}
		}
	}

	public static boolean hasDisplayedValue(TextView textView)
	{
		// INVISIBLE or GONE views count as showing nothing, as does empty text.
		return textView != null && textView.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(textView.getText());
	}

	public static void setClickableViewStatus(View view, boolean enabled)
	{
		view.setEnabled(enabled);
		view.setClickable(enabled);
		// Disabled controls are drawn at half opacity.
		view.setAlpha(enabled ? 1f : 0.5f);
	}

	public static void setClickableViewStatusNotFocus(View view, boolean enabled)
	{
		setClickableViewStatus(view, enabled);
		// Focusable is cleared whether the view is being enabled or disabled.
		view.setFocusable(false);
	}

	public static void setClickableViewStatusNotAlpha(View view, boolean enabled)
	{
		view.setEnabled(enabled);
		view.setClickable(enabled);
	}

	public static void setEditTextStatus(EditText editText, boolean enabled)
	{
		setEditTextStatus(editText, enabled, InputType.TYPE_CLASS_TEXT);
	}

	public static void setEditTextStatus(EditText editText, boolean enabled, int inputType)
	{
		editText.setEnabled(enabled);
		editText.setFocusable(enabled);
		editText.setFocusableInTouchMode(enabled);
		// TYPE_NULL while disabled keeps the keyboard from opening. Enabling restores the given
		// input type, which is plain text for the two-argument overload.
		editText.setInputType(enabled ? inputType : InputType.TYPE_NULL);
		editText.setAlpha(enabled ? 1f : 0.5f);
	}

	public static void setControlElevation(Context context, View view)
	{
		// Fixed elevation of 4 dp.
		ViewCompat.setElevation(view, dpToPixel(4));
	}

	public static void setControlRipple(Context context, View view)
	{
		TypedValue value = new TypedValue();
		// Resolves the theme's selectableItemBackground and sets it as the foreground, so the
		// ripple draws over the view's content. The view is made clickable so that presses show
		// it.
		if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true))
		{
			view.setForeground(ContextCompat.getDrawable(context, value.resourceId));
		}
		view.setClickable(true);
	}

	/**
	 * Rounded outline with the given corner radius in dp, so the elevation shadow follows it.
	 */
	public static void setControlOutlineProvider(Context context, View view, final int cornerRadiusDp)
	{
		// The radius is converted once. The outline reads the view's current size each time it is
		// requested, so it follows later resizes.
		final float radius = dpToPixel(cornerRadiusDp);
		view.setOutlineProvider(new ViewOutlineProvider()
		{
			@Override
			public void getOutline(View v, Outline outline)
			{
				outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
			}
		});
		// Clipping makes the content follow the rounded corners, not only the shadow.
		view.setClipToOutline(true);
		setControlElevation(context, view);
	}

	public static void setImageBackground(View view, Drawable drawable)
	{
		// Image views get the drawable as their image; any other non-null view gets it as its
		// background.
		if (view instanceof ImageView)
		{
			((ImageView) view).setImageDrawable(drawable);
		}
		else if (view != null)
		{
			view.setBackground(drawable);
		}
	}

	public static void setImageTintList(ImageView imageView, ColorStateList colorStateList)
	{
		ImageViewCompat.setImageTintList(imageView, colorStateList);
	}

	public static void setBackgroundTintList(View view, ColorStateList colorStateList)
	{
		ViewCompat.setBackgroundTintList(view, colorStateList);
	}

	public static void setTextAppearance(TextView textView, Context context, int styleId)
	{
		TextViewCompat.setTextAppearance(textView, styleId);
	}

	public static void setHtmlTextView(TextView textView, String html)
	{
		textView.setText(getHtmlString(html));
		// LinkMovementMethod lets the links in the rendered html receive taps.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Round coloured background (drawableId) behind a centred white-on-colour count.
	 */
	public static void makeBadgeTextView(TextView textView, int drawableId, int textColorId)
	{
		textView.setBackground(getDrawable(textView.getContext(), drawableId));
		textView.setTextColor(getResourceColor(textView.getContext(), textColorId));
		textView.setGravity(android.view.Gravity.CENTER);
	}

	public static void formatAMAEmptyDataView(TextView textView)
	{
		// Empty-state text: the italic default font, grey, centred.
		textView.setTypeface(defaultAppRegularItalicFont);
		textView.setTextColor(getResourceColor(textView.getContext(), R.color.gray));
		textView.setGravity(android.view.Gravity.CENTER);
	}

	public static void scrollToView(final ScrollView scrollView, final View view)
	{
		// Posted so the scroll runs after the pending layout pass, once the view's position is
		// known.
		scrollView.post(new Runnable()
		{
			@Override
			public void run()
			{
				Rect rect = new Rect();
				view.getDrawingRect(rect);
				// Converts the view's drawing rect into the scroll view's coordinates; the smooth
				// scroll then puts the view's top at the top of the scroll view.
				scrollView.offsetDescendantRectToMyCoords(view, rect);
				scrollView.smoothScrollTo(0, rect.top);
			}
		});
	}

	// ---------------------------------------------------------------- clearable edit text

	public static void makeClearableEditText(EditText editText)
	{
		// Defaults are the grey x icon, 5 dp of padding, and the icon shown only while the field
		// has focus.
		makeClearableEditText(editText, R.drawable.x_icon_gray, dpToPixel(5), true);
	}

	/**
	 * Shows a clear icon at the end of the field while it has text; tapping the icon empties it.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public static void makeClearableEditText(final EditText editText, int iconId, float padding, final boolean onlyWhenFocused)
	{
		final Drawable icon = getDrawable(editText.getContext(), iconId);
		if (icon == null)
		{
			return;
		}
		// Bounds must be set because setCompoundDrawables, unlike the IntrinsicBounds variant,
		// draws with the drawable's own bounds.
		icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
		editText.setCompoundDrawablePadding((int) padding);
		final Runnable refresh = new Runnable()
		{
			@Override
			public void run()
			{
				// The icon shows only for an enabled field with text; with onlyWhenFocused, it
				// also needs focus.
				boolean show = editText.isEnabled() && editText.getText().length() > 0 && (!onlyWhenFocused || editText.hasFocus());
				Drawable[] drawables = editText.getCompoundDrawables();
				// Only the end slot changes; the start, top and bottom drawables are kept.
				editText.setCompoundDrawables(drawables[0], drawables[1], show ? icon : null, drawables[3]);
			}
		};
		editText.addTextChangedListener(new android.text.TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				refresh.run();
			}

			@Override
			public void afterTextChanged(android.text.Editable s)
			{
			}
		});
		// A focus listener set earlier is kept and called after the icon refresh. Setting another
		// listener later replaces this one, and the icon stops following focus.
		final View.OnFocusChangeListener previous = editText.getOnFocusChangeListener();
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				refresh.run();
				if (previous != null)
				{
					previous.onFocusChange(v, hasFocus);
				}
			}
		});
		// This replaces any touch listener already on the field.
		editText.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				Drawable end = editText.getCompoundDrawables()[2];
				// A lift inside the icon's width, measured from the right padding edge, clears the
				// text. For example, width 600, right padding 20 and icon 48 px clear at x above
				// 532. Other touches return false so normal editing goes on.
				if (end != null && event.getAction() == MotionEvent.ACTION_UP
						&& event.getX() > editText.getWidth() - editText.getPaddingRight() - end.getIntrinsicWidth())
				{
					editText.setText("");
					return true;
				}
				return false;
			}
		});
		// Sets the icon for the current text and focus straight away.
		refresh.run();
	}

	// ---------------------------------------------------------------- animations

	public static void expand(final View view)
	{
		// Measures at the parent's exact width with no height limit, to learn the full content
		// height before showing the view. A view with no parent is measured at width 0.
		int parentWidth = view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : 0;
		view.measure(View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		final int targetHeight = view.getMeasuredHeight();
		// Starts at 1 px and only then becomes visible, so the view does not flash at full height
		// before the animation.
		view.getLayoutParams().height = 1;
		view.setVisibility(View.VISIBLE);
		Animation animation = new Animation()
		{
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t)
			{
				// The last frame switches to WRAP_CONTENT so later content changes still resize
				// the view. For example, a target of 300 px at time 0.5 gives 150 px.
				view.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
				view.requestLayout();
			}

			@Override
			public boolean willChangeBounds()
			{
				return true;
			}
		};
		animation.setDuration(animationDuration(targetHeight, view));
		view.startAnimation(animation);
	}

	public static void expandNoAnimation(View view)
	{
		view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		view.setVisibility(View.VISIBLE);
		view.requestLayout();
	}

	public static void collapse(final View view)
	{
		// Starts from the last measured height. On the final frame the view only becomes GONE; its
		// layout height keeps the last value set during the animation.
		final int initialHeight = view.getMeasuredHeight();
		Animation animation = new Animation()
		{
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t)
			{
				if (interpolatedTime == 1)
				{
					view.setVisibility(View.GONE);
				}
				else
				{
					view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
					view.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds()
			{
				return true;
			}
		};
		animation.setDuration(animationDuration(initialHeight, view));
		view.startAnimation(animation);
	}

	/**
	 * One dp per millisecond, as the list expand/collapse animations do.
	 */
	private static long animationDuration(int heightPx, View view)
	{
		// Height converted to dp gives the milliseconds: 300 px at density 2.0 lasts 150 ms.
		return (long) (heightPx / view.getContext().getResources().getDisplayMetrics().density);
	}

	public static ValueAnimator verticalSlideAnimator(final View view, int start, int end)
	{
		// Returned without being started; the caller starts it and may set its duration. Each
		// frame sets the height to the animated value.
		ValueAnimator animator = ValueAnimator.ofInt(start, end);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator)
			{
				ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
				layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
				view.setLayoutParams(layoutParams);
			}
		});
		return animator;
	}

	public static void slideInFromLeft(View view, int duration)
	{
		// Slides from one parent width to the left back into place; the view is made visible
		// before the animation starts.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
		animation.setDuration(duration);
		view.setVisibility(View.VISIBLE);
		view.startAnimation(animation);
	}

	public static void slideOutToLeft(final View view, int duration)
	{
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -1f,
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
		animation.setDuration(duration);
		// GONE is set only when the animation ends, so the view stays visible while it slides out.
		animation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				view.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}
		});
		view.startAnimation(animation);
	}

	public static void zoomInView(View thumbView, View container, View zoomedView, int duration)
	{
		// Here the zoomed view shrinks back when tapped.
		zoomInView(thumbView, container, zoomedView, duration, false);
	}

	/**
	 * Grows zoomedView from the bounds of thumbView to the bounds of container (which becomes
	 * visible) and hides the thumb meanwhile. A tap on the zoomed view shrinks it back, unless
	 * stayZoomed is set.
	 */
	public static void zoomInView(final View thumbView, final View container, final View zoomedView, final int duration, boolean stayZoomed)
	{
		final Rect startBounds = new Rect();
		final Rect finalBounds = new Rect();
		// Both rects are in screen coordinates, so the translation below moves the zoomed view's
		// top-left corner onto the thumb's.
		thumbView.getGlobalVisibleRect(startBounds);
		container.getGlobalVisibleRect(finalBounds);
		container.setVisibility(View.VISIBLE);
		zoomedView.setVisibility(View.VISIBLE);
		// The start scale is thumb size over container size; a 100 px thumb in a 400 px container
		// gives 0.25. A zero-size container keeps scale 1 instead of dividing by zero.
		final float scaleX = finalBounds.width() == 0 ? 1f : (float) startBounds.width() / finalBounds.width();
		final float scaleY = finalBounds.height() == 0 ? 1f : (float) startBounds.height() / finalBounds.height();
		// Pivot at the top-left corner, so scaling keeps that corner where the translation put it.
		zoomedView.setPivotX(0f);
		zoomedView.setPivotY(0f);
		zoomedView.setTranslationX(startBounds.left - finalBounds.left);
		zoomedView.setTranslationY(startBounds.top - finalBounds.top);
		zoomedView.setScaleX(scaleX);
		zoomedView.setScaleY(scaleY);
		// The thumb is hidden while its enlarged copy is shown, and restored only after zooming
		// back.
		thumbView.setAlpha(0f);
		zoomedView.animate().translationX(0f).translationY(0f).scaleX(1f).scaleY(1f).setDuration(duration).start();
		if (!stayZoomed)
		{
			zoomedView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Runs the zoom in reverse to the thumb's bounds and scale, then restores the
					// thumb and hides both views.
					zoomedView.animate().translationX(startBounds.left - finalBounds.left).translationY(startBounds.top - finalBounds.top)
							.scaleX(scaleX).scaleY(scaleY).setDuration(duration).withEndAction(new Runnable()
							{
								@Override
								public void run()
								{
									thumbView.setAlpha(1f);
									zoomedView.setVisibility(View.GONE);
									container.setVisibility(View.GONE);
								}
							}).start();
				}
			});
		}
	}

	/**
	 * Expands and collapses the sections of an ExpandableStickyListHeadersListView with the same
	 * height animation as expand/collapse; a speed of 0 switches instantly.
	 */
	public static class AnimationExecutor implements ExpandableStickyListHeadersListView.IAnimationExecutor
	{
		/**
		 * Duration in milliseconds.
		 */
		private int animationSpeed = 200;

		public void setAnimationSpeed(int animationSpeed)
		{
			this.animationSpeed = animationSpeed;
		}

		@Override
		public void executeAnim(final View target, final int animType)
		{
			// Already in the requested state, so nothing runs and repeated calls do not restart
			// the animation.
			if (ExpandableStickyListHeadersListView.ANIMATION_EXPAND == animType && target.getVisibility() == View.VISIBLE)
			{
				return;
			}
			if (ExpandableStickyListHeadersListView.ANIMATION_COLLAPSE == animType && target.getVisibility() != View.VISIBLE)
			{
				return;
			}
			if (animationSpeed <= 0)
			{
				target.setVisibility(animType == ExpandableStickyListHeadersListView.ANIMATION_EXPAND ? View.VISIBLE : View.GONE);
				return;
			}
			// A view that has not been laid out has height 0, so its measured height is used
			// instead.
			final int viewHeight = target.getHeight() > 0 ? target.getHeight() : target.getMeasuredHeight();
			if (animType == ExpandableStickyListHeadersListView.ANIMATION_EXPAND)
			{
				target.setVisibility(View.VISIBLE);
			}
			// The value runs from -h to 0 on expand, or from 0 to -h on collapse, so the height h
			// + value goes 0 → h or h → 0. With h = 200, halfway gives 100.
			ValueAnimator animator = animType == ExpandableStickyListHeadersListView.ANIMATION_EXPAND
					? ValueAnimator.ofFloat(-viewHeight, 0) : ValueAnimator.ofFloat(0, -viewHeight);
			animator.setDuration(animationSpeed);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
			{
				@Override
				public void onAnimationUpdate(ValueAnimator animation)
				{
					float value = (Float) animation.getAnimatedValue();
					ViewGroup.LayoutParams params = target.getLayoutParams();
					params.height = (int) (viewHeight + value);
					target.setLayoutParams(params);
					// On the last frame a collapsing view becomes GONE, and every view gets its
					// full height back, so a later expand reads h again.
					if (animation.getAnimatedFraction() >= 1f)
					{
						if (animType == ExpandableStickyListHeadersListView.ANIMATION_COLLAPSE)
						{
							target.setVisibility(View.GONE);
						}
						params.height = viewHeight;
						target.setLayoutParams(params);
					}
				}
			});
			animator.start();
		}
	}

	// ---------------------------------------------------------------- web

	/**
	 * Web view client that opens links in the browser (unless openLinksInWebView) and can run a
	 * job once the page has finished loading.
	 */
	public static class CustomWebViewClient extends WebViewClient
	{
		private final WebView webView;
		private final boolean openLinksInWebView;
		private final boolean autoResize;
		/**
		 * Runs after every page finishes loading, not only the first.
		 */
		private Runnable pageFinishedJob;

		public CustomWebViewClient(WebView webView)
		{
			this(webView, true);
		}

		/**
		 * Called when the page's embedded player frame is ready; subclasses that show a progress
		 * indicator close it here.
		 */
		public void onReadyIframe(String url)
		{
		}

		public CustomWebViewClient(WebView webView, boolean openLinksInWebView)
		{
			this(webView, openLinksInWebView, false);
		}

		public CustomWebViewClient(WebView webView, boolean openLinksInWebView, boolean autoResize)
		{
			this.webView = webView;
			this.openLinksInWebView = openLinksInWebView;
			this.autoResize = autoResize;
			if (webView != null)
			{
				// The client attaches itself to the web view here.
				webView.setWebViewClient(this);
				// supportZoom is called from this constructor, so an override runs before the
				// subclass's own fields are set and must not depend on them.
				webView.getSettings().setSupportZoom(supportZoom());
				webView.getSettings().setBuiltInZoomControls(supportZoom());
			}
		}

		/**
		 * Whether the page can be pinch-zoomed; read once, when the client is attached.
		 */
		protected boolean supportZoom()
		{
			return false;
		}

		public void setPageFinishedJob(Runnable pageFinishedJob)
		{
			this.pageFinishedJob = pageFinishedJob;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Every navigation inside the page passes through handleUri.
			return handleUri(url);
		}

		/**
		 * Returns true when the link was handled here (opened in the browser) and the web view must
		 * not load it; subclasses override it to route links themselves.
		 */
		protected boolean handleUri(String uri)
		{
			if (openLinksInWebView)
			{
				// False lets the web view load the link itself.
				return false;
			}
			// Uses the browser route of openWebLink, with no confirmation.
			openWebLink(webView.getContext(), uri);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			if (autoResize && webView != null)
			{
				// Lays the web view out again after loading, so its height can follow the page
				// content.
				webView.requestLayout();
			}
			if (pageFinishedJob != null)
			{
				pageFinishedJob.run();
			}
		}
	}

	public static Spanned getHtmlString(String html)
	{
		if (html == null)
		{
			// Null becomes an empty string, which gives an empty Spanned.
			html = "";
		}
		// From Android N the mode argument is required; FROM_HTML_MODE_LEGACY keeps the behaviour
		// of the older single-argument call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
		}
		return Html.fromHtml(html);
	}

	public static String getHtmlWebString(String body)
	{
		return getDisplayHtml(body, false);
	}

	public static String getDisplayHtml(String body, boolean wrapText)
	{
		return getDisplayHtml(body, wrapText, "");
	}

	/**
	 * Wraps body in a page with the viewport set for a phone, the given head elements (a style or
	 * script block, as they are), and (with wrapText) long words broken to the screen width.
	 */
	public static String getDisplayHtml(String body, boolean wrapText, String css)
	{
		StringBuilder builder = new StringBuilder();
		// Result: <html><head>meta + css</head><body ...>body</body></html>. css and body are
		// inserted as they are, not escaped.
		builder.append("<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">");
		if (css != null)
		{
			builder.append(css);
		}
		// With wrapText, the body style breaks long words at the screen edge.
		builder.append(wrapText ? "</head><body style=\"word-wrap:break-word;overflow-wrap:break-word;\">" : "</head><body>");
		builder.append(body == null ? "" : body);
		builder.append("</body></html>");
		return builder.toString();
	}

	// ---------------------------------------------------------------- spans

	public static SpannableString formatSpannableString(String format, String value, Object... spans)
	{
		// A null value is shown as empty and gets no spans.
		String text = String.format(format, value == null ? "" : value);
		SpannableString spannable = new SpannableString(text);
		// The span starts where %s sits in the format, which matches the text only when nothing
		// before %s changes length. For example, "Hello %s!" with "Ann" spans 6 to 9.
		int start = format.indexOf("%s");
		if (start >= 0 && value != null)
		{
			for (Object span : spans)
			{
				spannable.setSpan(span, start, start + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	/**
	 * Fills the format's %s with the keys in their order, then applies each entry's spans to every
	 * occurrence of its key in the text.
	 */
	public static SpannableString formatSpannableString(String format, Map<String, Object[]> spansByPart)
	{
		// Keys fill the %s placeholders in the map's iteration order, so the map must iterate in
		// the intended order, as a LinkedHashMap does.
		String text = String.format(format, spansByPart.keySet().toArray());
		SpannableString spannable = new SpannableString(text);
		for (Map.Entry<String, Object[]> entry : spansByPart.entrySet())
		{
			String part = entry.getKey();
			if (TextUtils.isEmpty(part))
			{
				continue;
			}
			int index = text.indexOf(part);
			while (index >= 0)
			{
				for (Object span : entry.getValue())
				{
					// A span object can be attached only once; wrapping each CharacterStyle gives
					// a fresh span for every occurrence, while other span types are set as they
					// are.
					spannable.setSpan(span instanceof android.text.style.CharacterStyle
							? android.text.style.CharacterStyle.wrap((android.text.style.CharacterStyle) span) : span,
							index, index + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				// The search resumes after this occurrence, so overlapping matches are not marked.
				index = text.indexOf(part, index + part.length());
			}
		}
		return spannable;
	}

	public static SpannableString makeClickableString(String label, String value, ClickableSpan clickableSpan)
	{
		String text = label + value;
		SpannableString spannable = new SpannableString(text);
		// Only the value part is clickable. The TextView needs a link movement method for the span
		// to get taps.
		spannable.setSpan(clickableSpan, label.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	/**
	 * Label followed by a red asterisk (callers may already have put the asterisk at the end).
	 */
	public static SpannableString getRequiredLabel(Context context, String label)
	{
		String text = label == null ? "" : label;
		// An asterisk is added only when missing, so the red colour always lands on a single final
		// asterisk. A null label gives a lone red "*".
		if (!text.endsWith("*"))
		{
			text = text + "*";
		}
		SpannableString spannable = new SpannableString(text);
		spannable.setSpan(new ForegroundColorSpan(getResourceColor(context, R.color.primary_red)), text.length() - 1, text.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	public static SpannableString getHeatLaneText(String heatLane)
	{
		return getHeatLaneText(heatLane, -1);
	}

	/**
	 * "heat/lane" with the separator greyed; the part being edited (0 heat, 1 lane) is blue.
	 */
	public static SpannableString getHeatLaneText(String heatLane, int editingSection)
	{
		SpannableString spannable = new SpannableString(heatLane);
		int slash = heatLane.indexOf('/');
		// Without a "/" the text is returned uncoloured.
		if (slash < 0)
		{
			return spannable;
		}
		// For "3/5" with section 1, the "/" is grey and the "5" is blue.
		spannable.setSpan(new ForegroundColorSpan(getResourceColor(R.color.gray)), slash, slash + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (editingSection == 0)
		{
			spannable.setSpan(new ForegroundColorSpan(getResourceColor(R.color.primary_blue)), 0, slash, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		else if (editingSection == 1)
		{
			spannable.setSpan(new ForegroundColorSpan(getResourceColor(R.color.primary_blue)), slash + 1, heatLane.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}

	public static SpannableString getTimeAdjustText(String time, int editingSection)
	{
		return getTimeAdjustText(time, editingSection, R.color.gray);
	}

	public static SpannableString getTimeAdjustText(String time, int editingSection, int otherColorId)
	{
		return getTimeAdjustText(time, editingSection, otherColorId, false, null);
	}

	/**
	 * "mm:ss.hh" with the section being edited (0 minutes, 1 seconds, 2 hundredths) in blue and
	 * the rest in otherColorId. With needsCourse the course code is appended.
	 */
	public static SpannableString getTimeAdjustText(String time, int editingSection, int otherColorId, boolean needsCourse, Course course)
	{
		// The course code comes after the indexes taken from time, so it is never highlighted.
		String text = needsCourse && course != null ? time + " " + course.getCode() : time;
		SpannableString spannable = new SpannableString(text);
		// The whole text gets the base colour first; the blue span added later draws over it on
		// the edited range.
		spannable.setSpan(new ForegroundColorSpan(getResourceColor(otherColorId)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		int colon = time.indexOf(':');
		int dot = time.indexOf('.');
		int start;
		int end;
		// For "01:05.07", section 0 spans 0–2 ("01"), section 1 spans 3–5 ("05"), and any other
		// section spans 6–8 ("07"). Without a colon, section 0 is empty and section 1 starts at 0.
		switch (editingSection)
		{
			case 0:
				start = 0;
				end = colon >= 0 ? colon : 0;
				break;
			case 1:
				start = colon + 1;
				end = dot >= 0 ? dot : time.length();
				break;
			default:
				start = dot >= 0 ? dot + 1 : time.length();
				end = time.length();
				break;
		}
		// An empty range adds no blue span.
		if (start < end)
		{
			spannable.setSpan(new ForegroundColorSpan(getResourceColor(R.color.primary_blue)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}

	/**
	 * "title names" with the title bold (names already joined, e.g. "Ann Lee, Bo Park").
	 */
	public static SpannableString getBulkEntryTimeAdjusters(String title, String names)
	{
		String text = title + " " + names;
		SpannableString spannable = new SpannableString(text);
		// Only the title is bold; a single space separates it from the names.
		spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	/**
	 * Title of a group of found meets: date range, course and meet type, joined with " - ".
	 */
	public static String getFindMeetsGroupTitle(Context context, DateRange dateRange, Course course, String location, String meetType)
	{
		StringBuilder builder = new StringBuilder();
		if (dateRange != null)
		{
			builder.append(getDateRangeString(context, dateRange.getFrom(), dateRange.getTo()));
		}
		// Course code, location and meet type follow in that order, skipping empty ones, each
		// joined with " - ". The whole title is upper-cased in the default locale.
		for (String part : new String[]{course != null ? course.getCode() : null, location, meetType})
		{
			if (!TextUtils.isEmpty(part))
			{
				if (builder.length() > 0)
				{
					builder.append(" - ");
				}
				builder.append(part);
			}
		}
		return builder.toString().toUpperCase(Locale.getDefault());
	}

	// ---------------------------------------------------------------- extra info

	private static final String EXTRA_INFO_SEPARATOR = "|";

	public static String composeExtraInfo(String name, String contactInfo)
	{
		// Null parts become empty, so the separator is always present; ("Ann", null) gives "Ann|".
		return (name == null ? "" : name) + EXTRA_INFO_SEPARATOR + (contactInfo == null ? "" : contactInfo);
	}

	/**
	 * Splits a value written by composeExtraInfo back into {name, contactInfo}.
	 */
	public static String[] extractExtraInfo(String extraInfo)
	{
		String[] result = new String[]{"", ""};
		if (TextUtils.isEmpty(extraInfo))
		{
			return result;
		}
		// Splits at the first "|", so any later "|" stays in the contact part; text with no
		// separator is all name.
		int index = extraInfo.indexOf(EXTRA_INFO_SEPARATOR);
		if (index < 0)
		{
			result[0] = extraInfo;
		}
		else
		{
			result[0] = extraInfo.substring(0, index);
			result[1] = extraInfo.substring(index + 1);
		}
		return result;
	}

	// ---------------------------------------------------------------- times and numbers

	/**
	 * A race time in hundredths as "mm:ss.hh", or "hh:mm:ss.hh" from one hour.
	 */
	public static String getRaceLapTimeString(int hundredths)
	{
		return new SplitTime(hundredths).getTimeString();
	}

	public static String getRaceLapTimeString(Integer hundredths)
	{
		// A null time is shown as 0.
		return getRaceLapTimeString(hundredths == null ? 0 : hundredths.intValue());
	}

	public static String getRaceLapTimeString(SplitTime splitTime)
	{
		// A null split counts as 0; otherwise the hundredths come from toPercentages.
		return getRaceLapTimeString(splitTime == null ? 0 : splitTime.toPercentages());
	}

	/**
	 * A seed time with the course it was swum in, e.g. "01:05.07 Y".
	 */
	public static String getRaceLapTimeString(int hundredths, String course)
	{
		String time = getRaceLapTimeString(hundredths);
		// An empty course leaves the time alone.
		return TextUtils.isEmpty(course) ? time : time + " " + course;
	}

	/**
	 * A split with the running total up to it: "00:30.12 (01:31.40)".
	 */
	public static String getRaceLapTimeString(int splitHundredths, int totalHundredths)
	{
		// Locale.US keeps the pattern itself independent of the device language.
		return String.format(Locale.US, "%s (%s)", getRaceLapTimeString(splitHundredths), getRaceLapTimeString(totalHundredths));
	}

	public static String getRaceLapTimeString(Integer splitHundredths, int totalHundredths)
	{
		return getRaceLapTimeString(splitHundredths == null ? 0 : splitHundredths.intValue(), totalHundredths);
	}

	/**
	 * Drops one leading zero, so "01:05.07" shows as "1:05.07".
	 */
	public static String stringRemovedFirstZero(String value)
	{
		// Only a zero followed by a digit is removed, so "00:30.12" gives "0:30.12" while "0.50"
		// stays unchanged.
		if (value != null && value.length() > 1 && value.charAt(0) == '0' && Character.isDigit(value.charAt(1)))
		{
			return value.substring(1);
		}
		return value;
	}

	/**
	 * Hundredths as "m:ss.hh" (minutes only when present).
	 */
	public static String getTimeMillisecondsStringValue(int hundredths)
	{
		// There are 6000 hundredths per minute, so 6507 gives 1, 5 and 7 → "1:05.07", and 507
		// gives "5.07". Seconds are not zero-padded when there are no minutes.
		int minutes = hundredths / 6000;
		int seconds = (hundredths / 100) % 60;
		int rest = hundredths % 100;
		if (minutes > 0)
		{
			return String.format(Locale.US, "%d:%02d.%02d", minutes, seconds, rest);
		}
		return String.format(Locale.US, "%d.%02d", seconds, rest);
	}

	public static String getTimeMillisecondsStringValue(Integer hundredths)
	{
		return getTimeMillisecondsStringValue(hundredths == null ? 0 : hundredths.intValue());
	}

	/**
	 * A signed difference in hundredths: "+1.23" / "-0:01.23"; zero gives "0.00".
	 */
	public static String getDeltaTimeMillisecondsStringValue(int delta)
	{
		// Formats the absolute value and adds the sign, so -6507 gives "-1:05.07" and 123 gives
		// "+1.23".
		String value = getTimeMillisecondsStringValue(Math.abs(delta));
		if (delta > 0)
		{
			return "+" + value;
		}
		if (delta < 0)
		{
			return "-" + value;
		}
		return value;
	}

	/**
	 * Seconds as "m:ss".
	 */
	public static String getTimeSecondsStringValue(int seconds)
	{
		// For example, 125 gives "2:05". Minutes are not capped at an hour, so 3725 gives "62:05".
		return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
	}

	/**
	 * Seconds as "m:ss" (an interval).
	 */
	public static String getDurationStringInMinutesSeconds(int seconds)
	{
		return getTimeSecondsStringValue(seconds);
	}

	/**
	 * Seconds as "h:mm:ss".
	 */
	public static String getDurationStringWithHours(int seconds)
	{
		// For example, 3725 gives "1:02:05".
		return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
	}

	public static String getTotalDistanceString(float distance)
	{
		// Up to two decimals, with the default locale's grouping; 1234.5 gives "1,234.5" in
		// English.
		return new DecimalFormat("#,##0.##").format(distance);
	}

	public static String getTotalDistanceString(int distance)
	{
		// Whole numbers with grouping; 12000 gives "12,000".
		return new DecimalFormat("#,##0").format(distance);
	}

	public static String getStressString(float stress)
	{
		// At most one decimal and none when whole, so 4.0 gives "4" and 3.26 gives "3.3".
		return new DecimalFormat("0.#").format(stress);
	}

	/**
	 * 1 → "1st", 2 → "2nd", 11 → "11th"; 0 or less gives "---".
	 */
	public static String getPlaceString(int place)
	{
		if (place <= 0)
		{
			return "---";
		}
		String suffix;
		// Places ending in 11, 12 or 13 take "th"; otherwise the last digit decides. So 21 gives
		// "21st", 112 gives "112th" and 23 gives "23rd".
		if (place % 100 >= 11 && place % 100 <= 13)
		{
			suffix = "th";
		}
		else
		{
			switch (place % 10)
			{
				case 1:
					suffix = "st";
					break;
				case 2:
					suffix = "nd";
					break;
				case 3:
					suffix = "rd";
					break;
				default:
					suffix = "th";
			}
		}
		return place + suffix;
	}

	/**
	 * 1200 → "1.2K", 3400000 → "3.4M".
	 */
	public static String prettyCount(double number)
	{
		char[] suffix = {' ', 'K', 'M', 'B', 'T'};
		int index = 0;
		double value = number;
		// Divides by 1000 until the value is below 1000 or the "T" suffix is reached; 3400000 →
		// 3400 → 3.4 at index 2.
		while (Math.abs(value) >= 1000 && index < suffix.length - 1)
		{
			value /= 1000;
			index++;
		}
		String text = new DecimalFormat("#,##0.#").format(value);
		// Values below 1000 get no suffix, so the first array entry is never appended.
		return index == 0 ? text : text + suffix[index];
	}

	public static String prettyCount(long number)
	{
		return prettyCount((double) number);
	}

	/**
	 * Rounds an amount to cents.
	 */
	public static double formatAmount(double amount)
	{
		// Half a cent rounds up: 12.3456 → 1234.56 → 1235 → 12.35.
		return Math.round(amount * 100) / 100.0;
	}

	public static double formatAmount(Double amount)
	{
		return formatAmount(amount == null ? 0 : amount.doubleValue());
	}

	public static String getAgeRangeName(int ageLow, int ageHigh)
	{
		// 0 or less means no lower bound; 0 or less, or 99 and up, means no upper bound. So (0,
		// 10) gives "10 & Under", (13, 99) gives "13 & Over", (11, 12) gives "11-12" and (8, 8)
		// gives "8".
		if (ageLow <= 0 && (ageHigh <= 0 || ageHigh >= 99))
		{
			return "Open";
		}
		if (ageLow <= 0)
		{
			return ageHigh + " & Under";
		}
		if (ageHigh <= 0 || ageHigh >= 99)
		{
			return ageLow + " & Over";
		}
		if (ageLow == ageHigh)
		{
			return String.valueOf(ageLow);
		}
		return ageLow + "-" + ageHigh;
	}

	/**
	 * Stroke code → name: 1 Free, 2 Back, 3 Breast, 4 Fly, 5 IM (also the letter codes).
	 */
	public static String getStrokeName(String stroke)
	{
		if (stroke == null)
		{
			return "";
		}
		// Matches after trimming and upper-casing, so " fr " gives "Freestyle". Unknown codes come
		// back as passed in, untrimmed.
		switch (stroke.trim().toUpperCase(Locale.US))
		{
			case "1":
			case "FR":
			case "FREE":
				return "Freestyle";
			case "2":
			case "BK":
			case "BACK":
				return "Backstroke";
			case "3":
			case "BR":
			case "BREAST":
				return "Breaststroke";
			case "4":
			case "FL":
			case "FLY":
				return "Butterfly";
			case "5":
			case "IM":
				return "IM";
			case "6":
			case "FR-R":
				return "Free Relay";
			case "7":
			case "MED-R":
				return "Medley Relay";
			default:
				return stroke;
		}
	}

	// ---------------------------------------------------------------- dates

	public static int getDateFieldValue(Date date, int field)
	{
		// Uses the default time zone, so the same instant can give different fields on other
		// devices.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(field);
	}

	/**
	 * month: 0-based (Calendar.MONTH).
	 */
	public static String getMonthInShortString(Context context, int month)
	{
		// Uses the default locale's names; the context is not read.
		return new DateFormatSymbols(Locale.getDefault()).getShortMonths()[month];
	}

	public static String getMonthDateFormat(Context context)
	{
		return "MMM dd";
	}

	public static String getDateRangeString(Context context, Date start, Date end)
	{
		SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
		if (start == null)
		{
			// With no start, the end alone is returned, or an empty string when both are missing.
			return end == null ? "" : format.format(end);
		}
		// The same formatted day, or no end, gives just the start.
		if (end == null || format.format(start).equals(format.format(end)))
		{
			return format.format(start);
		}
		if (getDateFieldValue(start, Calendar.YEAR) == getDateFieldValue(end, Calendar.YEAR))
		{
			// Within one year the year appears only once, after the end: "MMM dd - MMM dd, yyyy".
			return new SimpleDateFormat("MMM dd", Locale.getDefault()).format(start) + " - " + format.format(end);
		}
		return format.format(start) + " - " + format.format(end);
	}

	/**
	 * Start and end time of a period, e.g. "9:00 AM - 10:30 AM".
	 */
	public static String getRangeTimeString(String separator, Period period)
	{
		SimpleDateFormat format = new SimpleDateFormat("h:mm a", Locale.getDefault());
		// A missing start or end leaves that side empty, while the separator stays.
		String start = period.getStart() != null ? format.format(period.getStart()) : "";
		String end = period.getEnd() != null ? format.format(period.getEnd()) : "";
		return start + separator + end;
	}

	/**
	 * Certification date "yyyy-MM-dd..." shown as "MM/dd/yyyy"; unparsable text is returned as is.
	 */
	public static String formatCertificationDate(String date)
	{
		if (TextUtils.isEmpty(date))
		{
			return "";
		}
		try
		{
			// parse reads only the leading yyyy-MM-dd and ignores what follows, so a value with a
			// time part still converts.
			Date value = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
			return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(value);
		}
		catch (Exception e)
		{
			// Any parse failure returns the input unchanged.
			return date;
		}
	}

	public static String getPracticeDateRangeString(Context context, Constants.DATE_RANGE range)
	{
		if (range == null)
		{
			return "";
		}
		// The enum's own display text wins; otherwise the title of a DateRange built from it is
		// used.
		if (!TextUtils.isEmpty(range.getStrShow()))
		{
			return range.getStrShow();
		}
		return DateRange.getTitle(new DateRange(range));
	}

	public static String getPracticeGroupByString(Context context, Constants.ATTENDANCE_GROUP_BY groupBy)
	{
		// Null gives an empty string.
		return enumTitle(groupBy);
	}

	public static String getDistanceUnitName(Context context, Constants.ATTENDANCE_DISTANCE_SETTINGS unit)
	{
		// Anything but METER, null included, reads as "Yards".
		return unit == Constants.ATTENDANCE_DISTANCE_SETTINGS.METER ? "Meters" : "Yards";
	}

	public static String getLocatorServerName(Constants.LOCATOR_SERVER server)
	{
		// Anything but STAGING_LOCATOR, null included, reads as "Production".
		return server == Constants.LOCATOR_SERVER.STAGING_LOCATOR ? "Staging" : "Production";
	}

	public static String getSplitDistanceConfigString(Constants.SPLIT_DISPLAY_CONFIG config)
	{
		// Anything but SPLITS_DISPLAY, null included, reads as "RUNNING".
		return config == Constants.SPLIT_DISPLAY_CONFIG.SPLITS_DISPLAY ? "SPLITS" : "RUNNING";
	}

	public static String getSplitDistanceConfigString(Constants.SPLIT_DISTANCE_CONFIG config)
	{
		// Every other config shows its getValue as text.
		return config == Constants.SPLIT_DISTANCE_CONFIG.FREEFORM ? "FREEFORM" : String.valueOf(config.getValue());
	}

	public static String getOverrideHeatLaneWarningMessage(String warningMessage)
	{
		return warningMessage + "\n\nDo you want to override it?";
	}

	/**
	 * "ROSTER_GROUP" → "Roster Group".
	 */
	private static String enumTitle(Enum<?> value)
	{
		if (value == null)
		{
			return "";
		}
		// Consecutive underscores give empty words, which are skipped, so no double spaces appear.
		String[] words = value.name().toLowerCase(Locale.US).split("_");
		StringBuilder builder = new StringBuilder();
		for (String word : words)
		{
			if (word.isEmpty())
			{
				continue;
			}
			if (builder.length() > 0)
			{
				builder.append(' ');
			}
			builder.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
		}
		return builder.toString();
	}

	/**
	 * String resource naming a sort option, by the option's name (the sort enums share names
	 * such as ALPHABETICALLY, AGE_GROUP, GENDER); the roster label may be replaced by the module.
	 */
	public static int getSortStringId(Enum<?> sortBy)
	{
		if (sortBy == null)
		{
			return R.string.label_alphabetically;
		}
		// Matched by constant name, so any sort enum with these names maps the same way; unknown
		// names fall back to the alphabetical label.
		switch (sortBy.name())
		{
			case "ROSTER":
			case "ROSTER_GROUP":
				// This label needs a CoreResourceUtils instance, unlike mergedId, which copes
				// without one.
				return CoreResourceUtils.getInstance().getStringId(R.string.roster);
			case "AGE_GROUP":
				return R.string.label_age_range;
			case "ALPHABETICALLY":
				return R.string.label_alphabetically;
			case "ATTENDANCES":
				return R.string.label_sort_attendances;
			case "CLASS":
				return R.string.label_sort_class;
			case "CLASS_LOCATION":
				return R.string.label_sort_class_location;
			case "COMP_STUDENTS":
				return R.string.label_sort_comp_students;
			case "COURSE":
				return R.string.label_sort_course;
			case "DATE_TIME":
				return R.string.label_sort_date_time;
			case "DAY_SESSION":
				return R.string.label_sort_day_session;
			case "DISTANCE":
				return R.string.label_sort_distance;
			case "DURATION":
				return R.string.label_sort_duration;
			case "EVENT_NUMBER":
				return R.string.label_sort_event_number;
			case "EVENT_REQUESTED":
				return R.string.label_sort_event_requested;
			case "FASTEST_ENTRY":
				return R.string.label_sort_fastest_entry;
			case "FASTEST_TIME":
				return R.string.label_sort_fastest_time;
			case "GENDER":
				return R.string.label_gender;
			case "HIGH_LOW":
				return R.string.label_sort_high_low;
			case "LAST_IN":
				return R.string.label_last_in;
			case "LOCATION":
				return R.string.label_location_2;
			case "LOCATION_ROSTER":
				return R.string.label_sort_location_roster;
			case "MEET_DAY":
				return R.string.label_sort_meet_day;
			case "MOST_POPULAR":
				return R.string.label_sort_most_popular;
			case "MOST_RECENT":
				return R.string.label_sort_most_recent;
			case "ONDECK_USERS":
				return R.string.label_ondeck_users;
			case "OVERALL":
				return R.string.label_sort_overall;
			case "PRACTICE_TYPE":
				return R.string.label_sort_practice_type;
			case "PROGRAM":
				return R.string.label_sort_program;
			case "RACE_TYPE":
				return R.string.label_sort_race_type;
			case "RECENT_ADDED":
				return R.string.label_sort_recent_added;
			case "RECENT_RESULTS":
				return R.string.label_sort_recent_results;
			case "REQUESTED":
				return R.string.label_sort_requested;
			case "REQUESTED_EVENTS":
				return R.string.label_sort_requested_events;
			case "ROSTER_LOCATION":
				return R.string.label_sort_roster_location;
			case "STRESS":
				return R.string.label_sort_stress;
			case "STROKE":
				return R.string.label_sort_stroke;
			case "SWIM_UP":
				return R.string.label_sort_swim_up;
			case "TOP_TIME":
				return R.string.label_sort_top_time;
			case "UNATTACHED":
				return R.string.label_sort_unattached;
			case "USE_COUNT":
				return R.string.label_sort_use_count;
			default:
				return R.string.label_alphabetically;
		}
	}

	// ---------------------------------------------------------------- status colours

	public static int getTextColorIDByStatus(String status)
	{
		return getTextColorIDByStatus(getAppContext(), status);
	}

	/**
	 * Colour of a member/registration status: active green, pending orange, inactive/expired red,
	 * anything else black.
	 */
	public static int getTextColorIDByStatus(Context context, String status)
	{
		int colorId = R.color.primary_black;
		if (status != null)
		{
			String value = status.trim().toLowerCase(Locale.US);
			// Checks run in order on the trimmed, lower-cased text. "Active Member" is green and
			// "Pending" is orange; "inactive" does not start with "active", so it reaches the red
			// check.
			if (value.startsWith("active") || value.equals("registered") || value.equals("paid"))
			{
				colorId = R.color.primary_green;
			}
			else if (value.startsWith("pending") || value.startsWith("waiting") || value.startsWith("trial"))
			{
				colorId = R.color.orange;
			}
			else if (value.startsWith("inactive") || value.startsWith("expired") || value.startsWith("suspend")
					|| value.startsWith("cancel") || value.startsWith("deleted"))
			{
				colorId = R.color.primary_red;
			}
		}
		return getResourceColor(context, colorId);
	}

	public static Drawable getAttendanceTypeResource(Context context, AttendanceType.ATTENDANCE_TYPE type)
	{
		int drawableId;
		// Every type not listed above uses att_out.
		switch (type)
		{
			case IN:
				drawableId = R.drawable.att_in;
				break;
			case QUARTER:
				drawableId = R.drawable.att_14;
				break;
			case HALF:
				drawableId = R.drawable.att_12;
				break;
			case QUARTER_HALF:
				drawableId = R.drawable.att_34;
				break;
			case EXCUSED:
				drawableId = R.drawable.att_excused;
				break;
			default:
				drawableId = R.drawable.att_out;
				break;
		}
		return getDrawable(context, drawableId);
	}

	public static void setTextForNoTimeStandardFoundLabel(Context context, TextView label, boolean hasSelectedStandards)
	{
		// Picks one of two messages depending on whether any standards are selected.
		label.setText(getResourceString(context, hasSelectedStandards ? R.string.label_no_time_standards
				: R.string.label_no_time_standard_selected));
	}

	// ---------------------------------------------------------------- photos

	public static void displayNewsPhoto(Context context, RelativeLayout container, String imageUrl, View.OnClickListener listener,
										int defaultImageId, int failedImageId, IExtendedProgressWatcher watcher)
	{
		displayPhoto(context, container, imageUrl, listener, defaultImageId, failedImageId, watcher, ImageView.ScaleType.CENTER_CROP);
	}

	public static void displayMeetEntryPhoto(Context context, RelativeLayout container, String imageUrl, View.OnClickListener listener)
	{
		// default_image is used both while loading and on failure, with no watcher.
		displayMeetEntryPhoto(context, container, imageUrl, listener, R.drawable.default_image, R.drawable.default_image, null);
	}

	public static void displayMeetEntryPhoto(Context context, RelativeLayout container, String imageUrl, View.OnClickListener listener,
											 int defaultImageId, int failedImageId, IExtendedProgressWatcher watcher)
	{
		displayMeetEntryPhoto(context, container, imageUrl, listener, defaultImageId, failedImageId, watcher, ImageView.ScaleType.CENTER_CROP);
	}

	public static void displayMeetEntryPhoto(Context context, RelativeLayout container, String imageUrl, View.OnClickListener listener,
											 int defaultImageId, int failedImageId, IExtendedProgressWatcher watcher, ImageView.ScaleType scaleType)
	{
		displayPhoto(context, container, imageUrl, listener, defaultImageId, failedImageId, watcher, scaleType);
	}

	/**
	 * Puts one image view filling container and loads imageUrl into it.
	 */
	private static void displayPhoto(Context context, RelativeLayout container, String imageUrl, View.OnClickListener listener,
									 int defaultImageId, int failedImageId, IExtendedProgressWatcher watcher, ImageView.ScaleType scaleType)
	{
		// Clears the container first, so each call replaces the previous photo instead of stacking
		// image views.
		container.removeAllViews();
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(scaleType);
		container.addView(imageView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		if (listener != null)
		{
			imageView.setOnClickListener(listener);
		}
		// Loaded through the shared ImageLoader: defaultImageId while loading and failedImageId on
		// error. The watcher is told when the load begins and ends.
		getODImageLoader(context).load(imageView, imageUrl, defaultImageId, failedImageId, watcher);
	}

	// ---------------------------------------------------------------- person tabs

	public static PersonInfoView getPersonInfoView(Context context, Constants.ACCOUNT_TABS tab)
	{
		// A member's tabs come from the module's view navigation (its own profile, classes,
		// agreements, sizes and bookings views); the account tabs are the shared views below.
		if (tab.getValue() >= Constants.ACCOUNT_TABS.MEMBER_PROFILE.getValue() && tab != Constants.ACCOUNT_TABS.ACCOUNT_BOOKING)
		{
			// CoreAppService must be running, with its view helper and navigation set, for these
			// tabs.
			return CoreAppService.getInstance().getTUViewHelper().getViewNavigation().getPersonInfoView(context, tab);
		}
		// Reached by tabs whose value is below MEMBER_PROFILE's, and by ACCOUNT_BOOKING. A tab
		// with no case here, ACCOUNT_BOOKING included, gives null.
		switch (tab)
		{
			case ACCOUNT_INFO:
				return new AccountContactInfoView(context);
			case ACCOUNT_SETTINGS:
				return new AccountSettingsView(context);
			case ACCOUNT_GUARDIANS:
				return new AccountGuardiansView(context);
			case ACCOUNT_MEDICAL:
			// Account and member medical tabs share one read view.
			case MEMBER_MEDICAL:
				return new AccountMedicalView(context);
			case ACCOUNT_NOTES:
				return new AccountNotesView(context);
			case ACCOUNT_MEMBERS:
				return new AccountMembersView(context);
			case MEMBER_PROFILE:
				return new MemberProfileView(context);
			case MEMBER_ATTENDANCE:
				return new MemberAttendanceView(context);
			case MEMBER_VIDEOS:
				return new MemberVideosView(context);
			case MEMBER_BEST_TIMES:
				return new MemberBestTimesView(context);
			case MEMBER_MEET_RESULTS:
				return new MemberMeetResultsView(context);
			case MEMBER_FUTURE_MEETS:
				return new MemberFutureMeetsView(context);
			case MEMBER_MOVE_UP:
				return new MemberMoveUpView(context);
			case MEMBER_APPAREL:
				return new MemberApparelView(context);
			case MEMBER_BIO_NOTES:
				return new MemberBioNotesView(context);
			case MEMBER_USAS:
				return new MemberUSASView(context);
			case MEMBER_NOTE:
				return new MemberNotesView(context);
			default:
				return null;
		}
	}

	/**
	 * Edit views of the member tabs; tabs without an edit view show their read view.
	 */
	public static PersonInfoView getMemberInfoView(Context context, Constants.ACCOUNT_TABS tab)
	{
		switch (tab)
		{
			case MEMBER_PROFILE:
				return new MemberProfileEditView(context);
			case MEMBER_MOVE_UP:
				return new MemberMoveUpEditView(context);
			case MEMBER_APPAREL:
				return new MemberApparelEditView(context);
			case MEMBER_USAS:
				return new MemberUSASEditView(context);
			case MEMBER_NOTE:
				return new MemberNotesEditView(context);
			case MEMBER_MEDICAL:
				return new AccountMedicalEditView(context);
			default:
				// Falls back to getPersonInfoView, so its null case applies here too.
				return getPersonInfoView(context, tab);
		}
	}

	/**
	 * Edit views of the account tabs; tabs without an edit view show their read view.
	 */
	public static PersonInfoView getAccountInfoView(Context context, Constants.ACCOUNT_TABS tab)
	{
		switch (tab)
		{
			case ACCOUNT_INFO:
				return new AccountContactEditView(context);
			case ACCOUNT_GUARDIANS:
				return new AccountGuardiansEditView(context);
			case ACCOUNT_MEDICAL:
				return new AccountMedicalEditView(context);
			default:
				// Other account tabs open their read view from getPersonInfoView, null included.
				return getPersonInfoView(context, tab);
		}
	}

	// ---------------------------------------------------------------- age groups

	/**
	 * Header of an age-group section: title and the age range it covers.
	 */
	public static class AgeGroupHeader
	{
		private final String title;
		private final int ageLow;
		private final int ageHigh;

		/**
		 * Arguments come ageHigh before ageLow; callers must keep that order.
		 */
		public AgeGroupHeader(String title, int ageHigh, int ageLow)
		{
			this.title = title;
			this.ageLow = ageLow;
			this.ageHigh = ageHigh;
		}

		public String getTitle()
		{
			return title;
		}

		public int getAgeLow()
		{
			return ageLow;
		}

		public int getAgeHigh()
		{
			return ageHigh;
		}

		/**
		 * An ageHigh of 0 means no upper bound, so 1000 stands in for it in comparisons.
		 */
		public int getAgeHighValue()
		{
			return ageHigh == 0 ? 1000 : ageHigh;
		}

		@Override
		public boolean equals(Object o)
		{
			if (this == o)
			{
				return true;
			}
			if (!(o instanceof AgeGroupHeader))
			{
				return false;
			}
			AgeGroupHeader other = (AgeGroupHeader) o;
			// The title is compared with TextUtils.equals, which treats two nulls as equal.
			return ageLow == other.ageLow && ageHigh == other.ageHigh && TextUtils.equals(title, other.title);
		}

		@Override
		public int hashCode()
		{
			// Built from the same fields equals compares, so equal headers hash alike: title·961 +
			// ageLow·31 + ageHigh.
			return (title == null ? 0 : title.hashCode()) * 31 * 31 + ageLow * 31 + ageHigh;
		}
	}
}
