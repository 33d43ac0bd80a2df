/*
 * Builds the navigation drawer that leads from the dashboard to other sections. A static list of
 * menu ids sets which entries count as top-level destinations, and the same list is used to set
 * each entry's row title, icon and divider. A tap on Help opens a help link taken from remote
 * config. Taps on other entries are mapped by getAction to an ActionMenuItem, which is passed to
 * the main activity in an Intent extra; entries with no mapping do nothing.
 */
package com.elrafen.dashboard.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;
import com.elrafen.R;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.FirebaseUtils;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class MenuFragment extends BaseFragment {
	/**
	 * Reports whether a navigation id belongs to the drawer entries listed in arrayNavigationId;
	 * the id is boxed to Integer for the list lookup.
	 */
	public static boolean isNavigationFromHamburgerMenu(int id) {
		return Arrays.asList(arrayNavigationId).contains(id);
	}
	/**
	 * Drawer order used by both getSetMenu and modifyMenuItem; adding an entry here makes it a
	 * top-level destination and a candidate for row styling.
	 */
	private static final Integer[] arrayNavigationId = new Integer[]
			{
                    R.id.navigation_my_class,
                    R.id.navigation_class_registration,
                    R.id.navigation_event,
                    R.id.navigation_job_sign_up,
                    R.id.navigation_news,
                    R.id.navigation_help,
                    R.id.navigation_contact_us,
                    R.id.navigation_settings_and_privacy,
                    R.id.navigation_logout};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_dashboard_menu, container, false);
        NavigationView navigationView = v.findViewById(R.id.navigationView);
		AppBarConfiguration appBarConfiguration =
				new AppBarConfiguration.Builder(getSetMenu()).build();

		// The NavController comes from this fragment's navigation host, so the fragment must be
		// hosted in a NavHostFragment.
		NavController navController = NavHostFragment.findNavController(this);
		NavigationUI.setupActionBarWithNavController((AppCompatActivity) getActivity(), navController, appBarConfiguration);
		NavigationUI.setupWithNavController(navigationView, navController);

		modifyMenuItem(navigationView);
		// Set after setupWithNavController, so it replaces the listener NavigationUI installed and
		// every tap goes to onNavigation instead of the nav graph.
		navigationView.setNavigationItemSelectedListener(item -> {
			onNavigation(item.getItemId());
			return true;
		});
		return v;
	}

	/**
	 * Top-level destinations for the action bar; "My Classes" is left out unless the current team
	 * has registered a class.
	 */
	private Set<Integer> getSetMenu() {
		Set<Integer> listMenu = new HashSet<>();
		for (int id : arrayNavigationId) {
			if (id == R.id.navigation_my_class) {
				if (! CacheDataManager.getCurrentTeam().isDidRegisterClass()) {
					continue;
				}
			}
			listMenu.add(id);
		}
		return listMenu;
	}
	public static final String MENU_KEY = "MenuKey";
	protected void onNavigation(int id)
	{
		if (R.id.navigation_help == id) {
			FirebaseUtils.getInstance().logClickViewHelpEvent(false);
			// Records that the user has opened Help, even when no link is configured.
			PersistenceManager.putBoolean("KEY_HELP_INTERACTION", true);
			String helpLink = FirebaseUtils.getInstance().getFirebaseRemoteConfigHelpVersion();
			// An empty remote-config value means there is nothing to open, so the tap ends here.
			if (TextUtils.isEmpty(helpLink)) {
				return;
			}
			UIHelper.openWebLink(getContext(), helpLink, UIHelper.getResourceString(getContext(), R.string.help), null, null);
			return;
		}
		ActionMenuItem item = getAction(id);
		// Only ids handled by getAction produce an item; class registration, my classes, settings
		// and logout return null, so no screen is opened for them here.
		if (item != null) {
			Intent intent = new Intent(getActivity(), CoreAppService.getInstance().getTUViewHelper().getClass(MainActivity.class));
			Bundle bundle = new Bundle();
			bundle.putSerializable(MENU_KEY, item);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * Returns a new ActionMenuItem with a random id for the four supported drawer ids, or null for
	 * any other id. Events and job signup share the EVENTS_JOBS parent type. The contact title
	 * depends on whether the cached user is an NAA user.
	 */
	protected ActionMenuItem getAction(int resId) {
		ActionMenuItem item = null;
        switch (resId) {
            case R.id.navigation_contact_us: {
                String title = UIHelper.getResourceString(getContext(), CacheDataManager.isNAAUser() ? R.string.title_menu_contact_us : R.string.title_menu_contact_elrafen);
                item = new ActionMenuItem(com.elrafen.ondeck.utilities.Utils.getRandomInt(), title, Constants.MENU_ITEMS.CONTACT);
                break;
            }
            case R.id.navigation_event: {
                item = new ActionMenuItem(com.elrafen.ondeck.utilities.Utils.getRandomInt(), getContext().getString(R.string.title_menu_job_manager), Constants.MENU_ITEMS.MEETS_ENTRIES);
                item.setParentType(Constants.MENU_ITEMS.EVENTS_JOBS);
                break;
            }
            case R.id.navigation_job_sign_up: {
                item = new ActionMenuItem(com.elrafen.ondeck.utilities.Utils.getRandomInt(), getContext().getString(R.string.title_menu_job_manager), Constants.MENU_ITEMS.JOB_MANAGER);
                item.setParentType(Constants.MENU_ITEMS.EVENTS_JOBS);
                break;
            }
            case R.id.navigation_news: {
                item = new ActionMenuItem(com.elrafen.ondeck.utilities.Utils.getRandomInt(), getContext().getString(R.string.title_menu_job_manager), Constants.MENU_ITEMS.NEWS);
                break;
            }
        }
		return item;
	}

	private void modifyMenuItem(NavigationView navigationView) {
		// Styles each drawer row through its action view; rows are handled in array order.
		for (int id: arrayNavigationId) {
			MenuItem menuItem = navigationView.getMenu().findItem(id);
			View v = menuItem.getActionView();
            // Reaching a row with no action view ends the whole loop, so rows after it keep their
            // default look.
            if (v == null) {
                return;
            }
			// Every row except the last two gets the divider background.
			if (id != R.id.navigation_settings_and_privacy && id != R.id.navigation_logout) {
				v.setBackgroundResource(R.drawable.hamburger_menu_divider_margin);
			}
			ImageButton icon = v.findViewById(R.id.icon);
			TextView title = v.findViewById(R.id.text);
			switch (id) {
				case R.id.navigation_class_registration: {
					title.setText("Classes Registration");
					icon.setBackgroundResource(R.drawable.ic_tf_class);
					break;
				}
				case R.id.navigation_my_class: {
					title.setText("My Classes");
					icon.setBackgroundResource(R.drawable.ic_tf_class);
					break;
				}
				case R.id.navigation_event: {
					title.setText("Events");
					icon.setBackgroundResource(R.drawable.ic_tf_class);
					break;
				}
				case R.id.navigation_job_sign_up: {
					title.setText("Jobs Signup");
					icon.setBackgroundResource(R.drawable.ic_tf_class);
					break;
				}
				case R.id.navigation_news: {
					title.setText("News");
					icon.setBackgroundResource(R.drawable.ic_tf_class);
					break;
				}
				case R.id.navigation_help: {
					ImageButton iconHelp = v.findViewById(R.id.iconHelp);
					break;
				}
				case R.id.navigation_contact_us: {
					title.setText("Contact Us");
					icon.setBackgroundResource(R.drawable.ic_tf_class);
					break;
				}
				case R.id.navigation_settings_and_privacy: {
					title.setText("Settings Privacy");
					icon.setBackgroundResource(R.drawable.ic_tf_class);
					break;
				}
				case R.id.navigation_logout: {
					TextView textVersion = v.findViewById(R.id.textVersion);
					textVersion.setText("4.37.1");
					break;
				}

				default:break;
			}
		}
	}
}
