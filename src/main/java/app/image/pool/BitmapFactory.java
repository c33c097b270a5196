/*
 * Abstract source of bitmaps of a given size and config, each handed out inside a
 * CloseableReference.
 */
package app.image.pool;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;

public abstract class BitmapFactory {
    public abstract CloseableReference<Bitmap> createBitmap(int width,int height,Bitmap.Config config);
}
