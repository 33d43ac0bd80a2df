/*
 * Read-only view of a member's notes. show() renders the "ama-members" data view specification
 * into this view and passes a decoration callback. For each view it decorates, the callback takes
 * the plain text currently shown, parses it as HTML and installs MovementCheck as the movement
 * method.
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
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.helpers.MovementCheck;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class MemberNotesView extends PersonInfoView {

    public MemberNotesView(Context context) {
        super(context);
    }

    public MemberNotesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attributeSet) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.account_notes_view, this);
    }

    @Override
    public void setTitle(String message) {

    }

    @Override
    public void show() {
        // Without a member nothing is rendered and the layout keeps whatever text it already had.
        if(getMember() == null)
            return;

        // display value into UI
        DataViewSpecificationUIRenderer.displayAMAValues(getContext(), this, getMember(), DataViewManager.getDataTableViewSpecificationMap().get("ama-members"),
                (IViewDecoration<Member, View>) (i, mem, view) -> {
                    TextView txtView = (TextView) view;
                    // Whatever text the view holds when decorated is treated as HTML source and
                    // replaced by its parsed form.
                    String htmlString = txtView.getText().toString();
                    txtView.setText(UIHelper.getHtmlString(htmlString));
                    txtView.setMovementMethod(MovementCheck.getInstance());
                });
    }
}
