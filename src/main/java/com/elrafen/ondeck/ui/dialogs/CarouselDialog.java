/*
 * Shows ten bundled asset images, images/news_default_image_1.jpg to _10.jpg, in a CoverFlow
 * carousel on a transparent window. Tapping an image passes that image's asset file name to the
 * listener and closes the dialog. onStart builds an adapter whose image views are decoded at
 * reduced size for a 768 by 540 frame, and it replaces the adapter set in onCreateView.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.CoverAdapterView;
import com.elrafen.ondeck.ui.views.CoverFlow;

import java.io.IOException;
import java.io.InputStream;

public class CarouselDialog extends BaseDialog {
    private CoverFlow coverFlow;
    private LinearLayout ltContainer;
    private CarouselDialogListener listener;

    public CarouselDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.carousel_dlg, container, false);
        ltContainer = (LinearLayout) view.findViewById(R.id.content);
        coverFlow = new CoverFlow(getContext());
        // createReflectedImages has not run on this adapter, so its image views are not built yet.
        // onStart puts a prepared adapter in its place.
        coverFlow.setAdapter(new ImageAdapter(getContext()));
        coverFlow.setOnItemClickListener(new CoverAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(CoverAdapterView<?> parent, View view, int position, long id) {
                // Positions start at zero but the files are numbered from one. Position 2, for
                // example, reports "news_default_image_3.jpg".
                getListener().onPhotoPicked(String.format("news_default_image_%d.jpg", position + 1));
                dismiss();
            }
        });
        ltContainer.addView(coverFlow);
        expandViewByWidth(view, 0, 0);
        expandViewByHeight(view, 0, 0);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        ImageAdapter coverImageAdapter = new ImageAdapter(getContext());
        coverImageAdapter.createReflectedImages();
        coverFlow.setAdapter(coverImageAdapter);
        coverFlow.setSpacing(20);
        // Starts the carousel on the third image, position 2.
        coverFlow.setSelection(2, true);
    }

    @Override
    public void onAttach(Activity activity) {
        this.dialogName = "CarouselDialog";
        super.onAttach(activity);
    }

    public CarouselDialogListener getListener() {
        return listener;
    }

    public void setListener(CarouselDialogListener listener) {
        this.listener = listener;
    }

    public interface CarouselDialogListener {
        void onPhotoPicked(String photo);
    }

    @Override
    protected boolean shouldTransparentWindow() {
        return true;
    }

    public class ImageAdapter extends BaseAdapter {
        /**
         * Sets how many views the adapter builds, reports and decodes, and the size of the mImages
         * array.
         */
        private static final int TOTAL_IMAGES = 10;

        public ImageAdapter(Context c) {
            mContext = c;
            mImages = new ImageView[TOTAL_IMAGES];
        }

        /**
         * Builds one 768 by 540 ImageView per asset, centred inside a black background. An
         * IOException is printed and the view is still stored, without a bitmap. The method
         * returns true in every case.
         */
        public boolean createReflectedImages() {
            for (int i = 0; i < TOTAL_IMAGES; i++) {
                ImageView imageView = new ImageView(mContext);

                imageView.setLayoutParams(new CoverFlow.LayoutParams(768, 540));
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                try {
                    // Set original image from resource file
                    imageView.setImageBitmap(decode(CoreAppService.getInstance().getCurrentActivity().getAssets()
                                    .open("images/" + String.format("news_default_image_%d.jpg", i + 1)),
                            768,
                            540,
                            CoreAppService.getInstance().getCurrentActivity().getAssets().open("images/" + String.format("news_default_image_%d.jpg", i + 1))));

                    imageView.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.primary_black));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mImages[i] = imageView;
            }
            return true;
        }

        /**
         * Two streams on the same asset are needed because the first pass, with
         * inJustDecodeBounds, reads only the image size and uses up fs. The second stream is then
         * decoded with the computed inSampleSize. Both streams are closed here.
         */
        private Bitmap decode(InputStream fs, int width, int height, InputStream fs2) throws IOException {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(fs, null, o);
            o.inJustDecodeBounds = false;
            o.inSampleSize = calculateInSampleSize(o.outWidth, o.outHeight, width, height);
            o.inPurgeable = true;

            o.outHeight = height;
            o.outWidth = width;

            try {
                fs.close();
            } catch (IOException e) {
            }
            Bitmap b = BitmapFactory.decodeStream(fs2, null, o);
            fs2.close();
            return b;
        }

        /**
         * Takes the larger of width over reqWidth and height over reqHeight and rounds its base-2
         * logarithm to the nearest whole power. For 1920 by 1080 against 768 by 540, the ratios
         * are 2.5 and 2.0; log2 of 2.5 is about 1.32, which rounds to 1, giving 2. A ratio of 1 or
         * less gives 1.
         */
        private int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
            final float hr = (float) width / reqWidth;
            final float wr = (float) height / reqHeight;
            final float r = Math.max(hr, wr);

            return (int) Math.floor(r > 1 ? Math.pow(2, Math.round(Math.log(r) / Math.log(2))) : 1);
        }

        public int getCount() {
            return TOTAL_IMAGES;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Returns the view built in advance for that position and ignores convertView, so the
            // same ImageView instances are handed out each time.
            return mImages[position];
        }

        /**
         * Returns the size (0.0f to 1.0f) of the views
         * depending on the 'offset' to the center.
         */
        public float getScale(boolean focused, int offset) {
            // Halves the scale for each step away from the centre: offset 0 gives 1.0, offset 1
            // gives 0.5 and offset -2 gives 0.25. The focused flag does not affect the result.
            return Math.max(0, 1.0f / (float) Math.pow(2, Math.abs(offset)));
        }

        private Context mContext;

        private ImageView[] mImages;
    }
}
