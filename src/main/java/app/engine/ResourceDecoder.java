package app.engine;

import java.io.IOException;

import y2.Resource;

/**
 * Resource 解码器
 *
 * @param <T> 输入 type
 */
public interface ResourceDecoder<T, Z> {

    /**
     * 判断是否需要处理
     *
     * @param source 输入资源
     * @param options 配置项
     * @return 如果可以处理返回true，否则返回false
     * @throws IOException 如果读取失败
     */
    boolean handles(T source, Options options) throws IOException;

    /**
     * 解析输入资源
     *
     * @param source 输入资源
     * @param width 期望的宽度
     * @param height 期望的高度
     * @param options 配置项
     * @return 解码后的 Resource
     * @throws IOException 如果有异常
     */
    Resource<Z> decode(T source, int width, int height, Options options)
            throws IOException;
}
