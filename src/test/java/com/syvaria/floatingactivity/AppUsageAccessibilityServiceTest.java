/*
 * Checks that the service broadcasts only window-state-change events that carry both a package and
 * a class name, sending them to its own package. One event object is changed between three calls.
 */
package com.syvaria.floatingactivity;

import static android.view.accessibility.AccessibilityEvent.*;
import static com.syvaria.floatingactivity.AppUsageAccessibilityService.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUsageAccessibilityServiceTest {
    @Test
    public void onlyNamedWindowStateChangesAreBroadcastInsideTheApp() {
        var service = Robolectric.setupService(AppUsageAccessibilityService.class);
        var event = obtain(TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("a");
        // The class name is not set yet, so this call must not broadcast.
        service.onAccessibilityEvent(event);
        event.setClassName("a.Main");
        event.setEventType(TYPE_VIEW_CLICKED);
        // A click event must be ignored even with both names set.
        service.onAccessibilityEvent(event);
        // Only this third call qualifies, which is why exactly one broadcast is expected.
        event.setEventType(TYPE_WINDOW_STATE_CHANGED);
        service.onAccessibilityEvent(event);

        // Robolectric's shadow records broadcasts sent through the application context.
        var sent = shadowOf(service.getApplication()).getBroadcastIntents();
        assertEquals(1, sent.size());
        var intent = sent.get(0);
        assertEquals(service.getPackageName(), intent.getPackage());
        assertEquals("a.Main", intent.getStringExtra(EXTRA_CLASS_NAME));
        assertEquals("a", intent.getStringExtra(EXTRA_PACKAGE_NAME));
        assertEquals(ACTION_ACTIVITY_CHANGED, intent.getAction());
    }
}
