/*
 * Lists registration packages grouped by year under collapsible sticky headers and forwards PDF
 * and zip taps on the rows to the view's listener. showData stores the package list and hands it
 * to a lazily created adapter; later calls reuse that adapter and only reset its data. A header
 * tap records the header's new state in the adapter's collapsed-items list. toggleListView then
 * rebuilds the grouping from the stored list and collapses each section that has no packages or
 * whose id is in that list. Header ids are kept in that list as strings, so lookups and removals
 * go through String.valueOf(headerId).
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.RegistrationPackage;
import com.elrafen.ondeck.ui.adapters.RegistrationPackagesAdapter;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class RegistrationPackagesListView extends BaseView {
    public interface RegistrationPackagesListViewListener extends BaseViewListener {
        void downloadAndOpenZipFile(RegistrationPackage packgage);
        void downloadAndOpenPdfFile(RegistrationPackage packgage);
    }

    private ExpandableStickyListHeadersListView lstRegistrationPackages;
    private UIHelper.AnimationExecutor animationExecutor;
    private RegistrationPackagesAdapter adapter;
    /**
     * Adapter position of the last tapped header, used to scroll back to it after the list is
     * rebuilt.
     */
    private int selectedPosition;
    /**
     * Kept from showData so each rebuild can group the same packages again; showData must run
     * before any header tap.
     */
    private List<RegistrationPackage> registrationPackages;

    public RegistrationPackagesListView(Context context) {
        super(context);
    }

    public RegistrationPackagesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private RegistrationPackagesListViewListener getRegistrationPackageListener(){
        return (RegistrationPackagesListViewListener) super.getListener();
    }

    @Override
    public void initVariables() {
    }

    @Override
    public void customizeUIControls() {
    }

    @Override
    public void setTitle(String vtitle) {
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.registration_packages_list_view, this);

        lstRegistrationPackages = (ExpandableStickyListHeadersListView) view.findViewById(R.id.lstRegistrationPackages);
        lstRegistrationPackages.disablePullToRefresh();

        lstRegistrationPackages.setDividerHeight(0);
        lstRegistrationPackages.setDivider(null);

        animationExecutor = new UIHelper.AnimationExecutor();
        // The shared executor lets toggleListView switch collapse animations off during a rebuild
        // and back on afterwards.
        lstRegistrationPackages.setAnimExecutor(animationExecutor);

        lstRegistrationPackages.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                selectedPosition = adapter.getHeaderPosition(headerId);
                //Keep the adapter's collapsed items in sync with the header's new state before rebuilding the list.
                if (lstRegistrationPackages.isHeaderCollapsed(headerId)){
                    adapter.getCollapsedItems().remove(String.valueOf(headerId));
                    lstRegistrationPackages.expand(headerId);
                }else{
                    // The contains check keeps each id in the list at most once.
                    if (adapter.getCollapsedItems().contains(String.valueOf(headerId)) == false){
                        adapter.getCollapsedItems().add(String.valueOf(headerId));
                    }
                    lstRegistrationPackages.collapse(headerId);
                }
                // The whole list is rebuilt even for a single toggle, so every section's collapsed
                // state is reapplied from the list.
                toggleListView(false, adapter.getCollapsedItems());
            }
        });

        return view;
    }

    /**
     * Creates the adapter once and routes its PDF and zip callbacks to the view's listener; later
     * calls clear its data so the next grouping starts fresh. The listener must be set before a
     * row is tapped, because the callbacks call it without a null check.
     */
    private void initAdapter(){
        if (adapter == null) {
            adapter = new RegistrationPackagesAdapter(getContext());
            adapter.setListener(new RegistrationPackagesAdapter.RegistrationPackagesAdapterListener() {
                @Override
                public void onPdfClicked(RegistrationPackage regPackage) {
                    getRegistrationPackageListener().downloadAndOpenPdfFile(regPackage);
                }

                @Override
                public void onZipClicked(RegistrationPackage regPackage) {
                    getRegistrationPackageListener().downloadAndOpenZipFile(regPackage);
                }
            });
        }else{
            adapter.resetData();
        }
    }

    @Override
    public void show(){

    }

    public void showData(List<RegistrationPackage> registrationPackages) {
        this.registrationPackages = registrationPackages;
        initAdapter();
        adapter.groupRegistrationPackagesByYear(registrationPackages);
        lstRegistrationPackages.setAdapter(adapter);
    }

    /**
     * Regroups the data, reattaches the adapter and reapplies collapsed state with animation speed
     * 0, then restores speed 200. When collapsedAll is true, the collapsing is posted on a Handler
     * 10 ms later. Otherwise sections are collapsed at once and the list scrolls back to
     * selectedPosition.
     */
    private void toggleListView(boolean collapsedAll, final List<String> collapsedItems){
        initAdapter();
        adapter.groupRegistrationPackagesByYear(registrationPackages);
        lstRegistrationPackages.setAdapter(adapter);
        animationExecutor.setAnimationSpeed(0);
        if (collapsedAll) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < adapter.getAllSections().size(); i++) {
                        lstRegistrationPackages.collapse(adapter.getAllSections().get(i).getId());
                    }
                    adapter.collapseAll();
                    adapter.notifyDataSetChanged();
                    animationExecutor.setAnimationSpeed(200);
                }
            }, 10);
        } else {
            for (int i = 0; i < adapter.getAllSections().size(); i++) {
                // A section is collapsed when it has no packages or its id is in collapsedItems; a
                // null collapsedItems only collapses the empty sections.
                if (adapter.getAllSections().get(i).hasRegistrationPackage() == false ||
                        (collapsedItems != null && collapsedItems.contains(String.valueOf(adapter.getAllSections().get(i).getId())))) {
                    lstRegistrationPackages.collapse(adapter.getAllSections().get(i).getId());
                    adapter.collapse(adapter.getAllSections().get(i).getId());
                }
            }
            adapter.notifyDataSetChanged();
            lstRegistrationPackages.setSelection(selectedPosition);
        }

        animationExecutor.setAnimationSpeed(200);
    }

    public void restoreInstantState(){

    }
}
