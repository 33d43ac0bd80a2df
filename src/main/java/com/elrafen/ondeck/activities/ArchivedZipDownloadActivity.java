/*
 * Shows the file name and title of a registration package's zip, downloads the zip to a local path
 * each time the screen starts, and lets the user send it by email. onCreate reads the package from
 * the launch intent before initUIControls, which needs it for the labels. onStart then starts the
 * download through downloadAndOpenFile, which records the target path that sendEmail checks later.
 * A waiting screen covers the download, and a warning dialog appears if no file is on disk when
 * the download ends or when sending is tried.
 */
package com.elrafen.ondeck.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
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

import java.io.File;

public class ArchivedZipDownloadActivity extends BaseActivity {
    private RegistrationPackage registrationPackage;
    private String currentLocalFilePath;
    private TextView txtFilePath;

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.archived_zip_download_screen);

        // The extra is read under the key "RegistrationPackage" and must be present, because
        // initUIControls and onStart call methods on it without a null check.
        registrationPackage = IntentCompat.Companion.getSerializableExtra(getIntent(),"RegistrationPackage",RegistrationPackage.class);

        initUIControls();
    }

    protected void initUIControls() {
        super.initUIControls();
        txtFilePath = (TextView) findViewById(R.id.txtFilePath);
        // Only the text after the last '/' is shown, so "a/b/pkg.zip" gives "pkg.zip"; a URL with
        // no '/' makes lastIndexOf return -1, so the whole string is shown.
        txtFilePath.setText(registrationPackage.getZipUrl().substring(registrationPackage.getZipUrl().lastIndexOf("/") + 1));

        findViewById(R.id.btnMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();

            }
        });

        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(registrationPackage.getName());
    }

    @Override
    protected void onStart() {
        super.onStart();

        // This runs on every start, so the zip is fetched again each time the screen returns to
        // the foreground, for example after the email chooser closes.
        downloadAndOpenFile(registrationPackage.getFullZipUrl(),Utils.getArchivedRegistrationPackagesFilePath(this,registrationPackage.getZipUrl()));
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    public void downloadAndOpenFile(String url,String filePath) {
        // The path is stored before the download begins, so sendEmail depends on its
        // file-existence check, not on this field, to know whether a file is there.
        currentLocalFilePath = filePath;
        downloadRegistrationFile(url,filePath);
    }

    private void downloadRegistrationFile(final String url, final String filePath) {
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
                File checkingFile = Utils.getFileFromPath(filePath);
                // A null from getFileFromPath and a missing file both lead to the same warning.
                if(checkingFile==null || !checkingFile.exists()) {
                    DialogHelper.displayWarningDialog(getInstance(), "Registration File not found!");
                    return;
                }

            }
        });

        downloadFileTask.execute();
    }

    private void sendEmail() {
        // Stops a press that comes before any path is set, or after a download that left no file.
        if(TextUtils.isEmpty(currentLocalFilePath) || !new File(currentLocalFilePath).exists()){
            DialogHelper.displayWarningDialog(getInstance(),"Registration File not found!");
            return;
        }
        // The subject is the file name taken from the PDF URL of the package.
        String subject = registrationPackage.getPdfUrl().substring(registrationPackage.getPdfUrl().lastIndexOf("/") + 1);
        String body = registrationPackage.getName();
        File file = new File(currentLocalFilePath);

        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

        SpannableStringBuilder spanned = new SpannableStringBuilder();
        spanned.append(Html.fromHtml(body));
        emailIntent.putExtra(Intent.EXTRA_TEXT, spanned);

        // If the file can't be read, the email is still offered, only without an attachment.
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
}
