package celb.utils;

import java.util.Random;

public class RandomUtil {

    private static final Random RANDOM = new Random();

    /** A random number from 0 up to, not including, bound. */
    public static int random(int bound) {
        return RANDOM.nextInt(bound);
    }
}
