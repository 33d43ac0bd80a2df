/*
 * Wraps a single-line MultiAutoCompleteTextView and an overlaid ProgressBar, and fills a shared
 * suggestion pool, items, from an IContentProvider. Typing triggers a debounced CancelRunnable
 * that queries the provider through Invoker, merges new results into the pool and refreshes the
 * dropdown adapter and any IListRender. DynamicAdapter's Filter can also call the provider
 * directly on the filter thread and merges into the same pool; the synchronized blocks lock on
 * that list. Picking an item goes through selected(), which records it, rewrites the text from
 * summaries with the text watcher detached, and notifies listeners.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.vn.daltenor.R;
import com.vn.daltenor.iinterface.AbstractRankedMatchingContentProvider;
import com.vn.daltenor.iinterface.ICancelableTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.ISummarizer;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class DynamicAutoCompleteEditTextView<T> extends FrameLayout {
    /**
     * provide returns up to maxResult matches for search. getComparator may return null, and
     * getItems then leaves the order unsorted.
     */
    public interface IContentProvider<T> {
        public List<T> provide(String search, int maxResult);
        public Comparator<T> getComparator(String search);
    }
    /**
     * When the provider implements this, the delayed search calls provideExactly and keeps the
     * existing pool instead of clearing it first.
     */
    public interface IExactlyContentProvider<T> extends IContentProvider<T> {
        public List<T> provideExactly(String search, int maxResult);
    }

    /**
     * Receives the whole pool after each delayed search, even when no adapter exists.
     */
    public interface IListRender<T> {
        public void render(List<T> items);
    }

    /**
     * Selected items in the order they were picked. The list is emptied when the text becomes
     * empty, and before each pick in single-selection mode.
     */
    List<T> selectedItems = new ArrayList<T>();

    protected int getItemLayoutId() {
        return R.layout.auto_complete_item;
    }

    MultiAutoCompleteTextView autoCompleteTextView;
    ProgressBar progressBar;
    DynamicAutoCompleteEditTextView<T>.CancelRunnable cancelRunnable;

    /**
     * Pool of every suggestion gathered so far. The UI thread, the filter thread and Invoker's
     * task all add to it under synchronized(items).
     */
    List<T> items = new ArrayList<>();

    public DynamicAutoCompleteEditTextView(Context context) {
        super(context);
        this.removeAllViews();
        this.autoCompleteTextView = new MultiAutoCompleteTextView(context);
        // A threshold of 1 starts dropdown filtering after a single typed character.
        this.autoCompleteTextView.setThreshold(1);
        this.autoCompleteTextView.setSingleLine(true);
        this.autoCompleteTextView.setMinLines(1);
        this.autoCompleteTextView.setMaxLines(1);

        // CommaTokenizer completes each comma-separated token on its own, which matches the
        // trailing "," that selected() adds in multi mode.
        MultiAutoCompleteTextView.CommaTokenizer tokenizer = new MultiAutoCompleteTextView.CommaTokenizer();
        this.autoCompleteTextView.setTokenizer(tokenizer);

        progressBar = new ProgressBar(context);
        progressBar.setVisibility(INVISIBLE);
        // Called from the constructor, so an override of progressWidthDimenId must not rely on
        // subclass fields.
        int progressWidthPx = getResources().getDimensionPixelSize(this.progressWidthDimenId());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        this.addView(this.autoCompleteTextView, layoutParams);
        FrameLayout.LayoutParams progressLayoutParams = new FrameLayout.LayoutParams(progressWidthPx, progressWidthPx);
        // The progress bar sits over the right end of the text view instead of taking its own
        // column.
        progressLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        this.addView(progressBar, progressLayoutParams);

        // textWatcher is a field initializer, so it is already set when this constructor body
        // runs.
        this.autoCompleteTextView.addTextChangedListener(textWatcher);
        // If createAdapter returns false, dynamicAdapter stays null. getDelayMillis then gives 0,
        // and results reach the caller only through listRender.
        if (createAdapter()) {
            dynamicAdapter = new DynamicAdapter();
            this.autoCompleteTextView.setAdapter(dynamicAdapter);
        }

        // On a dropdown pick, any pending search is cancelled. The adapter is marked invalid,
        // which hides the progress bar and makes the next filtering pass skip the provider. Then
        // the item is selected with fire=true.
        this.autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                cancelTask();
                if (dynamicAdapter != null) dynamicAdapter.setValid(false);
                selected(position, (T) adapterView.getItemAtPosition(position), true);
            }
        });
    }

    /**
     * Passed to providers as their limit and used by getItems to cap the sorted list.
     */
    int maxResult = 50;
    /**
     * When true, picks accumulate, each followed by a comma, and autoBind never runs.
     */
    boolean supportMultiAutoComplete = true;
    public void setMaxResult(int limit) {
        this.maxResult = limit;
    }

    protected boolean createAdapter() {
        return true;
    }

    DynamicAutoCompleteEditTextView<T>.DynamicAdapter dynamicAdapter;
    IContentProvider<T> contentProvider;
    IListRender<T> listRender;
    ISummarizer<T> summarizer;

    /**
     * When overridden to return true, clearing the text still schedules a search with an empty
     * string.
     */
    protected boolean canSearchNull() {
        return false;
    }

    public void setListRender(IListRender<T> listRender) {
        this.listRender = listRender;
    }

    public void setSummarizer(ISummarizer<T> summarizer) {
        this.summarizer = summarizer;
    }
    /**
     * A provider that also implements ISummarizer replaces the current summarizer; calling
     * setSummarizer afterwards overrides it again.
     */
    public void setContentProvider(IContentProvider<T> contentProvider) {
        this.contentProvider = contentProvider;
        if (contentProvider instanceof ISummarizer) {
            this.summarizer = (ISummarizer<T>) contentProvider;
        }
    }

    public void setItems(List<T> items) {
        // Copies the list so later changes by the caller do not touch the pool; null gives an
        // empty pool.
        this.items = new ArrayList<>(items == null ? new ArrayList<T>() : items);
    }

    /**
     * Returns the live list, which later selections change.
     */
    public List<T> getSelectedItem() {
        return selectedItems;
    }

    public void addTextChangedListener(TextWatcher watcher) {
        this.autoCompleteTextView.addTextChangedListener(watcher);
    }

    @NonNull
    private List<T> filterObj(String filter) {
        // Builds a fresh list of distinct items, compared by equals, in pool order; for example
        // [a, b, a] gives [a, b].
        List<T> found = new ArrayList<>();
        System.out.println("Before filter " + items.size() + " with " + filter);
        // Only removes duplicates; the filter text is not applied
        synchronized (items) {
            for (T item : items) {
                if (!found.contains(item)) {
                    found.add(item);
                }
            }
        }
        System.out.println("After filter " + found.size() + " with " + filter);
        return found;
    }

    public interface OnItemSelected<T> {
       public void onItemSelected(T item);
    }

    /**
     * A new instance is made by each doSearch and posted with a delay. cancelTask sets its flag,
     * which stops run() if it has not started yet and cancels the task if it has.
     */
    private class CancelRunnable implements Runnable {

        private ICancelableTask task;
        private boolean cancel = false;

        public void setCancel(boolean cancel) {
            this.cancel = cancel;
            // A task that has already started is stopped here; one not yet started is caught by
            // the flag check in run().
            if (this.task != null && cancel) {
                this.task.cancel();
            }
        }

        @Override
        public void run() {
            if (contentProvider == null) return;
            if (cancel) return;
            // The text is read when the delay expires, so the search uses the latest text rather
            // than the text at posting time.
            final String text = getText();
            // The returned ICancelableTask is kept so that setCancel can stop it later.
            this.task  = Invoker.invoke(new Task<Void, List<T>>() {
                @Override
                public List<T> operate(Void... voids) throws Exception {
                    System.out.println("get more..... " + text);
                    if (contentProvider instanceof IExactlyContentProvider) {
                        return ((IExactlyContentProvider<T>) contentProvider).provideExactly(text, maxResult);
                    } else {
                        // The plain provider path empties the pool before calling provide, so its
                        // result replaces the old suggestions instead of adding to them.
                        if (items != null) {
                            synchronized (items) {
                                items.clear();
                            }
                        }
                        return contentProvider.provide(text, maxResult);
                    }
                }

                @Override
                public void updateUI(List<T> data) {
                    // New results are added only if not already in the pool, compared by equals;
                    // the adapter is then rebuilt from the whole pool for the current text.
                    if (data != null) {
                        synchronized(DynamicAutoCompleteEditTextView.this.items) {
                            for (T obj: data) {
                                if (!existed(obj)) {
                                    System.out.println("Add more " + obj + " with " + text);
                                    items.add(obj);
                                }
                            }
                        }
                    }
                    if (dynamicAdapter != null) {
                        dynamicAdapter.notifyDataSetChangedImpl();
                    }

                    if (listRender != null) {
                        listRender.render(items);
                    }
                    System.out.println("notify changed: " + text + ", " + (dynamicAdapter == null ? "NULL" : dynamicAdapter.getCount()) + " items: " + DynamicAutoCompleteEditTextView.this.items.size());
                }

                @Override
                protected void onTaskCanceled() {
                    super.onTaskCanceled();
                    System.out.println("task wask cancel: " + text);
                }

                @Override
                public boolean handleErrorInUI(Throwable t) {
                    return true;
                }
            }, new ProgressWatcher(), (Void) null);
        }
    }

    /**
     * Cancels the last posted search: a runnable not yet run returns, a started task is stopped.
     */
    private void cancelTask() {
        if (cancelRunnable != null) {
            cancelRunnable.setCancel(true);
        }
    }

    /**
     * Membership uses the items' equals.
     */
    private boolean existed(T obj) {
        return items != null && items.contains(obj);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Empty text clears the selection. Non-empty text first tries an exact summary match
            // and searches only if none is found. Exceptions are printed and not rethrown.
            if (TextUtils.isEmpty(editable)) {
                selectedItems.clear();
                if (canSearchNull()) {
                    doSearch();
                }
            } else {
                try {
                    if (!autoBind()) {
                        doSearch();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Cancelling the previous runnable makes this a debounce. Typing "a" then "ab" within 500
        // ms runs only the search for "ab".
        private void doSearch() {
            if (contentProvider == null) return;
            cancelTask();

            cancelRunnable = new CancelRunnable();
            postDelayed(cancelRunnable, getDelayMillis());

        }
    };

    protected int getDelayMillis() {
        // The delay is 0 ms without an adapter, 1500 ms while the adapter's filter is loading, and
        // 500 ms otherwise.
        return dynamicAdapter == null
                ? 0
                : (dynamicAdapter.isLoading() ? 1500 : 500);
    }



    /**
     * Runs only in single-selection mode with a summarizer. It selects the first pooled item whose
     * summary equals the whole text, for example text "Hanoi" and summary "Hanoi", without
     * rewriting the text. A match returns true so no search follows.
     */
    private synchronized boolean autoBind() {
        if (supportMultiAutoComplete || summarizer == null) return false;
        final String text = this.getText();

        synchronized(items) {
            for (T item: items) {
                if (text.equals(summarizer.summarize(item))) {
                    selected(0, item, false);
                    return true;
                }
            }
        }
        return false;
    }

    public void setSupportMultiAutoComplete(boolean supportMultiAutoComplete) {
        this.supportMultiAutoComplete = supportMultiAutoComplete;
    }

    List<OnItemSelected<T>> onItemSelecteds = new ArrayList<>();

    private void selected(int position, T item, boolean fire) {
        if (!supportMultiAutoComplete) {
            selectedItems.clear();
        }
        if (!selectedItems.contains(item)) {
            selectedItems.add(item);
        }
        StringBuilder builder = new StringBuilder();
        // If no summarizer was set, a provider that extends AbstractRankedMatchingContentProvider
        // is used as one. With neither, every summary is the empty string.
        ISummarizer<T> summarizer = this.summarizer != null ? this.summarizer :  (contentProvider instanceof AbstractRankedMatchingContentProvider ? (ISummarizer<T>)contentProvider : null);
        // The text is rebuilt from every selection. In multi mode, items summarized "x" and "y"
        // give "x,y,".
        for (T itemObj: selectedItems) {
            builder.append((summarizer != null ? summarizer.summarize(itemObj) : "") + (supportMultiAutoComplete ? "," : ""));
        }
        if (fire) {
            // The watcher is detached so that this programmatic setText does not start a search;
            // it is reattached 500 ms later.
            autoCompleteTextView.removeTextChangedListener(textWatcher);
            setText(builder.toString());

            // Re-attach the watcher later so the programmatic text change does not trigger a search
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    autoCompleteTextView.addTextChangedListener(textWatcher);
                }
            }, 500);
        }

        // Puts the cursor at the end of the rebuilt text. With fire=false this comes from autoBind
        // in single mode, where the text already equals the one summary, so the length fits.
        autoCompleteTextView.setSelection(builder.length());
        // Listeners receive only the item just picked, even if it was already selected.
        for (OnItemSelected<T> l : onItemSelecteds) {
            l.onItemSelected(item);
        }
    }

    /**
     * The pool check uses same(). An unknown item is appended to the pool before being selected
     * with fire=true, so it also appears in later suggestions.
     */
    public void setSelectedItem(T item) {
        boolean existed = false;
        for (T obj : items) {
            if (same(obj, item)) {
                existed = true;
                break;
            }
        }
        if (existed) {
            selected(0, item, true);
        } else {
            this.items.add(item);
            selected(0, item, true);
        }
    }

    public String getText() {
        return autoCompleteTextView.getText().toString();
    }

    /**
     * Defaults to equals; override it to match items by another key in setSelectedItem.
     */
    protected boolean same(T t, T p) {
        return t.equals(p);
    }

    public void addOnItemSelectedListener(OnItemSelected<T> l) {
        onItemSelecteds.add(l);
    }

    public void removeOnItemSelectedListener(OnItemSelected<T> l) {
        this.onItemSelecteds.remove(l);
    }

    public void setMaxLines(int maxLines) {
        this.autoCompleteTextView.setMaxLines(maxLines);
    }
    public void setMinLine(int lines) {
        this.autoCompleteTextView.setMinLines(lines);
    }

    protected int progressWidthDimenId() {
        return R.dimen.progress_item_width;
    }

    public void setText(String text) {
        this.autoCompleteTextView.setText(text);
    }

    public MultiAutoCompleteTextView getAutoCompleteTextView() {
        return autoCompleteTextView;
    }

    /**
     * Hook that binds an item to its row view; the default leaves the inflated layout unchanged.
     */
    protected void setupView(int position, T item, View view) {

    }

    /**
     * The adapter's own items field is the snapshot shown in the dropdown, separate from the outer
     * pool that it is rebuilt from.
     */
    private class DynamicAdapter extends BaseAdapter implements Filterable {
        List<T> items = new ArrayList<T>();
        private boolean isLoading = false;
        /**
         * Set to false after a pick. The next filtering pass skips the provider and sets it back
         * to true, so re-filtering caused by the text rewrite does not query the provider.
         */
        private boolean valid = true;

        public void setValid(boolean valid) {
            this.valid = valid;
            if (!valid) {
                progressWatcher.onTaskEnds();
            }
        }

        DynamicAutoCompleteEditTextView<T>.ProgressWatcher progressWatcher = new ProgressWatcher();

        private Filter filter = new Filter() {
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the shown list; an empty result signals invalidation instead of a data
                // change.
                items = (List<T>) filterResults.values;
                if (getCount() > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
                System.out.println("Got " + getCount() + " suggestion...");
            }

            @Override
            protected Filter.FilterResults performFiltering(CharSequence charSequence) {
                if (charSequence == null) {
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = new ArrayList<T>();
                    filterResults.count = 0;
                    isLoading = false;
                    return filterResults;
                }
                // isLoading prevents overlapping provider calls. While one is in progress, another
                // pass skips the provider and returns the current pool.
                if (!isLoading && valid) {
                    isLoading = true;
                    List<T> data = null;
                    final String seachItem = charSequence.toString();
                    if (contentProvider != null) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                progressWatcher.onTaskBegins();
                            }
                        });

                        try {
                            data = contentProvider.provide(seachItem, maxResult);
                        } catch (RuntimeException e) {
                            isLoading = false;
                            throw e;
                        } finally {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    progressWatcher.onTaskEnds();
                                }
                            });
                        }
                        System.out.println("Loading: " + seachItem + " provided: " + data);
                    }

                    if (data != null) {
                        synchronized (DynamicAutoCompleteEditTextView.this.items) {
                            for (T t: data) {
                                if (!existed(t)) {
                                    System.out.println("Add " + t);
                                    DynamicAutoCompleteEditTextView.this.items.add(t);
                                } else {
                                    System.out.println("Does not add " + t);
                                }

                            }
                        }
                    }
                    // The result is built from the whole pool for this text, not only from the
                    // data just fetched.
                    FilterResults filterResults = getItems(seachItem);

                    isLoading = false;
                    return filterResults;
                } else {
                    if (!valid) {
                        valid = true;
                    }
                }

                return getItems(charSequence.toString());
            }

            // Removes duplicates, sorts with the provider's comparator for the key, then caps at
            // maxResult. For example, 80 distinct items with maxResult 50 keep the first 50 after
            // sorting, as a subList view.
            private FilterResults getItems(String key) {
                List<T> searchedUser = filterObj(key);
                Comparator<T> comparator = contentProvider == null ? null : contentProvider.getComparator(key);
                if (comparator != null) {
                    Collections.sort(searchedUser, comparator);
                }
                if (searchedUser.size() > maxResult) {
                    searchedUser = searchedUser.subList(0, maxResult);
                }
                System.out.println("After sort: " + searchedUser.size());
                FilterResults filterResults = new FilterResults();
                filterResults.values = searchedUser;
                filterResults.count = searchedUser.size();
                return filterResults;
            }
        };

        @Override
        public android.widget.Filter getFilter() {
            return this.filter;
        }

        /**
         * getDelayMillis reads this to lengthen the debounce while a filter load runs.
         */
        public boolean isLoading() {
            return isLoading;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        public void notifyDataSetChangedImpl() {
            // Unlike getItems, this rebuild applies no comparator and no maxResult cap.
            items = filterObj(getText());
            super.notifyDataSetChanged();
        }

        @Override
        public T getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Reuses convertView when given; otherwise it inflates getItemLayoutId() with no
                // parent.
                convertView = LayoutInflater.from(getContext()).inflate(getItemLayoutId(), null);
            }
            setupView(position, getItem(position), convertView);
            return convertView;
        }
    }

    /**
     * Each instance shows or hides the same shared progressBar, and onInfo does nothing.
     */
    private class ProgressWatcher implements IProgressWatcher {
        @Override
        public void onTaskBegins() {
            if (progressBar != null) {
                progressBar.setVisibility(VISIBLE);
            }
        }

        @Override
        public void onInfo(float percent, String message) {

        }

        @Override
        public void onTaskEnds() {
            if (progressBar != null) {
                progressBar.setVisibility(INVISIBLE);
            }
        }
    }
}
