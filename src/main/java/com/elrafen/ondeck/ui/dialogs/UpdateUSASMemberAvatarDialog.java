/*
 * A RelativeLayout that inflates a member avatar action sheet from its own layout and forwards
 * gallery, camera, remove and dismiss taps to a listener. Each constructor runs the same
 * inflation, which hides the remove button and its separator until enableRemovePhotoButton is
 * called. Its listener type is its own nested interface, separate from the one in
 * UpdateMemberAvatarDialog despite the identical methods, so a listener written for one class does
 * not fit the other.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.elrafen.core.R;

public class UpdateUSASMemberAvatarDialog extends RelativeLayout {

    private UpdateMemberAvatarDialogListener listener;

    private View seperator;
    private View btnRemove;

    public UpdateUSASMemberAvatarDialog(Context context) {
        super(context);
        inflateContentView(context, null);
    }

    public UpdateUSASMemberAvatarDialog(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflateContentView(context, attributeSet);
    }

    public UpdateUSASMemberAvatarDialog(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        inflateContentView(context, attributeSet);
    }

    protected void inflateContentView(final Context context, AttributeSet attributeSet) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this as the root, the inflated views are attached to this view, and the returned
        // contentView is this view itself.
        View contentView = inflater.inflate(R.layout.usas_member_detail_edit_avatar_dlg, this);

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

        // The id looked up here must match the name used in this layout; a null result would make
        // the later visibility calls fail.
        seperator = contentView.findViewById(R.id.seperator);
        btnRemove = contentView.findViewById(R.id.btnRemove);
        btnRemove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRemovePictureClicked();
                }
            }
        });

        // Taps not taken by any child button reach this view and are forwarded as onDismiss,
        // provided a listener is set.
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

        // Hidden by default on every construction; callers reveal it with enableRemovePhotoButton.
        this.disableRemovePhotoButton();
    }

    public UpdateMemberAvatarDialogListener getListener() {
        return listener;
    }

    public void setListener(UpdateMemberAvatarDialogListener listener) {
        this.listener = listener;
    }

    /**
     * The remove button and its separator always change visibility together.
     */
    public void disableRemovePhotoButton() {
        btnRemove.setVisibility(GONE);
        seperator.setVisibility(GONE);
    }

    public void enableRemovePhotoButton() {
        btnRemove.setVisibility(VISIBLE);
        seperator.setVisibility(VISIBLE);
    }

    /**
     * Four callbacks, each skipped while no listener has been set.
     */
    public interface UpdateMemberAvatarDialogListener {
        void onChooseGalleryClicked();

        void onTakePictureClicked();

        void onRemovePictureClicked();

        void onDismiss();
    }
}
