package com.urbanairship;

/**
 * Stand-in for the push SDK's PushManager: it keeps whether user notifications are enabled.
 */
public class PushManager {
    private boolean userNotificationsEnabled;

    public void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
    }

    public boolean getUserNotificationsEnabled() {
        return userNotificationsEnabled;
    }
}
