/*
 * Asks for a lane number with an on-screen NumPadView that writes into an observable text field,
 * then passes the number to a listener on Done. laneNumber is the shared state. The constructor
 * seeds it, it is refreshed when the pad closes or when Done is pressed with the pad still open,
 * and any value below 1 is rejected with the errStr warning. The header, description and extra
 * texts replace the layout's defaults only when they are non-empty. The listener's return value
 * decides whether Done closes the dialog.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.views.NumPadView;
import com.elrafen.ondeck.ui.widgets.ODObserverableTextView;

public class TestSetTimingNumberDialog extends BaseDialog {

    public interface TestSetTimingLaneDialogListener {
        public boolean onOKButtonClicked(int lane);
        public void onCancelButtonClicked();
    }

    private TextView txtTitleLane;
    private TextView txtDes;
    private TextView txtExtra;
    private ODObserverableTextView txtlane;
    /**
     * A value of 0 or below means no lane was given to the constructor. At Done, the same range
     * means invalid input.
     */
    private int laneNumber;
    private NumPadView numPadView;
    private InputMethodManager mgr;
    private String header;
    private String description;
    private String extra;
    private TestSetTimingLaneDialogListener listener;
    private String errStr;

    public TestSetTimingNumberDialog(){}
    /**
     * A laneNumber above 0 preloads the field and starts it in insert mode. Otherwise the field
     * shows 1.
     */
    public TestSetTimingNumberDialog(String header, String description, String extra, String errStr, int laneNumber) {
        this.header = header;
        this.description = description;
        this.extra = extra;
        this.errStr = errStr;
        this.laneNumber = laneNumber;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.test_set_timing_add_lane, container, false);
        mgr = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Forces the system keyboard to show while the dialog is built. Done, Cancel and onStart
        // hide it again.
        mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        txtTitleLane = (TextView)view.findViewById(R.id.txt_title_lane);
        txtDes = (TextView)view.findViewById(R.id.txt_des);
        txtExtra = (TextView)view.findViewById(R.id.txt_extra);
        txtlane = (ODObserverableTextView) view.findViewById(R.id.txtlane);
        // For example, laneNumber 0 shows "1" and laneNumber 4 shows "4".
        txtlane.setText(laneNumber > 0 ? String.valueOf(laneNumber) : "1");
        // Entry is capped at 999.
        txtlane.setLimitForNumber(999, "");
        txtlane.setInsertMode(laneNumber > 0);
        numPadView = (NumPadView) view.findViewById(R.id.numPadView);
        numPadView.setupViewForAddLane();
        numPadView.setInputFormat(NumPadView.INPUT_IME.SIMPLE);
        // The pad and the field are registered with each other in both directions, so key presses
        // on the pad update the field.
        numPadView.addObserver(txtlane);
        txtlane.setObservrable(numPadView);

        txtlane.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first, so it runs only once, at the first
                        // layout, when the action row's top is known and the pad can be placed
                        // against it.
                        txtlane.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        numPadView.doLayout(view.findViewById(R.id.ll_action).getTop(), -1);
                    }
                });

        // laneNumber updates when the pad closes; with the pad open, Done reads the field itself.
        numPadView.setNumPadViewListener(new NumPadView.NumPadViewListener() {
            @Override
            public void onDismiss() {
                txtlane.setInsertMode(true);
                // An emptied field reads as lane 0, which Done rejects.
                String laneText = txtlane.getText().toString();
                laneNumber = TextUtils.isEmpty(laneText) ? 0 : Integer.valueOf(laneText);
            }
        });


        view.findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (numPadView.isOpening()) {
                    String text = txtlane.getText().toString();
                    laneNumber = TextUtils.isEmpty(text) ? 0 : Integer.valueOf(text);
                }
                // A lane below 1, such as an emptied field, warns with errStr.
                if (laneNumber < 1) {
                    DialogHelper.displayWarningDialog(getActivity(), errStr);
                }
                else {
                    mgr.hideSoftInputFromWindow(txtlane.getWindowToken(), 0);
                    // With no listener the dialog always closes. A listener that returns false
                    // keeps it open.
                    boolean shouldDismiss = true;
                    if (listener != null) {
                        shouldDismiss = listener.onOKButtonClicked(laneNumber);
                    }

                    if (shouldDismiss) {
                        dismiss();
                    }
                }
            }
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden and the dialog dismissed before the listener hears about
                // the cancel.
                mgr.hideSoftInputFromWindow(txtlane.getWindowToken(), 0);
                dismiss();
                if(listener!=null)
                    listener.onCancelButtonClicked();
            }
        });
        // Each layout text is kept when its matching string is null or empty.
        if (!TextUtils.isEmpty(header)) {
            txtTitleLane.setText(header);
        }
        if (!TextUtils.isEmpty(description)) {
            txtDes.setText(description);
        }

        if (!TextUtils.isEmpty(extra)) {
            txtExtra.setText(extra);
        }
        expandViewByWidth(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getCurrentFocus can be null, so the keyboard is hidden only when the activity has a
        // focused view to supply a window token.
        if (getActivity().getCurrentFocus() != null) {
            ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    protected boolean shouldTransparentWindow() {
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = RunMeetHeatLaneDialog.class.getSimpleName();
        super.onAttach(activity);
    }

    @Override
    public boolean handleBackPressed() {
        // Back first closes an open pad and consumes the press. When the pad is already closed,
        // false lets normal back handling run.
        if (numPadView.isOpening()) {
            numPadView.dismissPad();
            return true;
        }
        return false;
    }


    public TestSetTimingLaneDialogListener getListener() {
        return listener;
    }

    public void setListener(TestSetTimingLaneDialogListener listener) {
        this.listener = listener;
    }
}
