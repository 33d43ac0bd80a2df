/*
 * Builds the editor content for picking tags: a search box with autocomplete, a list of selected
 * tags and a sorted list of available tags. Picking a search result or tapping an available tag
 * moves it into the selected list. Tapping a selected tag moves it back into the available list,
 * re-sorted by name ignoring case. Callers must call setTags before createEditor, because
 * createEditor runs init, which fills the available list and the autocomplete from srcTags and
 * leaves out any tag in selectedTags. onShown then fills the selected list, and getValue returns a
 * copy of it.
 */
package com.elrafen.mainset.ui.views.tag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.Tag;
import com.elrafen.mainset.ui.TagContentProvider;
import com.elrafen.mainset.ui.views.editor.IEditor;
import com.elrafen.mainset.ui.widget.MsAutoCompleteTextView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.vn.daltenor.widget.ListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TagSelectionView extends LinearLayout implements IEditor<List<Tag>> {
    /**
     * Candidate tags from setTags; init swaps a null for an empty list.
     */
    private List<Tag> srcTags = null;
    /**
     * The list passed to createEditor, held by reference; the available list's setItems uses it to
     * leave out tags that are already chosen.
     */
    private List<Tag> selectedTags = null;
    MsAutoCompleteTextView<Tag> tagAutoCompleteTextView;
    private TagListView selectedTagsListView;
    private TagListView availableTagsListView;
    private boolean showAsActivity = true;

    public TagSelectionView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.tag_selection_view, this);
        tagAutoCompleteTextView = findViewById(R.id.model_input_search);
        tagAutoCompleteTextView.getEditText().setTag(R.id.ignored_show_keyboard, true);
        tagAutoCompleteTextView.setContentProvider(new TagContentProvider<Tag>(){
            @Override
            public boolean isAccepted(String itemKey, BaseOption item) {
                // Search results exclude tags already in the selected list, so the same tag cannot
                // be picked twice from search.
                if(selectedTagsListView != null &&selectedTagsListView.getItems().contains(item)){
                    return false;
                }
                return super.isAccepted(itemKey, item);
            }
        });

        tagAutoCompleteTextView.setSelectionListener(new MsAutoCompleteTextView.ItemSelectionListener<Tag>() {
            @Override
            public void onItemSelected(Tag itemModel) {
                // The search text is cleared before the tag moves, so the box is empty for the
                // next query.
                tagAutoCompleteTextView.getEditText().setText("");
                addItem(itemModel);
            }
        });
        selectedTagsListView = new TagListView(context) {
            @Override
            protected boolean supportAddItem() {
                return false;
            }
        };
        selectedTagsListView.setOnItemClicked(new ListView.OnItemClicked<Tag>() {
            @Override
            public boolean clicked(int position, Tag item) {
                // Removes by position and notifies the adapter. If the tag is already available
                // nothing more happens; otherwise it is added, the list is re-sorted and its new
                // index is looked up for the insert notice. Example: with available [Apple,
                // Cherry], returning Banana inserts at index 1.
                selectedTagsListView.getItems().remove(position);
                selectedTagsListView.notifyDataRemoved(position);
                List items = availableTagsListView.getItems();
                if (items.contains(item)) return true;
                items.add(item);
                Collections.sort(items, tagComparator);
                int index = availableTagsListView.getIndexOf(item);
                availableTagsListView.notifyDataAdded(index);
                availableTagsListView.refreshView();
                return true;
            }
        });

        availableTagsListView = new TagListView(context){
            @Override
            public void setItems(Collection items) {
                List tmp = new ArrayList();
                for(Object it: items){
                    if(selectedTags != null && selectedTags.contains((Tag) it))continue;
                    tmp.add(it);
                }
                Collections.sort(tmp, tagComparator);
                super.setItems(tmp);
            }

            @Override
            protected void setupGridItem(RecyclerView.ViewHolder practiceItemViewHolder, int position, Tag model) {
                super.setupGridItem(practiceItemViewHolder, position, model);
                ((TagItemViewHolder)practiceItemViewHolder).tagNameTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                practiceItemViewHolder.itemView.findViewById(R.id.tagNameContainer).setBackgroundResource(R.drawable.available_tag_bg);
            }

            @Override
            protected boolean supportAddItem() {
                return false;
            }
        };

        availableTagsListView.setOnItemClicked(new ListView.OnItemClicked<Tag>() {
            @Override
            public boolean clicked(int position, Tag item) {
                addItem(item);
                return true;
            }
        });

        LinearLayout vgTags = findViewById(R.id.selectedTagContainer);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        // Selected tags wrap their height, while the available list below fills the remaining
        // space.
        vgTags.addView(selectedTagsListView, params);

        vgTags = findViewById(R.id.availableTagsContainer);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        vgTags.addView(availableTagsListView, params);
    }

    /**
     * Field initialisers run before the constructor body, so this comparator is already assigned
     * when the inner lists use it. It compares names ignoring case, so "apple" sorts before
     * "Banana".
     */
    private Comparator tagComparator = new Comparator<Tag>() {
        @Override
        public int compare(Tag tag, Tag t1) {
            return tag.getName().compareToIgnoreCase(t1.getName());
        }
    };

    @Override
    public EditText forceFocusOnShown() {
        return tagAutoCompleteTextView.getEditText();
    }

    @Override
    public boolean showAsActivity(){
        return this.showAsActivity;
    }

    public void showAsActivity(boolean showAsActivity){
        this.showAsActivity = showAsActivity;
    }

    /**
     * A duplicate is ignored. Otherwise the tag is appended, so its index is size - 1 for the
     * insert notice, and is then removed from the available list, which is redrawn.
     */
    protected void addItem(Tag item){
        if(selectedTagsListView.getItems().contains(item))return;
        selectedTagsListView.getItems().add(item);
        int index = selectedTagsListView.getItems().size() - 1;
        selectedTagsListView.notifyDataAdded(index);
        availableTagsListView.getItems().remove(item);
        availableTagsListView.refreshView();
    }

    @Override
    public View createEditor(Context context, List<Tag> value) {
        // selectedTags must be assigned before init, so that the available list's setItems can
        // filter against it.
        selectedTags = value;
        init();
        return this;
    }

    @Override
    public void onShown() {
        // The selected list is filled only here, so it stays empty until the editor is shown.
        selectedTagsListView.setItems(selectedTags);
    }

    @Override
    public void validate() {

    }

    @Override
    public String toDisplayValue(List<Tag> value) {
        return null;
    }

    @Override
    public List<Tag> getValue() {
        // Returns a new list, so later taps in the dialog do not change a value that has already
        // been read.
        List<Tag> tags = new ArrayList<>();
        tags.addAll(selectedTagsListView.getItems());
        return tags;
    }

    @Override
    public void validateThirdAction() {
        validate();
    }

    @Override
    public boolean hasModified() {
        return false;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public boolean useFullscreen() {
        return false;
    }

    @Override
    public boolean longView() {
        return false;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int menuResourceId() {
        return 0;
    }

    @Override
    public void onOptionMenuClick(MenuItem item) {

    }

    @Override
    public List<MsToolBar.ActionItem> getActions() {
        return null;
    }

    public void init(){
        // A null srcTags becomes an empty list, so setItems always gets a list.
        if(srcTags == null){
            srcTags = new ArrayList<>(0);
        }
        availableTagsListView.setItems(srcTags);
        tagAutoCompleteTextView.setItems(srcTags);
    }

    /**
     * Stored by reference and read only by init, so this call must come before createEditor.
     */
    public void setTags(List<Tag> srcTags){
        this.srcTags = srcTags;
    }
}
