/*
 * Member profile view that inflates its own layout and, after the base decoration of each field,
 * reformats the racing-start date shown in its text view.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Date;

public class OnDeckMemberProfileView extends MemberProfileView {
    public OnDeckMemberProfileView(Context context) {
        super(context);
    }

    public OnDeckMemberProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onShowImpl(Member member, MemberDetail memberDetail) {
        super.onShowImpl(member, memberDetail);
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.ondeck_member_profile_view;
    }

    @Override
    public void decorate(boolean useAMA, Member member, View view) {
        super.decorate(useAMA, member, view);
        // Only the racing-start field is changed, and only when its data tag holds a displayed
        // value that is neither hidden nor empty. The text is parsed with the birthday parser and
        // rewritten as a short date with slashes.
        if (view.getId() == R.id.txtRacingStart) {
            String dateValue = ((TextView) view).getText().toString();
            if(hasDisplayedValue(view)) {
                if (!TextUtils.isEmpty(dateValue)) {
                    Date convertedDateValue = Utils.stringBirthdayToDate(dateValue);
                    ((TextView) view).setText(Utils.dateToShortDateSlashString(convertedDateValue));
                }
            }
        }
    }
}
