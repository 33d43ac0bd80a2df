/*
 * Shows one image full screen in a zoomable photo view with a close button. The image comes from
 * the launching intent as either a string or a Uri. Each companion builder puts exactly one of two
 * extras on the intent. onCreate reads whichever extra is present, passes it to the image loader
 * and sets three zoom levels.
 */
package com.elrafen.core.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.elrafen.compatibility.IntentCompat
import com.elrafen.core.databinding.ActivityFullscreenimageBinding
import com.elrafen.gomocomponents.utils.imageloader.GMImageLoader
import com.elrafen.ondeck.activities.BaseActivity

class FullscreenImageActivity: BaseActivity() {
    companion object {
        private const val EXTRA_IMAGE_RESOURCE = "image_resource"
        private const val EXTRA_IMAGE_RESOURCE_URI = "image_resource_uri"
        private const val MIN_SCALE = 1F
        private const val MEDIUM_SCALE = 1.5F
        private const val MAX_SCALE = 1.75F

        fun newInstance(context: Context, imageResource: String): Intent {
            val intent = Intent(context, FullscreenImageActivity::class.java)
            intent.putExtra(EXTRA_IMAGE_RESOURCE, imageResource)
            return intent
        }

        fun newInstance(context: Context, imageUri: Uri): Intent {
            val intent = Intent(context, FullscreenImageActivity::class.java)
            intent.putExtra(EXTRA_IMAGE_RESOURCE_URI, imageUri)
            return intent
        }
    }

    private lateinit var binding: ActivityFullscreenimageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFullscreenimageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()
        // The string extra is checked first, so it wins if both extras are set. With neither
        // extra, finish() is requested and null is passed on to the loader.
        val imageResource = when {
            intent.hasExtra(EXTRA_IMAGE_RESOURCE) -> intent.getStringExtra(EXTRA_IMAGE_RESOURCE)
            intent.hasExtra(EXTRA_IMAGE_RESOURCE_URI) -> IntentCompat.getParcelableExtra(
                intent,
                EXTRA_IMAGE_RESOURCE_URI,
                Uri::class.java
            )
            else -> {
                finish()
                null
            }
        }
        GMImageLoader.with(this)
            .load(imageResource)
            .into(binding.photoView)
        binding.btnClose.setOnClickListener { finish() }

        // PhotoView takes these as minimum, medium and maximum scale, and they must stay
        // ascending: 1, 1.5, 1.75.
        binding.photoView.setScaleLevels(MIN_SCALE, MEDIUM_SCALE, MAX_SCALE)
    }

    /**
     * Up navigation in the toolbar acts like back; returning true marks the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
