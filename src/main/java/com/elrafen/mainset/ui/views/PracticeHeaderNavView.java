/*
 * A header view that pages through a list of practices one at a time using previous and next
 * buttons. The practices list and the current position are shared by every method. setPractices
 * replaces the list and clamps the position, and notifiedDataChange then draws the practice at
 * that position. Each button click moves the position by one within the list bounds and redraws.
 * Drawing goes through an Invoker task: operate looks up the practice, and updateUI writes its
 * title, roster group, location, duration and start date into the text views.
 */
package com.elrafen.mainset.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.R;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.util.FormatterUtil;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.List;

public class PracticeHeaderNavView extends LinearLayout{
    View rootView;
    private View btnPrevious, btnNext;
    private TextView practiceNameTextView;
    private TextView rosterNameTextView;
    private TextView locationTextView;
    private TextView praticeDuration;
    private TextView praticeStartTime;
    private List<Practice> practices;
    /**
     * Index into practices; kept within the list bounds when the list is replaced by a shorter one.
     */
    private int position = 0;

    public PracticeHeaderNavView(Context context) {
        super(context);
        init(context);
    }

    public PracticeHeaderNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the parent attaches the inflated layout as this view's content, and the
        // returned root is this view.
        rootView = LayoutInflater.from(context).inflate(R.layout.practice_detail_header_view, this);
        if(rootView != null) {
            btnPrevious = rootView.findViewById(R.id.btnPrevious);
            btnNext = rootView.findViewById(R.id.btnNext);
            practiceNameTextView = (TextView) rootView.findViewById(R.id.practiceNameTextView);
            rosterNameTextView = (TextView) rootView.findViewById(R.id.rosterNameTextView);
            locationTextView = (TextView) rootView.findViewById(R.id.locationTextView);
            praticeDuration = (TextView) rootView.findViewById(R.id.praticeDuration);
            praticeStartTime = (TextView) rootView.findViewById(R.id.praticeStartTime);

            // Both buttons only change the position and redraw. Clicking before any practices are
            // set leaves the position at 0.
            btnNext.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNextClick();
                }
            });

            btnPrevious.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPreClick();
                }
            });
        }
    }

    /**
     * Does not redraw; call notifiedDataChange afterwards. The position is kept unless it falls
     * past the end of the new list, in which case it moves to the last practice.
     */
    public void setPractices(List<Practice> practices){
        this.practices = practices;
        // Example: with position 5 and a new list of 3, the position becomes 2. With an empty list
        // it becomes 0. A null list leaves the position unchanged.
        if(practices != null && position >= practices.size()) {
            position = Math.max(0, practices.size() - 1);
        }
    }

    /**
     * The parameter hides the field, so the task uses the index given at call time.
     */
    private void showPractice(final int position){
        Invoker.invoke(new Task<Void, Practice>() {
            @Override
            public Practice operate(Void... voids) throws Exception {
                // The list is read from the field when the task runs, not when it was created.
                return practices.get(position);
            }

            @Override
            public void updateUI(Practice practice) {
                // TextUtils.isEmpty treats null and "" alike, so a missing title falls back to the
                // roster group name.
                practiceNameTextView.setText(TextUtils.isEmpty(practice.getTitle())? practice.getRosterGroupName(): practice.getTitle());
                rosterNameTextView.setText(practice.getRosterGroupName());
                locationTextView.setText(practice.getLocationName());
                // The duration is shown with a "Dur:" prefix, formatted as elapsed time by
                // FormatterUtil.
                praticeDuration.setText(String.format("Dur:%s", FormatterUtil.formatElapsedTime(practice.getDuration())));
                // A missing start date shows as an empty string rather than being skipped.
                praticeStartTime.setText(practice.getStartDate()==null?"":practice.getStartDate().toString());
            }
        }, getContext());
    }

    public void notifiedDataChange() {
        // With no practices nothing is redrawn, so the views keep whatever they showed before.
        if(practices==null || practices.size()<=0) return;
        showPractice(position);
    }

    public Practice getCurrentPractice(){
        // Returns null when no list has been set.
        if(practices==null) return null;
        return practices.get(position);
    }

    /**
     * Advances one practice unless already at the last, and redraws in either case. Example: with
     * 3 practices at position 2, the position stays 2 and the same practice is shown again.
     */
    protected void onNextClick(){
        // stay on the last practice
        if(practices != null && position < practices.size() - 1) {
            position +=1;
        }
        notifiedDataChange();
    }

    /**
     * Steps back one practice unless at the first, then redraws.
     */
    protected void onPreClick(){
        // stay on the first practice
        if(position > 0) {
            position -= 1;
        }
        notifiedDataChange();
    }
}
