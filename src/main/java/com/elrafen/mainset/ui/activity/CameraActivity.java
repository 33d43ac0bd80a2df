package com.elrafen.mainset.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.databinding.CameraActivityBinding;
import com.elrafen.core.ui.common.record.CameraVideoFragment;
import com.elrafen.ondeck.activities.BaseActivity;

/**
 * Full-screen host of the video recording screen (CameraVideoFragment). Once clips are captured,
 * Done (or a tap on a clip's thumbnail) saves them with the recording options the video producer
 * left under this activity's simple name (CoreAppService.putBundle).
 */
public class CameraActivity extends BaseActivity {
    protected CameraActivityBinding binding;
    protected Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CameraActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = binding.mainToolbar;
        setSupportActionBar(toolbar);
        // This runs only on first creation. After a recreate, the fragment manager restores the
        // existing CameraVideoFragment, and replacing it here would swap that restored fragment
        // for a fresh one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.fragmentContainer.getId(), CameraVideoFragment.newInstance())
                    .commit();
        }
    }

    private CameraVideoFragment cameraFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(binding.fragmentContainer.getId());
        // Null when the container holds another fragment or none yet. Callers treat null as
        // nothing to save.
        return fragment instanceof CameraVideoFragment ? (CameraVideoFragment) fragment : null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        CameraVideoFragment fragment = cameraFragment();
        // Done is offered only while clips exist and no recording runs. This is evaluated again
        // only when the menu is rebuilt.
        if (fragment != null && fragment.hasCapturedVideos() && !fragment.isRecording()) {
            getMenuInflater().inflate(R.menu.done_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // a clip's thumbnail hands no item: it saves the clips as Done does
        if (item == null || item.getItemId() == R.id.action_menu_done) {
            CameraVideoFragment fragment = cameraFragment();
            // The same conditions are checked again, since a thumbnail tap reaches here whether or
            // not Done was shown.
            if (fragment == null || !fragment.hasCapturedVideos() || fragment.isRecording()) return true;
            // The key is the runtime class's simple name, so a subclass reads options stored under
            // its own name. Missing options save with an empty Bundle, never null.
            Bundle options = CoreAppService.getInstance().getBundle(getClass().getSimpleName());
            fragment.saveVideos(options == null ? new Bundle() : options);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The toolbar that shows the recording time; null when this activity shows none (subclasses
     * return theirs).
     */
    public Toolbar getCameraToolbar() {
        return null;
    }
}
