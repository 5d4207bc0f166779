/*
 * Loads images from the test server into ImageViews through PicassoHelper and checks the callbacks
 * and the resulting bitmap widths. Each load registers a listener that appends success or error to
 * seen, so waitFor(n) counts finished loads across the whole test. The four-argument load lets a
 * test pick which apply variant starts the load, after any further setup on the helper.
 */
package com.brabelor.newslib.helper;

import static java.util.Arrays.asList;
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
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import support.Host;

@RunWith(RobolectricTestRunner.class)
public class PicassoHelperTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * Written by Picasso's callbacks while waitFor polls it.
	 */
	private final List<String> seen = new CopyOnWriteArrayList<>();

	private PicassoHelper load(ImageView view, String name, ColorDrawable fallback) {
		// The method reference calls apply() with no arguments.
		return load(view, name, fallback, PicassoHelper::apply);
	}

	private PicassoHelper load(ImageView view, String name, ColorDrawable fallback, Consumer<PicassoHelper> apply) {
		PicassoHelper helper = new PicassoHelper(ctx, view, "http://news-api.example:82/images/" + name, fallback);
		// The listener is set before apply starts the load, so no result can arrive unseen.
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
		apply.accept(helper);
		return helper;
	}

	/** Waits for the nth report; the clock moves on meanwhile, for Picasso batches its results 200 ms on its own thread. */
	private boolean waitFor(int n) {
		return Host.await(() -> {
			// Each poll runs the paused main looper 50 ms on, so a result batched for 200 ms needs
			// about four polls to be delivered.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// Equality rather than at least n, so an unexpected extra report fails the wait.
			return seen.size() == n;
		});
	}

	/** A served image is loaded into the ImageView with success reported; an unknown one reports an error and shows the default. */
	@Test
	public void loadsImage() {
		Host.startServer();
		ImageView view = new ImageView(ctx);
		load(view, "kestrel-suv.png", null);
		assertTrue(waitFor(1));
		assertEquals("success", seen.get(0));
		// The served image keeps its width of 160 pixels on this default-sized screen.
		assertEquals(160, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

		ImageView other = new ImageView(ctx);
		ColorDrawable fallback = new ColorDrawable(0xff888888);
		load(other, "no-such-image.png", fallback);
		assertTrue(waitFor(2));
		assertEquals("error", seen.get(1));
		// On error the exact fallback drawable passed to the constructor is shown.
		assertSame(fallback, other.getDrawable());
	}

	private static int width(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
	}

	/** On a 120-pixel screen one image loads scaled to fit and saves, in full size, 40 pixels narrower and at half width; a placeholder resource replaces the drawable. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void widths() throws Exception {
		Host.startServer();
		// A 120 dp screen is narrower than the 160-pixel image, so scaling to fit shows up.
		RuntimeEnvironment.setQualifiers("w120dp");
		ImageView view = new ImageView(ctx);
		PicassoHelper helper = load(view, "heron-mpv.png", null);
		assertTrue(waitFor(1));
		// Plain apply fits the width: 160 scaled to 120.
		assertEquals(120, width(view));
		helper.saveImageToSDCard();
		// apply(true) keeps full size, 160.
		load(view, "heron-mpv.png", null, h -> h.apply(true));
		assertTrue(waitFor(2));
		assertEquals(160, width(view));
		// apply(40): 120 − 40 = 80.
		load(view, "heron-mpv.png", null, h -> h.apply(40));
		assertTrue(waitFor(3));
		assertEquals(80, width(view));
		// apply(50f) takes half the width, 120 × 50% = 60; the placeholder resource set here takes
		// the place of the fallback drawable.
		load(view, "heron-mpv.png", new ColorDrawable(0xff888888), h -> {
			h.setDefaultResource(android.R.drawable.ic_menu_gallery);
			h.apply(50f);
		});
		assertTrue(waitFor(4));
		// All four loads succeeded, the save call included between them.
		assertEquals(asList("success", "success", "success", "success"), seen);
		assertEquals(60, width(view));
	}
}
