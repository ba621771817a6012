package com.privedex.tifit;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.privedex.tifit.peers.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The app as it starts on this host: the backend replacement on 127.0.0.1 stands in for the server,
 * and Retrofit delivers its answers on the main looper as it does on a device.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static and reassigned before every test, so it always holds the current test's backend.
     */
    protected static BackendServer backend;

    /** Each graphics mode runs in its own sandbox with its own backend: point the settings at this one's. */
    @Before
    public void startHost() {
        backend = BackendServer.shared();
    }

    @After
    public void dropEventBus() throws Exception {
        // activities of an ended test stay registered on the default bus: give the next test a new one
        Field f = EventBus.class.getDeclaredField("defaultInstance");
        // Clearing EventBus's private static defaultInstance makes the next EventBus.getDefault()
        // build a fresh bus.
        f.setAccessible(true);
        f.set(null, null);
    }

    protected static void idle() {
        // Runs everything due now without advancing the looper clock; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Advances the looper clock by millis and runs delayed tasks that fall due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    protected static void waitFor(String what, BooleanSupplier ok) {
        // 1500 rounds with a 10 ms sleep each give at least about 15 s of real time before
        // failing.
        for (int i = 0; i < 1500; i++) {
            idle();
            if (ok.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** A click as a user makes it; ButterKnife ignores a second click in the same looper turn. */
    protected static void click(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("no view " + root.getResources().getResourceEntryName(id), v);
        v.performClick();
        // 100 ms of looper time moves the next click into a later turn and runs work the click
        // posted.
        idleFor(100);
    }

    protected static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The fragment with this tag anywhere in the activity, once its view is up. */
    protected static Fragment shown(FragmentActivity a, String tag) {
        return find(a.getSupportFragmentManager(), tag);
    }

    private static Fragment find(FragmentManager fm, String tag) {
        Fragment f = fm.findFragmentByTag(tag);
        // A fragment counts only once its view exists; otherwise the search goes on into the
        // children.
        if (f != null && f.getView() != null) return f;
        for (Fragment child : fm.getFragments()) {
            // Depth-first through the child managers of added fragments.
            if (child.isAdded() && (f = find(child.getChildFragmentManager(), tag)) != null) return f;
        }
        return null;
    }

    protected static Fragment waitShown(FragmentActivity a, String tag) {
        waitFor(tag, () -> shown(a, tag) != null);
        // Looked up again, since waitFor returns only whether it was found.
        return shown(a, tag);
    }

    protected static String lastToast() {
        // Gives the string "null" when no toast has been shown.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }
}
