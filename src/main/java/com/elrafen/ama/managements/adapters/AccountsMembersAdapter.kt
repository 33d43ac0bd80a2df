/*
 * Adapter for account members that only passes its context to BaseAdapter.
 */
package com.elrafen.ama.managements.adapters

import android.content.Context

import com.elrafen.core.adapters.BaseAdapter

class AccountsMembersAdapter(context: Context): BaseAdapter(context) {
}
