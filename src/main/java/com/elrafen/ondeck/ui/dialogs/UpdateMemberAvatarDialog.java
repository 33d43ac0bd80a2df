/*
 * A RelativeLayout that inflates an avatar action sheet into itself and passes taps on to a
 * listener: choose from gallery, take picture, remove picture, and a tap on the view itself as a
 * dismiss. All three constructors run the same inflation, which leaves the remove button and its
 * separator hidden until the caller calls enableRemovePhotoButton. Every tap is ignored while no
 * listener is set.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.elrafen.core.R;

public class UpdateMemberAvatarDialog extends RelativeLayout {

    private UpdateMemberAvatarDialogListener listener;

    private View separator;
    private View btnRemove;

    public UpdateMemberAvatarDialog(Context context) {
        super(context);
        inflateContentView(context, null);
    }

    public UpdateMemberAvatarDialog(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflateContentView(context, attributeSet);
    }

    public UpdateMemberAvatarDialog(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        inflateContentView(context, attributeSet);
    }

    protected void inflateContentView(final Context context, AttributeSet attributeSet) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's views to this view and returns
        // this view, so contentView is the dialog itself.
        View contentView = inflater.inflate(R.layout.member_edit_avatar_dlg, this);

        contentView.findViewById(R.id.btnChooseGallery).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChooseGalleryClicked();
                }
            }
        });

        contentView.findViewById(R.id.btnTakePicture).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTakePictureClicked();
                }
            }
        });

        separator = contentView.findViewById(R.id.separator);
        btnRemove = contentView.findViewById(R.id.btnRemove);
        btnRemove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRemovePictureClicked();
                }
            }
        });

        // Because contentView is this view, a tap that no child button handles lands here and is
        // reported as a dismiss.
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

        // Remove starts hidden on every construction; callers that want to offer it call
        // enableRemovePhotoButton afterwards.
        this.disableRemovePhotoButton();
    }

    public UpdateMemberAvatarDialogListener getListener() {
        return listener;
    }

    public void setListener(UpdateMemberAvatarDialogListener listener) {
        this.listener = listener;
    }

    /**
     * The button and separator are always hidden or shown together, so the separator never appears
     * without the remove button.
     */
    public void disableRemovePhotoButton() {
        btnRemove.setVisibility(GONE);
        separator.setVisibility(GONE);
    }

    public void enableRemovePhotoButton() {
        btnRemove.setVisibility(VISIBLE);
        separator.setVisibility(VISIBLE);
    }

    /**
     * Callbacks for the four actions; none of them fires while the listener field is null.
     */
    public interface UpdateMemberAvatarDialogListener {
        void onChooseGalleryClicked();

        void onTakePictureClicked();

        void onRemovePictureClicked();

        void onDismiss();
    }
}
