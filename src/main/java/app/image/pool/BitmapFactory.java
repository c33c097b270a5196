package app.image.pool;

import android.graphics.Bitmap;

import references.PooledReference;

/**
 * Source of pooled bitmaps; subclasses decide where the memory comes from.
 */
public abstract class BitmapFactory {
    public abstract PooledReference<Bitmap> createBitmap(int width,int height,Bitmap.Config config);
}
