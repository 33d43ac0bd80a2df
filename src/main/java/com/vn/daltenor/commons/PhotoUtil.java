/*
 * Launches camera, picker and crop activities for results and turns their returned intents into
 * image file paths or saved bitmaps. Static fields carry state from a launch to its callback:
 * lastUriStartPhoto holds the output uri given to the camera or picker, and croppedUri holds the
 * uri handed to the crop activity. A launch must therefore run before its matching callback, and a
 * later launch overwrites the earlier uri. In the crop path, decoding, compressing and file
 * writing run in Invoker tasks, and each task's updateUI step hands results on to the
 * ICropImageSpec listener.
 */
package com.vn.daltenor.commons;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.List;

public class PhotoUtil {

    /**
     * Request codes passed to startActivityForResult; the callbacks compare against them to tell
     * which launch a result belongs to.
     */
    public static final int PICKER_IMAGE_ACTIVITY_REQUEST_CODE = 101;
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 102;
    public static final int CROP_IMAGE_ACTIVITY = 103;

    /**
     * Set by both startPhotoCaptureActivity and startPhotoPickerActivity. It is read by the
     * callbacks and by convertImageUriToFile as a fallback when a result carries no usable uri.
     */
    private static Uri lastUriStartPhoto;
    /**
     * Set by doCrop once the crop activity has been started, and read by the background task in
     * processCropImage.
     */
    private static Uri croppedUri;
    /**
     * Holds the stream that convertImageUriToFile opens for a non-captured uri; each such call
     * replaces it.
     */
    private static InputStream copyStream;

    private static final IProgressWatcher dummyProgressWatcher = new IProgressWatcher() {
        @Override
        public void onInfo(float progress, String message) {
        }

        @Override
        public void onTaskBegins() {
        }

        @Override
        public void onTaskEnds() {
        }
    };


    /**
     * Inserts a MediaStore image row titled with the current milliseconds and asks the camera to
     * write into that row's uri. The uri is also returned, so the caller gets the same value that
     * onCapturedCallBack later reads from lastUriStartPhoto.
     */
    public static Uri startPhotoCaptureActivity(Activity activity) {
        //define the file-name to save photo taken by Camera activity
        String fileName = System.currentTimeMillis() + ".jpg";
        //create parameters for Intent with filename
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, fileName);
        values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");
        //define imageUri and save it for later usage
        Uri imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);

        activity.startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        // The result arrives later, so setting the field after the launch still happens before the
        // callback reads it.
        lastUriStartPhoto = imageUri;
        return imageUri;
    }

    public static boolean hasStorage() {
        return hasStorage(true);
    }

    private static boolean checkFsWritable() {
        // Create a temporary file to see whether a volume is really writeable.
        // It's important not to put it in the root directory which may have a
        // limit on the number of files.
        String directoryName =
                Environment.getExternalStorageDirectory().toString() + "/DCIM";
        File directory = new File(directoryName);
        if (!directory.isDirectory()) {
            if (!directory.mkdirs()) {
                return false;
            }
        }
        File f = new File(directoryName, ".probe");
        try {
            // Remove stale file if any
            if (f.exists()) {
                f.delete();
            }
            // If a stale probe could not be deleted above, createNewFile returns false here, and
            // the volume counts as not writable.
            if (!f.createNewFile()) {
                return false;
            }
            f.delete();
            return true;
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * A mounted volume passes only if the write probe succeeds when write access is required. A
     * read-only mount passes only when write access is not required; for example,
     * MEDIA_MOUNTED_READ_ONLY with true gives false. Any other state gives false.
     */
    public static boolean hasStorage(boolean requireWriteAccess) {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            if (requireWriteAccess) {
                return checkFsWritable();
            } else {
                return true;
            }
        } else if (!requireWriteAccess && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Creates an empty temp file and passes its file uri as the output extra. The same uri goes to
     * lastUriStartPhoto, so onPickerCallBack can fall back to it when the picker returns no data
     * uri.
     */
    public static void startPhotoPickerActivity(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        Uri tmpUri = Uri.fromFile(createTempFile(activity));
        lastUriStartPhoto = tmpUri;
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tmpUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.name());

        activity.startActivityForResult(intent,
                PICKER_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    public static File createTempFile(Context context) {
        return createTempFile(context, null);
    }


    /**
     * create a temporary file, if there is sdcard, savings goes to external_cache_folder
     *
     * @param context this context
     * @param suffix  suffix to append at the end of the file
     * @return an empty File
     */
    public static File createTempFile(Context context, String suffix) {
        // The external cache is used only when external storage passes the write probe; otherwise
        // the internal cache is used.
        File saveDir = hasStorage(true) ? context.getExternalCacheDir() : context
                .getCacheDir();
        // The name is milliseconds followed directly by the suffix, with no dot inserted: a time
        // of 12345 and a null suffix give 12345tmp.file.
        File tmpFile = new File(saveDir,
                System.currentTimeMillis()
                        + (suffix == null ? "tmp.file" : suffix));
        try {
            // A failure is only printed, and the File is returned anyway, so it may not exist on
            // disk.
            tmpFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return tmpFile;
    }

    /**
     * Handles only a successful picker result; any other request or result code gives null. On
     * success it returns the picked uri as a string, not a file path, and only after
     * convertImageUriToFile has resolved that uri to a File.
     */
    private static String onPickerCallBack(int requestCode, int resultCode, Context context, Intent data) {
        if (requestCode == PhotoUtil.PICKER_IMAGE_ACTIVITY_REQUEST_CODE
                && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return null;
            }

            Uri pickedImage = data.getData();
            // An empty uri string is treated the same as a missing uri.
            if (pickedImage == null || TextUtils.isEmpty(pickedImage.toString())) {
                //Getting null, use last capture uri
                if (lastUriStartPhoto != null) {
                    pickedImage = lastUriStartPhoto;
                }

            }
            if (pickedImage == null) {
                return null;
            }


            File file = null;
            try {
                // A context that is not an Activity makes the cast throw ClassCastException; the
                // catch turns that into null.
                file = convertImageUriToFile(pickedImage,
                        (Activity) context, false);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            if (file == null) {
                return null;
            }
            return pickedImage.toString();

        }
        return null;
    }


    /**
     * On success it resolves the MediaStore row inserted by startPhotoCaptureActivity to a file
     * and returns that file's file: uri string. On cancel or failure, the inserted row is deleted
     * and null is returned.
     */
    private static String onCapturedCallBack(int requestCode, int resultCode, Intent data, Context context) {
        if (requestCode == PhotoUtil.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            Uri resultUri = lastUriStartPhoto;
            if (resultCode == Activity.RESULT_OK) {
                if (resultUri == null) {
                    return null;
                }
                File originalCapturedFile = null;
                try {
                    originalCapturedFile = convertImageUriToFile(resultUri,
                            (Activity) context, true);
                } catch (Exception e) {

                }
                // The empty catch above leaves this null on any exception, so such failures also
                // delete the inserted row.
                if (originalCapturedFile == null) {
                    context.getContentResolver().delete(
                            resultUri, null, null);
                    return null;
                }

                return Uri.fromFile(originalCapturedFile).toString();

            } else {
                if (resultUri != null) {
                    context.getContentResolver().delete(
                            resultUri, null, null);
                }
                return null;
            }
        }

        return null;
    }

    /**
     * Get the real file from the uri
     *
     * @param isCaptured true if we're treating this uri as a captured image uri
     */
    private static File convertImageUriToFile(Uri uri, Activity activity, boolean isCaptured) {
        Cursor cursor = null;
        try {

            if (uri == null) {
                return null;
            }
            int imageID = -1;

            String[] projection = {MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.ImageColumns.ORIENTATION};
            ContentResolver resolver = activity.getContentResolver();
            // query may return null. getColumnIndexOrThrow then throws, the Throwable is
            // swallowed, and imageID, which holds a column index, stays -1, so the check below
            // skips the cursor.
            cursor = resolver.query(uri, projection, null, null, null);
            String fileSrc = null;
            try {
                imageID = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            } catch (Throwable e) {
            }

            // An empty DATA value falls through to the later routes.
            if (imageID != -1 && cursor.moveToFirst()) {
                if (!TextUtils.isEmpty(cursor.getString(imageID))) {
                    fileSrc = cursor.getString(imageID);
                    return new File(fileSrc);
                }

            }

            if (isCaptured) {
                if (lastUriStartPhoto == null) {
                    return null;
                }
                // File(URI) accepts only an absolute file: uri and throws IllegalArgumentException
                // otherwise.
                return new File(URI.create(lastUriStartPhoto.toString()));
            }

            // Seems to be support com.google.android
            if (resolver.acquireContentProviderClient(uri) == null) {
                // acquireContentProviderClient returns null when no provider matches the uri's
                // authority; only then is the authority string rewritten.
                uri = Uri.parse(uri.toString().replace("com.android.gallery3d", "com.google.android.gallery3rd"));
            }

            InputStream in;
            try {
                in = resolver.openInputStream(uri);
                if (in != null) {
                    // Only a path is reserved here; the caller gets a File that has not been
                    // written.
                    File f = createFileAt(activity, "jpg");
                    copyStream = in;
                    return f;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }

            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * Builds the path dir/.appCaptured/cropped-<millis>.<prefix> in the external files dir, or in
     * the cache dir when that is null. For example, prefix jpg at time 12345 gives
     * cropped-12345.jpg. The folder is created if missing, but the file itself is not.
     */
    private static File createFileAt(Context context, String prefix) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null)
            dir = context.getCacheDir();
        String savePath = dir + File.separator + ".appCaptured";
        dir = new File(savePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        savePath += File.separator + "cropped" + "-" + System.currentTimeMillis()
                + "." + prefix;
        File f = new File(savePath);

        return f;
    }

    /**
     * Handles a crop result in one of four ways. A bitmap in the data extra is saved to desFile. A
     * cropped-rect extra makes a background task cut that rectangle from the file found for
     * croppedUri and then save it. An action equal to desFile's file uri reports desFile directly.
     * Otherwise, the data uri or the action is turned into a file path for the listener. With no
     * data extra and no listener, desFile is deleted.
     */
    private static void processCropImage(final Activity activity, final Intent data,
                                         final ICropImageSpec listener, final File desFile) {
        if (data == null) {
            return;
        }
        if (data.hasExtra("data")) {
            //cropping done!
            savePhotoToFile(activity, data, listener, desFile);
        } else {
            Bundle extras = data.getExtras();
            System.out.println("Extras " + extras);
            if (listener != null) {
                if (data.hasExtra("cropped-rect")) {
                    final Rect selectedRect = data.getParcelableExtra("cropped-rect");

                    Invoker.invoke(new Task<Void, Bitmap>() {

                        @Override
                        public Bitmap operate(Void... params) throws Exception {
                            // isCaptured is true, so when the DATA column yields nothing, this
                            // falls back to lastUriStartPhoto rather than croppedUri.
                            File file = convertImageUriToFile(croppedUri, activity, true);
                            if (file != null && file.exists() && selectedRect != null) {

                                return getCroppedImage(selectedRect, file, false, false);

                            } else {
                                return null;
                            }


                        }

                        @Override
                        public void updateUI(Bitmap result) {

                            if (result != null) {
                                // Saving starts from updateUI, so the rectangle is decoded in one
                                // task and then compressed and written in a second one.
                                savePhotoToFile(activity, result, listener, desFile);
                            }

                        }

                        @Override
                        public String getDescription() {
                            return listener.loadingText(true);
                        }

                    }, activity, new Void[]{null});


                } else if (data.getAction() != null
                        && data.getAction().equals(Uri.fromFile(desFile).toString())) {
                    listener.OnGotImage(null, desFile.getAbsolutePath());
                } else if (data.getAction() != null
                        || data.getData() != null) {
                    Uri uri = null;

                    try {
                        if (data.getData() != null) {
                            uri = data.getData();
                        } else if (data.getAction() != null) {
                            // The action string is parsed as a uri only when the data uri is null.
                            uri = Uri.parse(data.getAction());

                        }

                        if (uri != null) {

                            // A non-file uri makes File(URI) throw; the exception is printed and
                            // the listener is not called.
                            listener.OnGotImage(null, new File(URI.create(uri.toString())).getAbsolutePath());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // delete file as it is probably not the one
                desFile.delete();
            }
        }
    }

    /**
     * Accepts either a crop result Intent, whose data extra holds the bitmap, or a Bitmap itself.
     * The background step compresses it with the listener's format and level, or as JPEG at 80
     * when the listener is null, and writes the bytes to desFile. updateUI then reports the path
     * to the listener, or deletes the file when there is no listener.
     */
    private static void savePhotoToFile(final Activity activity, final Object data,
                                        final ICropImageSpec listener, final File desFile) {
        Invoker.invoke(new Task<Void, Void>() {

            @Override
            public Void operate(Void... params) throws Exception {
                Object result = data;
                // data is either a crop result intent or a bitmap
                Bitmap picture = (Bitmap) (result instanceof Intent
                        ? ((Intent) result).getParcelableExtra("data") : result);
                // Encoding into memory first means desFile is opened only after the whole
                // compressed image exists.
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                picture.compress(listener == null ? Bitmap.CompressFormat.JPEG
                        : listener.compress(),
                        listener == null ? 80 : listener
                                .compressLevel(), bos);
                FileOutputStream fos = new FileOutputStream(desFile);
                fos.write(bos.toByteArray());

                try {
                    fos.close();
                } catch (Exception ignore) {

                }

                return null;
            }

            @Override
            public void updateUI(Void result) {
                if (listener != null) {
                    listener.OnGotImage(null, desFile
                            .getAbsolutePath());

                } else {
                    try {
                        desFile.delete();
                    } catch (Exception ignore) {
                    }
                }

            }

            @Override
            public String getDescription() {
                return listener.loadingText(false);
            }

        }, activity, new Void[]{null});

    }

    /**
     * True when at least one activity matches the intent under MATCH_DEFAULT_ONLY, that is, one
     * that can be started implicitly.
     */
    private static boolean isCallable(Intent intent, Activity activity) {
        List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Builds a crop intent either for the listener's named activity class or for the generic crop
     * action; if no activity resolves the generic action, it returns without starting anything.
     * Extras come from the listener, and the listener sees the finished intent just before launch.
     * Any Throwable, such as ClassNotFoundException for a bad class name, is printed and
     * swallowed, and croppedUri then stays unchanged.
     */
    private static void doCrop(Uri destUri, Uri source,
                               final Activity activity, final ICropImageSpec listener) {
        try {
            String className = listener.cropImageClass();
            Intent cropIntent;
            if (className != null) {
                Class<?> elm = Class.forName(className);

                cropIntent = new Intent(activity.getBaseContext(),
                        elm);
                cropIntent.setDataAndType(destUri, "image/*");
            } else {
                cropIntent = new Intent("com.android.camera.action.CROP");
                // setData on the next line clears this type, so the first attempt matches on the
                // uri alone; the second attempt sets data and type together.
                cropIntent.setType("image/*");
                // first, run through android standard library
                cropIntent.setData(destUri);

                if (!isCallable(cropIntent, activity)) {
                    // alternative: set data and type together
                    cropIntent.setDataAndType(destUri, "image/*");
                    if (!isCallable(cropIntent, activity)) {
                        // we run out of option here
                        return;
                    }
                }

            }
            cropIntent.putExtra("crop", "true");

            int aspectX = listener.aspectX();

            // With aspectX 1 and aspectY 1, a square is requested; with aspectX 0, neither extra
            // is sent and aspectY is not read.
            if (aspectX > 0) {
                int aspectY = listener.aspectY();
                cropIntent.putExtra("aspectX", aspectX);
                cropIntent.putExtra("aspectY", aspectY);
            }

            if (listener.circleCrop()) {
                cropIntent.putExtra("circleCrop", true);
            }

            // outputX/outputY are the wished size of the cropped image
            int realWidthWish = listener.realWidthWish();
            // Each axis is sent only when it is positive, so a width of 300 with a height of 0
            // sends outputX only.
            if (realWidthWish > 0) {
                cropIntent.putExtra("outputX", realWidthWish);
            }

            int realHeightWish = listener.realHeightWish();
            if (realHeightWish > 0) {
                cropIntent.putExtra("outputY", realHeightWish);
            }

            cropIntent.putExtra("scale", false);
            cropIntent.putExtra("return-data", listener.returnData());
            if (!listener.enableFaceDetection()) {
                cropIntent.putExtra("noFaceDetection", true);
            }
            // when no data is returned, the result is written to the "output" uri

            if (!listener.returnData() && source != null) {
                cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, source);
                cropIntent.getExtras().putParcelable(MediaStore.EXTRA_OUTPUT,
                        source);
                cropIntent.putExtra("outputFormat", listener.compress().name());
            }


            // Called last, so the listener can add to or override any extra set above.
            listener.onBeforeStartCropImageWithIntent(cropIntent);
            activity.startActivityForResult(cropIntent, CROP_IMAGE_ACTIVITY);
            // Recorded only after startActivityForResult returns without throwing.
            croppedUri = destUri;

        } catch (Throwable e) {

            e.printStackTrace();

        }

    }

    /**
     * Decodes only the pixels inside rect through BitmapRegionDecoder. When the region decode
     * gives null, it falls back to decoding the stream and cutting rect out with createBitmap.
     * Rect is in source pixel coordinates; for example, (10, 20, 110, 70) gives a 100x50 bitmap.
     * File and I/O errors are printed and give null.
     */
    private static Bitmap getCroppedImage(Rect rect, File fileImage, boolean isShrink, boolean isOnCenter) {
        InputStream is = null;
        BitmapRegionDecoder decoder = null;
        Bitmap bitmap = null;

        try {
            is = new FileInputStream(fileImage);
            decoder = BitmapRegionDecoder.newInstance(is,
                    false);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.outHeight = rect.height();
            options.outWidth = rect.width();
            bitmap = decoder.decodeRegion(rect,
                    options);// rectangle is your selection

            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(
                        BitmapFactory.decodeStream(is), rect.left, rect.top,
                        rect.width(), rect.height());

            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

}
