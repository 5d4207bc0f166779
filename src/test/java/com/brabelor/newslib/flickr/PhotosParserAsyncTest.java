/*
 * Runs PhotosParserAsync three times on one album: online from the test server, offline from the
 * file the first run saved, and online with a host that does not answer, which must still give the
 * same photos from that file. All three report through one Reports listener, so their results are
 * reports 1, 2 and 3.
 */
package com.brabelor.newslib.flickr;

import static com.brabelor.newslib.Reports.titles;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brabelor.newslib.Parser.ParserData;
import com.brabelor.newslib.Reports;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Host;

@RunWith(RobolectricTestRunner.class)
public class PhotosParserAsyncTest {
	/**
	 * A Flickr REST call for a photoset's photos; nojsoncallback=1 asks for plain JSON rather than
	 * a JSONP wrapper.
	 */
	private static final String ALBUM = "72157700000000001", QUERY = "/services/rest/?method=flickr.photosets.getPhotos&photoset_id="
			+ ALBUM + "&nojsoncallback=1";

	/** An album's photos from the server (saved as Photos_<album>.json), then from that copy offline and when the server is down. */
	@Test
	public void albumPhotos() throws Exception {
		Host.startServer();
		Reports r = new Reports();
		// execute takes the URL, then the album id that names the cache file.
		new PhotosParserAsync(RuntimeEnvironment.getApplication(), r, ParserData.ONLINE).execute("http://photos.example:82" + QUERY, ALBUM);
		ArrayList<PhotoCls> photos = r.await(1);
		List<String> names = asList("Auto show main stage", "Concept car", "Motorcycle pavilion");
		assertEquals(names, titles(photos));
		assertEquals("http://farm66.staticflickr.com/65535/53500000001_a1b2c3d4e5.jpg", photos.get(0).strPhotoUrl);
		assertEquals(ALBUM, photos.get(0).getStrAlbumID());
		// The photo cache is stored as plain JSON.
		assertTrue(Reports.read("Photos_" + ALBUM + ".json").startsWith("{\"photoset\""));

		new PhotosParserAsync(RuntimeEnvironment.getApplication(), r, ParserData.OFFLINE).execute(null, ALBUM);
		assertEquals(names, titles(r.await(2)));
		// Port 1 gives no answer, yet the saved copy still yields the same photos with no error
		// reported.
		new PhotosParserAsync(RuntimeEnvironment.getApplication(), r, ParserData.ONLINE).execute("http://photos.example:1" + QUERY, ALBUM);
		assertEquals(names, titles(r.await(3)));
		assertTrue(r.errors.isEmpty());
	}
}
