/*
 * Supplies bitmaps by reusing memory from a Fresco BitmapPool instead of allocating new ones.
 * createBitmap works out the byte size, takes a pooled bitmap of at least that size, reshapes it
 * in place, and wraps it so that it is tied back to the pool it came from.
 */
package app.image.pool;

import android.graphics.Bitmap;

import com.facebook.imageutils.BitmapUtil;

import com.facebook.common.internal.Preconditions;
import com.facebook.imagepipeline.core.CloseableReferenceFactory;
import com.facebook.imagepipeline.memory.BitmapPool;
import com.facebook.common.references.CloseableReference;

public class PooledBitmapFactory extends BitmapFactory {

    public final BitmapPool bitmapPool;
    public final CloseableReferenceFactory releaser;

    public PooledBitmapFactory(
            BitmapPool bitmapPool,
            CloseableReferenceFactory releaser) {
        this.bitmapPool = bitmapPool;
        this.releaser = releaser;
    }

    @Override
    public CloseableReference<Bitmap> createBitmap(int width,int height,Bitmap.Config config){
        // For example, 100×50 in ARGB_8888 at 4 bytes per pixel gives 20000 bytes.
        int bitmapSize = BitmapUtil.getSizeInByteForBitmap(width,height,config);
        // The pool may return a bitmap whose allocation is larger than requested.
        Bitmap bitmap = bitmapPool.get(bitmapSize);
        // The pooled bitmap must be large enough to be reconfigured to the requested size
        Preconditions.checkArgument(
                bitmap.getAllocationByteCount()
                 >= width * height * BitmapUtil.getPixelSizeForBitmapConfig(config));
        // Reshapes the reused memory to the requested size and config without allocating.
        bitmap.reconfigure(width, height, config);
        // The pool is passed to the reference factory as the bitmap's releaser.
        return releaser.create(bitmap, bitmapPool);
    }
}
