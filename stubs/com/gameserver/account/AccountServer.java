// Stand-in for the game platform's sign-in service and account server (not rebuilt here): accounts
// live in memory on this machine. Register creates one, login checks its password, a reset changes
// the password when the ID number matches, certify records the real name; each account keeps the
// data that the game reports for it.
package com.gameserver.account;

import java.util.HashMap;
import java.util.Map;

public class AccountServer {
    private static final AccountServer INSTANCE = new AccountServer();

    private final Map<String, Account> accounts = new HashMap<>();
    private int nextUid = 10001;

    public static class Account {
        public final int uid;
        public final String name;
        public String password;
        public String realName;
        public String idNumber;
        public boolean certified;
        public final Map<String, String> data = new HashMap<>();

        Account(int uid, String name) {
            this.uid = uid;
            this.name = name;
        }
    }

    public static AccountServer getInstance() {
        return INSTANCE;
    }

    public synchronized Account register(String name, String password, String realName, String idNumber) {
        if (accounts.containsKey(name)) {
            throw new IllegalStateException("account exists");
        }
        Account account = new Account(nextUid++, name);
        account.password = password;
        account.realName = realName;
        account.idNumber = idNumber;
        account.certified = !realName.isEmpty() && !idNumber.isEmpty();
        accounts.put(name, account);
        return account;
    }

    public synchronized Account login(String name, String password) {
        Account account = find(name);
        if (!account.password.equals(password)) {
            throw new IllegalArgumentException("wrong password");
        }
        return account;
    }

    public synchronized void resetPassword(String name, String password, String idNumber) {
        Account account = find(name);
        if (!idNumber.equals(account.idNumber)) {
            throw new IllegalArgumentException("ID number does not match");
        }
        account.password = password;
    }

    public synchronized Account certify(String name, String realName, String idNumber) {
        Account account = find(name);
        account.realName = realName;
        account.idNumber = idNumber;
        account.certified = true;
        return account;
    }

    public synchronized void remove(String name) {
        accounts.remove(find(name).name);
    }

    public synchronized Account byUid(long uid) {
        for (Account account : accounts.values()) {
            if (account.uid == uid) {
                return account;
            }
        }
        throw new IllegalArgumentException("no such account");
    }

    public synchronized Account find(String name) {
        Account account = accounts.get(name);
        if (account == null) {
            throw new IllegalArgumentException("no such account");
        }
        return account;
    }
}
