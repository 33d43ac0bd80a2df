/*
 * Extends the Facebook source with pages delivered through a BPI token. After the parent's
 * refresh, when BPI is enabled and the token has no social account id, the account is rebuilt from
 * the token's publishing targets and its extra page data. isBPIConnected records whether that
 * rebuild produced at least one page. Combined with BPIDataManager.isBPIEnabled(), it switches
 * publish permission, multi-target selection, configurability, BPI sharing and the app
 * requirement.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.social;

import android.text.TextUtils;

import com.elrafen.mainset.model.ExtendedSocialTokenInfo;
import com.elrafen.mainset.model.SocialTokenInfo;
import com.elrafen.ondeck.businesses.BPIDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.utilities.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class NewFacebookSource extends FacebookSource {
  private boolean isBPIConnected;

  @Override
  public boolean hasPublishPermission(SocialAccount.SharingTarget sharingTarget) {
    // In BPI mode every target counts as publishable; otherwise the parent's per-target check
    // decides.
    return isTeamConfigBPI() || super.hasPublishPermission(sharingTarget);
  }

  @Override public void refresh(SocialTokenInfo socialTokenInfo) {
    super.refresh(socialTokenInfo);
    initBPITargets(socialTokenInfo);
  }

  private void initBPITargets(SocialTokenInfo socialTokenInfo) {
    // A null token gives an empty account id, so when BPI is enabled it also takes the BPI path.
    String socialAccountId = socialTokenInfo != null ? socialTokenInfo.getSocialAccountId() : "";

    if (BPIDataManager.isBPIEnabled() && TextUtils.isEmpty(socialAccountId)) {
      // reset discards what the parent's refresh built and clears isBPIConnected, and the token is
      // stored again afterwards so appendExtraBPIPages can read it.
      reset();
      this.socialTokenInfo = socialTokenInfo;
      SocialAccount currentSocialAccount = getCurrentSocialAccount();
      // A plain SocialTokenInfo carries no publishing targets, so for it isBPIConnected stays
      // false after reset.
      if (socialTokenInfo instanceof ExtendedSocialTokenInfo) {
        List<ExtendedSocialTokenInfo.PublishingTarget> targets = ((ExtendedSocialTokenInfo) socialTokenInfo).getPublishingTargets();
        // A null or empty target list is passed on as an empty list, which leaves the account with
        // no targets, marks it temporary and keeps isBPIConnected false.
        if (CollectionUtils.isEmpty(targets)) {
          appendBPIPages(new ArrayList<>(), currentSocialAccount);
        } else
          appendBPIPages(targets, currentSocialAccount);
      }
      // The extra page is selected first, so refreshAccountSharingTarget falls back to the first
      // listed target only when no extra page was given.
      appendExtraBPIPages(currentSocialAccount);
      refreshAccountSharingTarget(currentSocialAccount);
    }
  }

  @Override
  public void reset() {
    super.reset();
    isBPIConnected = false;
  }

  /**
   * Copies each publishing target's id, converted with String.valueOf, and its name into a new
   * SharingTarget, and the new list replaces the account's targets. Example: two targets give
   * isBPIConnected true and a non-temporary account, while zero give false and a temporary
   * account.
   */
  private void appendBPIPages(List<ExtendedSocialTokenInfo.PublishingTarget> targets, SocialAccount currentSocialAccount) {
    List<SocialAccount.SharingTarget> sharingTargets = new ArrayList<>();
    for (ExtendedSocialTokenInfo.PublishingTarget target : targets) {
      SocialAccount.SharingTarget sharingTarget = new SocialAccount.SharingTarget();
      sharingTarget.setId(String.valueOf(target.getId()));
      sharingTarget.setName(target.getName());
      sharingTargets.add(sharingTarget);
    }
    isBPIConnected = CollectionUtils.isNotEmpty(sharingTargets);
    currentSocialAccount.setSharingTargets(sharingTargets);
    currentSocialAccount.setTemp(!isBPIConnected);

    // Logs only when BPI is enabled and at least one page was added, because isTeamConfigBPI reads
    // the flag set just above.
    if (isTeamConfigBPI()) {
        LogUtils.dLog(String.format("SOCIAL_DEBUG team (%s) connnect (%s) pages", CacheDataManager.getTeamAlias(), sharingTargets.size()));
    }
  }

  private void appendExtraBPIPages(SocialAccount currentSocialAccount) {
    // Only an ExtendedSocialTokenInfo carries extra page data; a plain SocialTokenInfo is treated
    // as having none.
    ExtendedSocialTokenInfo socialTokenInfo = this.socialTokenInfo instanceof ExtendedSocialTokenInfo
        ? (ExtendedSocialTokenInfo) this.socialTokenInfo : null;
    if (socialTokenInfo != null && socialTokenInfo.getExtraData() != null) {
      SocialAccount.SharingTarget sharingTarget = new SocialAccount.SharingTarget();
      // Unlike the listed targets, which get only an id and a name, the extra page also carries
      // its own page token.
      sharingTarget.setId(String.valueOf(socialTokenInfo.getExtraData().getPageId()));
      sharingTarget.setName(socialTokenInfo.getExtraData().getPageName());
      sharingTarget.setAccessToken(socialTokenInfo.getExtraData().getPageToken());

      currentSocialAccount.setSharingTarget(sharingTarget);
    }
  }

  private void refreshAccountSharingTarget(SocialAccount currentSocialAccount) {
    // Keeps an existing selection, otherwise picks the first listed target, and does nothing when
    // the list is empty.
    if (currentSocialAccount.getSharingTarget() == null && currentSocialAccount.getSharingTargets().size() > 0) {
      currentSocialAccount.setSharingTarget(currentSocialAccount.getSharingTargets().get(0));
    }
  }

  @Override
  public boolean isMultipleTargetSelection() {
    if (isTeamConfigBPI()) return true;
    return super.isMultipleTargetSelection();
  }

  @Override
  public boolean isConfigurable() {
    if (isTeamConfigBPI()) return false;
    return super.isConfigurable();
  }

  @Override
  public boolean useBPISharing() {
    return isTeamConfigBPI();
  }

  /**
   * True only after a BPI refresh produced at least one page while the BPI feature is enabled.
   */
  private boolean isTeamConfigBPI() {
    return BPIDataManager.isBPIEnabled() && isBPIConnected;
  }

  @Override
  public boolean requiredApp() {
    // The inverse of the BPI state, so requiredApp is false only in BPI mode.
    return !isTeamConfigBPI();
  }

  @Override
  public String appId() {
    return "com.facebook.katana";
  }
}
