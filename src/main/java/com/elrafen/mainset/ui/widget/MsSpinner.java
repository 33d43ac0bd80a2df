/*
 * Abstract LinearLayout pairing a library Spinner with a tappable sort-direction icon, reporting
 * the selected item together with the direction to an ItemSelectedChangedListener. Selections
 * arrive through the spinner's OnItemSelectedListener, while direction changes come from the icon
 * tap or from setDirection. Both paths call invalidateUI to swap the asc/desc icon, then notify
 * the listener with a fromUser flag. That flag is false for selections made through the spinner's
 * setSelectedItem. Subclasses may react to selections by overriding onSelectedItem.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.widget.Spinner;

public abstract class MsSpinner<T> extends LinearLayout {
    Spinner spinner;
    ItemSelectedChangedListener selectedChangedListener;
    boolean isDesc = false;

    View sortDirectionContainer;
    protected ImageView sortDirectionImageView;
    /**
     * Null when nothing is pending. setSelectedItem sets it to true so the next onItemSelected
     * reports fromUser false, and it is then cleared back to null.
     */
    Boolean skipNotify = null;
    boolean isEnableSortDirectionClick = true;

	public MsSpinner(Context context) {
		super(context);
		init(context, null, 0);
	}

	public MsSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public MsSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context, attrs, defStyle);
	}

    public void setSelectedChangedListener(ItemSelectedChangedListener selectedChangedListener) {
        this.selectedChangedListener = selectedChangedListener;
    }

    public Spinner getSpinner() {
        return spinner;
    }

	private void init(Context context, AttributeSet attrs, int defStyle) {
		// Attaching to this layout first is what makes spinnerContainer, sortDirectionContainer
		// and sortDirectionImageView findable below.
		LayoutInflater.from(context).inflate(R.layout.ms_spinner, this,
				true);

        // Built with this view's attrs, so XML attributes given to this layout also reach the
        // spinner.
        spinner = new Spinner(context, attrs) {
            @Override
            protected void setupSelectedView(int position, Object data, View selectedView) {
                super.setupSelectedView(position, data, selectedView);
                TextView textView = selectedView.findViewById(android.R.id.text1);
                // Horizontal padding is zeroed while top and bottom padding are kept.
                textView.setPadding(0, textView.getPaddingTop(), 0, textView.getPaddingBottom());
                textView.setTextColor(getResources().getColor(R.color.blue_ocean));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.mediumFontSize));
            }

            @Override
            public void setSelectedItem(Object item) {
                MsSpinner.this.skipNotify = true;
                super.setSelectedItem(item);
            }

            @Override
            protected Typeface getDefaultTypeFace(boolean selected) {
                return selected ? UIHelper.defaultAppBoldFont : UIHelper.defaultAppRegularFont;
            }

            @Override
            protected void setupItemView(int position, Object data, View dropdownView) {
                super.setupItemView(position, data, dropdownView);
                TextView textView = dropdownView.findViewById(android.R.id.text1);
                // This uses reference equality, so an item that is equal but a different instance
                // is shown unchecked.
                boolean checked = data == getSelectedItem();
                textView.setTextColor(getResources().getColor(checked ? R.color.bottom_bar_bg : R.color.primary_black));
                textView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.smallGap));
                textView.setCompoundDrawablesWithIntrinsicBounds(checked ? R.drawable.checked_green : R.drawable.blank_unchecked, 0, 0, 0);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.mediumFontSize));
            }
        };
        spinner.setId(Utils.getRandomInt());

        // Weight 1 lets the spinner take its share of spinnerContainer's free space.
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity= Gravity.CENTER;
        params.weight = 1;
        LinearLayout spinnerContainer = findViewById(R.id.spinnerContainer);
        spinnerContainer.addView(spinner, params);

        sortDirectionContainer = findViewById(R.id.sortDirectionContainer);
        sortDirectionImageView = findViewById(R.id.sortDirectionImageView);
        sortDirectionContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEnableSortDirectionClick) {
                    // A tap flips the current direction and notifies the listener with fromUser
                    // true.
                    setDirection(!isDesc, true);
                }
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                T selectedItem = (T) spinner.getSelectedItem();
                // The subclass hook and icon update run before the listener hears of the change.
                // skipNotify is read before it is reset, so only this one event is treated as
                // programmatic.
                onSelectedItem(selectedItem);
                invalidateUI();
                notifyItemSelectedChange(skipNotify == null || !skipNotify);
                skipNotify = null;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Sets the initial ascending icon. The notify does nothing here because no listener can be
        // registered until the constructor returns.
        setDirection(isDesc, false);
	}

    /**
     * Enable sort direction click
     *
     * @param enableSortDirectionClick
     */
	public void setEnableSortDirectionClick(boolean enableSortDirectionClick) {
        // When false, taps on the direction area are ignored, but setDirection still works from
        // code.
        isEnableSortDirectionClick = enableSortDirectionClick;
    }

    /**
     * Passes the current isDesc alongside the selected item.
     */
    private void notifyItemSelectedChange(boolean fromUser) {
        T selectedItem = (T) spinner.getSelectedItem();
        if(selectedChangedListener != null) {
            selectedChangedListener.onItemSelectedChanged(selectedItem, isDesc, fromUser);
        }
    }
    public boolean isDesc() {
        return isDesc;
    }

    public void setDirection(boolean isDesc, boolean fromUser) {
        setDirection(isDesc, fromUser,  false);
    }

    /**
     * The skipNotify parameter is separate from the field of the same name. Passing true changes
     * the direction and icon without calling the listener.
     */
    public void setDirection(boolean isDesc, boolean fromUser, boolean skipNotify) {
        this.isDesc = isDesc;
        invalidateUI();
        if (!skipNotify) {
            notifyItemSelectedChange(fromUser);
        }
    }

    protected void invalidateUI() {
        sortDirectionImageView.setImageResource(isDesc ? R.drawable.ic_sort_desc : R.drawable.ic_sort_asc);
    }

    public SortCriterion getSortCriterion() {
        // Expects the items to be SortCriterion objects; other types fail this cast. The direction
        // string is written into the selected item itself, so it stays on that object.
        SortCriterion selectedItem = (SortCriterion) spinner.getSelectedItem();
        if(selectedItem!=null)
            selectedItem.setDirection(isDesc()? "desc" : "asc");
        return selectedItem;
    }

    protected void onSelectedItem(T selectedItem) {
    }

    public void notifyItemsChanged() {
        spinner.updateView();
    }

    public interface ItemSelectedChangedListener<T> {
        void onItemSelectedChanged(T data, boolean isDesc, boolean fromUser);
    }
}
