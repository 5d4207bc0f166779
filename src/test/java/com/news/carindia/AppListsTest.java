package com.news.carindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.brabelor.newslib.helper.DatabaseHelper_Favourites;
import com.brabelor.newslib.helper.DownloadHelper;
import com.brabelor.newslib.template.ArticleCls;
import com.brabelor.newslib.template.ImageContainer;
import com.news.carindia.activity.BaseActivity;
import com.news.carindia.activity.SplashActivity;
import com.news.carindia.adapter.CustomPagerAdapter;
import com.news.carindia.adapter.FeedListAdapter;
import com.news.carindia.fragment.FavlistFragment;
import com.news.carindia.fragment.HomeFragment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import support.Host;

/** The app's lists, driven through its own views as its user drives them, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AppListsTest {
    private ActivityController<BaseActivity> controller;
    private BaseActivity app;
    /** The user's answer to the storage permission request. */
    private int answer = PackageManager.PERMISSION_GRANTED;

    /** Starts the app as its user does (launcher, storage permission granted) and waits for the Home list. */
    private void start() throws Exception {
        Host.startServer();
        // A returning user: the registration form (shown on a first launch) was answered before.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("UserRegistration", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        controller = Robolectric.buildActivity(BaseActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        app = controller.get();
        PermissionsRequest request = shadowOf(app).getLastRequestedPermission();
        if (request != null) {
            shadowOf(app.getApplication()).grantPermissions(request.requestedPermissions);
            app.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{answer});
        }
        assertEquals(served(101), awaitList("Home", null));
    }

    /** Runs the main looper, its clock moving on (Picasso's batches), until done holds. */
    private static void await(String what, BooleanSupplier done) {
        assertTrue(what, Host.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return done.getAsBoolean();
        }));
    }

    /** The titles of a category's items on the server, newest first. */
    private static List<String> served(int category) throws Exception {
        return Files.readAllLines(Paths.get("stubs/server/stubs/data/items.txt")).stream().filter(l -> !l.startsWith("#"))
                .map(l -> l.split("\\|")).filter(r -> r[1].equals("" + category))
                .sorted(Comparator.comparing((String[] r) -> r[3]).reversed()).map(r -> r[6]).collect(Collectors.toList());
    }

    private Fragment home() {
        return app.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG);
    }

    private RecyclerView list(Fragment f) {
        return f == null || f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.rvNewsList);
    }

    /** Waits for a new list (not before) of the category, then gives its titles. */
    private List<String> awaitList(String category, Fragment before) {
        await(category + " list", () -> home() != before && list(home()) != null && list(home()).getAdapter() != null
                && category.equals(app.strCategoryName));
        return titles(list(home()));
    }

    /** The titles a list shows, each item bound as the list binds it (the footer, which asks for more, left out). */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            if (list.getAdapter().getItemViewType(i) == 0)
                titles.add(title(item(list, i)));
        return titles;
    }

    private static View item(RecyclerView list, int i) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, i);
        return holder.itemView;
    }

    private static String title(View item) {
        TextView small = (TextView) item.findViewById(R.id.txtvw_Title_new);
        return String.valueOf((small != null ? small : (TextView) item.findViewById(R.id.txtvw_Title)).getText());
    }

    private ExpandableListView drawer() {
        return (ExpandableListView) app.findViewById(R.id.exlvw_categories);
    }

    /** A tap on the drawer row of that name; gives the list shown before it. */
    private Fragment tap(String name) {
        Fragment before = home();
        ListAdapter rows = drawer().getAdapter();
        for (int i = 0; i < rows.getCount(); i++)
            if (name.equals(rows.getItem(i))) {
                drawer().performItemClick(rows.getView(i, null, drawer()), i, rows.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return before;
            }
        throw new AssertionError(name + " is not in the drawer");
    }

    /** The drawer's groups, each with its children. */
    private List<String> groups() {
        List<String> groups = new ArrayList<>();
        ExpandableListAdapter a = drawer().getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            List<Object> children = new ArrayList<>();
            for (int c = 0; c < a.getChildrenCount(g); c++)
                children.add(a.getChild(g, c));
            groups.add(a.getGroup(g) + (children.isEmpty() ? "" : " " + children));
        }
        return groups;
    }

    /** The drawer holds the server's categories (children under their group) and the fixed entries; Home is open. */
    @Test
    public void startShowsDrawerAndHome() throws Exception {
        start();
        assertEquals(List.of("Home", "Cars [Reviews, Launches]", "Bikes", "Keep Me Informed", "Videos", "Favourites",
                "Share App", "About Us", "Settings", "Photo Gallery", "Video Gallery"), groups());
        assertEquals("Home", ((TextView) home().getView().findViewById(R.id.tvCategoryNameHomeActivity)).getText().toString());
        assertTrue("the domain list looked up", domains().exists());
    }

    /** The domain list as the domain lookup saves it. */
    private File domains() {
        return new File(Environment.getExternalStorageDirectory() + new DownloadHelper(app).getStrDirectory(), "Domain.json");
    }

    /** A group without children opens at once; a URL group with children opens on its second tap; a child opens. */
    @Test
    public void drawerOpensCategories() throws Exception {
        start();
        assertEquals(served(105), awaitList("Bikes", tap("Bikes")));
        Fragment bikes = home();
        tap("Cars");
        assertTrue(drawer().isGroupExpanded(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(bikes, home());
        assertEquals(served(102).subList(0, 6), awaitList("Cars", tap("Cars")));
        tap("Cars");
        assertEquals(served(104), awaitList("Launches", tap("Launches")));
    }

    /** Scrolled to its end a list appends the next page; pulled down it reloads page 1. */
    @Test
    public void loadMoreAndRefresh() throws Exception {
        start();
        tap("Cars");
        assertEquals(served(102).subList(0, 6), awaitList("Cars", tap("Cars")));
        await("the page count", () -> app.pageCount == 3);
        Fragment cars = home();
        RecyclerView list = list(cars);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await("page 2", () -> list.getAdapter().getItemCount() > 7);
        assertEquals(served(102).subList(0, 12), titles(list));
        assertSame(cars, home());

        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(cars.getView().findViewById(R.id.rellayHomeswiperefresh))).onRefresh();
        assertEquals(served(102).subList(0, 6), awaitList("Cars", cars));
    }

    /** The toolbar icon switches the list to big images with dates, and back. */
    @Test
    public void toolbarIconSwitchesViews() throws Exception {
        start();
        ImageView icon = (ImageView) app.findViewById(R.id.iv_topbar_change_icon);
        icon.performClick();
        View big = item(list(home()), 0);
        assertNotNull("big-image view", big.findViewById(R.id.txt_news_pubDate));
        assertEquals("March 14, 2025", ((TextView) big.findViewById(R.id.txt_news_pubDate)).getText().toString());
        assertEquals(R.drawable.list, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(served(101), titles(list(home())));
        icon.performClick();
        assertNotNull("list view", item(list(home()), 0).findViewById(R.id.txtvw_Title_new));
        assertEquals(R.drawable.change_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(served(101), titles(list(home())));
    }

    /** Taps a list's item as shown and waits for the article pager opened on it under that tag; gives the shown page. */
    private View open(RecyclerView list, int position, String tag) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        await("the article pager", () -> pager(tag) != null && pager(tag).findViewWithTag(pager(tag).getCurrentItem()) != null);
        assertTrue(pager(tag).getAdapter() instanceof CustomPagerAdapter);
        assertEquals(position, pager(tag).getCurrentItem());
        return pager(tag).findViewWithTag(position);
    }

    private ViewPager pager(String tag) {
        Fragment f = app.getSupportFragmentManager().findFragmentByTag(tag);
        return f == null || f.getView() == null ? null : (ViewPager) f.getView().findViewById(R.id.vp_news_detail);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The favourites item of the toolbar's menu, as shown. */
    private MenuItem menuItem() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) app.findViewById(R.id.tb_toolbar)).getMenu().getItem(0);
    }

    /** Taps the favourites item, checked to read title. */
    private void favourite(String title) {
        assertEquals(title, menuItem().getTitle().toString());
        assertTrue(((Toolbar) app.findViewById(R.id.tb_toolbar)).getMenu().performIdentifierAction(menuItem().getItemId(), 0));
    }

    /** An article opens in the pager with its text and images; the menu adds it to and removes it from the favourites. */
    @Test
    public void articleOpensAndTogglesFavourite() throws Exception {
        start();
        View page = open(list(home()), 1, "NewsDetail");
        assertEquals(served(101).get(1), text(page, R.id.txtvw_HeadingTitle));
        assertEquals("by Staff Reporter", text(page, R.id.txtvw_creator));
        assertTrue(((TextView) page.findViewWithTag("content")).getText().toString()
                .startsWith("Petrol and diesel prices held steady in all four metros this week, oil marketing companies said."));
        assertEquals(served(101).get(2), text(page, R.id.txtvwheading_next));
        ImageView image = (ImageView) page.findViewById(R.id.img_vw);
        await("the article's image", () -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(160, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        DatabaseHelper_Favourites favourites = new DatabaseHelper_Favourites(app);
        favourite("Add to favourites");
        assertEquals(served(101).get(1), favourites.getNews("250313002").getStrTitle());
        favourite("Remove from favourites");
        assertNull(favourites.getNews("250313002"));
        assertTrue(favourites.getAllNews().isEmpty());
        favourite("Add to favourites");
        assertEquals("Remove from favourites", menuItem().getTitle().toString());
        page.findViewById(R.id.nextheader).performClick();
        assertEquals(2, pager("NewsDetail").getCurrentItem());
        favourite("Add to favourites");
        assertEquals(served(101).subList(1, 3), favourites.getAllNews().stream().map(a -> a.getStrTitle()).collect(Collectors.toList()));
    }

    /** The Favourites entry lists the articles added, and opens them. */
    @Test
    public void favouritesListAndOpen() throws Exception {
        start();
        open(list(home()), 0, "NewsDetail");
        favourite("Add to favourites");
        tap("Favourites");
        Fragment[] f = new Fragment[1];
        await("the favourites", () -> (f[0] = app.getSupportFragmentManager().findFragmentByTag("Favourites")) != null
                && list(f[0]) != null && list(f[0]).getChildCount() > 0);
        assertEquals(served(101).subList(0, 1), titles(list(f[0])));
        assertEquals(served(101).get(0), text(open(list(f[0]), 0, "NewsDetail"), R.id.txtvw_HeadingTitle));
    }

    /** Offline the app starts again on the categories and lists the online run cached; a list never opened stays empty. */
    @Test
    public void offlineListsFromCache() throws Exception {
        start();
        tap("Cars");
        assertEquals(served(102).subList(0, 6), awaitList("Cars", tap("Cars")));
        List<String> drawer = groups();
        controller.pause().stop().destroy();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        start();
        assertEquals(drawer, groups());
        tap("Cars");
        assertEquals(served(102).subList(0, 6), awaitList("Cars", tap("Cars")));
        tap("Bikes");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(home());
        await("the failure told", () -> app.getString(R.string.data_not_found).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A first launch whose storage request is denied still looks the domain up and shows Home. */
    @Test
    public void storageDeniedStillShowsHome() throws Exception {
        answer = PackageManager.PERMISSION_DENIED;
        start();
        assertTrue(domains().exists());
    }

    /** The favourites list opened with an empty list in its arguments shows those in the database. */
    @Test
    public void favouritesListedFromTheDatabase() throws Exception {
        start();
        open(list(home()), 0, "NewsDetail");
        favourite("Add to favourites");
        FavlistFragment f = new FavlistFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(app.getString(R.string.articleCls), new ArrayList<ArticleCls>());
        f.setArguments(args);
        app.getSupportFragmentManager().beginTransaction().replace(R.id.container, f).commitNow();
        await("the favourites", () -> list(f).getChildCount() > 0);
        assertEquals(served(101).subList(0, 1), titles(list(f)));
    }

    /** An article whose date does not parse and whose image list is empty is still listed, big-image layout. */
    @Test
    public void oddDateAndEmptyImageListStillBind() {
        ArticleCls article = new ArticleCls();
        article.setStrTitle("Kestrel SUV bookings open");
        article.setStrPubDate("14 March 2025");
        article.setImageContainer(new ImageContainer());
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(new FeedListAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(List.of(article)), true));
        assertEquals(List.of("Kestrel SUV bookings open"), titles(list));
    }
}
