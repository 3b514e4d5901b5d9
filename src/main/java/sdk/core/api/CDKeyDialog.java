package sdk.core.api;

import java.util.HashMap;

/**
 * A social agent's answer: its values, or a cancel.
 */
public interface CDKeyDialog {

    void onResult(HashMap<String, String> result);

    void onCancel();
}
