/*
 * Recolors images and converts between drawables and bitmaps. Tinting runs from an ImageView's
 * drawable through convertDrawableToBitmap, which draws or resizes it into a bitmap.
 * changeImageColor then paints a mutable copy of that bitmap through a source-in color filter, and
 * the result goes back into a BitmapDrawable. Every public method returns null, or does nothing,
 * when the image it is given is null.
 */
package com.elrafen.ondeck.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.elrafen.mainset.camera.Size;

public class DrawableHelper {
    /**
     * @param imgView: image view whose drawable is recolored
     * @param _newColor: new color
     * */
    public static void changeDrawableColor(ImageView imgView, int _newColor) {
        // A null view, or a view that shows no drawable, is left as it is.
        Drawable currentDrawable = imgView == null ? null : imgView.getDrawable();
        if (currentDrawable == null) {
            return;
        }
        // The view receives a new BitmapDrawable built from a recolored copy, so nothing is
        // painted onto the old drawable's bitmap.
        imgView.setImageDrawable(changeDrawableColor(imgView.getContext(), currentDrawable, _newColor));
    }

    /**
     * @param drawable: image drawable
     * @param _newColor: new color
     * */
    public static Drawable changeDrawableColor(Context context, Drawable drawable, int _newColor) {
        if (drawable == null) {
            return null;
        }

        // A drawable with no intrinsic size gives null here. changeImageColor then also returns
        // null, so the BitmapDrawable below is built around null.
        Bitmap originalBitmap = convertDrawableToBitmap(drawable);

        Bitmap mutableBitmap =changeImageColor(originalBitmap,_newColor);

        return new BitmapDrawable(context.getResources(), mutableBitmap);
    }

    public static Bitmap changeImageColor(Bitmap bitmap, int _newColor){
        if(bitmap == null){
            return null;
        }

        // The work is done on a mutable copy with the same config, so the source bitmap, which may
        // be a drawable's own bitmap, keeps its pixels.
        Bitmap mutableBitmap = bitmap.copy(bitmap.getConfig(), true);

        Paint paint = new Paint();

        paint.setColorFilter(new PorterDuffColorFilter(_newColor, PorterDuff.Mode.SRC_IN));

        Canvas canvas = new Canvas(mutableBitmap);

        // SRC_IN takes the color from _newColor and the alpha from each pixel, and drawing the
        // copy onto itself paints every pixel over with that color. For an opaque _newColor, a
        // fully opaque pixel becomes exactly _newColor and a fully transparent pixel stays
        // transparent.
        canvas.drawBitmap(mutableBitmap, 0, 0, paint);

        return mutableBitmap;
    }

    public static Drawable covertBitmapToDrawable(Context context,Bitmap bitmap){
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);

    }

    public static Bitmap convertDrawableToBitmap(Drawable drawable) {
        return drawable == null ? null : convertDrawableToBitmap(drawable, null);
    }

    /**
     * A BitmapDrawable's own bitmap is returned, or a scaled copy when drawSize is given. Any
     * other drawable is rendered into a new bitmap at drawSize, or at its intrinsic size when
     * drawSize is null.
     */
    public static Bitmap convertDrawableToBitmap(Drawable drawable, Size drawSize) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return drawSize != null ? resizeBitmap(((BitmapDrawable) drawable).getBitmap(), drawSize) :
                    ((BitmapDrawable) drawable).getBitmap();
        }

        // without an explicit size, the drawable needs a positive intrinsic size
        if ((drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) && drawSize == null) {
            return null;
        }

        // Example: a drawable with intrinsic size 24 by 24 and no drawSize yields a 24x24
        // ARGB_8888 bitmap, and with a drawSize of 48x48 it is drawn at 48x48.
        Bitmap bitmap = Bitmap.createBitmap(drawSize != null ? drawSize.getWidth() : drawable.getIntrinsicWidth(),
                drawSize != null ? drawSize.getHeight() : drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // draw paints only inside the drawable's bounds, so the bounds are set to fill the whole
        // bitmap. This also leaves the drawable with these bounds afterwards.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, Size newSize) {
        if (bitmap == null || newSize == null) {
            return null;
        }
        // With filter set to false, scaling picks the nearest pixels without smoothing. Width and
        // height are set independently, so the aspect ratio is kept only if newSize keeps it.
        return Bitmap.createScaledBitmap(bitmap, newSize.getWidth(), newSize.getHeight(), false);
    }

}
