/*
 * Shows the social sources a post can be shared to, one row each with icon, name, an on/off
 * switch, a settings button and text naming the page or target the post would go to. The selection
 * is a static list shared by every instance, so it outlives any one view; rows read it when bound,
 * and the switch listener changes it through select. Turning a source on may first need an
 * installed app, then a connected account (a confirm dialog, then performAuthorize), then a
 * sharing target picked in a settings fragment. When select has to wait on such a dialog it
 * returns null, the switch drops back to off, and the later callback refreshes the row and tells
 * the optional listener.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.social;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.ColorUtils;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.DividerItemDecoration;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.List;

public class SocialSourceListView extends ModernListView<ISocialSource> implements IProgressWatcher {

	public interface ISocialSourceSelectionListener {
		void onSelectionChanged();
	}

	/**
	 * Static and shared by all instances; add refuses an item the list already contains, so the
	 * list acts as an ordered set and add returns false for a repeat, which select uses to tell
	 * whether anything changed. getSelectedSources hands out this live list itself.
	 */
	private static List<ISocialSource> selectedSources = new ArrayList<ISocialSource>(){
		@Override
		public boolean add(final ISocialSource item) {
			if(this.contains(item)){
				return false;
			}
			return super.add(item);
		}
	};
	
	private ISocialSourceSelectionListener listener;
	public void setListener(ISocialSourceSelectionListener listener) {
		this.listener = listener;
	}

	public SocialSourceListView(Context context) {
		super(context);
		initSelf();
	}
	
	public static void removeSelectedSource(ISocialSource source){
		selectedSources.remove(source);
	}

	public static List<ISocialSource> getSelectedSources(){
		return selectedSources;
	}
	
	public SocialSourceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSelf();
	}
	
	public SocialSourceListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSelf();
	}
	
	private String getPrefixSocial(ISocialSource socialSource){
		return (socialSource instanceof GoogleSource)? "": "@";
	}
	/**
	 * The listener flips the target's shared flag on each change, so flag and box stay in step as
	 * long as they start equal, which setChecked from isShared arranges.
	 */
	private CheckBox getCheckBoxSocialAccount(SocialAccount.SharingTarget target, String prefixPerfer){
		CheckBox checkBoxShare = new CheckBox(getContext());
		checkBoxShare.setText(prefixPerfer + target.getName());
		checkBoxShare.setChecked(target.isShared());
		checkBoxShare.setOnCheckedChangeListener((compoundButton, b) -> target.setShared(!target.isShared()));
		return checkBoxShare;
	}
	@Override
	protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
		return new ModernListView<ISocialSource>.SimpleViewHolder<ISocialSource>(
			getContext(), R.layout.social_account_list_item_view) {

			@Override
			public void init(ISocialSource data) {
				// Runs on every bind, including for recycled holders, so every view state below is
				// set on each call rather than only when it changes.
				TextView lblTitle = (TextView) itemView.findViewById(R.id.title);
				lblTitle.setText(data.name());
				
				ImageView imgIcon = (ImageView) itemView.findViewById(R.id.socialProviderIcon);
				// A primary icon of 0 means the source has none, and the generic public icon is
				// used instead.
				int iconResId = data.primaryIcon() == 0? R.drawable.ic_public: data.primaryIcon();

				Drawable iconDrawable = null;
				// If the normal lookup throws NotFoundException, the same id is retried through
				// UIHelper's vector loader.
				try {
					iconDrawable = ContextCompat.getDrawable(getContext(), iconResId);
				} catch (Resources.NotFoundException ex){
					iconDrawable = UIHelper.getVectorDrawable(getContext(), iconResId);
				}
				if (data instanceof TwitterSource && iconDrawable != null) {
					int color = ResourcesCompat.getColor(getResources(), data.primaryColorResId(), getContext().getTheme());
					iconDrawable = DrawableHelper.changeDrawableColor(getContext(), iconDrawable, color);
				}
				imgIcon.setImageDrawable(iconDrawable);
				SocialAccount account = data.getCurrentSocialAccount();
				boolean isInstagram = data instanceof InstagramSource;
				// A row counts as on only when the source is in the selected list, has a
				// non-temporary account, and is either single-target or has a current sharing
				// target; a Facebook source in the list whose account has no target yet shows as
				// off.
				boolean isChecked = (selectedSources.contains(data) && account != null && !account.isTemp() &&
						((account.getSharingTarget()!=null && !data.isSingleSharingTarget()) ||
							(data.isSingleSharingTarget())));
				LinearLayout social_account_items = (LinearLayout) itemView.findViewById(R.id.ltTargetSelection);
				// Cleared before refilling so checkboxes from an earlier bind of this holder do
				// not pile up.
				social_account_items.removeAllViews();

				TextView lblDescription = (TextView) itemView.findViewById(R.id.description_text_view);
				TextView lblIntro = (TextView) itemView.findViewById(R.id.lblIntro);
				// A multi-target source without a current account falls through to the single
				// target branch below.
				if(data.isMultipleTargetSelection() && account != null && account.getSharingTargets().size()>1){
					// Pages for Facebook, locations for anything else; the per-target checkboxes
					// only appear while the row is on, and the description is blanked because the
					// checkboxes replace it.
					lblIntro.setText(String.format("Select %s you want to share your post to:", data instanceof FacebookSource?"pages":"locations"));
					if (isChecked){
						for (SocialAccount.SharingTarget socialAccount: account.getSharingTargets()){
							CheckBox checkBoxShare = getCheckBoxSocialAccount(socialAccount, getPrefixSocial(data));
							social_account_items.addView(checkBoxShare);
						}
						lblDescription.setText("");
					}
				}else{
					lblIntro.setText(String.format("Share your post to %s:", data instanceof FacebookSource?"pages":"locations"));
					// Description is empty while off; when on it is the account's full name for
					// single-target sources, the chosen target's name, or "No page selected" for a
					// multi-target source with no target. It turns blue only when on and something
					// real is named.
					SocialAccount.SharingTarget target = account == null? null: account.getSharingTarget();
					String sharingTarget = "";
					if (target == null){
						if (isChecked){
							sharingTarget = data.isSingleSharingTarget()? getPrefixSocial(data)+account.getFullname(): "No page selected";
						}
					}else {
						if (isChecked){
							sharingTarget = getPrefixSocial(data) + target.getName();
						}
					}
					lblDescription.setText(sharingTarget);
					lblDescription.setTextColor(ContextCompat.getColor(getContext(),
							isChecked && (target != null || data.isSingleSharingTarget())?
									R.color.blue_ocean :R.color.secondary_gray));
				}
				// Instagram rows never show the intro, and the Google note only shows for an
				// active Google row.
				itemView.findViewById(R.id.dividerIntro).setVisibility(
						!isInstagram && isChecked? View.VISIBLE:View.GONE
				);
				itemView.findViewById(R.id.lblIntro).setVisibility(
						!isInstagram && isChecked? View.VISIBLE:View.GONE
				);
				itemView.findViewById(R.id.dividerGoogle).setVisibility(
						data instanceof GoogleSource && isChecked? View.VISIBLE: View.GONE
				);
				itemView.findViewById(R.id.lblGoogleNote).setVisibility(
						data instanceof GoogleSource && isChecked? View.VISIBLE: View.GONE
				);
				
				View btnSettings = itemView.findViewById(R.id.socialAccountSettingsButton);
				btnSettings.setTag(R.id.socialProvider, data);
				btnSettings.setOnClickListener(socialSettingClickedListener);
				btnSettings.setVisibility(data.isConfigurable() ? View.VISIBLE : View.GONE);
				CompoundButton swWireless = itemView.findViewById(R.id.socialSourceSwitch);
				swWireless.setTag(R.id.socialProvider, data);
				// The listener is detached before setChecked so that binding does not run select;
				// it is attached again at the end of init.
				swWireless.setOnCheckedChangeListener(null);
				// The switch is set from isChecked on every bind, so a recycled holder does not
				// keep the checked state of the row it showed before.
				swWireless.setChecked(isChecked);

				
				// Read after the text was set above, so a row whose description ended up empty
				// hides the label instead of leaving a blank gap.
				lblDescription.setVisibility(!isInstagram && isChecked && !TextUtils.isEmpty(lblDescription.getText())?
						View.VISIBLE:View.GONE);
				LinearLayout.LayoutParams param = ((LinearLayout.LayoutParams) imgIcon.getLayoutParams());
				// The icon moves to the top when the row grows below the title with a description
				// or a checkbox list, and stays centred otherwise.
				if (isChecked && (lblDescription.getVisibility()==View.VISIBLE || data.isMultipleTargetSelection())){
					param.gravity = Gravity.TOP | Gravity.LEFT;
				}else{
					param.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
				}
				swWireless.setOnCheckedChangeListener(checkedChangeListener);
			}
		};
	}
	
	/**
	 * If the source needs an installed app and it is missing, the Play Store prompt is shown; a
	 * connected, non-temporary account opens settings, otherwise the connect dialog is offered and
	 * the listener is told once login finishes or fails.
	 */
	View.OnClickListener socialSettingClickedListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			final ISocialSource socialSource = (ISocialSource) view.getTag(R.id.socialProvider);
			if (socialSource == null)
				return;

			if (SocialSourceManager.checkRequiredPackage(socialSource)){
				if (!checkInstalledApp(socialSource)) {
					onRequiredAppNotInstalled(socialSource);
					return;
				}
			}
			SocialAccount account = socialSource.getCurrentSocialAccount();
			if (account != null && !account.isTemp()) {
				// open settings
				openSettings(socialSource);
			} else {
				// confirm to connect
				Runnable runAfterLogin = () -> {
					if (SocialSourceListView.this.listener != null){
						SocialSourceListView.this.listener.onSelectionChanged();
					}
				};
				confirmToConnect(socialSource, runAfterLogin);
			}
		}
	};
	
	/**
	 * Only a true result from select keeps the switch on; false and the null of a pending dialog
	 * both force it off. The listener removes itself first so that forcing the switch off does not
	 * call it again.
	 */
	CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			final ISocialSource socialSource = (ISocialSource) buttonView.getTag(R.id.socialProvider);
			if (socialSource == null)
				return;
			buttonView.setOnCheckedChangeListener(null);
			Boolean selectResult = select(socialSource, isChecked, socialSource.getCurrentSocialAccount() == null );
			boolean doSelect = selectResult != null && selectResult;
			if (!doSelect){
				buttonView.setChecked(false);
			}
			buttonView.setOnCheckedChangeListener(this);
		}
	};
	
	/**
	 * Always tries to turn the source on without forcing the settings screen; a pending null
	 * result counts as false.
	 */
	public boolean select(ISocialSource socialSource){
		Boolean result = select(socialSource, true, false);
		return result == null? false:result;
	}
	
	/**
	 * A source with at least one target passes only if the source can publish to one of them; an
	 * account with two pages and publish permission on neither gives false.
	 */
	public boolean isValid(ISocialSource socialSource) {
		SocialAccount socialAccount = socialSource.getCurrentSocialAccount();
		if (socialAccount == null || socialAccount.isTemp()) {
			return false;
		}else if (socialSource.isSingleSharingTarget()) {
			return true;
		}

		boolean isValid = (socialAccount != null && socialAccount.getSharingTargets() != null
				&& socialAccount.getSharingTargets().size() > 0);
		if (isValid) {
			isValid = false;
			for (SocialAccount.SharingTarget target : socialAccount.getSharingTargets()) {
				if (socialSource.hasPublishPermission(target)) {
					isValid = true;
					break;
				}
			}
		}
		return isValid;
	}

	/**
	 * Empties the static list, so every instance loses its selection, not just this one.
	 */
	public void clearSelectedSources(){
		Logger.trace("Clear selected sources...");
		selectedSources.clear();
		clearViews();
		refreshView();
	}
	
	private void notifyChanged(ISocialSource socialSource){
		notifyDataChanged(this.getIndexOf(socialSource));
		refreshView();
	}
	
	/**
	 * The body is a bold prompt followed by a note tinted with secondary_gray's hex value.
	 * "Connect" starts authorization with the given callback and "Not now" does nothing; the
	 * positive button takes the source's colour and icon when those ids are nonzero.
	 */
	private void confirmToConnect(final ISocialSource socialSource, final Runnable runAfterLogin){
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
		Spanned loginIntro = Html.fromHtml(String.format(
				"<span style=\"text-align:center; font-size=2em\"><b>You need to connect to your %s account to be able to share your post.</b><br /><br /></span>", 
				socialSource.name()
		));
		stringBuilder.append(loginIntro);
		Spanned privateIntro = Html.fromHtml("<span style=\"text-align:center; font-size=1em\"><font color=\"#"
				+ ColorUtils.hexColorFromColorId(getContext(), R.color.secondary_gray)
				+ "\">We'll never post anything without your permission.</font></span>");
		stringBuilder.append(privateIntro);

		Button button = UIUtil.askAndExecute(getContext(), String.format("%s connect", socialSource.name()), stringBuilder, "Connect", "Not now", new Runnable() {
			
			@Override
			public void run() {
				doAuthorize(socialSource, runAfterLogin);
			}
		}, () -> {}).getButton(DialogInterface.BUTTON_POSITIVE);

		if (button != null) {
			int colorId = socialSource.primaryColorResId();
			if (colorId != 0){
				button.setBackgroundResource(colorId);
			}
			int iconId = socialSource.icon();
			if (iconId != 0){
				button.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
				button.setCompoundDrawablePadding((int) UIHelper.dpToPixel(10));
			}
		}
	}
	
	/**
	 * On success a single-target source submits its token and then runs the callback and
	 * refreshes, while a multi-target source goes on to target selection with the add flag set.
	 * Failure runs the callback and then shows the same login error as a cancel, and an exception
	 * thrown straight out of performAuthorize shows a connect-failed dialog.
	 */
	private void doAuthorize(final ISocialSource socialSource, final Runnable runAfterLogin) {
		try {
			socialSource.performAuthorize(new ISocialSource.AuthorizeCallback() {
				
				@Override
				public void onSuccess() {
					if (socialSource.isSingleSharingTarget()) {
						SocialSourceManager.submitSocialToken(getContext(), socialSource, null, true, () -> {
							if (runAfterLogin != null) {
								runAfterLogin.run();
							}
							refreshView();
						});
					} else {
						openShareOptions(socialSource, true);
					}
				}
				
				@Override
				public void onFailed(String error) {
					if (runAfterLogin != null) {
						runAfterLogin.run();
					}
					onCancel();
				}
				
				@Override
				public void onCancel() {
					DialogHelper.displayInfoDialog(getContext(), 
							String.format("Error during login %s,\nPlease try again!", socialSource.name()));
				}
			});
		} catch (Exception e) {
			GuiUtil.showErrorDialog(getContext(), String.format("Connect to %s failed.", socialSource.name()));
		}
	}
	
	/**
	 * Returns true when the source ends up selected, false when it was refused or turned off, and
	 * null when a dialog or fragment was opened and the outcome arrives later. When turning on,
	 * the installed-app check comes first, and a source that is not configurable is selected right
	 * away with no account checks.
	 */
	private Boolean select(final ISocialSource socialSource, boolean justSelectingToggle, boolean forceOpenSettings){
		boolean result = false;
		boolean selectionChanged = false;
		// When we do select (not deselect)
		if (justSelectingToggle && SocialSourceManager.checkRequiredPackage(socialSource)) {
			if (!checkInstalledApp(socialSource)) {
				onRequiredAppNotInstalled(socialSource);
				return false;
			}else{
				if (!socialSource.isConfigurable()){
					result = true;
					selectedSources.add(socialSource);
					notifyChanged(socialSource);
					if (this.listener!=null){
						this.listener.onSelectionChanged();
					}
					return result;
				}
			}
			// continue to select
		}

		SocialAccount account = socialSource == null? null : socialSource.getCurrentSocialAccount();
		boolean noExistingSharingTarget = (account == null || account.getSharingTargets() == null
				|| account.getSharingTargets().size() == 0);

		final Runnable runAfterSelection = () -> {
			notifyChanged(socialSource);
			if(SocialSourceListView.this.listener != null){
				SocialSourceListView.this.listener.onSelectionChanged();
			}
		};
		try {
			// No account or a temporary one means connecting first; runAfterSelection is handed on
			// so the row refreshes after login.
			if (justSelectingToggle && (account == null || account.isTemp())){
				// Do the authorizing: connect with 3rd-party social to get access token
				confirmToConnect(socialSource, runAfterSelection);
				return null;
			} else {
				if (justSelectingToggle) {
					// Single-target sources pass this test but skip the inner branch and fall
					// through to isValid; multi-target sources with no targets, or with settings
					// forced, go to target selection instead.
					if(noExistingSharingTarget || forceOpenSettings || socialSource.isSingleSharingTarget()){
						if(!socialSource.isSingleSharingTarget()){
							openShareOptions(socialSource, account==null || account.getSharingTarget() == null);
							return null;
						}
					}
					if (isValid(socialSource)) {
						result = true;
						LogUtil.d("Mark as selected: " + socialSource);
						// A repeated add returns false, so selecting an already selected source
						// causes no refresh or listener call.
						selectionChanged = selectedSources.add(socialSource);
					}
				} else {
					selectionChanged = selectedSources.remove(socialSource);
				}
			}
		} catch (Exception ex) {
			throw ex;
		} finally {
			// In finally so the row refresh and listener call happen only when the list actually
			// changed.
			if (selectionChanged) {
				runAfterSelection.run();
			}
		}
		LogUtil.d("Selected sources: " + selectedSources.size());
		return result;
	}
	
	private void openSettings(ISocialSource socialSource) {

		// Assumes the hosting activity is a MainActivity; the fragment gets only the source's name
		// and looks the source up from it.
		MainActivity activity = (MainActivity) GuiUtil.scanForActivity(getContext());
		Bundle arguments = new Bundle();
		arguments.putString("social.source.name", socialSource.name());
		BaseDialogFragment settingFragment;
		if (socialSource instanceof FacebookSource){
			settingFragment = new FacebookSettingFragment();
		}else{
			settingFragment = new SocialSettingsFragment();
		}
		settingFragment.setArguments(arguments);
		settingFragment.show(activity.getSupportFragmentManager(), settingFragment.getClass().getSimpleName());
	}
	
	/**
	 * Single-target sources have nothing to choose and return at once; Google gets its own
	 * fragment and every other source the Facebook one. The flag tells the fragment whether to add
	 * the source to the selected list once a target is chosen.
	 */
	private void openShareOptions(ISocialSource socialSource, boolean isAddingToSelected) {
		if (socialSource.isSingleSharingTarget()) {
			return;
		}
		MainActivity activity = (MainActivity) GuiUtil.scanForActivity(getContext());
		Bundle arguments = new Bundle();
		arguments.putString("social.source.name", socialSource.name());
		arguments.putBoolean("add.to.selected.sources", isAddingToSelected);
		SocialSettingsFragment settingFragment;
		if (socialSource instanceof GoogleSource){
			settingFragment = new GoogleSettingsFragment();
		}else{
			settingFragment = new FacebookSettingFragment();
		}
		settingFragment.setArguments(arguments);
		settingFragment.show(activity.getSupportFragmentManager(), settingFragment.getClass().getSimpleName());
	}

	private void initSelf() {
		addItemDecoration(new DividerItemDecoration(getContext()));
	}
	
	/**
	 * Rebuilds the rows from SocialProvider, keeping only sources available to select; the static
	 * selection is left as is, so rows come back on if still valid.
	 */
	public void initialize() {
		LogUtil.d("Initialize social sources... (Selected [" + selectedSources.size() + "]");
		clearViews();
		ArrayList<ISocialSource> items = new ArrayList<ISocialSource>();
		for (ISocialSource socialSource : SocialProvider.getSocialSources()) {
			if (socialSource.isAvailableToSelect()) {
				items.add(socialSource);
			}
		}
		setItems(items);
		refreshView();
	}
	
	private boolean checkInstalledApp(ISocialSource source){
		return Utils.isPackageInstalled(source.appId(), getContext().getPackageManager());
	}
	
	/**
	 * Offers to open the Play Store page for the source's app id; cancelling does nothing.
	 */
	private void onRequiredAppNotInstalled(final ISocialSource socialSource){
		final Activity activity = GuiUtil.scanForActivity(getContext());
		final String socialName = socialSource.name();
		DialogHelper.displayConfirmDialog((FragmentActivity) activity, 
				socialName, 
				String.format("You need the %s app installed!" ,socialName), 
				"Go to Play Store", "Cancel", new ConfirmDialog.ConfirmDialogListener() {
				@Override
				public void onOKButtonClicked() {
					Utils.gotoPlayStore(socialSource.appId(), activity);
				}
				@Override
				public void onCancelButtonClicked() {
					
				}
			});
	}

	
	/**
	 * Empties the list when a watched task starts; progress and end callbacks leave it as is.
	 */
	@Override
	public void onTaskBegins() {
		List<ISocialSource> sources = new ArrayList<>();
		setItems(sources);
	}
	@Override
	public void onInfo(float progress, String message) {
	}
	@Override
	public void onTaskEnds() {
	}
}
