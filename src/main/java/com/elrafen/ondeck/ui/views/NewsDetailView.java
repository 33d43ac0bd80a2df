/*
 * Shows one news item: its title, date, a header photo, up to four more photos in a grid, and HTML
 * content in a WebView. showData fetches the full item by the ID of the news given through
 * setCurrentNews, replaces currentNews with the result, and renders it in displayNewsDetail.
 * Before the HTML loads, href="/..." links are rewritten to absolute URLs. Tapped http or https
 * links open through an external app chooser. The listener hears about image taps, the fetched
 * item and content loading; loading is also reported, with null arguments, when there is no
 * content.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.NewsDataManager;
import com.elrafen.ondeck.entities.News;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.iinterface.IExtendedProgressWatcher;
import com.elrafen.ondeck.ui.adapters.NewsPhotoAdapter;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsDetailView extends BaseView {
    /**
     * Finds href attributes that start with a slash. The lazy group stops at the first closing
     * quote, so href="/news/12" captures news/12.
     */
    public static final Pattern RELATIVE_PATH_PATTERN = Pattern.compile("href=\\\"\\/(.*?)\\\"");

    private GridView gridPhoto;
    /**
     * Feeds the photo grid. It must exist before inflateContentView calls gridPhoto.setAdapter.
     */
    private NewsPhotoAdapter adapter;

    private TextView txtTitle;
    private TextView txtDate;
    private RelativeLayout ltMainPhoto;
    private WebView webContent;
    private WebView webShortContent;

    public interface NewsDetailViewListener extends BaseViewListener {
        void onImageClicked(String image, int startIndex);

        void onNewsDetailRetrieved(News news);
        void onNewsContentLoaded(WebView view, String url);
    }

    /**
     * The news being shown. The owner sets it to choose which item to load, and the fetched full
     * item then replaces it.
     */
    private News currentNews;

    public NewsDetailView(Context context) {
        super(context);
    }

    public NewsDetailView(Context context, Person person) {
        super(context);
    }

    public NewsDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initVariables() {
        adapter = new NewsPhotoAdapter(getActivity());
        // Grid positions are reported shifted by one, because index 0 belongs to the header photo,
        // whose tap reports 0.
        adapter.setListener(new NewsPhotoAdapter.NewsPhotoAdapterListener() {
            @Override
            public void onItemClicked(String image, int index) {
                if (getListener() != null) {
                    getListener().onImageClicked(image, index + 1);
                }
            }
        });
        adapter.setReadOnly(true);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.news_detail_view, this);
        gridPhoto = (GridView) root.findViewById(R.id.gridPhoto);
        txtTitle = (TextView) root.findViewById(R.id.txtTitle);
        txtDate = (TextView) root.findViewById(R.id.txtDate);
        ltMainPhoto = (RelativeLayout) root.findViewById(R.id.ltMainPhoto);
        webContent = (WebView) root.findViewById(R.id.webContent);
        webShortContent = (WebView) root.findViewById(R.id.webShortContent);
        gridPhoto.setAdapter(adapter);
        return root;
    }

    @Override
    public void customizeUIControls() {

    }

    @Override
    public void setTitle(String title) {

    }

    public News getCurrentNews() {
        return currentNews;
    }

    public void setCurrentNews(News currentNews) {
        this.currentNews = currentNews;
    }

    private void loadNewsDetail() {
        // Nothing to fetch until setCurrentNews has been called.
        if (currentNews == null) {
            return;
        }
        NewsDataManager.getNewsDetail(currentNews.getId(),
                new BaseDataManager.DataManagerListener<News>() {
                    @Override
                    public void onResponse(News data) {
                        // The fetched item replaces currentNews before rendering, so
                        // displayNewsDetail and later getCurrentNews see the full detail.
                        currentNews = data;
                        displayNewsDetail();
                        if (getListener() != null) {
                            getListener().onNewsDetailRetrieved(data);
                            getListener().dismissWaitingMessage();
                        }
                    }

                    @Override
                    public void onPrepare() {
                        if (getListener() != null) {
                            getListener().displayWaitingMessage(
                                    getContext().getString(R.string.message_loading_data));
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // On error the waiting message closes and nothing is redrawn, so the
                        // previous content stays.
                        if (getListener() != null) {
                            getListener().dismissWaitingMessage();
                        }
                    }
                }, null);
    }

    @Override
    public void showData() {
        loadNewsDetail();
    }

    @Override
    public void show() {

    }

    public void restoreInstantState() {

    }

    @Override
    public NewsDetailViewListener getListener() {
        // The listener given to the base view must implement NewsDetailViewListener, or this cast
        // throws ClassCastException.
        return (NewsDetailViewListener) super.getListener();
    }

    private void displayNewsDetail() {
        // When getContent is empty, both web views are hidden and the content-loaded callback is
        // sent by hand at the end.
        boolean isShortContentEmpty = TextUtils.isEmpty(currentNews.getContent());
        String html;
        if (isShortContentEmpty) {
            webShortContent.setVisibility(GONE);
            webContent.setVisibility(GONE);
        }
        else {
            // The decoded content is wrapped as displayable HTML and its site-relative links are
            // made absolute. loadDataWithBaseURL below gets a null base URL, so it could not
            // resolve them.
            html = UIHelper.getDisplayHtml(currentNews.getDecodeContent(), true);
            html = replaceLinkInATag(html);
            // Content goes only into webShortContent; webContent stays hidden either way.
            webContent.setVisibility(GONE);
            webShortContent.setVisibility(VISIBLE);
            // The client is built against webShortContent and not kept here. It forwards
            // page-finished events to this view and sends http/https links to showWebOnBrowser,
            // leaving other schemes to its default handling.
            new UIHelper.CustomWebViewClient(webShortContent, false) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    NewsDetailView.this.onPageFinished(view, url);
                }

                @Override
                protected boolean handleUri(String uri) {
                    if (uri != null && uri.matches("^https?://.*")) {
                        return NewsDetailView.this.showWebOnBrowser(uri);
                    }
                    return super.handleUri(uri);
                }
            };
            webShortContent.loadDataWithBaseURL(null, html, UIHelper.HTML_MIME,
                    "UTF-8", null);
            webShortContent.requestDisallowInterceptTouchEvent(false);
        }
        txtTitle.setText(currentNews.getTitle());
        txtDate.setText(Utils.dateToShortDateString(currentNews
                .getNewsDateValue()));
        // Image 0 is the header photo. Its layout is hidden when there is no URL, and also when
        // loading reports anything but Boolean true.
        final String headerImageUrl = currentNews.getDisplayedImageURLAt(0);
        if (TextUtils.isEmpty(headerImageUrl)) {
            ltMainPhoto.setVisibility(GONE);
        } else {
            ltMainPhoto.setVisibility(VISIBLE);
            UIHelper.displayNewsPhoto(getContext(), ltMainPhoto, headerImageUrl,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getListener() != null) {
                                getListener().onImageClicked(headerImageUrl, 0);
                            }
                        }
                    }, R.drawable.default_image, R.drawable.no_image, new IExtendedProgressWatcher() {
                        @Override
                        public void onTaskBegins() {

                        }

                        @Override
                        public void onInfo(float progress, String message) {

                        }

                        @Override
                        public void onResult(Object result) {
                            if (result == null || !(result instanceof Boolean) || !(boolean) result) {
                                ltMainPhoto.setVisibility(GONE);
                            } else {
                                ltMainPhoto.setVisibility(VISIBLE);
                            }
                        }

                        @Override
                        public void onTaskEnds() {

                        }
                    });
        }
        // Collects non-empty URLs from indexes 1 to 4 only, so the grid holds at most four photos
        // and is hidden when there are none.
        List<String> subList = new ArrayList<String>();
        for (int i = 1; i < 5; i++) {
            final String image = currentNews.getDisplayedImageURLAt(i);
            if (!TextUtils.isEmpty(image)) {
                subList.add(image);
            }
        }
        if (subList.isEmpty()) {
            gridPhoto.setVisibility(GONE);
        } else {
            gridPhoto.setVisibility(VISIBLE);
            adapter.setImageList(subList);
        }
        if (isShortContentEmpty) {
            onPageFinished(null, null);
        }
    }

    /**
     * Copies the HTML, replacing each match with href="<executable URL for the path>" and keeping
     * the text between matches. Null input returns null, and HTML without matches comes back
     * unchanged.
     */
    private String replaceLinkInATag(String originHtml) {
        if (originHtml == null) {
            return null;
        }
        Matcher matcher = RELATIVE_PATH_PATTERN.matcher(originHtml);
        int previousEnd = 0;
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            // Strips the href="/ prefix and the closing quote, leaving only the relative path.
            String relPath = matcher.group().replace("href=\"/", "").replace("\"", "");
            String absPath = String.format("href=\"%s\"", URLConfiguration.Companion.getExecutableUrl(relPath));
            buffer.append(originHtml.substring(previousEnd, matcher.start()));
            buffer.append(absPath);
            previousEnd = matcher.end();
        }
        buffer.append(originHtml.substring(previousEnd));
        return buffer.toString();
    }

    /**
     * Opens the link through a chooser of apps that handle ACTION_VIEW, and returns true so the
     * link counts as handled.
     */
    private boolean showWebOnBrowser(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        Intent chooser = Intent.createChooser(intent, "Complete Action Using");
        getActivity().startActivity(chooser);
        return true;
    }

    /**
     * Passes the view and URL to the listener; both are null when called for empty content.
     */
    protected void onPageFinished(WebView view, String url) {
        NewsDetailViewListener l = getListener();
        if (l != null) {
            l.onNewsContentLoaded(view, url);
        }
    }

    /**
     * Uses a hardware layer on KitKat and later, and a software layer on earlier versions.
     */
    private void setWebViewAccelerator(WebView wv) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            wv.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        else
            wv.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
    }
}
