/*
 * Shows a swimmer's avatar, detailed name, age, gender and roster in a small balloon view.
 * inflateContentView binds the text and image views, so showData works only after it has run.
 * showData resolves gender and roster through the cached select options and falls back to fixed
 * text when a lookup returns null. The lifecycle hooks are left empty, and the nested listener
 * declares a single dismissal callback.
 */
package com.elrafen.ondeck.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SexCode;

@SuppressLint("ViewConstructor")
public class TestSetTimingSwimmerInfoBalloon extends BaseView {
    private TextView txtName, txtAge, txtRoster, txtGender;
    private ImageGroupView imageGroupView;
    public TestSetTimingSwimmerInfoBalloon(Context context) {
        super(context);
    }

    public TestSetTimingSwimmerInfoBalloon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.test_set_timing_swimmer_info_balloon, this);
        txtName = (TextView)view.findViewById(R.id.txtName);
        txtAge = (TextView)view.findViewById(R.id.txtAge);
        txtRoster = (TextView)view.findViewById(R.id.txtRoster);
        txtGender = (TextView)view.findViewById(R.id.txtGender);
        imageGroupView = (ImageGroupView)view.findViewById(R.id.swimmerAvatar);
        return view;
    }

    public void showData(Member member){
        imageGroupView.setUrl(member.getImageUrl(), R.color.gray);
        txtName.setText(member.getFullNameInDetail());
        txtAge.setText(String.valueOf(member.getAge()));

        // The member's sex code is an id that is turned into its short label, or n/a when no match
        // is found.
        SexCode sexCode = CacheDataManager.getSelectOptions().getSexCodeById(member.getSexCode());
        txtGender.setText(sexCode == null ? "n/a" : sexCode.getShortLabel());

        // A roster group id with no matching option is shown as Unassigned.
        FilterOption roster = CacheDataManager.getSelectOptions().getRoster(member.getRosterGroupID());
        txtRoster.setText(roster == null ? "Unassigned" : roster.getName());
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void customizeUIControls() {

    }

    @Override
    public void restoreInstantState() {

    }

    @Override
    public void show() {

    }

    @Override
    public void setTitle(String title) {

    }

    /**
     * Callback for dismissing the balloon; nothing in this class invokes it.
     */
    public interface TestSetTimingSwimmerInfoBalloonListener{
        void onDismiss();
    }
}
