/*
 * Popup number pad for entering a heat number and a lane number, each up to two digits. show()
 * seeds both values from presets and resets editing to heat in insert mode. Digit taps then fill
 * the active field, Next flips the active field, Delete drops its last digit, and
 * displayHeatLane() redraws after each change. Done and Scratch report the pair to the listener,
 * while Done with unchanged values and taps on the dismiss layer only call onDismiss.
 * enableScratchButton() must come before show(), and the listener must be set before any button is
 * tapped, since the handlers call it directly.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class HeatLaneNumPadView extends BaseView {

    private TextView lblHeatLane;
    private View lblNext;
    private View lblDone;
    private View lblScratch;
    private View ltDismiss;
    private View btnDelete;

    private HeatLaneNumPadViewListener numPadViewListener;
    /**
     * Set only by enableScratchButton(); show() reads it to decide scratch-button visibility and
     * isSCROriginally.
     */
    private boolean isEnableScratch;
    private int lane;
    private int heat;
    private int presetLane, presetHeat;
    /**
     * True while digits go to the heat, false while they go to the lane.
     */
    private boolean isEditingHeat = true;
    /**
     * When true, the next digit replaces the active value instead of being appended to it.
     */
    private boolean isInInsertMode;
    /**
     * True when show() opened on a pair already equal to the scratch value, so Done reports the
     * pair even if nothing changed.
     */
    private boolean isSCROriginally;

    public interface HeatLaneNumPadViewListener {
        void onHeatLaneChanged(int heat, int lane);

        void onDismiss();
    }

    public HeatLaneNumPadViewListener getNumPadViewListener() {
        return numPadViewListener;
    }

    public void setNumPadViewListener(HeatLaneNumPadViewListener numPadViewListener) {
        this.numPadViewListener = numPadViewListener;
    }

    public HeatLaneNumPadView(Context context) {
        super(context);
    }

    public HeatLaneNumPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View result = layoutInflater.inflate(R.layout.heat_lane_num_pad_popup_view, this);

        HeatLaneNumPadView.OnClickListener numClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                onNumberClicked(view);
            }
        };

        // Digit buttons are the TextViews whose tag holds their number
        ViewGroup container = result.findViewById(R.id.container);
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view instanceof TextView && view.getTag() != null && TextUtils.isDigitsOnly(view.getTag().toString())) {
                view.setOnClickListener(numClickListener);
            }
        }

        lblScratch = result.findViewById(R.id.lblScratch);
        lblScratch.setOnClickListener(view -> UIHelper.onRippleControlClicked(new Runnable() {
            @Override
            public void run() {
                // Reports both heat and lane as the scratch value and ignores the digits entered.
                getNumPadViewListener().onHeatLaneChanged(Constants.SCRATCH_HEAT_LANE, Constants.SCRATCH_HEAT_LANE);
            }
        }));

        lblDone = result.findViewById(R.id.lblDone);
        lblDone.setOnClickListener(view -> UIHelper.onRippleControlClicked(new Runnable() {
            @Override
            public void run() {
                // Unchanged values just dismiss unless the pad opened on a scratch pair; for
                // example, preset 2/5 left at 2/5 calls onDismiss and not onHeatLaneChanged.
                if (!isSCROriginally) {
                    if (presetHeat == heat && presetLane == lane) {
                        getNumPadViewListener().onDismiss();
                        return;
                    }
                }
                // Tracks an analytics event only when both values being reported are the scratch
                // value.
                if (heat == Constants.SCRATCH_HEAT_LANE && lane == Constants.SCRATCH_HEAT_LANE) {
                    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("RunMeet", "scratch_swimmer", "");
                }
                getNumPadViewListener().onHeatLaneChanged(heat, lane);
            }
        }));

        btnDelete = result.findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View view) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        onDeleteClicked(view);
                    }
                });
            }
        });
        lblNext = result.findViewById(R.id.lblNext);
        lblNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        // Returning to heat re-enters insert mode so the next digit replaces the
                        // heat; switching to lane leaves the mode unchanged, so digits may append
                        // to the current lane.
                        isEditingHeat = !isEditingHeat;
                        if (isEditingHeat) {
                            isInInsertMode = true;
                        }
                        displayHeatLane();
                    }
                });
            }
        });

        ltDismiss = result.findViewById(R.id.ltDismiss);
        ltDismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getNumPadViewListener().onDismiss();
            }
        });

        lblHeatLane = result.findViewById(R.id.lblHeatLane);
        // Placeholder shown until show() sets real values; the index argument is 0 while the heat
        // is active.
        lblHeatLane.setText(UIHelper.getHeatLaneText("__/__", !isEditingHeat ? 1 : 0), TextView.BufferType.SPANNABLE);
        return result;
    }

    public void show(int heat, int lane) {
        // Negative inputs become 0, which displayHeatLane() shows as "__".
        this.presetHeat = heat >= 0 ? heat : 0;
        this.presetLane = lane >= 0 ? lane : 0;
        isSCROriginally = isEnableScratch && heat == Constants.SCRATCH_HEAT_LANE && lane == Constants.SCRATCH_HEAT_LANE;
        isEditingHeat = true;
        isInInsertMode = true;
        this.heat = presetHeat;
        this.lane = presetLane;
        // The scratch button is hidden when scratch is not enabled or when either incoming value
        // already equals the scratch value.
        lblScratch.setVisibility(!isEnableScratch || heat == Constants.SCRATCH_HEAT_LANE || lane == Constants.SCRATCH_HEAT_LANE ? GONE : VISIBLE);
        displayHeatLane();
    }

    private void displayHeatLane() {
        // Non-positive values show as "__", so heat 3 with lane 0 reads "3/__"; the second
        // argument to getHeatLaneText is 0 for heat and 1 for lane.
        String text = String.format("%s/%s",
                heat > 0 ? String.valueOf(heat) : "__",
                lane > 0 ? String.valueOf(lane) : "__"
        );
        lblHeatLane.setText(UIHelper.getHeatLaneText(text, isEditingHeat ? 0 : 1), TextView.BufferType.SPANNABLE);
    }

    private void onNumberClicked(View view) {
        // Listeners were attached only to views whose tag is digits-only, so the parse here gets a
        // number.
        int number = Integer.parseInt(view.getTag().toString());
        if (isInInsertMode) {
            if (isEditingHeat) {
                heat = number;
            } else {
                lane = number;
            }
            displayHeatLane();
            // Only the first digit after show() or after a return to heat replaces the value;
            // later digits append.
            isInInsertMode = false;
        } else {
            if (isEditingHeat) {
                // Appends while the value has a single digit and starts over otherwise: heat 4
                // then 7 gives 47, and a further 2 gives 2.
                heat = heat < 10 ? heat * 10 + number : number;
            } else  {
                lane = lane < 10 ? lane * 10 + number : number;
            }
            displayHeatLane();
        }
    }

    private void onDeleteClicked(View view) {
        if (isEditingHeat) {
            // Drops the last digit, so 47 becomes 4 and 4 becomes 0.
            this.heat = heat >= 10 ? heat/10 : 0;
        } else {
            this.lane = lane >= 10 ? lane/10 : 0;
        }

        displayHeatLane();
    }

    @Override
    public void setTitle(String title) {
        // Titles are ignored by this view.
        return;
    }

    @Override
    public void show() {
    }

    public void makeDismissBackgroundTransparent() {
        ltDismiss.setBackgroundColor(UIHelper.getResourceColor(android.R.color.transparent));
    }

    /**
     * Must be called before show(), which reads the flag.
     */
    public void enableScratchButton() {
        this.isEnableScratch = true;
    }
}
