/*
 * Drives the puja screens against PUJAS: the searchable services grid, the details screen with its
 * product types and links, the order form with its post and the payment screen it opens, and the
 * video, image and testimonial lists with their detail screens. Products, videos, images and
 * testimonials point at a puja through contentid, and screens receive the puja's num as NUMID.
 * Tests that need pictures serve PICTURES as well. Volley image loads and the search filter run on
 * threads of their own, so those checks wait through await, while AsyncTask loads are settled.
 */
package com.mitavio.solutionastrology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.VideoView;

import com.android.volley.toolbox.NetworkImageView;

import org.junit.Test;

public class PujaTest extends Host {
	/**
	 * Puja 1 has products 11 and 12, one video, two images and one testimonial; puja 2 has one of
	 * each except images; puja 3 has none. Descriptions and details carry HTML tags that the
	 * screens must strip.
	 */
	static final String PUJAS = """
			{"pujas": [
			 {"num": 1, "contenttitle": "Ganesh Puja", "brief": "Removes obstacles.", "description": "On <i>Chaturthi</i>.", "thumbnailImage": "ganesh.png"},
			 {"num": 2, "contenttitle": "Lakshmi Puja", "brief": "Wealth.", "description": "On Diwali.", "thumbnailImage": "lakshmi.png"},
			 {"num": 3, "contenttitle": "Ganga Aarti", "brief": "Evening prayer.", "description": "At the ghat.", "thumbnailImage": "ganga.png"}],
			 "pujaProducts": [
			 {"num": 11, "contentid": 1, "GPProductId": "ganesh_basic", "schemename": "Basic", "amountinrs": 1100, "amountinUSD": 20},
			 {"num": 12, "contentid": 1, "GPProductId": "ganesh_full", "schemename": "Full", "amountinrs": 5100, "amountinUSD": 80},
			 {"num": 13, "contentid": 2, "GPProductId": "lakshmi", "schemename": "Diwali", "amountinrs": 2100, "amountinUSD": 30}],
			 "pujaVideos": [
			 {"num": 31, "contentid": 1, "videofileurl": "ganesh.mp4", "imagefileurl": "ganesh.png", "headline": "At the temple"},
			 {"num": 32, "contentid": 2, "videofileurl": "lakshmi.mp4", "imagefileurl": "lakshmi.png", "headline": "Diwali night"}],
			 "pujaImages": [
			 {"num": 41, "contentid": 1, "imagefileurl": "altar.png", "headline": "The altar"},
			 {"num": 42, "contentid": 1, "imagefileurl": "priests.png", "headline": "The priests"}],
			 "pujaTestimonials": [
			 {"num": 21, "contentid": 1, "headline": "Ravi, Pune", "details": "The shop opened <b>well</b>.", "photourl": "ravi.png"},
			 {"num": 22, "contentid": 2, "headline": "Sita, Agra", "details": "Peace at home.", "photourl": ""}]}""";
	/**
	 * Only these three picture files exist; lakshmi.png, ganga.png and priests.png are named in
	 * PUJAS but are never written.
	 */
	static final String[] PICTURES = { "imagesPujaProducts/ganesh.png", "imagesPujaProducts/altar.png",
			"imagesPujaTestimonials/ravi.png" };

	private Intent puja(Class<?> screen, int num) {
		// The title extra is always "Ganesh Puja", whatever num is passed; the list screens show
		// it as their header.
		return new Intent(app, screen).putExtra("NUMID", num).putExtra("pujatitle", "Ganesh Puja");
	}

	@Test
	public void servicesGridShowsThumbnailsSearchesTitlesAndOpensDetails() throws Exception {
		serve(PUJAS, PICTURES);
		Activity_Puja_Service services = startLoading(Activity_Puja_Service.class,
				new Intent(app, Activity_Puja_Service.class), R.id.gridView1, 3);
		GridView grid = (GridView) services.findViewById(R.id.gridView1);
		NetworkImageView thumbnail = (NetworkImageView) grid.getChildAt(0).findViewById(R.id.pimage_view1);
		// The thumbnail arrives through Volley on its own thread, so the test polls until it is
		// drawn.
		await(() -> thumbnail.getDrawable() != null);
		assertNotNull(thumbnail.getDrawable());
		((EditText) services.findViewById(R.id.peditView1)).setText("GAN");
		await(() -> grid.getAdapter().getCount() == 2);
		assertEquals(2, grid.getAdapter().getCount());
		// Position 1 of the filtered grid is "Ganga Aarti", num 3, which must be passed on as
		// NUMID.
		grid.performItemClick(null, 1, 1);
		assertEquals(3, next(services).getIntExtra("NUMID", -1));
	}

	private Activity_Puja_Details details() {
		// Opens puja 1, the one with two product types.
		return start(Activity_Puja_Details.class, puja(Activity_Puja_Details.class, 1));
	}

	private static void fill(Activity_Puja_Details details, String name, String email, String mobile, String city) {
		((EditText) details.findViewById(R.id.edtname)).setText(name);
		((EditText) details.findViewById(R.id.edtEmail)).setText(email);
		((EditText) details.findViewById(R.id.edtMobNo)).setText(mobile);
		((EditText) details.findViewById(R.id.edtCity)).setText(city);
		// No settle here: field checks happen on the click, and tests that expect a post settle it
		// themselves.
		click(details, R.id.btOderNw);
	}

	private static CharSequence error(Activity_Puja_Details details, int id) {
		// Unlike PaidTest's helper, this one leaves the error set; orderFormChecksEachFieldInTurn
		// clears it where the same message is expected twice.
		return ((EditText) details.findViewById(id)).getError();
	}

	@Test
	public void detailsShowThePujaItsProductTypesAndLinks() throws Exception {
		serve(PUJAS);
		Activity_Puja_Details details = details();
		assertEquals("Ganesh Puja", text(details, R.id.pujaVideotv));
		// The brief is shown wrapped in quotes, and the <i> tags of the description are rendered,
		// not shown.
		assertEquals("\"Removes obstacles.\"", text(details, R.id.tvboldBrief));
		assertEquals("On Chaturthi.", text(details, R.id.tvdescrip));
		assertEquals("Ganesh Puja related Videos", text(details, R.id.videolink));
		RadioGroup types = (RadioGroup) details.findViewById(R.id.radio_selection_group);
		// Only products whose contentid is 1 become radio buttons, in data order.
		assertEquals(2, types.getChildCount());
		assertEquals("Basic", ((RadioButton) types.getChildAt(0)).getText().toString());
		assertEquals("Full", ((RadioButton) types.getChildAt(1)).getText().toString());

		// Each pair of a link and its label opens the same list screen, and every one passes puja
		// 1's num.
		int[] links = { R.id.videolink, R.id.vedioTV, R.id.imagelink, R.id.ImageTV, R.id.testlink, R.id.TestTV };
		Class<?>[] screens = { PujaVideoList.class, PujaVideoList.class, PujaRelatedImageList.class,
				PujaRelatedImageList.class, Activity_Puja_Testimonial_List.class, Activity_Puja_Testimonial_List.class };
		for (int i = 0; i < links.length; i++) {
			click(details, links[i]);
			Intent opened = next(details);
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
			assertEquals(1, opened.getIntExtra("NUMID", -1));
		}

		offline();
		// A details screen loaded offline must start nothing from any of its links.
		Activity_Puja_Details unloaded = details();
		for (int link : links) {
			click(unloaded, link);
			assertEquals(null, next(unloaded));
		}
	}

	@Test
	public void orderFormChecksEachFieldInTurn() throws Exception {
		serve(PUJAS);
		Activity_Puja_Details details = details();
		fill(details, "", "ravi@mail.example", "98200", "Pune");
		assertEquals("Please Enter Name.", error(details, R.id.edtname));
		fill(details, "Ravi", "", "98200", "Pune");
		assertEquals("Please Enter Email Id.", error(details, R.id.edtEmail));
		fill(details, "Ravi", "ravi.mail.example", "98200", "Pune");
		assertEquals("Enter Valid Email Id.", error(details, R.id.edtEmail));
		((EditText) details.findViewById(R.id.edtEmail)).setError(null);
		fill(details, "Ravi", "ravi@mail", "98200", "Pune");
		assertEquals("Enter Valid Email Id.", error(details, R.id.edtEmail));
		fill(details, "Ravi", "ravi@mail.example", "", "Pune");
		assertEquals("Please Enter your Mobile Number.", error(details, R.id.edtMobNo));
		fill(details, "Ravi", "ravi@mail.example", "98200", "");
		assertEquals("Please Enter your City Name.", error(details, R.id.edtCity));
		fill(details, "Ravi", "ravi@mail.example", "98200", "Pune");
		// All fields are valid but no product type is chosen, so the order is stopped with a
		// toast.
		assertEquals("Please Select the Type", toast());
		settle();
		assertEquals(null, next(details));
	}

	@Test
	public void validOrderIsPostedAndOpensPaymentWithTheOrderedScheme() throws Exception {
		serve(PUJAS);
		Activity_Puja_Details details = details();
		RadioGroup types = (RadioGroup) details.findViewById(R.id.radio_selection_group);
		// Child 1 is "Full", product num 12; the payment intent must carry its name and num.
		types.getChildAt(1).performClick();
		fill(details, "Ravi", "ravi@mail.example", "98200", "Pune");
		settle();
		assertEquals("Thank You, Yours Details have been Successfully Submitted.", toast());
		Intent payment = next(details);
		assertEquals(PaypalPayLayout.class.getName(), payment.getComponent().getClassName());
		assertEquals("Full", payment.getStringExtra("productTypeName"));
		assertEquals(12, payment.getIntExtra("productId", -1));

		PaypalPayLayout paypal = start(PaypalPayLayout.class, payment);
		assertEquals("Full", text(paypal, R.id.textView1));
		// Rupee and USD amounts come from amountinrs and amountinUSD of product 12.
		assertEquals("Rs 5100", text(paypal, R.id.textView2));
		assertEquals("USD 80", text(paypal, R.id.textView3));
		click(paypal, R.id.btnPaypal);
		Intent checkout = next(paypal);
		assertEquals(Intent.ACTION_VIEW, checkout.getAction());
		Uri page = checkout.getData();
		assertEquals("www.paypal.com", page.getHost());
		assertEquals("Full", page.getQueryParameter("item_name"));
		// The checkout page is sent the USD amount, 80, not the rupee amount.
		assertEquals("80", page.getQueryParameter("amount"));
	}

	@Test
	public void orderTheSiteRefusesIsReported() throws Exception {
		serve(PUJAS);
		Activity_Puja_Details details = details();
		((RadioGroup) details.findViewById(R.id.radio_selection_group)).getChildAt(0).performClick();
		// The screen still holds product 11 from the first load, but the data served now has no
		// product 11, so the order names a product the site does not have.
		serve(PUJAS.replace("\"num\": 11,", "\"num\": 14,"));
		fill(details, "Ravi", "ravi@mail.example", "98200", "Pune");
		settle();
		assertEquals("Sorry,Details have not been Submitted.", toast());
		assertEquals(null, next(details));
	}

	@Test
	public void videoGridOfThePujaPlaysTheTappedVideo() throws Exception {
		serve(PUJAS, PICTURES);
		// Puja 1 has a single video, so the grid must fill to one row, and only once the result is
		// handed over.
		PujaVideoList videos = startLoading(PujaVideoList.class, puja(PujaVideoList.class, 1), R.id.gridView_puja_videos, 1);
		assertEquals("Ganesh Puja", text(videos, R.id.textsetHeader));
		GridView grid = (GridView) videos.findViewById(R.id.gridView_puja_videos);
		grid.performItemClick(null, 0, 0);
		Intent play = next(videos);
		assertEquals("ganesh.mp4", play.getStringExtra("VideoString"));
		MainActivity player = start(MainActivity.class, play);
		// The player prefixes the file name from VideoString with a fixed media folder before
		// setting it on the VideoView.
		assertEquals("http://media.example/androidVidFolder/ganesh.mp4",
				shadowOf((VideoView) player.findViewById(R.id.videoView1)).getVideoURIString());
	}

	@Test
	public void imageGridOfThePujaShowsTheTappedImage() throws Exception {
		serve(PUJAS, PICTURES);
		// Started with start rather than startLoading, so both images are expected to be in place
		// after settle.
		PujaRelatedImageList images = start(PujaRelatedImageList.class, puja(PujaRelatedImageList.class, 1));
		GridView grid = (GridView) images.findViewById(R.id.gridView_puja_videos);
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		Intent shown = next(images);
		// The tapped image's file name is passed on, and the detail screen takes its title from
		// that image's headline.
		assertEquals("altar.png", shown.getStringExtra("Photourl"));
		ActivityPujaImageDetail detail = start(ActivityPujaImageDetail.class, shown);
		assertEquals("The altar", text(detail, R.id.tvimagetitle));
		assertEquals("Puja Images", text(detail, R.id.textViewheadr));
		NetworkImageView image = (NetworkImageView) detail.findViewById(R.id.pujaimageView1);
		// The image is loaded through Volley on its own thread, so the test waits for it to be
		// drawn.
		await(() -> image.getDrawable() != null);
		assertNotNull(image.getDrawable());
	}

	@Test
	public void testimonialsOfThePujaListAndShowWithTheirPicture() throws Exception {
		serve(PUJAS, PICTURES);
		Activity_Puja_Testimonial_List list = startLoading(Activity_Puja_Testimonial_List.class,
				puja(Activity_Puja_Testimonial_List.class, 1), R.id.listView1, 1);
		assertEquals("Ganesh Puja", text(list, R.id.textView1));
		// mainLayout stays hidden when the puja has testimonials to list.
		assertEquals(View.GONE, list.findViewById(R.id.mainLayout).getVisibility());
		ListView rows = (ListView) list.findViewById(R.id.listView1);
		rows.performItemClick(null, 0, 0);
		Intent shown = next(list);
		assertEquals(ActivityPujaTestimonialDetail.class.getName(), shown.getComponent().getClassName());
		// NUMID carries the puja's num, 1, not the testimonial's num 21; the detail screen looks
		// the testimonial up by puja.
		assertEquals(1, shown.getIntExtra("NUMID", 0));

		ActivityPujaTestimonialDetail detail = start(ActivityPujaTestimonialDetail.class, shown);
		// The <b> tags are rendered, the details are quoted, and the headline is shown after a
		// newline with a full stop.
		assertEquals("\"The shop opened well.\"", text(detail, R.id.textView1));
		assertEquals("\nRavi, Pune.", text(detail, R.id.textView2));
		ImageView picture = (ImageView) detail.findViewById(R.id.imageView1);
		assertEquals(View.VISIBLE, picture.getVisibility());
		// ravi.png is among PICTURES, so the photo loads and the view stays visible.
		assertTrue(picture.getDrawable() != null);

		// Testimonial 22 now names gone.png, which PICTURES never writes, so its photo cannot
		// load.
		serve(PUJAS.replace("\"photourl\": \"\"", "\"photourl\": \"gone.png\""), PICTURES);
		ActivityPujaTestimonialDetail missing = start(ActivityPujaTestimonialDetail.class,
				puja(ActivityPujaTestimonialDetail.class, 2));
		assertEquals("\"Peace at home.\"", text(missing, R.id.textView1));
		// When the photo fails to load, the view is made INVISIBLE rather than GONE, so the layout
		// keeps its space.
		assertEquals(View.INVISIBLE, missing.findViewById(R.id.imageView1).getVisibility());
	}
}
