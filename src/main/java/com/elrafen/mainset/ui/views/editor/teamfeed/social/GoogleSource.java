/*
 * Describes Google as a social sharing source for the team feed editor, with a fixed name, icons,
 * color and token type, plus an account built from token data. refresh clears state and rebuilds
 * the account from the token's publishing targets, while reset and disconnect discard it.
 * Selection depends on BPI being enabled for the team and at least one target existing.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.social;

import com.elrafen.core.R;
import com.elrafen.mainset.model.ExtendedSocialTokenInfo;
import com.elrafen.mainset.model.SocialTokenInfo;
import com.elrafen.ondeck.businesses.BPIDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.SocialAppConfig;
import com.elrafen.ondeck.managers.OnDeckConfiguration;

import java.util.ArrayList;
import java.util.List;

public class GoogleSource extends AbstractSource {

    @Override
    public String name() {
        return "Google";
    }

    @Override
    public int icon() {
        return R.drawable.icn_google;
    }

    @Override
    public int primaryIcon() {
        return R.drawable.icn_google;
    }

    @Override
    public int primaryColorResId() {
        return R.color.primary_blue;
    }

    @Override
    public boolean isMultipleTargetSelection() {
        return true;
    }

    private SocialTokenInfo socialTokenInfo;
    private SocialAccount currentSocialAccount = null;
    private boolean initialized = false;

    /**
     * Lazily creates an empty account, so callers get a non-null object even after reset; the null
     * checks in isAvailableToSelect therefore always pass.
     */
    @Override
    public SocialAccount getCurrentSocialAccount() {
        if (currentSocialAccount == null)
          currentSocialAccount = new SocialAccount();
        return currentSocialAccount;
    }
    @Override
    public void disconnect() {
        reset();
    }

    @Override
    public boolean isAvailableToSelect() {
        // Selectable only when BPI is on, it is not disabled for the logged-in team, and the
        // account holds at least one sharing target, which only refresh fills in.
        return BPIDataManager.isBPIEnabled()
                && !OnDeckConfiguration.isTeamBPIDisabled(CacheDataManager.getCurrentLoggedInTeamAlias())
                && getCurrentSocialAccount() != null && getCurrentSocialAccount().getSharingTargets().size() > 0;
    }

    @Override
    public boolean isConfigurable() {
        return false;
    }

    @Override
    public void init(SocialAppConfig config) {
        initialized = true;
    }

    @Override
    public void reset() {
        socialTokenInfo = null;
        currentSocialAccount = null;
    }

    @Override
    public void refresh(SocialTokenInfo tokenInfo) {
        // reset runs first so getCurrentSocialAccount below yields a fresh account rather than one
        // still carrying targets from an earlier token.
        reset();
        socialTokenInfo = tokenInfo;
        // The cast assumes the token passed in is an ExtendedSocialTokenInfo; any other
        // SocialTokenInfo throws ClassCastException here.
        ExtendedSocialTokenInfo extTokenInfo = (ExtendedSocialTokenInfo) socialTokenInfo;
        SocialAccount account = getCurrentSocialAccount();
        List<SocialAccount.SharingTarget> sharingTargetList = new ArrayList<>();
        for (ExtendedSocialTokenInfo.PublishingTarget publishingTarget : extTokenInfo.getPublishingTargets()) {
            SocialAccount.SharingTarget socialTarget = new SocialAccount.SharingTarget();
            socialTarget.setId(String.valueOf(publishingTarget.getId()));
            socialTarget.setName(publishingTarget.getName());
            // The first publishing target becomes the default: for targets with ids 7 and 9, the
            // account's id is "7" and its full name is target 7's name, while both targets go into
            // the list.
            if (account.getSharingTarget() == null) {
                account.setSharingTarget(socialTarget);
                account.setFullname(socialTarget.getName());
                account.setId(socialTarget.getId());
            }
            sharingTargetList.add(socialTarget);
        }
        account.setSharingTargets(sharingTargetList);
    }

    @Override
    public boolean useBPISharing() {
        return true;
    }

    @Override
    public int socialTokenLoadType() {
        return 2;
    }

    @Override
    public String tokenType() {
        return "GOOGLE";
    }

}
