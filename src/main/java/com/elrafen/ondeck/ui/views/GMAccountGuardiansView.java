/*
 * Adds a collapsible layout to the guardians view of the superclass; the content starts collapsed
 * and the arrow button toggles it. After super.show fills the fields, show checks whether each
 * guardian's name and phone groups hold any text. It hides a guardian block that has no data and
 * shows the empty message only when both guardians have none. Both headers stay visible only when
 * neither guardian block is empty.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class GMAccountGuardiansView extends AccountGuardiansView {
    private ImageView btnCollapse;
    private LinearLayout ltContent;
    private View header1;
    private View header2;
    private LinearLayout ltGuardian1;
    private LinearLayout ltGuardian2;
    private View tvEmpty;

    public GMAccountGuardiansView(Context context) {
        super(context);
    }

    public GMAccountGuardiansView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        View contentView = super.inflateContentView(context, attrs);

        btnCollapse = (ImageView) contentView.findViewById(R.id.btnCollapse);
        // The lambda reads ltContent when it is tapped, after the field is assigned below, so a
        // GONE panel is expanded and a visible one is collapsed.
        btnCollapse.setOnClickListener(v -> toggleAccountView(ltContent.getVisibility() == View.GONE));
        ltContent = (LinearLayout) contentView.findViewById(R.id.ltContent);
        header1 = contentView.findViewById(R.id.header1);
        header2 = contentView.findViewById(R.id.header2);
        ltGuardian1 = (LinearLayout) contentView.findViewById(R.id.ltGuardian1);
        ltGuardian2 = (LinearLayout) contentView.findViewById(R.id.ltGuardian2);
        tvEmpty = contentView.findViewById(R.id.tvEmpty);

        // Called after all fields are assigned because it uses both ltContent and btnCollapse.
        toggleAccountView(false);
        return contentView;
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.account_guardian_gm_view;
    }

    private void toggleAccountView(boolean visible) {
        ltContent.setVisibility(visible ? View.VISIBLE : View.GONE);
        btnCollapse.setImageDrawable(UIHelper.getDrawable(visible ? R.drawable.arrow_up_button_blue : R.drawable.arrow_down_button_blue));
    }

    @Override
    public void show() {
        super.show();
        // Without an account, visibility is left as super.show set it.
        if (getAccount() == null) {
            return;
        }
        boolean isGuard1Empty = checkEmptyGuardian((ViewGroup) ltFullName1, (ViewGroup) ltCellPhoneGroup1, (ViewGroup) ltHomePhoneGroup1, (ViewGroup) ltWorkPhoneGroup1);
        boolean isGuard2Empty = checkEmptyGuardian((ViewGroup) ltFullName2, (ViewGroup) ltCellPhoneGroup2, (ViewGroup) ltHomePhoneGroup2, (ViewGroup) ltWorkPhoneGroup2);
        // Hidden when either guardian is empty, so both headers appear only when both guardians
        // have data.
        UIHelper.setGoneView(header1, isGuard1Empty || isGuard2Empty);
        UIHelper.setGoneView(header2, isGuard1Empty || isGuard2Empty);
        UIHelper.setGoneView(ltGuardian1, isGuard1Empty);
        UIHelper.setGoneView(ltGuardian2, isGuard2Empty);
        // Hidden when at least one guardian has data, so the empty message shows only when both
        // are empty.
        UIHelper.setGoneView(tvEmpty, !isGuard1Empty || !isGuard2Empty);
    }

    /**
     * Each group's tag, "name" or "phone", chooses the check, and the method returns false at the
     * first group with text. A group with any other tag keeps the result of the previous group,
     * and no groups at all gives true.
     */
    private boolean checkEmptyGuardian(ViewGroup... groups) {
        boolean isEmpty = true;
        for (ViewGroup group : groups) {
            String type = (String) group.getTag();
            if ("name".equals(type)) {
                isEmpty = checkEmptyFullName(group);
            } else if ("phone".equals(type)) {
                isEmpty = checkEmptyPhone(group);
            }
            if (!isEmpty) {
                return isEmpty;
            }
        }

        return isEmpty;
    }

    private boolean checkEmptyFullName(ViewGroup ltFullName) {
        TextView fName = (TextView) ltFullName.findViewWithTag("fName");
        TextView lName = (TextView) ltFullName.findViewWithTag("lName");

        // The name counts as empty only when both the first and last name are empty according to
        // isEmptyValue.
        return isEmptyValue(fName) && isEmptyValue(lName);
    }

    private boolean checkEmptyPhone(ViewGroup ltPhoneGroup) {
        TextView tvPhone = (TextView) ltPhoneGroup.findViewWithTag("phoneText");

        return isEmptyValue(tvPhone);
    }

}
