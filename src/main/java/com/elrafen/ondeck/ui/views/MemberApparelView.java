/*
 * Read-only apparel view: it inflates its layout, sets the swimsuit label from a string resource,
 * and on show() hands the original member and the "ama-members" table specification to a renderer
 * that fills this view with the values.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public class MemberApparelView extends PersonInfoView {

    private ODTextView lblSwimsuitSize;

    public MemberApparelView(Context context) {
        super(context);
    }

    public MemberApparelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.member_apparel_view, this);

        lblSwimsuitSize = (ODTextView) view.findViewById(R.id.lblSwimsuitSize);
        lblSwimsuitSize.setText(UIHelper.getResourceString(R.string.label_swimsuit_size));

        return view;
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void show() {
        // Reads getMember(), not an updated member, so edits saved by the edit view appear here
        // only if they reach the original member.
        if(getMember() == null) {
            return;
        }

        // A missing "ama-members" key yields null tableSpec passed to the renderer.
        DataTableViewSpecification tableSpec = DataViewManager.getDataTableViewSpecificationMap().get("ama-members");
        // This view is passed as the container the renderer fills. The final argument is null.
        DataViewSpecificationUIRenderer.displayAMAValues(getContext(), this, getMember(), tableSpec, null);
    }

}
