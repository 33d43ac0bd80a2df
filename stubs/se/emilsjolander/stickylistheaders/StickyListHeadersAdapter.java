// Stand-in for the pull-to-refresh fork of StickyListHeaders (se.emilsjolander.stickylistheaders): small working replacement written from the app's calls; replaces the whole package (the served 2.7.0 lacks the fork API).
package se.emilsjolander.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/** A list adapter whose items are grouped under headers: items with the same header id share one. */
public interface StickyListHeadersAdapter extends ListAdapter {
    View getHeaderView(int position, View convertView, ViewGroup parent);

    long getHeaderId(int position);
}
