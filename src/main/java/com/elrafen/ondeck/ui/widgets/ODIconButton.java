/*
 * Inflates an icon-button layout into this RelativeLayout, reads the drawable, tint and elevation
 * attributes from XML, and shows the chosen drawable in the inner image view, tinted when a tint
 * color was given. Taps go through a single click handler that forwards to the registered
 * IconButtonListener only while tapping is enabled. The tint id is stored during attribute
 * parsing, before the image is set, so the first image shown already uses it.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;

public class ODIconButton extends RelativeLayout {
    private boolean hasElevation = false;
    private ImageView image;

    public interface IconButtonListener {
        public void onButtonClicked();
    }
    private IconButtonListener listener;
    protected boolean enableClicking = true;
    private int bgTintColorId = 0;
    /**
     * Skips inflation, so the image view and the click handler are not set up by this constructor.
     */
    public ODIconButton(Context context) {
        super(context);
    }

    public ODIconButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateContentView(context, attrs);
    }

    public ODIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context, attrs);
    }

    protected void inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.icon_button, this);
        image = findViewById(R.id.image);
        // The enable flag and the listener are read when each click happens, so setTapEnable and
        // setListener affect later taps without registering a new handler.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enableClicking) {
                    if (listener != null) {
                        listener.onButtonClicked();
                    }
                }
            }
        });

        // The index loop visits only attributes actually present in XML; absent ones keep their
        // field defaults, which are 0 for ids and false for elevation.
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.ODIconButton);
        int count = styledAttrs.getIndexCount();
        int backgroundDrawableId = 0;
        for (int i = 0; i < count; ++i) {
            int attr = styledAttrs.getIndex(i);
            if (attr == R.styleable.ODIconButton_bgDrawable) {
                backgroundDrawableId = styledAttrs.getResourceId(attr, 0);
            }
            else if (attr == R.styleable.ODIconButton_ib_hasElevation) {
                hasElevation = styledAttrs.getBoolean(attr, false);
            }
            else if (attr == R.styleable.ODIconButton_bgTint) {
                bgTintColorId = styledAttrs.getResourceId(attr, 0);
            }
        }
        styledAttrs.recycle();
        // Runs after the loop so that bgTintColorId is already known; a missing bgDrawable
        // attribute gives 0, which clears the image.
        setButtonBackgroundResource(backgroundDrawableId);
    }

    public void setListener(IconButtonListener listener) {
        this.listener = listener;
    }

    /**
     * A resId of 0 clears the image; otherwise the vector drawable is loaded and, if bgTintColorId
     * is nonzero, recolored with that color resource before it is displayed.
     */
    public void setButtonBackgroundResource(int resId) {
        if (resId == 0) {
            image.setImageDrawable(null);
        } else {
            Drawable imgBackground = UIHelper.getVectorDrawable(getContext(), resId);
            Drawable tintDrawable = bgTintColorId == 0 ? imgBackground :
                                        DrawableHelper.changeDrawableColor(getContext(), imgBackground,
                                        ContextCompat.getColor(getContext(), bgTintColorId));
            image.setImageDrawable(tintDrawable);
        }
    }

    public void setTapEnable(boolean enable) {
        enableClicking = enable;
    }

    public boolean isTapEnabled() {
        return enableClicking;
    }
}
