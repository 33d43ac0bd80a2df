/*
 * Displays a registration package's PDF in a WebView through a page template bundled in assets,
 * with next and previous page buttons and a button to email the PDF. onStart reuses a local copy
 * if one exists and otherwise downloads it first. In both cases displayPDFContent writes a copy of
 * the template with the file path filled in and loads it. The page reports its position through
 * JavaScript alerts, which MyWebChromeClient turns into the pager text and button visibility,
 * while the buttons call the page's onNextPage and onPrevPage functions. currentLocalFilePath is
 * set only when content is displayed, and it is the file that sendEmail attaches.
 */
package com.elrafen.ondeck.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.elrafen.compatibility.IntentCompat;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.asynctasks.DownloadFileTask;
import com.elrafen.ondeck.entities.RegistrationPackage;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class PDFJSViewerActivity extends BaseActivity {
    private WebView webView;
    private RegistrationPackage registrationPackage;
    private TextView txtPager;
    private View btnNextPage;
    private View btnPrevPage;
    private String currentLocalFilePath;

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.pdfjs_viewer_screen);
        initToolBar();
        // The package extra is needed by initUIControls and onStart, which both use it without a
        // null check.
        registrationPackage = IntentCompat.Companion.getSerializableExtra(getIntent(),"RegistrationPackage",RegistrationPackage.class);
        initUIControls();
    }

    protected void initUIControls() {
        super.initUIControls();

        webView = (WebView) findViewById(R.id.webView);
        // The client object is built for the WebView and not kept in a field; its supportZoom
        // override returns true.
        new UIHelper.CustomWebViewClient(webView,true,false){
            @Override
            protected boolean supportZoom() {
                return true;
            }
        };
        // Needed so page alerts reach onJsAlert instead of a default alert dialog.
        webView.setWebChromeClient(new MyWebChromeClient());

        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(registrationPackage.getName());

        txtPager = (TextView) findViewById(R.id.txtPager);

        btnNextPage = findViewById(R.id.btnNextPage);
        btnNextPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loadUrl with a javascript: URL runs the call inside the loaded page, so the
                // template must define onNextPage and onPrevPage.
                webView.loadUrl("javascript:onNextPage()");
            }
        });

        btnPrevPage = findViewById(R.id.btnPrevPage);
        btnPrevPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl("javascript:onPrevPage()");
            }
        });

        findViewById(R.id.btnMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        invalidateToolbarSingleFragment(registrationPackage.getName());
        // An existing local file is shown without downloading again.
        downloadAndOpenFile(registrationPackage.getFullPdfUrl(),Utils.getArchivedRegistrationPackagesFilePath(this,registrationPackage.getPdfUrl()));
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    final class MyWebChromeClient extends WebChromeClient {

        /**
         * The message must have the form "current/total". For example, "3/10" shows "Page: 3/10"
         * with both buttons visible, "10/10" hides Next, and "1/10" hides Prev. A message without
         * '/' or with non-numeric parts throws.
         */
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            txtPager.setText("Page: " + message);
            String[] parts = message.split("/");
            int currentPage = Integer.parseInt(parts[0]);
            int pages = Integer.parseInt(parts[1]);

            btnPrevPage.setVisibility(currentPage > 1 ? View.VISIBLE : View.INVISIBLE);
            btnNextPage.setVisibility(currentPage >= pages ? View.INVISIBLE : View.VISIBLE);

            // confirm releases the page's blocked alert call, and returning true stops the WebView
            // from showing its own dialog.
            result.confirm();
            return true;
        }
    }

    private void displayPDFContent(String localFilePath) {
        currentLocalFilePath = localFilePath;
        Uri uri = Uri.parse(localFilePath);

        try {
            InputStream is = getAssets().open("pdfviewer/index.html");
            String indexHTML = getStringFromInputStream(is);
            // The template is written out only when it contains the placeholder. Otherwise any
            // index.html left in the files directory by an earlier call is loaded unchanged.
            if(indexHTML.contains("THE_FILE")){
                indexHTML = indexHTML.replace("THE_FILE",uri.toString());
                FileOutputStream outputStream;
                // MODE_PRIVATE replaces the previous index.html in the app's files directory, so
                // each call overwrites the page.
                outputStream = openFileOutput("index.html", Context.MODE_PRIVATE);
                outputStream.write(indexHTML.getBytes());
                outputStream.flush();
                outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The page is loaded from the files directory, not from assets, because the filled-in copy
        // is stored there.
        String url = "file://"+ getFilesDir() + "/" + "index.html";
        webView.loadUrl(url);
    }

    private static String getStringFromInputStream(InputStream is) {

        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        String line;
        try {

            br = new BufferedReader(new InputStreamReader(is));
            // readLine drops line terminators and none are added back, so the whole template
            // becomes one line; after an IOException, whatever was read so far is returned.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();

    }

    public void downloadAndOpenFile(String url, String filePath) {
        File checkingFile = new File(filePath);
        // An existing file is treated as complete and shown directly.
        if (checkingFile.exists()) {
            displayPDFContent(filePath);
        } else {
            downloadRegistrationFile(url, filePath);
        }
    }

    private void downloadRegistrationFile(String url, final String filePath) {
        DownloadFileTask downloadFileTask = new DownloadFileTask(url,filePath);
        downloadFileTask.setDownloadListener(new DownloadFileTask.DownloadListener() {
            @Override
            public void onCancelled() {
                dismissWaitingScreen();
            }

            @Override
            public void onCancelled(String filePath) {
                dismissWaitingScreen();
            }

            @Override
            public void onProgressUpdate(float fileSize) {

            }

            @Override
            public void onPreExecute() {
                displayWaitingScreen(UIHelper.getResourceString(getBaseContext(), R.string.message_waiting));
            }

            @Override
            public void onPostExecute(String filePath) {
                dismissWaitingScreen();
                // A null from getFileFromPath and a missing file take the same path.
                File checkingFile = Utils.getFileFromPath(filePath);
                if(checkingFile==null || !checkingFile.exists()) {
                    DialogHelper.displayWarningDialog(getInstance(), "Registration File not found!");
                    return;
                }
                displayPDFContent(filePath);
            }
        });

        downloadFileTask.execute();
    }


    private void sendEmailImpl() {
        File file = Utils.getFileFromPath(currentLocalFilePath);
        // Nothing happens if no PDF has been displayed yet or the path doesn't resolve to a file.
        if(file==null){
            return;
        }
        // The subject is the file name taken from the PDF URL of the package.
        String subject = registrationPackage.getPdfUrl().substring(registrationPackage.getPdfUrl().lastIndexOf("/") + 1);
        String body = registrationPackage.getName();
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

        SpannableStringBuilder spanned = new SpannableStringBuilder();
        spanned.append(Html.fromHtml(body));
        emailIntent.putExtra(Intent.EXTRA_TEXT, spanned);

        // An unreadable file is sent without an attachment.
        if (file.exists() && file.canRead()) {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, CoreAppService.BuildConfig.APPLICATION_ID + ".provider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
        }

        startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

    private void sendEmail(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try{
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
                sendEmailImpl();
            }catch(Exception e){
                e.printStackTrace();
            }
        }else{
            sendEmailImpl();
        }
    }
}
