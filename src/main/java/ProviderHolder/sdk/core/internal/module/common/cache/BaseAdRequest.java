package ProviderHolder.sdk.core.internal.module.common.cache;

public interface BaseAdRequest {

    String load(String key);

    String read(String key);

    String buildKey(String key);

    /**
     * 结束编辑：result 为 true 时提交，否则放弃
     */
    boolean finish(String key, boolean result);
}
