/*
 * Shows the news screen: a pull-to-refresh list backed by NewsAdapter, a bottom action bar for
 * delete and archive/restore, and a date-range filter for archived news. In CURRENT mode the first
 * current item is taken out of the list and shown in a separate header view with its own checkbox,
 * whose selection lives in breakingNewsID rather than in the adapter. Other modes show archived
 * news filtered by selectedDateRange. Adapter callbacks, the action buttons and the header all
 * route changes through NewsDataManager, then call displayNewsList to rebuild the list from
 * NewsDataManager's lists. Navigation, sharing, editing and waiting messages are passed to the
 * NewsListViewListener.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoAdapter;
import com.squareup.picasso.RequestCreator;
import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.NewsDataManager;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.News;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.iinterface.IExtendedProgressWatcher;
import com.elrafen.ondeck.iinterface.IRequestCreatorBuilder;
import com.elrafen.ondeck.ui.adapters.NewsAdapter;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.PickNewsDateRangeDialog;
import com.elrafen.ondeck.ui.fragments.NewsFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.utilities.AudioHelper;
import com.elrafen.ondeck.utilities.Utils;

import eu.erikw.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NewsListView extends BaseView implements ContextualUndoAdapter.DeleteItemCallback {
    private NewsAdapter adapter;
    private PullToRefreshListView lstNews;
    /**
     * News IDs, as strings, whose audio stream is ready; playAudio ignores a request for an ID
     * already here.
     */
    private List<String> audioPlayingList;
    /**
     * disableView is shown while a pull-to-refresh load runs and hidden in finishRefreshing;
     * topNewsView is the breaking-news header, inflated once and attached to the list only in
     * CURRENT mode.
     */
    private View disableView, topNewsView;
    private ODActionButtonView btnArchive;
    /**
     * Any value other than CURRENT, including null before setSelectedTabMode is called, takes the
     * archive branch in displayNewsList, archiveNews and deleteNews.
     */
    private NewsFragment.NEWS_LIST_MODE selectedTabMode;

    /**
     * Replaced whenever the date-range dialog is confirmed; filterNewsByDateRange tests each
     * archived item against it.
     */
    private DateRange selectedDateRange;
    private ODCompoundButton btnViewBy;
    private TextView labelViewBy, labelTopTUNews;
    private ViewGroup ltAction;
    /**
     * ID of the header item while its checkbox is checked. It is "" after a reset and null after
     * unchecking; every check uses TextUtils.isEmpty, so both mean nothing is selected.
     */
    private String breakingNewsID;
    /**
     * Tracks whether topNewsView is currently a list header, so addHeaderView is not called twice
     * for the same view.
     */
    private boolean topNewsViewAdded;

    public NewsListView(Context context) {
        super(context);
    }

    public NewsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsListView(Context context, Person person) {
        super(context);
    }

    @Override
    public void initVariables() {
        this.audioPlayingList = new ArrayList<>();
        // Both ends start at the current time and the range is flagged ignored;
        // DateRange.isMatched receives it in that state until the user picks a range.
        this.selectedDateRange = new DateRange(Calendar.getInstance().getTime(), Calendar.getInstance().getTime());
        this.selectedDateRange.setIgnored(true);

        this.adapter = new NewsAdapter(getActivity());
        this.adapter.setListener(new NewsAdapter.NewsAdapterListener() {
            @Override
            public void onShareButtonClicked(News news) {
                shareNews(news);
            }

            @Override
            public void onArchiveButtonClicked(News news) {
                // A mutable ArrayList is needed because archiveNews may append breakingNewsID to
                // the list it is given.
                List<String> selectedItems = new ArrayList<>();
                selectedItems.add(String.valueOf(news.getId()));
                archiveNews(selectedItems);
            }

            @Override
            public void onRestoreButtonClicked(News news) {
                // Restore goes through archiveNews too; it calls dearchiveNews because restore is
                // only offered outside CURRENT mode.
                List<String> selectedItems = new ArrayList<>();
                selectedItems.add(String.valueOf(news.getId()));
                archiveNews(selectedItems);
            }

            @Override
            public void onEditButtonClicked(News news) {
                getListener().onEditNewsButtonClicked(news);
            }

            @Override
            public void onRemoveButtonClicked(final News news) {
                // Deletion waits for confirmation; cancelling leaves the list untouched.
                DialogHelper.displayConfirmDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_confirm_delete_news), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        List<String> selectedItems = new ArrayList<>();
                        selectedItems.add(String.valueOf(news.getId()));
                        deleteNews(selectedItems);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
            }

            @Override
            public void onPlayButtonClicked(News news) {
                // The item's REST URI is turned into a full voice-note URL, and the news ID is
                // passed so repeat taps can be ignored.
                playAudio(URLConfiguration.Companion.getVoiceNoteUrl(news
                        .getVoiceNoteRestURI()), news.getId());
            }

            @Override
            public void onItemClicked(News news) {
                //notify the listener
                getListener().gotoNewsDetail(news);
            }

            @Override
            public void onItemCheckChanged(News news, boolean isChecked) {
                // Every checkbox change re-checks whether the action bar should be expanded or
                // collapsed.
                changeSavingStatus();
            }
        });
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the layout to this view, and inflate then returns this
        // view as rootView.
        View rootView = inflater.inflate(R.layout.news_list_view, this);
        this.lstNews = (PullToRefreshListView) rootView.findViewById(R.id.lstNews);
        // Inflated with no parent so displayNewsList can add or remove it as a list header later.
        this.topNewsView = inflater.inflate(R.layout.news_breaking_items_header, null);
        this.labelViewBy = (TextView) rootView.findViewById(R.id.labelViewBy);
        this.labelTopTUNews = (TextView) rootView.findViewById(R.id.labelHeaderTUNews);
        // Uses the heading name from the cached select options, or "Team News" when none is set.
        this.labelTopTUNews.setText(CacheDataManager.getSelectOptions().getNewsHeading() != null ? CacheDataManager.getSelectOptions().getNewsHeading().getName() : "Team News");
        this.disableView = rootView.findViewById(R.id.disableView);
        this.ltAction = (ViewGroup) rootView.findViewById(R.id.ltAction);
        View btnAddNews = rootView.findViewById(R.id.btnAddNews);
		// Adding news is hidden for NAA and email-print users.
		btnAddNews.setVisibility(CacheDataManager.isNAAUser() || CacheDataManager.isEmailPrintUser() ? View.GONE : View.VISIBLE);
      	// The add button can be either widget class in the layout; both forward to
      	// onAddNewsButtonClicked, but only when a listener is set.
      	if (btnAddNews instanceof ODIconButton) {
	      ((ODIconButton) btnAddNews).setListener(new ODIconButton.IconButtonListener() {
	      	
				@Override
				public void onButtonClicked() {
					if (getListener() != null) {
						getListener().onAddNewsButtonClicked();
					}
				}
				
			});
      	} else if (btnAddNews instanceof ODCompoundButton) {
	      ((ODCompoundButton) btnAddNews).setListener(new ODCompoundButton.CompoundButtonListener() {
	      	
				@Override
				public void onButtonClicked() {
					if (getListener() != null) {
						getListener().onAddNewsButtonClicked();
					}
				}
				
			});
      	}
        View btnDeleteNews = rootView.findViewById(R.id.btnRemove);
        btnDeleteNews.setVisibility(CacheDataManager.isNAAUser() || CacheDataManager.isEmailPrintUser() ? View.GONE : View.VISIBLE);
        btnDeleteNews.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Deletes every item selected in the adapter; deleteNews also adds the checked
				// header item in CURRENT mode.
				DialogHelper.displayConfirmDialog(getActivity(), getContext().getString(R.string.message_confirm_delete_news), new ConfirmDialog.ConfirmDialogListener() {
					
					@Override
					public void onOKButtonClicked() {
						deleteNews(adapter.getSelectedItems());
					}
					
					@Override
					public void onCancelButtonClicked() {
						
					}
				});
			}
		});
        
        btnArchive = (ODActionButtonView) rootView.findViewById(R.id.btnArchive);
        btnArchive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Archives or restores the adapter's selection, depending on the tab mode;
                // displayNewsList sets the caption and icon to match.
                archiveNews(adapter.getSelectedItems());
            }
        });
        btnViewBy = (ODCompoundButton) rootView.findViewById(R.id.btnViewBy);
        btnViewBy.setListener(new ODCompoundButton.CompoundButtonListener() {

            @Override
            public void onButtonClicked() {
                displayNewsDateRangePicker();
            }
        });

        this.lstNews.setShowLastUpdatedText(true);
        this.lstNews.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull gesture reloads everything with isRefreshing true, so the list indicator
                // replaces the waiting dialog.
                doRefresh();
            }
        });

        return rootView;
    }

	@Override
	public void setTitle(String title) {
		// Ignored before inflation or with an empty title, so the heading set in
		// inflateContentView stays.
		if (this.labelTopTUNews == null || TextUtils.isEmpty(title)) {
			return;
		}
		this.labelTopTUNews.setText(title);
	}
    
    private void playAudio(String audioURL, final int newsID) {
        // Skips a news item whose stream is already ready, so it can't be started twice.
        if (audioPlayingList.contains(String.valueOf(newsID))) {
            return;
        }

        new AudioHelper(new AudioHelper.AudioPlayerListener() {
            @Override
            public void onStreamReady(int CuePointMiliSeconds) {
                if (getListener() != null) {
                    getListener().dismissWaitingMessage();
                }
                // The ID is recorded only once the stream is ready. It is removed again on stop or
                // error, so the same item can be played later.
                audioPlayingList.add(String.valueOf(newsID));
            }

            @Override
            public void onPausePlaying() {
            }

            @Override
            public void onStopPlaying() {
                audioPlayingList.remove(String.valueOf(newsID));
            }

            @Override
            public void onPreparePlaying() {
                if (getListener() != null) {
                    getListener().displayWaitingMessage(getContext().getString(R.string.message_loading));
                }
            }

            @Override
            public void onPlayError() {
                if (getListener() != null) {
                    getListener().dismissWaitingMessage();
                }
                DialogHelper.displayWarningDialog(getActivity(), "Audio not found!");
                audioPlayingList.remove(String.valueOf(newsID));
            }
        }).downloadAndPlayAudio(audioURL, Utils.getNewsVoiceNoteFilePath(getContext(), newsID));
    }

    private void shareNews(final News news) {
        //post the click to listener
        if (getListener() != null) {
            getListener().onNewsShared(news);
        }
    }

    private void doRefresh() {
        // The overlay is shown before loading starts and hidden again by finishRefreshing on both
        // success and error.
        disableView.setVisibility(View.VISIBLE);
        loadAllNews(true);
    }

    private void finishRefreshing() {
        // Runs 10 ms later through the list's message queue, on the UI thread, to hide the overlay
        // and reset the pull-to-refresh indicator.
        lstNews.postDelayed(new Runnable() {
            @Override
            public void run() {
                disableView.setVisibility(View.GONE);
                lstNews.onRefreshComplete();
            }
        }, 10);
    }

    /**
     * When isRefreshing is true, the pull-to-refresh indicator is the only progress shown and the
     * waiting dialog is skipped. On error during a refresh, finishRefreshing is also called, so
     * the overlay is hidden again.
     */
    private void loadAllNews(final boolean isRefreshing) {
        // The response list is not read directly; displayNewsList pulls current and archived items
        // from NewsDataManager. The second argument is null.
        NewsDataManager.getAllNews(new BaseDataManager.DataManagerListener<List<News>>() {
            @Override
            public void onResponse(List<News> response) {
                //display the result
                displayNewsList();

                if (getListener() != null) {
                    getListener().onNewsListRetrieved();
                    if (!isRefreshing)
                        getListener().dismissWaitingMessage();
                }

                if (isRefreshing)
                    finishRefreshing();
            }

            @Override
            public void onPrepare() {
                if (!isRefreshing && getListener() != null) {
                    getListener().displayWaitingMessage(getContext().getString(R.string.message_loading));
                }
            }

            @Override
            public void onError(String message) {
                if (!isRefreshing && getListener() != null) {
                    getListener().dismissWaitingMessage();
                }
                if (isRefreshing)
                    finishRefreshing();
            }
        }, null);
    }

    @Override
    public void showData() {
        // Clears the header selection, then shows cached news if any exist; otherwise it loads
        // from the server with a waiting dialog.
        breakingNewsID = "";
        if (NewsDataManager.getNewsList().size() > 0) {
            displayNewsList();
        } else {
            loadAllNews(false);
        }
    }

    @Override
    public void show() {

    }

    private void changeSavingStatus() {
        // Collapses the bar only when the adapter has no selection and the header is unchecked.
        // Checking only the header item, with nothing selected in the list, still expands it.
        if (adapter.getSelectedItems().size() <= 0 && TextUtils.isEmpty(breakingNewsID)) {
            UIHelper.collapse(ltAction);
        } else {
            UIHelper.expand(ltAction);
            setActionButtonStatusForAccountRole();
        }
    }

    public void restoreInstantState() {

    }

    private void updateHeaderView(final News news) {
        // Each rebind clears the header selection, and chkSelect is unchecked below, so a check on
        // an earlier item never carries over to the new one.
        breakingNewsID = "";
        if (news == null) {
            topNewsView.setVisibility(View.GONE);
            return;
        }
        topNewsView.setVisibility(View.VISIBLE);

        topNewsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //notify the listener
                getListener().gotoNewsDetail(news);
            }
        });

        TextView txtBreakingNewsTitle = ((TextView) topNewsView.findViewById(R.id.txtBreakingNewsTitle));
        final WebView webShortContent = (WebView) topNewsView.findViewById(R.id.webShortContent);
        webShortContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true only for ACTION_MOVE consumes drags, so the WebView can't scroll;
                // taps and other actions pass through.
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });

        TextView txtNewsDate = ((TextView) topNewsView.findViewById(R.id.txtNewsDate));
        View icnAudio = topNewsView.findViewById(R.id.icnAudio);
        View btnShare = topNewsView.findViewById(R.id.btnBreakingNewsShare);
        UIHelper.setControlElevation(getContext(), btnShare);
        final RelativeLayout ltBreakingNewsPhoto = (RelativeLayout) topNewsView.findViewById(R.id.ltBreakingNewsPhoto);
        final CheckBox chkSelect = (CheckBox) topNewsView.findViewById(R.id.chkSelect);
        icnAudio.setVisibility(TextUtils.isEmpty(news.getVoiceNoteRestURI()) ? View.GONE : View.VISIBLE);
        txtBreakingNewsTitle.setText(news.getTitle());
        txtNewsDate.setText(Utils.dateToShortDateString(news.getNewsDateValue()));
        // With no content both short-content views are hidden. Otherwise only the TextView is
        // shown, with decoded HTML rendered through Html.fromHtml.
        if (TextUtils.isEmpty(news.getContent())) {
            webShortContent.setVisibility(View.GONE);
            topNewsView.findViewById(R.id.txtShortContent).setVisibility(View.GONE);
        } else {
            TextView txtShortContent = ((TextView) topNewsView.findViewById(R.id.txtShortContent));
            txtShortContent.setVisibility(View.VISIBLE);
            txtShortContent.setText(Html.fromHtml(UIHelper.getDisplayHtml(news.getDecodeContent(), true)));
        }
        chkSelect.setChecked(false);
        chkSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chkSelect.isChecked()) {
                    breakingNewsID = String.valueOf(news.getId());
                } else {
                    // Unchecking sets null instead of ""; TextUtils.isEmpty treats both as no
                    // selection.
                    breakingNewsID = null;
                }
                changeSavingStatus();
            }
        });

        String imageURL = news.getProperImageRestURI();
        ImageView imv = null;
        ImageLoader imageLoader = (ImageLoader) UIHelper.getODImageLoader(getContext());
        // Reuses the ImageView when the photo container holds exactly one. Otherwise the container
        // is cleared and a new full-size ImageView is added at index 0.
        if (ltBreakingNewsPhoto.getChildCount() == 1 &&
                ltBreakingNewsPhoto.getChildAt(0) instanceof ImageView) {
            imv = (ImageView) ltBreakingNewsPhoto.getChildAt(0);
        } else {
            ltBreakingNewsPhoto.removeAllViews();
            try {
                imv = new ImageView(getContext());
                ltBreakingNewsPhoto.addView(imv, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            } catch (Exception ignored) {
            }
        }
        imv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Without a URL the no-image placeholder is shown; with one, the default image shows while
        // loading. The no-image drawable is also passed as the error image.
        int placeHolderRes = TextUtils.isEmpty(imageURL) ? R.drawable.no_image_square : R.drawable.default_image;
        final ImageView finalImv = imv;
        imageLoader.load(imv, imageURL, placeHolderRes, null, R.drawable.no_image_square, new IExtendedProgressWatcher() {

            @Override
            public void onTaskEnds() {
            }

            @Override
            public void onTaskBegins() {
            }

            @Override
            public void onResult(Object result) {
                // Anything other than Boolean true, including null, switches to CENTER_INSIDE so
                // the fallback drawable is shown whole instead of cropped.
                if (result != null && result instanceof Boolean && (Boolean) result) {
                } else {
                    finalImv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
            }

            @Override
            public void onInfo(float progressValue, String message) {
            }
        }, new IRequestCreatorBuilder() {

            @Override
            public void build(RequestCreator requestCreator) {
                // Picasso's fit() resizes the image to the ImageView's bounds, and centerCrop()
                // fills them.
                requestCreator.fit().centerCrop();
            }
        });

        icnAudio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playAudio(URLConfiguration.Companion.getVoiceNoteUrl(news.getVoiceNoteRestURI()), news.getId());
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIHelper.onRippleControlClicked(new Runnable() {

                    @Override
                    public void run() {
                        shareNews(news);
                    }
                });
            }
        });

        // The header checkbox follows the same NAA and email-print rule as the add and delete
        // buttons.
        chkSelect.setVisibility(CacheDataManager.isNAAUser() || CacheDataManager.isEmailPrintUser() ? View.GONE :
                View.VISIBLE);
    }

    public NewsFragment.NEWS_LIST_MODE getSelectedTabMode() {
        return selectedTabMode;
    }

    public void setSelectedTabMode(NewsFragment.NEWS_LIST_MODE selectedTabMode) {
        this.selectedTabMode = selectedTabMode;
    }

    @Override
    public void customizeUIControls() {

    }

    @Override
    public NewsListViewListener getListener() {
        return (NewsListViewListener) super.getListener();
    }

    private void archiveNews(List<String> newsItems) {
        // In CURRENT mode the checked header item is archived along with the list selection; in
        // any other mode the given items are de-archived.
        if (this.selectedTabMode == NewsFragment.NEWS_LIST_MODE.CURRENT) {
            if (!TextUtils.isEmpty(breakingNewsID)) {
                newsItems.add(breakingNewsID);
            }
            // Null callbacks are passed here, so the screen is redrawn right after the call
            // instead of in a response handler.
            NewsDataManager.archiveNews(newsItems, null, null);
        } else {
            NewsDataManager.dearchiveNews(newsItems, null, null);
        }

        displayNewsList();
        if (getListener() != null) {
            getListener().onNewsListRetrieved();
        }
    }

    private void deleteNews(List<String> newsItems) {
        // The header item is added only in CURRENT mode; in other modes no header is shown.
        if (this.selectedTabMode == NewsFragment.NEWS_LIST_MODE.CURRENT && !TextUtils.isEmpty(breakingNewsID)) {
            newsItems.add(breakingNewsID);
        }

        NewsDataManager.deleteNews(newsItems, new BaseDataManager.DataManagerListener<String>() {

            @Override
            public void onResponse(String response) {
                // On success the list is rebuilt from NewsDataManager and the waiting message is
                // replaced by a retrieval notice.
                displayNewsList();
                //dismiss the waiting message
                if (getListener() != null) {
                    getListener().dismissWaitingMessage();
                    getListener().onNewsListRetrieved();
                }
            }

            @Override
            public void onPrepare() {
                if (getListener() != null) {
                    getListener().displayWaitingMessage(getContext().getString(R.string.message_deleting_news));
                }
            }

            @Override
            public void onError(String message) {
                if (getListener() != null) {
                    getListener().dismissWaitingMessage();
                }
            }
        }, null);
    }

    @Override
    public void deleteItem(final int position) {
    }

    private void displayNewsList() {
        // CURRENT mode: the first current item becomes the header and the rest fill the adapter.
        // With 5 current items, the header shows item 0 and the adapter gets the other 4. With
        // none, the header is hidden.
        if (this.selectedTabMode == NewsFragment.NEWS_LIST_MODE.CURRENT) {
            AnalyticsService.INSTANCE.trackScreenView("CurrentNews");
            List<News> newsList = NewsDataManager.getCurrentNews();
            if (newsList.size() > 0) {
                //remove the first item and display it breaking
                if (!topNewsViewAdded) {
                    topNewsViewAdded = true;
                    lstNews.addHeaderView(topNewsView);
                }
                updateHeaderView(newsList.remove(0));
            } else {
                updateHeaderView(null);
            }
            // Clearing the adapter selection here matches hiding ltAction at the end of this
            // method.
            adapter.deselectAll();
            adapter.setNewsList(newsList, true);

            btnArchive.setCaption(getContext().getString(R.string.label_archive));
            btnArchive.setDrawable(UIHelper.getDrawable(getContext(), R.drawable.icn_swipe_archive));
        } else {
            AnalyticsService.INSTANCE.trackScreenView("ArchivedNews");
            adapter.deselectAll();
            // Archive mode: only archived items matching selectedDateRange are shown, and their
            // count is reported to the listener before the adapter is filled.
            List<News> filteredNews = filterNewsByDateRange();
            getListener().onArchivedNewsFilterChanged(filteredNews.size());
            adapter.setNewsList(filteredNews, false);
            // The header is removed whenever any header view is present, and the flag is reset so
            // CURRENT mode can add it again.
            if (lstNews.getHeaderViewsCount() > 0) {
                topNewsViewAdded = false;
                lstNews.removeHeaderView(topNewsView);
            }

            btnArchive.setCaption(getContext().getString(R.string.label_restore));
            btnArchive.setDrawable(UIHelper.getDrawable(getContext(), R.drawable.icn_swipe_unarchive));
        }
        // The adapter is set again after every rebuild, including after a header is added or
        // removed.
        this.lstNews.setAdapter(adapter);
        ltAction.setVisibility(View.GONE);

        // The date filter controls appear only outside CURRENT mode, and the team-news heading
        // only in it.
        labelViewBy.setVisibility(this.selectedTabMode == NewsFragment.NEWS_LIST_MODE.CURRENT ? View.GONE : View.VISIBLE);
        btnViewBy.setVisibility(this.selectedTabMode == NewsFragment.NEWS_LIST_MODE.CURRENT ? View.GONE : View.VISIBLE);
        labelTopTUNews.setVisibility(this.selectedTabMode == NewsFragment.NEWS_LIST_MODE.CURRENT ? View.VISIBLE : View.GONE);
    }

    private List<News> filterNewsByDateRange() {
        List<News> filteredList = new ArrayList<>();
        // Works on a copy of the archived list and keeps only items that DateRange.isMatched
        // accepts. For example, 3 archived items with 1 match give a list of 1, and 1 is the count
        // sent to onArchivedNewsFilterChanged.
        List<News> archiveList = new ArrayList<>(NewsDataManager.getArchiveNews());

        for (int i = 0; i < archiveList.size(); i++) {
            if (selectedDateRange.isMatched(archiveList.get(i))) {
                filteredList.add(archiveList.get(i));
            }
        }

        return filteredList;
    }

    private void displayNewsDateRangePicker() {
        // Opens the dialog with the current range. Done stores the new range, re-filters the list
        // and shows the range's name on the view-by button.
        DialogHelper.displayPickNewsDateRangeDialog(getActivity(), selectedDateRange, new PickNewsDateRangeDialog.PickNewsDateRangeDialogListener() {

            @Override
            public void onCancelButtonClicked() {
            }

            @Override
            public void onDoneButtonClicked(DateRange selectedDateRange) {
                NewsListView.this.selectedDateRange = selectedDateRange;
                displayNewsList();
                btnViewBy.setButtonCaption(selectedDateRange.getName());
            }
        });
    }

    private void setActionButtonStatusForAccountRole() {
        // The archive button is shown by default; only ARCHIVE mode can hide it.
        btnArchive.setVisibility(View.VISIBLE);
        if (selectedTabMode == NewsFragment.NEWS_LIST_MODE.ARCHIVE) {
        	// Starts true, so an empty selection keeps the restore button visible. A single
        	// non-expired item, for example one of two selected, hides it.
        	boolean isExpired = true;
	        for (News item : adapter.getSelectedNews()) {
	        	if (!item.isExpired()) {
	        		isExpired = false;
	        		break;
	        	}
	        }
	        if (!isExpired) {
		        btnArchive.setVisibility(View.GONE);
		        // For NAA and email-print users the whole action bar is also hidden, since their
		        // delete button is already gone.
		        if (CacheDataManager.isNAAUser() || CacheDataManager.isEmailPrintUser()) {
		            ltAction.setVisibility(View.GONE);
		        }
	        }
        }
    }

    /**
     * Receives navigation, sharing, editing and add requests from this view, plus list-refresh
     * notices and the archived item count after each filter change.
     */
    public interface NewsListViewListener extends BaseViewListener {
        void onNewsListRetrieved();

        void onNewsShared(News news);

        void gotoNewsDetail(News news);

        void onEditNewsButtonClicked(News news);

        void onAddNewsButtonClicked();

        void onArchivedNewsFilterChanged(int itemCount);
    }
}
