package Singleton.util.context.util.ui.dialog;

/**
 * Value type of the dialog contracts
 */
public interface SdkBridge {
}
