package com.urbanairship;

/**
 * Stand-in for the push SDK's entry point, which no registry serves. It sends no pushes: it only
 * hands out one PushManager that keeps the settings it is given.
 */
public class UAirship {
    private static final UAirship INSTANCE = new UAirship();
    private final PushManager pushManager = new PushManager();

    public static UAirship shared() {
        return INSTANCE;
    }

    public PushManager getPushManager() {
        return pushManager;
    }
}
