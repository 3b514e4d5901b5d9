package com.android.lib.string.decrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class Base64DecryptUtilsTest {

    @Test
    public void hiddenStringsGetStableDistinctNamesAndNoInputThrows() {
        byte[] hidden = {80, 107, 103, 116, 81, 122, 100, 54, 71};
        String name = Base64DecryptUtils.decrypt(hidden, 34);
        assertEquals(name, Base64DecryptUtils.decrypt(hidden.clone(), 34));
        assertNotEquals(name, Base64DecryptUtils.decrypt(hidden, 35));
        assertNotEquals(name, Base64DecryptUtils.decrypt(new byte[]{80, 107}, 34));
        assertNotEquals("PkgtQzd6G", name);
        Base64DecryptUtils.decrypt(new byte[]{-1, 0, '=', '=', '%'}, 1);
        Base64DecryptUtils.decrypt(new byte[0], 0);
    }
}
