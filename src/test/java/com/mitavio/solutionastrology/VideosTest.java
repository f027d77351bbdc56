/*
 * Drives the video and testimonial screens against JSON handed to serve. List screens are searched
 * through their text box and then tapped, and detail screens are opened with a NUMID extra so
 * their text, clip and picture can be read back. Each test serves its data before starting a
 * screen. All tests share the VIDEOS and TESTIMONIALS strings, so the counts and ids expected
 * below follow from them. One test calls the HTTP readers from several threads at once, and the
 * last one goes offline after serving to check the toast and the empty screens.
 */
package com.mitavio.solutionastrology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import com.mitavio.solutionastrology.util.HTTP_READER;
import com.mitavio.solutionastrology.util.HttpReader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import org.apache.http.NameValuePair;
import org.junit.Test;

public class VideosTest extends Host {
	/**
	 * Three videos, 51 to 53. "Saturn" appears in 51, and in 53 in lower case, which is why a
	 * search for "SATURN" expects two rows and a search for "mars" expects one.
	 */
	static final String VIDEOS = """
			{"videos": [%s, %s, %s]}""".formatted(video(51, "Saturn Transit"), video(52, "Mars in Leo"), video(53, "The saturn return"));

	/**
	 * %1$d and %2$s reuse the id and the title, so video(52, "Mars in Leo") gives the clip
	 * "clip52.mp4", the short description "About Mars in Leo" and the view count "520" that the
	 * detail test reads back.
	 */
	static String video(int id, String title) {
		return """
				{"Magazinedetails_id": %d, "Magazinecat_id": 1, "Video": "clip%1$d.mp4", "Video_title": "%s",
				 "Short_description": "About %2$s", "Video_description": "", "No_of_views": "%1$d0", "deleted": "N",
				 "insert_date": "12/1/2026", "picture": "", "clipofday": "N"}""".formatted(id, title);
	}

	/**
	 * "ash" is in both Asha and Ashok. 61 names a picture that a test serves, 62 names none, and
	 * 63 names gone.png, which no test serves.
	 */
	static final String TESTIMONIALS = """
			{"testimonials": [
			 {"Num": 61, "name": "Asha", "shortdesc": "The reading was <b>spot on</b>.", "picturetitle": "asha.png"},
			 {"Num": 62, "name": "Mohan", "shortdesc": "Clear advice.", "picturetitle": ""},
			 {"Num": 63, "name": "Ashok", "shortdesc": "Kind words.", "picturetitle": "gone.png"}]}""";

	/** Types into the search box and waits for the filter, which runs on a thread of its own. */
	private void search(Activity screen, String typed, int expectedRows) throws InterruptedException {
		ListView list = (ListView) screen.findViewById(R.id.listView1);
		((EditText) screen.findViewById(R.id.editView1)).setText(typed);
		await(() -> list.getAdapter().getCount() == expectedRows);
		// The result of await is not used, so the count is asserted again here to fail with the
		// number of rows actually shown.
		assertEquals(expectedRows, list.getAdapter().getCount());
	}

	private static int tapRow(Activity screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.listView1);
		// Positions count within the filtered list, so after a search row 0 is the first match,
		// not the first item of the data.
		list.performItemClick(null, position, position);
		// The NUMID of the intent that the tap started, or -1 when that extra is absent, which no
		// expected id equals.
		return next(screen).getIntExtra("NUMID", -1);
	}

	@Test
	public void videoListSearchesTitlesAndOpensTheTappedVideo() throws Exception {
		serve(VIDEOS);
		ActivityVideo videos = startLoading(ActivityVideo.class, new Intent(app, ActivityVideo.class), R.id.listView1, 3);
		// "SATURN" keeps 51 and 53, "jupiter" keeps none, the empty string brings back all three,
		// and "mars" leaves only 52, at row 0.
		search(videos, "SATURN", 2);
		search(videos, "jupiter", 0);
		search(videos, "", 3);
		search(videos, "mars", 1);
		assertEquals(52, tapRow(videos, 0));
	}

	@Test
	public void videoDetailShowsTheVideoAndSetsItsClip() throws Exception {
		serve(VIDEOS);
		ActivityVideoDetail detail = start(ActivityVideoDetail.class,
				new Intent(app, ActivityVideoDetail.class).putExtra("NUMID", 52));
		assertEquals("Mars in Leo", text(detail, R.id.textView1));
		assertEquals("About Mars in Leo", text(detail, R.id.textView2));
		assertEquals("No. of View's : 520", text(detail, R.id.textView3));
		// The clip name from the JSON is appended to the video folder of the host.
		assertEquals("http://video-host.example/androidVidFolder/clip52.mp4",
				shadowOf((VideoView) detail.findViewById(R.id.videoView1)).getVideoURIString());
	}

	@Test
	public void testimonialListSearchesNamesAndOpensTheTappedOne() throws Exception {
		serve(TESTIMONIALS);
		Activity_Testimonial_List list = startLoading(Activity_Testimonial_List.class,
				new Intent(app, Activity_Testimonial_List.class), R.id.listView1, 3);
		search(list, "ash", 2);
		search(list, "zed", 0);
		search(list, "", 3);
		// With the search cleared, row 1 is Mohan, 62, the second entry of TESTIMONIALS.
		assertEquals(62, tapRow(list, 1));
	}

	private ActivityTestimonialDetail testimonial(int num) {
		return start(ActivityTestimonialDetail.class, new Intent(app, ActivityTestimonialDetail.class).putExtra("NUMID", num));
	}

	@Test
	public void testimonialDetailShowsTextAndItsPictureWhenItHasOne() throws Exception {
		// Only asha.png is served beside the data, so the gone.png that 63 names can never be
		// fetched.
		serve(TESTIMONIALS, "TestimonialPictures/asha.png");
		ActivityTestimonialDetail withPicture = testimonial(61);
		// The <b> tags of shortdesc are dropped and the text is wrapped in quotes. The name
		// follows a newline and ends in a period.
		assertEquals("\"The reading was spot on.\"", text(withPicture, R.id.textView1));
		assertEquals("\nAsha.", text(withPicture, R.id.textView2));
		ImageView picture = (ImageView) withPicture.findViewById(R.id.imageView1);
		assertEquals(View.VISIBLE, picture.getVisibility());
		assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());

		ActivityTestimonialDetail textOnly = testimonial(62);
		assertEquals("\"Clear advice.\"", text(textOnly, R.id.textView1));
		// With an empty picturetitle the image view keeps its space but is hidden: INVISIBLE, not
		// GONE.
		assertEquals(View.INVISIBLE, textOnly.findViewById(R.id.imageView1).getVisibility());
	}

	@Test
	public void testimonialWhosePictureFileIsMissingShowsItsTextAlone() throws Exception {
		serve(TESTIMONIALS);
		ActivityTestimonialDetail missing = testimonial(63);
		assertEquals("\"Kind words.\"", text(missing, R.id.textView1));
		assertEquals("\nAshok.", text(missing, R.id.textView2));
		assertEquals(View.INVISIBLE, missing.findViewById(R.id.imageView1).getVisibility());
		// No drawable is set when the picture file can't be fetched.
		assertNull(((ImageView) missing.findViewById(R.id.imageView1)).getDrawable());
	}

	@Test
	public void readersOnSeveralThreadsEachGetTheirOwnAnswer() throws Exception {
		// Cuts VIDEOS before its last brace and TESTIMONIALS after its first, so the comma joins
		// one object holding both the videos and the testimonials arrays, and each service below
		// finds its list.
		serve(VIDEOS.substring(0, VIDEOS.lastIndexOf('}')) + "," + TESTIMONIALS.substring(1));
		List<Supplier<String>> reads = new ArrayList<Supplier<String>>();
		for (String service : new String[] { "VideoList.asp", "TestimonialList.asp" }) {
			reads.add(() -> HttpReader.httpDataReader(service));
			reads.add(() -> HttpReader.httpDataReaderRequester(service, new ArrayList<NameValuePair>()));
			// HTTP_READER is given the path with the sawebservices/ folder, where HttpReader is
			// given the bare service name.
			reads.add(() -> HTTP_READER.httpDataReader("sawebservices/" + service));
			reads.add(() -> HTTP_READER.httpDataReaderRequester("sawebservices/" + service, new ArrayList<NameValuePair>()));
		}
		AtomicInteger wrong = new AtomicInteger();
		List<Thread> threads = new ArrayList<Thread>();
		for (Supplier<String> read : reads) {
			// Read once on the test thread, before any worker runs, as the answer that every later
			// read through this reader must equal.
			String answer = read.get();
			threads.add(new Thread(() -> {
				// Eight threads, one per reader, each repeat their read 20 times at the same time,
				// so answers crossed between readers or services show up as mismatches.
				for (int i = 0; i < 20; i++) {
					if (!answer.equals(read.get())) {
						wrong.incrementAndGet();
					}
				}
			}));
		}
		// All threads start before any is joined, so their reads overlap.
		threads.forEach(Thread::start);
		for (Thread thread : threads) {
			thread.join();
		}
		assertEquals(0, wrong.get());
	}

	@Test
	public void offlineListsAndDetailsToastAndStayEmpty() throws Exception {
		serve(VIDEOS);
		// The data is still served, so the empty screens here come from the lost connection, not
		// from missing data.
		offline();
		ActivityVideo videos = start(ActivityVideo.class);
		assertEquals("Internet Connection Not Available", toast());
		assertEquals(0, ((ListView) videos.findViewById(R.id.listView1)).getAdapter().getCount());
		ActivityVideoDetail detail = start(ActivityVideoDetail.class,
				new Intent(app, ActivityVideoDetail.class).putExtra("NUMID", 52));
		assertEquals("", text(detail, R.id.textView1));
		start(Activity_Testimonial_List.class);
		assertEquals("Internet Connection Not Available", toast());
		assertEquals("", text(testimonial(61), R.id.textView1));
	}
}
