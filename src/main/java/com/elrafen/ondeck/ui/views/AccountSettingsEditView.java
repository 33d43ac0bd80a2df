/*
 * Shows and edits an account's permission settings inside a PersonInfoView: admin, touchpad admin
 * and financial admin for every team, plus lesson admin, money admin, lesson account status, coach
 * type and a class-instructor flag with bio. inflateContentView builds the layout and wires each
 * button to a single-choice picker, so it must run before show() fills the fields. show() loads
 * the values from the updated account and stores each button's starting caption in its tag. Each
 * picker callback replaces both the field and the caption, readPersonInfo checks the coach/admin
 * pair and writes the ids back, and hasDataChanged compares the current captions with the saved
 * tags.
 */
package com.elrafen.ondeck.ui.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.CoachType;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AdminType;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.LessonAdminType;
import com.elrafen.ondeck.entities.OnboardMainset;
import com.elrafen.ondeck.entities.TUMAdminType;
import com.elrafen.ondeck.entities.TouchpadAdminType;
import com.elrafen.ondeck.ui.dialogs.PromoteEPCDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.vn.daltenor.iinterface.IImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The FilterOption and coachType fields hold the current choices. show() sets them, the picker
 * callbacks replace them, and readPersonInfo turns them into ids, writing 0 for any that are null.
 */
public class AccountSettingsEditView extends PersonInfoView {
    protected ODCompoundButton btnAdmin;
    protected ODCompoundButton btnLessionAdmin;
    protected ODCompoundButton btnTUMoneyAdmin;
    protected ODCompoundButton btnLessonAccountStatus;
    protected ODCompoundButton btnFinancialAdmin;
    protected ODCompoundButton btnMainSetCoach;
    protected ODCompoundButton btnTouchPad;
    protected TextView lblCoachAdmin;
    protected TextView lblTouchPad;
    protected FilterOption adminType;
    protected FilterOption lessonType;
    protected FilterOption tumType;
    protected FilterOption touchType;
    protected FilterOption lessonAccountStatus;
    protected FilterOption financialAdmin;
    /**
     * Kept separate because coach type is a CoachType value and not a FilterOption. It is also
     * forced to NAC whenever the admin type is named "Not an admin".
     */
    private CoachType coachType;
    private TextView seCoachDes;
    private ImageView seCoachIcon;
    /**
     * Its checked state decides whether the bio is saved, and its tag holds the loaded value that
     * hasDataChanged compares against.
     */
    private CheckBox cbClasInstructor;
    private EditText etInstructorBio;

    public AccountSettingsEditView(Context context) {
        super(context);
    }

    public AccountSettingsEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.account_settings_edit_view, this);
        initUIComponents(view);
        return view;
    }

    /**
     * Finds the controls, attaches a picker to each button, and sets which buttons can be tapped
     * and which rows are visible from the user's and team's flags.
     */
    protected void initUIComponents(View view) {
        btnTouchPad = view.findViewById(R.id.btnTouchPad);
        lblTouchPad = view.findViewById(R.id.lblTouchPad);
        btnAdmin = view.findViewById(R.id.btnAdmin);
        btnLessionAdmin = view.findViewById(R.id.btnLessionAdmin);
        btnTUMoneyAdmin = view.findViewById(R.id.btnTUMoneyAdmin);
        btnLessonAccountStatus = view.findViewById(R.id.btnLessonAccountStatus);
        btnFinancialAdmin = view.findViewById(R.id.btnFinancialAdmin);
        btnMainSetCoach = view.findViewById(R.id.btnMainsetCoach);

        formatCompoundButton(btnTouchPad);
        formatCompoundButton(btnAdmin);
        formatCompoundButton(btnLessionAdmin);
        formatCompoundButton(btnTUMoneyAdmin);
        formatCompoundButton(btnLessonAccountStatus);
        formatCompoundButton(btnFinancialAdmin);
        formatCompoundButton(btnMainSetCoach);

        this.seCoachIcon = view.findViewById(R.id.se_coach_icon);
        // The icon is loaded through the image loader from a URI built for the merged drawable id.
        // It is then hidden when isShowSECoachIcon() returns false.
        IImageLoader imgLoader = UIHelper.getODImageLoader(view.getContext());
        imgLoader.load(seCoachIcon, UIHelper.getUri(view.getContext(), CoreAppService.getMergedResourceId(R.drawable.mainset_app_icon)).toString(), 0, null);
        UIHelper.setGoneView(seCoachIcon, !isShowSECoachIcon());

        this.seCoachDes = view.findViewById(R.id.se_coach_description);
        // Opens the touchpad admin picker with the current choice preselected. On RESULT_OK the
        // first selected item becomes both the caption and touchType, so hasDataChanged sees the
        // new caption against the tag set in show().
        btnTouchPad.setListener(() -> this.showExclusiveSelection(UIHelper.getResourceString(R.string.label_touchpad_pc_admin)
                , (TouchpadAdminType) touchType, CacheDataManager.getSelectOptions().getTouchpadAdminTypes(), true, (requestCode, selectedItems) -> {
                    if (requestCode == Activity.RESULT_OK) {
                        TouchpadAdminType option = selectedItems != null ? selectedItems.get(0) : null;
                        if (option != null) {
                            btnTouchPad.setButtonCaption(option.getName());
                            touchType = option;
                        }
                    }
                    return false;
                }));

        btnAdmin.setListener(() -> this.showExclusiveSelection(UIHelper.getResourceString(R.string.label_admin_types),
                (AdminType) adminType, CacheDataManager.getSelectOptions().getAdminTypes(), true, (requestCode, selectedItems) -> {
                    if (requestCode == Activity.RESULT_OK) {
                        AdminType option = selectedItems.get(0);
                        // If the picked admin type has id 0 and the class-instructor box is
                        // checked, a promote dialog is shown instead. Its callback applies the
                        // admin type with id 30 rather than the one picked. In every other case
                        // the picked option is applied directly.
                        boolean showPromoteDialog = option.getId() == 0 && cbClasInstructor.isChecked();
                        if (showPromoteDialog) {
                            PromoteEPCDialog.showPromoteEPCDialog(null, showPromoteDialog, getActivity(), () -> setAdminType(CacheDataManager.getSelectOptions().getAdminTypeById(30)), null);
                        } else {
                            setAdminType(option);
                        }
                    }
                    return false;
                }));

        btnLessionAdmin.setListener(() -> this.showExclusiveSelection(UIHelper.getResourceString(R.string.label_lesson_admin),
                (LessonAdminType) lessonType, CacheDataManager.getSelectOptions().getLessonAdminTypes(), true, (requestCode, selectedItems) -> {
                    if (requestCode == Activity.RESULT_OK) {
                        LessonAdminType option = selectedItems.get(0);
                        btnLessionAdmin.setButtonCaption(option.getName());
                        lessonType = option;
                    }
                    return false;
                }));

        btnTUMoneyAdmin.setListener(() -> this.showExclusiveSelection(UIHelper.getResourceString(R.string.label_tumoney_admin),
                (TUMAdminType) tumType, CacheDataManager.getSelectOptions().getTumAdminTypes(), true, (requestCode, selectedItems) -> {
                    if (requestCode == Activity.RESULT_OK) {
                        TUMAdminType option = selectedItems != null ? selectedItems.get(0) : null;
                        if (option != null) {
                            btnTUMoneyAdmin.setButtonCaption(option.getName());
                            tumType = option;
                        }
                    }
                    return false;
                }));

        // The cached statuses are copied into a new ArrayList, so inserting "None" does not change
        // the cached list. Its id 0 matches the fallback in show() and the 0 that readPersonInfo
        // writes for no status.
        btnLessonAccountStatus.setListener(() -> {
            List<FilterOption> data = new ArrayList(CacheDataManager.getSelectOptions().getLessonAccountStatuses());
            data.add(0, new FilterOption(0, "None"));

            this.showExclusiveSelection(UIHelper.getResourceString(R.string.label_lesson_account_status),
                    lessonAccountStatus, data, true, (requestCode, selectedItems) -> {
                        if (requestCode == Activity.RESULT_OK) {
                            FilterOption option = selectedItems != null ? selectedItems.get(0) : null;
                            if (option != null) {
                                btnLessonAccountStatus.setButtonCaption(option.getName());
                                lessonAccountStatus = option;
                            }
                        }
                        return false;
                    });
        });

        btnFinancialAdmin.setListener(() -> this.showExclusiveSelection(UIHelper.getResourceString(R.string.label_financial_admin),
                financialAdmin, CacheDataManager.getSelectOptions().getFinancialAdminTypes(), true, (requestCode, selectedItems) -> {
                    if (requestCode == Activity.RESULT_OK) {
                        FilterOption option = selectedItems != null ? selectedItems.get(0) : null;
                        if (option != null) {
                            btnFinancialAdmin.setButtonCaption(option.getName());
                            financialAdmin = option;
                        }
                    }
                    return false;
                }));

        // Offers every CoachType except VIDEOGRAPHER. decorateItem is false, so no row binder is
        // passed and the rows are drawn without the FilterOption name binding.
        btnMainSetCoach.setListener(() -> {
            List<CoachType> data = new ArrayList<>();
            for (CoachType t : CoachType.values()) {
                if (CoachType.VIDEOGRAPHER != t) {
                    data.add(t);
                }
            }

            this.showExclusiveSelection(UIHelper.getResourceString(R.string.label_mainset_coach),
                    coachType, data, false, (requestCode, selectedItems) -> {
                        if (requestCode == Activity.RESULT_OK) {
                            CoachType option = selectedItems != null ? selectedItems.get(0) : null;
                            if (option != null) {
                                // When the admin type is named "Not an admin", the coach is forced
                                // to NAC, with a warning if something else was picked. For
                                // example, picking HEAD stores NAC and shows NAC's toString as the
                                // caption.
                                if ("Not an admin".equals(adminType.getName())) {
                                    if (option != CoachType.NAC) {
                                        DialogHelper.displayWarningDialog(getActivity(), "Head/Assistant Coach must be at least Email/Web admin");
                                    }
                                    coachType = CoachType.NAC;
                                } else {
                                    coachType = option;
                                }
                                btnMainSetCoach.setButtonCaption(coachType.toString());
                            }
                        }
                        return false;
                    });
        });

        this.cbClasInstructor = view.findViewById(R.id.checkBoxClasInstructor);
        this.etInstructorBio = view.findViewById(R.id.etInstructorBio);

        // Only a super user can tap the six permission buttons. The coach button is not restricted
        // here.
        boolean isSuper = CacheDataManager.isSuperUser();
        btnLessonAccountStatus.setTapEnable(isSuper);
        btnFinancialAdmin.setTapEnable(isSuper);
        btnAdmin.setTapEnable(isSuper);
        btnLessionAdmin.setTapEnable(isSuper);
        btnTouchPad.setTapEnable(isSuper);
        btnTUMoneyAdmin.setTapEnable(isSuper);

        // The lesson, money, account-status, coach and class-instructor rows are shown only for
        // MainSet-enabled teams. show() fills their values only under the same flag.
        boolean mainSetEnabledTeam = CacheDataManager.isMainSetEnabledTeam();
        view.findViewById(R.id.lblLessonAdmin).setVisibility(mainSetEnabledTeam ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.lblLessonAccountAdmin).setVisibility(mainSetEnabledTeam ? View.VISIBLE : View.GONE);

        lblCoachAdmin = view.findViewById(R.id.lblCoachAdmin);
        lblCoachAdmin.setText(UIHelper.getResourceString(R.string.label_mainset_coach));
        lblCoachAdmin.setVisibility(mainSetEnabledTeam ? View.VISIBLE : View.GONE);

        ODTextView lblMoneyAdmin = view.findViewById(R.id.lblMoneyAdmin);
        lblMoneyAdmin.setText(UIHelper.getResourceString(R.string.label_tumoney_admin));
        lblMoneyAdmin.setVisibility(mainSetEnabledTeam ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.llClassInstructor).setVisibility(mainSetEnabledTeam ? View.VISIBLE : View.GONE);
        btnTUMoneyAdmin.setVisibility(mainSetEnabledTeam ? View.VISIBLE : View.GONE);
        btnLessionAdmin.setVisibility(mainSetEnabledTeam ? View.VISIBLE : View.GONE);
        btnLessonAccountStatus.setVisibility(mainSetEnabledTeam ? View.VISIBLE : View.GONE);
        btnMainSetCoach.setVisibility(mainSetEnabledTeam ? View.VISIBLE : View.GONE);

        // In the SE studio module, every view whose content description contains "ondeck_content"
        // is hidden, whatever visibility was set above.
        if (Constants.isSeStudioModule()) {
            ArrayList<View> contentViews = new ArrayList<View>();
            view.findViewsWithText(contentViews, "ondeck_content", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            for (View item : contentViews) {
                item.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Updates the admin caption and field together. On MainSet teams, choosing "Not an admin" also
     * forces coach type to NAC. The coach caption is refreshed, and left empty when coachType is
     * null.
     */
    protected void setAdminType(AdminType option) {
        btnAdmin.setButtonCaption(option.getName());
        this.adminType = option;
        if (CacheDataManager.isMainSetEnabledTeam()) {
            if ("Not an admin".equals(option.getName())) {
                this.coachType = CoachType.NAC;
            }
            btnMainSetCoach.setButtonCaption(this.coachType != null ? this.coachType.toString() : "");
        }
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void show() {
        Account account = getUpdatedAccount();
        // Id lookups are used only when the select options, the account and its detail info are
        // all present.
        boolean hasBinding = (CacheDataManager.getSelectOptions() != null && account != null && account.getDetailInfo() != null);
        FilterOption option = hasBinding ? CacheDataManager.getSelectOptions().getAdminTypeById(account.getDetailInfo().getAdminType()) : null;
        if (option == null) {
            option = CacheDataManager.getSelectOptions() != null ? CacheDataManager.getSelectOptions().getAdminTypes().get(0) : null;
        }
        this.adminType = option;
        if (option != null) {
            btnAdmin.setButtonCaption(option.getName());
            btnAdmin.setTag(this.adminType.getName());
        }

        option = hasBinding ? CacheDataManager.getSelectOptions().getTouchpadAdminTypeById(account.getDetailInfo().getTouchpadAdmin()) : null;
        if (option == null) {
            option = CacheDataManager.getSelectOptions() != null ? CacheDataManager.getSelectOptions().getTouchpadAdminTypes().get(0) : null;
        }
        this.touchType = option;
        if (option != null) {
            btnTouchPad.setButtonCaption(option.getName());
            btnTouchPad.setTag(this.touchType.getName());
        }

        option = hasBinding ? CacheDataManager.getSelectOptions().getFinancialAdminTypeById(account.getDetailInfo().getFinancialAdmin()) : null;
        if (option == null) {
            option = CacheDataManager.getSelectOptions() != null ? CacheDataManager.getSelectOptions().getFinancialAdminTypes().get(0) : null;
        }
        this.financialAdmin = option;
        if (option != null) {
            btnFinancialAdmin.setButtonCaption(option.getName());
            btnFinancialAdmin.setTag(this.financialAdmin.getName());
        }

        // These four settings are loaded only for MainSet teams. Otherwise their fields keep their
        // earlier values and their tags stay unset, and hasDataChanged skips the three button
        // checks whose tag is null.
        if (CacheDataManager.isMainSetEnabledTeam()) {

            option = hasBinding ? CacheDataManager.getSelectOptions().getLessonAdminTypeById(account.getDetailInfo().getLessonAdmin()) : null;
            if (option == null) {
                option = CacheDataManager.getSelectOptions() != null ? CacheDataManager.getSelectOptions().getLessonAdminTypes().get(0) : null;
            }
            this.lessonType = option;
            if (option != null) {
                btnLessionAdmin.setButtonCaption(option.getName());
                btnLessionAdmin.setTag(this.lessonType.getName());
            }

            option = hasBinding ? CacheDataManager.getSelectOptions().getTUMAdminTypeById(account.getDetailInfo().getTumAdmin()) : null;
            if (option == null) {
                option = CacheDataManager.getSelectOptions() != null ? CacheDataManager.getSelectOptions().getTumAdminTypes().get(0) : null;
            }
            this.tumType = option;
            if (option != null) {
                btnTUMoneyAdmin.setButtonCaption(option.getName());
                btnTUMoneyAdmin.setTag(this.tumType.getName());
            }

            option = hasBinding ? CacheDataManager.getSelectOptions().getLessonAccountStatusById(account.getDetailInfo().getLessonAccountStatus()) : null;
            if (option == null) {
                // With no stored status, the picker's own "None" entry with id 0 is used instead
                // of the first cached status.
                option = new FilterOption(0, "None");
            }
            this.lessonAccountStatus = option;
            if (option != null) {
                btnLessonAccountStatus.setButtonCaption(option.getName());
                btnLessonAccountStatus.setTag(this.lessonAccountStatus.getName());
            }

            // The coach type is resolved through LocalDataManager's select options, and is NAC
            // when there is no binding. The tag holds the CoachType itself rather than a name, and
            // hasDataChanged does not compare this button.
            this.coachType = hasBinding ? LocalDataManager.getInstance().getSelectOptions().getCoachType(account.getDetailInfo().getCoachType()) : CoachType.NAC;
            if (this.coachType != null) {
                btnMainSetCoach.setButtonCaption(this.coachType.toString());
                btnMainSetCoach.setTag(this.coachType);
            }
        }

        // Loads the team's coach usage asynchronously. On success it shows "current/max", so 3
        // coaches out of 5 gives "3/5", and a max of -1 gives "3/Unlimited assigned". On error it
        // hides both the icon and the description.
        CacheDataManager.getOnboardMainset(new BaseDataManager.DataManagerListener<OnboardMainset>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(OnboardMainset resp) {
                seCoachDes.setText(resp.getCurrentCoaches() + "/" + (resp.getMaxCoaches() == -1 ? "Unlimited assigned" : resp.getMaxCoaches()));
                UIHelper.setGoneView(seCoachIcon, !isShowSECoachIcon());
                seCoachDes.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String msg) {
                UIHelper.setGoneView(seCoachIcon, true);
                seCoachDes.setVisibility(View.GONE);
            }
        });

        // The checkbox and its tag both start from the stored instructor flag. The listener is
        // attached after setChecked, so loading the value does not call it and does not change the
        // bio field's enabled state.
        cbClasInstructor.setChecked(account != null && account.getDetailInfo() != null && account.getDetailInfo().isClassInstructor());
        cbClasInstructor.setTag(account == null || account.getDetailInfo() == null ? false : account.getDetailInfo().isClassInstructor());
        cbClasInstructor.setOnCheckedChangeListener((compoundButton, checked) -> {
            etInstructorBio.setEnabled(checked);
        });

        // The bio text and its tag get the same stored value, or "" when there is no detail info,
        // so an untouched bio compares as unchanged.
        etInstructorBio.setText(account != null && account.getDetailInfo() != null ? account.getDetailInfo().getClassInstructorBio() : "");
        etInstructorBio.setTag(account != null && account.getDetailInfo() != null ? account.getDetailInfo().getClassInstructorBio() : "");
    }

    @Override
    public boolean readPersonInfo(Account account) {
        // Same as the two-argument form, with the warning dialog shown on failure.
        return readPersonInfo(account, true);
    }

    /**
     * Rejects a HEAD or ASSISTANT coach while the admin type is named "Not an admin", returning
     * false before any field is written. Otherwise it writes every id, using 0 for null choices.
     * It needs account.getDetailInfo() to be non-null.
     */
    public boolean readPersonInfo(Account account, boolean showErrorMessage) {
        //need to validate Coach type
        if (coachType != null && (coachType == CoachType.HEAD || coachType == CoachType.ASSISTANT)
                && adminType != null
                && "Not an admin".equals(adminType.getName())) {
            if (showErrorMessage) {
                DialogHelper.displayWarningDialog(getActivity(), "Head/Assistant Coach must be at least Email/Web admin");
            }
            return false;
        }
        account.getDetailInfo().setAdminType(adminType != null ? adminType.getId() : 0);
        account.getDetailInfo().setLessonAdmin(lessonType != null ? lessonType.getId() : 0);
        account.getDetailInfo().setTumAdmin(tumType != null ? tumType.getId() : 0);
        account.getDetailInfo().setTouchpadAdmin(touchType != null ? touchType.getId() : 0);
        account.getDetailInfo().setLessonAccountStatus(lessonAccountStatus != null ? lessonAccountStatus.getId() : 0);
        account.getDetailInfo().setFinancialAdmin(financialAdmin != null ? financialAdmin.getId() : 0);
        account.getDetailInfo().setCoachType(coachType != null ? coachType.getId() : 0);
        account.getDetailInfo().setClassInstructor(cbClasInstructor.isChecked());
        // The bio is kept only while the instructor box is checked; otherwise it is saved as "".
        account.getDetailInfo().setClassInstructorBio(cbClasInstructor.isChecked() ? etInstructorBio.getText().toString() : "");
        return true;
    }

    @Override
    public void saveUpdatedInfo() {
        // Does nothing without a base account. If no updated account exists yet, the base account
        // itself becomes the updated account before the fields are read into it.
        Account acc = getAccount();
        if (acc == null)
            return;

        Account updatedAccount = getUpdatedAccount();
        if (updatedAccount == null) {
            updatedAccount = getAccount();
            setUpdatedAccount(updatedAccount);
        }

        // Reads without the warning dialog. If the coach check fails, the updated account's detail
        // info is left as it was.
        readPersonInfo(getUpdatedAccount(), false);
    }

    @Override
    public boolean hasDataChanged() {
        return (!btnAdmin.getValue().equals((String) btnAdmin.getTag()))
                || (!btnFinancialAdmin.getValue().equals((String) btnFinancialAdmin.getTag()))
                || (btnLessionAdmin.getTag() != null && !btnLessionAdmin.getValue().equals((String) btnLessionAdmin.getTag()))
                || (btnLessonAccountStatus.getTag() != null && !btnLessonAccountStatus.getValue().equals((String) btnLessonAccountStatus.getTag()))
                || (!btnTouchPad.getValue().equals((String) btnTouchPad.getTag()))
                || (btnTUMoneyAdmin.getTag() != null && !btnTUMoneyAdmin.getValue().equals((String) btnTUMoneyAdmin.getTag()))
                || (cbClasInstructor.isChecked() != (boolean) cbClasInstructor.getTag())
                || (!etInstructorBio.getText().toString().equals((String) etInstructorBio.getTag()));
    }

    /**
     * Returns without showing anything until the select options are cached. With decorateItem set,
     * each row's titleTextView gets the item's FilterOption name; otherwise a null binder is
     * passed to GuiUtil. The picker's labels are the done and cancel strings.
     */
    protected <T> void showExclusiveSelection(String title, T selectedItem, List<T> items, boolean decorateItem, IActionListener<List<T>> listener) {
        if (CacheDataManager.getSelectOptions() == null) {
            return;
        }

        GuiUtil.showExclusiveSelection(getContext(), title, items, selectedItem, UIHelper.getResourceString(R.string.label_done), UIHelper.getResourceString(R.string.label_cancel), decorateItem ? (view, position, item, isSelected) -> {
            TextView textView = view.findViewById(R.id.titleTextView);
            if (textView != null && item instanceof FilterOption) {
                textView.setText(((FilterOption) item).getName());
            }
        } : null, listener);
    }

    protected void formatCompoundButton(ODCompoundButton button) {
        // The 5dp margin is converted to pixels and cut down to an int by the cast.
        button.setCaptionTextMargin((int) UIHelper.dpToPixel(5), 0);
    }

    /**
     * Decides whether the coach icon is shown, both when the view is built and after the coach
     * usage loads. Subclasses can override it to return false.
     */
    protected boolean isShowSECoachIcon() {
        return true;
    }
}
