/*
 * A small popup for one account that sits at an anchor view's screen position and offers email,
 * SMS and push buttons. Each button carries the account id as its tag and shares the caller's
 * click listener, so the caller decides what a press does. Which buttons appear depends on flags
 * read from the AccountDetail.
 */
package com.elrafen.sestudio.ui.views.dialogs;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.entities.AccountDetail;

public class DialogSendPin extends DialogFragment {

    private AccountDetail detail;
    private View.OnClickListener onClickListener;
    private View anchorView;


    public DialogSendPin() {
    }

    /**
     * The account is also kept in the arguments, so a recreated fragment has it back; the listener
     * and anchor are held in fields only, so a recreated one opens at the top left and its buttons
     * do nothing.
     */
    public DialogSendPin(AccountDetail detail, View.OnClickListener onClickListener, View anchorView){
        this.detail = detail;
        this.onClickListener = onClickListener;
        this.anchorView = anchorView;
        Bundle bundle = new Bundle();
        bundle.putSerializable("AccountDetail", detail);
        setArguments(bundle);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Restores the account from the arguments when the field is empty, as happens after the
        // fragment is recreated with the no-argument constructor.
        if (detail == null && getArguments() != null)
            detail = (AccountDetail) getArguments().getSerializable("AccountDetail");
        // TOP gravity plus x and y from the anchor's screen location moves the window there; with
        // no anchor, both stay 0.
        getDialog().getWindow().setGravity( Gravity.TOP);
        int[] locs = new int[2];
        if (anchorView != null) anchorView.getLocationOnScreen(locs);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.x = locs[0];
        params.y = locs[1];
        getDialog().getWindow().setAttributes(params);
        View view = inflater.inflate(R.layout.send_pin_in_ama, container);
        Button btnEmail = (Button) view.findViewById(R.id.btn_email);
        Button btnSms = (Button) view.findViewById(R.id.btn_sms);
        Button btnPush = (Button) view.findViewById(R.id.btn_push);
        // detail must be non-null by now. SMS shows only when isSms1Valid is true, and push only
        // when isHasOndeck is true.
        btnSms.setVisibility(detail.isSms1Valid() == true ? View.VISIBLE : View.GONE);
        btnPush.setVisibility(detail.isHasOndeck() == false ? View.GONE : View.VISIBLE);
        // The same id tag on every button lets the shared listener read the account id from
        // whichever button was clicked.
        btnEmail.setTag(detail.getId());
        btnSms.setTag(detail.getId());
        btnPush.setTag(detail.getId());
        btnEmail.setOnClickListener(onClickListener);
        btnSms.setOnClickListener(onClickListener);
        btnPush.setOnClickListener(onClickListener);
        return view;

    }
}
