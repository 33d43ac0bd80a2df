/*
 * Edit form for a member's apparel: two picker buttons for shirt and swimsuit size, filled from
 * the cached select options, and two free-text fields for pant and jacket size. inflateContentView
 * finds the widgets and attaches the picker click handlers. show() fills the form from the updated
 * member and stores each loaded value as that widget's tag. hasDataChanged compares the current
 * values against those tags. saveUpdatedInfo writes the form back into the updated member through
 * readPersonInfo, so show() must run before the tags mean anything.
 */
package com.elrafen.ondeck.ui.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SelectOptions;
import com.elrafen.ondeck.entities.ShirtSize;
import com.elrafen.ondeck.entities.SwimsuitSize;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.vn.daltenor.iinterface.ItemDecoration;

import java.util.List;

public class MemberApparelEditView extends PersonInfoView {

    private ODCompoundButton btnSwimsuitSize;
    private ODTextView lblSwimsuitSize;
    private ODCompoundButton btnShirtSize;
    private EditText txtPantSize;
    private EditText txtJacketSize;

    /**
     * Holds the selected size's name, not a separate id: both show() and the picker callback set
     * it from getName(), and sizes are looked up by name. It stays null until one of them sets it,
     * and readPersonInfo saves it as the shirt size id.
     */
    private String shirtSizeId;
    private String swimsuitSizeId;

    public MemberApparelEditView(Context context) {
        super(context);
    }

    public MemberApparelEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.member_apparel_edit_view, this);

        txtPantSize = (EditText) view.findViewById(R.id.txtPantSize);
        txtJacketSize = (EditText) view.findViewById(R.id.txtJacketSize);
        btnShirtSize = (ODCompoundButton) view.findViewById(R.id.btnShirtSize);

        btnSwimsuitSize = (ODCompoundButton) view.findViewById(R.id.btnSwimsuitSize);
        lblSwimsuitSize = (ODTextView) view.findViewById(R.id.lblSwimsuitSize);
        lblSwimsuitSize.setText(UIHelper.getResourceString(R.string.label_swimsuit_size));

        btnShirtSize.setButtonCaption(UIHelper.getResourceString(R.string.label_select_shirt_size));
        btnShirtSize.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                // The picker opens only when options are cached and contain at least one shirt
                // size; otherwise a long toast says none are available.
                if(CacheDataManager.getSelectOptions() != null && CacheDataManager.getSelectOptions().getShirtSizes().size() != 0) {
                    // With nothing chosen yet, the default shirt size is preselected; otherwise
                    // the entry whose name matches shirtSizeId is.
                    ShirtSize selectedShirtSize = TextUtils.isEmpty(shirtSizeId) ? CacheDataManager.getSelectOptions().getDefaultShirtSizes() : CacheDataManager.getSelectOptions().getShirtSizeByName(shirtSizeId);
                    GuiUtil.showExclusiveSelection(getContext(), UIHelper.getResourceString(R.string.label_select_item), CacheDataManager.getSelectOptions().getShirtSizes(), selectedShirtSize, UIHelper.getResourceString(R.string.label_done), UIHelper.getResourceString(R.string.label_cancel), new ItemDecoration<ShirtSize>() {
                        @Override
                        public void decorate(View view, int position, ShirtSize item, boolean isSelectedItemView) {
                            TextView tvTitle = (TextView) view.findViewById(R.id.titleTextView);
                            if(tvTitle != null) {
                                tvTitle.setText(item.getName());
                            }
                        }
                    }, new IActionListener<List<ShirtSize>>() {
                        @Override
                        public boolean onAct(int actionCode, List<ShirtSize> source) {
                            // Only a confirmed (RESULT_OK), non-empty selection updates the stored
                            // name and caption, so cancelling keeps the previous choice. The
                            // selection is exclusive, so only the first element is read.
                            if(actionCode == Activity.RESULT_OK && source.size() > 0) {
                                ShirtSize selectedShirtSize = source.get(0);
                                shirtSizeId = selectedShirtSize.getName();
                                btnShirtSize.setButtonCaption(selectedShirtSize.getName());
                            }
                            return false;
                        }
                    });
                } else {
                    Toast.makeText(getContext(), UIHelper.getResourceString(R.string.label_there_is_no_shirt_size_available), Toast.LENGTH_LONG).show();
                }
            }
        });

        btnSwimsuitSize.setButtonCaption(UIHelper.getResourceString(R.string.select_swimsuit_size));
        btnSwimsuitSize.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                // With no cached options this handler returns without any message. Unlike the
                // shirt picker, it does not check for an empty size list before opening.
                if(CacheDataManager.getSelectOptions() ==  null) {
                    return;
                }
                SwimsuitSize selectedSwimsuitSize = TextUtils.isEmpty(swimsuitSizeId) ? CacheDataManager.getSelectOptions().getDefaultSwimsuitSizes() : CacheDataManager.getSelectOptions().getSwimsuitSizeByName(swimsuitSizeId);
                GuiUtil.showExclusiveSelection(getContext(), UIHelper.getResourceString(R.string.label_select_item), CacheDataManager.getSelectOptions().getSwimsuitSizes(), selectedSwimsuitSize, UIHelper.getResourceString(R.string.label_done), UIHelper.getResourceString(R.string.label_cancel), new ItemDecoration<SwimsuitSize>() {
                    @Override
                    public void decorate(View view, int position, SwimsuitSize item, boolean isSelectedItemView) {
                        TextView tvTitle = (TextView) view.findViewById(R.id.titleTextView);
                        if(tvTitle != null) {
                            tvTitle.setText(item.getName());
                        }
                    }
                }, new IActionListener<List<SwimsuitSize>>() {
                    @Override
                    public boolean onAct(int actionCode, List<SwimsuitSize> source) {
                        // Same rule as the shirt picker: only a confirmed, non-empty result
                        // replaces swimsuitSizeId and the button caption.
                        if(actionCode == Activity.RESULT_OK && source.size() > 0) {
                            SwimsuitSize selectedSwimsuitSize = source.get(0);
                            swimsuitSizeId = selectedSwimsuitSize.getName();
                            btnSwimsuitSize.setButtonCaption(selectedSwimsuitSize.getName());
                        }
                        return false;
                    }
                });
            }
        });

        btnSwimsuitSize.setCaptionTextMargin((int) UIHelper.dpToPixel(5), 0);
        btnShirtSize.setCaptionTextMargin((int) UIHelper.dpToPixel(5), 0);

        UIHelper.makeClearableEditText(txtPantSize);
        UIHelper.makeClearableEditText(txtJacketSize);
        return view;
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void show() {
        // Data comes from the updated member, not the original. If either it or its detail info is
        // null, the form and tags are left as they are.
        Member member = getUpdatedMember();
        if(member == null || member.getMemberDetailInfo() == null)
            return;

        // The stored swimsuit id is matched by name against the cached options. When there is no
        // match, the button keeps its prompt caption and swimsuitSizeId and the tag stay unset.
        // The tag records the loaded value for hasDataChanged.
        FilterOption selectedSwimsuitSize = CacheDataManager.getSelectOptions() == null ? null :
                CacheDataManager.getSelectOptions().getSwimsuitSizeByName(member.getMemberDetailInfo().getSwimsuitSizeId());
        if(selectedSwimsuitSize != null) {
            btnSwimsuitSize.setButtonCaption(selectedSwimsuitSize.getName());
            swimsuitSizeId = selectedSwimsuitSize.getName();
            btnSwimsuitSize.setTag(swimsuitSizeId);
        }

        FilterOption selectedShirtSize = CacheDataManager.getSelectOptions() == null ? null :
                CacheDataManager.getSelectOptions().getShirtSizeByName(member.getMemberDetailInfo().getShirtSizeId());
        if(selectedShirtSize != null) {
            btnShirtSize.setButtonCaption(selectedShirtSize.getName());
            shirtSizeId = selectedShirtSize.getName();
            btnShirtSize.setTag(shirtSizeId);
        }

        // Null becomes "" and whitespace is trimmed, and the same string goes into both text and
        // tag, so an untouched field compares equal. For example, " 32 " shows as "32" and counts
        // as unchanged.
        String pantSize = member.getMemberDetailInfo().getPantSize() == null ? "" : member.getMemberDetailInfo().getPantSize().trim();
        txtPantSize.setText(pantSize);
        txtPantSize.setTag(pantSize);

        String jacketSize = member.getMemberDetailInfo().getJacketSize() == null ? "" : member.getMemberDetailInfo().getJacketSize().trim();
        txtJacketSize.setText(jacketSize);
        txtJacketSize.setTag(jacketSize);
    }

    @Override
    public boolean hasDataChanged() {
        // A picker counts as changed only when a value is set and differs from its tag. If a size
        // did not resolve in show(), its tag is null, so any later pick counts as a change. For
        // the text fields, a tag that show() never set is null, and equals(null) is false, so they
        // report a change.
        if (shirtSizeId != null && !shirtSizeId.equals(btnShirtSize.getTag())) {
            return true;
        } else if (swimsuitSizeId != null && !swimsuitSizeId.equals(btnSwimsuitSize.getTag())) {
            return true;
        } else if (!txtPantSize.getText().toString().equals(txtPantSize.getTag())) {
            return true;
        } else if (!txtJacketSize.getText().toString().equals(txtJacketSize.getTag())) {
            return true;
        }

        return false;
    }

    @Override
    public boolean readPersonInfo(Member member) {
        // Assumes the member's detail info is non-null. Picker names are stored directly as the
        // size ids, and the text fields are stored untrimmed. The method always returns true.
        member.getMemberDetailInfo().setSwimsuitSizeId(swimsuitSizeId);
        member.getMemberDetailInfo().setShirtSizeId(shirtSizeId);
        member.getMemberDetailInfo().setJacketSize(txtJacketSize.getText().toString());
        member.getMemberDetailInfo().setPantSize(txtPantSize.getText().toString());
        return true;
    }

    @Override
    public void saveUpdatedInfo() {
        // Nothing is saved without an original member. On the first save, the updated member is
        // seeded from getMember() before the apparel fields are overwritten.
        if(getMember() == null) {
            return;
        }

        if(getUpdatedMember() == null) {
            setUpdatedMember(getMember());
        }

        readPersonInfo(getUpdatedMember());
    }
}
