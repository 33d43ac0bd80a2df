/*
 * Shows a member's USA Swimming record by rendering the "ama-members" data-view specification into
 * an inflated layout, then reformatting selected fields through decorate. Two buttons start server
 * actions: one rebuilds the member's swimmer ID after a confirm dialog, and the other merges an
 * old ID into a new one entered in a dialog. Both actions follow one path. On success they store a
 * success-message resource ID in reloadDetailSucceedMessageId, then reloadMemberDetail fetches
 * fresh detail, redraws through show and displays that message. The waiting message opened when
 * either action starts stays up until the reload finishes or a step fails.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.core.CoreResourceUtils;
import com.elrafen.core.R;
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.widgets.IViewDecoration;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.dataservices.responses.Response;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.MergeSwimmerIDDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MemberUSASView extends PersonInfoView
        implements IViewDecoration<Member, View> {
    /**
     * Resource ID of the dialog text shown after a reload. buildSwimmerId or mergeSwimmerId writes
     * it just before calling reloadMemberDetail, which reads it, so the message matches the action
     * that triggered the reload.
     */
    private int reloadDetailSucceedMessageId;
    /**
     * Container of the ID-card actions, kept so show can toggle it by the current user's
     * super-user flag.
     */
    private View ltIDCardButton;

    public MemberUSASView(Context context) {
        super(context);
    }

    public MemberUSASView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the parent attaches the layout to it, so root is this view
        // and the lookups below search the inflated content.
        View root = inflater.inflate(R.layout.member_usas_view, this);
        ltIDCardButton = root.findViewById(R.id.ltIDCardButton);
        ((ODButton)root.findViewById(R.id.btnBuildSwimmerId)).setText(UIHelper.getResourceString(context, R.string.label_build_member_id));
        // The rebuild starts only after the user confirms; cancelling does nothing.
        root.findViewById(R.id.btnBuildSwimmerId).setOnClickListener(v -> {
            DialogHelper.displayConfirmDialog(MainActivity.getInstance(),
                    UIHelper.getResourceString(getContext(), R.string.message_confirm_rebuild_member_id),
                    new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            buildSwimmerId();
                        }

                        @Override
                        public void onCancelButtonClicked() {
                        }
                    });
        });
        // The merge dialog supplies both IDs, which go unchanged to mergeSwimmerId.
        root.findViewById(R.id.btnMergeId).setOnClickListener(v -> {
            DialogHelper.displayMergeSwimmerIDDialog(MainActivity.getInstance(),
                    new MergeSwimmerIDDialog.MergeSwimmerIDDialogListener() {
                        @Override
                        public void onOKButtonClicked(String oldId, String newId) {
                            mergeSwimmerId(oldId, newId);
                        }
                        @Override
                        public void onCancelButtonClicked() {
                        }
                    });
        });
        return root;
    }

    @Override
    public void show() {
        // Without a member there is nothing to render; the reload and action methods below also
        // read getMember().getId() and rely on a member being set.
        if (getMember() == null) {
            return;
        }
        // This view is passed both as the container that holds the field views and as the
        // IViewDecoration whose decorate method reformats them.
        DataViewSpecificationUIRenderer.displayAMAValues(getContext(), this,
                getMember(),
                DataViewManager.getDataTableViewSpecificationMap().get("ama-members"),
                this);
        // GONE rather than INVISIBLE, so for users who are not super users the buttons take no
        // layout space.
        ltIDCardButton.setVisibility(CacheDataManager.isSuperUser() ? VISIBLE : GONE);
    }

    /**
     * Re-fetches the member's detail after a successful build or merge. The prepare callback is
     * empty because the caller's waiting message is still on screen; finish and error both close
     * it. On finish it passes null to UserDataManager.setUSASMembers, redraws with show, then
     * shows the message the caller stored in reloadDetailSucceedMessageId.
     */
    private void reloadMemberDetail() {
        ApplicationDataManager.loadMemberDetail(getMember().getId(),
                new ApplicationDataManager.ApplicationDataManagerListener<MemberDetail>() {
                    @Override
                    public void loadDataOnPrepare() {
                    }

                    @Override
                    public void loadDataOnFinish(MemberDetail result) {
                        if (getListener() != null) {
                            getListener().dismissWaitingMessage();
                        }
                        UserDataManager.setUSASMembers(null);
                        show();
                        DialogHelper.displayInfoDialog(MainActivity.getInstance(),
                                getResources().getString(reloadDetailSucceedMessageId));
                    }

                    @Override
                    public void loadDataOnError(String code, String message) {
                        if (getListener() != null) {
                            getListener().dismissWaitingMessage();
                        }
                    }
                }, null);
    }

    /**
     * Sends the current member's ID, as a decimal string in a one-element list, to the swimmer-ID
     * build request. Success hands over to reloadMemberDetail with the build success message.
     * Failure closes the waiting message and shows the failure text, then CRLF, "Reason: " and the
     * server message.
     */
    private void buildSwimmerId() {
        List<String> usasIds = new ArrayList<>();
        usasIds.add(String.valueOf(getMember().getId()));
        UserDataManager.buildSwimmerId(usasIds, new BaseDataManager.DataManagerListener<Map<Integer, String>>() {
            @Override
            public void onResponse(Map<Integer, String> data) {
                reloadDetailSucceedMessageId = CoreResourceUtils.getInstance().getStringId(R.string.message_build_member_id_successfully);
                reloadMemberDetail();
            }

            @Override
            public void onPrepare() {
                if (getListener() != null) {
                    getListener().displayWaitingMessage(getResources().getString(R.string.message_waiting));
                }
            }

            @Override
            public void onError(String message) {
                if (getListener() != null) {
                    getListener().dismissWaitingMessage();
                }
                DialogHelper.displayInfoDialog(MainActivity.getInstance(),
                        UIHelper.getResourceString(getContext(), R.string.message_build_member_id_failed)
                                + "\r\nReason: " + message);
            }
        }, null);
    }

    /**
     * Same flow as buildSwimmerId, but merges oldId into newId. Its failure dialog shows only the
     * fixed failure text, without the server message.
     */
    private void mergeSwimmerId(String oldId, String newId) {
        UserDataManager.mergeMemberSwimmerId(oldId, newId, new BaseDataManager.DataManagerListener<Response>() {
            @Override
            public void onResponse(Response data) {
                reloadDetailSucceedMessageId = CoreResourceUtils.getInstance().getStringId(R.string.message_merge_member_id_successfully);
                reloadMemberDetail();
            }

            @Override
            public void onPrepare() {
                if (getListener() != null) {
                    getListener().displayWaitingMessage(getResources().getString(R.string.message_waiting));
                }
            }

            @Override
            public void onError(String message) {
                if (getListener() != null) {
                    getListener().dismissWaitingMessage();
                }
                DialogHelper.displayInfoDialog(MainActivity.getInstance(),
                        UIHelper.getResourceString(getContext(), R.string.message_merge_member_id_failed));
            }
        }, null);
    }

    @Override
    public void setTitle(String title) {
    }

    /**
     * Called for each field view, and the view's ID picks the rule. A rule rewrites the text only
     * when hasDisplayedValue(view) is true and the text is non-empty, so blank fields keep what
     * they show.
     */
    @Override
    public void decorate(boolean attributeIsMissed, Member person, View view) {
        TextView val = (TextView) view;
        String text = val.getText().toString();
        int textResId = view.getId();
        if (textResId == R.id.txtLastConfirmedDate
                || textResId == R.id.txtRegGeneratedDate) {
            // Parses the text as yyyy-MM-dd and rewrites it in the short slash date format from
            // Utils.
            if (hasDisplayedValue(view) && !TextUtils.isEmpty(text)) {
                text = Utils.dateToShortDateSlashString(Utils.stringToDate(text,
                        new String[] {"yyyy-MM-dd"}));
                val.setText(text);
            }
        } else if (textResId == R.id.txtReceiveNewsletter) {
            if (hasDisplayedValue(view) && !TextUtils.isEmpty(text)) {
                // Only a case-insensitive "true" gives YES. For example, "TRUE" shows YES, while
                // "1" or "yes" shows NO.
                String displayedValue = "YES";
                if (!"true".equalsIgnoreCase(text)) {
                    displayedValue = "NO";
                }
                val.setText(displayedValue);
            }
        } else if (textResId == R.id.txtUSCitizen) {
            if (hasDisplayedValue(view) && !TextUtils.isEmpty(text)) {
                // YES whenever the lowercased text contains "usa", so "USA" gives YES while "US"
                // gives NO.
                String displayedValue = "YES";
                if (!text.toLowerCase().contains("usa")) {
                    displayedValue = "NO";
                }
                val.setText(displayedValue);
            }
        } else if (textResId == R.id.txtDisabilities) {
            // The empty-value tag is set before the value check, so the view carries it even when
            // no value is shown.
            view.setTag(R.id.tag_empty_value, UIHelper.getResourceString(getContext(), R.string.label_no_disabilities_found));
            if (hasDisplayedValue(view) && !TextUtils.isEmpty(text)) {
                // "0" means none recorded: the view shows the tagged no-disabilities label in the
                // hidden-field color. Any other value is replaced by the member detail's HTML
                // disability list, not by the raw text.
                if ("0".equals(text)) {
                    val.setText(String.valueOf(view.getTag(R.id.tag_empty_value)));
                    val.setTextColor(UIHelper.getResourceColor(R.color.hidden_field_color));
                } else {
                    val.setText(Html.fromHtml(person.getMemberDetailInfo().getDisabilityInList()));

                }
            }
        } else if (textResId == R.id.txtEthnicity) {
            view.setTag(R.id.tag_empty_value, UIHelper.getResourceString(getContext(), R.string.label_no_ethnicities_found));
            if (hasDisplayedValue(view) && !TextUtils.isEmpty(text)) {
                // Same rule as for disabilities, using the ethnicity label and the member detail's
                // HTML ethnicity list.
                if ("0".equals(text)) {
                    val.setText(String.valueOf(view.getTag(R.id.tag_empty_value)));
                    val.setTextColor(UIHelper.getResourceColor(R.color.hidden_field_color));
                } else {
                    val.setText(Html.fromHtml(person.getMemberDetailInfo().getEthnicityInList()));

                }
            }


        }
    }
}
