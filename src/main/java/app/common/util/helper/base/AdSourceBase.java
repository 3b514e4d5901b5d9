package app.common.util.helper.base;

/**
 * 资源工具基类
 */
public class AdSourceBase {
}
