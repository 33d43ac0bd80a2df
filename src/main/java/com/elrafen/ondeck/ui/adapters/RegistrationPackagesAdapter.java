/*
 * Groups registration packages into one section per year for a sticky-header list, and shows one
 * row per package with PDF and ZIP buttons. groupRegistrationPackagesByYear sorts the list and
 * builds the sections through initSectionsByYear. It fills each section and sets the row count.
 * The view callbacks then map each flat list position to its section and package by walking
 * mSections in order. collapsedItems holds header ids as strings and decides whether a header
 * shows its separator. Clicks on the row buttons go to the registered listener.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.RegistrationPackage;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class RegistrationPackagesAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    private LayoutInflater mInflater;

    private final Context currentContext;
    private RegistrationPackagesAdapterListener listener;

    private int totalPackages;
    protected List<String> collapsedItems;
    private List<HeaderInfo> mSections;
    private int[] mSectionIndices;
    private String[] sectionHeaders;

    /**
     * One year section; its id is the value the sticky list uses as the header id.
     */
    public class HeaderInfo {
        private List<RegistrationPackage> registrationPackages;
        private String title;
        private int id;
        private boolean isHasRegistrationPackage;

        public HeaderInfo(int id, String title) {
            this.id = id;
            setRegistrationPackages(new ArrayList<RegistrationPackage>());
            setTitle(title);
        }

        /**
         * A section holding only the placeholder counts as both first and last. Otherwise indexOf
         * finds the package by list equality.
         */
        public boolean isFirstItem(RegistrationPackage registrationPackage) {
            if (!isHasRegistrationPackage) {
                return true;
            }

            return registrationPackages.indexOf(registrationPackage) == 0;
        }

        public boolean isLastItem(RegistrationPackage registrationPackage) {
            if (!isHasRegistrationPackage) {
                return true;
            }

            return registrationPackages.indexOf(registrationPackage) == registrationPackages.size() - 1;
        }

        public void appendRegistrationPackage(RegistrationPackage registrationPackage) {
            registrationPackages.add(registrationPackage);
        }

        public String getTitle() {
            return title;
        }
        public void setTitle(String title) { this.title = title; }

        public List<RegistrationPackage> getRegistrationPackages() {
            return registrationPackages;
        }
        public void setRegistrationPackages(List<RegistrationPackage> tsSwimmers) { this.registrationPackages = tsSwimmers; }

        public int getId() {
            return id;
        }

        public boolean hasRegistrationPackage() {
            return isHasRegistrationPackage;
        }

        /**
         * Call this once after all packages are appended. An empty section gets one placeholder
         * package with id -1 so it still takes a row. The return value is the number of rows
         * added, which the caller adds to its row count.
         */
        public int normalizeRegistrationPackageList() {
            if (registrationPackages.size() > 0) {
                isHasRegistrationPackage = true;
                return 0;
            }

            RegistrationPackage rp = new RegistrationPackage();
            rp.setId(-1);
            registrationPackages.add(rp);
            isHasRegistrationPackage = false;
            return 1;
        }
    }

    /**
     * resetData runs here so mSections and collapsedItems exist before any grouping or view call
     * uses them.
     */
    public RegistrationPackagesAdapter(Context context) {
        currentContext = context;
        mInflater = LayoutInflater.from(context);
        resetData();
    }

    @Override
    public int getCount() {
        return totalPackages;
    }

    /**
     * Rows are looked up through getRegistrationPackage, not through getItem.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        final RegistrationPackage registrationPackage = getRegistrationPackage(position);
        final HeaderInfo headerInfo = getHeaderInfo(position);
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.registration_package_sub_item, parent, false);
            holder.txtName = (TextView) view.findViewById(R.id.txtName);
            holder.txtDate = (TextView) view.findViewById(R.id.txtDate);
            holder.btnPdf = view.findViewById(R.id.btnPdf);
            holder.btnZip = view.findViewById(R.id.btnZip);
            holder.bottomLine = view.findViewById(R.id.bottomLine);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (registrationPackage != null) {
            holder.btnPdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read inside the runnable, so it is checked when the runnable
                    // runs, not when the click happens.
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onPdfClicked(registrationPackage);
                            }
                        }
                    }, 50);
                }
            });
            holder.btnZip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onZipClicked(registrationPackage);
                            }
                        }
                    }, 50);
                }
            });
            holder.txtName.setText(registrationPackage.getName());
            holder.txtDate.setText(String.format("Generated Date: %s", Utils.dateToShortDateSlashString(registrationPackage.getGeneratedDateValue())));
            holder.btnPdf.setVisibility(TextUtils.isEmpty(registrationPackage.getPdfUrl()) ? View.GONE : View.VISIBLE);
            holder.btnZip.setVisibility(TextUtils.isEmpty(registrationPackage.getZipUrl()) ? View.GONE : View.VISIBLE);
            // The divider is hidden under the last row of each section, and under a placeholder
            // row.
            holder.bottomLine.setVisibility(headerInfo.isLastItem(registrationPackage) ? View.GONE : View.VISIBLE);
        }

        return view;
    }

    @Override
    public View getHeaderView(int i, View view, ViewGroup parent) {
        HeaderViewHolder holder = null;
        if (view == null) {
            holder = new HeaderViewHolder();
            view = mInflater.inflate(R.layout.registration_package_group_item, parent, false);
            holder.txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            holder.txtCount = (TextView) view.findViewById(R.id.txtCount);
            holder.separator = view.findViewById(R.id.separator);
            view.setTag(holder);
        }
        else {
            holder = (HeaderViewHolder) view.getTag();
        }

        HeaderInfo headerInfo = getHeaderInfo(i);
        if (headerInfo != null) {
            holder.txtTitle.setText(headerInfo.getTitle());
            // This shows the size of the list, so a section holding only the placeholder shows 1.
            holder.txtCount.setText(String.valueOf(headerInfo.getRegistrationPackages().size()));
            holder.separator.setVisibility(View.VISIBLE);

            // The separator stays visible unless the section has real packages and its id is not
            // in collapsedItems.
            long groupId = getHeaderId(i);
            if (headerInfo.hasRegistrationPackage() && !collapsedItems.contains(String.valueOf(groupId))) {
                holder.separator.setVisibility(View.GONE);
            }
        }

        return view;
    }

    @Override
    public long getHeaderId(int i) {
        HeaderInfo headerInfo = getHeaderInfo(i);
        if( headerInfo != null ) {
            return headerInfo.getId();
        }
        // -1 is returned for a position past the last row. Section ids start at 1, so it never
        // matches a real header.
        return -1;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // An out-of-range section index is clamped to the first or last section rather than
        // failing.
        if( mSectionIndices.length == 0 ) {
            return 0;
        }

        if( sectionIndex >= mSectionIndices.length) {
            sectionIndex = mSectionIndices.length - 1;
        }
        else if( sectionIndex < 0) {
            sectionIndex = 0;
        }

        return mSectionIndices[sectionIndex];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the section before the first start index that is greater than the position.
        // Positions at or past the last start fall into the last section.
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    @Override
    public Object[] getSections() {
        return sectionHeaders;
    }

    public void clear() {
        notifyDataSetChanged();
    }

    public void restore() {
        notifyDataSetChanged();
    }

    /**
     * The caller's list is sorted in place, by year descending and then by generated date
     * descending within a year. Sections are therefore created newest year first, with ids 1, 2, 3
     * in that order.
     */
    private void initSectionsByYear(List<RegistrationPackage> smLists) {
        Collections.sort(smLists, new Comparator<RegistrationPackage>() {
            @Override
            public int compare(RegistrationPackage pack1, RegistrationPackage pack2) {
                if( pack2.getYear() == pack1.getYear() ) {
                    // The arguments are reversed (pack2 against pack1), which puts the most recent
                    // generated date first.
                    return pack2.getGeneratedDateValue().compareTo(pack1.getGeneratedDateValue());
                }
                return pack2.getYear() - pack1.getYear();
            }
        });

        List<String> sections = new ArrayList<String>();
        for( int i = 0; i < smLists.size(); i++ ) {
            String sectionLabel = String.valueOf(smLists.get(i).getYear());

            // A year becomes a section label the first time it appears, so each label is added
            // once.
            if( !sections.contains(sectionLabel) )
                sections.add(sectionLabel);
        }

        // Existing sections are dropped here, so calling the grouping method again rebuilds them
        // from scratch.
        mSections.clear();
        mSectionIndices = new int[sections.size()];

        if( sections.size() > 0 ) {
            mSectionIndices[0] = 0;
        }
        sectionHeaders = new String[sections.size()];
        for( int i = 0; i < sections.size(); i++ ) {
            mSections.add(new HeaderInfo(i+1, sections.get(i)));
        }
    }

    //Group registration packages by year
    public void groupRegistrationPackagesByYear(List<RegistrationPackage> swimmerLists) {
        initSectionsByYear(swimmerLists);

        totalPackages = 0;

        // Each package is appended to the section whose title equals its year. The packages are
        // already sorted, so each section keeps the newest-first order.
        for (int i = 0; i < swimmerLists.size(); i++) {
            RegistrationPackage rp = swimmerLists.get(i);
            String title = String.valueOf(rp.getYear());
            for (HeaderInfo header : mSections) {
                if (header.getTitle().equals(title)) {
                    totalPackages++;
                    header.appendRegistrationPackage(rp);
                }
            }
        }

        // Placeholders are counted after real packages, so getCount includes one row for each
        // empty section.
        for (HeaderInfo headerInfo : mSections) {
            totalPackages += headerInfo.normalizeRegistrationPackageList();
        }

        notifyDataSetChanged();
    }

    /**
     * Walks the sections, subtracting each section's size from the position. Example: sections of
     * sizes 2 and 3 with position 3; 3 is not below 2, so it becomes 1, which is below 3, and the
     * second package of the second section is returned. Returns null past the end.
     */
    private RegistrationPackage getRegistrationPackage(int position) {
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);
            if (position < headerInfo.getRegistrationPackages().size()) {
                return headerInfo.getRegistrationPackages().get(position);
            }

            position -= headerInfo.getRegistrationPackages().size();
        }

        return null;
    }

    /**
     * Returns the flat position of the first row under the header with this id. If no section
     * matches, the total row count is returned.
     */
    public int getHeaderPosition(long headerId) {
        int headerPosition = 0;
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);
            if (headerInfo.getId() == headerId) {
                return headerPosition;
            }

            headerPosition += headerInfo.getRegistrationPackages().size();
        }

        return headerPosition;
    }

    /**
     * Uses the same walk as getRegistrationPackage, so the row and its header always come from the
     * same section.
     */
    private HeaderInfo getHeaderInfo(int position) {
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);
            if (position < headerInfo.getRegistrationPackages().size()) {
                return headerInfo;
            }

            position -= headerInfo.getRegistrationPackages().size();
        }

        return null;
    }

    public boolean isGroupCollapsed(int groupId) {
        return collapsedItems.contains(String.valueOf(groupId));
    }

    /**
     * Marks every current section as collapsed by storing its id as a string.
     */
    public void collapseAll() {
        collapsedItems.clear();
        for (HeaderInfo headerInfo : mSections) {
            collapsedItems.add(String.valueOf(headerInfo.getId()));
        }
    }

    public void collapse(long gId) {
        if (!collapsedItems.contains(String.valueOf(gId))) {
            collapsedItems.add(String.valueOf(gId));
        }
    }

    public void expandAll() {
        collapsedItems.clear();
    }

    public void expand(long gId) {
        collapsedItems.remove(String.valueOf(gId));
    }

    public RegistrationPackagesAdapterListener getListener() {
        return listener;
    }

    public void setListener(RegistrationPackagesAdapterListener listener) {
        this.listener = listener;
    }

    public List<HeaderInfo> getAllSections() {
        return mSections;
    }

    public List<String> getCollapsedItems() {
        return collapsedItems;
    }

    /**
     * Replaces both lists; the collapse state is lost along with the sections.
     */
    public void resetData() {
        mSections = new ArrayList<HeaderInfo>();
        collapsedItems = new ArrayList<String>();
    }

    private class ViewHolder {
        TextView txtName;
        TextView txtDate;
        TextView txtCourse;
        TextView txtLocation;
        View btnPdf;
        View btnZip;
        View bottomLine;
    }

    private class HeaderViewHolder {
        TextView txtTitle;
        TextView txtCount;
        View separator;
    }

    public interface RegistrationPackagesAdapterListener {
        void onPdfClicked(RegistrationPackage rp);
        void onZipClicked(RegistrationPackage rp);
    }
}
