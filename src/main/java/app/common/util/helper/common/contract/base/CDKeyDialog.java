/*
 * Empty interface that declares no methods.
 */
package app.common.util.helper.common.contract.base;

public interface CDKeyDialog {
}
