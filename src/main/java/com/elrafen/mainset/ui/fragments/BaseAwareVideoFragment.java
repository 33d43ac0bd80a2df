package com.elrafen.mainset.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.RelatedVideoModel;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;

/**
 * Video list that knows the owners of its videos (swim meets, practices, swimmers, classes: T).
 * A left view lists the owners; picking one hides it and shows that owner's videos (V) with a
 * navigator to step to the previous or next owner. Back shows the owners again.
 */
public abstract class BaseAwareVideoFragment<T extends RelatedVideoModel, V extends BaseVideo> extends VideoProducerGeneralFragment {

    /**
     * True while the owners list is shown, false while an owner's videos are shown.
     */
    protected boolean isLeftViewVisible = true;
    protected SimpleNavigationView<T> simpleNavigationView;

    private FrameLayout rootLayout;
    private View leftView;
    private View rightView;

    /**
     * Builds the owners list shown on the left.
     */
    abstract View createLeftView();

    /**
     * The name of an owner, shown by the navigator.
     */
    protected abstract String getNameOfModel(T model);

    /**
     * The navigator moved to this owner.
     */
    protected abstract void onNavigateTo(T model);

    /**
     * The video list of the pager, with the owners list laid over it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = null;
        rightView = super.onCreateView(inflater, container, savedInstanceState);
        rootLayout = new FrameLayout(inflater.getContext());
        rootLayout.addView(rightView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // onCreatePager, run inside super.onCreateView, made the owners list before this root existed
        if (leftView != null && leftView.getParent() == null) {
            rootLayout.addView(leftView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        validateToggleButton();
        return rootLayout;
    }

    @Override
    protected void onCreatePager(View view, Bundle savedInstanceState) {
        super.onCreatePager(view, savedInstanceState);

        simpleNavigationView = new SimpleNavigationView<T>(getContext()) {
            @Override
            protected void onNavigateTo(int index, T data) {
                BaseAwareVideoFragment.this.onNavigateTo(data);
            }

            @Override
            protected void showHeaderContentView(T data, LinearLayout containerView) {
                containerView.removeAllViews();
                TextView nameTextView = new TextView(getContext());
                nameTextView.setGravity(Gravity.CENTER);
                nameTextView.setSingleLine(true);
                nameTextView.setEllipsize(TextUtils.TruncateAt.END);
                nameTextView.setText(data == null ? "" : getNameOfModel(data));
                containerView.addView(nameTextView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        };
        LinearLayout pagerContainer = view.findViewById(R.id.pagerContainer);
        if (pagerContainer != null) {
            pagerContainer.addView(simpleNavigationView, 0, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        leftView = createLeftView();
        if (leftView != null && rootLayout != null) {
            rootLayout.addView(leftView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        validateToggleButton();
    }

    /**
     * Shows the owners list or the videos, as isLeftViewVisible says.
     */
    protected void validateToggleButton() {
        if (leftView != null) {
            leftView.setVisibility(isLeftViewVisible ? View.VISIBLE : View.GONE);
        }
        if (rightView != null) {
            rightView.setVisibility(isLeftViewVisible && leftView != null ? View.GONE : View.VISIBLE);
        }
    }
}
