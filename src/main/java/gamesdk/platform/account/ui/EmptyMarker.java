package gamesdk.platform.account.ui;

/**
 * Base of the registration screen: the toast screen of the account UI under the names that the
 * screen uses.
 */
public class EmptyMarker extends app.analytics.reporting.client.EmptyMarker {

    public static final AccountClient deadline = AccountClient.getRegisterApi();

    public Runnable accountCheck = adInfo2;
    public Runnable passwordCheck = adInfo;
    public Runnable idCheck = container;

    public void showError(String message) {
        activity(message);
    }
}
