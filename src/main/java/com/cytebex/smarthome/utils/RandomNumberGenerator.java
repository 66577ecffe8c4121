package com.cytebex.smarthome.utils;

import java.security.SecureRandom;

/** Numbers for client ids. */
public class RandomNumberGenerator {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** A random five-digit number, 10000 to 99999. */
    public static int generateRandomNumber() {
        return 10000 + RANDOM.nextInt(90000);
    }
}
