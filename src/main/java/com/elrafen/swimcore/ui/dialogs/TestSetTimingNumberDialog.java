/*
 * Asks for a lane number through an on-screen number pad and hands a value of at least 1 to
 * TestSetTimingLaneDialogListener. The constructor supplies the texts, the error message and a
 * starting lane. onCreateView wires the text field and NumPadView as observers of each other, and
 * laneNumber is refreshed from the field either when the pad closes or when done is pressed with
 * the pad open. The listener decides whether done closes the dialog, while the back key first
 * closes an open pad.
 */
package com.elrafen.swimcore.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.elrafen.ondeck.ui.dialogs.BaseDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.views.NumPadView;
import com.elrafen.ondeck.ui.widgets.ODObserverableTextView;
import com.elrafen.swimcore.R;

public class TestSetTimingNumberDialog extends BaseDialog {
    /**
     * header, description and extra replace the layout's texts only when non-empty; errStr is the
     * warning shown when done finds a lane below 1.
     */
    private String header, description, extra, errStr;
    private int laneNumber;

    private TextView txtTitleLane;
    private TextView txtDes;
    private TextView txtExtra;
    private NumPadView numPadView;
    private ODObserverableTextView txtlane;
    private InputMethodManager mgr;
    private TestSetTimingLaneDialogListener listener;

    public TestSetTimingNumberDialog(){

    }

    public TestSetTimingNumberDialog(String header, String des, String extra, String errStr, int laneNumber){
        this.header = header;
        this.description = des;
        this.extra = extra;
        this.errStr = errStr;
        this.laneNumber = laneNumber;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle b) {
        final View view = inflater.inflate(R.layout.test_set_timing_add_lane, container, false);
        mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft input is forced on here, and the done and cancel handlers hide it again through
        // the same manager.
        mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);

        txtTitleLane = (TextView)view.findViewById(R.id.txt_title_lane);
        txtDes = (TextView)view.findViewById(R.id.txt_des);
        txtExtra = (TextView)view.findViewById(R.id.txt_extra);
        txtlane = (ODObserverableTextView) view.findViewById(R.id.txtlane);

        // A lane number of zero or below shows 1, but laneNumber itself stays unchanged until the
        // pad is dismissed or done reads the field.
        txtlane.setText( laneNumber > 0 ? String.valueOf(laneNumber) : String.valueOf(1));
        txtlane.setLimitForNumber(999, "");
        // Insert mode starts on only for a positive lane; onDismiss always switches it on.
        txtlane.setInsertMode(laneNumber > 0);

        numPadView = (NumPadView)view.findViewById(R.id.numPadView);
        numPadView.setupViewForAddLane();
        numPadView.setInputFormat(NumPadView.INPUT_IME.SIMPLE);
        numPadView.addObserver(txtlane);

        txtlane.setObservrable(numPadView);

        // The listener removes itself on the first layout pass, so the pad is positioned once,
        // using the top of the ll_action row after its coordinates are known.
        txtlane.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                txtlane.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                View topPadView = view.findViewById(R.id.ll_action);
                numPadView.doLayout(topPadView.getTop(), -1);
            }
        });

        numPadView.setNumPadViewListener(new NumPadView.NumPadViewListener() {
            @Override
            public void onDismiss() {
                txtlane.setInsertMode(true);
                // laneNumber is updated when the pad closes; with the pad open, done reads the
                // field itself.
                String laneText = txtlane.getText().toString();
                laneNumber = TextUtils.isEmpty(laneText) ? 0 : Integer.valueOf(laneText);
            }
        });

        view.findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Worked case: with the pad open and "12" typed, laneNumber becomes 12 and the
                // listener is asked; an empty field gives 0, and the errStr warning is shown
                // instead.
                if(numPadView.isOpening()){
                    String text = txtlane.getText().toString();
                    laneNumber = TextUtils.isEmpty(text) ? 0 : Integer.valueOf(text);
                }
                if(laneNumber >= 1) {
                    mgr.hideSoftInputFromWindow(txtlane.getWindowToken(), 0);
                    // With no listener the dialog closes; a listener that returns false keeps it
                    // on screen.
                    boolean result = true;
                    if(listener != null){
                        result = listener.onOKButtonClicked(laneNumber);
                    }
                    if(result){
                        dismiss();
                    }
                } else {
                    DialogHelper.displayWarningDialog(getActivity(), errStr);
                }
            }
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden and the dialog dismissed before the listener hears of the
                // cancel.
                mgr.hideSoftInputFromWindow(txtlane.getWindowToken(), 0);
                dismiss();
                if(listener != null){
                    listener.onCancelButtonClicked();
                }
            }
        });

        // Null or empty texts leave whatever the layout already shows.
        if(!TextUtils.isEmpty(this.header)){
            txtTitleLane.setText(this.header);
        }
        if(!TextUtils.isEmpty(this.description)){
            txtDes.setText(this.description);
        }
        if(!TextUtils.isEmpty(this.extra)){
            txtExtra.setText(this.extra);
        }
        expandViewByWidth(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Hide the system keyboard for the currently focused view.
        View currentFocusedView = getActivity().getCurrentFocus();
        // Hides the keyboard for whichever view in the host activity holds focus when the dialog
        // starts.
        if (currentFocusedView != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        dialogName="RunMeetHeatLaneDialog";
        super.onAttach(activity);
    }

    @Override
    public boolean handleBackPressed(){
        // Back presses are consumed only to close an open pad; returning false leaves the back
        // press to the caller.
        if(numPadView.isOpening()){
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

    public interface TestSetTimingLaneDialogListener{
        /**
         * lane is always at least 1 here; returning true lets the dialog dismiss itself, and false
         * keeps it open.
         */
        boolean onOKButtonClicked(int lane);
        void onCancelButtonClicked();
    }

    @Override
    protected boolean shouldTransparentWindow() {
        return true;
    }
}
