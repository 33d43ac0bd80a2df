/*
 * Holds the user's home dashboard tile settings, meaning the order and visibility of each tile
 * type, along with touch ID, preferred-name and reordered flags. The constructor builds a default
 * tile list from the HomeDashboardType values. setDashboardSettingsModelList and putTileOnTop keep
 * that list sorted by each model's index through updateTileOrder. Lookups by type fall back to a
 * fresh enabled model when the type is not in the list.
 */
package com.elrafen.ondeck.ui.entities;

import com.elrafen.dashboard.model.HomeDashboardType;
import com.elrafen.ondeck.businesses.CacheDataManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AppSettingsPrivacyModel implements Serializable {
    private boolean isTouchIDEnabled;
    private List<DashboardSettingModel> dashboardSettingsModelList;
    private boolean isMemberPreferredNameDisplayed;
    private boolean hasReordered;

    /**
     * For NAA users, WALLET, FINANCE and MY_DRESS_CODE are moved to the front. Each add at 0
     * pushes the earlier ones back, so the final order is WALLET, FINANCE, MY_DRESS_CODE. WALLET
     * is then skipped and never gets a model. The index counts only added tiles, so for an NAA
     * user FINANCE gets 0 and MY_DRESS_CODE gets 1.
     */
    public AppSettingsPrivacyModel() {
        dashboardSettingsModelList = new ArrayList<>();
        ArrayList<HomeDashboardType>homeTileTypes = new ArrayList<>(Arrays.asList(HomeDashboardType.values()));
        if(CacheDataManager.isNAAUser()){
            homeTileTypes.remove(HomeDashboardType.MY_DRESS_CODE);
            homeTileTypes.remove(HomeDashboardType.WALLET);
            homeTileTypes.remove(HomeDashboardType.FINANCE);
            homeTileTypes.add(0,HomeDashboardType.MY_DRESS_CODE);
            homeTileTypes.add(0,HomeDashboardType.FINANCE);
            homeTileTypes.add(0,HomeDashboardType.WALLET);
        }
        int index = 0;
        for(HomeDashboardType type : homeTileTypes){
            if(type == HomeDashboardType.WALLET){
                continue;
            }
            dashboardSettingsModelList.add(new DashboardSettingModel(0,type,index++,true));
        }
    }

    public List<DashboardSettingModel> getDashboardSettingsModelList() {
        return dashboardSettingsModelList;
    }

    /**
     * The caller's list is stored as given and then sorted in place by index, so the caller sees
     * the new order too.
     */
    public void setDashboardSettingsModelList(List<DashboardSettingModel> dashboardSettingsModelList) {
        this.dashboardSettingsModelList = dashboardSettingsModelList;
        updateTileOrder();
    }

    public boolean isTouchIDEnabled() {
        return isTouchIDEnabled;
    }

    public void setTouchIDEnabled(boolean touchIDEnabled) {
        isTouchIDEnabled = touchIDEnabled;
    }

    /**
     * Returns the first model whose type matches. When none matches, as for WALLET, it returns a
     * new enabled model at index 0 that is not added to the list, so changes made to it are lost.
     */
    public DashboardSettingModel getDashboardSettingsByType(HomeDashboardType type){
        for(DashboardSettingModel dashboardSettingModel : dashboardSettingsModelList) {
            if(dashboardSettingModel.getType() == type) {
                return dashboardSettingModel;
            }
        }
        return new DashboardSettingModel(0, type, 0, true);
    }

    /**
     * A type with no stored model counts as visible, because the fallback model is enabled.
     */
    public boolean isTileVisible(HomeDashboardType type){
        DashboardSettingModel dashboardSettingModel =  getDashboardSettingsByType(type);
        return dashboardSettingModel.isEnabled();

    }

    public boolean isMemberPreferredNameDisplayed() {
        return isMemberPreferredNameDisplayed;
    }

    public void setMemberPreferredNameDisplayed(boolean memberPreferredNameDisplayed) {
        isMemberPreferredNameDisplayed = memberPreferredNameDisplayed;
    }

    public void updateTileOrder() {
        // Sorts in ascending order of index; the sort is stable, so models with equal indexes keep
        // their current relative order.
        Collections.sort(dashboardSettingsModelList, (o1, o2) -> o1.getIndex() - o2.getIndex());
    }

    /**
     * FINANCE gets index -3, MY_DRESS_CODE gets -2 for NAA users, and the given type gets -1; the
     * list is then sorted. The result is FINANCE, MY_DRESS_CODE if NAA, the given type, and then
     * the rest in their prior order. If the type is FINANCE, its -1 replaces the -3, so for an NAA
     * user MY_DRESS_CODE ends up above it. A type with no stored model gets a throwaway model and
     * does not move.
     */
    public void putTileOnTop(HomeDashboardType type) {
        DashboardSettingModel model = getDashboardSettingsByType(HomeDashboardType.FINANCE);
        model.setIndex(-3);
        if (CacheDataManager.isNAAUser()){
            model = getDashboardSettingsByType(HomeDashboardType.MY_DRESS_CODE);
            model.setIndex(-2);
        }
        model = getDashboardSettingsByType(type);
        model.setIndex(-1);
        updateTileOrder();
        // Renumbers the indexes to 0..n-1 after the sort, so they stay contiguous and a later
        // updateTileOrder keeps this order.
        for (int i = 0; i < dashboardSettingsModelList.size(); i++) {
            dashboardSettingsModelList.get(i).setIndex(i);
        }
    }

    /**
     * This flag is only stored and returned here; it is set through setInitialReordered.
     */
    public boolean hasInitialReordered() {
        return hasReordered;
    }

    public void setInitialReordered(boolean hasReordered) {
        this.hasReordered = hasReordered;
    }
}
