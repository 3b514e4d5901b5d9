package sdk.core.account.ui;

/**
 * Base of the password-reset screen: the toast screen of the account UI under the names that the
 * screen uses.
 */
public class EmptyMarker extends app.analytics.reporting.client.EmptyMarker {

    public static final AccountService deadline = AccountService.instance();

    public Runnable accountCheck = adInfo2;
    public Runnable passwordCheck = adInfo;
    public Runnable codeCheck = container;

    public void showToast(String message) {
        activity(message);
    }
}
