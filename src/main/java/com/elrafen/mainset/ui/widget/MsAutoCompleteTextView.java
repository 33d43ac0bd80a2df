/*
 * Wraps a MultiAutoCompleteTextView and a small progress spinner in a FrameLayout and turns a
 * caller-supplied list into ranked suggestions. setItems and setContentProvider both call reset,
 * which builds a fresh SuggestionAdapter once both are present. The adapter's filter asks the
 * IContentProvider which items match the typed text and how to rank them. Picks from the popup
 * land in selectedItems through selectItem, and getSelectedItems later reconciles them with the
 * text still in the field. setMultiCompletion must be called before the items or provider are set,
 * because the tokenizer is only chosen inside reset.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.ProgressBar;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class MsAutoCompleteTextView<T> extends FrameLayout {
    protected MultiAutoCompleteTextView autoCompleteTextView;
    /**
     * Added invisible and right-aligned over the text field; nothing in this class makes it
     * visible.
     */
    protected ProgressBar progressBar;

    /**
     * A private copy of the list given to setItems; the adapter filters this same list object.
     */
    protected List<T> items;
    /**
     * Created in reset, which also runs before any adapter exists, so a popup pick always finds it
     * non-null.
     */
    protected List<T> selectedItems;
    protected IContentProvider<T> contentProvider;

    protected boolean isMulti = false;
    private boolean isHasFocus = false;

    public MsAutoCompleteTextView(Context context) {
        super(context, null);
        init(context, null);
    }

    public MsAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MsAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public MsAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private ItemSelectionListener selectionListener;

    public void setSelectionListener(ItemSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Namespace for reading the platform android:hint attribute directly from the raw attributes.
     */
    final String xmlns = "http://schemas.android.com/apk/res/android";

    private void init(Context context, AttributeSet attrs) {
        removeAllViews();

        autoCompleteTextView = new MultiAutoCompleteTextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MsAutoCompleteTextView);

        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            // Only maxCharacters is read here; a value of 0 or less leaves the field without a
            // length cap.
            if (attr == R.styleable.MsAutoCompleteTextView_maxCharacters) {
                int size = a.getInteger(attr, 0);
                if (size > 0) {
                    autoCompleteTextView.setFilters(new InputFilter[] {
                            new InputFilter.LengthFilter(size)
                    });
                }
            }
        }
        autoCompleteTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        // Only a resource reference is honored; a literal hint string yields 0 here and is
        // ignored.
        int hintId = attrs == null ? 0 : attrs.getAttributeResourceValue(xmlns, "hint", 0);
        if (hintId > 0) {
            autoCompleteTextView.setHint(hintId);
        }
        // Filtering starts after the first typed character.
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setSingleLine(true);
        autoCompleteTextView.setMinLines(1);
        autoCompleteTextView.setMaxLines(1);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        addView(autoCompleteTextView, params);

        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.INVISIBLE);
        int progressBarSize = GuiUtil.dp2px(20);
        FrameLayout.LayoutParams progressBarParams = new LayoutParams(progressBarSize, progressBarSize);
        progressBarParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        addView(progressBar, progressBarParams);

        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(view, position, id);
            }
        });

        autoCompleteTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSuggestionListIfNeeded();
            }
        });

        autoCompleteTextView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showSuggestionListIfNeeded();
                }
            }
        });
    }

    /**
     * Called on tap and on gaining focus; it opens the dropdown only for an empty field, showing
     * whatever the adapter currently holds: the full list until a filter has run, otherwise the
     * last filter result.
     */
    private void showSuggestionListIfNeeded() {
        boolean isPopupShowing = autoCompleteTextView.isPopupShowing();
        LogUtil.d("Is popup showing: " + isPopupShowing);
        if (isPopupShowing) return;

        if (TextUtils.isEmpty(getText())) {
            autoCompleteTextView.showDropDown();
        }
    }

    public EditText getEditText() {
        return autoCompleteTextView;
    }

    /**
     * The copy keeps later changes to the caller's list from reaching the suggestions; null
     * becomes an empty list.
     */
    public void setItems(List<T> items) {
        if (items == null) {
            this.items = new ArrayList<T>(0);
        } else {
            this.items = new ArrayList<T>(items);
        }

        reset();
    }

    public void setContentProvider(IContentProvider<T> contentProvider) {
        this.contentProvider = contentProvider;

        reset();
    }

    /**
     * Does nothing until both items and a provider exist, so the two setters may come in either
     * order; each effective call drops any earlier picks.
     */
    private void reset() {
        if (items == null || contentProvider == null) return;

        if (selectedItems == null) {
            selectedItems = new ArrayList<T>();
        } else {
            selectedItems.clear();
        }

        MultiAutoCompleteTextView.Tokenizer tokenizer;
        // CommaTokenizer lets several entries be typed, separated by commas, while EmptyTokenizer
        // treats the whole text as one token, so a pick replaces everything.
        if (isMulti) {
            tokenizer = new MultiAutoCompleteTextView.CommaTokenizer();
        } else {
            tokenizer = new EmptyTokenizer();
        }

        autoCompleteTextView.setTokenizer(tokenizer);
        SuggestionAdapter adapter = new SuggestionAdapter(getContext(), items, contentProvider);

        autoCompleteTextView.setAdapter(null);
        autoCompleteTextView.invalidate();
        autoCompleteTextView.setAdapter(adapter);
    }

    private void selectItem(View view, int position, long rowID) {
        // The position indexes the filtered suggestions, so the item must come from the adapter
        // rather than from items.
        Object item = autoCompleteTextView.getAdapter().getItem(position);
        if (item == null) return;

        // Single mode keeps at most one pick; multi mode appends, so the same item picked twice
        // appears twice.
        if (!isMulti) {
            selectedItems.clear();
        }

        selectedItems.add((T) item);

        onItemSelected((T) item);
    }

    protected void onItemSelected(T item) {
        if (selectionListener != null) selectionListener.onItemSelected(item);
    }

    public void setMultiCompletion(boolean multiCompletion) {
        this.isMulti = multiCompletion;
    }

    public String getText() {
        CharSequence s = autoCompleteTextView.getText();
        return s == null ? "" : s.toString();
    }

    public List<T> getSelectedItems() {
        // With nothing picked from the list, any typed text becomes one item through the provider.
        // This fails if no provider is set. Picks whose text the field no longer shows are dropped.
        if (selectedItems != null) {
            String text = getText();
            for (Iterator<T> it = selectedItems.iterator(); it.hasNext(); ) {
                CharSequence cs = contentProvider.getSuggestiveText(it.next());
                String st = cs == null ? "" : cs.toString();
                // In multi mode a pick survives if its text appears anywhere in the field, so
                // "Beta" survives in "Alpha, Beta, "; in single mode the whole field must equal it
                // exactly.
                if (isMulti ? !text.contains(st) : !text.equals(st)) {
                    it.remove();
                }
            }
        }
        if (selectedItems == null || selectedItems.size() < 1) {
            CharSequence s = autoCompleteTextView.getText();
            if (s != null && s.length() > 0) {
                T newItem = contentProvider.createNewItem(s.toString());
                if (newItem != null) {
                    // The created item is not stored, so each call asks the provider again.
                    List<T> created = new ArrayList<T>(1);
                    created.add(newItem);
                    return created;
                }
            }
        }
        return selectedItems;
    }

    public void setSelectedItem(T item) {
        // Matching goes through equals; an item not in items is ignored, and a match only sets the
        // text without recording a selection, so getSelectedItems builds it through createNewItem
        // unless the user then picks it from the popup.
        int index = items.indexOf(item);
        if (index == -1) {

        } else {
            CharSequence newText = contentProvider.getSuggestiveText(item);
            autoCompleteTextView.setText(newText);
        }
    }

    public void setText(CharSequence text) {
        autoCompleteTextView.setText(text);
    }

    public interface ItemSelectionListener<T> {
        void onItemSelected(T item);
    }

    /**
     * Supplies all item-specific behavior: matching, ordering, ids, display text, row views and
     * turning free text into an item.
     */
    public interface IContentProvider<T> {
        boolean isAccepted(String value, T detail);
        // Suggestions with a lower rank are listed first
        int getRank(String value, T detail);
        long getItemId(int position, T detail);
        /**
         * This text is what a pick writes into the field and what getSelectedItems compares
         * against the field.
         */
        CharSequence getSuggestiveText(T detail);
        View getView(Context context, int position, T detail, View convertView, ViewGroup parent);
        /**
         * May return null, in which case getSelectedItems returns the empty selection list
         * instead.
         */
        T createNewItem(String value);
    }

    /**
     * Holds all candidates in dataList and the current filter result in suggestions, which
     * getCount, getItem and getView read from; suggestions starts as a copy of all candidates.
     */
    private class SuggestionAdapter<T> extends BaseAdapter implements Filterable {
        Context context;
        List<T> dataList;
        List<T> suggestions;
        IContentProvider<T> contentProvider;

        Filter filter;

        public SuggestionAdapter(Context context, List<T> dataList, final IContentProvider<T> contentProvider) {
            this.context = context;
            this.contentProvider = contentProvider;
            this.dataList = dataList;
            if (this.dataList == null) {
                this.dataList = new ArrayList<T>(0);
            }
            this.suggestions = new ArrayList<T>(this.dataList);

            this.filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence v) {
                    // Runs on the Filter's worker thread; a null constraint is treated as an empty
                    // string.
                    LogUtil.d(String.format("performFiltering, string: %s", v));

                    List<Matching<T>> matchings = new ArrayList<>();
                    String value = v == null ? "" : v.toString();
                    // order counts every item, accepted or not, so it records each item's position
                    // in the full list for use as a tie-breaker.
                    int order = 0;
                    for (T item: dataList) {
                        if (SuggestionAdapter.this.contentProvider.isAccepted(value, item)) {
                            int rank = contentProvider.getRank(value, item);
                            Matching<T> matching = new Matching<>();
                            matching.internalOrder = order;
                            matching.rank = rank;
                            matching.t = item;
                            matchings.add(matching);
                        }
                        order++;
                    }

                    FilterResults filterResults = new FilterResults();
                    if (matchings.size() > 1) {
                        Collections.sort(matchings, new Comparator<Matching>() {
                            @Override
                            public int compare(Matching o1, Matching o2) {
                                // Lower rank comes first and equal ranks keep list order, so ranks
                                // A=2, B=1, C=2 sort to B, A, C.
                                return o1.rank == o2.rank ? o1.internalOrder - o2.internalOrder : o1.rank - o2.rank;
                            }
                        });
                    }
                    List<T> suggestions = new ArrayList<>();
                    for (Matching<T> m: matchings) {
                        suggestions.add(m.t);
                    }

                    filterResults.values = suggestions;
                    filterResults.count = suggestions.size();

                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Replaces the list the adapter reads, on the UI thread; an empty result is
                    // signalled with notifyDataSetInvalidated instead of a change.
                    suggestions = (List<T>) filterResults.values;
                    if (filterResults == null || filterResults.count < 1) {
                        notifyDataSetInvalidated();
                    } else {
                        notifyDataSetChanged();
                    }
                }

                @Override
                public CharSequence convertResultToString(Object resultValue) {
                    // The text written into the field for a pick; with a tokenizer it replaces
                    // only the current token.
                    return contentProvider.getSuggestiveText((T) resultValue);
                }
            };
        }

        @Override
        public int getCount() {
            return suggestions.size();
        }

        @Override
        public T getItem(int i) {
            return suggestions.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position is in the filtered list, not in items.
            return contentProvider.getItemId(i, suggestions.get(i));
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            return contentProvider.getView(context, i, getItem(i), view, viewGroup);
        }

        @Override
        public Filter getFilter() {
            return filter;
        }
    }

    /**
     * Makes the whole field a single token: it starts at 0, ends at the text length, and nothing
     * is appended on completion.
     */
    public static class EmptyTokenizer implements MultiAutoCompleteTextView.Tokenizer {
        @Override
        public int findTokenEnd(CharSequence cs, int i) {
            return cs == null ? 0 : cs.length();
        }

        @Override
        public int findTokenStart(CharSequence cs, int i) {
            return 0;
        }

        @Override
        public CharSequence terminateToken(CharSequence cs) {
            return cs;
        }
    }

    /**
     * Pairs an item with its rank and its index in the full list, so the sort can order by both.
     */
    private class Matching<T> {
        private int internalOrder = 0;
        private int rank = 0;
        private T t;
    }
}
