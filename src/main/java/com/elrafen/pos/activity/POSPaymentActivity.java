/*
 * Hosts the POS payment-processing screen. It reads the sale account from the launching intent,
 * sets up the toolbar, and on a fresh start places a PosPaymentProcessFragment in the content
 * container with that account as its argument. The toolbar title is reapplied on every start.
 * Location-permission results are not acted on here; they are rebroadcast on the default EventBus
 * so a subscriber can react, and other request codes go to the base class.
 */
package com.elrafen.pos.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elrafen.compatibility.IntentCompat;
import com.elrafen.core.R;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.pos.model.dataview.DataViewSaleAccount;
import com.elrafen.pos.ui.payment.PosPaymentProcessFragment;

import org.greenrobot.eventbus.EventBus;

public class POSPaymentActivity extends BaseActivity {
    private View appBarLayout;
    private DataViewSaleAccount account;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_payment_screen);
        // Read before initUIControls runs, because addChildFragments passes this value on to the
        // fragment.
        account = IntentCompat.Companion.getSerializableExtra(getIntent(), "Account", DataViewSaleAccount.class);

        initToolBar();
        initUIControls();
    }

    @Override
    protected void initUIControls() {
        super.initUIControls();
        appBarLayout = findViewById(R.id.mainAppBarLayout);
        // Adds the fragment only when none was restored into the content container.
        if (getSupportFragmentManager().findFragmentById(R.id.ltContent) == null) {
            addChildFragments();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        String title = getResources().getString(R.string.pos_process_payment_title);
        // Set in onStart rather than onCreate, so the title is reapplied each time the screen
        // becomes visible again.
        invalidateToolbarSingleFragment(title);
    }

    private void addChildFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        BaseFragment fragment = getProcessPaymentFragment();
        // The fragment gets request code 0, and receives the account under the same "Account" key
        // the activity read it from.
        fragment.setFragmentCodeRequest(0);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Account", account);
        fragment.setArguments(bundle);
        transaction.add(R.id.ltContent, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // Back press closes the screen through onQuitScreen; the Runnable passed in has an empty
        // body.
        onQuitScreen(() ->
        {

        });
    }

    private void onQuitScreen(final Runnable stopTimerJob) {
        // Just finishes the activity; the Runnable argument is not run here.
        finish();
    }

    private BaseFragment getProcessPaymentFragment() {
        return new PosPaymentProcessFragment();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case Constants.APP_PERMISSIONS_REQUEST_LOCATION:
                // The grant result travels as the extra data of a PERMISSION_REQUIRED event, so
                // subscribers learn the outcome without a reference to this activity.
                MessageEvent messageEvent = new MessageEvent("PERMISSION_REQUIRED");
                // Only the first result is read; an empty grantResults array, as after a cancelled
                // request, counts as not granted.
                boolean permissionGranted = (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
                messageEvent.setExtraData(permissionGranted);
                EventBus.getDefault().post(messageEvent);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
