/*
 * Shows a message dialog with an optional title, plain or spannable content, and an OK button that
 * can be relabeled or given a new background. After the first layout pass, the scroll view's
 * height is scaled by the content's line count and capped relative to the screen height. OK
 * dismisses the dialog, then notifies the listener. The button label, drawable and content gravity
 * are read only in initUIControls, so their setters must be called before the view is created.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class InfoDialog extends BaseDialog {
    private String title;
    private String content;
    private String dismissButton;
    private int btnResoureDrawableId;
    private InfoDialogListener listener;
    private int contentGravity = Gravity.CENTER;
    private SpannableString spannableString;
    private TextView txtContent;
    private Integer height;

    /**
     * No title, so initUIControls hides the title group, and the content is empty.
     */
    public InfoDialog() {
        title = null;
        content = "";
    }

    public InfoDialog(String content) {
        // A single-argument dialog uses the label_info string as its title.
        this.title = UIHelper.getResourceString(R.string.label_info);
        this.content = content;
    }

    public InfoDialog(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public InfoDialog(String title, SpannableString spannableString) {
        this(title, spannableString, null);
    }

    public InfoDialog(String title, String content, String dismissButton) {
        this.title = title;
        this.content = content;
        this.dismissButton = dismissButton;
    }

    public InfoDialog(String title, SpannableString spannableString, Integer height) {
        this(title, spannableString, height, null);
    }

    /**
     * dismissButton is set to "", so OK keeps its layout label. A null contentGravity keeps the
     * default CENTER.
     */
    public InfoDialog(String title, SpannableString spannableString, Integer height, Integer contentGravity) {
        this.title = title;
        this.content = "";
        this.dismissButton = "";
        this.spannableString = spannableString;
        this.height = height;
        if (contentGravity != null) {
            this.contentGravity = contentGravity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.info_dlg, container, false);
        initUIControls(view);
        return view;
    }

    public void initUIControls(final View view) {
        ScrollView scrollView = view.findViewById(R.id.scrollView);
        // An empty or null title hides the whole title group, not just the text.
        if (TextUtils.isEmpty(this.title)) {
            view.findViewById(R.id.ltTitleGroup).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.txtTitle)).setText(this.title);
        }
        txtContent = (TextView) view.findViewById(R.id.txtContent);
        txtContent.setGravity(contentGravity);
        // Spannable content takes priority over the plain content string.
        if (spannableString != null) {
            txtContent.setText(spannableString, TextView.BufferType.SPANNABLE);
        } else if (!TextUtils.isEmpty(content)) {
            txtContent.setText(content);
        }

        txtContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the resize happens only once.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Layout txtLayout = txtContent.getLayout();
                if (txtLayout != null && scrollView != null) {
                    int lineCount = txtLayout.getLineCount();
                    LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                    // The layout's declared height is treated as covering four lines.
                    // Multiplication happens before division, so a 200 px height with 10 lines
                    // gives 500 px.
                    int pixels = contentParams.height * lineCount / 4;
                    // Shrinks by 20% per step until the height fits within the screen height minus
                    // 200 dp. For example, with a 400 px limit, 500 becomes 400 and the loop
                    // stops.
                    while (pixels > (UIHelper.getScreenHeight(getContext()) - UIHelper.dpToPixel(200))) {
                        pixels= (int)(pixels * 0.8f);
                    }
                    contentParams.height = pixels;
                    scrollView.setLayoutParams(contentParams);
                }
            }
        });

        Button btnOK = view.findViewById(R.id.btnOK);
        if (! TextUtils.isEmpty(this.dismissButton))
        {
            btnOK.setText(this.dismissButton);
        }
        // Only positive resource ids are applied. The default of 0 keeps the layout's background.
        if (this.btnResoureDrawableId > 0)
        {
            UIHelper.setImageBackground(btnOK, UIHelper.getDrawable(btnResoureDrawableId));
        }
        btnOK.setOnClickListener(view1 -> UIHelper.onRippleControlClicked(new Runnable() {
            @Override
            public void run() {
                dismiss();
                if (listener != null) {
                    listener.onOKButtonClicked();
                }
            }
        }));
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "InfoDialog";
        super.onAttach(activity);
    }

    public void setButtonDrawable(int resourceDrawableId) {
        this.btnResoureDrawableId = resourceDrawableId;
    }

    public void setContentGravity(int gravity) {
        contentGravity = gravity;
    }

    public InfoDialogListener getListener() {
        return listener;
    }

    public void setListener(InfoDialogListener listener) {
        this.listener = listener;
    }

    /**
     * The field is always updated, but the visible text changes only for non-empty content once
     * the view is bound.
     */
    protected void setContent(String content){
        this.content = content;
        if (!TextUtils.isEmpty(content) && txtContent != null)
        {
            txtContent.setText(content);
        }
    }

    public interface InfoDialogListener {
        void onOKButtonClicked();
    }

    /**
     * Adds onDiscard, but this class only calls onOKButtonClicked.
     */
    public interface NewInfoDialogListener extends InfoDialogListener {
        void onDiscard();
    }
}
