package app.engine;

import android.content.Context;

import y2.Resource;

/**
 * 对 Resource 进行变换
 *
 * @param <T> 被转换对象 data type
 */
public interface Transformation<T> extends Key {

    /**
     * outWidth and outHeight give the target size of the result.
     */
    Resource<T> transform(Context context, Resource<T> resource, int outWidth,
                          int outHeight);
}
