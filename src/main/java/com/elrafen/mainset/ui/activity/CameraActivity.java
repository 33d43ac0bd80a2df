package com.elrafen.mainset.ui.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.elrafen.core.databinding.CameraActivityBinding;
import com.elrafen.core.ui.common.record.CameraVideoFragment;
import com.elrafen.ondeck.activities.BaseActivity;

/**
 * Full-screen host of the video recording screen (CameraVideoFragment).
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
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.fragmentContainer.getId(), CameraVideoFragment.newInstance())
                    .commit();
        }
    }

    /**
     * The toolbar that shows the recording time; null when this activity shows none (subclasses
     * return theirs).
     */
    public Toolbar getCameraToolbar() {
        return null;
    }
}
