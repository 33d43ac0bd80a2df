/*
 * Lets the user share a practice by email, to the team feed, or both, with chosen locations,
 * roster groups and a message. open() builds the fragment and also puts the practice in the
 * arguments, so an instance the system recreates recovers it through readArguments. onCreateView
 * wires the controls, and onViewCreated seeds the checkboxes from preferences and the location and
 * roster from the practice. The share menu item is enabled only while a channel is checked.
 * share() calls the service through Invoker; in its UI step it records the choices in preferences,
 * dismisses, and runs the done handler. onStart overrides the window's soft-input mode and onStop
 * restores it.
 */
package com.elrafen.core.practice.detail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.IdObject;
import com.elrafen.mainset.model.Location;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.mainset.service.request.SharingParam;
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.RosterRemovableListView;
import com.elrafen.mainset.ui.widget.BaseSelectionView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.AbstractSelectionView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class PracticeSharingFragment extends BaseDialogFragment {
    /**
     * Set by the constructor or, after recreation, by readArguments from the "practice" argument.
     */
    Practice practice;
    /**
     * May be null, and always is after system recreation; share() checks before running it.
     */
    private final Runnable shareDoneHandler;

    private RosterRemovableListView rosterRemovableListView;
    private LocationsTextView locationTextView;
    private CheckBox cbEmail;
    private CheckBox cbTeamFeed;
    private EditText descriptionEditText;
    private MenuItem actionShare;

    /**
     * Prefix key; share() appends the team user key and stores the chosen location ids as
     * comma-joined text.
     */
    public final static String LAST_LOCATIONS_SELECTION = "last.locations.selection.";
    /**
     * Prefix key; share() appends the team user key and stores the chosen roster group ids as
     * comma-joined text.
     */
    public final static String LAST_ROSTERS_SELECTION = "last.rosters.selection.";
    /**
     * Read in onViewCreated with a default of true, so email starts checked on first use.
     */
    public final static String LAST_SHARE_WITH_EMAIL = "last.share.with.email";
    public final static String LAST_SHARE_WITH_TEAMFEED = "last.share.with.teamfeed";
    public final static String SHARED = "_SHARED";
    /**
     * -1 means the mode has not been captured yet; onStop restores only when onStart has stored a
     * value of 0 or more.
     */
    private int originalSoftInputMode = -1;

    /**
     * For the system's re-creation: readArguments gives the practice back from the arguments that
     * open() sets; the done handler is not kept.
     */
    public PracticeSharingFragment() {
        this(null, null);
    }

    public PracticeSharingFragment(Practice practice, Runnable shareDoneHandler) {
        this.practice = practice;
        this.shareDoneHandler = shareDoneHandler;
        setModalDialog(true);
    }

    @Override
    protected void readArguments() {
        // A practice passed to the constructor takes precedence over the arguments.
        if (practice == null && getArguments() != null)
            practice = (Practice) getArguments().getSerializable("practice");
    }

    /**
     * Text view that holds the chosen locations. An empty or null list means all locations.
     */
    public static class LocationsTextView extends MsTextView {
        private List<Location> locations;

        public LocationsTextView(Context context) {
            super(context);
        }

        public LocationsTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LocationsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public List<Location> getLocations() {
            return locations;
        }

        /**
         * True for a null or empty list, so clearing the selection shows the all-locations label.
         */
        public boolean isAllItemsSelected() {
            return CollectionUtils.isEmpty(locations);
        }

        /**
         * Joins the non-null location names with ", ". For example, [A, null, B] becomes "A, B".
         */
        private String buildLocationString() {
            if (isAllItemsSelected()) {
                return UIHelper.getResourceString(R.string.label_feed_all_locations);
            }

            StringBuilder sb = new StringBuilder();

            for (Location location : locations) {
                if (location == null) {
                    continue;
                }

                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(location.getName());
            }

            return sb.toString();
        }

        /**
         * forceLoad is not used; the int id is widened to long for the local lookup.
         */
        protected Location provideItem(int id, boolean forceLoad) {
            return LocalDataManager.getInstance().getLocationById((long) id);
        }

        /**
         * items must not be null. Each non-null location is kept, as the passed object, only if
         * the local cache knows its id. If every entry is dropped, for example when a practice has
         * no location, the list ends up empty and the text reads as all locations.
         */
        public void setLocationItems(List<Location> items) {
            List<Location> currentItems = new ArrayList(items);
            this.locations = new ArrayList();
            for (Location location : currentItems) {
                if (location == null) {
                    continue;
                }
                Location cachedItem = provideItem(location.getId(), false);

                if (cachedItem == null) {
                    continue;
                }

                this.locations.add(location);
            }

            this.setText(buildLocationString());
        }
    }

    private void onAddLocationClick() {
        BaseSelectionView<Location> newLocations = new BaseSelectionView<Location>(getContext()) {
            @Override
            public AbstractSelectionView.SelectionViewType getSelectionViewType() {
                return AbstractSelectionView.SelectionViewType.CHECKBOX;
            }

            @Override
            protected void render(ViewGroup parent, int position, Location item) {
                TextView textView = null;

                // Reuses a TextView already in the row; otherwise it clears the row and inflates a
                // new one.
                if (parent.getChildCount() != 0 && parent.getChildAt(0) instanceof TextView) {
                    textView = (TextView) parent.getChildAt(0);
                } else {
                    parent.removeAllViews();
                    textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.text_view, null);
                    parent.addView(textView);
                }

                textView.setText(item.getName());
                super.render(parent, position, item);
            }

            @Override
            protected boolean supportQuickSelectAll() {
                return true;
            }
        };

        newLocations.setSource(new FilterSourceAdapter<Location>() {
            @Override
            public List<Location> allItems() {
                return LocalDataManager.getInstance().getLocationsForTeam();
            }
        });

        GuiUtil.show(
                getContext(),
                newLocations,
                getResources().getString(R.string.label_select_location),
                getResources().getString(R.string.label_done),
                getResources().getString(R.string.label_cancel),
                null,
                locationTextView.isAllItemsSelected() ? LocalDataManager.getInstance().getLocationsForTeam() : locationTextView.getLocations(),
                new IActionListener<List<Location>>() {
                    @Override
                    public boolean onAct(int actionId, List<Location> data) {
                        if (actionId == Dialog.BUTTON_NEGATIVE) {
                            return false;
                        }
                        if (actionId == Dialog.BUTTON_POSITIVE) {
                            // Select-all is stored as an empty list, the all-locations state,
                            // rather than as every location.
                            if (newLocations.isSelectingAllItems()) {
                                locationTextView.setLocationItems(new ArrayList<>());
                            } else {
                                locationTextView.setLocationItems(data);
                            }
                        }
                        return false;
                    }
                }
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.practice_sharing_fm, container, false);
        locationTextView = (LocationsTextView) view.findViewById(R.id.locationListView);
        view.findViewById(R.id.addMoreLocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddLocationClick();
            }
        });

        MsTextView lblRoster = view.findViewById(R.id.lblRoster);
        lblRoster.setText(UIHelper.getResourceString(R.string.roster_semicolon));

        rosterRemovableListView = (RosterRemovableListView) view.findViewById(R.id.rosterListView);
        rosterRemovableListView.setAddMoreView(view.findViewById(R.id.addMoreRoster));
        rosterRemovableListView.setDefaultTextSize(getResources().getDimensionPixelSize(R.dimen.largeFontSize));

        cbEmail = (CheckBox) view.findViewById(R.id.cbEmail);
        cbTeamFeed = (CheckBox) view.findViewById(R.id.cbSocial);
        TextView tvSocialFeed = (TextView) view.findViewById(R.id.tvSocialFeed);
        tvSocialFeed.setText(UIHelper.getResourceString(R.string.title_menu_social_feeds));
        setupListener(cbEmail);
        setupListener(cbTeamFeed);

        descriptionEditText = (EditText) view.findViewById(R.id.tfDescriptionEditText);
        return view;
    }

    private void setupListener(CheckBox checkBox) {
        // Any checkbox change redraws both boxes and re-evaluates whether Share is enabled.
        checkBox.setOnCheckedChangeListener((widget, isChecked) -> updateCheckState());
    }

    private void updateCheckState() {
        cbEmail.setButtonDrawable(cbEmail.isChecked() ? R.drawable.ic_check_checked_square : R.drawable.ic_check_unchecked_square);
        cbTeamFeed.setButtonDrawable(cbTeamFeed.isChecked() ? R.drawable.ic_check_checked_square : R.drawable.ic_check_unchecked_square);
        // actionShare is null until the options menu has been created.
        if (actionShare != null) actionShare.setEnabled(canShare());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Pref pref = Pref.getInstance(getContext());
        cbEmail.setChecked(pref.get(LAST_SHARE_WITH_EMAIL, true));
        cbTeamFeed.setChecked(pref.get(LAST_SHARE_WITH_TEAMFEED, true));

        // With social feed off, the feed group is hidden and unchecked, so a share can only go by
        // email.
        if(!TeamFeaturesManager.isSocialFeedEnabled()) {
            UIHelper.setGoneView(view.findViewById(R.id.socialGroup), !TeamFeaturesManager.isSocialFeedEnabled());
            cbTeamFeed.setChecked(false);
        }

        updateCheckState();

        rosterRemovableListView.setAllItemSelected(false);
        // The roster list starts with just the practice's own roster group.
        rosterRemovableListView.setItemIds(Arrays.asList(practice.getRosterGroupId()));
        locationTextView.setLocationItems(Arrays.asList(practice.getLocation()));
    }

    /**
     * At least one channel must be checked for Share to be enabled.
     */
    private boolean canShare() {
        return cbEmail.isChecked() || cbTeamFeed.isChecked();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Puts back the mode captured in onStart.
        if (originalSoftInputMode >= 0) {
            LogUtil.d("DETACHED, restoring input mode");
            getActivity().getWindow().setSoftInputMode(originalSoftInputMode);
        }
        GuiUtil.hideSoftKeyboard(descriptionEditText);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The current mode is saved before it is overridden, so onStop can restore it.
        originalSoftInputMode = getActivity().getWindow().getAttributes().softInputMode;
        LogUtil.d("ATTACHED, original mode = " + originalSoftInputMode);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LogUtil.d("ATTACHED, after setting = " + getActivity().getWindow().getAttributes().softInputMode);
        GuiUtil.hideSoftKeyboard(descriptionEditText);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setTitle("Share Practice");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (inflater != null) {
            // The menu is cleared so only the share menu shows. With a null inflater nothing is
            // inflated and actionShare stays null.
            menu.clear();
            inflater.inflate(getMenuResourceId(), menu);
            actionShare = menu.findItem(R.id.action_menu_share);
            actionShare.setEnabled(canShare());
        }
    }

    @Override
    public int getMenuResourceId() {
        return R.menu.share_menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_share) {
            share();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void share() {
        IProgressWatcher progressWatcher = ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher("Sharing practice...");
        GuiUtil.hideSoftKeyboard(descriptionEditText);
        final SharingParam param = new SharingParam();
        param.setSubject(practice.getTitle());
        param.setMessage(descriptionEditText.getText().toString().trim());

        // With all locations selected the list is empty, so an empty id array is sent.
        param.setLocationIds(getItemIds(locationTextView.getLocations()));

        param.setRosterGroupIds(getItemIds(rosterRemovableListView.getRealItems()));

        param.setEmailShare(cbEmail.isChecked());
        param.setFeedShare(cbTeamFeed.isChecked());

        Invoker.invoke(new Task.SimpleTask() {
            @Override
            protected void operateImpl() throws Exception {
                // Runs in the task's operate step; the share targets the practice's schedule id.
                ServiceFactory.get(IPracticeService.class).sharePracticeInstance(practice.getScheduleId(), param);
            }

            @Override
            protected void updateUIImpl() {
                List<String> sharedWithServices = new ArrayList<>();
                if (param.isEmailShare()) {
                    sharedWithServices.add("email");
                }
                if (param.isFeedShare()) {
                    sharedWithServices.add("feed");
                }
                // The analytics label joins the channels, e.g. "email+feed". A failure is caught
                // so the remaining steps still run.
                if(sharedWithServices.size() > 0) {
                    try {
                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("scrapbook", "share_send", StringUtils.join(sharedWithServices, "+"));
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                Pref pref = Pref.getInstance();
                pref.set(LAST_SHARE_WITH_EMAIL, param.isEmailShare());
                pref.set(LAST_SHARE_WITH_TEAMFEED, param.isFeedShare());

                // Ids are comma-joined, e.g. [12, 40] becomes "12,40"; a null or empty array is
                // stored as "".
                pref.set(LAST_ROSTERS_SELECTION + CacheDataManager.getTeamUserKey(),
                        (param.getRosterGroupIds() == null || param.getRosterGroupIds().length == 0 ? "" : StringUtils.join(param.getRosterGroupIds(), ",")));
                pref.set(LAST_LOCATIONS_SELECTION + CacheDataManager.getTeamUserKey(),
                        (param.getLocationIds() == null || param.getLocationIds().length == 0 ? "" : StringUtils.join(param.getLocationIds(), ",")));

                // The fragment is dismissed before the done handler runs.
                PracticeSharingFragment.this.dismiss();

                if (shareDoneHandler != null) {
                    shareDoneHandler.run();
                }
            }
        }, progressWatcher);
    }

    /**
     * A null or empty list gives an empty array, and null entries are skipped.
     */
    private static Integer[] getItemIds(List<? extends IdObject> items) {
        if (CollectionUtils.isEmpty(items)) {
            return new Integer[0];
        }

        List<Integer> ids = new ArrayList<Integer>();
        for (IdObject item : items) {
            if (item == null) {
                continue;
            }
            ids.add(item.getId());
        }
        return ids.toArray(new Integer[0]);
    }

    public static void open(Context context, Practice p, Runnable shareDoneHandler) {
        // The context must resolve to a BaseActivity; otherwise the cast throws
        // ClassCastException.
        BaseActivity activity = ((BaseActivity) GuiUtil.scanForActivity(context));
        PracticeSharingFragment fm = new PracticeSharingFragment(p, shareDoneHandler);
        Bundle bundle = new Bundle();
        bundle.putSerializable("practice", p);

        // MainActivity opens the fragment with its own practice-management menu item. Other
        // activities go through the view navigation, and the current fragment and title are then
        // set by hand.
        if(activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            ActionMenuItem menuItem = mainActivity.createMenuItem("Share Practice", Constants.MENU_ITEMS.PRACTICE_MANAGEMENT);
            mainActivity.openFragment(bundle, fm, true, menuItem);
        } else {
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().openFragment(activity, bundle, fm, true, null);
            activity.setCurrentFragment(fm);
            activity.setTitle("Share Practice");
        }
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean hasUpNav() {
        return false;
    }

}
