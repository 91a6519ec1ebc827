package com.gardabex.sahayak;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.gardabex.sahayak.utils.JanSahayak;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.FileProvider;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.function.Supplier;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: the backend stand-in runs for each test class, and the helpers wait
 * on the main looper for the app's callbacks as a device would deliver them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** FileProvider keeps the files folder of the first test in a static cache; each test has its own. */
    @Before
    public void forgetFileProviderRoots() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    protected static SharedPreferences prefs() {
        return JanSahayak.getInstance().getPreferences();
    }

    /** Stores the prefs that a login leaves: language, and role "G" or "P" with its record. */
    protected static void loggedIn(String lang, String role) {
        SharedPreferences.Editor editor = prefs().edit().putString("lang", lang).putString("USER_ROLE", role);
        if (role.equals("G")) {
            editor.putString("GUEST_ID", "701").putString("GUEST_NAME", "Priya Sharma")
                    .putString("GUEST_MOBILE", "9876500001").putString("GUEST_EMAIL", "priya@example.in")
                    .putString("GUEST_DISTRICT", "Panchkula").putString("GUEST_GENDER", "F")
                    .putString("GUEST_DOB", "14-02-1995");
        } else {
            editor.putString("FamilyID", "1HRK0001").putString("Memberid", "M10001")
                    .putString("familyMemberName", "Ramesh Kumar").putString("FamilyMobile", "9812345670")
                    .putString("memberPosition", "0").putString("familyMembers", "[{\"pppid\":\"1HRK0001\","
                            + "\"id\":\"501\",\"memberID\":\"M10001\",\"DOB\":\"12-05-1980\",\"Address\":\"House 12, "
                            + "Sector 5, Karnal\",\"memberName\":\"Ramesh Kumar\",\"gender\":\"M\",\"mobile\":\"9812345670\"},"
                            + "{\"pppid\":\"1HRK0001\",\"id\":\"502\",\"memberID\":\"M10002\",\"DOB\":\"03-08-1984\","
                            + "\"Address\":\"House 12, Sector 5, Karnal\",\"memberName\":\"Sunita Devi\",\"gender\":\"F\","
                            + "\"mobile\":\"9812345671\"}]");
        }
        editor.putString("INIT_F", "1").commit();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until the supplier gives a non-null, non-false value (10 s at most). */
    protected static <T> T waitFor(Supplier<T> what) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = what.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("nothing came");
        return null;
    }

    /** A row of a list, once the list has laid it out. */
    protected static View laidOutRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        return waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }

    /** The next screen the activity starts, once its callback has come. */
    protected static Intent nextScreen(Activity activity) {
        return waitFor(() -> shadowOf(activity).getNextStartedActivity());
    }

    protected static String toast() {
        return waitFor(ShadowToast::getTextOfLatestToast);
    }

    /** Touches a view at a point as a finger would: down, then up. */
    protected static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of a list at its centre. */
    protected static void tapRow(RecyclerView list, View row) {
        touch(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
    }

    /** Taps the row at an adapter position, once the list shows it. */
    protected static void tapItem(RecyclerView list, int position) {
        tapRow(list, waitFor(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        }));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The class name of the screen an intent starts. */
    protected static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
