/*
 * Shows a collapsible "more info" section, plus an optional extra area, for subclasses that supply
 * the inner layout and fill it via show. The constructor inflates the shared frame, inflates the
 * subclass layout into the collapsible container, and lets initUI bind views; reset then applies
 * the stored state. The expanded flag lives only in Pref under getPrefKey, so it persists and is
 * shared by every instance of the same subclass. toggle writes the flag and isExpanded reads it
 * back.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.R;
import com.elrafen.mainset.model.BaseModelObject;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.commons.UIUtil;

public abstract class MsBaseModelAdditionalDetailsView<T extends BaseModelObject> extends LinearLayout {
    /**
     * Suffix of the preference key; a subclass named FooView stores its flag under
     * "FooView.view.expanded".
     */
    public final static String VIEW_EXPANDED = ".view.expanded";
    private TextView toggleStatusTextView;
    private ImageView additionalTogglerImage;
    private ViewGroup additionalContainer;
    private ViewGroup extraContainer;
    /**
     * Index 0 is the collapsed arrow and 1 the expanded arrow; the array is only filled in reset,
     * so toggle must not run before reset.
     */
    private int[] toggleImageIds;

    public MsBaseModelAdditionalDetailsView(Context context) {
        this(context, null);
    }

    public MsBaseModelAdditionalDetailsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsBaseModelAdditionalDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getContainerViewResId, getExtraView and initUI are called from this constructor, before
        // any subclass field initializers have run, so overrides must not rely on subclass fields.
        init(context, attrs);
        reset();
    }

    protected LinearLayout.LayoutParams getExtraLayoutParam() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.additional_detail_baseset, this, true);

        extraContainer = view.findViewById(R.id.extraContainer);
        additionalTogglerImage = view.findViewById(R.id.workoutDetail_additionalDetails_toggler_image);
        additionalContainer = view.findViewById(R.id.workoutDetail_additionalDetails_container);
        toggleStatusTextView = view.findViewById(R.id.toggleStatusTextView);

        inflater.inflate(getContainerViewResId(), additionalContainer, true);

        ViewGroup toggler = view.findViewById(R.id.workoutDetail_additionalDetails_toggler);
        toggler.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored state rather than a field, so the toggle follows whatever was
                // last saved for this subclass.
                boolean expanded = isExpanded();
                toggle(!expanded);
            }
        });

        invalidateUI();

        initUI(view);
    }

    public View getExtraContainer() {
        return extraContainer;
    }

    protected View getExtraView() {
        return null;
    }

    /**
     * Runs at construction and on each attach, rebuilding the extra area from getExtraView;
     * returning null hides it with GONE.
     */
    protected void invalidateUI() {
        extraContainer.removeAllViews();
        View extraView = getExtraView();
        extraContainer.setVisibility(extraView == null ? GONE : VISIBLE);

        if (extraView != null) {
            extraContainer.addView(extraView, getExtraLayoutParam());
        }
    }

    public void reset() {
        toggleImageIds = new int[] {R.drawable.ic_arrow_down_green, R.drawable.ic_arrow_up_green};
        // Re-applies the saved state, so a new view opens expanded if the last one of its class
        // was left expanded.
        toggle(isExpanded());
    }

    protected abstract void initUI(View view);
    protected abstract int getContainerViewResId();
    public abstract void show(T t);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        invalidateUI();
    }

    public void toggle(final boolean expand) {
        // Stored first because getLabelText below reads the flag back from Pref.
        Pref.getInstance(getContext()).set(getPrefKey(), expand);
        additionalTogglerImage.setImageResource(expand ? toggleImageIds[1] : toggleImageIds[0]);

        // Animates to wrap-content when expanding and to 0 when collapsing, with a duration
        // argument of 200; the completion callback does nothing.
        UIUtil.transformHeight(additionalContainer, 200, expand ? LayoutParams.WRAP_CONTENT : 0, new Runnable() {
            @Override
            public void run() {

            }
        });
        toggleStatusTextView.setText(getLabelText());
        AppBarLayout appBarLayout = GuiUtil.findParentViewByClass(this, AppBarLayout.class);
        // On collapse, an enclosing AppBarLayout, if there is one, is expanded with animation.
        if (appBarLayout != null && !expand) {
            appBarLayout.setExpanded(true, true);
        }

        onStatusChanged(expand);
    }

    /**
     * Hook for subclasses, called after every toggle, including the one run by reset during
     * construction.
     */
    protected void onStatusChanged(boolean isExpanded) {

    }

    protected String getLabelText() {
        return isExpanded() ? "Less info" : "More info";
    }

    public String getPrefKey() {
        return getClass().getSimpleName() + VIEW_EXPANDED;
    }

    public boolean isExpanded() {
        // Defaults to collapsed when nothing is stored.
        return Pref.getInstance(getContext()).get(getPrefKey(), false);
    }
}
