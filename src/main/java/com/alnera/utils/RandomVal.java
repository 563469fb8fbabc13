package com.alnera.utils;

import java.util.Random;

public class RandomVal {
    private static final Random random = new Random();

    /**
     * A random number from 0 to max, both included.
     */
    public static int getRandom(int max) {
        return random.nextInt(max + 1);
    }
}
