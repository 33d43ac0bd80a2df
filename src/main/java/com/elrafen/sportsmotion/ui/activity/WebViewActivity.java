package com.elrafen.sportsmotion.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity subclass that declares no behaviour of its own.
 */
public class WebViewActivity extends AppCompatActivity {
}
