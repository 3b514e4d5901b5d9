// Stand-in for the game's server that checks CD keys (the game server is not rebuilt here). It knows
// only the codes listed in the file that the system property "cdkey.file" names, one a line: the
// code, then the reward's name. A listed code is redeemed once; any other code is rejected.
package com.gameserver.cdkey;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

public class CDKeyServer {
    public static final String SETTING = "cdkey.file";

    private static final CDKeyServer INSTANCE = new CDKeyServer();

    private final Set<String> redeemed = new HashSet<>();

    public static CDKeyServer getInstance() {
        return INSTANCE;
    }

    public boolean isAvailable() {
        return System.getProperty(SETTING) != null;
    }

    /** The reward of a listed code; throws with the reason when the code is not redeemable. */
    public synchronized String info(String code) throws IOException {
        String path = System.getProperty(SETTING);
        if (path == null) {
            throw new IOException("no CD-key server");
        }
        for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
            String[] parts = line.trim().split("\\s+", 2);
            if (parts[0].equals(code) && !code.isEmpty()) {
                if (redeemed.contains(code)) {
                    throw new IllegalStateException("code already used");
                }
                return parts.length > 1 ? parts[1] : "";
            }
        }
        throw new IllegalArgumentException("unknown code");
    }

    public synchronized String redeem(String code) throws IOException {
        String reward = info(code);
        redeemed.add(code);
        return reward;
    }
}
