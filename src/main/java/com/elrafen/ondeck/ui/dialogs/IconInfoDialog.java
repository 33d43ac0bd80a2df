/*
 * Shows a dismiss-only dialog with an optional icon, title and content text, and a button that
 * closes it. Each setter stores its value in a field and also applies it to the view if the view
 * is already bound. initUIControls re-applies the stored icon, title color and button title once
 * the views exist. As a result, those setters work whether they are called before or after the
 * view is created.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public class IconInfoDialog extends BaseDialog {
    private ODButton btnLeft;
    private ODButton btnOK;
    private ImageView imageView;
    private String title;
    private ODTextView txTitle;
    private ODTextView txContent;
    private String content;
    private Drawable drawable;
    private String buttonTitle;
    /**
     * 0 means no title color has been requested.
     */
    private int titleColor = 0;
    private int btnDrawable = 0;

    public IconInfoDialog() {
    }

    public IconInfoDialog(String title, String content, Drawable drawable) {
        this.title = title;
        this.content = content;
        this.drawable = drawable;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ic_info_dlg, container, false);
        initUIControls(view);
        return view;
    }

    public void initUIControls(View view){
        btnOK= view.findViewById(R.id.btnOK);
        // The button title can be set before the view exists, so it is applied here from the
        // stored field.
        if(buttonTitle != null) setButtonTitle(buttonTitle);
        imageView = (ImageView) view.findViewById(R.id.imgView);
        setDrawableContent();
        txTitle = (ODTextView) view.findViewById(R.id.txtTitle);
        if(!TextUtils.isEmpty(title)){
            txTitle.setText(title);
        }
        setTitleColor(titleColor);
        txContent = (ODTextView) view.findViewById(R.id.txtContent);
        if(!TextUtils.isEmpty(content)){
            txContent.setText(content);
        }
        btnOK = (ODButton) view.findViewById(R.id.btnOK);
        // Clicks go through UIHelper.onRippleControlClicked, which then runs dismiss.
        btnOK.setOnClickListener(view1 -> UIHelper.onRippleControlClicked(() -> {
            dismiss();
        }));
        if(buttonTitle != null) setButtonTitle(buttonTitle);
    }

    public void setImageView(Drawable drawable){
        this.drawable = drawable;
        setDrawableContent();
    }

    private void setDrawableContent(){
        if(imageView != null){
            imageView.setImageDrawable(drawable);
            // The image view's visibility follows whether a drawable is set.
            UIHelper.setGoneView(imageView, drawable == null);
        }
    }

    public void setTitleColor(int titleColor){
        this.titleColor = titleColor;
        // Any non-zero value switches the title to the red_brown resource color. The value itself
        // is not used as the color.
        if(txTitle == null || titleColor == 0) return;
        txTitle.setTextColor(UIHelper.getResourceColor(R.color.red_brown));
    }


    public void setButtonTitle(String title) {
        this.buttonTitle = title;
        if(btnOK != null){
            btnOK.setText(title);
        }
    }

    /**
     * Applied only when the button already exists. initUIControls does not read btnDrawable, so
     * this must be called after the view is created to take effect.
     */
    public void setButtonDrawable(int drawable) {
        this.btnDrawable = drawable;
        if(btnOK != null){
            btnOK.setBackground(UIHelper.getDrawable(drawable));
        }
    }
}
