/*
 * Shows sections and their rows as one flat RecyclerView list, which can be reordered by dragging
 * rows. buildLines flattens `sections` into `lines`, skipping the rows of any section index held
 * in `collapsedParents`. The inner adapter reads only `lines`, so every data or collapse change
 * goes through notifyDataSetChanged, which rebuilds `lines` before the adapter is told. Tapping a
 * header bound by the adapter toggles its index in `collapsedParents`. During a drag, DragCallback
 * reorders only `lines` and records the first and last line positions; when the drag ends it
 * rebuilds `lines` from the unchanged data to find what was dragged and what it was dropped on.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * List of sections (parents) whose rows (children) show below them when the section is expanded.
 * Tapping a section header expands or collapses it; a child row can be long-pressed and dragged
 * to another line, and the drop is reported through {@link #onItemsOrderChanged} for the
 * subclass to apply to its data. Subclasses make and fill the header and row views.
 */
public abstract class ExpandableDragDropListView<P extends ExpandableDragDropListView.ParentDataModel, C extends ExpandableDragDropListView.ChildDataModel>
        extends RecyclerView {

    /** A section: its rows are the children. */
    public interface ParentDataModel {
        List<? extends ChildDataModel> getChildren();
    }

    /** A row of a section. */
    public interface ChildDataModel {
    }

    /**
     * Holder for a section header; the adapter keeps every one it creates in parentViewHolders.
     */
    public static class SimpleParentViewHolder extends RecyclerView.ViewHolder {
        public SimpleParentViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for a row; getDragDirs lets only holders of this type be dragged.
     */
    public static class SimpleChildViewHolder extends RecyclerView.ViewHolder {
        public SimpleChildViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * View types: getItemViewType returns 0 for header lines and 1 for row lines, and
     * onCreateViewHolder passes the same value on to the subclass.
     */
    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    /** One line of the list: a section header (childPosition -1) or one of its rows. */
    private static class Line {
        /**
         * Index into sections.
         */
        final int parentPosition;
        /**
         * Index into that section's children, or -1 for the header line.
         */
        final int childPosition;

        Line(int parentPosition, int childPosition) {
            this.parentPosition = parentPosition;
            this.childPosition = childPosition;
        }
    }

    /**
     * Replaced by setData and never null, since a null argument becomes an empty list.
     */
    private List<P> sections = new ArrayList<>();
    private final List<Line> lines = new ArrayList<>();
    /**
     * Section indexes, not section objects; setData keeps them and only initData and
     * toggleListView clear them.
     */
    private final Set<Integer> collapsedParents = new HashSet<>();
    /**
     * Grows by one for each header holder the adapter creates and nothing is ever removed, so it
     * can hold holders that are not on screen.
     */
    private final List<SimpleParentViewHolder> parentViewHolders = new ArrayList<>();
    private final ListAdapter adapter = new ListAdapter();
    /**
     * Line where the current drag began and the latest line it moved to; both are NO_POSITION when
     * no drag is under way.
     */
    private int dragFromLine = NO_POSITION;
    private int dragToLine = NO_POSITION;

    /**
     * The adapter and drag helper are attached once here; a LinearLayoutManager built this way
     * lays the lines out vertically.
     */
    public ExpandableDragDropListView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
        new ItemTouchHelper(new DragCallback()).attachToRecyclerView(this);
    }

    /**
     * The viewType passed is always 0 here, and always 1 for onCreateChildViewHolder.
     */
    protected abstract SimpleParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType);

    protected abstract SimpleChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType);

    protected abstract void onBindParentViewHolder(SimpleParentViewHolder parentViewHolder, int parentPosition, P parent);

    protected abstract void onBindChildViewHolder(SimpleChildViewHolder childViewHolder, P parentData, int parentPosition, int childPosition, C data);

    /**
     * This callback and the collapsed one run after the list has been rebuilt and the adapter
     * notified.
     */
    protected abstract void onParentViewHolderExpanded(SimpleParentViewHolder parentViewHolder, int parentPosition, P parent);

    protected abstract void onParentViewHolderCollapsed(SimpleParentViewHolder parentViewHolder, int parentPosition, P parent);

    /**
     * A row was dragged from dragLine to dropLine (list lines); the drop line's section and row
     * are the ones found there before the move (dropData is null on a section header).
     */
    protected abstract void onItemsOrderChanged(View dragView, int dragLine, P dragParentData, C dragData, int dropLine, P dropParentData, C dropData);

    /** Called after toggleListView collapsed or expanded every section. */
    public abstract void onListViewToggleFinished();

    /** Shows the sections, all expanded. */
    public void initData(List<P> sections) {
        collapsedParents.clear();
        setData(sections);
    }

    /** Shows the sections, keeping which ones are collapsed. */
    public void setData(List<P> sections) {
        this.sections = sections == null ? new ArrayList<P>() : sections;
        notifyDataSetChanged();
    }

    public List<P> getSections() {
        return sections;
    }

    /**
     * lines has to be rebuilt before the adapter is notified, because every adapter method reads
     * lines.
     */
    public void notifyDataSetChanged() {
        buildLines();
        adapter.notifyDataSetChanged();
    }

    /**
     * No single-section update is done; the whole list is rebuilt.
     */
    public void notifyParentChanged(int parentPosition) {
        notifyDataSetChanged();
    }

    /**
     * Compares counts only: with 3 sections and indexes {0, 1, 2} collapsed it is true; with no
     * sections it is false.
     */
    public boolean isAllBucketsCollapsed() {
        return !sections.isEmpty() && collapsedParents.size() >= sections.size();
    }

    /** Collapses every section, or expands them all when all are collapsed already. */
    public void toggleListView() {
        // Example: with 3 sections and only section 1 collapsed, collapse is true and all three
        // get collapsed; calling again finds all collapsed and expands them all.
        boolean collapse = !isAllBucketsCollapsed();
        collapsedParents.clear();
        if (collapse) {
            for (int i = 0; i < sections.size(); i++) collapsedParents.add(i);
        }
        notifyDataSetChanged();
        onListViewToggleFinished();
    }

    /**
     * Finds a holder whose current adapter position is a header line for this section; returns
     * null when no created holder is bound to that header now.
     */
    public SimpleParentViewHolder getParentViewHolderAtPosition(int parentPosition) {
        for (SimpleParentViewHolder holder : parentViewHolders) {
            int line = holder.getAdapterPosition();
            if (line != NO_POSITION && line < lines.size() && lines.get(line).childPosition < 0
                    && lines.get(line).parentPosition == parentPosition) {
                return holder;
            }
        }
        return null;
    }

    public List<SimpleParentViewHolder> getAllParentViews() {
        return parentViewHolders;
    }

    /**
     * Example: A has 2 rows, B is collapsed and C's children are null, giving lines A header, A
     * row 0, A row 1, B header, C header.
     */
    private void buildLines() {
        lines.clear();
        for (int p = 0; p < sections.size(); p++) {
            lines.add(new Line(p, -1));
            if (collapsedParents.contains(p)) continue;
            List<? extends ChildDataModel> children = sections.get(p).getChildren();
            if (children == null) continue;
            for (int c = 0; c < children.size(); c++) {
                lines.add(new Line(p, c));
            }
        }
    }

    /**
     * Null for a header line; the cast to C is unchecked.
     */
    @SuppressWarnings("unchecked")
    private C childAt(Line line) {
        if (line.childPosition < 0) return null;
        return (C) sections.get(line.parentPosition).getChildren().get(line.childPosition);
    }

    /**
     * remove returns true when the section was collapsed, so that case expands it; otherwise it is
     * collapsed.
     */
    private void toggleParent(SimpleParentViewHolder holder, int parentPosition) {
        P parent = sections.get(parentPosition);
        if (collapsedParents.remove(parentPosition)) {
            notifyDataSetChanged();
            onParentViewHolderExpanded(holder, parentPosition, parent);
        } else {
            collapsedParents.add(parentPosition);
            notifyDataSetChanged();
            onParentViewHolderCollapsed(holder, parentPosition, parent);
        }
    }

    private class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return lines.get(position).childPosition < 0 ? TYPE_PARENT : TYPE_CHILD;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_PARENT) {
                // Recorded so that getParentViewHolderAtPosition and getAllParentViews can reach
                // it later.
                SimpleParentViewHolder holder = onCreateParentViewHolder(parent, viewType);
                parentViewHolders.add(holder);
                return holder;
            }
            return onCreateChildViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            final Line line = lines.get(position);
            P parent = sections.get(line.parentPosition);
            if (line.childPosition < 0) {
                final SimpleParentViewHolder parentHolder = (SimpleParentViewHolder) holder;
                onBindParentViewHolder(parentHolder, line.parentPosition, parent);
                // The Line object is captured rather than the adapter position, so the click still
                // toggles the right section after onMove shifts lines.
                parentHolder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleParent(parentHolder, line.parentPosition);
                    }
                });
            } else {
                onBindChildViewHolder((SimpleChildViewHolder) holder, parent, line.parentPosition, line.childPosition, childAt(line));
            }
        }

        @Override
        public int getItemCount() {
            return lines.size();
        }
    }

    private class DragCallback extends ItemTouchHelper.SimpleCallback {
        DragCallback() {
            // Drag up or down only; 0 turns off swiping, so onSwiped has nothing to do.
            super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public int getDragDirs(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
            return viewHolder instanceof SimpleChildViewHolder ? super.getDragDirs(recyclerView, viewHolder) : 0;
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder, @NonNull ViewHolder target) {
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            if (dragFromLine == NO_POSITION) dragFromLine = from;
            dragToLine = to;
            // Only the views move while dragging; the data changes when the row is dropped.
            lines.add(to, lines.remove(from));
            adapter.notifyItemMoved(from, to);
            return true;
        }

        @Override
        public void onSwiped(@NonNull ViewHolder viewHolder, int direction) {
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
            // The drag fields are copied and reset before any callback, so the next drag starts
            // clean whatever the subclass does.
            super.clearView(recyclerView, viewHolder);
            int fromLine = dragFromLine;
            int toLine = dragToLine;
            dragFromLine = NO_POSITION;
            dragToLine = NO_POSITION;
            // Nothing is reported when no move happened or the row ended back where it began.
            if (fromLine == NO_POSITION || toLine == NO_POSITION || fromLine == toLine) return;
            // The lines as they were before the drag tell what was dragged and onto what.
            buildLines();
            // Both positions index lines in pre-drag order: in the A/B/C example, from 1 to 3
            // means A row 0 dropped on B's header, so dropData is null.
            Line dragLine = lines.get(fromLine);
            Line dropLine = lines.get(toLine);
            onItemsOrderChanged(viewHolder.itemView, fromLine, sections.get(dragLine.parentPosition), childAt(dragLine),
                    toLine, sections.get(dropLine.parentPosition), childAt(dropLine));
            // Rebuilds lines again from whatever the subclass has done to the data in
            // onItemsOrderChanged.
            notifyDataSetChanged();
        }
    }
}
