/*
 * Lets the user enter start and end heart rates for the swimmers of the current test-set result
 * and passes them on to the rest of the app. showData picks the swimmers flagged to show heart
 * rates, merges any locally stored rates into them, and fills heartRatesMap and the adapter. Each
 * row opens a number-pad popover; a confirmed value goes into the SwimmerInfo, the map and local
 * storage at once. Done, or Save in the back-press prompt, posts the map on the EventBus and then
 * dismisses. showData must build the map before any row edit, because the change handlers read the
 * existing pair.
 */
package com.elrafen.swimcore.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.mainset.model.SwimmerInfo;
import com.elrafen.mainset.model.TestSetResult;
import com.elrafen.mainset.remoting.TestSetMessageEvent;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.ui.widget.PracticeDetailHeaderView;
import com.elrafen.ondeck.businesses.TestSetDataManager;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.NumPadView;
import com.elrafen.ondeck.ui.views.SimpleNumPadView;
import com.elrafen.ondeck.ui.widgets.ODObserverableTextView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Shown as an activity-style dialog, since showAsActivity returns true, with a Done menu and a
 * Save/Discard prompt on back press.
 */
public class TestSetTimingHeartRatesFragment extends BaseDialogFragment {
    /**
     * Created on the first showData call and reused by later calls.
     */
    private TestSetTimingHeartRatesAdapter adapter;

    private TextView txtCount;
    private RecyclerView lstSwimmers;

    /**
     * Set by either change handler and not cleared in this class; while it is true, back press
     * asks Save or Discard instead of closing.
     */
    private boolean heartRatesChanged;

    private TestSetResult currentTestSetResult;

    private RecyclerView.LayoutManager layoutManager;

    /**
     * Maps swimmer id, cast to int, to a (start, end) pair; this is the payload posted on save,
     * and it only holds the swimmers listed by showData.
     */
    private Map<Integer, Pair<Integer, Integer>> heartRatesMap;

    /**
     * Returns true here, so the end rate is drawn gray and its click handler returns before
     * opening the number pad; a subclass can override this to make the end rate editable and red.
     */
    public boolean isEndRateDisabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Read from the shared timing data before any view exists; validateSwimmerInfo runs on it
        // before showData reads its swimmer list.
        currentTestSetResult = TestSetDataManager.getTestSetTimingData().getCurrentTestSetResult();
        currentTestSetResult.validateSwimmerInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.test_set_timing_heart_rates_fm, container, false);
        setTitle("Heart Rates");

        // Anonymous subclass that colours the title, roster location and time black and formats
        // the time as full weekday name, two-digit month and day, four-digit year, and 12-hour
        // time with AM/PM.
        PracticeDetailHeaderView practiceDetailHeaderView = new PracticeDetailHeaderView(getContext()) {
            @Override
            protected Integer getTitleColorId() {
                return R.color.primary_black;
            }

            @Override
            protected Integer getRosterLocationColorId() {
                return R.color.primary_black;
            }

            @Override
            protected Integer getTimeColorId() {
                return R.color.primary_black;
            }

            @Override
            protected String getTimeFormat() {
                return "EEEE, MM/dd/yyyy hh:mm a";
            }
        };

        LinearLayout ltPracticeInfo = view.findViewById(R.id.ltPracticeInfo);
        ltPracticeInfo.addView(practiceDetailHeaderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The header is filled with the current timing practice after it has been attached.
        practiceDetailHeaderView.onShow(TestSetDataManager.getTestSetTimingData().getCurrentTimingPractice());
        txtCount = view.findViewById(R.id.txtCount);
        lstSwimmers = view.findViewById(R.id.lstSwimmers);
        // The RecyclerView's own size does not depend on adapter content, which lets it skip some
        // relayout on data changes.
        lstSwimmers.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        lstSwimmers.setLayoutManager(layoutManager);

        ODTextView tvMemberTitle = view.findViewById(R.id.tvMemberTitle);
        tvMemberTitle.setText(UIHelper.getResourceString(getContext(), R.string.label_members));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data is bound only once the view exists, because showData writes to txtCount and
        // lstSwimmers.
        showData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.test_set_heart_rates_menu, menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Done posts the current map, and the Runnable then closes the dialog right after the
        // post.
        if (item.getItemId() == R.id.action_menu_done) {
            saveHeartRates(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onHeartRatesStartChanged(int swimmerId, int startRate) {
        // Keeps the existing end rate and replaces only the start. get returns null for an id that
        // showData did not add, and unboxing then throws, so only ids of listed swimmers may be
        // passed.
        int endRate = heartRatesMap.get(swimmerId).second;
        heartRatesMap.put(swimmerId, new Pair<>(startRate, endRate));

        // Written to local storage at once under HeartRateStart_<test-set key>_<swimmer id>, so
        // key K and swimmer 7 give HeartRateStart_K_7. loadHeartRateFromLocal reads the same key,
        // so the value comes back on every rebind and reopen.
        PersistenceManager.putInt("HeartRateStart_" + TestSetDataManager.getTestSetTimingData().getKeyTestSet() + "_" + swimmerId, startRate);
        heartRatesChanged = true;
    }

    public void onHeartRatesEndChanged(int swimmerId, int endRate) {
        // Mirrors the start handler: it keeps the start rate and stores the end rate under the
        // HeartRateEnd_ key.
        int startRate = heartRatesMap.get(swimmerId).first;
        heartRatesMap.put(swimmerId, new Pair<>(startRate, endRate));

        PersistenceManager.putInt("HeartRateEnd_" + TestSetDataManager.getTestSetTimingData().getKeyTestSet() + "_" + swimmerId, endRate);
        heartRatesChanged = true;
    }

    private void showData() {
        // The map is rebuilt from scratch each time, from the rates the rows show, so edits made
        // before a new showData call are dropped from the save payload unless they are in local
        // storage.
        heartRatesMap = new HashMap<>();
        List<SwimmerInfo> listSwimmer = new ArrayList<>();
        for (SwimmerInfo swimmerInfo: currentTestSetResult.getSwimmerInfo()) {
            // Only swimmers flagged to show heart rates become rows and map entries.
            if (swimmerInfo.isSwimmerShowHeartRate()) {
                listSwimmer.add(swimmerInfo);
                // Stored values are merged into the SwimmerInfo first, so the map pair matches
                // what the row will show.
                loadHeartRateFromLocal(swimmerInfo);
                heartRatesMap.put((int) swimmerInfo.getSwimmerId(), new Pair<>(swimmerInfo.getHeartRateStart(), swimmerInfo.getHeartRateEnd()));
            }
        }
        // Counts the listed swimmers, not the rates that have been entered.
        txtCount.setText(String.valueOf(listSwimmer.size()));

        if (adapter == null)
            adapter = new TestSetTimingHeartRatesAdapter(getContext());
        // showSwimmers sorts this array in place by lane before keeping it.
        adapter.showSwimmers(listSwimmer.toArray(new SwimmerInfo[listSwimmer.size()]));
        // setAdapter runs on every showData call, so the same adapter is attached again.
        lstSwimmers.setAdapter(adapter);
    }

    protected void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        toolbar.setVisibility(View.VISIBLE);
    }

    private void saveHeartRates(Runnable onFinish) {
        // Posts the whole map, including swimmers whose rates were not edited, under the event
        // name test_set_heart_rates_changed; subscribers read it from the extra data.
        TestSetMessageEvent messageEvent = new TestSetMessageEvent("test_set_heart_rates_changed");
        messageEvent.setExtraData(heartRatesMap);

        EventBus.getDefault().post(messageEvent);

        // onFinish runs right after the post and does not wait on subscribers.
        onFinish.run();
    }

    @Override
    public boolean handleBackPressed() {
        // With no change, the base back handling applies; with a change, the dialog decides, and
        // true is returned so the back press is consumed.
        if (heartRatesChanged) {
            DialogHelper.displayConfirmDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.label_heart_rates),
                    UIHelper.getResourceString(getContext(), R.string.message_confirm_unsaved_heart_rates),
                    UIHelper.getResourceString(getContext(), R.string.label_save),
                    UIHelper.getResourceString(getContext(), R.string.label_discard), new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            saveHeartRates(new Runnable() {
                                @Override
                                public void run() {
                                    dismiss();
                                }
                            });
                        }

                        // Discard closes without posting the map; rates already written to local
                        // storage stay there and are loaded again the next time.
                        @Override
                        public void onCancelButtonClicked() {
                            dismiss();
                        }
                    });

            return true;
        }
        return super.handleBackPressed();
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    /**
     * Binds the sorted SwimmerInfo array to rows, and through the enclosing fragment it updates
     * heartRatesMap and local storage when a rate is confirmed.
     */
    class TestSetTimingHeartRatesAdapter extends RecyclerView.Adapter<com.elrafen.swimcore.ui.fragments.TestSetTimingHeartRatesFragment.ViewHolder> {
        private SwimmerInfo[] listSwimmer;
        /**
         * Row count; it stays zero until showSwimmers runs, so the list is empty before then.
         */
        private int totalEvents;
        /**
         * Fragment context captured at creation and used for the number pads and drawables.
         */
        private final Context currentContext;

        public TestSetTimingHeartRatesAdapter(Context context) {
            super();
            this.currentContext = context;
        }

        @Override
        public com.elrafen.swimcore.ui.fragments.TestSetTimingHeartRatesFragment.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.test_set_timing_heart_rates_sub_item, parent, false);
            return new com.elrafen.swimcore.ui.fragments.TestSetTimingHeartRatesFragment.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(com.elrafen.swimcore.ui.fragments.TestSetTimingHeartRatesFragment.ViewHolder holder, int position) {
            final SwimmerInfo swimmerInfo = listSwimmer[position];

            // Every bind reloads both rates from local storage and overwrites the in-memory
            // values, so the stored keys are the source of truth for what is shown. A swimmer with
            // no stored value keeps the rate it has.
            loadHeartRateFromLocal(swimmerInfo);

            holder.txtSwimmerName.setText(swimmerInfo.getFullNameInList());
            // The lane comes from the shared timing data, not from the SwimmerInfo.
            holder.txtLane.setText(String.valueOf(TestSetDataManager.getTestSetTimingData().getSwimmerLane(swimmerInfo.getSwimmerId())));

            final ODObserverableTextView txtStartRate = holder.txtStartRate;
            // A rate of 0 means none has been entered and is shown as --.
            txtStartRate.setText(swimmerInfo.getHeartRateStart() == 0 ? "--" : String.valueOf(swimmerInfo.getHeartRateStart()));
            txtStartRate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ODObserverableTextView sender = (ODObserverableTextView) v;

                    // A new pad is built on each tap and linked both ways to the tapped view, as
                    // its observer and as its observable.
                    final SimpleNumPadView numPadView = new SimpleNumPadView(currentContext);
                    numPadView.setDoneMode(true);
                    numPadView.addObserver(sender);
                    sender.setObservrable(numPadView);
                    // Caps input at heartRateMax, which is 1000, with the given message.
                    sender.setLimitForNumber(heartRateMax, "Heart Rate can't bigger " + heartRateMax);
                    numPadView.setInputFormat(NumPadView.INPUT_IME.SIMPLE);
                    // Popover anchored to the tapped view; the dismiss listener below either
                    // applies the edit or leaves the value as it was.
                    MsPopoverView parentPopoverView = MsPopoverView.showPopup(sender, numPadView, null, R.color.secondary_gray, 0, 0.85f, false);
                    parentPopoverView.setDismissListener(new MsPopoverView.DismissListener() {
                        @Override
                        public void onDismiss() {
                            sender.onObserverDismissed();
                            // With changes, the parsed value is stored in the swimmer, shown in
                            // the row and passed to onHeartRatesStartChanged; for example, text
                            // 142 gives 142.
                            if (numPadView.isDismissWithChanges()) {
                                // Empty text, or text that is not all digits, becomes 0, which is
                                // shown as "--".
                                int newHeartRate = !TextUtils.isEmpty(sender.getText()) && TextUtils.isDigitsOnly(sender.getText().toString()) ? Integer.parseInt(sender.getText().toString()) : 0;
                                swimmerInfo.setHeartRateStart(newHeartRate);
                                txtStartRate.setText(swimmerInfo.getHeartRateStart() == 0 ? "--" : String.valueOf(swimmerInfo.getHeartRateStart()));
                                onHeartRatesStartChanged((int) swimmerInfo.getSwimmerId(), newHeartRate);
                            } else {
                                // Without changes, the label is redrawn from the SwimmerInfo
                                // value, which has not changed.
                                txtStartRate.setText(swimmerInfo.getHeartRateStart() == 0 ? "--" : String.valueOf(swimmerInfo.getHeartRateStart()));
                            }

                            // Clears the pad's change flag once the outcome has been applied.
                            numPadView.resetChange();
                        }
                    });
                    numPadView.setParentPopoverView(parentPopoverView);
                    // Puts the view in insert mode with a gray-bordered background while the
                    // popover is open.
                    sender.setInsertMode(true);
                    UIHelper.setImageBackground(sender, UIHelper.getDrawable(currentContext, R.drawable.rectangle_gray_border));
                }
            });

            final ODObserverableTextView txtEndRate = holder.txtEndRate;
            txtEndRate.setText(swimmerInfo.getHeartRateEnd() == 0 ? "--" : String.valueOf(swimmerInfo.getHeartRateEnd()));
            // Gray while isEndRateDisabled is true, red otherwise.
            txtEndRate.setTextColor(UIHelper.getResourceColor(isEndRateDisabled() ? R.color.secondary_gray : R.color.primary_red));
            txtEndRate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With the default of true, a tap on the end rate does nothing.
                    if (isEndRateDisabled()) {
                        return;
                    }
                    final ODObserverableTextView sender = (ODObserverableTextView) v;

                    final SimpleNumPadView numPadView = new SimpleNumPadView(currentContext);
                    numPadView.setDoneMode(true);
                    numPadView.addObserver(sender);
                    sender.setObservrable(numPadView);
                    sender.setLimitForNumber(heartRateMax, "Heart Rate can't bigger " + heartRateMax);
                    numPadView.setInputFormat(NumPadView.INPUT_IME.SIMPLE);
                    MsPopoverView parentPopoverView = MsPopoverView.showPopup(sender, numPadView, null, R.color.secondary_gray, 0, 0.85f, false);
                    parentPopoverView.setDismissListener(new MsPopoverView.DismissListener() {
                        @Override
                        public void onDismiss() {
                            sender.onObserverDismissed();
                            if (numPadView.isDismissWithChanges()) {
                                int newHeartRate = !TextUtils.isEmpty(sender.getText()) && TextUtils.isDigitsOnly(sender.getText().toString()) ? Integer.parseInt(sender.getText().toString()) : 0;
                                swimmerInfo.setHeartRateEnd(newHeartRate);
                                txtEndRate.setText(swimmerInfo.getHeartRateEnd() == 0 ? "--" : String.valueOf(swimmerInfo.getHeartRateEnd()));
                                onHeartRatesEndChanged((int) swimmerInfo.getSwimmerId(), newHeartRate);
                            } else {
                                txtEndRate.setText(swimmerInfo.getHeartRateEnd() == 0 ? "--" : String.valueOf(swimmerInfo.getHeartRateEnd()));
                            }

                            numPadView.resetChange();
                        }
                    });
                    numPadView.setParentPopoverView(parentPopoverView);
                    sender.setInsertMode(true);
                    UIHelper.setImageBackground(sender, UIHelper.getDrawable(currentContext, R.drawable.rectangle_gray_border));
                }
            });
        }

        @Override
        public int getItemCount() {
            return totalEvents;
        }

        /**
         * clear and restore only refresh the rows; neither one touches listSwimmer or totalEvents.
         */
        public void clear() {
            notifyDataSetChanged();
        }

        public void restore() {
            notifyDataSetChanged();
        }

        public void showSwimmers(SwimmerInfo[] listSwimmer) {
            // Sorts in place by lane, lowest first, and within a lane by order in the lane. For
            // example, lanes 2, 1, 1 with orders 0, 3, 1 become lane 1 order 1, then lane 1 order
            // 3, then lane 2 order 0.
            Arrays.sort(listSwimmer, new Comparator<SwimmerInfo>() {
                @Override
                public int compare(SwimmerInfo lhs, SwimmerInfo rhs) {
                    int lhsLane = TestSetDataManager.getTestSetTimingData().getSwimmerLane(lhs.getSwimmerId());
                    int rhsLane = TestSetDataManager.getTestSetTimingData().getSwimmerLane(rhs.getSwimmerId());
                    if (lhsLane == rhsLane)
                        return TestSetDataManager.getTestSetTimingData().getOrderOfSwimmerInLane(lhs.getSwimmerId()) - TestSetDataManager.getTestSetTimingData().getOrderOfSwimmerInLane(rhs.getSwimmerId());
                    return lhsLane - rhsLane;
                }
            });
            this.listSwimmer = listSwimmer;
            this.totalEvents = listSwimmer.length;
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the item id.
            return position;
        }
    }

    /**
     * Upper bound handed to both number pads.
     */
    private int heartRateMax = 1000;

    /**
     * Holds the row's four views so that binding does not look them up again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView txtSwimmerName;
        TextView txtLane;
        ODObserverableTextView txtStartRate;
        ODObserverableTextView txtEndRate;

        public ViewHolder(View itemView) {
            super(itemView);

            this.rootView = itemView;
            txtSwimmerName = rootView.findViewById(R.id.txtSwimmerName);
            txtLane = rootView.findViewById(R.id.txtLane);
            txtStartRate = rootView.findViewById(R.id.txtStartRate);
            txtEndRate = rootView.findViewById(R.id.txtEndRate);
        }
    }

    /**
     * This overwrites the swimmer's start and end rates with locally stored values for the current
     * test set; a rate with no stored value keeps the swimmer's own.
     */
    private void loadHeartRateFromLocal(SwimmerInfo swimmer) {
        // Keys match those written by onHeartRatesStartChanged and onHeartRatesEndChanged for the
        // same test-set key and swimmer id.
        int startRate = PersistenceManager.getInt("HeartRateStart_" + TestSetDataManager.getTestSetTimingData().getKeyTestSet() + "_" + swimmer.getSwimmerId(), swimmer.getHeartRateStart());
        int endRate = PersistenceManager.getInt("HeartRateEnd_" + TestSetDataManager.getTestSetTimingData().getKeyTestSet() + "_" + swimmer.getSwimmerId(), swimmer.getHeartRateEnd());

        swimmer.setHeartRateStart(startRate);
        swimmer.setHeartRateEnd(endRate);
    }
}
