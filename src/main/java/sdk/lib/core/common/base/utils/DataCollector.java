/*
 * Returns a new random UUID string passed through DeviceInfo.start.
 */
package sdk.lib.core.common.base.utils;

import java.util.UUID;

public final class DataCollector {

    public static String randomId(){
        return DeviceInfo.start(UUID.randomUUID().toString());
    }

}
