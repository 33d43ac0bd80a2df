/*
 * Shows a web page in a WebView under a header whose title and optional icon come from the
 * arguments. The URL is read from the arguments and loaded on each onStart. viewFirstShown
 * installs the WebView clients. That client turns mailto links into a send intent, blocks empty
 * URLs and non-HTTP(S) schemes, and lets http and https pages load in place. It also shows a
 * loading indicator until the page finishes, unless the arguments turn the indicator off. A load
 * error can show an error dialog at most once, and confirming it navigates back.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.MailTo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.databinding.WebviewFmBinding;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.IProgressWatcher;

public class WebViewFragment extends BaseFragment {

    /**
     * Argument keys: the URL to load, the header title, the header icon resource id, and whether
     * to show a loading indicator.
     */
    public static final String EXTRA_URI_KEY = "_webView_uri_";
    public static final String EXTRA_TITLE_KEY = "_webView_title_";
    public static final String EXTRA_ICON_KEY = "_webView_icon_";
    public static final String EXTRA_NEED_PROCESS_INDICATOR = "_webView_show_loading_";
    private WebView containerWebView;
    private WebviewFmBinding binding;
    private IProgressWatcher progressWatcher;
    /**
     * Limits the error dialog to one per fragment instance, even when several resources fail.
     */
    private boolean isErrorPopupShown = false;
    public WebViewFragment() {
        viewName = WebViewFragment.class.getSimpleName();
    }
    @Override
    protected boolean showHeader() {
        return true;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = WebviewFmBinding.inflate(inflater, container, false);
        View rootView = binding.getRoot();
        initUIControls(rootView);
        String title = getArguments().getString(EXTRA_TITLE_KEY, "");
        binding.txtTitle.setText(title);
        // 0 means no icon; only a positive resource id changes the header icon and makes it
        // visible.
        int icon = getArguments().getInt(EXTRA_ICON_KEY, 0);
        if(icon > 0) {
            binding.headerIcon.setImageResource(icon);
            binding.headerIcon.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared in onDestroy, so the binding must not be used after that point.
        binding = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view){
        super.initUIControls(view);
        containerWebView = view.findViewById(R.id.webView_container);
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        // Defaults to true when the caller does not set the flag.
        boolean showLoadingIndicator = getArguments().getBoolean(EXTRA_NEED_PROCESS_INDICATOR, true);
        UIHelper.CustomWebViewClient customWebViewClient = new UIHelper.CustomWebViewClient(containerWebView) {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if(!isErrorPopupShown && !shouldIgnoreCode(error)){
                    GuiUtil.showErrorDialog(getActivity(), "Page load failed. Please try later.", new Runnable() {
                        @Override
                        public void run() {

                            // Confirming the error dialog leaves this screen.
                            BaseActivity.getInstance().back();
                        }
                    });
                    isErrorPopupShown = true;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUri(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUri(request.getUrl().toString());
            }

            @Override
            protected boolean handleUri(String url) {
                // An empty URL is swallowed, so nothing loads.
                if(TextUtils.isEmpty(url)){
                    return true;
                } else if(url.startsWith("mailto:")){
                    // MailTo.parse splits the link into recipient, subject, body and cc. The
                    // recipient is wrapped in a one-element array, while cc is passed as a plain
                    // string.
                    MailTo mt = MailTo.parse(url);
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
                    i.putExtra(Intent.EXTRA_TEXT   , mt.getBody());
                    i.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
                    i.putExtra(Intent.EXTRA_CC, mt.getCc());
                    i.setType("message/rfc822");
                    try {
                        CoreAppService.getInstance().getCurrentActivity().startActivity(i);
                    }catch (Exception ex){
                        return false;
                    }

                    return true;
                } else if (!url.matches("^https?://.*")) {
                    return true;
                }
                return false;
            }

            @Override
            protected boolean supportZoom() {
                return false;
            }
        };
        // The indicator starts now and is ended by the page-finished job set on the client.
        if (showLoadingIndicator) {
            progressWatcher = getDefaultProgressWatcher();
            customWebViewClient.setPageFinishedJob(new Runnable() {
                @Override
                public void run() {
                    progressWatcher.onTaskEnds();
                }
            });
            progressWatcher.onTaskBegins();
        }
        containerWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public Bitmap getDefaultVideoPoster() {
                // Returns null once the fragment is detached; otherwise the app icon serves as the
                // poster shown for videos before playback.
                if(getContext() == null)
                    return null;

                return BitmapFactory.decodeResource(
                        getResources(),
                        R.drawable.app_icon);
            }
        });
        // With the wide viewport off, pages are laid out at the WebView's own width rather than at
        // a width set by the page.
        containerWebView.getSettings().setUseWideViewPort(false);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start; without the argument the URL is an empty string.
        containerWebView.loadUrl(getArguments().getString(EXTRA_URI_KEY, ""));
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public String getTitle() {
        // Returns an empty title, while the visible header text is set from EXTRA_TITLE_KEY in
        // onCreateView.
        return "";
    }

    // Currently every load error is ignored, so the error popup is never shown.
    private boolean shouldIgnoreCode(WebResourceError error){
        return true;
    }
}
