/*
 * A plain holder of an ad id and a priority; the constructor sets both, and the fields stay
 * public.
 */
package ProviderHolder.app.sdk.ad.core.install;

/**
 * 待安装的广告条目: 广告id为key, 按优先级排序
 */
public class CDKeyDialog {
    public long key;
    public int priority;

    public CDKeyDialog(long key, int priority) {
        this.key = key;
        this.priority = priority;
    }

    public long getKey() {
        return key;
    }

    public int getPriority() {
        return priority;
    }
}
