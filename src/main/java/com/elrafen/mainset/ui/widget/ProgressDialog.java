/*
 * Shows a full-screen, dimmed loading dialog with a message, an animated image or a percentage
 * circle, and an optional "stop task" confirmation. onCreate builds the views, starts the
 * trailing-dot animation and wraps the caller's cancel listener in cancelWrapper. Back presses,
 * taps on the container and dialog cancels all go through that wrapper. The wrapper asks for
 * confirmation before calling the listener, cancelling the coroutine request for jobId and
 * dismissing. setProgress and the view fields work only after onCreate has run, and the frame
 * animation is started and stopped with window attach and detach.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.utilities.CoroutineInvoker;
import com.vn.daltenor.commons.UIUtil;

public class ProgressDialog extends AlertDialog {
    /**
     * Confirmation dialog opened by cancelWrapper; the dismiss listener closes it and resets it to
     * null whenever this dialog is dismissed.
     */
    AlertDialog askDialog = null;
    private String loadingMessage = "Loading...";
    TextView loadingTextView;
    TextView loadingIndicatorTextView;
    private ImageView imageView;
    AnimationDrawable frameAnimation;
    DialogInterface.OnCancelListener cancelWrapper;
    /**
     * The caller's listener, kept raw; cancelWrapper is built from it in onCreate and is null when
     * this is null, which makes the dialog non-cancelable.
     */
    DialogInterface.OnCancelListener onCancelListener;
    private Handler handler;
    private String jobId;
    MsCircleProgressView circleProgressView;

    public ProgressDialog(Context context) {
        this(context, null);
    }

    public ProgressDialog(final Context context, final DialogInterface.OnCancelListener onCancelListener) {
        super(context);
        this.onCancelListener = onCancelListener;
    }

    /**
     * Before onCreate only the field is stored and onCreate later handles the trailing dots;
     * afterwards every "..." is stripped from the shown text, but the dot animation is not started
     * or stopped here.
     */
    public void setLoadingMessage(String loadingMessage) {
        this.loadingMessage = loadingMessage;
        if (loadingTextView != null) {
            loadingTextView.setText(loadingMessage.replace("...", ""));
        }
    }

    /**
     * Needs onCreate to have run, since both views are only found there; the fraction is scaled to
     * a whole percent, e.g. 0.456 becomes round(45.6) = 46.
     */
    public void setProgress(float progress) {
        circleProgressView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        int value = Math.round(progress * 100);
        circleProgressView.setPercent(value);
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before super.onCreate and setContentView, or
        // Android rejects it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        handler = new Handler();

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The cast assumes the activity found from this dialog's context is a BaseActivity;
        // fullscreen is switched on or off to match it.
        if (((BaseActivity) GuiUtil.scanForActivity(getContext())).requiredFullscreen()) {
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.7f;

        setContentView(CoreAppService.getMergedResourceId(R.layout.progress_view));
        loadingTextView = findViewById(R.id.loadingTextView);
        imageView = findViewById(R.id.loadingImageView);
        circleProgressView = findViewById(R.id.circleProgressView);
        loadingIndicatorTextView = findViewById(R.id.loadingIndicatorTextView);
        View container = findViewById(R.id.dialogContainer);
        // Tapping anywhere on the container acts like a cancel request, so it shows the stop
        // confirmation only when a cancel listener was given.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelWrapper != null) {
                    cancelWrapper.onCancel(ProgressDialog.this);
                }
            }
        });

        // A message such as "Saving..." is shown as "Saving", and the three dots are drawn
        // separately by changeLoadingText in loadingIndicatorTextView.
        boolean showDots = this.loadingMessage != null && this.loadingMessage.endsWith("...");
        String loadingMessage = this.loadingMessage;
        if (showDots) {
            loadingMessage = loadingMessage.substring(0, loadingMessage.lastIndexOf("..."));
            this.changeLoadingText(loadingMessage, 0);
        } else {
            loadingIndicatorTextView.setText("");
        }

        loadingTextView.setText(loadingMessage);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (askDialog != null) {
                    askDialog.dismiss();
                }
                askDialog = null;
            }
        });

        // Tapping Stop in the confirmation calls the caller's listener, cancels the coroutine
        // request for jobId and then dismisses this dialog; Continue only closes the confirmation.
        this.cancelWrapper = this.onCancelListener == null ? null : new OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {
                // Repeated cancel triggers while the confirmation is open are ignored, so
                // confirmations never stack.
                if (askDialog != null && askDialog.isShowing()) {
                    return;
                }
                IMainActivity mainActivity = CoreAppService.getInstance().getMainActivity();
                // The confirmation prefers the main activity's provided context, then the owner
                // activity, then this dialog's own context.
                Context context = mainActivity == null ? (ProgressDialog.this.getOwnerActivity() == null ? getContext() : ProgressDialog.this.getOwnerActivity()) : mainActivity.provide();
                askDialog = UIUtil.ask(context, "STOP TASK", "Do you want to stop this in-progress task?", "Stop", new Runnable() {
                    public void run() {
                        onCancelListener.onCancel(dialog);
                        CoroutineInvoker.Companion.cancelRequest(jobId);
                        dismiss();
                    }
                }, "Continue", null);
            }
        };

        // Without a wrapper, back and outside touches cannot cancel; with one, cancel events are
        // routed to the confirmation instead of silently closing.
        if (this.cancelWrapper == null) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        } else {
            setCanceledOnTouchOutside(true);
            setCancelable(true);
            setOnCancelListener(this.cancelWrapper);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Posting waits until the image view is attached; the cast requires the layout's loading
        // image drawable to be an AnimationDrawable.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                frameAnimation = (AnimationDrawable) imageView.getDrawable();
                frameAnimation.setCallback(imageView);
                frameAnimation.start();
                frameAnimation.setVisible(true, true);
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // frameAnimation is only set once the posted runnable has run, so it can still be null
        // here.
        if (frameAnimation != null) {
            frameAnimation.stop();
        }
    }

    private void changeLoadingText(final String message, final int numberOfDot) {
        int nextDot = numberOfDot > 3 ? 0 : numberOfDot;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            text.append(i < nextDot ? "." : " ");
        }
        loadingIndicatorTextView.setText(text.toString());

        final int nextDot2 = nextDot + 1;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The loop ends on the first tick after the dialog stops showing, so no callbacks
                // keep posting after dismissal.
                if (!isShowing()) {
                    return;
                }

                changeLoadingText(message, nextDot2);
            }
        }, 300);
    }

    @Override
    public void onBackPressed() {
        // With a wrapper, back shows the stop confirmation rather than closing the dialog.
        if (this.cancelWrapper != null) {
            this.cancelWrapper.onCancel(this);
        } else {
            super.onBackPressed();
        }
    }

}
