/*
 * Reuses the server-switch layout to show a title, a message and a read-only list of
 * title/description pairs, with the selection radio hidden and Cancel removed. The message
 * TextView is built in code and inserted just above the list container. Text and list rows are
 * filled in onStart from fields set through the constructor and setItems. Done dismisses the
 * dialog, then calls the InfoDialog listener.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;

public class InfoWithListDialog extends BaseDialog {
    private LinearLayout ltServers;
    private TextView txtTitle;
    private TextView txtMessage;
    private String title;
    private String message;
    /**
     * Uses InfoDialog's listener type, so Done reports as onOKButtonClicked.
     */
    private InfoDialog.InfoDialogListener listener;

    private List<ListItem> items;

    public InfoWithListDialog() {
    }

    public InfoWithListDialog(String title, String message) {
        this.title = title;
        this.message = message;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_switch_server, container, false);

        ltServers = (LinearLayout) view.findViewById(R.id.ltServers);
        txtTitle = (TextView) view.findViewById(R.id.txtTitle);

        int padding = (int) UIHelper.dpToPixel(10);
        txtMessage = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, padding, 0, 0);
        txtMessage.setLayoutParams(params);
        txtMessage.setPadding(padding, 0, padding, 0);
        txtMessage.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
        ViewGroup content = view.findViewById(R.id.content);
        // Position of the list's parent among the content children. The message is inserted there,
        // so it appears just above the list.
        int serverPosition = content.indexOfChild((View) ltServers.getParent());
        // If the list's parent is not a direct child of content, the index is -1 and the message
        // view is never added. onStart still sets its text.
        if (serverPosition != -1) {
            content.addView(txtMessage, serverPosition);
        }

        view.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onOKButtonClicked();
                }
            }
        });

        // The dialog offers only Done. Cancel stays in the layout but is hidden.
        view.findViewById(R.id.btnCancel).setVisibility(View.GONE);

        expandViewByWidth(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A null title falls back to "Info", and a null message to an empty string.
        txtTitle.setText(title == null ? "Info" : title);
        txtMessage.setText(message == null ? "" : message);
        displayList();
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "InfoWithListDialog";
        super.onAttach(activity);
    }

    private void displayList() {
        // Clearing first keeps a repeated onStart from duplicating rows. A null item list leaves
        // the list empty.
        ltServers.removeAllViews();
        if (items == null) {
            return;
        }
        for (ListItem item : items) {
            View itemView = createFilterListItem(item);
            ltServers.addView(itemView);
        }
    }

    private View createFilterListItem(final ListItem item) {
        View view = View.inflate(getActivity(), R.layout.switch_server_list_item, null);

        // INVISIBLE hides the radio but keeps its space, so row text keeps its alignment.
        view.findViewById(R.id.rdoSelect).setVisibility(View.INVISIBLE);
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        TextView txtUrl = (TextView) view.findViewById(R.id.txtUrl);

        txtTitle.setText(item.getTitle());
        txtUrl.setText(item.getDescription());

        return view;
    }

    /**
     * Read in onStart, so items set after the dialog starts show only on the next onStart.
     */
    public void setItems(List<ListItem> items) {
        this.items = items;
    }

    public void setListener(InfoDialog.InfoDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Plain holder for one row: the title goes into the row's title text and the description into
     * its second line. Both are null until set.
     */
    public static class ListItem {
        private String title;
        private String description;

        public ListItem() {

        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
