/*
 * Lays out list rows as one frozen column with wrapped height and no header rows. Each row view
 * comes from an adapter registered under KEY_SECTION_LIST_DECORATOR, and a default inflated layout
 * is used when there is none. People are grouped into sections by the first character of their
 * list name, and any other item gets an empty group title.
 */
package com.elrafen.ondeck.ui.widgets.dataviewdecorations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.views.spreadsheetview.RowView;
import com.elrafen.mainset.ui.views.spreadsheetview.TableSheetView;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.Person;
import com.vn.daltenor.widget.SectionListView;

public class SectionDataViewDecoration extends DataViewDecoration {
    /**
     * Supplies row views and fills cells. It is registered as a cell decorator under
     * KEY_SECTION_LIST_DECORATOR so that getItemDecorator can find it.
     */
    public abstract static class DataViewListAdapter implements CellDecorator{
        public abstract View getItemView(ViewGroup parent);
        public abstract void decorateCell(View view, Object data, int columnIndex, int rowIndex, boolean isFreeze);
        /**
         * Returns 0 unless a subclass overrides it.
         */
        public int getHeaderResourceId(){
            return 0;
        }
    }
    public static final String KEY_SECTION_LIST_DECORATOR = "this.item.decorate";
    public SectionDataViewDecoration(Context context) {
        super(context);
    }

    @Override
    public int getNumberOfFreezeColumns(){
        return 1;
    }
    @Override
    public int getNumberOfMainColumns(){
        return 0;
    }
    @Override
    public int getHeightForRow(TableSheetView sheetView, RowView rowItemView){
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
    /**
     * Looks up the decorator stored under the section key. It is returned only when it is a
     * DataViewListAdapter; any other decorator, or none, gives null.
     */
    private DataViewListAdapter getItemDecorator(){
        CellDecorator decorator = super.getCellDecorator(KEY_SECTION_LIST_DECORATOR);
        if(decorator instanceof DataViewListAdapter){
            return (DataViewListAdapter)decorator;
        }
        return null;
    }
    @Override
    protected View getContentView(ViewGroup parent, String columnName, boolean isFreeze) {
        View view = null;
        if(getItemDecorator() != null){
            view = getItemDecorator().getItemView(parent);
        }
        if(view == null){
            view = LayoutInflater.from(getContext()).inflate(R.layout.pos_sheet_order_list_data_item, parent, false);
        }
        return view;
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public String getTitleGroupItem(ODObject item){
        if(item instanceof Person){
            return ((Person) item).getFullNameInList().substring(0, 1);
        }
        return "";
    }

    @Override
    public void decorateSectionView(View view, int sectionItemCount, SectionListView.Section groupItem) {

    }
}
