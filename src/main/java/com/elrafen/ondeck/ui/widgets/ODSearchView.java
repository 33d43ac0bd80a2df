/*
 * Builds a search box from a layout with a search icon, a clear icon and an ODEditText, then
 * styles the field from XML attributes. Text edits go through a TextChangeDelayAdapter, which
 * calls onTextChanged and then the OnQueryTextListener once the delay in
 * Constants.SEARCH_ACTION_DELAY_TIME has passed. Focus changes swap the two icons and are passed
 * on to an optional focus listener. The back key, the IME search action and the view becoming
 * hidden each clear focus and hide the keyboard. The delay adapter is registered on attach and is
 * cancelled and removed on detach.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.adapter.TextChangeDelayAdapter;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODSearchView extends RelativeLayout {
    public interface OnQueryTextListener {
        void onQueryChanged(String query);
    }

    private ImageView imgSearch, imgClear;
    private ODEditText txtSearch;

    private OnQueryTextListener onQueryTextListener;
    private View.OnFocusChangeListener onQueryTextFocusChangeListener;

    public ODSearchView(Context context) {
        super(context);
        inflateContentView(context, null);
    }

    /**
     * Every constructor calls this to fill in the child views and the listeners. The one-argument
     * constructor passes null attrs, so none of the styled overrides below are applied.
     */
    protected void inflateContentView(Context context, AttributeSet attrs) {
        View parentView = LayoutInflater.from(context).inflate(R.layout.search_view, this, true);
        imgSearch = parentView.findViewById(R.id.imgSearch);
        imgClear = parentView.findViewById(R.id.imgClear);
        txtSearch = parentView.findViewById(R.id.txtSearch);
        // The search icon adds no behaviour of its own; it only opens the keyboard on the text
        // field.
        imgSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showKeyboard(txtSearch);
            }
        });

        imgClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text keeps the user in the field by reopening the keyboard at once.
                txtSearch.setText("");
                UIHelper.showKeyboard(txtSearch);
            }
        });

        // The loop visits only the attributes that were actually set. For each one, -1 is the "not
        // given" default, so nothing is applied when it comes back.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ODSearchView);
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.ODSearchView_sv_textSize) {
                int _val = a.getDimensionPixelSize(attr, -1);
                if (_val != -1) {
                    // getDimensionPixelSize has already converted the value to pixels, so it is
                    // applied in px and is not scaled a second time as sp.
                    txtSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, _val);
                }
            } else if (attr == R.styleable.ODSearchView_sv_textColor) {
                int _val = a.getColor(attr, -1);
                if (_val != -1) {
                    txtSearch.setTextColor(_val);
                }
            } else if (attr == R.styleable.ODSearchView_sv_hint) {
                // The hint is resolved through its resource id by UIHelper, so only a reference to
                // a string resource can produce a non-null value here.
                String _val = UIHelper.getResourceString(a.getResourceId(R.styleable.ODSearchView_sv_hint, 0));
                if (_val != null) {
                    txtSearch.setHint(_val);
                }
            } else if (attr == R.styleable.ODSearchView_sv_textColorHint) {
                int _val = a.getColor(attr, -1);
                if (_val != -1) {
                    txtSearch.setHintTextColor(_val);
                }
            }
        }
        // The TypedArray goes back to the pool, so `a` must not be read after this.
        a.recycle();

        // The adapter is created here but is not registered on the field. onAttachedToWindow adds
        // it, so edits reach onTextChanged, delayed, only while the view is attached.
        textChangeDelayAdapter = new TextChangeDelayAdapter(txtSearch) {

            @Override
            protected long getDelayMs() {
                return Constants.SEARCH_ACTION_DELAY_TIME;
            }

            @Override
            public void afterDelay(String s) {
                ODSearchView.this.onTextChanged(s);
            }
        };

        // The current text is passed along because the icon choice in onFocusChange depends on
        // both focus and content.
        txtSearch.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ODSearchView.this.onFocusChange(hasFocus, ((EditText) v).getText());
            }
        });
        // ODEditText reports pre-IME keys and editor actions through this listener, so the field
        // gets the same back-key and search-action handling as this view.
        txtSearch.setListener(new ODEditText.ODEditTextListener() {
            @Override
            public boolean onKeyPreIme(int key, KeyEvent event) {
                return ODSearchView.this.onKeyPreIme(key, event);
            }

            @Override
            public void onEditorAction(int actionId) {
                ODSearchView.this.onEditorAction(actionId);
            }
        });
    }

    public ODSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context, attrs);
    }

    public ODSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateContentView(context, attrs);
    }

    /**
     * This reacts when the view itself, or an ancestor that contains a view with this view's id,
     * stops being visible. Focus and the keyboard are then dropped so they do not stay up over
     * hidden content.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != View.VISIBLE && (changedView == this || changedView.findViewById(getId()) != null)) {
            removeFocus();
        }
    }

    /**
     * The null check is needed because txtSearch is assigned only in inflateContentView.
     */
    private void removeFocus() {
        //remove focus
        if (txtSearch != null) {
            txtSearch.clearFocus();
            UIHelper.hideSoftKeyboard(txtSearch);
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Despite its name, the flag matches the release (ACTION_UP) of the back key. That event
        // is consumed by returning true, which ends editing and closes the keyboard. Other keys go
        // to the default handling.
        boolean isBackKeyDown = event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK;
        if (isBackKeyDown) {
            removeFocus();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Created once per view and reused: it is re-added on every attach, so one instance is the
     * only text listener this class registers.
     */
    private TextChangeDelayAdapter textChangeDelayAdapter;

    /**
     * Cancels any pending delayed query so no callback arrives after detach; the adapter is kept,
     * so onAttachedToWindow re-adds it.
     */
    @Override
    protected void onDetachedFromWindow() {
        // The null guard covers a view that is detached before the adapter has been created.
        if (textChangeDelayAdapter != null) {
            textChangeDelayAdapter.cancel();
            txtSearch.removeTextChangedListener(textChangeDelayAdapter);
        }
        super.onDetachedFromWindow();
    }

    /**
     * This pairs with onDetachedFromWindow, so each attach leaves exactly one registration of the
     * adapter.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (textChangeDelayAdapter != null) {
            txtSearch.addTextChangedListener(textChangeDelayAdapter);
        }
    }

    /**
     * Only IME_ACTION_SEARCH is handled; it closes editing in the same way as the back key. Other
     * actions are ignored.
     */
    public void onEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            removeFocus();
        }
    }

    /**
     * The clear and search icons are mutually exclusive; exactly one of them is visible at any
     * time.
     */
    private void updateActionVisibility(boolean hasData) {
        imgClear.setVisibility(hasData ? VISIBLE : GONE);
        imgSearch.setVisibility(hasData ? GONE : VISIBLE);
    }

    /**
     * The clear icon shows when the field has text or has focus. Example: an empty field that is
     * focused shows clear; an unfocused field holding "abc" shows clear; an empty, unfocused field
     * shows search.
     */
    private void onFocusChange(boolean hasFocus, CharSequence text) {
        updateActionVisibility(!TextUtils.isEmpty(text) || hasFocus);
        if (onQueryTextFocusChangeListener != null) {
            onQueryTextFocusChangeListener.onFocusChange(txtSearch, hasFocus);
        }
    }

    /**
     * A null text is dropped, and so is a call with no listener set. Otherwise the listener gets
     * the untrimmed string.
     */
    private void onTextChanged(CharSequence text) {
        if (text != null && onQueryTextListener != null) {
            onQueryTextListener.onQueryChanged(text.toString());
        }
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.onQueryTextListener = listener;
    }

    public void setOnQueryTextFocusChangeListener(View.OnFocusChangeListener listener) {
        this.onQueryTextFocusChangeListener = listener;
    }

    public void setText(String query) {
        this.txtSearch.setText(query);
        // Focus does not change here, so the icons are updated from the new query alone. A null or
        // empty query shows the search icon.
        updateActionVisibility(!TextUtils.isEmpty(query));
    }

    public void setHint(String hint) {
        this.txtSearch.setHint(hint);
    }

    /**
     * The result is trimmed, so "  foo " returns "foo", unlike the untrimmed text given to
     * OnQueryTextListener.
     */
    public String getQuery() {
        CharSequence query = txtSearch.getText();
        return query == null ? null : query.toString().trim();
    }
}
