/*
 * Empty view model for accounts that inherits the shared progress-watcher helper.
 */
package com.elrafen.ondeck.ui.viewModels;

public class AccountsViewModel extends BaseViewModel {
}
