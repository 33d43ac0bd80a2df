/*
 * Shows a model's text value on a background coloured from its "background" extra, which defaults
 * to white. prepare must run before render and before any tap, because the click handler reads the
 * rendering options it stores. prepare also enables web and email link detection when the options
 * allow it. In theater mode, prepare makes the card fill its parent, pads it below an action-bar
 * height, clears its background drawable, and centres the text vertically with scrolling. Taps on
 * the wrapper go to the media click listener, except in theater mode.
 */
package com.elrafen.mainset.ui.views.content;

import android.content.Context;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.iiterface.MediaItemClickListener;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.ui.util.CommonUtil;

import java.util.Arrays;
import java.util.List;

public class TextContentItemView extends LinearLayout implements IBaseContentItemView, IMediaItemClickAware {
    protected MediaItemClickListener clickListener;
    private IContentItemEditListener editListener;
    private ContentItemBaseModel model = null;
    private int preparedWidth = 0;
    private TextView textView = null;
    private LinearLayout rootView = null;
    public TextContentItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.content_text_item, this);

        textView = findViewById(R.id.contentTextTextView);
        rootView = findViewById(R.id.contentTextWrapper);
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are forwarded only when a listener is set and the view is not in theater
                // mode.
                if(clickListener != null && !renderingOptions.inTheaterMode){
                    clickListener.onItemClicked(TextContentItemView.this, model);
                }
            }
        });
    }

    ContentViewRenderingOptions renderingOptions;

    private void turnOnTheaterMode() {
        // The top padding uses the standard AppCompat action bar height, so the text starts below
        // an overlaid bar.
        int padding = getResources().getDimensionPixelSize(androidx.appcompat.R.dimen.abc_action_bar_default_height_material);
        rootView.setPadding(0, padding, 0, 0);
        rootView.setBackground(null);
        rootView.setBackgroundResource(0);
        // Weight 1 with MATCH_PARENT lets the card take the free space of a vertical LinearLayout
        // parent.
        LinearLayout.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = 1.0f;
        setLayoutParams(lp);
        rootView.setLayoutParams(lp);
        final LinearLayout.LayoutParams llp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(llp);
        // Scrolling movement lets text longer than the screen scroll inside the TextView.
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
    @Override
    public void prepare(List<ContentItemBaseModel> models, int width, ContentViewRenderingOptions renderingOptions) {
        this.renderingOptions = renderingOptions;
        model = models.get(0);
        preparedWidth = width;
        if(renderingOptions.allowTextLinkification){
            // Link detection is only ever switched on here; it is never switched off for a reused
            // view.
            textView.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        }
        if(this.renderingOptions.inTheaterMode){
            turnOnTheaterMode();
        }
    }

    @Override
    public int getPreferredWidth() {
        return preparedWidth;
    }

    @Override
    public int getPreferredHeight() {
        return 0;
    }

    @Override
    public void render() {
        textView.setText(model == null ? "" : model.getValue());
        // getColorFromString may return null, for example for an unparsable value, and white is
        // then used.
        Integer bgColor = CommonUtil.getColorFromString(model.getExtra("background", "#FFFFFF"));
        rootView.setBackgroundColor(bgColor != null ? bgColor: Color.WHITE);
    }

    @Override
    public void updateModel() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void setMediaItemClickListener(MediaItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void setEditEventListener(IContentItemEditListener listener) {
        this.editListener = listener;
    }

    @Override
    public List<ContentItemBaseModel> getAssociatedModels() {
        return Arrays.asList(new ContentItemBaseModel[] { model });
    }
}
