/*
 * Resolves a Firebase Dynamic Link from the launch intent while a waiting screen sits over a blank
 * layout. On success it reopens the resolved link as an ACTION_VIEW intent and finishes. On
 * failure it logs the error and finishes.
 */
package com.elrafen.ondeck.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.elrafen.ondeck.utilities.LogUtils;

public class FBDeepLinkingActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(new RelativeLayout(this));

        // The blank layout and waiting screen cover the time until the asynchronous lookup calls
        // back, and both listeners dismiss them.
        displayWaitingScreen("Parsing deep link");
        handleDeepLink();
    }

    private void handleDeepLink(){
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        dismissWaitingScreen();
                        // Get deep link from result (may be null if no link is found)
                        Uri deepLink = null;
                        LogUtils.i("OnDeck getDynamicLink:pendingDynamicLinkData=" + pendingDynamicLinkData);
                        // When the data is null, nothing is launched and the activity stays open
                        // on its empty layout.
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                            String start = deepLink.toString();
                            LogUtils.i("OnDeck getDynamicLink:deepLink=" + start);
                            Intent intent = null;
                            try {
                                // The link is re-parsed from its string and handed to whichever
                                // app handles ACTION_VIEW. finish runs only if startActivity
                                // succeeds, so on ActivityNotFoundException the activity stays
                                // open.
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(start));
                                startActivity(intent);
                                finish();
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        dismissWaitingScreen();
                        FBDeepLinkingActivity.this.finish();
                        LogUtils.i("OnDeck getDynamicLink:onFailure" + e.getMessage());
                    }
                });
    }
}
