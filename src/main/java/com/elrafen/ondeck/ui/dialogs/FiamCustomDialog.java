/*
 * Builds the view in onCreateView, fills it from the stored message through showMessage, and wires
 * three click paths that each dismiss first and then notify the listener if one is set.
 * showMessage reads the title, body, image and action button according to the message type. It
 * then picks the banner or card part of the layout, passing text through textOf and images through
 * showImage. The message must be given through the constructor before the view is created; the
 * no-arg constructor leaves it null, so the layout keeps its own content.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elrafen.core.databinding.FiamCustomDialogBinding;
import com.google.firebase.inappmessaging.model.BannerMessage;
import com.google.firebase.inappmessaging.model.Button;
import com.google.firebase.inappmessaging.model.CardMessage;
import com.google.firebase.inappmessaging.model.ImageData;
import com.google.firebase.inappmessaging.model.ImageOnlyMessage;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.google.firebase.inappmessaging.model.ModalMessage;
import com.google.firebase.inappmessaging.model.Text;

/**
 * Shows a Firebase in-app message in the app's own style: banner messages in the banner layout,
 * the other kinds as a card with title, body, image and an action button. The action button,
 * the dismiss button and a tap on the image are reported to the listener, and each closes the
 * dialog.
 */
public class FiamCustomDialog extends BaseDialog {

    /**
     * Each callback runs after the dialog has been dismissed.
     */
    public interface FiamCustomDialogListener {
        void onOKButtonClicked();

        void onDismissButtonClicked();

        void onMessageClicked();
    }

    private InAppMessage inAppMessage;
    private FiamCustomDialogListener listener;
    private FiamCustomDialogBinding binding;

    public FiamCustomDialog() {
    }

    public FiamCustomDialog(InAppMessage inAppMessage) {
        this.inAppMessage = inAppMessage;
    }

    public void setListener(FiamCustomDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FiamCustomDialogBinding.inflate(inflater, container, false);
        if (inAppMessage != null) {
            showMessage();
        }
        binding.btnAction.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onOKButtonClicked();
            }
        });
        binding.btnDismiss.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onDismissButtonClicked();
            }
        });
        // One handler serves both the card image and the whole banner layout, so a tap on either
        // reports onMessageClicked.
        View.OnClickListener messageClicked = v -> {
            dismiss();
            if (listener != null) {
                listener.onMessageClicked();
            }
        };
        binding.image.setOnClickListener(messageClicked);
        binding.ltBanner.setOnClickListener(messageClicked);
        expandViewByWidth(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onAttach(Activity activity) {
        // The name is set before the base onAttach runs, so it is already in place for whatever
        // the base does on attach.
        dialogName = "FiamCustomDialog";
        super.onAttach(activity);
    }

    private void showMessage() {
        Text title = null;
        Text body = null;
        ImageData imageData = null;
        Button actionButton = null;
        // Only CARD and MODAL supply an action button; BANNER has text and image, IMAGE_ONLY just
        // the image, and any other type leaves all four null.
        switch (inAppMessage.getMessageType()) {
            case CARD:
                title = ((CardMessage) inAppMessage).getTitle();
                body = ((CardMessage) inAppMessage).getBody();
                // Only the portrait image of a card is used.
                imageData = ((CardMessage) inAppMessage).getPortraitImageData();
                actionButton = ((CardMessage) inAppMessage).getPrimaryActionButton();
                break;
            case MODAL:
                title = ((ModalMessage) inAppMessage).getTitle();
                body = ((ModalMessage) inAppMessage).getBody();
                imageData = ((ModalMessage) inAppMessage).getImageData();
                actionButton = ((ModalMessage) inAppMessage).getActionButton();
                break;
            case BANNER:
                title = ((BannerMessage) inAppMessage).getTitle();
                body = ((BannerMessage) inAppMessage).getBody();
                imageData = ((BannerMessage) inAppMessage).getImageData();
                break;
            case IMAGE_ONLY:
                imageData = ((ImageOnlyMessage) inAppMessage).getImageData();
                break;
            default:
                break;
        }

        // Exactly one of the two layouts is visible: the banner part for BANNER, the card part for
        // every other type, including IMAGE_ONLY.
        boolean isBanner = inAppMessage.getMessageType() == com.google.firebase.inappmessaging.model.MessageType.BANNER;
        binding.ltBanner.setVisibility(isBanner ? View.VISIBLE : View.GONE);
        binding.content.setVisibility(isBanner ? View.GONE : View.VISIBLE);
        if (isBanner) {
            // Banner texts are set even when empty; their views are not hidden.
            binding.txtFiamTitleBanner.setText(textOf(title));
            binding.txtFiamContentBanner.setText(textOf(body));
            showImage(binding.imageBanner, imageData);
        } else {
            binding.txtFiamTitle.setText(textOf(title));
            // Card title and body are hidden when empty, so an IMAGE_ONLY message shows just its
            // image.
            binding.txtFiamTitle.setVisibility(TextUtils.isEmpty(textOf(title)) ? View.GONE : View.VISIBLE);
            binding.txtFiamContent.setText(textOf(body));
            binding.txtFiamContent.setVisibility(TextUtils.isEmpty(textOf(body)) ? View.GONE : View.VISIBLE);
            showImage(binding.image, imageData);
        }
        // Without a button of its own the action button keeps the text of the layout.
        if (actionButton != null && !TextUtils.isEmpty(textOf(actionButton.getText()))) {
            binding.btnAction.setText(textOf(actionButton.getText()));
        }
    }

    /**
     * Null-safe text read: a null Text and a Text whose text is null both give the empty string,
     * so callers can test the result with TextUtils.isEmpty.
     */
    private static String textOf(Text text) {
        return text == null || text.getText() == null ? "" : text.getText();
    }

    /**
     * Hides the view when there is no image data or its URL is empty; otherwise shows the view and
     * lets Glide load the URL into it asynchronously.
     */
    private void showImage(ImageView imageView, ImageData imageData) {
        if (imageData == null || TextUtils.isEmpty(imageData.getImageUrl())) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        Glide.with(imageView).load(imageData.getImageUrl()).into(imageView);
    }
}
