/*
 * Random identifiers: a random UUID string for each session, and a non-negative int below
 * Integer.MAX_VALUE from one shared Random.
 */
package com.xm.ark.base.utils;

import java.util.Random;
import java.util.UUID;

/**
 * 会话与请求的随机标识
 */
public class SceneUtil {

    private static final Random sRandom = new Random();

    public static String newSessionId() {
        return UUID.randomUUID().toString();
    }

    public static int newRandomIdInt() {
        return sRandom.nextInt(Integer.MAX_VALUE);
    }
}
