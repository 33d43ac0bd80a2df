/*
 * Base dialog fragment that puts "new sale" and "view cart" actions in the toolbar and keeps the
 * cart icon and item-count badge in step with the POS session held by POSDataManager. Creating the
 * menu wires the cart view and calls performCounterSaleCart. That call either loads the POS
 * session through posBaseViewModel or marks the cart id as known. The session observer then picks
 * the not-set path or the up-to-date path, and the up-to-date path may trigger a cart load. A
 * loaded cart invalidates the options menu, so the menu is rebuilt and recounted. posBaseViewModel
 * is never assigned in this class and must be set before the menu is created or the observers are
 * set up.
 */
package com.elrafen.pos.dialog;

import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;

import com.elrafen.core.R;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.pos.business.POSDataManager;

public class PosBaseDialogFragment extends BaseDialogFragment {
    /**
     * Time in milliseconds of the last accepted cart tap; starts at 0, so the first tap always
     * passes the 1500 ms check.
     */
    protected long lastClickViewCart;
    protected PosBaseViewModel posBaseViewModel;
    protected MenuItem menuItemNewSale;
    protected ImageView viewCart;
    protected TextView txtSaleCartCount;

    @Override
    protected void readArguments() {
        super.readArguments();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_create_sale) {
            createSale();
            return true;
        }
        else if (item.getItemId() == R.id.action_view_cart) {
            showViewCart();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clears the menu first so that re-inflation after invalidateOptionsMenu does not
        // duplicate items.
        menu.clear();
        inflater.inflate(R.menu.pos_common_menu, menu);
        menuItemNewSale = menu.findItem(R.id.action_create_sale);
        // A menu item with a custom action view does not deliver taps to onOptionsItemSelected by
        // itself, so the view's click is routed there by hand.
        menuItemNewSale.getActionView().setOnClickListener(view -> onOptionsItemSelected(menuItemNewSale));
        setupViewCartMenuItem(menu.findItem(R.id.action_view_cart));
        super.onCreateOptionsMenu(menu, inflater);
    }

    protected void setupViewCartMenuItem(MenuItem viewCartItem) {
        // Assumes the action view is a FrameLayout holding txtCounter and viewCart; the cast fails
        // otherwise.
        FrameLayout frameLayout = (FrameLayout) viewCartItem.getActionView();
        txtSaleCartCount = frameLayout.findViewById(R.id.txtCounter);
        viewCart = frameLayout.findViewById(R.id.viewCart);
        // Runs only after both views are found, because the callbacks it leads to write to
        // txtSaleCartCount and viewCart.
        performCounterSaleCart();
        frameLayout.setOnClickListener(view -> onOptionsItemSelected(viewCartItem));
    }

    protected void showViewCart() {
        // Example: taps at 10,000 ms and 11,200 ms open one dialog, since only 1,200 ms passed; a
        // tap at 11,600 ms opens another.
        if (System.currentTimeMillis() - lastClickViewCart > 1500) { //avoid too quick click
            lastClickViewCart = System.currentTimeMillis();
            DialogHelper.displayPosSaleCartDlg(getActivity(), getDefaultProgressWatcher(), false);
        }
    }

    protected void onSaleCartLoaded() {
        if (menuItemNewSale != null) {
            // New sale is hidden while the session cart has items and shown when it is empty.
            menuItemNewSale.setVisible(!POSDataManager.hasItemsInSessionSaleCart());
        }
    }

    protected void onSaleCartIdUpToDate() {
        // A white icon tint and a visible badge mark a known cart id, in contrast to the light
        // gray, hidden-badge state of onSaleCartIdNotSet.
        ImageViewCompat.setImageTintList(viewCart, UIHelper.getResourceColorStateList(R.color.white));
        txtSaleCartCount.setVisibility(View.VISIBLE);
        if (POSDataManager.getSessionSaleCart() != null) {
            showTextCounterSaleCart(txtSaleCartCount);
            onSaleCartLoaded();
        } else {
            // With a cart id but no cart loaded yet, the load is posted 100 ms later on this
            // thread's looper; its result arrives through the getOnSaleCartLoaded observer.
            new Handler().postDelayed(() -> {
                posBaseViewModel.loadSalesCart();
            }, 100);
        }
    }

    protected void onSaleCartIdNotSet() {
        ImageViewCompat.setImageTintList(viewCart, UIHelper.getResourceColorStateList(R.color.light_gray));
        txtSaleCartCount.setVisibility(View.GONE);
        onSaleCartLoaded();
    }

    protected void performCounterSaleCart() {
        // A zero id means no cart is known yet, so the session is fetched first and its observer
        // chooses the path.
        if (POSDataManager.getLastSaleCartId() == 0) {
            posBaseViewModel.loadPosSession();
        }
        else {
            onSaleCartIdUpToDate();
        }
    }

    protected void showTextCounterSaleCart(TextView txtCounterSaleCartView) {
        // The badge is hidden when the cart has no items, but its text is still set to the current
        // count.
        txtCounterSaleCartView.setVisibility(POSDataManager.hasItemsInSessionSaleCart() ? View.VISIBLE : View.GONE);
        txtCounterSaleCartView.setText(String.valueOf(POSDataManager.getItemCountInSessionSaleCart()));
    }

    @Override
    protected void dismissSelf() {
        getActivity().invalidateOptionsMenu(); //force update the toolbar
        super.dismiss();
    }

    protected void createSale() {
        // Calls super.dismiss() directly, skipping the menu invalidation in dismissSelf, then
        // sends the main activity to the POS sales screen 100 ms later.
        super.dismiss();
        new Handler().postDelayed(() -> getMainActivity().backToScreen(Constants.MENU_ITEMS.POS_SALES), 100);
    }

    @Override
    protected void setupObserveViewModel() {
        observeViewModel(posBaseViewModel);
    }

    @Override
    protected void observeViewModel(BaseViewModel viewModel) {
        super.observeViewModel(viewModel);

        posBaseViewModel.getOnPosSessionLoaded().observe(this, posSession -> {
            // A null session and a cart id that is still zero both count as no cart.
            if (posSession == null || POSDataManager.getLastSaleCartId() == 0) {
                onSaleCartIdNotSet();
            } else {
                onSaleCartIdUpToDate();
            }
        });
        posBaseViewModel.getOnSaleCartLoaded().observe(this, saleCart -> {
            // A null cart only hides the badge; a loaded one invalidates the menu, which leads
            // back through onCreateOptionsMenu and performCounterSaleCart with the fresh data.
            if (saleCart == null) {
                txtSaleCartCount.setVisibility(View.GONE);
            } else {
                // getActivity() is null once the fragment is detached, so a late result is ignored
                // instead of dereferenced.
                if (getActivity() != null) {
                    getActivity().invalidateOptionsMenu();
                }
            }
        });
    }
}
