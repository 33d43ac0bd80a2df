/*
 * Shows a news screen with two tabs, current and archived news, above a NewsListView. The
 * currentMode field links the parts. The tab listeners set it, showListView passes it to the list
 * view, and setTabSelection uses it to restore which tab is highlighted. The list view reports its
 * events through a listener, which updates the tab counts, shows or hides the waiting screen, and
 * routes to the detail, share and add/edit views. Tab counts are read from the static lists in
 * NewsDataManager each time data is shown.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.NewsDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.News;
import com.elrafen.ondeck.entities.NewsHeading;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.views.NewsListView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;

public class NewsFragment extends BaseFragment {
	
	/**
	 * Selects which news list NewsListView shows and which of the two tab buttons is highlighted.
	 */
	public enum NEWS_LIST_MODE {
		CURRENT, ARCHIVE
	}

	private ODCompoundButton btnCurrentNews;
	private ODCompoundButton btnArchiveNews;
	
	/**
	 * Starts as CURRENT, is written only by the tab listeners, and is read by showListView and
	 * setTabSelection.
	 */
	private NEWS_LIST_MODE currentMode;
	private NewsListView newsListView;
	
	public NewsFragment() {
		super();
		viewName = "NewsFragment";
		currentMode = NEWS_LIST_MODE.CURRENT;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_fm, container, false);
		initUIControls(view);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	
	@Override
	protected void initUIControls(View view) {
		super.initUIControls(view);
		newsListView = (NewsListView)view.findViewById(R.id.newsListView);
		// The fragment handles every list-view event here; the list view does its own loading and
		// filtering.
		newsListView.setListener(new NewsListView.NewsListViewListener() {
			
			@Override
			public void displayWaitingMessage(String mesg) {
				displayWaitingScreen(mesg);
			}

			@Override
			public void dismissWaitingMessage() {
				dismissWaitingScreen();
			}

			@Override
			public void onNewsListRetrieved() {
				// Once data arrives, both tab badges are set from the sizes of the lists
				// NewsDataManager now holds.
				dismissWaitingScreen();
				btnCurrentNews.setCount(NewsDataManager.getCurrentNews().size());
				btnArchiveNews.setCount(NewsDataManager.getArchiveNews().size());
			}

			@Override
			public void onNewsShared(News news) {
				// The email subject is the title_news_email_subject format string with the news
				// title filled in.
				shareNews(String.format(getString(R.string.title_news_email_subject), news.getTitle()), news);
			}

			@Override
			public void onArchivedNewsFilterChanged(int totalNews) {
				// The archive badge shows the filtered total the list view reports, not the full
				// archive size.
				btnArchiveNews.setCount(totalNews);
			}

			@Override
			public void gotoNewsDetail(News news) {
				showNewsDetailView(news);
			}
			
			@Override
			public void onAddNewsButtonClicked() {
                // Adding news is only supported on Android 5.0 or higher.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    DialogHelper.displayWarningDialog(getActivity(), "This feature is not supported on Android OS earlier than 5.0");
                    return;
                }
				// Add and edit open the same view and differ only in the RequestCode stored in the
				// bundle and the News passed, here a new empty one.
				Bundle extraData = new Bundle();
				extraData.putInt("RequestCode", Constants.ADD_NEWS_REQUEST_CODE);
				showAddEditNewsView(extraData, new News());
			}

			@Override
			public void onEditNewsButtonClicked(News newsToBeEdited) {
				Bundle extraData = new Bundle();
				extraData.putInt("RequestCode", Constants.EDIT_NEWS_REQUEST_CODE);
				showAddEditNewsView(extraData, newsToBeEdited);
			}
		});
		
		//current tab
		btnCurrentNews = (ODCompoundButton)view.findViewById(R.id.btnCurrentNews);
		btnCurrentNews.setCaptionCenter();
		btnCurrentNews.setListener(new ODCompoundButton.CompoundButtonListener() {
			
			@Override
			public void onButtonClicked() {
				// The mode is set, the badge is refreshed and the highlight is swapped before
				// showListView, which reads the new mode.
				currentMode = NEWS_LIST_MODE.CURRENT;
				btnCurrentNews.setCount(NewsDataManager.getCurrentNews().size());
				btnArchiveNews.setStatus(false);
				btnCurrentNews.setStatus(true);
				
				showListView();
			}
		});
		
		//archive tab
		btnArchiveNews = (ODCompoundButton)view.findViewById(R.id.btnArchiveNews);
		btnArchiveNews.setCaptionCenter();
		btnArchiveNews.setListener(new ODCompoundButton.CompoundButtonListener() {
			
			@Override
			public void onButtonClicked() {
				currentMode = NEWS_LIST_MODE.ARCHIVE;
				btnArchiveNews.setCount(NewsDataManager.getArchiveNews().size());
				btnArchiveNews.setStatus(true);
				btnCurrentNews.setStatus(false);
				
				showListView();
				
			}
		});
	}

	/**
	 * Navigate to News Detail View
	 */
	protected void showNewsDetailView(News news) {
		// Opens the detail view through the main activity held by CoreAppService, with a null
		// bundle.
		CoreAppService.getInstance().getMainActivity().showNewsDetailView(null, news);
	}
	
	protected void showAddEditNewsView(Bundle extraData, News newsToBeEdited){
		getMainActivity().showAddEditNewsView(extraData, newsToBeEdited);
	}

	@Override
	public void onStart() {
		super.onStart();		
		// The list is rebuilt on every start, so the data and both badges are current each time
		// the fragment becomes visible.
		showListView();
	}

	@Override
	public void viewWithSuccessResult() {
		super.viewWithSuccessResult();
		// After a successful add, NewsDataManager's lists are cleared; an edit result leaves them
		// as they are.
		if (getFragmentCodeRequest() == Constants.ADD_NEWS_REQUEST_CODE) {
			NewsDataManager.clearNewsList();
		}
		setTabSelection();
	}

	@Override
	public void restoreViewState() {
		super.restoreViewState();
		setTabSelection();
	}

	/**
	 * Changes only the highlight, not the counts or the list contents, so the tabs match
	 * currentMode after the view is restored.
	 */
	private void setTabSelection() {
		if(currentMode == NEWS_LIST_MODE.CURRENT){
			btnArchiveNews.setStatus(false);
			btnCurrentNews.setStatus(true);
		}else{
			btnArchiveNews.setStatus(true);
			btnCurrentNews.setStatus(false);
		}
	}

	private void showListView() {
		// The mode must be set before showData so the list shows the set that matches the selected
		// tab.
		newsListView.setSelectedTabMode(currentMode);
		newsListView.showData();
		btnCurrentNews.setCount(NewsDataManager.getCurrentNews().size());
		btnArchiveNews.setCount(NewsDataManager.getArchiveNews().size());
	}

	@Override
	public void notifyAllSelectOptionsLoaded() {
		// Select options can load before onCreateView has created the list view, so nothing is
		// done until it exists.
		if (newsListView != null) {
            NewsHeading parentAccoundHeading = CacheDataManager.getSelectOptions().getNewsHeading();
            String title = null;
            // If no news heading is cached, setTitle receives null.
            if (parentAccoundHeading == null) {
                title = null;
            } else {
                title = parentAccoundHeading.getName();
            }
            newsListView.setTitle(title);
		}
	}
}
