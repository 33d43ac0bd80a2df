/*
 * Builds a titled panel that lists coaches. The layout is inflated into this LinearLayout, and a
 * ModernListView subclass is created in code and appended to the panel; it sorts its items by name
 * and draws each one as a bold text row. Callers reach the list through getCoachListView and fill
 * it with setItems, while the title is set and hidden separately.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration;
import com.vn.daltenor.widget.ModernListView;

import edu.emory.mathcs.backport.java.util.Collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PracticeCoachView extends LinearLayout {
    ModernListView<BaseOption> coachListView;
    TextView titleTextView = null;

    public PracticeCoachView(Context context) {
        super(context);
        initSelf();
    }

    public PracticeCoachView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    public PracticeCoachView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSelf();
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void showTitle(boolean shown) {
        if (titleTextView != null) {
            titleTextView.setVisibility(shown ? VISIBLE : GONE);
        }
    }

    /**
     * Runs from every constructor, so the title view and the coach list exist before any setter or
     * getter is called.
     */
    private void initSelf() {

        LayoutInflater.from(getContext()).inflate(R.layout.coach_view, this, true);
        titleTextView = (TextView) findViewById(R.id.coachViewTitle);

        (coachListView = new ModernListView<BaseOption>(getContext()) {
            // The list is an anonymous ModernListView subclass. Sorting is done on a fresh
            // ArrayList copy, so the caller's collection keeps its order. A null collection
            // becomes an empty list before it reaches super.setItems. Null options and null names
            // are handed to SortUtil.compareString as null.
            @Override
            public void setItems(Collection<BaseOption> items) {
                List<BaseOption> sortedItems = new ArrayList<>();
                if(items != null) {
                    sortedItems.addAll(items);
                    Collections.sort(sortedItems, new Comparator<BaseOption>() {
                        @Override
                        public int compare(BaseOption o1, BaseOption o2) {
                            return SortUtil.compareString(o1 == null ? null : o1.getName(), o2 == null ? null : o2.getName());
                        }
                    });
                }
                super.setItems(sortedItems);
            }

            @Override
            protected void onSetItems() {
                super.onSetItems();
            }

            @Override
            protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
                return new SimpleViewHolder<BaseOption>(getContext()) {
                    @Override
                    public void init(BaseOption data) {
                        // Relies on the holder's itemView being a TextView. The style, color,
                        // pixel size and bold face are applied again on every bind. A null option
                        // or an empty name shows an empty string, so a reused row never keeps an
                        // older name.
                        TextView view = (TextView) this.itemView;
                        TextViewCompat.setTextAppearance(view, androidx.appcompat.R.style.TextAppearance_AppCompat_Small);
                        view.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.largeFontSize));
                        view.setText(data == null || TextUtils.isEmpty(data.getName()) ? StringUtils.EMPTY : data.getName());
                        view.setTypeface(view.getTypeface(), Typeface.BOLD);
                        view.setPadding(8, 12, 8, 12);
                        OnDeckFactory.changeTypeFaceView(view);
                    }
                };
            }
        }).addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        // Nested scrolling is turned off, so the list does not take part in nested scrolling with
        // an enclosing scrolling parent. Its WRAP_CONTENT height lets it grow to fit its rows
        // inside the coach panel.
        ViewCompat.setNestedScrollingEnabled(coachListView, false);
        LinearLayout coachesLayout = (LinearLayout)findViewById(R.id.coachPanel);
        coachesLayout.addView(coachListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ModernListView<BaseOption> getCoachListView () {
        return coachListView;
    }
}
