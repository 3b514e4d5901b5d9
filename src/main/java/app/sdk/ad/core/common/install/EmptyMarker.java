package app.sdk.ad.core.common.install;

/***
 * 空标记接口
 */
public interface EmptyMarker {
}
