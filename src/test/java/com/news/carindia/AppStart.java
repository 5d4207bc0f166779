/*
 * Boots the app from the launcher and prints the drawer's groups with their children, then the
 * titles in the first list; it prints rather than asserts. Unlike AppScreensTest, it accepts a
 * first launch that shows the registration form and a run with no permission request. It waits by
 * its own 15-second polling loop, idling the main looper and sleeping 100 ms between checks. The
 * loop ends once the drawer adapter is set, Home's list has items and no message 3 is pending;
 * after a timeout it prints whatever is present.
 */
package com.news.carindia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.news.carindia.activity.BaseActivity;
import com.news.carindia.activity.SplashActivity;
import com.news.carindia.android.UserRegistration;
import com.news.carindia.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import stubs.StubServer;

/**
 * The start (mvn -B -Pstart test): the app started as its user starts it, on the stand-in server.
 * The launcher opens the main screen, the storage permission is granted, and once the drawer and
 * the Home list are filled both are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent started = shadowOf(splash).getNextStartedActivity();
        if (started.getComponent().getClassName().equals(UserRegistration.class.getName()))
            started = shadowOf(splash).getNextStartedActivity(); // a first launch's registration form, on top
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class, started).setup().get();

        PermissionsRequest request = shadowOf(base).getLastRequestedPermission();
        // The permission is granted only when setup asked for one, so a run without a request
        // still goes on.
        if (request != null) {
            shadowOf(base.getApplication()).grantPermissions(request.requestedPermissions);
            base.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
        }

        ExpandableListView drawer = (ExpandableListView) base.findViewById(R.id.exlvw_categories);
        RecyclerView list = null;
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // Home is found by HomeFragment.TAG rather than by the container id; list stays null
            // until both the fragment and its view exist.
            Fragment home = base.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG);
            list = home == null || home.getView() == null ? null
                    : (RecyclerView) home.getView().findViewById(R.id.rvNewsList);
            if (drawer.getExpandableListAdapter() != null && list != null && list.getAdapter() != null
                    && list.getAdapter().getItemCount() > 0 && !base.listnewsHandler.hasMessages(3))
                break;
            Thread.sleep(100);
        }

        System.out.println("Drawer:");
        ExpandableListAdapter groups = drawer.getExpandableListAdapter();
        // groups may be null after a timeout, and then only the heading is printed.
        for (int g = 0; groups != null && g < groups.getGroupCount(); g++) {
            System.out.println("  " + groups.getGroup(g));
            for (int c = 0; c < groups.getChildrenCount(g); c++)
                System.out.println("    - " + groups.getChild(g, c));
        }
        System.out.println("List \"" + base.strCategoryName + "\":");
        RecyclerView.Adapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Only rows of view type 0 are printed; rows of any other type are skipped.
            if (adapter.getItemViewType(i) != 0)
                continue;
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            TextView title = (TextView) holder.itemView.findViewById(R.id.txtvw_Title_new);
            // Rows carry one of two title ids; txtvw_Title is tried when txtvw_Title_new is
            // absent.
            if (title == null)
                title = (TextView) holder.itemView.findViewById(R.id.txtvw_Title);
            System.out.println("  " + title.getText());
        }
    }
}
