/*
 * Shows a balloon with one member's avatar, detailed name, age, gender label and roster name.
 * inflateContentView looks up and keeps the child views, so showData must come after inflation and
 * only fills them in. Gender and roster text come from CacheDataManager lookups keyed on the
 * member's sex and roster group ids. The other lifecycle overrides are empty, and the nested
 * interface declares a single dismiss callback.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SexCode;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.swimcore.R;

public class TestSetTimingSwimmerInfoBalloon extends BaseView {
    private TextView txtName;
    private TextView txtAge;
    private TextView txtRoster;
    private TextView txtGender;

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
        // Attaching to this view makes viewContent the balloon itself, so the later findViewById
        // calls search its inflated children.
        View viewContent = inflater.inflate(R.layout.test_set_timing_swimmer_info_balloon, this);
        txtName = viewContent.findViewById(R.id.txtName);
        txtAge = viewContent.findViewById(R.id.txtAge);
        txtRoster = viewContent.findViewById(R.id.txtRoster);
        txtGender = viewContent.findViewById(R.id.txtGender);
        imageGroupView = viewContent.findViewById(R.id.swimmerAvatar);
        return viewContent;
    }

    @Override
    public void initVariables() {
    }

    @Override
    public void customizeUIControls() {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void show() {

    }

    public void restoreInstantState() {

    }

    public void showData(Member member) {
        imageGroupView.setUrl(member.getImageUrl(), R.color.gray);
        txtName.setText(member.getFullNameInDetail());
        // Age is converted to text explicitly; passing the int to setText would treat it as a
        // resource id.
        txtAge.setText(String.valueOf(member.getAge()));
        // The sex id is turned into a string to match the lookup key. An unknown code shows "n/a"
        // instead of failing on a null label.
        SexCode sexCode = CacheDataManager.getAdditionalSelectOptions().getSexCodeById(String.valueOf(member.getSex()));
        txtGender.setText(sexCode == null ? "n/a" : sexCode.getShortLabel());
        // The roster name is shown exactly as the cache returns it for the member's roster group
        // id, with no fallback text.
        txtRoster.setText(CacheDataManager.getRosterName(member.getRosterGroupID()));
    }

    public interface TestSetTimingSwimmerInfoBalloonListener {
        void onDismiss();
    }
 }
