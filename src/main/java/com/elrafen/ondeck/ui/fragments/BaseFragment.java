/*
 * Base class for the app's screen fragments. It logs lifecycle steps and reads the request code,
 * result code and result bundle from the host activity in onStart, then routes to one of three
 * hooks: first show, success result or restore view state. For a non-empty savedViewSpecId it
 * loads a data-table specification and its saved views, keeps the current SavedView in a
 * SavedViewModel, and rebuilds that view when EventBus MessageEvents report sort, search,
 * date-range, filter or column changes. The order of calls matters: onCreate calls readArguments
 * before initLiveDataViewModel, onViewCreated starts specification loading, and onStart attaches
 * the data-view toolbar. It also provides waiting dialogs, screen tracking, and sharing of news by
 * email or the Facebook SDK.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.core.utilities.dialogs.CommonProgressingDialog;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.core.viewmodels.ViewModelProviderFactory;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.dataviews.livedata.SavedViewModel;
import com.elrafen.dataviews.models.Filter;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.widgets.DataViewProvider;
import com.elrafen.dataviews.widgets.DataViewToolbar;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.IBaseActivity;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.asynctasks.MultipleDownloadFileTask;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.News;
import com.elrafen.ondeck.managers.OnDeckContext;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.observers.BaseActivityObserver;
import com.elrafen.ondeck.ui.tracking.ScreenTracking;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IFilter;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Subclasses that want the data-view features must set savedViewSpecId before onCreate reaches
 * initLiveDataViewModel, for example in readArguments. Otherwise no DataViewProvider is created
 * and specification loading does nothing.
 */
public class BaseFragment extends Fragment {
	/**
	 * Empty marker type; it is only stored and returned through setListener and getListener.
	 */
	public interface BaseListener {	}
	/**
	 * Callback contract that receives the new username when the other user changes.
	 */
	public interface SignUpOtherUserListener{
		void onOtherUserChanged(String newUsername);
	}
	/**
	 * These names are matched against the events array of the ScreenTracking annotation. FirstShow
	 * is tracked after viewFirstShown, Show on every onStart that is not stopped early, and Quit
	 * in onDestroy.
	 */
	public static final String EVENT_FIRST_SHOW = "FirstShow";
	public static final String EVENT_SHOW = "Show";
	public static final String EVENT_QUIT = "Quit";

	private BaseListener listener;
	/**
	 * Stays null until set. onViewCreated copies the header text into it only while it is still
	 * null, so a title set earlier through setTitle wins.
	 */
	public String title;
	/**
	 * Defaults to true; onViewCreated may overwrite it with the menu button's visibility when it
	 * takes the title from the header.
	 */
	protected boolean showHamburgerIndicator = true;
	/**
	 * Read through showHeader() by initUIControls to show or hide the ltHeader container.
	 */
	protected boolean showHeader = false;
	/**
	 * Created only by initDataViewProvider, so it stays null when savedViewSpecId is empty; every
	 * use below checks it for null.
	 */
	protected DataViewProvider dataViewProvider;
	/**
	 * Key into DataViewManager's specification and saved-view maps. When it is null or empty,
	 * specification loading and provider creation are skipped.
	 */
	protected String savedViewSpecId;
	private SavedViewModel savedViewModel;
	/**
	 * The observer and the lifecycle it was added to are kept together so that onDestroy can
	 * remove the observer from the activity's lifecycle.
	 */
	private BaseActivityObserver activityObserver;
	private Lifecycle observedLifecycle;
	/**
	 * Cached specification. The getter fills it lazily from DataViewManager, and a forced reload
	 * sets it back to null.
	 */
	protected DataTableViewSpecification dataTableViewSpecification;
	public String getTitle() { return title; }

	protected boolean showHeader(){ return showHeader; }
	
	protected boolean displayHomeAsUpEnabled = false; 
	/**
	 * The K_DISPLAY_HOME_ENABLE argument overrides the field only when it is stored as a Boolean.
	 * If that key holds the String "true", the field value is returned instead.
	 */
	public boolean displayHomeAsUpEnabled() {
		Bundle bundle = getArguments();
		if(bundle!=null &&
				((bundle.get("K_DISPLAY_HOME_ENABLE")) instanceof Boolean)){
			return bundle.getBoolean("K_DISPLAY_HOME_ENABLE");
		}
		return displayHomeAsUpEnabled;
	}
	public void setDisplayHomeAsUpEnabled(boolean displayHomeAsUpEnabled) {
		this.displayHomeAsUpEnabled = displayHomeAsUpEnabled;
	}
	public boolean showHamburgerIndicator() {
		return showHamburgerIndicator;
	}
	/**
	 * The request and result codes are copied from the host activity in onStart only when the
	 * host's value is above 0, so a host value of 0 leaves the previous code in place.
	 */
	private int fragmentCodeResult;
	private int fragmentCodeRequest;
	private Bundle fragmentResultBundle;

	/**
	 * Starts as the runtime subclass's simple name. It is used as the log tag, as the request tag,
	 * as the prefix of the saved-filter key, and in the comparisons with "SelectTeamFragment".
	 */
	protected String viewName = getClass().getSimpleName();
	/**
	 * Set to true in onCreate and cleared by handleViewFirstShow, so a fragment instance that is
	 * created again gets another first show.
	 */
	private boolean isFirstShown;



	/**
	 * The progress dialog receives the parent fragment manager only while this fragment is added.
	 * It receives null when the fragment is detached or when getParentFragmentManager throws
	 * IllegalStateException.
	 */
	protected CommonProgressingDialog commonProgressingDialog = new CommonProgressingDialog(new CommonProgressingDialog.FragmentManagerGetter() {
		@Override
		public FragmentManager getFragmentManager() {
			if(isAdded()){
				try {
					return BaseFragment.this.getParentFragmentManager();
				}catch (IllegalStateException e){
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		public Context getContext() {
			return BaseFragment.this.getContext();
		}

	});

	protected ODIconButton btnMenu;
	private TextView txtTitle;

	/**
	 * Returns no view, so subclasses must inflate and return their own view; the framework calls
	 * onViewCreated, and with it the title and specification logic, only for a non-null view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtils.i("OnDeckFragment-onCreateView ==>> " + viewName);
		return null;
	}
	
	@Override
	public void onDestroyView() {
		LogUtils.i("OnDeckFragment-onDestroyView ==>> " + viewName);
		super.onDestroyView();

		// The keyboard is hidden through the window of the static host activity, and only when
		// both that activity and getActivity() are present.
		if(getActivity() != null && getHostActivity() != null) {
			UIHelper.hideSoftKeyboard(getHostActivity().getWindow(), getView());
		}
	}

	@Override
	public void onAttach(Context context) {
		// Wraps the context in OnDeckContext unless it already is one, and passes the wrapped
		// context to the superclass.
		Context c = context instanceof OnDeckContext ?
				context : new OnDeckContext(context);
		super.onAttach(c);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		LogUtils.i("OnDeckFragment-onViewCreated ==>> " + viewName);
		super.onViewCreated(view, savedInstanceState);

		// The title is taken from the first TextView child of the header. It is adopted only when
		// that text is non-empty and no title has been set yet.
		String t = null;
		TextView titleTextView = extractTitleTextViewFrom(view);
		if (titleTextView != null) {
			t = titleTextView.getText().toString();
		}

		if (!TextUtils.isEmpty(t) && title == null) {
			title = t;

			// If header hamburger exists, remember to display.
			if (btnMenu != null) {
				showHamburgerIndicator = btnMenu != null && btnMenu.getVisibility() == View.VISIBLE;
			}
			System.out.println("Title from view " + title + " | with hamburger: " + showHamburgerIndicator);

			// The activity's toolbar is invalidated so it redraws with the title just adopted.
			if (getActivity() instanceof BaseActivity) {
				((BaseActivity) getActivity()).invalidateToolbar();
			}
		}

		// Specification loading starts right away. The typeface change is delayed by 1000 ms on
		// this thread's Handler and then posted once more onto the root view.
		loadSpecificationAndSavedViews();
		new Handler().postDelayed(
				() -> customizeView(view), 1000);
	}

	private void customizeView(View rootView) {
		// Posting onto the view runs the typeface change on the UI thread after any layout work
		// already queued.
		rootView.post(() -> OnDeckFactory.changeTypeFaceView(rootView));
	}

	/**
	 * Override to disable default loading of specification and saved views.
	 */
	protected void loadSpecificationAndSavedViews() {
		loadSpecification();
	}

	/**
	 * Returns the cached txtTitle when it is set. Otherwise it returns the first direct TextView
	 * child of ltHeader; TextViews nested deeper in the header are not searched. It returns null
	 * when there is no root, no header, or the header is not a ViewGroup.
	 */
	TextView extractTitleTextViewFrom(View rootView) {
		if (txtTitle != null) { return txtTitle; }
		if (rootView == null) { return null; }

		// Extract title text view from root
		View headerContainer = rootView.findViewById(R.id.ltHeader);
		if (headerContainer == null) { return null; }
		if (!(headerContainer instanceof ViewGroup)) { return null; }

		ViewGroup headerViewGroup = (ViewGroup) headerContainer;
		int headerChildCount = headerViewGroup.getChildCount();
		if (headerChildCount > 0) {
			for(int i = 0; i < headerChildCount; i ++) {
				View childI = headerViewGroup.getChildAt(i);
				if (childI instanceof TextView) {
					return (TextView) childI;
				}
			}
		}

		return null;
	}

	@Override
	public void onAttach(Activity activity) {
		LogUtils.i("OnDeckFragment-onAttach ==>> " + viewName);
		super.onAttach(activity);
	}
	
	@Override
	public void onDetach() {
		LogUtils.i("OnDeckFragment-onDetach ==>> " + viewName);
		super.onDetach();
	}
	
	@Override
	public void onPause() {
		LogUtils.i("OnDeckFragment-onPause ==>> " + viewName);
		super.onPause();
	}
	
	@Override
	public void onResume() {
		LogUtils.i("OnDeckFragment-onResume ==>> " + viewName);
		super.onResume();
		
	}
	
	/**
	 * Runs its steps in a fixed order: a login check, registering as the current view, copying the
	 * request and result info, a missing-data check, screen tracking, one display hook, and
	 * finally clearing the host's result info.
	 */
	@Override
	public void onStart() {
		super.onStart();

		// An invalid logged-in user causes a full logout, and onStart stops there. The only
		// exception is SelectTeamFragment, where onStart continues.
		if(!"SelectTeamFragment".equalsIgnoreCase(viewName) && UserDataManager.isInvalidLoggedInUser()){
			CoreAppService.getInstance().clearAllDataThenLogout();

			return;
		}
		CoreAppService.getInstance().setRequestTag(viewName);
		getHostActivity().setCurrentView(this);
		if(getHostActivity().getRequestCode() > 0){
			fragmentCodeRequest = getHostActivity().getRequestCode();
		}
		if(getHostActivity().getResultCode() > 0){
			fragmentCodeResult = getHostActivity().getResultCode();
		}
		setFragmentResultBundle(getHostActivity().getResultBundle());
		LogUtils.i("OnDeckFragment-onStart ==>> " + viewName +
				" with requestCode="+getFragmentCodeRequest() + "-resultCode="+getFragmentCodeResult() +
				"   -isFirstShown:" + isFirstShown + "   isMissingData():" + isMissingData());
		// When isMissingData() is true, onStart returns before tracking, before the hooks and
		// before clearRequestResultInfo. The host's codes are then left in place for a later
		// onStart.
		if(isMissingData()){
			return;
		}
		sendScreenTrackingForEventIfRequired(EVENT_SHOW);
		// A first show takes priority over a result. For example, a newly created fragment whose
		// host carries RESULT_CODE_SUCCESS runs handleViewFirstShow and not viewWithSuccessResult.
		if (isFirstShown){
			handleViewFirstShow();
		}else if(getFragmentCodeResult() == Constants.RESULT_CODE_SUCCESS){
			viewWithSuccessResult();
		}
		else {
			restoreViewState();
		}
		// Clearing the info here keeps the next onStart of any fragment from handling the same
		// result code again.
		getHostActivity().clearRequestResultInfo();

		// Schedules doAddDataViewToolbar on a new Handler instead of calling it inline;
		// doAddDataViewToolbar returns early if the view no longer exists.
		new Handler().postAtTime(this::doAddDataViewToolbar, 300);
	}
	
	@Override
	public void onStop() {
		LogUtils.i("OnDeckFragment-onStop ==>> " + viewName);
		super.onStop();

	}
	
	@Override
	public void onDestroy() {
		LogUtils.i("OnDeckFragment-onDestroy ==>> " + viewName);
		// The Quit event is tracked before super.onDestroy, while the annotation and services are
		// still reachable from this instance.
		sendScreenTrackingForEventIfRequired(EVENT_QUIT);
		super.onDestroy();
		// The bundle is cleared by the class's simple name, not by viewName, so a changed viewName
		// does not affect which bundle is cleared.
		CoreAppService.getInstance().clearBundle(BaseFragment.this.getClass().getSimpleName());
		EventBus.getDefault().unregister(this);
		// Removes the observer from the activity's lifecycle so the activity no longer calls into
		// a destroyed fragment, then drops both references.
		if (observedLifecycle != null && activityObserver != null) {
			observedLifecycle.removeObserver(activityObserver);
			observedLifecycle = null;
			activityObserver = null;
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		LogUtils.i("OnDeckFragment-onSaveInstanceState ==>> " + viewName);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtils.i("OnDeckFragment-onCreate ==>> " + viewName);
		super.onCreate(savedInstanceState);

		BaseActivity activity = getHostActivity();
		if(activity != null) {
			// The observer is added to the activity's lifecycle, not the fragment's. It forwards
			// activity events to the overridable hooks below until this fragment is destroyed.
			activityObserver = new BaseActivityObserver() {
				@Override
				public void onActivityResumed() {
					onActivityLifecycleResumed();
				}

				@Override
				public void onActivityPaused() {
					onActivityLifecyclePaused();
				}

				@Override
				public void onActivityStarted() {
					onActivityLifecycleStarted();
				}

				@Override
				public void onActivityStopped() {
					onActivityLifecycleStopped();
				}

				@Override
				public void onActivityCreated() {
					onActivityLifecycleCreated();
				}
			};
			observedLifecycle = activity.getLifecycle();
			observedLifecycle.addObserver(activityObserver);
		}

		// readArguments runs before initLiveDataViewModel so that a subclass can set
		// savedViewSpecId there and get a DataViewProvider.
		readArguments();
		isFirstShown = true;
		initLiveDataViewModel();
	}

	/**
	 * No-op hooks called by activityObserver when the host activity changes lifecycle state.
	 * Subclasses override the ones they need.
	 */
	protected void onActivityLifecycleResumed() {

	}

	protected void onActivityLifecyclePaused() {

	}

	protected void onActivityLifecycleStarted() {

	}

	protected void onActivityLifecycleStopped() {

	}

	protected void onActivityLifecycleCreated() {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		LogUtils.i("OnDeckFragment-onConfigurationChanged ==>> " + viewName);
		super.onConfigurationChanged(newConfig);
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}
	@Override
	public void onDestroyOptionsMenu() {
		super.onDestroyOptionsMenu();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.i("OnDeckFragment-onActivityResult ==>> " + viewName +
				" RequestCode=" + requestCode + " ResultCode="+resultCode);
		super.onActivityResult(requestCode, resultCode, data);
	}


	public BaseListener getListener() {
		return listener;
	}

	public void setListener(BaseListener listener) {
		this.listener = listener;
	}

	public String getViewName() {
		return viewName;
	}

	public void setViewName(String viewName) {
		this.viewName = viewName;
	}

	/**
	 * onStart compares this value with Constants.RESULT_CODE_SUCCESS to choose
	 * viewWithSuccessResult over restoreViewState.
	 */
	public int getFragmentCodeResult() {
		return fragmentCodeResult;
	}

	public void setFragmentCodeResult(int fragmentCodeResult) {
		this.fragmentCodeResult = fragmentCodeResult;
	}

	public int getFragmentCodeRequest() {
		return fragmentCodeRequest;
	}

	public void setFragmentCodeRequest(int fragmentCodeRequest) {
		this.fragmentCodeRequest = fragmentCodeRequest;
	}

	public Bundle getFragmentResultBundle() {
		return fragmentResultBundle;
	}

	public void setFragmentResultBundle(Bundle fragmentResultBundle) {
		this.fragmentResultBundle = fragmentResultBundle;
	}
	

	/**
	 * Subclasses call this with their inflated root. The menu button is shown only when the host
	 * activity allows the menu and the screen is not SelectTeamFragment. Otherwise it is set to
	 * INVISIBLE, which keeps its space in the header.
	 */
	protected void initUIControls(View rootView){
		View headerContainer = rootView.findViewById(R.id.ltHeader);
		if(headerContainer!=null){
			headerContainer.setVisibility(showHeader()?View.VISIBLE:View.GONE);
		}
		btnMenu = (ODIconButton) rootView.findViewById(R.id.btnMenu);

		if (btnMenu != null) {
			if(isShowMenuBtn() && !"SelectTeamFragment".equalsIgnoreCase(viewName)){
				btnMenu.setVisibility(View.VISIBLE);
				btnMenu.setListener(new ODIconButton.IconButtonListener() {
					@Override
					public void onButtonClicked() {
						// A click toggles the drawer through getMainActivity, so the current
						// activity must implement IMainActivity, or the cast throws
						// ClassCastException.
						if(getMainActivity().isDrawerOpening()){
							getMainActivity().closeDrawer(null);
						}else {
							getMainActivity().openDrawer();
						}

					}
				});
			} else {
				btnMenu.setVisibility(View.INVISIBLE);
			}
		}

	}
	
	private boolean isShowMenuBtn(){
		boolean isShowed = getHostActivity().isShowMenu();
		return isShowed;
	}
	
	/**
	 * Casts the current activity held by CoreAppService, not this fragment's getActivity(), and
	 * throws ClassCastException if that activity is not an IMainActivity.
	 */
	public IMainActivity getMainActivity(){
		return (IMainActivity) CoreAppService.getInstance().getCurrentActivity();
	}
	
	/**
	 * Returns the static BaseActivity.getInstance() rather than getActivity(); onCreate checks the
	 * result for null.
	 */
	public BaseActivity getHostActivity(){
		return BaseActivity.getInstance();
	}
	
	/**
	 * Falls back to getMainActivity when the static instance is not an IBaseActivity, and that
	 * includes the case where it is null.
	 */
	public IBaseActivity getIBaseActivity(){
		if(BaseActivity.getInstance() instanceof IBaseActivity){
			return (IBaseActivity)BaseActivity.getInstance();
		}else{
			return getMainActivity();
		}
	}
	
	/**
	 * The watcher and waiting-screen methods below delegate to commonProgressingDialog, whose
	 * manager getter returns null while this fragment is not added.
	 */
	public IProgressWatcher getDefaultProgressWatcher() {
		return commonProgressingDialog.defaultProgressWatcher();
	}

	public IProgressWatcher getDefaultProgressWatcher(String loadingMsg) {
		return commonProgressingDialog.defaultProgressWatcher(loadingMsg);
	}
	public void displayWaitingScreen(String msg) { commonProgressingDialog.displayWaitingScreen(msg); }
	public void dismissWaitingScreen() { commonProgressingDialog.dismissWaitingScreen(); }
	public boolean isWaitingScreenDisplayed() { return commonProgressingDialog.isWaitingScreenDisplayed(); }



	/**
	 * Runs the subclass hook first, then clears the flag, then tracks FirstShow. On the first
	 * onStart, a class whose annotation lists both Show and FirstShow is therefore tracked twice.
	 */
	protected void handleViewFirstShow() {
		viewFirstShown();
		isFirstShown = false;
		sendScreenTrackingForEventIfRequired(EVENT_FIRST_SHOW);
	}

	private boolean sendScreenTrackingForEventIfRequired(String currentEvent) {
		ScreenTracking scTrackingAnnotation = getClass().getAnnotation(ScreenTracking.class);
		if (scTrackingAnnotation == null
				|| scTrackingAnnotation.events() == null) {
			return false;
		}

		for (int i = 0; i < scTrackingAnnotation.events().length; i++) {
			String event = scTrackingAnnotation.events()[i];
			if (event.equals(currentEvent)) {
				AnalyticsService.INSTANCE.trackScreenView(scTrackingAnnotation.name());
				return true;
			}
		}
		return false;
	}

	/**
	 * Default no-op hooks and default answers that subclasses override. readArguments runs in
	 * onCreate, and viewFirstShown, viewWithSuccessResult and restoreViewState run in onStart.
	 */
	public void viewFirstShown(){ }
	public void viewWithSuccessResult(){	}
	public void restoreViewState(){}
	public void updateRTEContent(String content){}
	public void readArguments(){};
	/**
	 * Returns false by default, meaning there is no unsaved-data confirmation to show and job is
	 * not run here.
	 */
	public boolean hasNotSavingDataConfirmation(Runnable job){
		return false;
	}
	public boolean handleBackPressed() { return false; }
	/**
	 * Returning true makes onStart stop early, with no tracking, no display hook and no clearing
	 * of result info.
	 */
	public boolean isMissingData(){ return false; };
	public void notifyAllRostersLoaded(){}
	public void notifyAllLocationsLoaded(){}
	public void notifyAllAccountsLoaded(){}
	public void notifyAllMembersLoaded(){}
	public void notifyAllSelectOptionsLoaded(){}
	/**
	 * EventBus subscriber that keeps the live SavedView in step with data-view toolbar events. It
	 * ignores messages while the fragment is not visible or while the host activity has dialogs
	 * open.
	 */
	@Subscribe
	public void onEvent(MessageEvent message){
		LogUtils.i(UIHelper.getResourceString(getContext(), R.string.app_name)+"---onEvent: "+message.toString()+"---on: "+this.getClass().getSimpleName());
		if (!isVisible() || (getActivity() != null && getHostActivity().hasOpenedDialogs())) {
			return;
		}
		// A message with an owner id is only for the provider whose saved view name matches it,
		// ignoring case. For example, owner "X" and provider name "Y" make this fragment return.
		// When dataViewProvider is null, messages with an owner id are not filtered.
		if (message.getOwnerId() != null && !TextUtils.isEmpty(message.getOwnerId().toString())) {
			if (dataViewProvider != null && !dataViewProvider.getSavedViewName().equalsIgnoreCase(message.getOwnerId().toString())) {
				return;
			}
		}
		// A discarded filter only redraws the toolbar from the current live view; the live view
		// itself is not changed.
		if(message.isMe("DATA_VIEW_FILTER_DISCARD")) {
			if (dataViewProvider != null) dataViewProvider.updateToolbar(getLiveSavedView());
			return;
		}
		if(message.isMe("SAVED_FILTER_RELOADED")){
			// After a reload, the entry equal to the live view is taken from the new list and made
			// live, so the fragment holds the freshly loaded instance.
			List<SavedView> listSavedViews = DataViewManager.getSavedViewMap().get(savedViewSpecId);
			if (listSavedViews != null) {
				for (SavedView savedView : listSavedViews) {
					if (savedView.equals(getLiveSavedView())) {
						updateLiveSavedView(savedView);
						onFilterReloaded();
						break;
					}
				}
			}
		}else if(message.isMe("DATA_VIEW_CHANGED")){
			SavedView savedView = null;
			// For sort, search and date-range events the live view is cloned as an unsaved view,
			// changed, and appended to the manager's list for this spec.
			if (message.hasEvent("DATA_VIEW_SORT_BY_CHANGED")) {
				savedView = getUpdatedSavedView(getLiveSavedView());
				savedView.setSortedBy(((SortValue) message.getExtraData()).toOrder());
				saveSavedView(savedView);
				onDataViewSortByChanged();
			} else if (message.hasEvent("DATA_VIEW_SEARCH_CHANGED")) {
				savedView = getUpdatedSavedView(getLiveSavedView());
				Filter filter = (Filter) message.getExtraData();
				savedView.updateFilter(filter);
				saveSavedView(savedView);
				onDataViewSearchChanged();
			} else if (message.hasEvent("DATA_VIEW_DATE_RANGE_CHANGED")) {
				savedView = getUpdatedSavedView(getLiveSavedView());
				DateRange dateRange = (DateRange) message.getExtraData();
				// A date filter for this spec is created, given the DateRange from the message,
				// and merged into the clone.
				Filter dateFilter = FilterHelper.createDateFilter(savedViewSpecId);
				dateFilter.updateRangeValue(dateRange);

				savedView.updateFilter(dateFilter);
				saveSavedView(savedView);
				onDataViewDateRangeChanged(dateRange);
			} else {
				// With no extra data, the current live view is kept if it is the default view;
				// otherwise a new default view is built. When extra data is present, it must be a
				// SavedView.
				if(message.getExtraData() == null){
					if(getLiveSavedView().isDefaultSavedView()){
						savedView = getLiveSavedView();
					}else{
						savedView = getDefaultSavedView();
					}
				}else{
					savedView = (SavedView) message.getExtraData();
				}

				if(message.hasEvent("DATA_VIEW_FILTER_CHANGED")){
					savedView = getUpdatedSavedView(savedView);
					saveSavedView(savedView);
					onDataViewFilterValuesChanged();
				} else if (message.hasEvent("DATA_VIEW_COLUMNS_CHANGED")){
					savedView = getUpdatedSavedView(savedView);
					saveSavedView(savedView);
					onDataViewColumnsChanged();
				} else if (message.hasEvent("DATA_VIEW_CHANGED")) {
					onDataViewSelected(savedView);
				}
			}

			// Only a view with this fragment's spec id, compared ignoring case, becomes live. A
			// view for another spec leaves the live view unchanged, but the toolbar is still
			// refreshed.
			if (savedView != null && savedView.getSpecId().equalsIgnoreCase(savedViewSpecId)) {
				updateLiveSavedView(savedView);
				onDataViewChanged();
			}

			if (dataViewProvider != null) dataViewProvider.updateToolbar(getLiveSavedView());
			// Stores the live view's filter id under getSavedViewKey(); for a viewName of X, the
			// key is X_saved_filter_id.
			ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), getLiveSavedView().getFilterId());
		}
	}


	/**
	 * Calls removePreviousUnsavedViews for this spec, then returns a clone made with
	 * SavedView.clone(..., true) rather than the passed instance. Callers change and save the
	 * clone.
	 */
	protected SavedView getUpdatedSavedView(SavedView updatingView) {
		DataViewManager.removePreviousUnsavedViews(savedViewSpecId);
		updatingView = SavedView.clone(updatingView, savedViewSpecId, true);
		return updatingView;
	}

	/**
	 * Appends to DataViewManager's list for savedViewSpecId; nothing here checks whether an equal
	 * view is already in the list.
	 */
	protected void saveSavedView(SavedView view) {
		DataViewManager.appendSavedView(savedViewSpecId, view);
	}

	/**
	 * Moves the provider's single toolbar instance into this fragment's container. It returns when
	 * the view is gone or when the container, the provider or the toolbar is missing.
	 */
	protected void doAddDataViewToolbar() {
		if(getView() == null){
			return;
		}
		ViewGroup dataViewContainer = getDataViewToolBarContainer();
		if (dataViewContainer != null  && dataViewProvider !=null && dataViewProvider.getDataViewToolbar() != null) {
			dataViewContainer.removeAllViews();
			DataViewToolbar dataViewToolbar = dataViewProvider.getDataViewToolbar();
			// A View can have only one parent, and addView throws IllegalStateException otherwise,
			// so the toolbar's old parent is emptied first; any siblings in that parent are
			// removed as well.
			if(dataViewToolbar.getParent() instanceof ViewGroup){
				((ViewGroup) dataViewToolbar.getParent()).removeAllViews();
			}
			dataViewContainer.addView(dataViewToolbar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		}
	}

	/**
	 * Requires a view containing ltDataViewToolbar; subclasses with another layout override this.
	 * doAddDataViewToolbar calls it only after checking that getView() is not null.
	 */
	protected ViewGroup getDataViewToolBarContainer() {
		return getView().findViewById(R.id.ltDataViewToolbar);
	};

	/**
	 * Builds a new default view for this spec on every call, and then calls
	 * optimizeValueMapAndColumns on it.
	 */
	protected SavedView getDefaultSavedView() {
		SavedView defaultView = new SavedView(savedViewSpecId);
		defaultView.optimizeValueMapAndColumns();
		return defaultView;
	};

	protected String getSavedViewKey() {return viewName + "_saved_filter_id";};

	protected void checkReviewPrompt() {
		checkReviewPrompt(null);
	}

	/**
	 * Shows the host's review prompt only when the TUViewHelper allows it for this fragment;
	 * senderName is passed through and may be null.
	 */
	protected void checkReviewPrompt(String senderName) {
		boolean isFragmentAllowShowReviewPrompt = CoreAppService.getInstance().getTUViewHelper().isFragmentAllowShowReviewPrompt(this);

		if (isFragmentAllowShowReviewPrompt) {
			getHostActivity().showReviewPromptDialog(senderName);
		}
	}

	/**
	 * Updates the stored title always, and the on-screen text only when txtTitle is set.
	 */
	public void setTitle(String newTitle) {
		title = newTitle;
		if(txtTitle != null){
			txtTitle.setText(title);
		}
	}

	protected void sendEmail(String toEmail, String subject, String emailBody, File attachedFile){
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] {toEmail});
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);

		SpannableStringBuilder body = new SpannableStringBuilder();
		body.append(Html.fromHtml(emailBody));

		intent.putExtra(Intent.EXTRA_TEXT, body);

		if(attachedFile!=null && attachedFile.exists() && attachedFile.canRead()){
			Uri file = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
					? FileProvider.getUriForFile(getContext(),
					CoreAppService.BuildConfig.APPLICATION_ID + ".provider",
					attachedFile)
					: Uri.fromFile(attachedFile);
			intent.putExtra(Intent.EXTRA_STREAM, file);
		}

		startActivity(Intent.createChooser(intent, "Send email..."));
	}

	/**
	 * Same as the single-file version, except that there is no recipient and any number of
	 * attachments is allowed. Files that are missing or unreadable are skipped, and an empty list
	 * is still attached. attachedFiles must not be null.
	 */
	protected void sendEmail(String subject, String emailBody, List<File> attachedFiles){
		Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);

		SpannableStringBuilder body = new SpannableStringBuilder();
		body.append(Html.fromHtml(emailBody));

		intent.putExtra(Intent.EXTRA_TEXT, body);
		ArrayList<Uri> uris = new ArrayList<>();
		for(File f: attachedFiles){
			if(f.exists() && f.canRead()){
				Uri file = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
						? FileProvider.getUriForFile(getContext(),
						CoreAppService.BuildConfig.APPLICATION_ID + ".provider",
						f)
						: Uri.fromFile(f);
				uris.add(file);
			}
		}
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		startActivity(Intent.createChooser(intent, "Send email..."));
	}


	//region ---share new

	public enum SHARE_NEW_MODE{
		MAIL,
		FACEBOOK;
	}

	/**
	 * A non-empty shared URL from the news item is used as is. Otherwise a relative page path is
	 * built from the news id and team alias and passed to getExecutableUrl. For id 42 and alias
	 * abc, that path is NewsShow.jsp?returnPage=/News.jsp&id=42&team=abc.
	 */
	private String getNewShowUrl(News news) {
		String containerUrl;
		if (TextUtils.isEmpty(news.getSharedUrl())){
			String team = CacheDataManager.getTeamAlias();
			containerUrl = String.format("NewsShow.jsp?returnPage=/News.jsp&id=%d&team=%s", news.getId(), team);
			containerUrl = URLConfiguration.Companion.getExecutableUrl(containerUrl);
		} else {
			containerUrl = news.getSharedUrl();
		}
		return containerUrl;
	}

	/**
	 * Shows a single-choice dialog with MAIL preselected. Only when actionID is -1 does it share
	 * the first selected mode; onAct always returns false.
	 */
	protected void shareNews(final String subject, final News news){
		GuiUtil.showExclusiveSelection(getContext(), "Share to", Arrays.asList(SHARE_NEW_MODE.values()),
				SHARE_NEW_MODE.MAIL, UIHelper.getResourceString(R.string.label_done), UIHelper.getResourceString(R.string.label_cancel), null, new IActionListener<List<SHARE_NEW_MODE>>() {
					@Override
					public boolean onAct(int actionID, List<SHARE_NEW_MODE> data) {
						if(actionID == -1){
							SHARE_NEW_MODE selectedItem = data.get(0);
							shareNews(subject, news, selectedItem);
						}
						return false;
					}
				});
	}

	/**
	 * A null news item is ignored. FACEBOOK shares only a link. MAIL first downloads the
	 * attachments and then opens the email flow.
	 */
	private void shareNews(final String subject, final News news, final SHARE_NEW_MODE shareMode) {
		if(news == null) {
			return;
		}
		if (shareMode == SHARE_NEW_MODE.FACEBOOK) {
			String shareUrl = getNewShowUrl(news);

			LogUtils.d("URL: " + shareUrl);

			shareNewViaFacebook(Uri.parse(shareUrl));
			return;
		}

		ArrayList<MultipleDownloadFileTask.DownloadItem> downloadItems = new ArrayList<>();
		// Every image URI that is not empty gets a download item with the same base file name and
		// a .jpg extension, and the server URL is placed in front of the URI.
		new File(Utils.getNewsImageFilePath(getContext(), news.getId())).deleteOnExit();
		String imageFileName = Utils.getNewsImageFilePath(getContext(), news.getId());
		if(news.getImageRestURIs()!=null){
			for(String uri: news.getImageRestURIs()){
				if(!TextUtils.isEmpty(uri)){
					downloadItems.add(new MultipleDownloadFileTask.DownloadItem(URLConfiguration.Companion.getServerUrl() + "/" +uri, imageFileName, ".jpg"));
				}
			}
		}
		if (!StringUtils.isEmpty(news.getAvailableRemoteVoiceNote())) {
			String voiceNoteFileName = Utils.getNewsVoiceNoteFilePath(getActivity(),news.getId());
			// The voice note's full path has "voicenote.wav" removed to get the base name passed
			// to the download item, which adds the .wav extension.
			downloadItems.add(new MultipleDownloadFileTask.DownloadItem(news.getAvailableRemoteVoiceNote(), voiceNoteFileName.replace("voicenote.wav", ""), ".wav"));
		}
		// With nothing to download, the email flow starts at once with an empty attachment list.
		if(downloadItems.size()>0){
			MultipleDownloadFileTask multipleDownloadFileTask = new MultipleDownloadFileTask() {
				@Override
				protected void onDownloadComplete(List<DownloadItem> downloadItems) {
					// A null list from the task ends the flow without sending anything. Items
					// whose file does not exist after the download are left out, not treated as an
					// error.
					if(downloadItems == null){
						return;
					}

					List<File> downloadedFiles = new ArrayList<>();
					for(DownloadItem downloadItem: downloadItems){
						File f = new File(downloadItem.getFullFileName());
						if(!f.exists()) {
							continue;
						}
						downloadedFiles.add(f);
					}
					shareNewsViaGmail(subject, downloadedFiles, news);
				}
			};
			multipleDownloadFileTask.setDownloadItems(downloadItems);
			multipleDownloadFileTask.startTask(getDefaultProgressWatcher(UIHelper.getResourceString(R.string.loading)));
		} else {
			shareNewsViaGmail(subject, new ArrayList<>(), news);
		}

	}



	/**
	 * Uses CoreAppService's current activity for the dialog. When the ShareDialog cannot show the
	 * content, ShareApi.share is used instead. The callback ignores success, cancel and error.
	 */
	private void shareNewViaFacebook(Uri shareUrl) {
		BaseActivity currentActivity = CoreAppService.getInstance().getCurrentActivity();
		ShareLinkContent content = new ShareLinkContent.Builder()
				.setContentUrl(shareUrl)
				.build();
		FacebookCallback callback = new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onError(FacebookException error) {
			}
		};

		CallbackManager callbackManager = CallbackManager.Factory.create();
		ShareDialog shareDialog = new ShareDialog(currentActivity);

		if (shareDialog.canShow(content)){
			shareDialog.registerCallback(callbackManager, callback);
			shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);

		} else {
			ShareApi.share(content, callback);
		}
	}

	/**
	 * The recipient is the current user's username, and the body is the news item's HTML email
	 * content. Only files that still exist are attached, through the same FileProvider rule as
	 * sendEmail.
	 */
	private void shareNewsViaGmail(final String subject, List<File> files, News news) {
		String[] to = new String[]{
				CacheDataManager.getCurrentLoggedInUsername()
		};
		CharSequence source = Html.fromHtml(news.getEmailContent());

		ArrayList<Uri> uris = new ArrayList<>();
		for(File f: files){
			if(!f.exists()) {
				continue;
			}

			Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
					? FileProvider.getUriForFile(getContext(),
					CoreAppService.BuildConfig.APPLICATION_ID + ".provider",
					f)
					: Uri.fromFile(f);
			uris.add(uri);
		}
		LogUtils.d("URIS LOG: " + new Gson().toJson(uris));

		try {

			PackageManager pm = getContext().getPackageManager();
			List<ResolveInfo> appList;

			// First queries apps that handle a mailto: ACTION_SENDTO. If there are none, it
			// queries apps that take ACTION_SEND_MULTIPLE with message/rfc822.
			Intent mailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
			mailIntent.setData(Uri.parse("mailto:" + CacheDataManager.getCurrentLoggedInUsername()));
			appList = pm.queryIntentActivities( mailIntent, 0);

			if (appList == null || appList.size() == 0) {
				mailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
				mailIntent.setType("message/rfc822");
				appList = pm.queryIntentActivities( mailIntent, 0);
			}
			final List<ResolveInfo> emailApps = appList;

			ResolveInfo mailAppInfo = null;
			if(emailApps != null) {
				// A single match is used directly. Among several matches, the last one marked
				// isDefault is chosen. If none is marked default, a dialog lists the app labels;
				// for example, with two apps and no default, tapping index 1 sends through
				// emailApps.get(1).
				if(emailApps.size() == 1) {
					/*
					If there is only single email application in the device then opening it
					directly.
					 */
					mailAppInfo =  emailApps.get(0);
				} else {
					/*
					There are multiple choices for email application
					Could be that only one is set as default application at the device
					 */
					for(ResolveInfo resolveInfo: emailApps) {
						if(true == resolveInfo.isDefault) {
							mailAppInfo = resolveInfo;
						}
					}
				}

				if(mailAppInfo != null) {
					/*
					We got the default application. Sending the mail using it
					 */
					sendEmailUsingSelectedEmailApp(to, subject, source, uris, mailAppInfo);
				} else {
					/*
					There are multiple choices for email application and none of them is set as default
					So showing chooser to user.
					 */
					String[] options= new String[emailApps.size()];
					for(int i=0;i<emailApps.size();i++) {
						options[i] = emailApps.get(i).activityInfo.applicationInfo.loadLabel(pm).toString();
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
					builder.setTitle("Send Email");
					builder.setItems(options, new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							sendEmailUsingSelectedEmailApp(to, subject, source, uris, emailApps.get(which));
						}
					});

					AlertDialog alertDialogObject = builder.create();
					alertDialogObject.show();
				}
			} else {
				sendEmailUsingSelectedEmailApp(to, subject, source, uris, null);
			}
		}
		catch (Exception ex) {
			LogUtils.e("Can't send email" + ex);
			UIUtil.toast(getContext(), "Can't send email");

		}
	}
	/**
	 * Builds an ACTION_SEND_MULTIPLE intent and replaces a null subject or text with "".
	 * attachments must not be null. A given resolveInfo pins the intent to that activity by
	 * package and class name; a null one opens a system chooser instead. Failures are logged and
	 * shown as a toast.
	 */
	protected void sendEmailUsingSelectedEmailApp(String to[],
												  String subject,
												  CharSequence text,
												  ArrayList<Uri> attachments,
												  ResolveInfo resolveInfo) {
		try {
			Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
			emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject == null ? "" : subject);
			emailIntent.putExtra(Intent.EXTRA_TEXT, text == null ? "" : text);

			if(attachments.size()>0){
				LogUtils.d("URIS LOG: " + new Gson().toJson(attachments));
			}
			emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments);
			if(resolveInfo != null) {
				/*
				If email application info is passed then based on the package name and class name
				set the component
				 */
				LogUtils.d("Sending email using " + resolveInfo);
				emailIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName,
						resolveInfo.activityInfo.name));
				getContext().startActivity(emailIntent);
			} else {
				/*
				No email application was selected, so let the user pick one.
				 */
				emailIntent = Intent.createChooser(emailIntent, "Select Email app");
				getContext().startActivity(emailIntent);
			}
		}catch(Exception ex) {
			LogUtils.e("Error sending email " + ex);
			UIUtil.toast(getContext(), "Error sending email");
		}
	}

	//endregion ---
	public void startGoogleAnalyticsScreenTracking(String screenName) {
		AnalyticsService.INSTANCE.trackScreenView(screenName);
	}

	protected void sendGoogleAnalyticsActionTracking(String category, String action){
		CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(category, action);
	}

	protected void sendGoogleAnalyticsActionTracking(String category, String action, String label) {
		CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(category, action, label);
	}

	protected void sendGoogleAnalyticsActionTracking(String category, String action, String label, long value) {
		CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(category, action, label, value);
	}

	/**
	 * startActivity throws ActivityNotFoundException when no app handles ACTION_VIEW for this URI,
	 * and nothing here catches it.
	 */
	protected void openUrlInBrowser(String url) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(browserIntent);
	}

	protected IProgressWatcher getLoadingSpecificationWatcher() {
		return commonProgressingDialog.defaultProgressWatcher(
				UIHelper.getResourceString(getContext(), R.string.message_loading_data));
	}

	/**
	 * Shows the error in a warning dialog. After a failed specification load, saved views are not
	 * loaded.
	 */
	protected void onLoadSpecificationError(String message) {
		DialogHelper.displayWarningDialog(getActivity(), message);
	}

	protected void loadSpecification() {
		loadSpecification(false);
	}

	/**
	 * Does nothing when savedViewSpecId is empty. A cached specification is used unless reloadSpec
	 * is true. After a fetch, onSpecificationLoaded runs, then on a reload the cached field is
	 * cleared and the options menu is invalidated, and then saved views are loaded.
	 */
	protected void loadSpecification(final boolean reloadSpec) {
		if (TextUtils.isEmpty(savedViewSpecId)) {
			return;
		}

		DataTableViewSpecification specification = DataViewManager.getDataTableViewSpecificationMap().get(savedViewSpecId);

		if (reloadSpec || specification == null) {
			DataViewManager.getSpecification(savedViewSpecId, new BaseDataManager.DataManagerListener<DataTableViewSpecification>() {
				@Override
				public void onResponse(DataTableViewSpecification result) {
					onSpecificationLoaded();

					if (reloadSpec) {
						// Clearing the field makes getDataTableViewSpecification read the newly
						// fetched entry from the map.
						dataTableViewSpecification = null;// force request to get new data
						BaseActivity.getInstance().invalidateOptionsMenu();
					}

					loadSavedView();
				}

				@Override
				public void onError(String error) {
					onLoadSpecificationError(error);
				}

				@Override
				public void onPrepare() {

				}
			}, getLoadingSpecificationWatcher());
		} else {
			dataTableViewSpecification = specification;
			loadSavedView();
		}
	}

	/**
	 * Gives the provider a new default view once the specification exists, so the default it
	 * builds can use that specification.
	 */
	protected void onSpecificationLoaded() {
		if (dataViewProvider != null) {
			dataViewProvider.setCurrentDefaultSavedView(getDefaultSavedView());
		}
	}

	protected IProgressWatcher getLoadingSavedViewsWatcher() {
		return commonProgressingDialog.defaultProgressWatcher(
				UIHelper.getResourceString(getContext(), R.string.message_loading_data));
	}

	/**
	 * A cached, non-empty list for this spec is used directly; an empty or missing list triggers a
	 * fetch. A null result and an error both go to onAllSavedViewsMissing.
	 */
	protected void loadSavedView() {
		List<SavedView> savedViews = DataViewManager.getSavedViewMap().get(savedViewSpecId);
		if (savedViews != null && savedViews.size() > 0) {
			onAllSavedViewsLoaded(savedViews);
		} else {
			DataViewManager.getAllSavedViewsBySpecification(savedViewSpecId, new BaseDataManager.DataManagerListener<List<SavedView>>() {
				@Override
				public void onResponse(List<SavedView> result) {
					if (result == null) {
						onAllSavedViewsMissing("Saved view not found!");
					} else {
						onAllSavedViewsLoaded(result);
					}

				}

				@Override
				public void onError(String error) {
					onAllSavedViewsMissing(error);
				}

				@Override
				public void onPrepare() {

				}
			}, getLoadingSavedViewsWatcher());
		}
	}

	/**
	 * Normalizes the value range of each view. Subclasses that override this skip that step unless
	 * they call super.
	 */
	protected void onAllSavedViewsLoaded(List<SavedView> savedViews) {
		LogUtils.i("DataView: save views loaded:" + savedViews.size());
		for (SavedView saveView: savedViews) {
			saveView.normalizeValueRangeInMap();
		}
	}

	protected void onAllSavedViewsMissing(String message) {
		LogUtils.i("DataView: missing save views:" + message);
	}

	/**
	 * The SavedViewModel is scoped to this fragment and observed with the fragment, not its view,
	 * as lifecycle owner. The provider is created here with the live value at that moment, which
	 * may still be null.
	 */
	protected void initLiveDataViewModel() {
		savedViewModel = ViewModelProviders.of(this).get(SavedViewModel.class);
		Observer<SavedView> observeViewModel = this::onLiveSavedViewChanged;
		savedViewModel.getLiveDataModel().observe(this, observeViewModel);

		if (!TextUtils.isEmpty(savedViewSpecId)) {
			initDataViewProvider();
		}
	}

	protected void updateLiveSavedView(SavedView view) {
		savedViewModel.setLiveData(view);
	}

	protected void postLiveSavedView(SavedView view) {
		savedViewModel.postLiveData(view);
	}

	protected SavedView getLiveSavedView() {
		return savedViewModel.getLiveData();
	}

	/**
	 * Each new live value is pushed into the provider, which is how toolbar changes reach it.
	 */
	protected void onLiveSavedViewChanged(final SavedView savedView) {
		LogUtils.i("Live Saved View changed");

		if (dataViewProvider != null) {
			dataViewProvider.setSavedView(savedView);
		}
	}

	public SavedViewModel getLiveSavedViewModel() {
		return savedViewModel;
	}

	/**
	 * Fills the cache lazily from the map; it returns null while the specification has not been
	 * loaded.
	 */
	public DataTableViewSpecification getDataTableViewSpecification() {
		if (dataTableViewSpecification == null) {
			dataTableViewSpecification = DataViewManager.getDataTableViewSpecificationMap().get(savedViewSpecId);
		}

		return dataTableViewSpecification;
	}

	protected void onDataViewSortByChanged() {};
	protected void onDataViewSearchChanged() {};
	protected void onDataViewDateRangeChanged(DateRange range) {};
	protected void onDataViewColumnsChanged() {};
	protected void onDataViewFilterValuesChanged() {};
	protected void onDataViewSelected(SavedView view) {};
	protected void onDataViewChanged() {};
	protected void onDataViewProviderInitialized() {};

	protected void onFilterReloaded() {};

	/**
	 * Reads the specification from the map without a null check, so the specification must already
	 * be loaded before this is called.
	 */
	protected List<SortValue> getSortValues() {
		return DataViewManager.getDataTableViewSpecificationMap().get(savedViewSpecId).getSortValues();
	};

	/**
	 * The anonymous provider treats every filter as checkable and asks this fragment for its
	 * toolbar resource and sort values; onDataViewProviderInitialized runs once it exists.
	 */
	protected void initDataViewProvider() {
		dataViewProvider = new DataViewProvider(getContext(), savedViewSpecId, getLiveSavedView(), this.getClass().getSimpleName()) {
			@Override
			protected IFilter getExcludeBaseFilterFieldCheckable() {
				return filter -> true;
			}

			@Override
			protected int getToolbarResourceId() {
				return BaseFragment.this.getToolbarResourceId();
			}

			@Override
			protected List<SortValue> getSortValues() {
				return BaseFragment.this.getSortValues();
			}

			@Override
			protected void onPrepareEditSavedView(){
			}
		};
		onDataViewProviderInitialized();
	};

	/**
	 * Must be called while the fragment has a view, because getViewLifecycleOwner throws outside
	 * that window. Toasts, errors and the progress flag follow the view's lifecycle, while waiting
	 * messages follow the fragment's lifecycle; a null message dismisses the waiting screen.
	 */
	protected void observeViewModel(BaseViewModel viewModel) {
		viewModel.getShowToastMessage().observe(
				getViewLifecycleOwner(),
				s -> UIUtil.showShortToast(requireContext(), s));

		viewModel.getShowError().observe(
				getViewLifecycleOwner(),
				this::showError);

		viewModel.getShowWaitingProgress().observe(getViewLifecycleOwner(), isShow -> {
			if (isShow) {
				displayWaitingScreen(getResources().getString(R.string.message_loading_data));
			} else {
				dismissWaitingScreen();
			}
		});

		viewModel.getShowWaitingMessage().observe(this, message -> {
			if (message != null) {
				displayWaitingScreen(message);
			} else {
				dismissWaitingScreen();
			}
		});
	}
	/**
	 * Errors that arrive while the fragment is not added are dropped, so requireContext() is not
	 * reached.
	 */
	public void showError(String error) {
		if (isAdded()) {
			GuiUtil.showErrorDialog(requireContext(), error);
		}
	}

	/**
	 * View models come from ViewModelProviderFactory and are scoped to this fragment, so repeated
	 * calls with the same class return the same instance.
	 */
	protected <T extends BaseViewModel> T makeViewModel(Class<T> clazz) {
		return ViewModelProviders.of(
				this, new ViewModelProviderFactory())
				.get(clazz);
	}

	/**
	 * -1 is the default toolbar resource id that the DataViewProvider receives unless a subclass
	 * overrides this.
	 */
	protected int getToolbarResourceId() { return -1; };

}
