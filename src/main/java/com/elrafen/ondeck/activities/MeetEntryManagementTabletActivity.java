/*
 * Tablet screen for one meet, with three mode buttons (entries, run meet, results) and
 * previous/next arrows that step through meetInfo's list of meets. onCreate reads a
 * UIMeetDetailInfo from the CoreAppService bundle stored under the phone activity's simple name.
 * find then wires the views, and initUIControls sets the button listeners and picks the starting
 * mode from meetInfo's button index. Stepping to another meet updates meetInfo, posts an
 * EBMeetEntry on the default EventBus, updates the title, requests max-entry info and refreshes
 * the arrows. The pager adapter here has no pages.
 */
package com.elrafen.ondeck.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.entities.UIMeetDetailInfo;
import com.elrafen.ondeck.ui.helpers.EBMeetEntry;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import org.greenrobot.eventbus.EventBus;

public class MeetEntryManagementTabletActivity extends BaseActivity
    implements TabLayout.OnTabSelectedListener {
  private FragmentPagerAdapter mAppSectionsPagerAdapter;
  ViewPager viewPager;
  View btnNext, btnPrevious;
  TabLayout tabLayout;

  ODTextView txtMeetName;
  ODCompoundCenterButton btnEntries, btnRunMeet, btnResults;

  View ltRunMeetContainer, ltMeetResultsContainer, ltMeetEntriesContainer;

  protected UIMeetDetailInfo meetInfo;
  private EventBus eventBus = EventBus.getDefault();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.meet_entry_management_screen);
    // Nothing is null-checked here: the bundle, the meet info and its current meet must all exist,
    // because initUIControls and onStart dereference them.
    meetInfo = (UIMeetDetailInfo) CoreAppService.getInstance()
            .getBundle(MeetEntryManagementActivity.class.getSimpleName())
            .getSerializable(UIMeetDetailInfo.class.getSimpleName());

    find();
    initUIControls();
  }

  /**
   * Must run before initUIControls, which uses every view field assigned here.
   */
  private void find() {
    viewPager = (ViewPager) findViewById(R.id.pager);
    tabLayout = (TabLayout) findViewById(R.id.tabs);
    txtMeetName = (ODTextView) findViewById(R.id.txtMeetName);
    btnEntries = (ODCompoundCenterButton) findViewById(R.id.btnEntries);
    btnRunMeet = (ODCompoundCenterButton) findViewById(R.id.btnRunMeet);
    btnResults = (ODCompoundCenterButton) findViewById(R.id.btnResults);

    btnPrevious = findViewById(R.id.btnPrevious);
    btnNext = findViewById(R.id.btnNext);

    btnPrevious.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        btnPreviousClicked();
      }
    });
    btnNext.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        btnNextClicked();
      }
    });
  }

  @Override
  protected void initUIControls() {
    super.initUIControls();
    mAppSectionsPagerAdapter = getPagerAdapter();
    viewPager.setAdapter(mAppSectionsPagerAdapter);

    // Give the TabLayout the ViewPager
    tabLayout.setupWithViewPager(viewPager);
    setupTabIcons();

    txtMeetName.setBold();
    txtMeetName.setCenter();
    txtMeetName.setText(this.meetInfo.getMeet().getEventTitle());

    btnResults.setListener(new ODCompoundCenterButton.CompoundCenterButtonListener() {
      @Override
      public void onButtonClicked() {
        displayMeetResultsView();
      }
    });

    btnRunMeet.setListener(new ODCompoundCenterButton.CompoundCenterButtonListener() {
      @Override
      public void onButtonClicked() {
        displayRunMeetView();
      }
    });

    btnEntries.setListener(new ODCompoundCenterButton.CompoundCenterButtonListener() {
      @Override
      public void onButtonClicked() {
        displayMeetEntriesView();
      }
    });

    // Button index 0 opens the entries view and restores the saved tab, 1 opens run meet, and any
    // other value opens results; for example, an index of 2 shows results.
    int buttonIndex = meetInfo.getButtonIndex();
    if (buttonIndex == 0) {
      displayMeetEntriesView();
      int tabIndex = meetInfo.getTabIndex();
      viewPager.setCurrentItem(tabIndex);
    } else if (buttonIndex == 1)
      displayRunMeetView();
    else displayMeetResultsView();

  }

  /**
   * Moves one step forward only when the current index is below the last position. For example,
   * with 5 meets at index 4 nothing happens. The meet is set before the event is posted so
   * subscribers see the new meet, and setPaging runs last to re-read the index.
   */
  void btnNextClicked() {
    int currentIndex = meetInfo.getCurrentMeetIndex();

    if (currentIndex < meetInfo.getMeets().size() - 1) {
      currentIndex++;
      meetInfo.setMeet(meetInfo.getMeets().get(currentIndex));

      eventBus.post(new EBMeetEntry(this.meetInfo.getMeet()));

      txtMeetName.setText(this.meetInfo.getMeet().getEventTitle());

      MeetDataManager.getMeetMaxEntryInfo(this.meetInfo.getMeet().getId(), null);

      setPaging();
    }
  }

  /**
   * Mirror of btnNextClicked: at index 0 nothing happens; otherwise the previous meet becomes
   * current, and the title, max-entry request and arrows follow.
   */
  void btnPreviousClicked() {
    int currentIndex = meetInfo.getCurrentMeetIndex();

    if (currentIndex > 0) {
      currentIndex--;
      meetInfo.setMeet(meetInfo.getMeets().get(currentIndex));

      eventBus.post(new EBMeetEntry(this.meetInfo.getMeet()));

      txtMeetName.setText(this.meetInfo.getMeet().getEventTitle());

      MeetDataManager.getMeetMaxEntryInfo(this.meetInfo.getMeet().getId(), null);

      setPaging();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Each time the screen becomes visible, max-entry info is requested again for the current meet
    // and the arrow visibility is recomputed.
    MeetDataManager.getMeetMaxEntryInfo(this.meetInfo.getMeet().getId(), null);
    setPaging();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  /**
   * Both arrows are hidden first and then each is shown only if there is a meet on its side.
   * INVISIBLE keeps their layout space. For example, 3 meets at index 0 show only next, and a
   * single meet shows neither.
   */
  private void setPaging() {
    btnPrevious.setVisibility(View.INVISIBLE);
    btnNext.setVisibility(View.INVISIBLE);
    int currentIndex = meetInfo.getCurrentMeetIndex();

    if (currentIndex > 0)
      btnPrevious.setVisibility(View.VISIBLE);

    if (currentIndex < meetInfo.getMeets().size() - 1)
      btnNext.setVisibility(View.VISIBLE);
  }

  /**
   * isCollapsed true hides contentView and sets the "More Info" label in blue, with the more icon
   * on a grey header. false shows contentView and sets the "Close" label in white, with the less
   * icon on a blue header.
   */
  private void toggleEntryDetailView(MEMeet meet,
                                     ViewGroup contentView,
                                     ViewGroup layoutCollapsibleHeader,
                                     boolean isCollapsed) {
    View ltMoreInfo = layoutCollapsibleHeader.findViewById(R.id.icnToggle);
    TextView txtExpandTitle = (TextView) layoutCollapsibleHeader.findViewById(R.id.txtTitle);
    if(isCollapsed){
      //Collapse it
      UIHelper.makeViewInvisible(contentView, 8);
      UIHelper.setImageBackground(ltMoreInfo, UIHelper.getDrawable(this, R.drawable.icon_more_blue));
      txtExpandTitle.setText("More Info");
      txtExpandTitle.setTextColor(UIHelper.getResourceColor(this, R.color.primary_blue));
      UIHelper.setImageBackground(layoutCollapsibleHeader, UIHelper.getDrawable(this, R.drawable.rounded_rectangle_ultimate_gray_bg));
    }else{
      //Uncollapse it
      UIHelper.makeViewVisible(contentView);
      UIHelper.setImageBackground(ltMoreInfo, UIHelper.getDrawable(this, R.drawable.icon_less));
      txtExpandTitle.setText("Close");
      txtExpandTitle.setTextColor(UIHelper.getResourceColor(this, R.color.primary_white));
      UIHelper.setImageBackground(layoutCollapsibleHeader, UIHelper.getDrawable(this, R.drawable.rounded_rectangle_blue_bg));
    }
  }

  /**
   * Reports zero pages, so the pager attached in initUIControls shows nothing and
   * setupWithViewPager creates no tabs.
   */
  protected FragmentPagerAdapter getPagerAdapter() {
    return new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override
      public Fragment getItem(int i) {
        return null;
      }

      @Override
      public int getCount() {
        return 0;
      }
    };
  }

  protected void setupTabIcons() {

  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {

  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {

  }

  /**
   * Marks only the results button active and the other two inactive; no container visibility
   * changes here.
   */
  private void displayMeetResultsView() {
    btnResults.setStatus(true);
    btnEntries.setStatus(false);
    btnRunMeet.setStatus(false);
  }


  /**
   * The container views are never assigned in this class, so they may still be unset when this runs.
   */
  private void displayMeetEntriesView() {
    btnEntries.setStatus(true);
    btnResults.setStatus(false);
    btnRunMeet.setStatus(false);

    // Only the entries container is made visible, and the run-meet and results containers are
    // hidden.
    if (ltRunMeetContainer != null)
      ltRunMeetContainer.setVisibility(View.GONE);
    if (ltMeetResultsContainer != null)
      ltMeetResultsContainer.setVisibility(View.GONE);
    if (ltMeetEntriesContainer != null)
      ltMeetEntriesContainer.setVisibility(View.VISIBLE);
  }

  /**
   * Does nothing, so choosing run meet leaves the button states and containers as they were.
   */
  protected void displayRunMeetView() {
  }
}
