/*
 * Profile view variant that uses its own layout and decides which date rows appear from the
 * organisation region, the sport, and the DBS and class features. Inflation sets the visibility of
 * these rows once. decorate then reformats the DBS check date and last class date text after the
 * parent has filled each view.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.MemberProfileView;
import com.elrafen.ondeck.utilities.Utils;

public class GMMemberProfileView extends MemberProfileView {

    /**
     * Null until inflateContentView looks it up in the inflated layout.
     */
    private RelativeLayout rlAttachDate = null;

    public GMMemberProfileView(Context context) {
        super(context);
    }

    public GMMemberProfileView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void setStateColorView(View view, boolean isGenderMale) {
        // Non-text views show gender through their selected state; text views keep the parent's
        // colouring.
        if (!(view instanceof TextView)) {
            view.setSelected(isGenderMale);
        } else {
            super.setStateColorView(view, isGenderMale);
        }
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.gm_member_profile_view;
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attributeSet) {
        View view = super.inflateContentView(context, attributeSet);
        rlAttachDate = view.findViewById(R.id.rlAttachDate);
        // The attach date row is hidden for UK-region organisations and for any sport other than
        // swimming.
        if(OrgContextManager.Companion.isUKOrgRegion() || !SportsTypeUtils.Companion.isSportSwimming()){
            UIHelper.setGoneView(rlAttachDate, true);
        }

        // The DBS rows are only made visible here and never hidden, so when DBS is off their
        // visibility comes from the layout.
        if(OrgContextManager.Companion.isDBSEnable()) {
            final View dbsDate = view.findViewById(R.id.rlDBSCheckDate);
            UIHelper.setVisible(dbsDate, true);
            UIHelper.setVisible(view.findViewById(R.id.vDBSCheckDate), true);
        }

        // The last class date row is shown only when classes are enabled.
        UIHelper.setGoneView(view.findViewById(R.id.rlLastClassDate), !TeamFeaturesManager.isClassEnabled());

        return view;
    }

    @Override
    public void decorate(boolean isCUAthlete, Member data, View view) {
        super.decorate(isCUAthlete, data, view);
        final int do_id = view.getId();
        // Only these two date views are reformatted, using the text the parent's decorate has just
        // set.
        if (do_id == R.id.tvDBSCheckDate || do_id == R.id.tvLastClassDate) {
            TextView tv = (TextView) view;
            String dbsCheckDate = tv.getText().toString();
            // The text is rewritten only when a value is displayed and is non-empty; it is parsed
            // with the birthday date parser and written back as a short slash date.
            if (hasDisplayedValue(view) &&
                    !TextUtils.isEmpty(dbsCheckDate)) {
                tv.setText(
                        Utils.dateToShortDateSlashString(
                                Utils.stringBirthdayToDate(dbsCheckDate), false));
            }
        }
    }
}
