/*
 * Shows a help layout that has a background view and a dismiss button; tapping the button notifies
 * an optional ODHelpViewListener. The constructors that take attributes inflate the layout, then
 * initUIControls finds the child views and applies the hv_backgroundDrawable attribute to the
 * background view.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODHelpView extends RelativeLayout {
    public interface ODHelpViewListener {
        void onDismiss();
    }

    /**
     * Refers to this view itself, because the layout is inflated with this as the root.
     */
    protected View parentView;
    protected View background;
    protected Drawable backgroundDrawable;
    private ODHelpViewListener listener;

    public ODHelpView(Context context) {
        super(context);
    }

    public ODHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context, attrs);
    }

    protected void initUIControls(Context context, AttributeSet attrs) {
        // The background view must be found before the attribute loop, which may apply a drawable
        // to it.
        this.background = parentView.findViewById(R.id.background);
        View btnGot = parentView.findViewById(R.id.btnGot);
        btnGot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing only notifies the listener; this view does not hide itself.
                if(listener != null) listener.onDismiss();
            }
        });

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ODHelpView);
        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.ODHelpView_hv_backgroundDrawable)
            {
                // The drawable is kept in a field and applied at once to the background child, not
                // to this layout.
                backgroundDrawable = a.getDrawable(attr);
                setCustomBackgroundDrawable(backgroundDrawable);
            }

        }
        a.recycle();
    }

    protected void inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        parentView = inflater.inflate(R.layout.help_view, this);
        // Runs after inflation because initUIControls looks up children of parentView.
        initUIControls(context, attrs);
    }

    public ODHelpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateContentView(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setCustomBackgroundDrawable(Drawable drawable)
    {
        UIHelper.setImageBackground(background, drawable);
    }

    public ODHelpViewListener getListener() {
        return listener;
    }

    public void setListener(ODHelpViewListener listener) {
        this.listener = listener;
    }
}
