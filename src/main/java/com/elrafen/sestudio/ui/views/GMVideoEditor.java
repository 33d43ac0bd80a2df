/*
 * Extends the base video editor with class-linked videos and a member tag list that depends on the
 * chosen video type and visibility. Picking a class or practice, switching a class radio button,
 * or changing visibility starts an asynchronous member fetch through AttendanceDataManager.
 * handleResponse merges each fetch into the chooser as flag-false tags behind the flag-true tags
 * the user added. The fields classId, practiceId, classMemberVisibilityId, selectedVisibility and
 * selectedVideoType are shared by the listeners and refresh methods, so each path reads whatever
 * the last event stored. getValue copies only the flag-true tag ids and the class visibility id
 * onto every edited video.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.gomocomponents.controls.GMRadioButton;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.ClassVideoInfo;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Swimmer;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.ISwimmerService;
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter;
import com.elrafen.mainset.ui.fragments.VideoProducerSwimmersFragment;
import com.elrafen.mainset.ui.views.PracticeChooserListView;
import com.elrafen.mainset.ui.views.editor.video.VideoEditor;
import com.elrafen.mainset.util.Collections;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.NameValue;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.entities.MemberTag;
import com.vn.daltenor.iinterface.IFilter;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Acts as its own listener for both class radio buttons and for the member chooser's add-more and
 * item-render events.
 */
public class GMVideoEditor extends VideoEditor implements CompoundButton.OnCheckedChangeListener, GMChooserListView.OnEventListener<MemberTag> {
    private ClassChooserListView classChooserListView;
    private GMChooserListView<MemberTag> swimmerChooserListView;
    /**
     * Null until a class is picked or restored from a video; 0 is treated the same as null in
     * onBack and getSelectedVideoType.
     */
    private Integer classId;
    private Integer practiceId;
    public static final String MEMBER_TYPE = "Members";
    public static final String COACHES_TYPE = "Coaches";
    public static final String SWIMMERS_TYPE = "Swimmers";
    public static final int MEMBER_IN_CLASS_VISIBILITY_ID = 0;
    public static final int ACTIVE_MEMBER_IN_CLASS_VISIBILITY_ID = 1;
    /**
     * -1 means no class visibility chosen yet: no radio is checked, no class members load, and the
     * help text is empty.
     */
    private int classMemberVisibilityId = -1;
    private GMRadioButton rbActiveMember, rbMemberInClass;
    private View classViews;
    private ODTextView tvHelpText;
    private RadioGroup rgHelp;
    private String selectedVisibility;
    /**
     * Cached by onVisibilitySpinnerSelected and getSelectedVideoType, then read by
     * validateVideoTypeSelected; it stays null until one of those runs.
     */
    private VideoType selectedVideoType;

    @Override
    protected View onCreateEditor(Context context, ArrayList<BaseVideo> data) {
        View view = super.onCreateEditor(context, data);
        // General is always offered, Practices only with the practice feature, and Swimmeets and
        // Classes only when CV support is upgraded. Example: practices on and no upgrade gives
        // [General, Practices].
        setVideoTypeSelectionSource(new FilterSourceAdapter<VideoType>() {
            @Override
            public List<VideoType> allItems() {
                List<VideoType> items = new ArrayList<>();
                items.add(VideoType.General);
                if(TeamFeaturesManager.isPracticeEnabled()){
                    items.add(VideoType.Practices);
                }
                if(ApplicationDataManager.isCVSupportUpgraded()) {
                    if (SportsTypeUtils.Companion.isSportSwimming()) {
                        items.add(VideoType.Swimmeets);
                    }
                    if(TeamFeaturesManager.isClassEnabled()) {
                        items.add(VideoType.Classes);
                    }
                }
                return items;
            }
        });
        classChooserListView = view.findViewById(R.id.class_container);
        classViews = view.findViewById(R.id.class_views);
        tvHelpText = view.findViewById(R.id.tvHelpText);
        rgHelp = view.findViewById(R.id.rgHelp);
        rbMemberInClass = view.findViewById(R.id.rbMemberInClass);
        rbActiveMember = view.findViewById(R.id.rbActiveMember);
        // These two calls dereference the radio buttons and the class chooser, so they must run
        // after the findViewById lookups above.
        setupRadioButton();
        setupChoosers();
        return view;
    }

    private void setupRadioButton() {
        rbMemberInClass.setOnCheckedChangeListener(this);
        rbActiveMember.setOnCheckedChangeListener(this);
    }

    private void setupChoosers() {
        classChooserListView.setOnAddMemberListener(new ClassChooserListView.OnAddClassListener() {
            @Override
            public void onAdd(List<ClassVideoInfo> selectedClasses) {
                // Only the first selected class is used.
                classId = selectedClasses.get(0).getId();
                // Checking rbMemberInClass through updateStatusForRadioButton fires
                // onCheckedChanged, which loads the members. If that radio is already checked, no
                // change event fires, so the load is called directly.
                if(classMemberVisibilityId != MEMBER_IN_CLASS_VISIBILITY_ID) {
                    classMemberVisibilityId = MEMBER_IN_CLASS_VISIBILITY_ID;
                    updateStatusForRadioButton();
                } else {
                    loadMembersInClass(classId);
                }
            }

            @Override
            public void onBack() {
                // Backing out with no class chosen drops fetched members and keeps only the
                // user-added tags.
                if(classId == null || classId == 0) {
                    swimmerChooserListView.setItemsAndReload(getMemberTagList(true));
                }
            }
        });
        practiceChooserListView.setOnAddPracticeListener(new PracticeChooserListView.OnAddPracticeListener() {
            @Override
            public void onAdd(List<Practice> practices) {
                // Only the first practice is used; the Integer is unboxed when passed to
                // loadMembersInPractice.
                practiceId = practices.get(0).getId();
                loadMembersInPractice(practiceId);
            }

            @Override
            public void onBack() {
                if(practiceId == null || practiceId == 0) {
                    swimmerChooserListView.setItemsAndReload(getMemberTagList(true));
                }
            }
        });
    }

    @Override
    public void onShown() {
        View holderLayout = findViewById(R.id.btnPostToFeed);
        // Makes the whole post-to-feed row toggle the checkbox, not just the box itself.
        holderLayout.setOnClickListener(view -> {
            chkPostToFeeds.setChecked(!chkPostToFeeds.isChecked());
        });
        super.onShown();
        // Runs after super.onShown so the class chooser follows the final editable flag.
        classChooserListView.setEnabled(editable);
    }

    private void updateStatusForRadioButton() {
        // With no class or a visibility of -1, both radios are left as they are.
        if(classId != null && classMemberVisibilityId >= 0) {
                rbMemberInClass.setChecked(classMemberVisibilityId == MEMBER_IN_CLASS_VISIBILITY_ID);
                rbActiveMember.setChecked(classMemberVisibilityId == ACTIVE_MEMBER_IN_CLASS_VISIBILITY_ID);
        }
    }

    @Override
    protected String getValidateMessage(VideoType selectedVideoType) {
        switch (selectedVideoType) {
            case Classes:
                if (classChooserListView == null || CollectionUtils.isEmpty(classChooserListView.getRealItems())) {
                    return UIHelper.getResourceString(R.string.class_could_not_be_empty);
                }
                break;
            default:
                break;
        }

        return null;
    }

    @Override
    protected void validateVideoTypeSelected(boolean shouldAutoClickAddAfterValidate) {
        // Hidden first so that validateUIFromVideoType's Classes branch is the only path that
        // shows the class views again.
        classViews.setVisibility(View.GONE);
        super.validateVideoTypeSelected(shouldAutoClickAddAfterValidate);
        if(visibilitySpinner != null && visibilitySpinner.getSelectedItem() != null) {
            BaseOption selectedItem = (BaseOption) visibilitySpinner.getSelectedItem();
            selectedVisibility = selectedItem.getName();
            // Uses the cached selectedVideoType; if that is still null, updateHelpText does
            // nothing.
            updateHelpText(selectedVideoType, selectedVisibility);
        }
    }

    @Override
    protected void validateUIFromVideoType(VideoType selectedVideoType, boolean isAutoClickAdd) {
        switch (selectedVideoType) {
            case Classes: {
                classViews.setVisibility(View.VISIBLE);
                // Opens the class picker by itself only when the caller asks for auto-add and no
                // class has been chosen.
                if (isAutoClickAdd && (classChooserListView.getRealItems() == null || classChooserListView.getRealItems().size() == 0)) {
                    classChooserListView.performSelection();
                }
                break;
            }
            default:
                super.validateUIFromVideoType(selectedVideoType, isAutoClickAdd);
                break;
        }
    }

    @Override
    protected void setSelectedDataForSingleVideo(BaseVideo video, VideoType selectedVideoType) {
        buildTypeSelectionViewWithVideoType(selectedVideoType);
        // The Classes branch rebuilds a one-item class list from the video's id and name and
        // restores the visibility id. Syncing the radios can then fire onCheckedChanged and load
        // members. This branch does not delegate to the base method.
        if (selectedVideoType == VideoType.Classes) {
            ClassVideoInfo classVideoInfo = new ClassVideoInfo();
            classVideoInfo.setId(video.getClassId());
            classVideoInfo.setClassName(video.getClassName());
            classChooserListView.setItems(Arrays.asList(classVideoInfo));
            classId = video.getClassId();
            classMemberVisibilityId = video.getClassMemberVisibilityId();
            updateStatusForRadioButton();
        } else {
            // The practice id is restored and its members are requested before the base fills the
            // remaining fields.
            if(selectedVideoType == VideoType.Practices){
                practiceId = video.getPracticeId();
                loadMembersInPractice(practiceId);
            }
            super.setSelectedDataForSingleVideo(video, selectedVideoType);
        }
    }

    @Override
    protected void appendVideoData(BaseVideo cloneData, VideoType selectedVideoType) {
        ClassVideoInfo classSelected = null;
        // The first chosen class is taken if there is one, but it is written only for Classes
        // videos.
        if (this.classChooserListView.getRealItems().size() > 0) {
            classSelected = this.classChooserListView.getRealItems().get(0);
        }
        if (selectedVideoType == VideoType.Classes
                && classSelected != null) {
            cloneData.setClassId(classSelected.getId());
            cloneData.setClassName(classSelected.getClassName());
        }
    }

    @Override
    protected boolean isEnableShareToFeed() {
        return TeamFeaturesManager.isSocialFeedEnabled();
    }

    @Override
    protected void onVisibilitySpinnerSelected(VideoType selectedVideoType, String visibilityName, boolean isInvalidUser) {
        super.onVisibilitySpinnerSelected(selectedVideoType,visibilityName, isInvalidUser);
        selectedVisibility = visibilityName;
        this.selectedVideoType = selectedVideoType;
        updateHelpText(selectedVideoType, visibilityName);

        // Members or Swimmers visibility (case-insensitive) loads the members of the chosen
        // practice or class. Any other visibility strips fetched members and leaves only
        // user-added tags.
        if(MEMBER_TYPE.equalsIgnoreCase(selectedVisibility) || SWIMMERS_TYPE.equalsIgnoreCase(selectedVisibility)) {
            if (selectedVideoType.equals(VideoType.Practices)) {
                // no practice picked yet: nothing to load
                if (practiceId != null) {
                    loadMembersInPractice(practiceId);
                }
            } else if (selectedVideoType.equals(VideoType.Classes)) {
                loadMembersInClass(this.classId);
            }
        } else {
            swimmerChooserListView.setItemsAndReload(getMemberTagList(true));
        }
    }

    @Override
    protected VideoType getSelectedVideoType() {
        // Beyond returning the type, this refreshes the cached type and visibility, the help text
        // and the member list, so each call may start a network fetch.
        VideoType videoType = super.getSelectedVideoType();
        selectedVideoType = videoType;
        if(visibilitySpinner.getSelectedItem() != null) {
            selectedVisibility = ((BaseOption) visibilitySpinner.getSelectedItem()).getName();
        }
        updateHelpText(selectedVideoType,selectedVisibility);

        // For Classes or Practices with a null or 0 id, nothing loads and the list is left
        // unchanged. For other types, fetched members are removed.
        if (videoType.equals(VideoType.Classes) || videoType.equals(VideoType.Practices)) {
            if (videoType.equals(VideoType.Classes) && classId != null && classId != 0) {
                loadMembersInClass(this.classId);
            } else if (videoType.equals(VideoType.Practices) && practiceId != null && practiceId != 0) {
                loadMembersInPractice(practiceId);
            }
        } else {
            swimmerChooserListView.setItemsAndReload(getMemberTagList(true));
        }
        return videoType;
    }

    private void updateHelpText(VideoType selectedVideoType, String visibilityName) {
        // Does nothing for a blank visibility name or a null type, so the help area keeps its
        // previous state.
        if(!StringUtils.isBlank(visibilityName) && selectedVideoType != null && !StringUtils.isBlank(selectedVideoType.toString())) {
            // The radio group replaces the help text only for an editable Classes video whose
            // visibility is exactly Members or Swimmers; these names are matched case-sensitively
            // here.
            boolean isClassVisibilityPicker = (MEMBER_TYPE.equals(visibilityName) || SWIMMERS_TYPE.equals(visibilityName))
                    && selectedVideoType == VideoType.Classes && editable;
            UIHelper.setVisible(tvHelpText, !isClassVisibilityPicker);
            UIHelper.setVisible(rgHelp, isClassVisibilityPicker);

            String displayText = "";
            if (!isClassVisibilityPicker) {
                // Example: "Coaches" gives the coaches text, and any unlisted name gives the team
                // text. Members on a Swimmeets video leaves the text empty.
                switch (visibilityName) {
                    case MEMBER_TYPE:
                    case SWIMMERS_TYPE:
                        if(selectedVideoType == VideoType.Classes){
                            // Reached only when the editor is not editable, so a read-only class
                            // video describes its stored visibility id.
                            displayText = getClassVisibilityText(classMemberVisibilityId);
                        } else if(selectedVideoType == VideoType.Practices){
                            displayText = UIHelper.getResourceString(R.string.visibility_help_text_member_practice);
                        } else if(selectedVideoType == VideoType.General){
                            displayText = UIHelper.getResourceString(R.string.visibility_help_text_member_general);
                        }
                        break;
                    case COACHES_TYPE:
                        displayText = UIHelper.getResourceString(R.string.visibility_help_text_coaches);
                        break;
                    default:
                        displayText = UIHelper.getResourceString(R.string.visibility_help_text_team);
                        break;
                }
            }
            tvHelpText.setText(displayText);
            // Re-syncs the radios on each help-text refresh, so a restored visibility id shows as
            // checked.
            updateStatusForRadioButton();
        }
    }

    private void loadMembersInClass(Integer classId) {
        if(classId == null) return;
        // The visibility id selects which class query runs; -1 runs neither. The loading state is
        // cleared by handleResponse on success or by onError.
        if(classMemberVisibilityId == MEMBER_IN_CLASS_VISIBILITY_ID) {
            setLoading(true);
            AttendanceDataManager.getMembersInClass(classId, new BaseDataManager.DataManagerListener<List<NameValue>>() {
                @Override
                public void onPrepare() {
                }

                @Override
                public void onResponse(List<NameValue> response) {
                    handleResponse(response);
                }

                @Override
                public void onError(String message) {
                    setLoading(false);
                }

            }, null);
        }else if(classMemberVisibilityId == ACTIVE_MEMBER_IN_CLASS_VISIBILITY_ID) {
            loadActiveMembersInClass(classId);
        }
    }

    /**
     * Marks loading before the request so both radios are disabled until the response or error
     * clears it.
     */
    private void loadActiveMembersInClass(Integer classId) {
        if(classId == null) {
            return;
        }
        setLoading(true);
        AttendanceDataManager.getActiveMembersInClass(classId, new BaseDataManager.DataManagerListener<List<NameValue>>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(List<NameValue> response) {
                handleResponse(response);
            }

            @Override
            public void onError(String message) {
                setLoading(false);
            }
        }, null);
    }

    /**
     * Unlike the class loaders, there is no null check: the callers test practiceId before
     * calling, and onAdd unboxes the picked id.
     */
    private void loadMembersInPractice(int practiceId) {
        setLoading(true);
        AttendanceDataManager.getMembersInPractice(practiceId, new BaseDataManager.DataManagerListener<List<NameValue>>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(List<NameValue> response) {
                handleResponse(response);
            }

            @Override
            public void onError(String message) {
                setLoading(false);
            }
        }, null);
    }

    private void handleResponse(List<NameValue> response) {
        // Fetched members replace earlier fetched ones, while user-added tags are kept first.
        // Example: 2 added tags plus a 3-member response gives 5 tags, the 2 added ones first.
        List<MemberTag> swimmerItems = getMemberTagList(true);
        for (NameValue item : response) {
            // Fetched members are built with a false flag, which puts them in the group that
            // getValue skips and that remove buttons are hidden for.
            MemberTag memberTag = new MemberTag(false, item.getName());
            memberTag.setId(item.getId());
            swimmerItems.add(memberTag);
        }
        swimmerChooserListView.setItemsAndReload(swimmerItems);
        setLoading(false);
    }

    @Override
    public ArrayList<BaseVideo> getValue() {
        ArrayList<BaseVideo> values = super.getValue();
        // Only flag-true tags are saved as swimmer ids; fetched class or practice members are not
        // stored.
        List<Integer> ids = Collections.transfer(getMemberTagList(true), ODObject::getId);
        Integer[] swimmerIds = ids.toArray(new Integer[0]);
        for (BaseVideo item : values) {
            item.setSwimmerIds(swimmerIds);
            // The same visibility id, possibly -1, is written to every video in the batch.
            item.setClassMemberVisibilityId(classMemberVisibilityId);
        }
        return values;
    }

    /**
     * Turns the user-added tags into Swimmer objects so the picker in onAddMore opens with them
     * preselected.
     */
    private List<Swimmer> getRemovableSwimmers() {
        List<Swimmer> swimmers = new ArrayList<>();
        for (MemberTag tag : swimmerChooserListView.getItems()) {
            if(tag.isRemovable()){
                Swimmer swimmer = new Swimmer();
                swimmer.setId(tag.getId());
                swimmer.setName(tag.getName());
                swimmers.add(swimmer);
            }
        }
        return swimmers;
    }

    /**
     * Returns a new list filtered by the tag flag, so callers can append to it without changing
     * the chooser's items.
     */
    private List<MemberTag> getMemberTagList(boolean removable){
        List<MemberTag> tags = new ArrayList<>();
        for (MemberTag tag : swimmerChooserListView.getItems()) {
            if(tag.isRemovable()==removable) {
                tags.add(tag);
            }
        }
        return tags;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only a button becoming checked is handled; the matching unchecked event from the other
        // button is ignored. The id is stored before loading because loadMembersInClass branches
        // on it.
        if(compoundButton.getId() ==  R.id.rbMemberInClass && b){
            classMemberVisibilityId = MEMBER_IN_CLASS_VISIBILITY_ID;
            loadMembersInClass(classId);
        } else if(compoundButton.getId() == R.id.rbActiveMember && b){
            classMemberVisibilityId = ACTIVE_MEMBER_IN_CLASS_VISIBILITY_ID;
            loadActiveMembersInClass(classId);
        }
    }

    /**
     * Passing true disables clicks on both radios for the duration of a load; false restores them.
     */
    public void changeRadioStatus(boolean checked){
        UIHelper.setClickableViewStatusNotFocus(rbMemberInClass,!checked);
        UIHelper.setClickableViewStatusNotFocus(rbActiveMember,!checked);

    }

    private String getClassVisibilityText(Integer classMemberVisibilityId) {
        // Any value other than 0 or 1, including -1, gives an empty string.
        switch (classMemberVisibilityId) {
            case MEMBER_IN_CLASS_VISIBILITY_ID:
                return UIHelper.getResourceString(R.string.visibility_help_text_member_class);
            case ACTIVE_MEMBER_IN_CLASS_VISIBILITY_ID:
                return UIHelper.getResourceString(R.string.visibility_help_text_active_member_class);
            default:
                return "";
        }
    }

    @Override
    protected void setupSwimmerChooser(View editorView) {
        swimmerChooserListView = editorView.findViewById(R.id.membersTagView);
        // Registering this as the listener routes add-more and per-item rendering back to
        // onAddMore and onRenderItemView.
        swimmerChooserListView.setNestedScrollingEnabled(true);
        swimmerChooserListView.setOnEventListener(this);
    }

    private void getSwimmerFromServer(List<Integer> swimmerIds){
        List<Swimmer> swimmers = new ArrayList<>();
        List<Integer> notLoadedSwimmerIds = new ArrayList<>();
        Swimmer item;
        // First pass checks only local data; ids found are shown at once and the rest are queued
        // for the server.
        for (int id: swimmerIds) {
            item = provideItem(id, false);
            if(item != null){
                swimmers.add(item);
            }else {
                notLoadedSwimmerIds.add(id);
            }
        }
        if (CollectionUtils.isNotEmpty(swimmers)) {
            // Rebuilds the list as flag-false tags plus the locally found swimmers, so any earlier
            // flag-true tags are replaced.
            List<MemberTag> items = getMemberTagList(false);
            items.addAll(convertSwimmerList(swimmers));
            swimmerChooserListView.setItemsAndReload(items);
        }
        if(notLoadedSwimmerIds.size() == 0){
            return;
        }
        Invoker.invoke(new Task<List<Integer>, Void>() {
            // Filled by operate and read by updateUI; swimmers that still resolve to null are left
            // out.
            List<Swimmer> loadLaters = null;
            @Override
            public Void operate(List<Integer>... seed) throws Exception {
                List<Integer> seedVal = seed[0];
                loadLaters = new ArrayList<>();
                for (int id: seedVal){
                    Swimmer swimmer = provideItem(id, true);
                    if(swimmer != null){
                        swimmer.setName(swimmer.getFullNameInList());
                        loadLaters.add(swimmer);
                    }
                }
                return null;
            }

            @Override
            public void updateUI(Void vals) {
                if(CollectionUtils.isNotEmpty(loadLaters)) {
                    // Order is fetched members, then the current added tags, then the
                    // server-loaded swimmers.
                    List<MemberTag> items = getMemberTagList(false);
                    items.addAll(getMemberTagList(true));
                    items.addAll(convertSwimmerList(loadLaters));
                    swimmerChooserListView.setItemsAndReload(items);
                }
            }
        }, (IProgressWatcher) null, notLoadedSwimmerIds);
    }

    private Swimmer provideItem(int id, boolean forceUpdateFromServer) {
        // When forced, the remote service is tried unless the user is an NAA user. A null result
        // or any exception falls back to local data, which may still return null, and callers skip
        // null.
        if(forceUpdateFromServer){
            try {
                if (!CacheDataManager.isNAAUser()){
                    Swimmer swimmer = Swimmer.from(ServiceFactory.get(ISwimmerService.class).getSwimmerById(id));
                    if(swimmer != null){
                        swimmer.setId(id);
                        return swimmer;
                    }
                }
            }catch (Exception ex){ex.printStackTrace();}
            return LocalDataManager.getInstance().getSwimmerById(id);
        } else {
            return LocalDataManager.getInstance().getSwimmerById(id);
        }
    }

    @Override
    protected void setupSwimmerChooser(BaseVideo video) {
        swimmerChooserListView.setEditable(editable);
        swimmerChooserListView.setEnabled(editable);
        // Editable editors collect ids from every video, de-duplicated by the set, and resolve
        // them to names. Read-only editors use each video's embedded swimmers keyed by id, so a
        // later duplicate replaces an earlier one. Example: ids [1,2] and [2,3] give {1,2,3}.
        Set<Integer> swimmerIds = new HashSet<>();
        Map<Integer, MemberTag> swimmers = new HashMap<>();

        for (BaseVideo v: data) {
            if(editable){
                if(v.getSwimmerIds() != null && v.getSwimmerIds().length != 0){
                    swimmerIds.addAll(Arrays.asList(v.getSwimmerIds()));
                }
            }else {
                if(v.getSwimmers() != null && v.getSwimmers().length != 0){
                    for (Swimmer s: v.getSwimmers()) {
                        swimmers.put(s.getId(), convertSwimmer(s));
                    }
                }
            }
        }

        if(editable) {
            getSwimmerFromServer(new ArrayList<>(swimmerIds));
        }else {
            swimmerChooserListView.setItemsAndReload(new ArrayList<>(swimmers.values()));
        }
    }

    private List<MemberTag> convertSwimmerList(List<Swimmer> loadLaters) {
        List<MemberTag> members = new ArrayList<>();
        for (Swimmer swimmer: loadLaters) {
            members.add(convertSwimmer(swimmer));
        }
        return members;
    }

    private MemberTag convertSwimmer(Swimmer swimmer) {
        // Tags made from swimmers get a true flag, so they count as user-added, can be removed and
        // are saved by getValue.
        MemberTag member = new MemberTag(true, swimmer.getFullNameInList());
        member.setId(swimmer.getId());
        return member;
    }

    @Override
    public void onAddMore() {
        // The picker hides swimmers already present as fetched members. On a positive result the
        // chosen swimmers replace all user-added tags and are placed ahead of the fetched members.
        VideoProducerSwimmersFragment.showSwimmersSelection(
                getContext(),
                getRemovableSwimmers(),
                false,
                new IFilter<Swimmer>() {
                    @Override
                    public boolean accept(Swimmer swimmer) {
                        return !isExisted(swimmer);
                    }
                },
                Constants.FILTER_TYPE.SEND_WO_MEMBER_FILTER,
                (resultCode, seedValue) -> {
                    if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                        for (Swimmer swimmer: seedValue) {
                            swimmer.setName(swimmer.getFullNameInList());
                        }
                        List<MemberTag> items = new ArrayList<>();
                        items.addAll(convertSwimmerList(seedValue));
                        items.addAll(getMemberTagList(false));
                        swimmerChooserListView.setItemsAndReload(items);
                    }
                    return false;
                });
    }

    private boolean isExisted(Swimmer swimmer){
        // Matches only against fetched members, so swimmers the user already added remain
        // selectable in the picker.
        for (MemberTag tag: getMemberTagList(false)) {
            if(tag.getId() == swimmer.getId()){
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRenderItemView(View itemView, int position, MemberTag item) {
        // The remove marker and tap-to-remove apply only to removable tags while editable; the
        // position is the one captured when the item view is rendered.
        itemView.findViewById(R.id.vRemove).setVisibility(editable && item.isRemovable() ? View.VISIBLE : View.GONE);
        ((TextView) itemView.findViewById(R.id.tvName)).setText(item.getName());
        itemView.setOnClickListener(view -> {
            if(editable && item.isRemovable()) {
                swimmerChooserListView.removeTagItemIndex(position);
            }
        });
    }

    private void setLoading(boolean loading) {
        if (loading) {
            swimmerChooserListView.setLoading(true);
            changeRadioStatus(true);
        }else{
            // Ending a load is delayed 500 ms on a new Handler, keeping the spinner and disabled
            // radios visible briefly even after a fast response.
            new Handler().postDelayed(() -> {
                swimmerChooserListView.setLoading(false);
                changeRadioStatus(false);
            }, 500);
        }
    }

    @Override
    protected void setSelectedDataForMultiVideo(List<BaseVideo> videos) {
        super.setSelectedDataForMultiVideo(videos);
        // An empty list stops after the base call; otherwise the first video's type and class or
        // practice data are applied as for a single video.
        if(CollectionUtils.isEmpty(videos)) return;
        BaseVideo video = videos.get(0);
        setSelectedDataForSingleVideo(video, video.getVideoType());
    }

    @Override
    protected Integer[] getSwimmerIds() {
        // Swimmer ids are written onto the videos in getValue, so this always returns an empty
        // array.
        return new Integer[0];
    }
}
