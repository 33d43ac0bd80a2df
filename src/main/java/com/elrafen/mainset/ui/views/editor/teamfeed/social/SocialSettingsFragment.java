/*
 * Shows the settings screen for one social source, chosen in onCreate by the social.source.name
 * argument. If SocialProvider has no match, the screen closes at once; otherwise it sets the
 * title, enables the options menu and registers on the EventBus, and onDestroy unregisters.
 * onViewCreated wires the disconnect action, adds an optional pages view from initViewContainer
 * and binds the account's avatar and name. Disconnect asks for confirmation, runs the server call
 * in an Invoker task and, on success, clears local state and posts social.source.disconnected
 * before closing.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.social;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.ICommonService;
import com.elrafen.mainset.service.response.SocialResponse;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SocialSettingsFragment extends BaseDialogFragment {
    /**
     * Set in onCreate from the argument name; bindData does nothing while it is null.
     */
    ISocialSource socialSource = null;

    ImageGroupView avatarView;
    TextView profileNameTextView;

    ViewGroup pagesViewContainer;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The done action only closes the screen, and any other item goes to the parent.
        if (id == R.id.action_menu_done) {
            dismissMe();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.social_settings_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        avatarView = (ImageGroupView) view.findViewById(R.id.currentProfileAvatar);
        profileNameTextView = (TextView) view.findViewById(R.id.profileName);
        View disConnectTextView = view.findViewById(R.id.disConnectTextView);

        disConnectTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuiUtil.askAndExecute(getContext(), "Disconnect", "Do you want to disconnect this account?", "Disconnect", "Cancel", () -> {
                    Invoker.invoke(new Task<Void, Boolean>() {
                        @Override
                        public Boolean operate(Void... units) throws Exception {
                            SocialResponse response = null;
                            try {
                                ICommonService socialService = ServiceFactory.get(ICommonService.class);
                                response = socialService.deleteSocialToken(socialSource.name().toLowerCase());
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }

                            LogUtil.d("Disconnect result code " + (response == null ? "NULL" : response.getResponseCode()));

                            // Local state is cleared only after the server answers SUCCESS, so a
                            // failed call leaves the account connected on this device.
                            if (response == null || !"SUCCESS".equals(response.getResponseCode())) {
                                return false;
                            }

                            // disconnect clears this source's local connection, and
                            // removeSelectedSource drops it from the list's selection. The
                            // instance SocialSourceManager holds under the same name is then
                            // refreshed with null so it no longer holds the token.
                            socialSource.disconnect();
                            SocialSourceListView.removeSelectedSource(socialSource);

                            ISocialSource source = SocialSourceManager.get(socialSource.name());
                            if (source != null) {
                                source.refresh(null);
                            }

                            return true;
                        }

                        @Override
                        public void updateUI(Boolean result) {
                            if (result) {
                                // The event carries the source object, so listeners can tell which
                                // account was removed.
                                MessageEvent sourceDisconnectedMsg = new MessageEvent("social.source.disconnected");
                                sourceDisconnectedMsg.setExtraData(socialSource);
                                EventBus.getDefault().post(sourceDisconnectedMsg);

                                dismissMe();
                            } else {
                                GuiUtil.showErrorDialog(getContext(), String.format("Can not disconnect %s. Please try later.", socialSource.name()));
                            }
                        }

                        @Override
                        public boolean handleErrorInUI(Throwable throwable) {
                            GuiUtil.showErrorDialog(getContext(), String.format("Can not disconnect %s. Please try later.", socialSource.name()));
                            return false;
                        }
                    }, ((BaseActivity)GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher("Disconnecting..."));
                }, null);
            }
        });

        pagesViewContainer = (ViewGroup) view.findViewById(R.id.pagesViewContainer);
        // Subclasses may supply a pages view; the default null hides the container entirely.
        View views = initViewContainer();
        if (views != null) {
            pagesViewContainer.addView(views, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        pagesViewContainer.setVisibility(views == null ? View.GONE : View.VISIBLE);
        // Binding runs after every view field is looked up, because bindData writes to
        // profileNameTextView and avatarView.
        bindData();
    }

    protected View initViewContainer() {
        return null;
    }

    /**
     * Fills the profile name and avatar from the source's current account, passing R.color.gray to
     * setUrl. A null account shows empty text and an empty avatar URL.
     */
    protected void bindData() {
        if (socialSource == null) {
            return;
        }
        SocialAccount socialAccount = socialSource.getCurrentSocialAccount();

        String avatarUrl = socialAccount == null ? "" : socialAccount.avatarUri;
        profileNameTextView.setText(socialAccount == null ? "" : socialAccount.getFullname());
        avatarView.setUrl(avatarUrl, R.color.gray);
        avatarView.setVisibility(TextUtils.isEmpty(avatarUrl) ? View.VISIBLE: View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Handles only PageSelectionChanged and social.got.full.information events whose extra
        // data is a source equal to the one shown, then replaces the stored reference with it and
        // rebinds the view.
        if (event.isMe("PageSelectionChanged") || event.isMe("social.got.full.information")) {
            if (event.getExtraData() instanceof ISocialSource) {
                if (socialSource == null || !socialSource.equals(event.getExtraData())) {
                    return;
                }

                socialSource = (ISocialSource) event.getExtraData();
                bindData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires arguments to be set, and a missing name argument falls back to an empty string.
        socialSource = SocialProvider.getSocialSource(getArguments().getString("social.source.name", ""));
        if (socialSource == null) {
            // With an unknown source name the screen is closed and the rest of setup is skipped.
            dismissMe();
            return;
        }

        setTitle(String.format("%s Settings", socialSource.name()));

        setHasOptionsMenu(true);
        // This registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }


    protected void dismissMe() {
        this.dismiss();
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }
}
