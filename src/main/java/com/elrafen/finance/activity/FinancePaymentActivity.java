/*
 * Hosts a payment screen made of one child fragment and passes location-permission results on to
 * subscribers of the default EventBus. onCreate sets the layout and toolbar, then initUIControls
 * adds FinancePaymentProcessFragment or AccountFinancePaymentProcessFragment into ltContent,
 * depending on FinanceDataManager.isBillingManagerEnabled. That fragment gets the bundle stored
 * under PaymentIntentDataKey as its arguments. Back and home-as-up both just finish the activity.
 */
package com.elrafen.finance.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.elrafen.core.R;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.model.PaymentInfo;
import com.elrafen.finance.ui.payment.AccountFinancePaymentProcessFragment;
import com.elrafen.finance.ui.payment.FinancePaymentProcessFragment;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.fragments.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public class FinancePaymentActivity extends BaseActivity {

    public static String PaymentIntentDataKey = "PaymentIntentDataKey";

    /**
     * Stores paymentInfo under the key "PaymentInfo". The fragment only sees whatever bundle sits
     * under PaymentIntentDataKey, so this bundle reaches it only if it is attached under that key.
     */
    public static Bundle createBundle(PaymentInfo paymentInfo){
        Bundle data = new Bundle();
        data.putSerializable("PaymentInfo", paymentInfo);
        return data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_payment_screen);
        initToolBar();
        initUIControls();
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();

        addChildFragments();
    }

    @Override
    protected void onStart() {
        super.onStart();

        invalidateToolbarSingleFragment(getResources().getString(R.string.pos_process_payment_title));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void addChildFragments() {
        // After recreation the fragment manager restores the existing fragment into ltContent, so
        // adding again here would stack a second copy on top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.ltContent) != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        BaseFragment paymentDialog;
        if(!FinanceDataManager.isBillingManagerEnabled()){
            paymentDialog = new FinancePaymentProcessFragment();
        }else{
            paymentDialog = new AccountFinancePaymentProcessFragment();
        }
        paymentDialog.setFragmentCodeRequest(0);
        // getBundleExtra yields null when nothing is stored under the key, and the fragment then
        // gets null arguments.
        paymentDialog.setArguments(getIntent().getBundleExtra(PaymentIntentDataKey));
        ft.add(R.id.ltContent, paymentDialog).commit();
    }

    private void onBack() {
        this.finish();
    }

    @Override
    protected void onHomeAsUpClicked() {
        onBack();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public int getFragmentContainerResourceId() {
        return R.id.ltContent;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the location request becomes a PERMISSION_REQUIRED event. An empty grantResults
        // array, as on a cancelled request, is reported as false, the same as a denial. Every
        // other request code goes to the base class.
        if (requestCode == Constants.APP_PERMISSIONS_REQUEST_LOCATION) {
            MessageEvent messageEvent = new MessageEvent("PERMISSION_REQUIRED");
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                messageEvent.setExtraData(true);
            }else{
                messageEvent.setExtraData(false);
            }
            EventBus.getDefault().post(messageEvent);
        }else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
