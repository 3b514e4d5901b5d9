/*
 * Registers accounts synchronously through the shared AccountServer and reports the outcome to a
 * callback: code 0 with the new uid, or -1 with the exception message and uid 0. recordAccount
 * keeps the account name in AccountService.
 */
package gamesdk.platform.account.ui;

import com.gameserver.account.AccountServer;

import sdk.core.account.ui.AccountService;

/**
 * The registration screen's client of the sign-in service.
 */
public class AccountClient {

    public interface RegisterCallback {
        void onResult(int code, String message, int userId);
    }

    /**
     * A single shared instance, which holds no state of its own.
     */
    private static final AccountClient REGISTER_API = new AccountClient();

    public static AccountClient getRegisterApi() {
        return REGISTER_API;
    }

    public void register(String account, String password, String realName, String idNumber, RegisterCallback callback) {
        try {
            callback.onResult(0, "", AccountServer.getInstance().register(account, password, realName, idNumber).uid);
        } catch (RuntimeException e) {
            callback.onResult(-1, e.getMessage(), 0);
        }
    }

    public void recordAccount(String account) {
        AccountService.instance().saveAccount(account);
    }
}
