/*
 * Builds its layout in code: a vertical LinearLayout with a toolbar on top and a WebView under it,
 * then reads the title, action label and address from the intent extras. When the action label is
 * present, onCreateOptionsMenu turns it into a menu item with the closeButton id, and
 * onOptionsItemSelected maps that id to back(). The back key first steps through the WebView's own
 * history and calls back() only when there is no earlier page.
 */
package com.elrafen.mainset.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.elrafen.ondeck.activities.BaseActivity;

/**
 * Shows one page in a WebView under a toolbar with the page title and one action (e.g.
 * "Cancel") that leaves the screen. Extras: "_webView_uri_", "_webView_title_" and
 * "_webView_primary_action_".
 */
public class WebViewActivity extends BaseActivity {
    public static final String EXTRA_URI_KEY = "_webView_uri_";
    public static final String EXTRA_TITLE_KEY = "_webView_title_";
    public static final String EXTRA_PRIMARY_ACTION_KEY = "_webView_primary_action_";

    protected Toolbar toolbar;
    protected WebView containerWebView;
    /**
     * The label read in onCreate; when it is null or empty, no menu item is added, so only the
     * back key reaches back().
     */
    private String primaryAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        toolbar = new Toolbar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        containerWebView = new WebView(this);
        WebSettings settings = containerWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient makes links open inside this WebView instead of being handed to
        // another app.
        containerWebView.setWebViewClient(new WebViewClient());
        // A height of 0 with weight 1 lets the WebView fill whatever height the toolbar leaves.
        root.addView(containerWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        setSupportActionBar(toolbar);
        String title = getIntent().getStringExtra(EXTRA_TITLE_KEY);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title == null ? "" : title);
        }
        primaryAction = getIntent().getStringExtra(EXTRA_PRIMARY_ACTION_KEY);

        String uri = getIntent().getStringExtra(EXTRA_URI_KEY);
        // A missing or empty address leaves the WebView blank.
        if (!TextUtils.isEmpty(uri)) {
            containerWebView.loadUrl(uri);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!TextUtils.isEmpty(primaryAction)) {
            // The closeButton id is the one onOptionsItemSelected checks. SHOW_AS_ACTION_ALWAYS
            // keeps the label on the toolbar instead of in the overflow menu.
            menu.add(Menu.NONE, android.R.id.closeButton, Menu.NONE, primaryAction)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.closeButton) {
            back();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Example: after following two links, the first two presses return to earlier pages and
        // the third calls back().
        if (containerWebView != null && containerWebView.canGoBack()) {
            containerWebView.goBack();
            return;
        }
        back();
    }
}
