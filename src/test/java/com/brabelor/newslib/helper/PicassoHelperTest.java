package com.brabelor.newslib.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Host;

@RunWith(RobolectricTestRunner.class)
public class PicassoHelperTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	private final List<String> seen = new CopyOnWriteArrayList<>();

	private PicassoHelper load(ImageView view, String name, ColorDrawable fallback) {
		PicassoHelper helper = new PicassoHelper(ctx, view, "http://news-api.example:82/images/" + name, fallback);
		helper.setStatusListener(new PicassoHelper.StatusListener() {
			@Override
			public void onError(ImageView imageView) {
				seen.add("error");
			}

			@Override
			public void onSuccess(ImageView imageView) {
				seen.add("success");
			}
		});
		helper.apply();
		return helper;
	}

	/** Waits for the nth report; the clock moves on meanwhile, for Picasso batches its results 200 ms on its own thread. */
	private boolean waitFor(int n) {
		return Host.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return seen.size() == n;
		});
	}

	/** L9: a served image is loaded into the ImageView with success reported; an unknown one reports an error and shows the default. */
	@Test
	public void loadsImage() {
		Host.startServer();
		ImageView view = new ImageView(ctx);
		load(view, "kestrel-suv.png", null);
		assertTrue(waitFor(1));
		assertEquals("success", seen.get(0));
		assertEquals(160, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

		ImageView other = new ImageView(ctx);
		ColorDrawable fallback = new ColorDrawable(0xff888888);
		load(other, "no-such-image.png", fallback);
		assertTrue(waitFor(2));
		assertEquals("error", seen.get(1));
		assertSame(fallback, other.getDrawable());
	}
}
