/*
 * Opens the news editor's stock-photo carousel through DialogHelper on a created BaseActivity,
 * finds the resulting CarouselDialog among the activity's fragments, then builds an ImageAdapter
 * from it and checks that each of its ten views holds a bitmap 768 pixels wide. The activity is
 * registered with CoreAppService as the current activity before the dialog is shown.
 */
package com.elrafen.ondeck.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The news editor's stock-photo carousel decodes its ten images from assets/images. */
@RunWith(RobolectricTestRunner.class)
public class CarouselDialogTest {

    @Test
    public void carouselShowsTheTenStockNewsImages() {
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (IllegalArgumentException stale) {
            // the Application's start shuts down the image loader of an earlier test, whose
            // Application is gone
        }
        // The activity is only created, not started or resumed; its fragment manager is all the
        // test needs.
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).create();
        CoreAppService.getInstance().setCurrentActivity(controller.get());
        // as AddEditNewsFragment opens it
        DialogHelper.displayCarouselDialog(controller.get(), photoName -> { });
        // Applies the dialog's pending commit so the loop below can find it among the fragments.
        controller.get().getSupportFragmentManager().executePendingTransactions();
        CarouselDialog dialog = null;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof CarouselDialog) dialog = (CarouselDialog) f;
        }
        assertNotNull(dialog);

        // ImageAdapter is an inner class, so it is created through the dialog instance.
        CarouselDialog.ImageAdapter adapter = dialog.new ImageAdapter(controller.get());
        // The images are built here; getCount and getView are only checked after this call.
        adapter.createReflectedImages();
        assertEquals(10, adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            ImageView image = (ImageView) adapter.getView(i, null, null);
            BitmapDrawable drawable = (BitmapDrawable) image.getDrawable();
            // The message names the asset expected at each position, e.g. position 0 is
            // news_default_image_1.jpg.
            assertNotNull("news_default_image_" + (i + 1) + ".jpg", drawable);
            assertEquals(768, drawable.getBitmap().getWidth());
        }
    }
}
