/*
 * A dialog that collects recipient addresses for one or more orders and asks the data manager to
 * email those orders to them. Text typed in the address field triggers a delayed team-account
 * search whose results fill a dropdown; picking a result, or typing a valid address that ends in a
 * space or comma, moves it into the selected-recipient list. The shared selectedEmails list feeds
 * the selected view, hides chosen entries from the dropdown and starts the recipient list built at
 * send time. The loading view's visibility doubles as the flag that a remote search is in flight.
 * The attachment area's visibility in bindControlEvents reads isIncludeAttachment, so it reflects
 * the arguments only if readArguments has already run.
 */
package com.elrafen.pos.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.adapter.TextChangeDelayAdapter;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.dialogs.BaseDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.pos.business.POSDataManager;
import com.elrafen.pos.model.EmailAddress;
import com.elrafen.pos.model.RecipientEmail;
import com.elrafen.pos.view.PosRemovableEmailListView;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PosSendMailOrderDialog extends BaseDialog {
    public static final String K_ORDER_ID = "kOrderSendmailIds";
    /**
     * Optional boolean argument; when order ids are given but this key is absent, readArguments
     * treats it as true.
     */
    public static final String K_INCLUDE_ATTACHMENTS = "K_INCLUDE_ATTACHMENTS";
    /**
     * Recipients chosen so far; created empty in bindControlEvents and used both to filter the
     * dropdown and to start the list built by getAddresses.
     */
    private List<EmailAddress> selectedEmails;
    /**
     * Last search result accepted for the current term, or an empty list after resetSearchList;
     * refreshEmailList reads it again after each pick.
     */
    private List<EmailAddress> loadedEmails;
    private RelativeLayout vDropdowContain;
    private RelativeLayout vLoading;
    private PosRemovableEmailListView listSelectedEmails;
    private ModernListView<EmailAddress> listView;
    private ODEditText tvEmailAddress;
    private CheckBox cbExcel;
    private CheckBox cbPdf;
    private long[] orderIds;
    private ODButton btnDone;
    private ODTextView lblEmailInvalid;
    private LinearLayout vAttachmentContainer;
    /**
     * Stays false unless readArguments finds K_ORDER_ID, in which case it defaults to true.
     */
    private boolean isIncludeAttachment;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setTitle(getContext().getResources().getString(R.string.pos_label_email_order_dlg).toUpperCase());
        View view = inflater.inflate(R.layout.pos_email_order_fm, container, false);
        bindControlEvents(view);

        return view;
    }

    private void bindControlEvents(View view) {
        // Created before the listeners below are attached, since both the text listener and the
        // dropdown click handler add to it.
        this.selectedEmails = new ArrayList<>();

        ODButton btnCancel = view.findViewById(R.id.backCancel);
        btnCancel.setOnClickListener(this::handleDismiss);
        this.btnDone = view.findViewById(R.id.backDone);
        this.lblEmailInvalid = view.findViewById(R.id.lblEmailInvalid);
        // Cancel and Done share handleDismiss, which tells them apart by comparing the clicked
        // view with btnDone.
        this.btnDone.setOnClickListener(this::handleDismiss);
        this.tvEmailAddress = (ODEditText) view.findViewById(R.id.tvEmailAddress);
        this.vDropdowContain = view.findViewById(R.id.vDropdowContain);
        this.vLoading = view.findViewById(R.id.vLoading);
        // The dropdown stays hidden until a search returns a non-empty result.
        this.vDropdowContain.setVisibility(View.GONE);
        this.vAttachmentContainer = view.findViewById(R.id.vAttachmentContainer);
        this.vAttachmentContainer.setVisibility(this.isIncludeAttachment ? View.VISIBLE : View.GONE);
        this.listSelectedEmails = view.findViewById(R.id.listSelectedEmails);
        // The adapter's delayed callback, afterDelay, passes the field text to performSearch; the
        // delay length comes from getDelayMs.
        this.tvEmailAddress.addTextChangedListener(new TextChangeDelayAdapter(this.tvEmailAddress) {
            @Override
            protected long getDelayMs() {
                return Constants.SEARCH_ACTION_DELAY_TIME;
            }
            @Override
            public void afterDelay(String inputValue) {
                performSearch(inputValue);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides the invalid-address label that a failed send may have shown.
                lblEmailInvalid.setVisibility(View.GONE);

                List<String> spaceAndCommaChar = Arrays.asList(" ",",");
                String text = s.toString();
                // An emptied field clears the dropdown at once instead of going through a search.
                if(TextUtils.isEmpty(text)) {
                    resetSearchList();
                } else if(spaceAndCommaChar.contains(String.valueOf(text.charAt(text.length() - 1))) && isValidEmailByString(text)) {
                    String lastPosition = text.substring(0, text.length() - 1);
                    EmailAddress emailAddress = new EmailAddress(lastPosition) ;
                    selectedEmails.add(emailAddress);
                    refreshSelectedEmailView();
                    // Clearing the field runs onTextChanged again with empty text, which resets
                    // the dropdown, and afterTextChanged re-evaluates the Done button.
                    tvEmailAddress.setText("");
                } else {
                    // Edits that do not complete an address fall through to the adapter's own
                    // handling.
                    super.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Done is enabled when at least one recipient is selected or the field has text;
                // with no selection and an empty field it is disabled and greyed.
                boolean exitsAddress = selectedEmails.size() > 0 || !TextUtils.isEmpty(text);
                btnDone.setEnabled(exitsAddress);
                btnDone.setBackgroundColor(UIHelper.getResourceColor(exitsAddress ? R.color.primary_green : R.color.light_gray));
            }
        });

        this.cbExcel = view.findViewById(R.id.cbExcel);
        this.cbPdf = view.findViewById(R.id.cbPdf);

        // The suggestion list is built once, shown in List mode and placed inside the dropdown
        // container.
        listView = initListContactView();
        listView.showMode(ListView.DisplayMode.List);
        vDropdowContain.addView(listView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    private ModernListView initListContactView() {
        ModernListView listView = new ModernListView<EmailAddress>(getContext()) {
            @Override
            protected RecyclerView.ViewHolder getListItemHolder(int i) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.pos_email_contact_list_item, this, false);
                return new ContactViewHolder(view);
            }

            @Override
            protected void setupListItem(RecyclerView.ViewHolder holder, int position, EmailAddress item) {
                // Holders come from getListItemHolder above; any other holder type is left
                // unbound.
                if (holder instanceof ContactViewHolder) {
                    ((ContactViewHolder) holder).bindObjectData(item);
                }
            }
        };


        listView.setOnItemClicked(this::onEmailAddressClicked);

        return listView;
    }

    /**
     * Returns true for every click; data that is not an EmailAddress is ignored.
     */
    private boolean onEmailAddressClicked(int clickId, Object data) {
        if(data instanceof  EmailAddress) {
            selectedEmails.add((EmailAddress) data);
            refreshSelectedEmailView();
            // The partial search text is cleared, which also resets the dropdown list.
            tvEmailAddress.setText("");
            // Runs after the clear, re-applying whatever loadedEmails now holds to the dropdown's
            // visibility and items.
            refreshEmailList();
        }
        return true;
    }

    private void handleDismiss(View view) {
        // A disabled Done button does nothing; on a successful send the dialog is dismissed in the
        // send callback, while Cancel dismisses directly.
        if (view == this.btnDone) {
            if (view.isEnabled()) {
                sendMail();
            }
        } else dismiss();
    }

    @Override
    protected void readArguments() {
        // Without K_ORDER_ID nothing is read: orderIds stays null and isIncludeAttachment stays
        // false.
        if(getArguments() != null && getArguments().containsKey(K_ORDER_ID)) {
            this.orderIds = getArguments().getLongArray(K_ORDER_ID);
            if (getArguments().containsKey(K_INCLUDE_ATTACHMENTS)) {
                this.isIncludeAttachment = getArguments().getBoolean(K_INCLUDE_ATTACHMENTS);
            } else {
                this.isIncludeAttachment = true;
            }
        }
    }

    private List<RecipientEmail> getAddresses() {
        List<RecipientEmail> result = new ArrayList<>();
        String text = tvEmailAddress.getText().toString();
        for (EmailAddress address : selectedEmails) {
            result.add(new RecipientEmail(address.getFullName(), address.getAddress()));
        }
        if(result.size() > 0 && TextUtils.isEmpty(text)) {
            return result;
        }

        String regex = "\\s*\\,\\s*";
        for (String str : text.split(regex)) {
            if(isValidEmailByString(str)) {
                result.add(
                        new RecipientEmail(str));
            } else {
                return null;
            }
        }

        return result;
    }

    private  boolean isValidEmailByString(String inputString) {
        Pattern r = Pattern.compile("^[A-Za-z0-9+_.-]+@(.+)$");
        String[] splits = inputString.split("\\,|\\s\\,|\\s\\,\\s");
        if(splits.length > 0) {
            for (String val : splits) {
                Matcher emailAddressMatcher = r.matcher(val);
                if (emailAddressMatcher.matches()) {
                    return true;
                }
            }
        }

        return false;
    }

    private void sendMail() {
        // Nothing is sent when the order id array is empty.
        if(this.orderIds.length == 0) {
            return;
        }

        List<RecipientEmail> recipientEmails = getAddresses();
        // A null result (one piece failed validation) or an empty one shows the invalid-address
        // label instead of sending.
        if(recipientEmails == null || recipientEmails.size() == 0) {
            lblEmailInvalid.setVisibility(View.VISIBLE);
            return;
        }

        List<RecipientEmail> ems = new ArrayList<>();
        ems.addAll(recipientEmails);
        lblEmailInvalid.setVisibility(View.GONE);
        // The PDF and Excel checkbox states are passed as flags, and the default progress watcher
        // shows "Sending mail..." during the request.
        POSDataManager.sendOrderEmail(this.orderIds, recipientEmails, cbPdf.isChecked(), cbExcel.isChecked(), new BaseDataManager.DataManagerListener<Boolean>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(Boolean data) {
                UIUtil.toast(getContext(), "Send mail successfully!");
                dismiss();

                BaseActivity activity = BaseActivity.getInstance();
                // When the instance from BaseActivity.getInstance is not a MainActivity, it is
                // finished after the dialog closes.
                if(!(activity instanceof MainActivity)) {
                    activity.finish();
                }

                // After a 100 ms delay the main activity closes any shown dialogs and returns to
                // its latest view.
                new Handler().postDelayed(() -> {
                    getMainActivity().dismissShownDialogs();
                    getMainActivity().gotoLatestView();
                }, 100);
            }

            @Override
            public void onError(String errorMessage) {
                // The error message from the request is not shown; the user sees a fixed failure
                // text.
                DialogHelper.displayInfoDialog(getMainActivity(), "Failure during sending mail.");
            }
        }, getDefaultProgressWatcher("Sending mail..."));
    }

    private void performSearch(final String filterString) {
        // While a search is in flight new terms are skipped; the response handler re-runs the
        // search for the latest text, so the skipped terms are covered.
        if (isSearchingRemote()) return;
        if(TextUtils.isEmpty(filterString)) {
            resetSearchList();
            return;
        }

        searchContactByTerm(filterString);
    }


    private void searchContactByTerm(final String searchTerm) {
        // No progress watcher is passed; the inline loading view reports progress instead.
        POSDataManager.searchTeamAccountsByTerm(searchTerm, new BaseDataManager.DataManagerListener<List<EmailAddress>>() {

            @Override
            public void onPrepare() {
                // Showing the loading view marks a search as in flight and hides stale dropdown
                // results.
                vLoading.setVisibility(View.VISIBLE);
                vDropdowContain.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(List<EmailAddress> data) {
                //check if the current search term is already different from the one that has returned result
                //==> perform search again with the later search term
                String currentSearchTerm = tvEmailAddress.getText().toString();
                // A slower response can arrive after the user has typed more. If the term has
                // changed, the result is discarded and a new search runs for the current text. The
                // comparison ignores case.
                // The loading view is hidden first so the in-flight check lets any repeat search run.
                vLoading.setVisibility(View.GONE);
                if (!currentSearchTerm.equalsIgnoreCase(searchTerm)) {
                    performSearch(currentSearchTerm);
                } else {
                    // The accepted result is kept so later picks can re-filter it without a new
                    // search.
                    loadedEmails = data;
                    refreshEmailList();
                }
            }

            @Override
            public void onError(String errorMessage) {
                // On error only the loading view is hidden; the dropdown stays hidden from
                // onPrepare.
                vLoading.setVisibility(View.GONE);
            }

        }, null);
    }

    private void refreshSelectedEmailView() {
        // Items are replaced only when the selection is non-empty; the view is then reloaded and
        // scrolled to the bottom so the newest recipient is visible.
        if(this.selectedEmails != null && selectedEmails.size() > 0) {
            this.listSelectedEmails.setItems(this.selectedEmails);
        }
        this.listSelectedEmails.reloadView();
        this.listSelectedEmails.srollToBottom();
    }

    private void refreshEmailList() {
        // Visibility follows the count of loadedEmails before already-selected entries are
        // filtered out.
        this.vDropdowContain.setVisibility(loadedEmails.size() > 0 ? View.VISIBLE : View.GONE);
        setEmailItems(loadedEmails);
    }

    private void setEmailItems(List<EmailAddress> items) {
        List<EmailAddress> remainingItems = new ArrayList<>();
        for (EmailAddress address: items) {
            // Uses List.contains, so a result is hidden when EmailAddress.equals matches a
            // selected entry.
            if(!selectedEmails.contains(address)) {
                remainingItems.add(address);
            }
        }

        this.listView.setItems(remainingItems);
    }

    private boolean isSearchingRemote() {
        // The loading view's visibility is the only in-flight marker; onPrepare sets it and both
        // callbacks clear it.
        return this.vLoading.getVisibility() == View.VISIBLE;
    }

    private void resetSearchList() {
        // A fresh empty list, so refreshEmailList hides the dropdown and clears its items.
        loadedEmails = new ArrayList<>();
        refreshEmailList();
    }

    /**
     * Holds the name and address views of one suggestion row.
     */
    class ContactViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView tvName;
        private AppCompatTextView tvAddress;

        public ContactViewHolder(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvName);
            tvAddress = itemView.findViewById(R.id.tvAddress);
        }

        protected void bindObjectData(EmailAddress address) {
            tvName.setText(address.getFullName());
            tvAddress.setText(address.getAddress());
        }
    }
}
