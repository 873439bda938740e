/*
 * Robolectric tests of the enquiry form, the EMI calculator and WebConnection. The form tests fill
 * ContactsActivity's fields directly and submit, then check the validation order, what the enquiry
 * server received, the outcome dialog and whether the form closes. The EMI test checks the monthly
 * payment for a rate given as a percent or as a fraction, and the errors for empty fields. The
 * last test posts to a local echo server.
 */
package com.weldador;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;

import com.galrolor.WebConnection;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactsAndEmiTest {

	WeldaDorApplication app;

	@Before
	public void setUp() throws Exception {
		app = (WeldaDorApplication) RuntimeEnvironment.getApplication();
		AppHost.setUp(app);
		// The servers outlive each test in AppHost's static fields, so recorded enquiries are
		// cleared to keep the counts per test.
		AppHost.enquiryServer.enquiries.clear();
	}

	private ContactsActivity openForm() throws Exception {
		AppHost.startHomeWithContent();
		return Robolectric.buildActivity(ContactsActivity.class).setup().get();
	}

	private void fill(ContactsActivity form, String comments) {
		form.nameEditText.setText("Asha Rao");
		form.phoneEditText.setText("9822012345");
		form.emailEditText.setText("asha.rao@example.com");
		// Position 2 of the interest spinner is the project that the success test sees sent as
		// Ganga Estoria.
		form.interest.setSelection(2);
		// Idling runs the spinner's posted selection callback before the comments are filled in.
		shadowOf(Looper.getMainLooper()).idle();
		form.commentsEditText.setText(comments);
	}

	/** Submits and waits for the outcome dialog (not the progress dialog). */
	private AlertDialog submitAndAwaitOutcome(ContactsActivity form) throws Exception {
		form.submit.performClick();
		// A ProgressDialog is also an AlertDialog and shows while the request runs, so the wait
		// passes over it and stops only at another dialog.
		AppHost.idleUntil(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && !(d instanceof ProgressDialog);
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertFalse(dialog instanceof ProgressDialog);
		return dialog;
	}

	@Test
	public void enquiryFieldsAreCheckedInOrderAndNothingIsSent() throws Exception {
		ContactsActivity form = openForm();
		// Each press stops at the first empty or bad field, in this order: name, phone, email (a@b
		// is refused), and finally the project choice, which is still unselected.
		form.submit.performClick();
		assertNotNull(form.nameEditText.getError());
		assertNull(form.phoneEditText.getError());

		form.nameEditText.setText("Asha Rao");
		form.submit.performClick();
		assertNotNull(form.phoneEditText.getError());
		assertNull(form.emailEditText.getError());

		form.phoneEditText.setText("9822012345");
		form.emailEditText.setText("a@b");
		form.submit.performClick();
		assertNotNull(form.emailEditText.getError());
		// A bad email is flagged on the field only, with no toast.
		assertNull(ShadowToast.getLatestToast());

		form.emailEditText.setText("asha.rao@example.com");
		form.commentsEditText.setText("Call me");
		form.submit.performClick();
		assertEquals("Please select the project you are interested in.", ShadowToast.getTextOfLatestToast());

		shadowOf(Looper.getMainLooper()).idle();
		// After failed validation, callTask stays null; in the no-network case, by contrast, it
		// exists but stays PENDING.
		assertNull(form.callTask);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(AppHost.enquiryServer.enquiries.isEmpty());
	}

	@Test
	public void completeEnquiryIsPostedAndSuccessClosesTheForm() throws Exception {
		ContactsActivity form = openForm();
		fill(form, "Two bedroom, please call");
		AlertDialog dialog = submitAndAwaitOutcome(form);

		assertEquals("Successful", shadowOf(dialog).getTitle().toString());
		assertEquals(1, AppHost.enquiryServer.enquiries.size());
		Map<String, String> sent = AppHost.enquiryServer.enquiries.get(0);
		assertEquals("Asha Rao", sent.get("CustomerName"));
		assertEquals("9822012345", sent.get("PhoneNumber"));
		assertEquals("Ganga Estoria", sent.get("CustomerIntreste"));
		assertEquals("asha.rao@example.com", sent.get("EmailId"));
		assertEquals("Two bedroom, please call", sent.get("CustomerComment"));
		// The form's own dialog field is no longer showing once the outcome dialog is up.
		assertFalse(form.dialog.isShowing());

		assertFalse(form.isFinishing());
		// Only the outcome's positive button finishes the form.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(form.isFinishing());
	}

	@Test
	public void leavingTheFormWhileTheEnquiryIsPostedShowsNoOutcome() throws Exception {
		ContactsActivity form = openForm();
		fill(form, "Two bedroom, please call");
		form.submit.performClick();
		// Back is pressed while the post is in flight. The task still ends and the server records
		// the enquiry, but the latest dialog remains the ProgressDialog, so no outcome is shown.
		form.findViewById(R.id.back).performClick();
		AppHost.idleUntil(() -> form.callTask.getStatus() == AsyncTask.Status.FINISHED);
		assertEquals(AsyncTask.Status.FINISHED, form.callTask.getStatus());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		assertEquals(1, AppHost.enquiryServer.enquiries.size());
	}

	@Test
	public void failureAnswerShowsErrorAndKeepsTheFormOpen() throws Exception {
		ContactsActivity form = openForm();
		// With empty comments the submission ends in the Error dialog, and the server records
		// nothing.
		fill(form, "");
		AlertDialog dialog = submitAndAwaitOutcome(form);

		assertEquals("Error...!!", shadowOf(dialog).getTitle().toString());
		assertTrue(AppHost.enquiryServer.enquiries.isEmpty());
		// Dismissing the error leaves the form open for another try.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(form.isFinishing());
	}

	@Test
	public void noNetworkShowsToastAndSendsNothing() throws Exception {
		ContactsActivity form = openForm();
		// A null active network makes the form treat the device as offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		fill(form, "Two bedroom, please call");
		form.submit.performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
		// The task object exists but never ran, so the connectivity check comes before execute.
		assertEquals(AsyncTask.Status.PENDING, form.callTask.getStatus());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(AppHost.enquiryServer.enquiries.isEmpty());
	}

	@Test
	public void emiIsComputedFromPercentOrFractionAndEmptyFieldsAreFlagged() throws Exception {
		EMIActivity emi = Robolectric.buildActivity(EMIActivity.class).setup().get();
		// With every field empty, the loan amount is flagged first and the payment shows a single
		// space.
		emi.calculate.performClick();
		assertEquals("Please enter proper loan ammount", emi.loanAmountEditText.getError().toString());
		assertEquals(" ", emi.monthlyPaymentTextView.getText().toString());

		emi.loanAmountEditText.setText("100000");
		emi.interestRateEditText.setText("12");
		emi.tenureEditText.setText("1");
		emi.calculate.performClick();
		// Worked case: 100000 at 12 percent over 1 year gives a monthly rate of 0.01 over 12
		// months, and 100000 × 0.01 × 1.01^12 / (1.01^12 − 1) ≈ 8884.88, shown rounded as 8885.0.
		assertEquals("8885.0", emi.monthlyPaymentTextView.getText().toString());

		// 0.12 is read as the same 12 percent, so the payment does not change.
		emi.interestRateEditText.setText("0.12");
		emi.calculate.performClick();
		assertEquals("8885.0", emi.monthlyPaymentTextView.getText().toString());

		emi.tenureEditText.setText("");
		// The field is flagged as soon as its text is cleared, before any press; calculate then
		// replaces the message.
		assertEquals("Please enter some value", emi.tenureEditText.getError().toString());
		emi.calculate.performClick();
		assertEquals("Please enter proper period", emi.tenureEditText.getError().toString());
		assertEquals(" ", emi.monthlyPaymentTextView.getText().toString());
	}

	@Test
	public void webConnectionPostsFormEncodedPairsAndReturnsTheBody() throws Exception {
		// Port 0 lets the system choose a free loopback port, which is read back later from
		// getAddress.
		HttpServer echo = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// A one-element array lets the handler lambda pass the request's method and content type
		// back to the test.
		String[] contentType = new String[1];
		echo.createContext("/", exchange -> {
			contentType[0] = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type");
			byte[] body;
			try (InputStream in = exchange.getRequestBody()) {
				body = in.readAllBytes();
			}
			// The echo returns the request body unchanged, so makeRequest's return value is
			// exactly what was posted.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		echo.start();
		try {
			ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("a", "1"));
			pairs.add(new BasicNameValuePair("b", "x y"));
			String body = new WebConnection(app).makeRequest("http://localhost:" + echo.getAddress().getPort() + "/echo", pairs,
					WebConnection.GET);
			// The pairs are form-encoded and joined with &, with the space in "x y" sent as +.
			assertEquals("a=1&b=x+y", body);
			// The text mixes ASCII with non-ASCII characters of two and three bytes in UTF-8, so
			// read must decode UTF-8 across the whole stream.
			String text = "fifteen bytes..\u00e9\u20ac and on";
			assertEquals(text, new WebConnection(app).read(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))));
			assertTrue(contentType[0], contentType[0].startsWith("POST application/x-www-form-urlencoded"));
		} finally {
			// The server is stopped with no delay inside finally, so the port is released even
			// when an assertion fails.
			echo.stop(0);
		}
	}
}
