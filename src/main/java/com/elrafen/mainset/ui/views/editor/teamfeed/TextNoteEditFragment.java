/*
 * Edits the text and background color of a text note in a modal dialog fragment. The view starts
 * from the given model, or from empty text and the default background. The color menu opens a
 * popover with a four-column swatch grid; a pick closes the popover and repaints the text field.
 * Done writes the trimmed text and current color into the model, or into a new model if none was
 * given, and passes it to the listener. Delete asks for confirmation and then passes the existing
 * model to the listener.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elrafen.core.R;
import com.elrafen.mainset.model.TextContentItemModel;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.views.content.IContentItemEditListener;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.vn.daltenor.commons.UIUtil;

import java.util.Arrays;
import java.util.List;

public class TextNoteEditFragment extends BaseDialogFragment {
    /**
     * The default is also one of the palette entries, so its swatch shows as checked when the
     * chooser opens.
     */
    private final static String DEFAULT_BACKGROUND = "#FFEECF";
    /**
     * Eight colors shown four per row give two rows in the chooser.
     */
    private final static List<String> COLORS = Arrays.asList(
            "#FFFFFF",
            "#FF9C93",
            "#FFD180",
            "#FFEECF",
            "#D9E0E3",
            "#96DFFF",
            "#C3F9FF",
            "#CCFF90"
    );

    private EditText editText;
    /**
     * Holds the color string last applied to the text field; it is what Done saves and what the
     * chooser marks as selected.
     */
    private String currentColor;
    private MsPopoverView currentColorPopover = null;

    IContentItemEditListener listener;
    TextContentItemModel model;
    public TextNoteEditFragment() {
        setModalDialog(true);
    }

    public TextNoteEditFragment(IContentItemEditListener listener, TextContentItemModel model) {
        this.listener = listener;
        this.model = model;
        setModalDialog(true);
    }

    @Override
    public int getMenuResourceId() {
        return R.menu.text_note_edit_menu;
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        // Without a model there is nothing to delete, so the delete action is hidden for new
        // notes.
        if (this.model == null) {
            MenuItem deleteMenuItem = toolbar.getMenu().findItem(R.id.action_menu_delete);
            if (deleteMenuItem != null) {
                deleteMenuItem.setVisible(false);
            }
            this.invalidateColorMenu(toolbar.getMenu().findItem(R.id.action_menu_color));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        this.invalidateColorMenu(menu == null ? null : menu.findItem(R.id.action_menu_color));
    }

    /**
     * Whatever item is passed in gets the color icon tinted blue_ocean; a null item is ignored.
     */
    private void invalidateColorMenu(MenuItem menuDone) {
        if (menuDone != null) {
            Drawable menuIcon = UIHelper.getDrawable(getContext(), R.drawable.ic_action_color);
            menuIcon = DrawableHelper.changeDrawableColor(getContext(), menuIcon, ContextCompat.getColor(getContext(), R.color.blue_ocean));
            menuDone.setIcon(menuIcon);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_done) {
            // An existing model is changed in place; otherwise a new one is created, so the
            // listener always gets a model.
            TextContentItemModel resultModel = this.model != null ? this.model : new TextContentItemModel();
            resultModel.setValue(editText.getText().toString().trim());
            resultModel.putExtra("background", currentColor);
            if (listener != null) {
                listener.onItemUpdated(resultModel);
            }
            dismiss();
            return true;
        } else if (item.getItemId() == R.id.action_menu_color) {
            // The chooser uses the fixed palette, four swatches per row.
            SimpleColorChooserView colorPanelView = new SimpleColorChooserView(getContext(), COLORS, 4, new IHandler<String>() {
                @Override
                public void handle(final String data) {
                    // The popover is closed and its reference cleared before the new color is
                    // applied; any failure while closing is only logged.
                    if (currentColorPopover != null) {
                        try {
                            currentColorPopover.dismissToolTips();
                            currentColorPopover = null;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // Applying the color is posted to the view so it runs after the chooser's
                    // click has been handled.
                    getView().post(new Runnable() {
                        @Override
                        public void run() {
                            setTextBackground(data);
                        }
                    });
                }
            });
            colorPanelView.setSelectedColor(currentColor);
            // The popover is anchored to the toolbar view that has the color item's id; this
            // branch then falls through to the superclass handler.
            currentColorPopover = MsPopoverView.showPopup(getView().findViewById(item.getItemId()), colorPanelView, null, 0);
        } else if (item.getItemId() == R.id.action_menu_delete) {
            // Deleting a note that was never saved does nothing and counts as handled.
            if (this.model == null) { return true; }
            UIUtil.ask(getContext(), "DELETE TEXT", "Are you sure you want to delete this text content from " +
                    "the scrapbook?", "DELETE", new Runnable() {
                @Override
                public void run() {
                    // The dialog is dismissed first, and the listener then gets the delete request
                    // for the original model.
                    TextNoteEditFragment.this.dismiss();
                    TextNoteEditFragment.this.listener.onDeleteRequested(model);
                }
            });
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sb_text_note_edit_fm, container, false);

        // editText must be set before setTextBackground is called below, since that method paints
        // its background.
        editText = rootView.findViewById(R.id.textEdit);

        if (this.model != null) {
            editText.setText(this.model.getValue() != null ? this.model.getValue().trim() : "");
            // A stored "background" extra is used if present; otherwise the default applies.
            setTextBackground(this.model.getExtra("background", DEFAULT_BACKGROUND));
        } else {
            editText.setText("");
            setTextBackground(DEFAULT_BACKGROUND);
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("");
    }

    public void setTextBackground(String textBackground) {
        try {
            Integer colorValue = CommonUtil.getColorFromString(textBackground);
            // If the string gives no color, the field turns white but the string is still kept as
            // currentColor; if parsing throws, both the field and currentColor become white.
            editText.setBackgroundColor(colorValue != null ? colorValue : Color.WHITE);
            this.currentColor = textBackground;
        } catch (Exception ex) {
            this.currentColor = "#FFFFFF";
            editText.setBackgroundColor(Color.WHITE);
        }
        // Rebuilding the options menu runs onCreateOptionsMenu again, which tints the color icon
        // once more.
        ActivityCompat.invalidateOptionsMenu(getActivity());
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean hasUpNav() {
        return false;
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }
}
