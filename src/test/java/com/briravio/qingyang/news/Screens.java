package com.briravio.qingyang.news;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.qingyang.AppStart;
import com.briravio.qingyang.R;
import com.briravio.qingyang.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hosts fragments as the code does (in a FragmentActivity's fragment manager) and reads and taps what screens show. */
public final class Screens {

    private Screens() {
    }

    /** Shows the fragment in a FragmentActivity, the location permission granted. */
    public static FragmentActivity host(Fragment fragment) throws Exception {
        AppStart.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Starts the activity the intent names, with its extras. */
    public static Activity start(Intent intent) throws Exception {
        AppStart.server();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Logs the seed user with the phone in through LoginActivity. */
    public static void logIn(String phone) throws Exception {
        Activity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(AppStart.waitUntil(login::isFinishing));
    }

    /** The texts shown under the view, every list laid out in full. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** Waits until the view shows the text. */
    public static boolean shows(View view, String text) throws InterruptedException {
        return AppStart.waitUntil(() -> texts(view).contains(text));
    }

    /** Taps the list row (or else the view itself) that shows the text. */
    public static void tap(View root, String text) {
        row(root, text).performClick();
    }

    /** The list row that shows the text, or else the view showing it. */
    public static View row(View root, String text) {
        View view = find(root, text);
        View row = view;
        while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row.getParent() instanceof RecyclerView ? row : view;
    }

    /** Taps the list's row at the adapter position. */
    public static void tapRow(RecyclerView list, int position) {
        expand(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof RecyclerView) expand((RecyclerView) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof RecyclerView) expand((RecyclerView) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Lays the list out tall enough for all its rows. */
    private static void expand(RecyclerView list) {
        int width = Math.max(list.getWidth(), 480);
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + 30000);
    }
}
