/*
 * Shows a member's medical information as read-only values taken from the "ama-members" data table
 * specification. inflateContentView binds the phone group row. show() hands the member and the
 * specification to DataViewSpecificationUIRenderer.displayAMAValues together with a decoration
 * callback. That callback only changes the physician phone sub view, and only when it already
 * shows a value. It reformats the number and then either hides the group's image or stores the
 * number as the group's tag.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.widgets.IViewDecoration;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;

public class MemberMedicalView extends PersonInfoView{
    private View ltPhoneGroup;
    public MemberMedicalView(Context context) {
        super(context);
    }

    public MemberMedicalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.member_medical_view, this);
        ltPhoneGroup = view.findViewById(R.id.ltPhoneGroup_1_1);
        bindPhoneGroup(ltPhoneGroup);
        return view;
    }

    @Override
    public void show() {
        if (this.getMember() == null) return;

        // The specification is looked up by key and passed on as returned, without a null check
        // here.
        DataTableViewSpecification amaSpecification = DataViewManager.getDataTableViewSpecificationMap().get("ama-members");
        DataViewSpecificationUIRenderer.displayAMAValues(getContext(), this, getMember(), amaSpecification, (IViewDecoration<Member, View>) (flag, member, subView) -> {
                // Every sub view except a physician phone that already has a displayed value is
                // left unchanged.
                if (subView.getId() != R.id.txtPhysicianPhone || !hasDisplayedValue(subView)) return;
                TextView amaPhoneFieldView = (TextView)subView;
                String amaPhone = amaPhoneFieldView.getText().toString();
                LogUtils.d("PHONE :" + amaPhone);
                amaPhone = Utils.formatPhoneNumber(amaPhone);
                // The formatter's result may be null. Null is kept as is, and any other result is
                // trimmed.
                amaPhone = (amaPhone==null?amaPhone:amaPhone.trim());
                amaPhoneFieldView.setText(amaPhone);
                // TextUtils.isEmpty treats null and "" alike. When the number is empty, the child
                // tagged "img" inside the phone group is hidden.
                if (TextUtils.isEmpty(amaPhone)){
                    View imgView = ltPhoneGroup.findViewWithTag("img");
                    imgView.setVisibility(View.GONE);
                }else{
                    // Only a non-empty formatted number is stored as the phone group's tag.
                    ltPhoneGroup.setTag(amaPhone);
                }
        });
    }

    @Override
    public void setTitle(String title) {

    }
}
