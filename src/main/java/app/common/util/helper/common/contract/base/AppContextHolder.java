/*
 * Callback contract whose single method receives a string result.
 */
package app.common.util.helper.common.contract.base;

public interface AppContextHolder {
    public void onResult(String content);
}
