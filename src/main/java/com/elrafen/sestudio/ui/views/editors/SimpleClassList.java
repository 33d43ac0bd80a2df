/*
 * A popover list of classes built on the roster/location layout: the location half is hidden and a
 * ModernListView of classes is added under a title in the roster container. setItemIds maps each
 * id to a cached class, or to a placeholder titled "Item <id>" when it is not cached, and passes
 * the list to setItems. Once the list view takes new items, its onSetItems hook calls
 * invalidateViews, which shows the title and container only when there are rows and always hides
 * both dividers.
 */
package com.elrafen.sestudio.ui.views.editors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.managers.OnDeckResources;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.vn.daltenor.widget.ItemOffsetDecoration;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.List;

public class SimpleClassList extends LinearLayout {
    private ModernListView<com.elrafen.sestudio.entities.Class> leftModernListView;
    private TextView leftTextView;
    /**
     * Set at construction and set again in invalidateViews, so a title given through setViewTitle
     * shows up on the next setItems.
     */
    private String viewTitle = "Class";
    private View topDividerView;
    private ViewGroup leftContainer;
    private View devider;

    public SimpleClassList(Context context) {
        super(context);
        initSelf();
    }

    public SimpleClassList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    private void initSelf() {
        // Inflates straight into this layout (attachToRoot is true), so the findViewById calls
        // below search the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.roster_location_view, this, true);
        this.topDividerView = findViewById(R.id.topDividerView);

        leftContainer = (ViewGroup) findViewById(R.id.rosterContainer);
        leftTextView = ((TextView) findViewById(R.id.rosterTextView));

        // Only the roster column is used; the location label and container are hidden.
        findViewById(R.id.locationTextView).setVisibility(View.GONE);
        findViewById(R.id.locationContainer).setVisibility(View.GONE);

        leftTextView.setText(viewTitle);
        devider = findViewById(R.id.devider);

        // Each row is a text view from getItemView showing the class title. onSetItems refreshes
        // the title and container after every item change.
        leftModernListView = new ModernListView<com.elrafen.sestudio.entities.Class>(getContext()) {
            @Override
            protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
                return new SimpleViewHolder<com.elrafen.sestudio.entities.Class>(SimpleClassList.this.getItemView(getContext())) {
                    @Override
                    public void init(com.elrafen.sestudio.entities.Class data) {
                        // The title is set only when the row really is an ODTextView, which
                        // getItemView always returns unless a subclass overrides it.
                        if(itemView instanceof ODTextView) {
                            ((ODTextView)itemView).setText(data.getTitle());
                        }
                    }
                };
            }

            @Override
            protected void onSetItems() {
                super.onSetItems();
                SimpleClassList.this.invalidateViews();
            }
        };
        // Puts a 3dp offset around each row and turns off nested scrolling for the list.
        this.leftModernListView.addItemDecoration(new ItemOffsetDecoration((int) UIHelper.dpToPixel(3)));
        ViewCompat.setNestedScrollingEnabled(leftModernListView, false);
        ((LinearLayout)findViewById(R.id.rosterContainer)).addView(leftModernListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Runs the title text through OnDeckResources.changeImpl once during setup.
        leftTextView.setText(OnDeckResources.changeImpl(leftTextView.getText().toString()));
    }

    private void invalidateViews() {
        leftTextView.setText(viewTitle);
        // An empty list hides both the title and the class container.
        boolean hasData = leftModernListView.getItemCount() > 0;
        leftTextView.setVisibility(hasData ? View.VISIBLE: View.GONE);
        leftContainer.setVisibility(hasData ? View.VISIBLE: View.GONE);

        devider.setVisibility(View.GONE);

        topDividerView.setVisibility(View.GONE);
    }

    public void setViewTitle(String viewTitle) {
        this.viewTitle = viewTitle;
    }

    /**
     * Builds a row: dark gray text at xxxSmallFontSize with a 15dp class icon on the left and a
     * 5dp gap. It is protected so a subclass can supply other rows.
     */
    protected View getItemView(Context context){
        ODTextView textView = new ODTextView(context);
        textView.setTextColor(UIHelper.getResourceColor(R.color.dark_gray));
        // getDimension returns pixels, so the size is applied in pixel units.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.xxxSmallFontSize));

        Drawable classIcon = UIHelper.getDrawable(R.drawable.ic_tf_class);
        int wh = (int) UIHelper.dpToPixel(15);
        classIcon.setBounds(0, 0, wh, wh);
        textView.setCompoundDrawables(classIcon, null, null, null);
        textView.setCompoundDrawablePadding((int) UIHelper.dpToPixel(5));

        return textView;
    }

    public void setItems(List<com.elrafen.sestudio.entities.Class> items) {
        this.leftModernListView.setItems(items);
    }

    /**
     * Makes one row per id, in order, so duplicate ids give duplicate rows; the array must not be
     * null because the for-each loop reads it. An uncached id 7 becomes a new Class(7) titled
     * "Item 7".
     */
    public void setItemIds(Integer[] itemIds) {
        List<com.elrafen.sestudio.entities.Class> classes = new ArrayList<>();
        for(Integer classId: itemIds){
            com.elrafen.sestudio.entities.Class cachedClass = ((ClassDataManager)CoreAppService.getInstance().calendarDataManger()).getCachedClass(classId);
            if (cachedClass == null){
                cachedClass = new com.elrafen.sestudio.entities.Class(classId.intValue());
                cachedClass.setTitle("Item " + classId);
            }
            classes.add(cachedClass);
        }
        this.setItems(classes);
    }
}
