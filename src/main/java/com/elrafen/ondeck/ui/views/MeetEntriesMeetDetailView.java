/*
 * Shows the details of one meet entry: an HTML description in a WebView, location, dates, course,
 * deadlines, cost, photos, a title picture and documents. inflateContentView builds the layout,
 * wires the photo adapter and the direction icon, and stores the widget references that showData
 * later fills from a MEMeet. Link taps in the description and taps in the document grid both end
 * in openDocument, which hands the URL to an ACTION_VIEW intent. Image and direction taps are
 * passed to the MeetEntriesMeetDetailViewListener instead. On tablets, one row per team is also
 * built into ltParticipateTeams.
 */
package com.elrafen.ondeck.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.ConfigParams;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.iinterface.IExtendedProgressWatcher;
import com.elrafen.ondeck.ui.adapters.MeetEntryDocumentAdapter;
import com.elrafen.ondeck.ui.adapters.MeetEntryPhotoAdapter;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;

public class MeetEntriesMeetDetailView extends PersonInfoView {
    /**
     * Content-description text matched in inflateContentView; views carrying it are hidden when
     * Constants.isSeStudioModule() is true.
     */
    private final String ONDECK_CONTENT = "ondeck_group";
    private TextView txtLocation;
    private TextView txtRegDeadline;
    private TextView txtSignupDeadline;
    private TextView txtCost;
    private TextView txtCourseType;

    private TextView txtStartDate;
    private TextView txtEndDate;

    private WebView webShortContent;
    private GridView gridDocument;
    private GridView gridPhoto;

    private MeetEntryPhotoAdapter photoAdapter;
    private MeetEntryDocumentAdapter documentAdapter;

    /** Participated Teams **/
    private LinearLayout ltParticipateTeams;
    private View icnDirection;

    private RelativeLayout ltAvatar;
    private ScrollView scrollView;

    public MeetEntriesMeetDetailView(Context context) {
        super(context);
    }

    public MeetEntriesMeetDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the attached root returns this view itself, so every findViewById
        // below searches the whole inflated layout.
        View v = inflater.inflate(R.layout.meet_entries_meet_detail_view, this);
        scrollView = (ScrollView) v.findViewById(R.id.scrollview);

        webShortContent = (WebView) v.findViewById(R.id.webShortContent);
        txtLocation = (TextView) v.findViewById(R.id.txtLocation);
        txtRegDeadline = (TextView)v.findViewById(R.id.txtRegDeadline);
        txtSignupDeadline = (TextView) v.findViewById(R.id.txtSignupDeadline);
        txtCost = (TextView) v.findViewById(R.id.txtCost);
        txtStartDate = (TextView) v.findViewById(R.id.txtStartDate);
        txtEndDate = (TextView)v.findViewById(R.id.txtEndDate);
        txtCourseType = (TextView) v.findViewById(R.id.txtCourseType);
        ltAvatar = (RelativeLayout)v.findViewById(R.id.ltAvatar);
        gridDocument = (GridView)v.findViewById(R.id.gridDocument);

        // Created here rather than looked up in the layout; showTabletSpecificInfo clears and
        // refills it on each showData call on a tablet.
        ltParticipateTeams = new LinearLayout(getContext());

        icnDirection = v.findViewById(R.id.icnDirection);
        icnDirection.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDirection();
            }
        });

        gridPhoto = (GridView) v.findViewById(R.id.gridPhoto);
        // The grid is read-only, so the only photo interaction is a tap, which goes to the
        // listener with the tapped position.
        photoAdapter = new MeetEntryPhotoAdapter(getActivity(), false);
        photoAdapter.setReadOnly(true);
        photoAdapter.setListener(new MeetEntryPhotoAdapter.MeetEntryPhotoAdapterListener() {
            @Override
            public void onItemClicked(String photo, int position) {
                if(getListener() != null)
                    getListener().onImageClicked(position, photo);
            }
        });
        gridPhoto.setAdapter(photoAdapter);

        // FIND_VIEWS_WITH_CONTENT_DESCRIPTION matches views whose content description contains the
        // text, ignoring case, so several views can match and each one is set to GONE.
        if(Constants.isSeStudioModule()){
            ArrayList<View> outViews = new ArrayList<>();
            v.findViewsWithText(outViews, ONDECK_CONTENT, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            for(View touchView: outViews){
                touchView.setVisibility(GONE);
            }
        }

        return v;
    }

    @Override
    public MeetEntriesMeetDetailViewListener getListener() {
        return (MeetEntriesMeetDetailViewListener)super.getListener();
    }

    /**
     * Left empty, so a title passed to this view is not displayed.
     */
    @Override
    public void setTitle(String title) {

    }

    /**
     * Left empty; the view shows its data through showData instead.
     */
    @Override
    public void show() {

    }



    /**
     * Expects a non-null meet whose getFees() is non-null. Each call overwrites every field, so
     * the view can be reused for another meet.
     */
    public void showData(final MEMeet meet) {
        if(TextUtils.isEmpty(meet.getEventDescription())) {
            webShortContent.setVisibility(GONE);
            if(null != scrollView){
                scrollView.scrollTo(0,0);
            }
        } else {
            // Kept hidden while the HTML loads; the page-finished job below makes it visible and
            // scrolls back to the top.
            webShortContent.setVisibility(GONE);

            new UIHelper.CustomWebViewClient(webShortContent, false){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every non-null URL is intercepted and returns true, so the WebView itself
                    // never navigates away from the description.
                    if(url != null){
                        handleUrlOpened(url);
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }

                // Variant used from API 24 on, where the request object carries the URL.
                @TargetApi(Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Uri uri = request.getUrl();
                    if(uri != null){
                        handleUrlOpened(uri.toString());
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, request);
                }

                private void handleUrlOpened(String url){
                    // URLs starting with "http" are opened as given. Anything else gets the
                    // server domain added in front.
                    if(url.startsWith("http")){
                        openDocument(url);
                    } else {
                        openDocument(ConfigParams.getServerDomain() + url);
                    }
                }

                @Override
                protected boolean supportZoom() {
                    return true;
                }
            }.setPageFinishedJob(new Runnable() {
                @Override
                public void run() {
                    webShortContent.setVisibility(VISIBLE);
                    if(null != scrollView){
                        scrollView.scrollTo(0,0);
                    }

                }
            });

            String relatedServerUrl = "";

            // Defines a page function showFullImage that calls an object exposed to the page as
            // Android; the onclick added below passes each image's src to it.
            final String contentJs = relatedServerUrl + "<script type=\"text/javascript\"> function showFullImage(imgBase64) { " +
                "Android.showFullImage(imgBase64);" +
                " } </script>";

            // The stored description holds escaped markup, so entities such as &lt; are turned
            // back into tags before wrapping.
            String content = StringEscapeUtils.unescapeHtml4(meet.getEventDescription());
            content = UIHelper.getDisplayHtml(content, true, contentJs);
            // Only images written exactly as PNG data URIs gain the onclick; other img tags stay
            // unchanged.
            content = content.replaceAll("<img src=\"data:image/png;base64,", "<img onclick=\"showFullImage(this.getAttribute('src'))\" src=\"data:image/png;base64,");

            // The base URL is null, so relative links would not resolve; the href and src rewrite
            // makes root-relative ones absolute first.
            webShortContent.loadDataWithBaseURL(null, appendHostForRelativeLinksInDescription(content), UIHelper.HTML_MIME, "UTF-8", null);

            // Asks parent views, such as the scroll view, not to intercept touches on the WebView.
            webShortContent.requestDisallowInterceptTouchEvent(true);
        }

        txtLocation.setText(meet.getLocation());
        // With no location there is nothing to get directions to, so the icon is hidden.
        icnDirection.setVisibility(TextUtils.isEmpty(meet.getLocation()) ? GONE : VISIBLE);

        txtStartDate.setText(Utils.dateToShortDateSlashString(meet.getStartDateDisplayValue()));
        txtEndDate.setText(Utils.dateToShortDateSlashString(meet.getEndDateDisplayValue()));
        txtCourseType.setText(meet.getCourseOrder());

        photoAdapter.setImageList(meet.getEventImageURLs());
        // The adapter is set again so the grid rebuilds from the new image list.
        gridPhoto.setAdapter(photoAdapter);

        final String avatarUrl = meet.getEventTitlePictureURL();
        if(TextUtils.isEmpty(avatarUrl)){
            ltAvatar.setVisibility(GONE);
        }
        else {
            // Final alias that the anonymous progress watcher below can capture.
            final View finalAvatar = ltAvatar;
            ltAvatar.setVisibility(VISIBLE);

            UIHelper.displayMeetEntryPhoto(getContext(), ltAvatar,
                avatarUrl,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getListener() != null)
                            getListener().onImageClicked(-1, avatarUrl);
                    }
                }, R.drawable.default_image, R.drawable.default_image,
                new IExtendedProgressWatcher() {
                    @Override
                    public void onTaskBegins() { }

                    @Override
                    public void onResult(Object data) {
                        // Only a Boolean true keeps the avatar visible; null, false or any other
                        // type hides it.
                        if (null != data && data instanceof Boolean && true == (Boolean) data) {
                            finalAvatar.setVisibility(VISIBLE);
                        } else {
                            finalAvatar.setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onInfo(float percentageProgress, String info) { }

                    @Override
                    public void onTaskEnds() { }
                }, ImageView.ScaleType.CENTER_INSIDE);
        }

        // Cleared on null so a reused view does not keep the previous meet's deadline.
        if(meet.getRegistrationDeadline() == null){
            txtRegDeadline.setText("");
        }
        else {
            txtRegDeadline.setText(Utils.dateToShortDateSlashString(meet.getRegistrationDeadlineDisplayValue()));
        }

        if(meet.getJobSignupDeadline() == null){
            txtSignupDeadline.setText("");
        }
        else {
            txtSignupDeadline.setText(Utils.dateToShortDateSlashString(meet.getJobSignupDeadlineDisplayValue()));
        }

        txtCost.setText(ApplicationDataManager.getCurrencySign() + meet.getFees().getMeetCost());

        if (UIHelper.isRunningOnTablet(getContext())) {
            showTabletSpecificInfo(meet);
        }

        // A new adapter is built for each meet, replacing any set by an earlier call.
        documentAdapter = new MeetEntryDocumentAdapter(getActivity(), meet);
        documentAdapter.setListener(new MeetEntryDocumentAdapter.MeetEntryDocumentAdapterListener() {
            @Override
            public void onItemClicked(String url) {
                openDocument(url);
            }
        });
        gridDocument.setAdapter(documentAdapter);
    }

    private String appendHostForRelativeLinksInDescription(String content) {
        // href values are rewritten first, then src values, each in its own pass over the string.
        content = appendHostImpl(content, "href=");
        content = appendHostImpl(content, "src=");
        return content;
    }

    /**
     * Splits on the attribute prefix and rebuilds the string, putting the prefix back before every
     * chunk after the first. Example: prefix "src=", input "<img src=\"/a.png\">" becomes
     * "<img " + "src=" + "\"" + host + "/a.png\">".
     */
    private String appendHostImpl(String content, String prefix) {
        // split takes a regular expression, but neither prefix has special characters. "src=" also
        // matches inside longer names such as "data-src=", and trailing empty chunks are dropped.
        String[] components = content.split(prefix);
        content = "";
        for (int i = 0; i < components.length; i++) {
            String str = components[i];
            if (i > 0) {
                content += prefix;
            }
            // Only double-quoted values are examined; "\"http" values are appended unchanged, so
            // in practice only the "\"/" case is rewritten.
            if (i > 0 && (str.startsWith("\"/") || str.startsWith("\"http"))) {
                if (str.startsWith("\"/")) {
                    content += "\"" + ConfigParams.getServerDomain().replace("/ondeck", "").replace("/rest", "");
                    content += str.substring(1);
                } else {
                    content += str;
                }
            } else {
                content += str;
            }
        }
        return content;
    }

    private void showTabletSpecificInfo(MEMeet meet){
        ltParticipateTeams.removeAllViews();

        Team team;
        View teamView;
        // Each id is looked up in the cache and its result used directly, so a missing team would
        // fail at getName.
        for(int i = 0; i < meet.getTeams().size(); i++){
            team = CacheDataManager.getTeamById(meet.getTeams().get(i));

            teamView = View.inflate(getContext(), R.layout.meet_entries_meet_participated_team_item, null);
            ((TextView)teamView.findViewById(R.id.txtName)).setText(team.getName());

            // The last row hides its separator so no line trails after the final team.
            if(i == meet.getTeams().size() - 1){
                teamView.findViewById(R.id.seperator).setVisibility(GONE);
            }

            ltParticipateTeams.addView(teamView);
        }
    }

    private void openDocument(String url){
        // Throws ActivityNotFoundException if no installed app handles the URL.
        getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void showDirection(){
        // Unlike the image callbacks, the listener is not null-checked here.
        getListener().onDirectionClicked();
    }

    public void setGridViewHeight(int height){
        // The photo grid's parent must be a LinearLayout; other layout params would fail this
        // cast.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridPhoto.getLayoutParams();
        params.height = height;
        gridPhoto.setLayoutParams(params);
        gridPhoto.invalidate();
    }

    /**
     * Callbacks this view sends to its host: image taps with index -1 for the title picture, and
     * direction taps.
     */
    public interface MeetEntriesMeetDetailViewListener extends BaseView.BaseViewListener {
        void onImageClicked(int index, String photo);
        void onDirectionClicked();
    }
}
