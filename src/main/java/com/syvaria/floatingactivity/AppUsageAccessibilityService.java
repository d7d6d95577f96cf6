/*
 * Rebroadcasts foreground window changes: each window-state-changed event that carries both a
 * package name and a class name becomes an ACTIVITY_CHANGED intent sent only to this app, with the
 * two names under the extras keys below.
 */
package com.syvaria.floatingactivity;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

public class AppUsageAccessibilityService extends AccessibilityService {
    public static final String EXTRA_CLASS_NAME = "class_name";
    public static final String EXTRA_PACKAGE_NAME = "package_name";
    public static final String ACTION_ACTIVITY_CHANGED = "com.syvaria.floatingactivity.ACTIVITY_CHANGED";

    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        // 32 is TYPE_WINDOW_STATE_CHANGED: a new window/activity came to the foreground
        if (accessibilityEvent != null && accessibilityEvent.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            CharSequence packageName = accessibilityEvent.getPackageName();
            CharSequence className = accessibilityEvent.getClassName();
            // Events missing either name are dropped, so receivers always get both extras as
            // non-null strings.
            if (packageName != null && className != null) {
                Intent intent = new Intent(ACTION_ACTIVITY_CHANGED);
                // Limits delivery to receivers inside this app's own package.
                intent.setPackage(getPackageName());
                intent.putExtra(EXTRA_PACKAGE_NAME, packageName.toString());
                intent.putExtra(EXTRA_CLASS_NAME, className.toString());
                sendBroadcast(intent);
            }
        }
    }

    /**
     * Left empty, since the service keeps no state between events.
     */
    @Override
    public void onInterrupt() {
    }
}
