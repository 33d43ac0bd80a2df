/*
 * Hosts an IEditor inside a fragment. Lifecycle calls for resume, start and destroy are passed on
 * to the editor. The view comes from editor.createEditor, using the context and whatever data
 * setData stored. The options menu is inflated from the editor's resource id, and clicks are
 * routed back to the editor. setData must run before the view is created, because onCreateView
 * reads the field at that moment.
 */
package com.elrafen.mainset.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.mainset.ui.views.editor.IEditor;

public class EditorFragment<T> extends com.elrafen.ondeck.ui.fragments.BaseFragment {
    IEditor<T> editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    T data;

    public void setData(T data) {
        this.data = data;
    }

    public EditorFragment() {
    }

    public EditorFragment(IEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        editor.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        editor.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return editor.createEditor(getContext(), data);
    }

    @Override
    public void onStart() {
        super.onStart();
        editor.onShown();
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        editor.onOptionMenuClick(item);
        // Returns true for every item, so the click counts as handled even when the editor does
        // nothing with it.
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        int menuResourceId = editor.menuResourceId();
        // A resource id of 0 means the editor has no menu, so nothing is inflated.
        if (inflater != null && menuResourceId != 0) {
            inflater.inflate(menuResourceId, menu);
        }

    }
}
