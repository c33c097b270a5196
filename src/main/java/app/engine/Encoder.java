package app.engine;

import java.io.File;

/**
 * 编码器
 *
 * @param <T> Data
 */
public interface Encoder<T> {
    /**
     * 将数据编码并写入文件
     *
     * @param data 被编码的数据
     * @param file 写入文件
     * @param options 配置项
     * @return 是否编码成功
     */
    boolean encode(T data, File file, Options options);
}
