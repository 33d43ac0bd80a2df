/*
 * Asks the user for a list of runtime permissions that createIntent passes in the intent. Skip
 * closes the screen without setting a result, which leaves RESULT_CANCELED. Accept starts the
 * system permission request. The request callback finishes with RESULT_OK and a boolean extra that
 * hasPermissions computes over the whole list.
 */
package com.elrafen.core.ui.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.elrafen.core.databinding.ActivityRuntimePermissionBinding

class RuntimePermissionActivity: AppCompatActivity() {
    companion object {
        const val KEY_MANIFEST_PERMISSION_LIST = "KEY_MANIFEST_PERMISSION_LIST"
        const val KEY_MANIFEST_PERMISSION_GRANTED = "KEY_MANIFEST_PERMISSION_GRANTED"
        /**
         * This request code lets onRequestPermissionsResult tell its own request apart from others
         * passed to the superclass.
         */
        const val REQUEST_PERMISSION_CODE = 2022
        fun createIntent(context: Context, permissions: ArrayList<String>): Intent {
            val intent = Intent(context, RuntimePermissionActivity::class.java)
            intent.putStringArrayListExtra(KEY_MANIFEST_PERMISSION_LIST, permissions)
            return intent
        }

        /**
         * Returns false at the first permission that is not granted. An empty list returns true.
         */
        fun hasPermissions(context: Context, permissions: ArrayList<String>): Boolean {
            for (permisson in permissions) {
                val result = ContextCompat.checkSelfPermission(context, permisson)
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
            return true
        }
    }

    private lateinit var binding: ActivityRuntimePermissionBinding
    private lateinit var permissionList: ArrayList<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRuntimePermissionBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // The list extra is required. If the intent lacks it, this line throws, which happens
        // whenever the activity is not launched through createIntent.
        permissionList = intent.getStringArrayListExtra(KEY_MANIFEST_PERMISSION_LIST)!!

        binding.btnSkip.setOnClickListener {
            finish()
        }
        binding.btnAccept.setOnClickListener {
            ActivityCompat.requestPermissions(
                this@RuntimePermissionActivity,
                permissionList.toTypedArray(),
                REQUEST_PERMISSION_CODE
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            REQUEST_PERMISSION_CODE -> {
                val data = Intent()
                // grantResults is ignored, and each listed permission is checked again.
                // Permissions granted before this request therefore count too.
                data.putExtra(KEY_MANIFEST_PERMISSION_GRANTED, hasPermissions(this, permissionList))
                // The result is RESULT_OK even after a denial, so callers must read the boolean
                // extra to learn the outcome.
                setResult(Activity.RESULT_OK, data)
                finish()
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }

    }
}
