/*
 * Static helpers for Android UI work: screen metrics and pixel conversion, ancestor-view searches,
 * role icon lookup, canned alert dialogs, selection dialogs, text prompts, CDN image URL sizing
 * and a fragment-level fullscreen toggle. The central path is show(), which turns an IEditor into
 * either a heavily customised AlertDialog or, for DialogFragment editors, a fragment shown with
 * its button labels and title in the arguments bundle. The error, info and warning helpers call
 * the inherited askAndExecute directly, and the selection helpers build a selection view and pass
 * it to show() as the editor. Dialog editors are pushed onto the shared static openingEditors list
 * once shown and removed on dismiss, so onPause and onResume reach whichever editor is on top.
 * View tags carry state between callbacks: the dialog itself, saved soft-input modes, and the
 * fullscreen marker with each hidden view's old visibility.
 */
package com.elrafen.mainset.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.mainset.model.AdminType;
import com.elrafen.mainset.model.CoachType;
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.views.editor.BaseEditor;
import com.elrafen.mainset.ui.views.editor.EditorException;
import com.elrafen.mainset.ui.views.editor.IEditor;
import com.elrafen.mainset.ui.views.editor.IOverlayTitleEditor;
import com.elrafen.mainset.ui.widget.BaseSelectionView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.IValidator;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.util.ValidationException;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.iinterface.IHeaderExtendedDecorationItem;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.managers.OnDeckResources;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IExtendedItemDecorationItem;
import com.vn.daltenor.iinterface.ISelfPositionView;
import com.vn.daltenor.widget.AbstractSelectionView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

import org.apache.commons.lang.StringUtils;

public class GuiUtil extends UIUtil {
    /**
     * Stack of editors currently shown as dialogs, created lazily by show(); the last element is
     * treated as the top editor by onPause and onResume, and dismissing a dialog removes its
     * editor.
     */
    private static List<IEditor<?>> openingEditors;

    /**
     * Keys under which show() writes button labels, title and menu resource id into a
     * DialogFragment editor's arguments bundle.
     */
    public static final String TITLE = "title";
    public static final String MENU_ID = "menuId";
    public static final String ACCEPT = "accept";
    public static final String CANCEL = "cancel";
    public static final String OTHER = "other";

    /**
     * Returns the application resources' display metrics, or a freshly constructed DisplayMetrics
     * whose fields are all zero when the application context is not available yet.
     */
    public static DisplayMetrics getDisplayMetrics() {
        DisplayMetrics display = new DisplayMetrics();
        Context ctx = CoreAppService.getInstance().getApplicationContext();
        if (ctx != null) {
            display = ctx.getResources().getDisplayMetrics();
        }
        return display;
    }

    /**
     * Scales only the alpha channel and keeps red, green and blue. Example: 0x80FF0000 has alpha
     * 128; with factor 0.5 the result alpha is round(64.0) = 64, giving 0x40FF0000.
     */
    public static int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Converts dp to pixels using the horizontal dpi divided by 160 as the scale. Example: xdpi
     * 320 gives a factor of 2.0, so 16 dp becomes round(32.0) = 32 px.
     */
    public static int dp2px(int dp) {
        // Fallback factor used only when no application context exists; then 16 dp would come out
        // as 1440 px.
        float density = 90.0f;
        Context ctx = CoreAppService.getInstance().getApplicationContext();
        if (ctx != null) {
            density = ctx.getResources().getDisplayMetrics().xdpi / 160;
        }
        return Math.round(dp * density);
    }

    public static ViewGroup lookupParent(ViewGroup view, int id) {
        return lookupParent(view, id, null);
    }

    public static ViewGroup lookupParent(ViewGroup view, String classname) {
        return lookupParent(view, 0, classname);
    }

    /**
     * Walks upward starting from the view's parent, not the view itself, and returns the first
     * ancestor ViewGroup whose class name equals classname or whose id equals id. A null classname
     * disables the name test and an id of 0 disables the id test, which is how the two shorter
     * overloads select one criterion. The walk stops at the first parent that is not a ViewGroup
     * and then returns null.
     */
    public static ViewGroup lookupParent(ViewGroup view, int id, String classname) {
        while (view != null && view.getParent() != null && (view.getParent() instanceof ViewGroup)) {
            view = (ViewGroup) view.getParent();

            // The class-name match is tested before the id match on each ancestor, so with both
            // criteria given the nearer ancestor that satisfies either one wins.
            if (classname != null && view.getClass().getName().equals(classname)) {
                return view;
            }

            if (id != 0 && view.getId() == id) {
                return view;
            }
        }
        return null;
    }

    /**
     * Returns the nearest ancestor, starting at the direct parent, whose runtime class is clazz or
     * a subclass of it; null for a null view or when no ancestor matches.
     */
    public static <T extends ViewParent> T findParentViewByClass(final View view, final Class<T> clazz){
        if (view == null){
            return null;
        }
        ViewParent parentView = view.getParent();
        return findViewParentByClass(parentView, clazz);
    }


    /**
     * Recursive step for findParentViewByClass: tests the given parent, then recurses on its own
     * parent until the chain ends in null.
     */
    private static <T extends ViewParent> T findViewParentByClass(final ViewParent view, final Class<T> clazz){
        if (view == null){
            return null;
        }
        if (view != null && clazz.isAssignableFrom(view.getClass())){
            return (T)view;
        }

        return findViewParentByClass(view.getParent(), clazz);
    }



    /**
     * Unlike findParentViewByClass, keeps walking to the top of the hierarchy and overwrites
     * result on every match, so it returns the outermost matching ancestor. The view must be
     * non-null.
     */
    public static <T extends ViewParent> T findViewTopParentByClass(final View view, final Class<T> clazz) {
        T result = null;
        ViewParent parentView = view.getParent();
        while (parentView != null) {
            if (clazz.isAssignableFrom(parentView.getClass())) {

                result = (T) parentView;
            }
            parentView = parentView.getParent();
        }

        return result;
    }



    /**
     * Maps a coach role to its drawable; null and any role not listed fall back to the regular
     * icon.
     */
    public static int getCoachIconId(CoachType coachType) {
        if (coachType == null) {
            return R.drawable.role_ms_regular;
        }
        switch (coachType) {
            case HEAD:
                return R.drawable.role_ms_head;
            case ASSISTANT:
                return R.drawable.role_ms_assistant;
            case VIDEOGRAPHER:
                return R.drawable.role_ms_grapher;
            default:
                return R.drawable.role_ms_regular;
        }
    }

    /**
     * Maps an admin role to its drawable; null and any role not listed fall back to the regular
     * icon.
     */
    public static int getAdminIconId(AdminType adminType) {
        if (adminType == null) {
            return R.drawable.role_so_regular;
        }
        switch (adminType) {
            case SUPER:
                return R.drawable.role_so_super;
            case WEB:
                return R.drawable.role_so_webmaster;
            case EPC:
                return R.drawable.role_so_email;
            default:
                return R.drawable.role_so_regular;
        }
    }

    public static void showErrorDialog(Context context, String message) {
        showErrorDialog(context, message, null);
    }

    /**
     * Single-button dialog: the OK label is the only button text passed, transactionRunnable is
     * passed along with it, and the localized error title is used; the dialog is returned so
     * callers can dismiss it.
     */
    public static AlertDialog showErrorDialog(Context context, String message, Runnable transactionRunnable) {
        return askAndExecute(context, message,
                context.getResources().getString(R.string.label_ok),
                null, null, transactionRunnable, null, null, null, null, null
                , context.getResources().getString(R.string.dialog_title_error));
    }



    /**
     * Single OK-button dialog with a caller-supplied title; the CharSequence message allows styled
     * text.
     */
    public static AlertDialog showInfoDialog(Context context, String title, CharSequence message, final Runnable transactionRunnable) {
        return askAndExecute(context, message,
                context.getResources().getString(R.string.label_ok),
                null, null, transactionRunnable, null, null, null, null, null, title);
    }

    public static AlertDialog showInfoDialog(Context context, String title, CharSequence message, String buttonTitle, final Runnable transactionRunnable) {
        return askAndExecute(context, message,
                buttonTitle,
                null, null, transactionRunnable, null, null, null, null, null, title);
    }

    /**
     * Two-button variant: OK runs transactionRunnable and Cancel runs cancelRunnable, both labels
     * taken from string resources.
     */
    public static AlertDialog showInfoDialog(Context context, String title, String message, final Runnable transactionRunnable, final Runnable cancelRunnable) {
        return askAndExecute(context, message,
                context.getResources().getString(R.string.label_ok),
                context.getResources().getString(R.string.label_cancel),
                null, transactionRunnable, cancelRunnable, null, null, null, null, title);
    }

    /**
     * Same two buttons as the info dialog but with the localized warning title fixed in place of a
     * caller title.
     */
    public static AlertDialog showWarningDialog(Context context, String message, Runnable transactionRunnable, Runnable cancelRunnable) {
        return askAndExecute(context, message,
                context.getResources().getString(R.string.label_ok),
                context.getResources().getString(R.string.label_cancel),
                null, transactionRunnable, cancelRunnable, null, null, null, null
                , context.getResources().getString(R.string.dialog_title_warning));
    }

    public static AlertDialog showWarningDialog(Context context, String message, String acceptText, Runnable transactionRunnable, String cancelText, Runnable cancelRunnable) {
        return askAndExecute(context, message,
                acceptText, cancelText,
                null, transactionRunnable, cancelRunnable, null, null, null, null
                , context.getResources().getString(R.string.dialog_title_warning));
    }

    /**
     * Only variant that passes an explicit dialog theme to askAndExecute; alertTitle may be null.
     */
    public static AlertDialog showWarningDialog(Context context, String message, String acceptText, Runnable transactionRunnable, String cancelText, Runnable cancelRunnable, @Nullable String alertTitle) {
        return askAndExecute(context, message,
                acceptText, cancelText,
                null, transactionRunnable, cancelRunnable, null, null, null, null
                , alertTitle, R.style.Mainset_AlertDialogTheme);
    }

    public static AlertDialog showInfoDialog(Context context, String title, String message, String buttonTitle, final Runnable transactionRunnable, final Runnable cancelRunnable) {
        return askAndExecute(context, message,
                buttonTitle,
                context.getResources().getString(R.string.label_cancel),
                null, transactionRunnable, cancelRunnable, null, null, null, null, title);
    }

    /**
     * Position of child among parent's direct children, compared by identity.
     */
    private static int findIndexOf(ViewGroup parent, View child) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            if (view == child) {
                return i;
            }
        }

        // When child is not a direct child this returns 0, so a view added at the returned index
        // goes to the front.
        return 0;
    }

    public static <T> AlertDialog showExclusiveSelection(Context context, String title, List<T> sources, T selectedItem, String transactionMessage, String cancelMessage, final com.vn.daltenor.iinterface.ItemDecoration<T> itemDecoration, final IActionListener<List<T>> transactionListener) {
        return showExclusiveSelection(context, title, null, sources, selectedItem, transactionMessage, cancelMessage, itemDecoration, transactionListener);
    }

    /**
     * Radio-style selection: a single selected item is wrapped in a one-element list, and a null
     * selection is passed on as null so nothing starts selected.
     */
    public static <T> AlertDialog showExclusiveSelection(Context context, String title, String description, List<T> sources, T selectedItem, String transactionMessage, String cancelMessage, final com.vn.daltenor.iinterface.ItemDecoration<T> itemDecoration, final IActionListener<List<T>> transactionListener) {
        return showSelection(context, title, description, sources, selectedItem == null ? null : Arrays.asList(selectedItem), transactionMessage, cancelMessage, itemDecoration, transactionListener, AbstractSelectionView.SelectionViewType.RADIO);
    }

    /**
     * Builds a selection view as the editor and hands it to show(), with selectedItems as the
     * editor data and transactionListener receiving the chosen list. The view's type decides radio
     * or checkbox behaviour, and itemDecoration controls item rendering, optional per-item
     * post-setup and an optional header.
     */
    public static <T> AlertDialog showSelection(Context context, String title, final String description, List<T> sources, List<T> selectedItems, String transactionMessage, String cancelMessage, final com.vn.daltenor.iinterface.ItemDecoration<T> itemDecoration, final IActionListener<List<T>> transactionListener, final AbstractSelectionView.SelectionViewType type) {
        // Anonymous subclass so the dialog-specific description, rendering and header hooks can
        // capture the method's final parameters.
        BaseSelectionView selectionView = new BaseSelectionView<T>(context) {

            @Override
            protected String getDescriptions() {
                return description;
            }

            @Override
            protected View createDescriptionView() {
                int padding = getResources().getDimensionPixelSize(R.dimen.smallGap);
                TextView view = (TextView) LayoutInflater.from(getContext()).inflate(com.vn.daltenor.R.layout.text_view, null);
                view.setBackgroundColor(UIHelper.getResourceColor(R.color.ultra_gray));
                view.setGravity(Gravity.CENTER);
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.largeFontSize));
                view.setTextColor(UIHelper.getResourceColor(R.color.secondary_darker_gray));
                view.setPadding(view.getPaddingLeft(), padding, view.getPaddingRight(), padding);
                return view;
            }

            @Override
            protected void postSetup(View itemView, T itemData) {
                super.postSetup(itemView, itemData);
                // Extra post-setup runs only when the decoration also implements the extended
                // interface; otherwise only the base setup applies.
                if(itemDecoration instanceof IExtendedItemDecorationItem){
                    ((IExtendedItemDecorationItem<T>) itemDecoration).postSetup(itemView, itemData);
                }
            }

            @Override
            public SelectionViewType getSelectionViewType() {
                return type;
            }

            // Renders one row into its container; the row layout is inflated once and afterwards
            // the container's first child is reused, so repeated renders of the same container do
            // not add views.
            @Override
            protected void render(ViewGroup container, int dataIndex, T itemData) {
                View view ;
                if (container.getChildCount() == 0) {
                    view = LayoutInflater.from(container.getContext()).inflate(R.layout.selection_item, null, false);
                    container.addView(view);
                } else {
                    view = container.getChildAt(0);
                }
                TextView titleTextView = view.findViewById(R.id.titleTextView);
                // With a decoration, it alone fills the row and is told whether the row is
                // selected; without one, the title shows toString(), or an empty string for a null
                // item.
                if(itemDecoration != null) {
                    itemDecoration.decorate(view, dataIndex, itemData, isSelected(dataIndex));
                }else{
                    titleTextView.setText(itemData == null ? "" : itemData.toString());
                }
            }
            @Override
            protected View createHeaderView() {
                // A header view is created only for decorations implementing the header interface;
                // null means no header.
                if(itemDecoration instanceof IHeaderExtendedDecorationItem){
                    return ((IHeaderExtendedDecorationItem<T>) itemDecoration).createHeaderView();
                }
                return null;
            }
        };

        // The dialog works on its own copy of the sources, so later changes to the caller's list
        // do not alter the shown items; a null list yields an empty selection.
        final List<T> newSource = sources == null ? new ArrayList<>() : new ArrayList<>(sources);
        selectionView.setSource(new FilterSourceAdapter<T>() {

            @Override
            public List<T> allItems() {
                return newSource;
            }
        });

        // No neutral label is passed, so the dialog has at most accept and cancel buttons.
        return show(context, selectionView, title, transactionMessage, cancelMessage, null, selectedItems, transactionListener);
    }

    /**
     * Checkbox-style selection where any number of items may be chosen; no description is shown.
     */
    public static <T> AlertDialog showMultiSelection(Context context, String title, List<T> sources, List<T> selectedItems, String transactionMessage, String cancelMessage, final com.vn.daltenor.iinterface.ItemDecoration<T> itemDecoration, final IActionListener<List<T>> transactionListener) {

        return showSelection(context, title, null, sources, selectedItems, transactionMessage, cancelMessage, itemDecoration, transactionListener, AbstractSelectionView.SelectionViewType.CHECKBOX);
    }

    /**
     * Shows an editor with no title, no buttons, no data and no listener, so closing relies on the
     * editor's own controls or the back icon.
     */
    public static <T> AlertDialog show(final Context context, final IEditor<T> editor) {
        return show(context, editor, null, null, null, null, null, null);
    }

    /**
     * The four shorthand prompts differ only in the initial value and in single-line versus
     * multiline mode with five lines; all use default button labels, no validator and no cancel
     * callback.
     */
    public static void prompt(final Context context, String title, String buttonTitle, final IHandler<String> handler) {
        prompt(context, title, buttonTitle, null, null, handler, null, false, 1, null);
    }

    public static void editText(final Context context, String title, String buttonTitle, String value, final IHandler<String> handler) {
        prompt(context, title, buttonTitle, null, value, handler, null, false, 1, null);
    }

    public static void editMultilineText(final Context context, String title, String buttonTitle, String value, final IHandler<String> handler) {
        prompt(context, title, buttonTitle, null, value, handler, null, true, 5, null);
    }

    public static void promptMulti(final Context context, String title, String buttonTitle, final IHandler<String> handler) {
        prompt(context, title, buttonTitle, null, null, handler, null, true, 5, null);
    }

    /**
     * Text input dialog whose positive button validates before closing: a ValidationException
     * shows its message in a toast and keeps the dialog open, otherwise the keyboard is hidden,
     * the dialog dismissed and handler receives the text. handler must be non-null; validator and
     * cancelRunnable may be null.
     */
    public static void prompt(final Context context, String title, String transactionBtnText, String cancelBtnText, String value, final IHandler<String> handler, final IValidator<String> validator, boolean isMultiLine, int numOfLines, final Runnable cancelRunnable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_prompt, null, false);
        final EditText editText = dialogView.findViewById(R.id.inputEditText);


        builder.setView(dialogView);
        // Cancel hides the keyboard before running the optional callback; the label falls back to
        // "CANCEL" when none is given.
        builder.setNegativeButton(cancelBtnText == null ? "CANCEL" : cancelBtnText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                hideSoftKeyboard(editText);
                if (cancelRunnable != null) {
                    cancelRunnable.run();
                }
            }
        });
        // A no-op listener still makes the builder create the positive button; its real click
        // listener is installed after show(), replacing the default one that would dismiss the
        // dialog before validation.
        builder.setPositiveButton(transactionBtnText == null ? "OK" : transactionBtnText, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // do nothing here
            }
        });

        final AlertDialog alertDialog = builder.create();

        // If the activity is already finishing the prompt is never shown and handler is never
        // called.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }

        // Dismissal by any route, including back or outside touch, also hides the keyboard.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                hideSoftKeyboard(editText);
            }
        });
        editText.setText(value == null ? "" : value);
        // Places the cursor after the last character of the initial value.
        editText.setSelection(editText.getText().toString().length());
        if (isMultiLine) {
            editText.setSingleLine(false);
            editText.setLines(numOfLines);
        } else {
            editText.setSingleLine(true);
        }

        // The keyboard is requested only once the dialog window is showing, so the EditText can
        // actually take focus.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                showKeyboard(editText);
            }
        });
        // show() must come first: the AlertDialog's buttons exist only after the dialog has been
        // shown, so getButton would return null earlier.
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = editText.getText().toString();
                if (validator != null) {
                    try {
                        validator.validate(value);
                    } catch (ValidationException e) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                hideSoftKeyboard(editText);
                alertDialog.dismiss();
                handler.handle(value);
            }
        });
    }

    /**
     * Same as the eight-argument show() except the toolbar gets no back navigation icon or
     * listener.
     */
    public static <T> AlertDialog showNonBackIcon(final Context context, final IEditor<T> editor, final String title, final String accept, final String cancel, final String other, T editorData, final IActionListener<T> actionListener) {
        return show(context, editor, title, accept, cancel, other, editorData, actionListener, false);
    }

    /**
     * Default dialog form with a back navigation icon on the toolbar, when a toolbar is created.
     */
    public static <T> AlertDialog show(final Context context, final IEditor<T> editor, final String title, final String accept, final String cancel, final String other, T editorData, final IActionListener<T> actionListener) {
        return show(context, editor, title, accept, cancel, other, editorData, actionListener, true);
    }

    /**
     * Presents an editor either as a customised AlertDialog, returned to the caller, or as a
     * DialogFragment, in which case null is returned. In the dialog path the editor's form
     * replaces the dialog's custom panel once shown, an optional toolbar and bottom action bar are
     * added, and every button routes through actionListener.onAct, whose true result keeps the
     * dialog open. Positive and neutral actions run editor validation first; an EditorException
     * leaves the dialog open without calling the listener.
     */
    public static <T> AlertDialog show(final Context context, final IEditor<T> editor, final String title, final String accept, final String cancel, final String other, T editorData, final IActionListener<T> actionListener, boolean hasBackIcon) {
        // Lazily created on first use and shared by every dialog shown through this method.
        if (openingEditors == null) {
            openingEditors = new ArrayList<>();
        }

        // The title is passed through OnDeckResources.changeImpl; when that returns null the plain
        // title, or an empty string for null, is used instead.
        String t = OnDeckResources.changeImpl(title == null ? "" : title);
        if (t == null) {
            t = title == null ? "" : title;
        }
        final String _t = t;

        // The editor's view is created for both paths, including DialogFragment editors whose own
        // view is not inserted by this method.
        final View form = editor.createEditor(context, editorData);

        boolean isFragmentEditor = editor instanceof DialogFragment;
        boolean showAsActivity = editor.showAsActivity();
        // Editors shown as activities use a dedicated dialog theme, and the toolbar and wrapper
        // views are inflated with that themed context.
        final Context themeContext = showAsActivity ? new ContextThemeWrapper(context, R.style.Mainset_AlertDialogAsActivity) : context;

        // A toolbar exists only for activity-style editors or editors implementing
        // IOverlayTitleEditor; otherwise the dialog title is used.
        final Toolbar toolBar = (showAsActivity || (editor instanceof IOverlayTitleEditor)) ? (Toolbar) LayoutInflater.from(themeContext).inflate(R.layout.toolbar, null) : null;
        final View topView;

        if (!isFragmentEditor) {
            // Short forms are wrapped in a match-parent LinearLayout; long views are used as they
            // are and later placed inside the dialog's own custom panel.
            if (!editor.longView()) {
                LinearLayout contentView = new LinearLayout(context);
                contentView.addView(form, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                topView = contentView;
            } else {
                topView = form;
            }

            FrameLayout contentWrapper = null;
            // With overlay enabled, the toolbar is layered on top of the content in a FrameLayout
            // with a translucent background instead of sitting above it.
            if (editor instanceof IOverlayTitleEditor && ((IOverlayTitleEditor) editor).overlayEnabled()) {
                contentWrapper = new FrameLayout(themeContext);
                contentWrapper.addView(topView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (toolBar != null) {
                    FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    fp.gravity = Gravity.TOP;

                    contentWrapper.addView(toolBar, fp);
                    toolBar.setBackgroundResource(R.color.black_transparent);
                }
            }
            final View customView = contentWrapper == null ? topView : contentWrapper;
            // The listener is also stored as a tag on the content view under dialogListener.
            if (actionListener != null) {
                customView.setTag(R.id.dialogListener, actionListener);
            }
            final int menuId = editor.menuResourceId();
            if (toolBar != null) {
                toolBar.setTitleTextAppearance(themeContext, R.style.Mainset_Toolbar_Title);
                toolBar.setTitle(t);
                toolBar.setId(R.id.toolbar);

                // Back navigation dismisses directly without a listener; with one, onAct receives
                // the negative code and the editor's current value, and a true result keeps the
                // dialog open.
                if (hasBackIcon) {
                    toolBar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog is read from the form's tag, which is set in the onShow
                            // callback below, so this relies on the dialog having been shown.
                            AlertDialog dialog = (AlertDialog) form.getTag(R.id.relatedTag2);
                            if (actionListener == null) {
                                dialog.dismiss();
                            } else {
                                if (actionListener.onAct(DialogInterface.BUTTON_NEGATIVE, editor.getValue())) {
                                    return;
                                }
                                dialog.dismiss();
                            }
                        }
                    });

                    toolBar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
                }

                toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        LogUtil.d("on click on menu itemId = " + item + ", tabBarButtonListener " + actionListener);
                        // Without a listener every menu item goes to the editor; with one, only
                        // the primary action is intercepted and other items still go to the
                        // editor.
                        if (actionListener == null) {
                            editor.onOptionMenuClick(item);
                            return true;
                        }
                        if (item.getItemId() == R.id.action_primary_action) {
                            boolean keep = true;
                            // keep stays true when validation throws, so an invalid form leaves
                            // the dialog open and onAct is never called.
                            try {
                                editor.validate();
                                keep = actionListener.onAct(DialogInterface.BUTTON_POSITIVE, editor.getValue());
                            } catch (EditorException e) {
                            }
                            if (!keep) {
                                AlertDialog alertDialog = (AlertDialog) form.getTag(R.id.relatedTag2);
                                alertDialog.dismiss();
                            }

                            return true;
                        } else {
                            editor.onOptionMenuClick(item);
                            return true;
                        }
                    }
                });

                // The menu is inflated only for a positive resource id, after the click listener
                // is set.
                if (menuId > 0) {
                    toolBar.inflateMenu(menuId);
                }
                if (editor instanceof BaseEditor) {
                    ((BaseEditor) editor).setToolBar(toolBar);
                }
            }

            // Placeholder custom view handed to askAndExecute; it implements ISelfPositionView so
            // the dialog can call back to set the window attributes, and in onShow it is the
            // starting point for locating the AlertDialog's parentPanel and customPanel.
            LinearLayout tempView = new TempView(context) {
                @Override
                public void initializePosition(AlertDialog dialog) {
                    super.initializePosition(dialog);
                    LogUtil.d("Intialized position " + this);
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.alpha = 1f;
                    // Full opacity with no dimming of the window behind the dialog.
                    lp.dimAmount = 0f; // dim
                    // Overlay-title editors fade in; all others slide in from the left.
                    lp.windowAnimations = editor instanceof IOverlayTitleEditor ? android.R.anim.fade_in : android.R.anim.slide_in_left;
                    window.setAttributes(lp);

                    LogUtil.d("Applied style " + lp + " --> " + dialog);
                }
            };
            if (actionListener != null) {
                tempView.setTag(R.id.dialogListener, actionListener);
            }
            LogUtil.d("Accept --> " + accept);
            LogUtil.d("Cancel --> " + cancel);
            // The message is null and no runnables are given because all button handling is
            // installed in the onShow callback. The dialog title is null for activity-style
            // editors, whose title is on the toolbar; otherwise a single trailing colon is
            // stripped, so "Name:" becomes "Name".
            AlertDialog dialog = askAndExecute(themeContext, null, accept, cancel, other, null, null, null, tempView, new DialogInterface.OnShowListener() {
                @Override
                public void onShow(final DialogInterface dialogInterface) {
                    AlertDialog alertDialog = (AlertDialog) dialogInterface;
                    // Stores the dialog on the form so the toolbar, menu and bottom-action
                    // listeners can find it to dismiss it.
                    form.setTag(R.id.relatedTag2, alertDialog);
                    alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // On dismiss, the activity's soft-input mode saved when the editor
                            // took focus is restored; nothing is restored when no EditText was
                            // focused.
                            Activity activity = scanForActivity(form.getContext());
                            Object activityOriginalSoftInputMode = form.getTag(R.id.activityOriginalSoftInputMode);
                            if (activityOriginalSoftInputMode != null) {
                                LogUtil.d("Revert soft input mode for activity : " + activity + ", style: " + activityOriginalSoftInputMode);
                                activity.getWindow().setSoftInputMode((int) activityOriginalSoftInputMode);
                            }
                            // Posted to the form's queue so the keyboard is hidden after the
                            // dismissal has been processed.
                            form.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideSoftKeyboard(alertDialog.getWindow(), editor.forceFocusOnShown());
                                }
                            });
                            // Any Throwable from the editor's cleanup is printed and swallowed so
                            // the editor stack below is still updated.
                            try {
                                editor.onDestroy();
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                            // Removes this editor from openingEditors and resumes the editor now
                            // on top, if any.
                            onResume(editor);

                        }
                    });


                    // parentPanel and customPanel are ids of AppCompat's alert dialog layout,
                    // found by walking up from the placeholder view.
                    ViewGroup parentPanel = lookupParent(tempView, androidx.appcompat.R.id.parentPanel);
                    final ViewGroup alertParent = parentPanel;
                    ViewGroup customPanel = lookupParent(tempView, androidx.appcompat.R.id.customPanel);
                    // For short forms the whole custom panel is replaced by the content at the
                    // same position with weight 1, so it fills the space between title and
                    // buttons; customPanel is set to null to mark that it is gone.
                    if (!editor.longView()) {
                        int index = findIndexOf(parentPanel, customPanel);
                        parentPanel.removeView(customPanel);

                        LinearLayoutCompat.LayoutParams lp = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        lp.weight = 1;
                        parentPanel.addView(customView, index, lp);
                        customPanel = null;
                    } else {
                        // Long views keep the dialog's custom panel, holding only the content at
                        // wrap-content height.
                        customPanel.removeAllViews();
                        customPanel.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    // The editor is told it is shown and becomes the top of openingEditors only
                    // after its view has been placed.
                    editor.onShown();
                    openingEditors.add(editor);
                    // customPanel is still non-null only in the long-view case, so
                    // needOverwriteSize is true here and parentPanel gets a wrap-content height.
                    if (customPanel != null) {
                        boolean needOverwriteSize = editor.longView() || showAsActivity;

                        LinearLayoutCompat.LayoutParams lp = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, needOverwriteSize ? 0 : ViewGroup.LayoutParams.MATCH_PARENT);
                        if (needOverwriteSize) {
                            lp.weight = 1;
                        }

                        parentPanel.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, needOverwriteSize ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
                    }

                    // Activity-style editors without an enabled overlay get a full-size
                    // parentPanel and the toolbar inserted above the content; with an overlay the
                    // toolbar already sits inside the content wrapper.
                    if (showAsActivity && parentPanel != null && (!(editor instanceof IOverlayTitleEditor) || (editor instanceof IOverlayTitleEditor && !((IOverlayTitleEditor) editor).overlayEnabled()))) {
                        parentPanel.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        parentPanel.addView(toolBar, 0, lp);
                    }


                    if (showAsActivity && parentPanel != null) {
                        // A non-empty action list from the editor becomes a bottom toolbar;
                        // otherwise a BaseEditor may supply its own bottom actions view, which
                        // gets positive, negative and neutral handlers.
                        final List buttons = editor.getActions();
                        if (buttons != null && buttons.size() > 0) {
                            MsToolBar bottonBar = new MsToolBar(context);
                            bottonBar.setId(R.id.toolBar);
                            bottonBar.setBackgroundResource(R.color.primary_green);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.gravity = Gravity.BOTTOM;
                            parentPanel.addView(bottonBar, lp);
                            bottonBar.setItems(buttons);
                        } else {
                            if (editor instanceof BaseEditor) {
                                BaseEditor baseEditor = (BaseEditor) editor;
                                View bottomActionsView = baseEditor.getBottomActionsView();
                                if (bottomActionsView != null) {
                                    baseEditor.setBottomActionListener(DialogInterface.BUTTON_POSITIVE, new Runnable() {
                                        @Override
                                        public void run() {
                                            boolean keep = true;
                                            try {
                                                editor.validate();
                                                // As with the negative action below, a null
                                                // actionListener just dismisses the dialog.
                                                keep = actionListener != null && actionListener.onAct(DialogInterface.BUTTON_POSITIVE, editor.getValue());
                                            } catch (EditorException e) {
                                            }
                                            if (!keep) {
                                                AlertDialog alertDialog = (AlertDialog) form.getTag(R.id.relatedTag2);
                                                alertDialog.dismiss();
                                            }
                                        }
                                    });
                                    // Negative passes the current editor value to onAct; a true
                                    // result keeps the dialog open.
                                    baseEditor.setBottomActionListener(DialogInterface.BUTTON_NEGATIVE, new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertDialog dialog = (AlertDialog) form.getTag(R.id.relatedTag2);
                                            if (actionListener == null) {
                                                dialog.dismiss();
                                            } else {
                                                if (actionListener.onAct(DialogInterface.BUTTON_NEGATIVE, editor.getValue())) {
                                                    return;
                                                }
                                                dialog.dismiss();
                                            }
                                        }
                                    });
                                    // The neutral action uses the editor's separate third-action
                                    // validation; as with the positive action, a null listener
                                    // leads straight to dismissal.
                                    baseEditor.setBottomActionListener(DialogInterface.BUTTON_NEUTRAL, new Runnable() {
                                        @Override
                                        public void run() {
                                            boolean keep = true;
                                            try {
                                                editor.validateThirdAction();
                                                keep = actionListener != null && actionListener.onAct(DialogInterface.BUTTON_NEUTRAL, editor.getValue());
                                            } catch (EditorException e) {
                                            }
                                            if (!keep) {
                                                alertDialog.dismiss();
                                            }
                                        }
                                    });

                                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    llp.gravity = Gravity.BOTTOM;
                                    // Added last, so it sits below the content at the bottom of
                                    // parentPanel.
                                    parentPanel.addView(bottomActionsView, llp);
                                }
                            }
                        }
                    }

                    // The dialog's own buttons are rewired only when a listener exists and the
                    // corresponding label is non-empty; the new click listeners replace
                    // AlertDialog's default ones, so the dialog closes only when onAct returns
                    // false.
                    if (actionListener != null) {
                        if (StringUtils.isNotEmpty(accept)) {
                            Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                            if (positiveButton != null) {
                                // The editor gets the positive button, for example to change its
                                // enabled state.
                                editor.setPositiveButton(positiveButton);
                                positiveButton.setOnClickListener(view -> {
                                    boolean keep = true;
                                    try {
                                        editor.validate();
                                        keep = actionListener.onAct(DialogInterface.BUTTON_POSITIVE, editor.getValue());
                                    } catch (EditorException e) {
                                    }
                                    if (!keep) {
                                        alertDialog.dismiss();
                                    }
                                });
                            }
                        }
                        if (StringUtils.isNotEmpty(cancel)) {
                            Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                            if (negativeButton != null) {
                                negativeButton.setOnClickListener(view -> {
                                    // Unlike the toolbar back action, the negative button passes
                                    // null rather than the editor's value to onAct.
                                    if (!actionListener.onAct(DialogInterface.BUTTON_NEGATIVE, null)) {
                                        alertDialog.dismiss();
                                    }
                                });
                            }
                        }
                        if (StringUtils.isNotEmpty(other)) {
                            Button neutralButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                            if (neutralButton != null) {
                                neutralButton.setOnClickListener(view -> {
                                    boolean keep = true;
                                    try {
                                        editor.validateThirdAction();
                                        keep = actionListener.onAct(DialogInterface.BUTTON_NEUTRAL, editor.getValue());
                                    } catch (EditorException e) {
                                    }
                                    if (!keep) {
                                        alertDialog.dismiss();
                                    }
                                });
                            }

                        }
                    }

                    // Requires the context to resolve to a BaseActivity; its handler runs the
                    // focus setup after the current layout pass.
                    BaseActivity baseActivity = (BaseActivity) UIUtil.scanForActivity(context);
                    Handler handler = baseActivity.getHandler();

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only when the editor names an EditText to focus are window flags and
                            // soft-input modes changed.
                            EditText editText = editor.forceFocusOnShown();
                            LogUtil.d("Edit text on editor " + editText);

                            if (editText != null) {
                                Window window = alertDialog.getWindow();
                                WindowManager.LayoutParams attributes = window.getAttributes();
                                int originalSoftInputMode = attributes.softInputMode;
                                // The dialog window's own mode is saved under
                                // originalSoftInputMode, separate from the activity's mode, which
                                // is the one restored on dismiss.
                                form.setTag(R.id.originalSoftInputMode, originalSoftInputMode);
                                // Clearing these two flags lets the dialog window take focus and
                                // interact with the input method so the keyboard can appear.
                                window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                                // BaseEditor chooses its own mode; other editors resize the dialog
                                // for the keyboard and ask for it to be visible.
                                int softInputMode = editor instanceof BaseEditor ? ((BaseEditor) editor).getSoftInputMode() : (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                                window.setSoftInputMode(softInputMode);
                                LogUtil.d("Update alert window input style " + softInputMode);
                                Activity activity = scanForActivity(editText.getContext());
                                // The activity's mode is saved for restoration on dismiss, then
                                // set to adjust nothing and hidden so the activity underneath does
                                // not resize while the dialog has the keyboard.
                                int activitySoftInputMode = activity.getWindow().getAttributes().softInputMode;
                                form.setTag(R.id.activityOriginalSoftInputMode, activitySoftInputMode);
                                int newActivitySoften = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
                                LogUtil.d("Update activity input style " + newActivitySoften);
                                activity.getWindow().setSoftInputMode(newActivitySoften);

                                // An EditText tagged ignored_show_keyboard opens the keyboard
                                // itself later, so the automatic request is skipped.
                                boolean openKeyboardAfterPost = editText.getTag(R.id.ignored_show_keyboard) != null;
                                if (!openKeyboardAfterPost) {
                                    showKeyboard(window, editText, false);
                                }
                            }
                            // Applies the app typeface to the whole dialog panel after all views
                            // have been added.
                            OnDeckFactory.changeTypeFaceView(alertParent);

                            if (editor instanceof BaseEditor) {
                                ((BaseEditor) editor).onAttach();
                            }
                        }
                    });

                }
            }, null, showAsActivity ? null : t.replaceAll("[:]$", ""));

            // Fullscreen window flags are applied after askAndExecute returns.
            if (editor.useFullscreen()) {
                makeWindowAlwaysFullscreen(dialog.getWindow());
            }
            return dialog;
        } else {
            // Fragment path: the activity found from the context must be a FragmentActivity and
            // the editor a DialogFragment.
            Activity activity = scanForActivity(context);
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            DialogFragment fragment = (DialogFragment) editor;
            // Existing arguments are kept and extended; a new bundle is attached only when the
            // fragment has none.
            Bundle data = fragment.getArguments();
            if (data == null) {
                data = new Bundle();
                fragment.setArguments(data);
            }
            data.putString(ACCEPT, accept);
            data.putString(CANCEL, cancel);
            data.putString(OTHER, other);
            // The fragment receives the translated title, not the raw title argument.
            data.putString(TITLE, _t);

            // MENU_ID is written only for a positive menu id, so an absent key means no menu.
            if (editor.menuResourceId() > 0) {
                data.putInt(MENU_ID, editor.menuResourceId());
            }
            if (fragment instanceof BaseDialogFragment) {
                ((BaseDialogFragment) fragment).setActionListener(actionListener);
            }
            // The fragment class name is the transaction tag, and null is returned because there
            // is no AlertDialog to hand back.
            fragment.show(fragmentActivity.getSupportFragmentManager(), fragment.getClass().getName());
            return null;
        }
    }

    /**
     * Removes the given editor from the stack, if it is non-null, and then resumes whichever
     * editor is now last; with no editors left nothing is resumed.
     */
    public static void onResume(IEditor removeEditor) {
        LogUtil.d("Current editors --> " + openingEditors);
        if (openingEditors != null) {
            if (removeEditor != null) {
                openingEditors.remove(removeEditor);
                LogUtil.d("Remove editor ---> " + removeEditor.getClass().getName());
            }

            if (openingEditors.size() > 0) {
                IEditor currentEditor = openingEditors.get(openingEditors.size() - 1);
                LogUtil.d("Call  on resume ---> " + currentEditor.getClass().getName());
                currentEditor.onResume();
            }
        }
    }

    /**
     * Pauses only the topmost open editor; does nothing when none have been shown or all have been
     * removed.
     */
    public static void onPause() {
        if (openingEditors != null) {
            if (openingEditors.size() == 0) {
                return;
            }
            IEditor currentEditor = openingEditors.get(openingEditors.size() - 1);
            currentEditor.onPause();
        }
    }

    /**
     * Placeholder layout whose initializePosition does nothing by default; show() overrides it to
     * adjust the dialog window.
     */
    private static class TempView extends LinearLayout implements ISelfPositionView {

        public TempView(Context context) {
            super(context);
        }

        @Override
        public void initializePosition(AlertDialog dialog) {

        }
    }

    /**
     * Depth-first search returning the first EditText that is itself visible and enabled, or null.
     * Only the EditText's own visibility flag is checked, not that of its ancestors.
     */
    public static EditText hasEditText(View view) {
        if (view instanceof EditText && view.getVisibility() == View.VISIBLE && view.isEnabled()) {
            return (EditText) view;
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText target = hasEditText(group.getChildAt(i));
                if (target != null) {
                    return target;
                }
            }

        }
        return null;
    }

    /**
     * Width in pixels from getDisplayMetrics; 0 when no application context is available.
     */
    public static int getScreenWidth() {
        DisplayMetrics metrics = getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * Height in pixels from getDisplayMetrics; 0 when no application context is available.
     */
    public static int getScreenHeight() {
        DisplayMetrics metrics = getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getSoftNavigationViewHeight(Context contextView) {
        return 0;
    }

    /**
     * Adds a width and JPEG format query to CDN image URLs. Null or empty input gives an empty
     * string, and non-CDN URLs or URLs that already carry a w parameter are returned unchanged.
     */
    public static String generateWidthBasedURL(String url, int width) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // A URL counts as CDN-hosted when it contains the configured CDN signature anywhere.
        boolean isCdnUrl = url.contains(URLConfiguration.Companion.getCDNURLSignature());
        if (!isCdnUrl) return url;

        if (url.contains("?w=") || url.contains("&w=")) {
            return url;
        }

        // Takes the first predefined size, in array order, that is at least the requested width;
        // if none is large enough the requested width is used. Example: with sizes 100, 200, 400
        // and width 150, finalWidth is 200.
        int finalWidth = width;
        for (int preDefinedWidthSize : Constants.PREDEFINED_IMAGE_SIZES) {
            if (preDefinedWidthSize >= width) {
                finalWidth = preDefinedWidthSize;
                break;
            }
        }

        // Joins with "&" when a query string already exists, otherwise starts one with "?"; a URL
        // "a.jpg" with width 200 becomes "a.jpg?w=200&ext=jpeg".
        url += url.contains("?") ? "&" : "?";
        url += "w=" + finalWidth + "&ext=" + "jpeg";

        return url;
    }

    /**
     * Hides everything except the path from focusedView up to the fragment's root view. At each
     * level, every sibling of the current view that is not already GONE is set to GONE and its
     * previous visibility saved in a tag, then the walk moves up one level. The root gets a marker
     * tag so a second call does nothing until quitFullscreen clears it.
     */
    public static void showFullscreen(View focusedView, Fragment fragment) {
        View view = fragment.getView();
        // Already fullscreen: returning early avoids overwriting the saved visibilities with GONE.
        if (view.getTag(R.id.fullScreenMarker) != null) {
            return;
        }

        for (ViewParent viewParent = focusedView.getParent(); viewParent != null; viewParent = viewParent.getParent()) {
            if (viewParent instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) viewParent;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    // focusedView is reassigned on each level, so this excludes the ancestor on
                    // the path at the current level.
                    if (child != focusedView) {
                        int visibility = child.getVisibility();
                        if (visibility != View.GONE) {
                            child.setVisibility(View.GONE);
                            // Only views that were actually hidden get a saved visibility, so
                            // quitFullscreen leaves views that were already GONE as they were.
                            child.setTag(R.id.fullScreenOldVisibility, visibility);
                            if (child instanceof AppBarLayout) {
                                ((AppBarLayout) child).setExpanded(false);
                            }
                        }
                        // A CoordinatorLayout parent is asked to lay out again since its children
                        // changed visibility.
                        if (viewParent instanceof CoordinatorLayout) {
                            ((CoordinatorLayout) viewParent).forceLayout();
                        }

                    }
                }
            }
            // The fragment's root view is processed and then the walk stops, so views outside the
            // fragment are untouched.
            if (viewParent == view) {
                break;
            }
            focusedView = (View) viewParent;
        }
        view.setTag(R.id.fullScreenMarker, true);
    }

    /**
     * Reverses showFullscreen and returns true, or returns false when the fragment is not in
     * fullscreen. It should get the same focusedView as showFullscreen, since only siblings along
     * that same path are restored.
     */
    public static boolean quitFullscreen(View focusedView, Fragment fragment) {
        View view = fragment.getView();
        if (view.getTag(R.id.fullScreenMarker) == null) {
            return false;
        }

        for (ViewParent viewParent = focusedView.getParent(); viewParent != null; viewParent = viewParent.getParent()) {
            if (viewParent instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) viewParent;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    if (child != focusedView) {
                        // Children without a saved visibility keep their current state; app bars
                        // that are restored are expanded again.
                        Integer oldVisibility = (Integer) child.getTag(R.id.fullScreenOldVisibility);
                        if (oldVisibility != null) {
                            child.setVisibility(oldVisibility);
                            if (child instanceof AppBarLayout) {
                                ((AppBarLayout) child).setExpanded(true);
                            }
                        }
                        // The saved value is cleared for every sibling so a later showFullscreen
                        // starts fresh.
                        child.setTag(R.id.fullScreenOldVisibility, null);
                    }
                }
            }

            if (viewParent == view) {
                break;
            }
            focusedView = (View) viewParent;
        }
        // Clearing the marker allows showFullscreen to run again.
        view.setTag(R.id.fullScreenMarker, null);
        return true;
    }
}
