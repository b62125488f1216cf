package de.galvodor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/**
 * Does for the tests what Android does for the app's services: Robolectric records startService
 * and answers bindService only with what it is told.
 */
public final class Services {
    private Services() {
    }

    /**
     * Creates the service and lets bindService reach it.
     */
    public static <T extends Service> ServiceController<T> running(Class<T> type) {
        ServiceController<T> service = Robolectric.buildService(type).create();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type),
                new ComponentName(app, type), service.get().onBind(null));
        return service;
    }

    /**
     * Makes bindService find nothing for these services, as with flags 0 when they don't run.
     */
    public static void notRunning(Class<?>... types) {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<?> type : types) {
            shadowOf(app).declareComponentUnbindable(new ComponentName(app, type));
        }
    }

    /**
     * The intent of the next start of that service; earlier starts of others are passed over.
     */
    public static Intent nextStart(Class<?> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (intent != null && !intent.getComponent().getClassName().equals(type.getName()));
        return intent;
    }

    /**
     * Runs what is due on the main looper, then advances its clock by that many ms, running what
     * falls due.
     */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
