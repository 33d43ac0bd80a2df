/*
 * Shows two guardians' names and their home, cell and work phone groups for the current account.
 * inflateContentView inflates the layout into this view, keeps the two name blocks and six
 * phone-group containers, and passes the phone groups to bindPhoneGroup. show fills the whole
 * layout from the account through the "ama-accounts" data-view specification. It then tidies each
 * name block and phone group based on which values were displayed. setPerson re-runs show, and
 * show depends on fields that inflateContentView sets, so inflation must come first.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.Person;

public class AccountGuardiansView extends PersonInfoView {
    /**
     * Containers for the first guardian. The suffix 1 or 2 picks the guardian, matching the _1_n
     * and _2_n layout ids, where n is 1, 2 or 3 for the home, cell and work groups.
     */
    protected View ltFullName1;
    protected View ltHomePhoneGroup1;
    protected View ltCellPhoneGroup1;
    protected View ltWorkPhoneGroup1;

    protected View ltFullName2;
    protected View ltHomePhoneGroup2;
    protected View ltCellPhoneGroup2;
    protected View ltWorkPhoneGroup2;

    /**
     * Root returned by inflate. Because the layout is attached to this view, it is this view
     * itself, and show renders specification values into it.
     */
    private View parentView;

    public AccountGuardiansView(Context context) {
        super(context);
    }

    public AccountGuardiansView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context ctx, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this makes inflate return this view as the root, so the findViewById calls
        // below search the whole inflated layout.
        View v = inflater.inflate(getViewResourceId(), this);
        parentView = v;

        ltFullName1 = v.findViewById(R.id.ltFullName1);
        ltHomePhoneGroup1 =  v.findViewById(R.id.ltPhoneGroup_1_1);
        ltCellPhoneGroup1 =  v.findViewById(R.id.ltPhoneGroup_1_2);
        ltWorkPhoneGroup1 =  v.findViewById(R.id.ltPhoneGroup_1_3);

        ltFullName2 =  v.findViewById(R.id.ltFullName2);
        ltHomePhoneGroup2 =  v.findViewById(R.id.ltPhoneGroup_2_1);
        ltCellPhoneGroup2 =  v.findViewById(R.id.ltPhoneGroup_2_2);
        ltWorkPhoneGroup2 = v.findViewById(R.id.ltPhoneGroup_2_3);

        bindPhoneGroup(ltHomePhoneGroup1, ltCellPhoneGroup1, ltWorkPhoneGroup1,
                ltHomePhoneGroup2, ltCellPhoneGroup2, ltWorkPhoneGroup2);

        return v;
    }

    /**
     * A subclass may swap the layout, but it must keep every id looked up in inflateContentView.
     * Otherwise those fields stay null and show fails when it searches them for tags.
     */
    protected int getViewResourceId() {
        return R.layout.account_guardians_view;
    }

    /**
     * Shows a phone group's icon only when its phone text displays a value, and then stores that
     * text as the group's own tag. Groups with no child tagged phoneText are left as they are.
     */
    private void renderPhoneGroup(ViewGroup ltContent) {
        TextView txtPhone =  ltContent.findViewWithTag("phoneText");
        if (txtPhone==null){
            return;
        }
        boolean showGroup = hasDisplayedValue(txtPhone);
        // Precondition: any group with a phoneText child also has a child tagged img.
        View imgPhone = ltContent.findViewWithTag("img");
        imgPhone.setVisibility(showGroup? View.VISIBLE : View.GONE);

        if (showGroup) {
            // The tag is only set when a value is shown, so a group that is now empty keeps
            // whatever tag it had before.
            ltContent.setTag(txtPhone.getText());
        }
    }

    /**
     * Adds a comma after the first name only when a last name is shown. For example, "Ann" and
     * "Lee" become "Ann," and "Lee", while "Ann" with no last name stays "Ann" and the last-name
     * view is hidden. When both are empty, only the first-name view stays visible. When both are
     * present, visibility is left as the layout had it.
     */
    private void renderFullName(ViewGroup ltContent) {
        TextView txtFName =  ltContent.findViewWithTag("fName");
        TextView txtLName =  ltContent.findViewWithTag("lName");
        boolean isFNameEmpty = !hasDisplayedValue(txtFName);
        boolean isLNameEmpty = !hasDisplayedValue(txtLName);
        String fStyle = isLNameEmpty ? "%s" : "%s,";
        txtFName.setText(String.format(fStyle, txtFName.getText()));
        if (isFNameEmpty && isLNameEmpty) {
            txtFName.setVisibility(View.VISIBLE);
            txtLName.setVisibility(View.GONE);
        } else if (isFNameEmpty || isLNameEmpty) {
            txtFName.setVisibility(isFNameEmpty? View.GONE : View.VISIBLE);
            txtLName.setVisibility(isLNameEmpty? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setPerson(Person person) {
        super.setPerson(person);
        show();
    }

    @Override
    public void setTitle(String value) {
    }

    @Override
    public void show(){
        Account account = getAccount();
        AccountDetail detailInfo = account == null ? null : account.getDetailInfo();
        // Without account detail nothing is rendered, and the previous values remain on screen.
        if (detailInfo == null) return;

        // Read from the already loaded map. If the spec is absent, the renderer gets null.
        DataTableViewSpecification amaAccountViewSpecification =
                DataViewManager.getDataTableViewSpecificationMap().get("ama-accounts");
        // This must run before the render calls below, because they inspect the values it writes
        // into the child views.
        DataViewSpecificationUIRenderer.displayAMAValues(getContext(), (ViewGroup)parentView, account,
                amaAccountViewSpecification, null);
        renderFullName((ViewGroup)ltFullName1);
        renderPhoneGroup((ViewGroup)ltHomePhoneGroup1);
        renderPhoneGroup((ViewGroup)ltCellPhoneGroup1);
        renderPhoneGroup((ViewGroup)ltWorkPhoneGroup1);

        renderFullName((ViewGroup)ltFullName2);
        renderPhoneGroup((ViewGroup)ltHomePhoneGroup2);
        renderPhoneGroup((ViewGroup)ltCellPhoneGroup2);
        renderPhoneGroup((ViewGroup)ltWorkPhoneGroup2);
    }
}
