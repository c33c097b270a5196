package app.engine;

import y2.Resource;

/**
 * Resource 编码器
 *
 * @param <T> data type of the resource
 */
public interface ResourceEncoder<T> extends Encoder<Resource<T>> {

    /**
     * Picks the encode strategy for the given options.
     */
    EncodeStrategy getEncoder(Options options);
}
