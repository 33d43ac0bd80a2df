/*
 * Shows one meet's details inside a PersonInfoView subclass. inflateContentView runs first and
 * builds the binding, the read-only photo adapter and the direction click. showData then fills the
 * text fields, the HTML description web view, the avatar, the photos and the documents from an
 * MEMeet, and it needs binding and photoAdapter to exist already. Description links and document
 * taps go through openDocument as ACTION_VIEW intents, while image and direction taps go to the
 * registered listener. Before the HTML loads, base64 PNG images are given a click handler and
 * server-relative href/src values get the server URL in front.
 */
package com.elrafen.core.ui.meets.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.core.databinding.MeetEntriesMeetDetailViewBinding;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.iinterface.IExtendedProgressWatcher;
import com.elrafen.ondeck.ui.adapters.MeetEntryDocumentAdapter;
import com.elrafen.ondeck.ui.adapters.MeetEntryPhotoAdapter;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;

public class MeetEntriesMeetDetailView extends PersonInfoView {
    //region Properties
    public interface MeetEntriesMeetDetailViewListener {
        /**
         * Fired by the direction icon, which showData shows only when the meet has a location.
         */
        void onDirectionClicked();
        /**
         * tag is the photo grid's tag for a photo, or -1 when the title avatar is tapped.
         */
        void onImageClicked(int tag, String url);
    }
    private MeetEntriesMeetDetailViewListener detailViewListener;
    private MeetEntryDocumentAdapter documentAdapter;
    private MeetEntryPhotoAdapter photoAdapter;
    private LinearLayout ltParticipateTeams;
    private MeetEntriesMeetDetailViewBinding binding;
    private final String ONDECK_CONTENT = "ondeck_group";
    //endregion Properties

    public MeetEntriesMeetDetailView(Context context) {
        super(context);
    }

    public MeetEntriesMeetDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //region Override methods
    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated layout to this view, and its root is returned to the
        // caller below.
        binding = MeetEntriesMeetDetailViewBinding.inflate(inflater, this, true);
        // Container that showTabletSpecificInfo fills with one row per team.
        ltParticipateTeams = new LinearLayout(getContext());

        binding.icnDirection.setOnClickListener(view -> {
            showDirection();
        });
        photoAdapter = new MeetEntryPhotoAdapter(getActivity(), false);
        photoAdapter.setReadOnly(true);
        // The adapter gives the image URL first and the tag second, so they are swapped to fit the
        // listener's (tag, url) order; the null check covers a listener that is set after
        // inflation or never set.
        photoAdapter.setListener((image, tag) -> {
            if (detailViewListener != null) {
                detailViewListener.onImageClicked(tag, image);
            }
        });
        binding.gridPhoto.setAdapter(photoAdapter);
        // Views tagged with this content description are hidden for GoMo teams
        if (SportsTypeUtils.Companion.isGomoTeam()) {
            ArrayList<View> arrayList = new ArrayList<>();
            // Collects every descendant whose content description matches ONDECK_CONTENT, matched
            // case-insensitively by the platform.
            binding.getRoot().findViewsWithText(arrayList, ONDECK_CONTENT, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            for (View view: arrayList) {
                view.setVisibility(GONE);
            }
        }
        return binding.getRoot();
    }

    /**
     * Left empty so that setTitle calls through the PersonInfoView API have no effect on this
     * view.
     */
    @Override
    public void setTitle(String title) {
        //do nothing
    }

    /**
     * Left empty so that show calls through the PersonInfoView API have no effect on this view.
     */
    @Override
    public void show() {
        //do nothing
    }
    //endregion Override methods

    //region Methods

    public void setDetailViewListener(MeetEntriesMeetDetailViewListener listener){
        this.detailViewListener = listener;
    }
    /**
     * meet must not be null, and meet.getFees() must not be null, because both are dereferenced.
     * Each call rebuilds every field and creates a new document adapter.
     */
    public void showData(final MEMeet meet){
        if(TextUtils.isEmpty(meet.getEventDescription())){
            // With no description the web view stays hidden and the scroll view goes back to the
            // top.
            binding.webShortContent.setVisibility(View.GONE);
            binding.scrollView.scrollTo(0, 0);
        }
        else {
            // The web view stays hidden while the page loads; the page-finished job below shows it
            // and resets the scroll, so a half-rendered page is never visible.
            binding.webShortContent.setVisibility(GONE);
            new UIHelper.CustomWebViewClient(binding.webShortContent, false) {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Any non-null URL is opened outside the WebView, and returning true stops the
                    // WebView from navigating itself; only a null URL falls back to the default
                    // handling.
                    if (url != null) {
                        handleUrlOpened(url);
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Uri uri;
                    uri = request.getUrl();
                    if (uri != null) {
                        handleUrlOpened(uri.toString());
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, request);
                }

                private void handleUrlOpened(final String url) {
                    // Links not starting with "http" are taken as relative and prefixed with the
                    // server's REST path.
                    if (url.startsWith("http")) {
                        openDocument(url);
                    } else {
                        // For example, "docs/a.pdf" becomes the server URL plus
                        // "/rest/ondeck/docs/a.pdf"; "https" links also match the "http" test and
                        // are opened unchanged.
                        openDocument(URLConfiguration.Companion.getServerUrl() + "/rest/ondeck/" + url);
                    }
                }

                @Override
                protected boolean supportZoom() {
                    return true;
                }
            }.setPageFinishedJob(new Runnable() {
                @Override
                public void run() {
                    binding.webShortContent.setVisibility(VISIBLE);
                    binding.scrollView.scrollTo(0, 0);
                }
            });

            // Defines a page-side showFullImage function that forwards the image source to an
            // Android.showFullImage object; it is passed to getDisplayHtml as extra markup.
            String js = "<script type=\"text/javascript\"> function showFullImage(imgBase64) { Android.showFullImage(imgBase64); } </script>";
            // The description is HTML-unescaped first, so entity-encoded markup such as &lt;p&gt;
            // turns into real tags before it is wrapped.
            String html = UIHelper.getDisplayHtml(StringEscapeUtils.unescapeHtml4(meet.getEventDescription()), true, "" + js);
            String imgTag = "<img src=\"data:image/png;base64,";
            String afterTag = "<img onclick=\"showFullImage(this.getAttribute('src'))\" src=\"data:image/png;base64,";
            // The pattern has no regex metacharacters, so it matches literally. <img
            // src="data:image/png;base64,..."> becomes an img tag with an onclick that passes its
            // src to showFullImage. Only tags where src directly follows img and the type is PNG
            // are rewritten.
            html = html.replaceAll(imgTag, afterTag);
            // The base URL is null, so relative links would not resolve;
            // appendHostForRelativeLinksInDescription makes them absolute first.
            binding.webShortContent.loadDataWithBaseURL(null, appendHostForRelativeLinksInDescription(html), UIHelper.HTML_MIME, "UTF-8", null);
            // Asks parent views such as the scroll view not to intercept the touch events.
            binding.webShortContent.requestDisallowInterceptTouchEvent(true);
        }

        binding.txtLocation.setText(meet.getLocation());
        binding.icnDirection.setVisibility(TextUtils.isEmpty(meet.getLocation())?GONE:VISIBLE);
        binding.txtStartDate.setText(Utils.dateToShortDateSlashString(meet.getStartDateDisplayValue(), false));
        binding.txtEndDate.setText(Utils.dateToShortDateSlashString(meet.getEndDateDisplayValue(), false));

        binding.txtCourseType.setText(meet.getCourseOrder());
        photoAdapter.setImageList(meet.getEventImageURLs());
        binding.gridPhoto.setAdapter(photoAdapter);
        String avatarUrl = meet.getEventTitlePictureURL();
        if (TextUtils.isEmpty(avatarUrl)) {
            binding.ltAvatar.setVisibility(GONE);
        }
        else {
            binding.ltAvatar.setVisibility(VISIBLE);
            // The avatar reports tag -1 so the listener can tell it apart from grid photos.
            UIHelper.displayMeetEntryPhoto(getContext(), binding.ltAvatar, avatarUrl, view -> {
                if (detailViewListener != null) {
                    detailViewListener.onImageClicked(-1, avatarUrl);
                }
            }, R.drawable.default_image, R.drawable.default_image, new IExtendedProgressWatcher() {
                @Override
                public void onTaskBegins() {
                }

                @Override
                public void onTaskEnds() {
                }

                @Override
                public void onResult(Object result) {
                    // Only a Boolean true keeps the avatar box visible; null, false or any other
                    // result type hides it, so a failed load leaves no empty box.
                    if (result != null && (result instanceof Boolean) && true == ((Boolean) result).booleanValue()) {
                        binding.ltAvatar.setVisibility(VISIBLE);
                    } else {
                        binding.ltAvatar.setVisibility(GONE);
                    }
                }

                @Override
                public void onInfo(float percent, String info) {

                }
            }, ImageView.ScaleType.CENTER_INSIDE);
        }

        if (meet.getRegistrationDeadline() == null) {
            // A missing deadline blanks the field, so text from an earlier showData call is not
            // left behind.
            binding.txtRegDeadline.setText("");
        }
        else {
            binding.txtRegDeadline.setText(Utils.dateToShortDateSlashString(meet.getRegistrationDeadlineDisplayValue(), false));
        }
        if (meet.getJobSignupDeadline() == null) {
            binding.txtSignupDeadline.setText("");
        }
        else {
            binding.txtSignupDeadline.setText(Utils.dateToShortDateSlashString(meet.getJobSignupDeadlineDisplayValue(), false));
        }
        binding.txtCost.setText(ApplicationDataManager.getCurrencySign() + meet.getFees().getMeetCost());
        documentAdapter = new MeetEntryDocumentAdapter(getActivity(), meet);
        documentAdapter.setListener(new MeetEntryDocumentAdapter.MeetEntryDocumentAdapterListener() {
            @Override
            public void onItemClicked(String documentURL) {
                openDocument(documentURL);
            }
        });
        binding.gridDocument.setAdapter(documentAdapter);
    }

    /**
     * Runs the rewrite twice, first for href= and then for src=, so both links and images get
     * absolute server URLs.
     */
    private String appendHostForRelativeLinksInDescription(String htmlString) {
        String result = htmlString;
        String tagName = "href=";
        result = appendHostImpl(result, tagName);
        tagName = "src=";
        result = appendHostImpl(result, tagName);
        return result;
    }

    // Prefixes server-relative links with the server URL
    private String appendHostImpl(String htmlString, String tagName) {
        String result = "";
        // Splitting on the attribute name means that every piece after the first began right after
        // an occurrence of it, so the check below sees the attribute value's opening quote.
        String[] arrString = htmlString.split(tagName);
        for (int i = 0; i < arrString.length; i++) {
            String val = arrString[i];
            if (i > 0) {
                result += tagName;
            }
            // The first piece comes before any attribute and is never changed. Only double-quoted
            // values that start with "/" are prefixed; "http" values, single-quoted values and
            // unquoted values pass through as they are.
            if (i > 0 && (val.startsWith("\"/") || val.startsWith("\"http"))) {
                if (val.startsWith("\"/")) {
                    result += "\"" + URLConfiguration.Companion.getServerUrl();
                    // For example, the piece "/docs/x.pdf"> follows the href= already added back;
                    // the quote plus server URL is written, then substring(1) drops the original
                    // quote, giving href="<server>/docs/x.pdf">.
                    result += val.substring(1);
                } else
                    result += val;
            } else {
                result += val;
            }
        }
        return result;
    }

    private void showTabletSpecificInfo(MEMeet meet) {
        // Clears the old rows so that repeated calls do not stack up rows. Each team id is looked
        // up in the cache, and the separator is hidden on the last row only.
        ltParticipateTeams.removeAllViews();
        for (int i = 0; i < meet.getTeams().size(); i++){
            Team team = CacheDataManager.getTeamById(meet.getTeams().get(i));
            View view = View.inflate(getContext(), R.layout.meet_entries_meet_participated_team_item, null);
            ((TextView)view.findViewById(R.id.txtName)).setText(team.getName());
            if(i == meet.getTeams().size() - 1){
                view.findViewById(R.id.seperator).setVisibility(View.GONE);
            }
            ltParticipateTeams.addView(view);
        }
    }

    private void openDocument(String documentURL) {
        // If no installed app can handle the URI, startActivity throws ActivityNotFoundException,
        // and nothing catches it here.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(documentURL));
        getActivity().startActivity(i);
    }

    private void showDirection() {
        if (detailViewListener != null) {
            detailViewListener.onDirectionClicked();
        }
    }
    //endregion Methods

    //region Methods
    public void setGridViewHeight(int height) {
        // The cast assumes that gridPhoto sits in a LinearLayout; height is in pixels and replaces
        // the layout height.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)binding.gridPhoto.getLayoutParams();
        params.height = height;
        binding.gridPhoto.setLayoutParams(params);
        binding.gridPhoto.invalidate();
    }
    //endregion Methods
}
