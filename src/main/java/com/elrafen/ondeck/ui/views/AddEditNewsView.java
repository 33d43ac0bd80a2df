/*
 * Drives the Android screen for creating or editing a news item: a title, an HTML body shown in a
 * web view, a main photo and four sub-photos, a voice note, a publish date, an expiration date, a
 * homepage switch and an email-to-team option. Callers hand it a News with setCurrentNews, then
 * call showData to fill the widgets. Pickers, the rich-text editor and the recorder live outside
 * the view and are reached through AddEditNewsViewListener; they report back through setDate,
 * setContent, setImageURI, setVoiceNote and setEmailOption. Those setters write straight into
 * currentNews, and readNewsInfo validates the form and returns that same object, or null after
 * showing a message.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.News;
import com.elrafen.ondeck.entities.VoiceNoteObject;
import com.elrafen.ondeck.ui.adapters.NewsPhotoAdapter;
import com.elrafen.ondeck.ui.dialogs.AddEditCustomizedFilterDialog;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.NewsSelectRecipientEmailDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODClickableWebView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.AudioHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Every setter and showData dereference currentNews, so setCurrentNews must run before any of
 * them.
 */
public class AddEditNewsView extends BaseView {

    private TextView txtNewsTitle;
    private TextView txtExpiration;
    private TextView txtDateTime;
    private RelativeLayout ltMainPhoto;
    private GridView gridPhoto;
    private View btnRecordAudio;
    private View btnPlayAudio;
    private View btnDeleteAudio;

    private TextView txtRecordAudio;
    private View icnRecordAudio;
    private TextView txtPlayAudio;
    private View icnPlayAudio;
    private TextView txtDeleteAudio;
    private View icnDeleteAudio;

    private Switch switchHomePage;
    private Switch switchEmailNews;
    private ODTextView btnChangeRecipients;
    private ODTextView lblSendMailSummary;
    private TextView txtEmailedNewsDone;

    private NewsPhotoAdapter adapter;
    /**
     * Shared, mutable model: the setters write picker, editor and recorder results into it as they
     * arrive, and readNewsInfo returns this same instance rather than a new one.
     */
    private News currentNews;
    private ODClickableWebView webContainer;

    /**
     * Working copies of the two dates; readNewsInfo validates these fields, not the values stored
     * on currentNews.
     */
    private Date newsDateTime = null;
    private Date expiredDate = null;

    private AudioHelper audioHelper;

    /**
     * Slot that the next setImageURI call overwrites: 0 means the main photo and 1 to 4 mean the
     * grid photos, set by whichever photo was clicked last.
     */
    private int imageIndex;

    private enum NEWS_DATE {
        TIME, EXPIRATION
    };

    /**
     * Records which date the open picker is editing, so the single setDate callback knows which
     * field to update; each date button sets it just before asking the listener to open the
     * picker.
     */
    private NEWS_DATE dateSettings;

    public AddEditNewsView(Context context) {
        super(context);
    }

    public AddEditNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initVariables() {
        // Defaults before any news is bound: publish now and expire exactly one year later, e.g. a
        // form opened on 10/03 at 09:00 of one year defaults to expiring on 10/03 at 09:00 of the
        // next. setCurrentNews then replaces both dates.
        hasVoiceNoteChanged = false;
        dateSettings = NEWS_DATE.TIME;
        Calendar cal = Calendar.getInstance();
        newsDateTime = cal.getTime();
        cal.add(Calendar.YEAR, 1);
        expiredDate = cal.getTime();

        adapter = new NewsPhotoAdapter(getActivity(), true);
        adapter.setReadOnly(false);
        adapter.setListener(new NewsPhotoAdapter.NewsPhotoAdapterListener() {
            @Override
            public void onItemClicked(String imageUrl, int position) {
                // Grid positions start at 0, but slot 0 belongs to the main photo, so grid cell 2
                // maps to image slot 3.
                imageIndex = position + 1;

                if (getListener() != null) {
                    // The last argument lets the listener offer a clear option only when the slot
                    // already holds an image.
                    getListener().onImageClicked(imageIndex, imageUrl, !TextUtils.isEmpty(imageUrl));
                }
            }
        });

        audioHelper = new AudioHelper(new AudioHelper.AudioPlayerListener() {
            @Override
            public void onPreparePlaying() {
                LogUtils.i("OnDeck-playing onPreparePlaying");
                getListener().displayWaitingMessage(getContext().getString(R.string.message_loading));
            }

            @Override
            public void onStreamReady(int duration) {
                LogUtils.i("OnDeck-playing onStreamReady");
                // The playing state begins only once the stream is ready, not when play is
                // requested for a local file, so the Stop/Pause look appears only while audio is
                // actually ready.
                isPlaying = true;
                getListener().dismissWaitingMessage();
                audioControlsOnPlaying();
            }

            @Override
            public void onPlayError() {
                getListener().dismissWaitingMessage();
                DialogHelper.displayWarningDialog(getActivity(), "Audio not found!");
            }

            @Override
            public void onPausePlaying() {

            }

            @Override
            public void onStopPlaying() {
                LogUtils.i("OnDeck-playing onStopPlaying");
                // Resets the flag that playAudio reads to choose between starting and stopping
                // playback.
                isPlaying = false;
                audioControlsOnStopped();
            }
        });
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.add_edit_news_view, this);

        gridPhoto = (GridView) view.findViewById(R.id.gridPhoto);
        txtNewsTitle = (TextView) view.findViewById(R.id.txtNewsTitle);
        txtExpiration = (TextView) view.findViewById(R.id.txtExpiration);
        txtDateTime = (TextView) view.findViewById(R.id.txtDateTime);
        ltMainPhoto = (RelativeLayout) view.findViewById(R.id.ltMainPhoto);

        switchHomePage = (Switch) view.findViewById(R.id.switchHomePage);
        switchEmailNews = (Switch) view.findViewById(R.id.switchEmailNews);
        txtEmailedNewsDone = (TextView) view.findViewById(R.id.lblEmailedNewsDone);
        btnChangeRecipients = (ODTextView) view.findViewById(R.id.btnChangeRecipients);
        lblSendMailSummary = (ODTextView) view.findViewById(R.id.lblSendMailSummary);

        String lblNotesContent = getResources().getString(R.string.label_notes_short);
        // Colors only the first asterisk in the notes label red; the end index is one past the
        // start, so the span covers that single character.
        int startStarChar= lblNotesContent.indexOf("*");
        int endStarChar = startStarChar + 1;

        SpannableString ss = new SpannableString(lblNotesContent);

        ForegroundColorSpan fcsRed = new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red));
        ss.setSpan(fcsRed, startStarChar, endStarChar, 0);

        TextView txtNotes = (TextView) view.findViewById(R.id.lblNotes);
        txtNotes.setMovementMethod(LinkMovementMethod.getInstance());
        txtNotes.setText(ss, TextView.BufferType.SPANNABLE);

        TextView txtNewsTitle = (TextView) view.findViewById(R.id.lblNewsTitle);
        txtNewsTitle.setMovementMethod(LinkMovementMethod.getInstance());
        txtNewsTitle.setText(getRequiredLabel(getResources().getString(R.string.label_news_title_semicolon)), TextView.BufferType.SPANNABLE);

        TextView txtDateLabel = (TextView) view.findViewById(R.id.lblDate);
        txtDateLabel.setMovementMethod(LinkMovementMethod.getInstance());
        txtDateLabel.setText(getRequiredLabel(getResources().getString(R.string.label_news_datetime_semicolon)), TextView.BufferType.SPANNABLE);

        TextView lblExpiration = (TextView) view.findViewById(R.id.lblExpiration);
        lblExpiration.setMovementMethod(LinkMovementMethod.getInstance());
        lblExpiration.setText(getRequiredLabel(getResources().getString(R.string.label_news_expiration_semicolon)), TextView.BufferType.SPANNABLE);

        TextView txtNewsContent = (TextView) view.findViewById(R.id.lblContent);
        txtNewsContent.setMovementMethod(LinkMovementMethod.getInstance());
        txtNewsContent.setText(getRequiredLabel(getResources().getString(R.string.label_news_content_semicolon)), TextView.BufferType.SPANNABLE);

        final View btnEditContent = view.findViewById(R.id.btnRichTextEdit);
        btnEditContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Debounce: the button turns itself off and back on 500 ms later, so a fast double
                // tap opens the editor only once.
                if (!v.isEnabled()) return;

                v.setEnabled(false);
                getListener().onRichTextEditorClicked();

                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true);
                    }
                }, 500);
            }
        });

        webContainer = (ODClickableWebView) view.findViewById(R.id.webContainer);
        new UIHelper.CustomWebViewClient(webContainer.getWebView(), false);
        webContainer.setListener(new ODClickableWebView.ODClickableWebViewListener() {
            @Override
            public void onSingleTapUp() {
                // Same 500 ms guard as the edit button, because tapping the rendered content also
                // opens the editor; here a fresh Handler does the re-enable instead of the view's
                // own post.
                if (!webContainer.isEnabled()) return;

                webContainer.setEnabled(false);
                getListener().onRichTextEditorClicked();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webContainer.setEnabled(true);
                    }
                }, 500);
            }
        });

        view.findViewById(R.id.btnDateTime).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Must be set before the picker opens, since the picker's result comes back
                // through setDate, which switches on this value.
                dateSettings = NEWS_DATE.TIME;
                getListener().onDatePickerButtonClicked(newsDateTime);
            }
        });

        view.findViewById(R.id.btnExpiration).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dateSettings = NEWS_DATE.EXPIRATION;
                getListener().onDatePickerButtonClicked(expiredDate);
            }
        });

        icnDeleteAudio = view.findViewById(R.id.icnDeleteAudio);
        txtDeleteAudio = (TextView)view.findViewById(R.id.txtDeleteAudio);
        btnDeleteAudio = view.findViewById(R.id.btnDeleteAudio);
        btnDeleteAudio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteAudio();
            }
        });

        icnPlayAudio = view.findViewById(R.id.icnPlayAudio);
        txtPlayAudio = (TextView)view.findViewById(R.id.txtPlayAudio);
        btnPlayAudio = view.findViewById(R.id.btnPlayAudio);
        btnPlayAudio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                playAudio();
            }
        });

        icnRecordAudio = view.findViewById(R.id.icnRecordAudio);
        txtRecordAudio = (TextView)view.findViewById(R.id.txtRecordAudio);
        btnRecordAudio = view.findViewById(R.id.btnRecordAudio);
        btnRecordAudio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                recordAudio();
            }
        });

        gridPhoto.setAdapter(adapter);

        switchEmailNews.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The recipients button shows only when the email switch is both visible and on;
                // after a news item has already been emailed, displayNewsDetail hides the switch,
                // so the button stays hidden.
                btnChangeRecipients.setVisibility(compoundButton.getVisibility() == View.VISIBLE && b ? View.VISIBLE : View.GONE);
                setEmailRecepientSummaryText(btnChangeRecipients.getVisibility() == View.VISIBLE);
            }
        });

        btnChangeRecipients.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                final NewsSelectRecipientEmailDialog emailOptionDlg = new NewsSelectRecipientEmailDialog(Constants.FILTER_TYPE.NEWS_RECIPIENT, false);
                // Before any choice has been made, the dialog starts from the cached default
                // NEWS_RECIPIENT filter.
                CustomizedFilter emailOption = currentEmailOption == null? CacheDataManager.getDefaultFilter(Constants.FILTER_TYPE.NEWS_RECIPIENT) : currentEmailOption;
                // The name and default flag are overwritten on the chosen filter before the dialog
                // is shown. A saved choice is therefore not treated as the default, and
                // setEmailRecepientSummaryText lists its categories.
                emailOption.setName("none");
                emailOptionDlg.setSelectedCustomizedFilter(emailOption);
                emailOption.setDefault(false);
                emailOptionDlg.setListener(new AddEditCustomizedFilterDialog.AddEditCustomizedFilterDialogListener() {
                    @Override
                    public void onCancelButtonClicked() {

                    }

                    @Override
                    public void onDoneButtonClicked(CustomizedFilter savedFilter) {
                        // The saved filter is stored first because the summary text is built from
                        // currentEmailOption.
                        setEmailOption(savedFilter);
                        setEmailRecepientSummaryText(true);
                        if (getListener() != null) {
                            getListener().onSendMailOptionChanged(savedFilter);
                        }
                    }

                    @Override
                    public boolean hasItemSimilar(CustomizedFilter mCurrentCustomizedFilter) {
                        return false; // no needed.
                    }
                });
                emailOptionDlg.setRemoteFilter(false);
                emailOptionDlg.setLocalCategories(null);
                DialogHelper.displayDialog(getActivity(), emailOptionDlg);
            }
        });

        // Sets the summary's first state from the switch as inflated, before any news is bound.
        setEmailRecepientSummaryText(switchEmailNews.isChecked());
        return view;
    }

    public News getCurrentNews() {
        return currentNews;
    }

    /**
     * Only the two working dates are pulled from the news here; the widgets are not filled until
     * showData runs.
     */
    public void setCurrentNews(News currentNews) {
        this.currentNews = currentNews;

        newsDateTime = currentNews.getNewsDateValue();
        expiredDate = this.currentNews.getExpirationDateValue();
    }

    @Override
    public void showData() {
        // A positive id marks an existing item. Only that path sets the switches and title from
        // the model; a new item shows just its content.
        if (currentNews.getId() > 0) {
            AnalyticsService.INSTANCE.trackScreenView("EditNews");
            displayNewsDetail();
        } else {
            AnalyticsService.INSTANCE.trackScreenView("CreateNews");
            // display news create
            setContent(currentNews.getContent());
        }
        displayPhotos();
        setAudioControlButtonsStatus();
        // The date labels are filled from the news model rather than the working copies; right
        // after setCurrentNews the two hold the same values.
        txtDateTime.setText(Utils.dateToShortDateSlashString(currentNews.getNewsDateValue(), true));
        txtExpiration.setText(Utils.dateToShortDateSlashString(currentNews.getExpirationDateValue(), true));
    }

    @Override
    public AddEditNewsViewListener getListener() {
        return (AddEditNewsViewListener) super.getListener();
    }

    public void displayPhotos(){
        displayMainPhoto();
        displaySubPhotos();
    }

    private void displayNewsDetail(){
        // The model stores the inverse flag, so a checked switch means the item is shown on the
        // homepage.
        switchHomePage.setChecked(!currentNews.isNotShownOnHomepage());

        Date emailedDate = currentNews.getEmailedNewsDate();
        // If the item has already been emailed, the switch is swapped for a label stating the date
        // it was sent, so it can't be turned on again from here.
        if (emailedDate == null) {
            switchEmailNews.setChecked(currentNews.isEmailThisNews());
            txtEmailedNewsDone.setVisibility(View.GONE);
            switchEmailNews.setVisibility(View.VISIBLE);
        } else {
            String strEmailDone = String.format(getResources().getString(R.string.label_news_email_to_team_done_template), Utils.dateToDateString(emailedDate));
            txtEmailedNewsDone.setText(strEmailDone);
            switchEmailNews.setVisibility(View.GONE);
            txtEmailedNewsDone.setVisibility(View.VISIBLE);
        }
        btnChangeRecipients.setVisibility(switchEmailNews.getVisibility() == View.VISIBLE && switchEmailNews.isChecked()? View.VISIBLE : View.GONE);

        setTextContent(currentNews.getDecodeContent());
        txtNewsTitle.setText(currentNews.getTitle());
    }

    private void displaySubPhotos(){
        List<String> subImages = new ArrayList<>();
        // Collects exactly four sub-images, for slots 1 to 4; slot 0 is shown separately as the
        // main photo.
        for (int i = 1; i < 5; i++) {
            subImages.add(currentNews.getDisplayedImageURLAt(i));
        }
        adapter.setImageList(subImages);
        // Assigns the adapter again after its list is replaced, so the grid rebuilds its cells.
        gridPhoto.setAdapter(adapter);
    }

    private void displayMainPhoto(){
        final String imageUrl = currentNews.getDisplayedImageURLAt(0);

        UIHelper.displayNewsPhoto(getContext(), ltMainPhoto, imageUrl, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageIndex = 0;
                if (getListener() != null) {
                    getListener().onImageClicked(0, imageUrl, !TextUtils.isEmpty(imageUrl));
                }
            }
        }, TextUtils.isEmpty(imageUrl) ? R.drawable.bg_news_add_photo_placeholder : R.drawable.default_image, TextUtils.isEmpty(imageUrl) ? R.drawable.bg_news_add_photo_placeholder : R.drawable.no_image, null);
    }

    /**
     * Updates the working field, the label and the model for whichever date the last-clicked
     * button chose. dateSettings starts as TIME, so a call made before any button is pressed
     * writes the publish date.
     */
    public void setDate(Date date) {
        switch(dateSettings) {
            case TIME:
                newsDateTime = date;
                txtDateTime.setText(Utils.dateToShortDateSlashString(date, true));
                currentNews.setNewsStartDate(date);
                break;
            case EXPIRATION:
                expiredDate = date;
                txtExpiration.setText(Utils.dateToShortDateSlashString(date, true));
                currentNews.setNewsExpiredDate(date);
                break;
        }
    }

    /**
     * Called for new items from showData and with results from the rich-text editor; the raw
     * content is stored on the model before it is rendered.
     */
    public void setContent(String content) {
        currentNews.setContent(content);

        if (TextUtils.isEmpty(content)) {
            setTextContent("");
        } else {
            setTextContent(content);
        }
    }

    public void setVoiceNote(VoiceNoteObject audioNote) {
        // Marks the note as changed so that playAudio plays the freshly recorded local file rather
        // than the previously displayed URL.
        hasVoiceNoteChanged = true;
        currentNews.setVoiceNoteDuration(audioNote.getVoiceNoteDuration());
        currentNews.setVoiceNoteLocalFilePath(audioNote.getVoiceNoteLocalFilePath());
        setAudioControlButtonsStatus();
    }

    public void setImageURI(String filePath) {
        // Writes into the model's local path list at the slot from the last click, then redraws
        // the main photo and the grid so the new file appears.
        currentNews.getImageLocalFilePaths().set(imageIndex, filePath);
        displayPhotos();
    }

    //====================================
    // VOICE NOTES HANDLERS
    //====================================
    private boolean hasVoiceNoteChanged;
    private boolean isPlaying;
    private void recordAudio() {
        if (getListener() != null) {
            getListener().onRecordButtonClicked(getCurrentNews());
        }
    }

    private void deleteAudio() {
        DialogHelper.displayConfirmDialog(MainActivity.getInstance(),
                getResources().getString(R.string.label_delete_voice_note),
                getResources().getString(R.string.message_confirm_delete_record),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        hasVoiceNoteChanged = true;
                        String currentVoiceNoteUrl = currentNews.getDisplayedVoiceNoteURL();
                        // A URL with this path marks a note stored on the server. Its REST URL and
                        // URI are cleared, and the old URL is kept in the local path field, so no
                        // local file is touched. Any other value is treated as a local file, which
                        // is deleted from disk and its path cleared.
                        if (currentVoiceNoteUrl.contains("/rest/news/")) {
                            currentNews.setVoiceNoteRestURL("");
                            currentNews.setVoiceNoteRestURI("");
                            currentNews.setVoiceNoteLocalFilePath(currentVoiceNoteUrl);
                        } else {
                            Utils.deleteFile(currentNews.getVoiceNoteLocalFilePath());
                            currentNews.setVoiceNoteLocalFilePath(null);
                        }
                        // Hides the play and delete buttons directly, without calling
                        // setAudioControlButtonsStatus.
                        btnPlayAudio.setVisibility(GONE);
                        btnDeleteAudio.setVisibility(GONE);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
    }

    private void playAudio() {
        // Acts as a toggle: when a note is playing, the same button stops it, and onStopPlaying
        // then restores the controls.
        if (isPlaying) {
            audioHelper.stopPlaying();
        } else {
            // After a change it reads the local file path; otherwise it reads whatever URL the
            // model displays.
            String audioUrl = hasVoiceNoteChanged ? currentNews.getVoiceNoteLocalFilePath() : currentNews.getDisplayedVoiceNoteURL();
            if (audioUrl.contains("/rest/news/")) {
                isPlaying = true;
                // A server-stored note is fetched from the URL built from its REST path and saved
                // to a file path derived from the news id, then played. isPlaying is set right
                // away so a second tap stops it.
                audioHelper.downloadAndPlayAudio(URLConfiguration.Companion.getVoiceNoteUrl(currentNews.getVoiceNoteRestURL()),
                        Utils.getNewsVoiceNoteFilePath(getActivity(), currentNews.getId()));
            } else {
                // Any other value plays the model's local file path, whichever source was chosen
                // above.
                audioHelper.play(currentNews.getVoiceNoteLocalFilePath());
            }
        }
    }

    private void setAudioControlButtonsStatus() {
        // The play and delete buttons show only when the model has a voice note URL to display;
        // the record button is never hidden.
        if (TextUtils.isEmpty(currentNews.getDisplayedVoiceNoteURL())) {
            btnPlayAudio.setVisibility(GONE);
            btnDeleteAudio.setVisibility(GONE);
        } else {
            btnPlayAudio.setVisibility(VISIBLE);
            btnDeleteAudio.setVisibility(VISIBLE);
        }
    }

    private void audioControlsOnPlaying() {
        UIHelper.setImageBackground(icnPlayAudio, UIHelper.getDrawable(getContext(), R.drawable.voice_stop_icon));
        txtPlayAudio.setText(getContext().getString(R.string.label_pause));

        UIHelper.setImageBackground(icnDeleteAudio, UIHelper.getDrawable(getContext(), R.drawable.voice_delete_grey));
        txtDeleteAudio.setTextColor(UIHelper.getResourceColor(R.color.ultra_gray));

        UIHelper.setImageBackground(icnRecordAudio, UIHelper.getDrawable(getContext(), R.drawable.voice_record_grey));
        txtRecordAudio.setTextColor(UIHelper.getResourceColor(R.color.ultra_gray));

        // Delete and record are turned off while audio plays, so the note can't be removed or
        // replaced mid-playback; audioControlsOnStopped turns them back on.
        btnDeleteAudio.setEnabled(false);
        btnRecordAudio.setEnabled(false);
    }

    private void audioControlsOnStopped() {
        UIHelper.setImageBackground(icnPlayAudio, UIHelper.getDrawable(getContext(), R.drawable.voice_play));
        txtPlayAudio.setText(getContext().getString(R.string.label_play));

        UIHelper.setImageBackground(icnDeleteAudio, UIHelper.getDrawable(getContext(), R.drawable.voice_delete));
        txtDeleteAudio.setTextColor(UIHelper.getResourceColor(R.color.primary_red));

        UIHelper.setImageBackground(icnRecordAudio, UIHelper.getDrawable(getContext(), R.drawable.voice_record));
        txtRecordAudio.setTextColor(UIHelper.getResourceColor(R.color.primary_red));

        btnDeleteAudio.setEnabled(true);
        btnRecordAudio.setEnabled(true);
    }

    //====================================
    // NEWS DATA HANDLERS
    //====================================
    public News readNewsInfo() {
        // Checks run in a fixed order and stop at the first failure, showing that message and
        // returning null. The title is checked before it is stored, but the later checks come
        // after currentNews.setTitle, so a failed check can still leave the new title on the
        // model.
        if (TextUtils.isEmpty(txtNewsTitle.getText().toString())) {
            DialogHelper.displayInfoDialog(getActivity(), getResources().getString(R.string.message_news_title_required));
            return null;
        }

        // Titles may hold at most 80 characters; the text is not trimmed here, so a title of only
        // spaces passes the empty check.
        if (txtNewsTitle.getText().toString().length() > 80) {
            DialogHelper.displayInfoDialog(getActivity(), getResources().getString(R.string.message_news_title_length_exceeded));
            return null;
        }

        currentNews.setTitle(txtNewsTitle.getText().toString());

        if (TextUtils.isEmpty(currentNews.getContent())) {
            DialogHelper.displayInfoDialog(getActivity(), getResources().getString(R.string.message_news_content_required));
            return null;
        }

        if (newsDateTime == null) {
            DialogHelper.displayInfoDialog(getActivity(), getResources().getString(R.string.message_news_date_required));
            return null;
        }

        if (expiredDate == null) {
            DialogHelper.displayInfoDialog(getActivity(), getResources().getString(R.string.message_news_expiration_required));
            return null;
        }

        // Equal dates pass; only a publish date strictly after the expiration date is rejected.
        if (newsDateTime.compareTo(expiredDate) > 0){
            DialogHelper.displayInfoDialog(getActivity(), getResources().getString(R.string.message_news_publish_date_gt_expiration));
            return null;
        }
        currentNews.setNotShownOnHomepage(!switchHomePage.isChecked());
        // The recipient filter is copied only while emailing is on; when it is off, the model
        // keeps whatever option it had, and only the whole-team flag is cleared.
        if (switchEmailNews.isChecked()) currentNews.setSendMailOption(currentEmailOption);
        currentNews.setEmailToWholeTeam(switchEmailNews.isChecked());
        return currentNews;
    }

    private void setTextContent(String content) {
        // Empty or null content still loads a wrapped empty HTML page, so the web view shows a
        // blank page.
        if (TextUtils.isEmpty(content)) {
            webContainer.getWebView().loadDataWithBaseURL(null, UIHelper.getHtmlWebString(""), "text/html", "UTF-8", null);
        } else {
            // Non-empty content is first turned into display HTML and loaded with
            // UIHelper.HTML_MIME.
            content = UIHelper.getDisplayHtml(content, true);
            webContainer.getWebView().loadDataWithBaseURL(null, content, UIHelper.HTML_MIME, "UTF-8", null);
        }
    }

    @Override
    public void customizeUIControls() {
        //nothing todo
    }

    @Override
    public void setTitle(String title) {
        //nothing todo
    }

    @Override
    public void show() {
        // nothing todo
    }

    public void restoreInstantState() {
        // nothing todo
    }

    /**
     * Unlike readNewsInfo, this trims the title and does no validation.
     */
    public void saveNewsTitle() {
        currentNews.setTitle(txtNewsTitle.getText().toString().trim());
    }

    /**
     * The recipient filter last saved in the dialog; null until setEmailOption runs, and while it
     * stays null no summary is shown.
     */
    private CustomizedFilter currentEmailOption;

    public void setEmailOption(CustomizedFilter emailOption) {
        this.currentEmailOption = emailOption;
    }

    private void setEmailRecepientSummaryText(boolean isShownEmailSummary) {
        // A summary appears only when the caller asks for one and a filter exists; otherwise the
        // label is cleared and hidden.
        boolean isHasEmilRecepientSummary = isShownEmailSummary && currentEmailOption != null;
        String emailRecepientSummary = "";
        if (!isHasEmilRecepientSummary) {
            lblSendMailSummary.setVisibility(GONE);
            lblSendMailSummary.setText(emailRecepientSummary);
            return;
        }

        lblSendMailSummary.setVisibility(VISIBLE);
        // A default filter leaves the summary empty, so the label reads just "To: ".
        if (!currentEmailOption.isDefault()){
            Map<FilterCategory, List<FilterOption>> filters = currentEmailOption.getFilters();
            StringBuilder strValue = new StringBuilder();
            for (FilterCategory category : filters.keySet()) {
                // An allActiveAccounts category whose first option has id 0 replaces everything
                // built so far with "All Active Account" and ends the loop. If its first option
                // has another id, that category adds nothing.
                if (category.getAlias().equals("allActiveAccounts")){
                    if (filters.get(category).get(0).getId() == 0){
                        strValue = new StringBuilder("All Active Account");
                        break;
                    }
                }else{
                    int itemsCount = getNumberOptionsByCategory(filters.get(category));
                    // Example: a category named Team with two options gives "2 Teams"; with a
                    // first option id of -1 it gives "All Team"; with one option, "1 Team"; with
                    // none, "0 Team". Parts are joined with ", ".
                    String strItemValue = (itemsCount == -1? "All " : (itemsCount + " ")) + category.getName() + (itemsCount > 1? "s" : "");
                    strValue.append(strValue.length() == 0? "" : ", ").append(strItemValue);
                }
            }

            emailRecepientSummary = strValue.toString();
            // If no category added any text, the summary falls back to "All Active Account".
            if (TextUtils.isEmpty(emailRecepientSummary)){
                emailRecepientSummary = "All Active Account";
            }
        }
        lblSendMailSummary.setText("To: " + emailRecepientSummary);
    }

    private int getNumberOptionsByCategory(List<FilterOption> lOptions){
        // Returns 0 for a null or empty list, -1 when the first option has id -1, and otherwise
        // the number of options.
        return lOptions != null && lOptions.size() > 0? lOptions.get(0).getId() == -1? -1 : lOptions.size() : 0;
    }

    //====================================
    // LISTENER
    //====================================
    public interface AddEditNewsViewListener extends BaseViewListener {
        /**
         * Implemented by the hosting screen: it opens the photo picker, rich-text editor, date
         * picker and recorder, and it receives changes to the email recipients.
         */
        void onImageClicked(int imageIndex, String currentImageUrl, boolean allowClearImage);
        void onRichTextEditorClicked();
        void onDatePickerButtonClicked(Date currentTime);
        void onRecordButtonClicked(News currentNews);
        void onSendMailOptionChanged(CustomizedFilter newEmailOption);
    }
}
