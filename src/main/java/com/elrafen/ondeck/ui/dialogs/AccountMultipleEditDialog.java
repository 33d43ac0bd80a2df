/*
 * Bulk-edit dialog for a set of selected accounts. It lets the user set a hide flag, one account
 * status and one admin type. The caller sets the selected persons and the listener before showing
 * it. onStart closes the dialog at once if nothing is selected. Otherwise it builds the status and
 * admin-type rows from CacheDataManager's select options, using BaseDialog's list-item factory.
 * Row taps come back through onOptionSelected, which records the chosen ids. Done passes the three
 * recorded values to the listener, where null means the user left that setting untouched. Choosing
 * the NAA admin type reveals a red warning under the admin-type list.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.elrafen.core.R;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.databinding.AccountsMultipleEditDlgBinding;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.gomocomponents.utils.FontUtils;
import com.elrafen.gomocomponents.widgets.GMIconTextView;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.AccountStatus;
import com.elrafen.ondeck.entities.AdminType;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AccountMultipleEditDialog extends BaseDialog {

	private AccountsMultipleEditDlgBinding binding;
	private AccountMultipleEditDialogListener listener;
	private List<String> selectedPersons;
	/**
	 * Recreated on each displaySelectOptions call and appended as the last child of the admin-type
	 * list.
	 */
	private View warningViewIfNAASelected;
	
	public interface AccountMultipleEditDialogListener {
		void onDoneButtonClicked(Boolean doHiddenChanged, Integer accountStatusId, Integer companiesId);

		void onCancelButtonClicked();
    }

	/**
	 * Stays null until the checkbox is first toggled, so the listener can tell an untouched flag
	 * from an explicit false.
	 */
	private Boolean isHideAccount;
	/**
	 * Both ids are null until a row of that list is tapped.
	 */
	private Integer selectedAccountStatusID;
	private Integer selectedAdminTypeID;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		binding = AccountsMultipleEditDlgBinding.inflate(inflater, container, false);
		binding.chkHideMember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isHideAccount = isChecked;
				if(isChecked) {
					binding.txtHideMember.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
				} else {
					binding.txtHideMember.setTextColor(Color.BLACK);
				}
			}
		});
		binding.btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the listener runs, on both Done and Cancel.
				dismiss();
				if(listener != null)
					listener.onDoneButtonClicked(isHideAccount, selectedAccountStatusID,selectedAdminTypeID);
			}
		});
		binding.btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if(listener != null)
					listener.onCancelButtonClicked();
			}
		});
		return binding.getRoot();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Nothing is built when there is no selection, so the binding views stay unpopulated.
		if(selectedPersons == null || selectedPersons.size() == 0) {
			dismiss();
			return;
		}
		if(selectedPersons.size() > 1) {
			// With more than one account the format string gets an "s" suffix; for example, 3
			// selected formats the plural text with 3.
			binding.txtTitle.setText(String.format(this.getString(R.string.label_accounts_multiple_edit_title_message) + "s", selectedPersons.size()));
		} else
			binding.txtTitle.setText(String.format(this.getString(R.string.label_accounts_multiple_edit_title_message), selectedPersons.size()));
		// This runs on every onStart, and the lists are cleared first, so returning to the dialog
		// rebuilds the rows without duplicates and keeps earlier choices marked.
		displaySelectOptions();
		wrapContent();
	}

	@Override
	public void onAttach(Activity activity) {
		dialogName = "AccountMultipleEditDialog";
		super.onAttach(activity);
	}

	public AccountMultipleEditDialogListener getListener() {
		return listener;
	}

	public void setListener(AccountMultipleEditDialogListener listener) {
		this.listener = listener;
	}

	public List<String> getSelectedPersons() {
		return selectedPersons;
	}

	public void setSelectedPersons(List<String> selectedPersons) {
		this.selectedPersons = selectedPersons;
	}

	private void displaySelectOptions() {
		binding.ltAccountStatus.removeAllViews();
		List<AccountStatus> options = CacheDataManager.getSelectOptions().getAccountStatuses();
		for(int i = 0; i < options.size(); i++) {
			AccountStatus option = options.get(i);
			// A row is marked selected when it matches the stored id, and the last row is flagged
			// so the base class can style it differently.
			binding.ltAccountStatus.addView(createFilterListItem(binding.ltAccountStatus, option, selectedAccountStatusID != null && option.getId() == selectedAccountStatusID, i == options.size() - 1));
		}
		binding.ltAdminType.removeAllViews();
		List<AdminType> adminTypes = CacheDataManager.getSelectOptions().getAdminTypes();
		List<AdminType> displayedAdminType;
		// A missing admin-type list yields no rows, but the warning view is still added.
		if (adminTypes == null) {
			displayedAdminType = new ArrayList<>(0);
		} else {
			// Sorting a copy leaves the cached list's order unchanged; the sort relies on
			// AdminType's natural ordering.
			displayedAdminType = new ArrayList<>(adminTypes);
			Collections.sort(displayedAdminType);
		}
		for(int i = 0; i < displayedAdminType.size(); i++) {
			AdminType option = displayedAdminType.get(i);
			binding.ltAdminType.addView(createFilterListItem(binding.ltAdminType, option, selectedAdminTypeID != null && option.getId() == selectedAdminTypeID, i == displayedAdminType.size() - 1));
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The same small-gap dimension is applied as the margin on all four sides.
		layoutParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.gmSmallGap);
		layoutParams.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.gmSmallGap);
		layoutParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.gmSmallGap);
		layoutParams.bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.gmSmallGap);

		warningViewIfNAASelected = createWarningView();
		binding.ltAdminType.addView(warningViewIfNAASelected, layoutParams);
		// Sets the warning's initial visibility from any admin type chosen before a rebuild.
		validateWarningView(selectedAdminTypeID);
	}

	@NonNull
	private GMIconTextView createWarningView() {
		GMIconTextView warningView = new GMIconTextView(getContext());
		warningView.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.warning_red));
		GMTextView txtMsg = warningView.getTextView();
		txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.comp_mediumFontSize));
		StyleSpan mediumFontSpan = new StyleSpan(FontUtils.Companion.createMediumFont(getContext()).getStyle());
		SpannableStringBuilder message = new SpannableStringBuilder();
		message.append(createSpannableString("Warning: All accounts which are ", mediumFontSpan));
		// For GomoTeam sports the coach phrase appears only when coaches are enabled; for other
		// sports it always appears.
		if(SportsTypeUtils.Companion.isGomoTeam()) {
			if (TeamFeaturesManager.isCoachesEnabled())
				message.append(createSpannableString("Head/Assistant coaches", new StyleSpan(FontUtils.Companion.createBoldFont(getContext()).getStyle())));
		} else {
			message.append(createSpannableString("Head/Assistant coaches", new StyleSpan(FontUtils.Companion.createBoldFont(getContext()).getStyle())));
		}
		message.append(createSpannableString(" will be promoted to ", mediumFontSpan));
		message.append(createSpannableString("EPC", new StyleSpan(FontUtils.Companion.createBoldFont(getContext()).getStyle())));
		message.append(createSpannableString(" admin level, instead of ", mediumFontSpan));
		message.append(createSpannableString("NAA", new StyleSpan(FontUtils.Companion.createBoldFont(getContext()).getStyle())));
		txtMsg.setText(message);
		return warningView;
	}

	private SpannableString createSpannableString(String message, StyleSpan fontStyle) {
		SpannableString spannableContent = new SpannableString(message);
		// Colors the whole string red and applies the given style to it; exclusive bounds keep
		// text inserted at either edge unstyled.
		spannableContent.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.red)), 0, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableContent.setSpan(fontStyle, 0, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableContent;
	}

	private void validateWarningView(@Nullable Integer selectedAdminTypeId) {
		// With no admin type chosen, the warning stays hidden; otherwise it shows only when the
		// chosen id equals NAA's id.
		if(selectedAdminTypeId == null)
			warningViewIfNAASelected.setVisibility(View.GONE);
		else
			warningViewIfNAASelected.setVisibility(selectedAdminTypeId == com.elrafen.mainset.model.AdminType.NAA.getId() ? View.VISIBLE : View.GONE);
	}

	@Override
	protected int getListItemResourceId() {
		return R.layout.multiple_account_edit_list_item;
	}

	@Override
	protected void auditVieLayout(View itemLayout, FilterOption option, boolean isSelected) {
		TextView txtTitle = itemLayout.findViewById(R.id.txtTitle);
		txtTitle.setTextColor(UIHelper.getTextColorIDByStatus(getActivity(), option.getName()));

	}

	@Override
	protected void onOptionSelected(FilterOption option) {
		// The option's runtime type decides which id it sets; options of any other type are
		// ignored.
		if(option instanceof AccountStatus) {
			selectedAccountStatusID = option.getId();
		}else if(option instanceof AdminType){
			selectedAdminTypeID = option.getId();
			// The warning is re-evaluated on each admin-type change; status changes do not affect
			// it.
			validateWarningView(selectedAdminTypeID);
		}
	}

	@Override
	protected boolean hasUpNav() {
		return true;
	}

	@Override
	protected boolean showAsActivity() {
		return true;
	}
}
