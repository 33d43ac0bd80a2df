/*
 * Displays a collapsible, read-only panel of an account's medical information, rendered from the
 * "ama-accounts" data-view specification. inflateContentView wires the collapse button, starts the
 * panel collapsed, and removes the insurance rows when isUKOrgRegion is true. show renders the
 * values. For each rendered field, bindPhoneView shows or hides a neighbouring phone icon and
 * stores the field's value on the parent group. setPerson triggers show.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class AccountMedicalView extends PersonInfoView {
    private View ltPhoneGroup1;
    private View ltPhoneGroup2;

    private LinearLayout ltContent;
    private ImageView btnCollapse;
    private View parentView;

    public AccountMedicalView(Context context) {
        super(context);
    }

    public AccountMedicalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected int getViewResourceId() {
        return R.layout.account_medical_view;
    }

    @Override
    public View inflateContentView(Context ctx, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(getViewResourceId(), this);
        parentView = v;
        ltPhoneGroup1 =  v.findViewById(R.id.ltPhoneGroup_1_1);
        ltPhoneGroup2 =  v.findViewById(R.id.ltPhoneGroup_1_2);

        bindPhoneGroup(ltPhoneGroup1, ltPhoneGroup2);

        btnCollapse = (ImageView)v.findViewById(R.id.btnCollapse);
        // The listener reads ltContent at click time, so assigning it on the next line is enough.
        // A click expands the panel when the content is GONE and collapses it otherwise.
        btnCollapse.setOnClickListener(v1 -> toggleAccountView(ltContent.getVisibility() == View.GONE));
        ltContent = (LinearLayout)v.findViewById(R.id.ltContent);

        // Starts collapsed, with the content GONE and a down arrow. This must follow the ltContent
        // assignment above.
        toggleAccountView(false);

        // Both insurance rows are hidden when isUKOrgRegion is true. The check runs once, at
        // inflation.
        UIHelper.setGoneView(v.findViewById(R.id.rltInsuranceCarrier), OrgContextManager.Companion.isUKOrgRegion());
        UIHelper.setGoneView(v.findViewById(R.id.rltInsurancePhone), OrgContextManager.Companion.isUKOrgRegion());

        return v;
    }

    @Override
    public void setTitle(String value) {
    }

    @Override
    public void setPerson(Person person) {
        super.setPerson(person);
        show();
    }

    @Override
    public void show() {
        Account account = getAccount();
        AccountDetail detailInfo = account == null ? null : account.getDetailInfo();
        if (detailInfo == null) return;

        DataTableViewSpecification amaAccountViewSpecification =
                DataViewManager.getDataTableViewSpecificationMap().get("ama-accounts");

        DataViewSpecificationUIRenderer.displayAMAValues(getContext(), (ViewGroup)parentView, account,
                amaAccountViewSpecification, (fieldName, fieldValue, renderObj) -> {
                    bindPhoneView((View) renderObj);
                });
    }

    /**
     * The parent group's tag comes from the value stored under tag_data, not from the displayed
     * text. It is set only when something is displayed and that value is non-empty.
     */
    private void bindPhoneView(View renderObj) {
        boolean showGroup = hasDisplayedValue(renderObj);
        ViewGroup parentGroup = (ViewGroup)(renderObj.getParent());
        // Returns early for views with no parent, or whose parent holds no icon tagged img.
        if (parentGroup == null || parentGroup.findViewWithTag("img") == null) return;
        parentGroup.findViewWithTag("img").setVisibility(showGroup ? View.VISIBLE : View.GONE);
        String value = (String)renderObj.getTag(R.id.tag_data);
        if (showGroup && !TextUtils.isEmpty(value)) {
            parentGroup.setTag(value);
        }
    }

    /**
     * Keeps the arrow in step with the content: an up arrow while expanded, a down arrow while
     * collapsed.
     */
    protected void toggleAccountView(boolean show){
        ltContent.setVisibility(show ? View.VISIBLE : View.GONE);
        btnCollapse.setImageDrawable(UIHelper.getDrawable(show ? R.drawable.arrow_up_button_blue : R.drawable.arrow_down_button_blue));
    }
}
