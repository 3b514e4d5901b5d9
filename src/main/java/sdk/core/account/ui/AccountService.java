/*
 * One shared instance calls AccountServer synchronously and reports each result to a callback,
 * either as code 0 with the user id or as -1 with the exception message and id 0. A successful
 * login stores the account in user, and saveAccount only keeps the name in memory.
 */
package sdk.core.account.ui;

import com.gameserver.account.AccountServer;

/**
 * The account screens' client of the sign-in service: login, password reset, the signed-in account
 * and the last account that a screen saved.
 */
public class AccountService {

    public interface ResultCallback {
        void onResult(int code, String message, int userId);
    }

    private static final AccountService INSTANCE = new AccountService();

    public AccountServer.Account user;
    public String lastAccount;

    public static AccountService instance() {
        return INSTANCE;
    }

    public void login(String account, String password, ResultCallback callback) {
        try {
            // user is replaced only when login returns, so a failing login leaves the previous
            // user in place.
            user = AccountServer.getInstance().login(account, password);
            callback.onResult(0, "", user.uid);
        } catch (RuntimeException e) {
            callback.onResult(-1, e.getMessage(), 0);
        }
    }

    public void resetPassword(String account, String password, String code, ResultCallback callback) {
        try {
            AccountServer.getInstance().resetPassword(account, password, code);
            // After the reset, the id comes from a fresh find of the account.
            callback.onResult(0, "", AccountServer.getInstance().find(account).uid);
        } catch (RuntimeException e) {
            callback.onResult(-1, e.getMessage(), 0);
        }
    }

    public void saveAccount(String account) {
        lastAccount = account;
    }
}
