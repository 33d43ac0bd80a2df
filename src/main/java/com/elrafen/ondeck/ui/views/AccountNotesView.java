/*
 * Shows an account's notes read-only. show() has the data-view renderer fill this view from the
 * account, using the specification registered under "ama-accounts". A decoration callback then
 * turns the text of each view it is given into rendered HTML and sets a movement method on it.
 * Nothing is drawn when no account is set.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.widgets.IViewDecoration;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.ui.helpers.MovementCheck;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class AccountNotesView extends PersonInfoView {
    public AccountNotesView(Context context){
        super(context);
    }
    public AccountNotesView(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.account_notes_view, this);
        return view;
    }
    @Override
    public void show() {
        // Returning early leaves any previously rendered content in place.
        if(getAccount() == null)
            return;

        // Throws if no specification is registered under "ama-accounts": the renderer receives null.
        DataViewSpecificationUIRenderer.displayAMAValues(getContext(), this
                , getAccount()
                , DataViewManager.getDataTableViewSpecificationMap().get("ama-accounts")
                , (IViewDecoration<Account, View>) (position, item, view) -> {
            // Each view passed to the decoration is cast to TextView, so any other view type
            // throws ClassCastException.
            TextView textView = (TextView) view;
            // Reads back the raw text the renderer set and reinterprets it as HTML, so "<b>x</b>"
            // is displayed as a bold x.
            textView.setText(UIHelper.getHtmlString(textView.getText().toString()));
                    textView.setMovementMethod(MovementCheck.getInstance());
                });
    }

    @Override
    public void setTitle(String title) {

    }
}
