/*
 * Runs each of three attachment adapters through the same scenarios under Robolectric. Each case
 * fixes the storage subfolder the adapter uses and the name it is expected to save under. A local
 * HTTP server serves a PNG for paths ending .png, a dropped connection for paths ending cut.pdf,
 * and a small PDF body otherwise. Tests build rows through getView over a shared list, tap their
 * views, drive queued AsyncTask work and the main looper, then check disk, downloaded flags, row
 * views, intents, toasts and logs.
 */
package com.dalbenia.stJohnsParent.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import com.dalbenia.stJohnsParent.activity.R;
import com.dalbenia.stJohnsParent.model.FilePathModelClass;
import com.dalbenia.stJohnsParent.utils.Utility;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import javax.imageio.ImageIO;

/** The three attachment adapters, run as a screen runs them: rows from getView, taps on their views. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AttachmentAdaptersTest {

	private static final byte[] PDF = "%PDF-1.4 notice".getBytes();

	/**
	 * Each case gives the display name, the adapter constructor and the saved name for a URL
	 * ending notice.final.PDF; only the Assignments adapter is expected to lower-case the
	 * extension.
	 */
	@Parameters(name = "{0}")
	public static Collection<Object[]> adapters() {
		BiFunction<Context, ArrayList<FilePathModelClass>, BaseAdapter> announcement = DetailAnnouncementAdapter::new;
		BiFunction<Context, ArrayList<FilePathModelClass>, BaseAdapter> assignment = DetailAssignmentAdapter::new;
		BiFunction<Context, ArrayList<FilePathModelClass>, BaseAdapter> diary = DetailDiaryAdapter::new;
		return Arrays.asList(
				new Object[] {"Announcements", announcement, "notice.PDF"},
				new Object[] {"Assignments", assignment, "notice.pdf"},
				new Object[] {"ClassDiary", diary, "notice.PDF"});
	}

	private final String folderName;
	private final BiFunction<Context, ArrayList<FilePathModelClass>, BaseAdapter> create;
	private final String savedName;
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Shared by every adapter a test creates, so later calls to adapter() append after earlier
	 * rows and files.get(n) is the nth item made in that test.
	 */
	private final ArrayList<FilePathModelClass> files = new ArrayList<>();
	private HttpServer server;
	private File folder;

	public AttachmentAdaptersTest(String folderName,
			BiFunction<Context, ArrayList<FilePathModelClass>, BaseAdapter> create, String savedName) {
		this.folderName = folderName;
		this.create = create;
		this.savedName = savedName;
	}

	@Before
	public void setUp() throws Exception {
		folder = new File(Utility.getStorageDir(app), "MyClassBoard/" + folderName);
		// Port 0 lets the system pick a free port; url() reads the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = path.endsWith(".png") ? halfBlackHalfWhitePng() : PDF;
			if (path.endsWith("cut.pdf")) {
				// The connection drops after the first part of the file.
				exchange.sendResponseHeaders(200, 0);
				// Length 0 in the headers above means a chunked body, so this sends one chunk; the
				// exception then ends the exchange before the final chunk and the client's read
				// fails instead of ending normally.
				exchange.getResponseBody().write(body);
				exchange.getResponseBody().flush();
				throw new IOException("connection lost");
			}
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		// The host's part: FileProvider keeps the roots it parsed for the whole JVM, while each
		// test gets a new storage folder.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		// sCache is private and static, so it is opened by reflection and read with a null
		// receiver.
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private String url(String name) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + name;
	}

	/**
	 * Appends one item per path, each named Notice, then builds a new adapter over the whole list,
	 * so earlier rows keep their positions.
	 */
	private BaseAdapter adapter(String... paths) {
		for (String path : paths) {
			FilePathModelClass file = new FilePathModelClass();
			file.setFilePath(path);
			file.setFileName("Notice");
			files.add(file);
		}
		return create.apply(app, files);
	}

	private View row(String path) {
		return adapter(path).getView(files.size() - 1, null, new ListView(app));
	}

	/** Runs the queued downloads, then their results on the main looper. */
	private static void runDownloads(List<Runnable> tasks) {
		// Queuing lets a test make several taps or rebind a view before any download runs; posted
		// results run only when the looper idles, so both steps are needed.
		tasks.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private File onDisk(String name) throws Exception {
		folder.mkdirs();
		File file = new File(folder, name);
		Files.write(file.toPath(), PDF);
		return file;
	}

	private static int centre(Bitmap bitmap) {
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	private static byte[] halfBlackHalfWhitePng() {
		// TYPE_INT_RGB starts all black and columns 20 to 39 are painted white, so the centre
		// pixel (20, 20) is the first white one and a horizontal blur turns it grey.
		BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 40; y++) {
			for (int x = 20; x < 40; x++) {
				image.setRGB(x, y, 0xFFFFFF);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return out.toByteArray();
	}

	@Test
	public void rowsShowBlurredIconUntilOnDiskAndNothingWithoutPath() throws Exception {
		// No file is on disk yet, so the row is expected to offer the download and show the
		// blurred icon as its drawable.
		View notDownloaded = row(url("notice.final.pdf"));
		ImageView icon = notDownloaded.findViewById(R.id.detail_event_imageview_listitem);
		assertEquals(View.VISIBLE, notDownloaded.findViewById(R.id.download_image).getVisibility());
		// The red pdf icon, blurred: a solid icon keeps its colour at the centre.
		assertEquals(Color.rgb(0xC6, 0x28, 0x28), centre(((BitmapDrawable) icon.getDrawable()).getBitmap()));

		View noPath = row(null);
		assertEquals(View.GONE, noPath.findViewById(R.id.download_image).getVisibility());
		assertEquals(View.GONE, noPath.findViewById(R.id.progressBar1).getVisibility());
		ImageView noIcon = noPath.findViewById(R.id.detail_event_imageview_listitem);
		assertNull(noIcon.getDrawable());
		assertNull(noIcon.getBackground());

		// notice.final.pdf is expected to map to notice.pdf on disk; this row is the third item,
		// index 2, and its unblurred icon is set as background, not drawable.
		onDisk("notice.pdf");
		View downloaded = row(url("notice.final.pdf"));
		assertTrue(files.get(2).isDownloaded());
		assertEquals(View.GONE, downloaded.findViewById(R.id.download_image).getVisibility());
		ImageView plain = downloaded.findViewById(R.id.detail_event_imageview_listitem);
		assertEquals(Color.rgb(0xC6, 0x28, 0x28), centre(((BitmapDrawable) plain.getBackground()).getBitmap()));

		// The blurred row's view, recycled for the row on disk, loses its blurred icon.
		create.apply(app, files).getView(2, notDownloaded, new ListView(app));
		// Checks that the drawable left by the blurred row is cleared, not merely covered by the
		// new background.
		assertNull(icon.getDrawable());
	}

	@Test
	public void imageRowIsLoadedFromItsUrlBlurred() throws Exception {
		Robolectric.setupContentProvider(PicassoProvider.class);
		ImageView icon = row(url("photo.png")).findViewById(R.id.detail_event_imageview_listitem);

		// Picasso fetches and decodes off the main thread and posts the result back, so each round
		// sleeps in real time and idles the looper, for at most 200 rounds.
		for (int i = 0; i < 200 && icon.getDrawable() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		}

		int pixel = centre(((BitmapDrawable) icon.getDrawable()).getBitmap());
		assertTrue("grey where black meets white", Color.red(pixel) > 50 && Color.red(pixel) < 200);
	}

	@Test
	public void tapDownloadsFileUnderItsShortNameAndMarksRow() throws Exception {
		// Background work runs at once on the test thread; idling the main looper then runs what
		// the task posts back.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		View row = row(url("notice.final.PDF"));

		row.findViewById(R.id.download_image).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The middle .final is expected to be dropped from the saved name; savedName holds each
		// adapter's expected extension case.
		assertArrayEquals(PDF, Files.readAllBytes(new File(folder, savedName).toPath()));
		assertTrue(files.get(0).isDownloaded());
		assertEquals(View.GONE, row.findViewById(R.id.progressBar1).getVisibility());
		ImageView icon = row.findViewById(R.id.detail_event_imageview_listitem);
		assertEquals(Color.rgb(0xC6, 0x28, 0x28), centre(((BitmapDrawable) icon.getBackground()).getBitmap()));
	}

	@Test
	public void droppedDownloadLeavesNoFileAndOffersTheDownloadAgain() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		View row = row(url("cut.pdf"));

		row.findViewById(R.id.download_image).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// A dropped download is expected to remove any partial file, leave the item unmarked and
		// show the download control again.
		assertFalse(new File(folder, "cut.pdf").exists());
		assertFalse(files.get(0).isDownloaded());
		assertEquals(View.VISIBLE, row.findViewById(R.id.download_image).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.progressBar1).getVisibility());
	}

	@Test
	public void secondTapWhileDownloadingSavesAndMarksBothRows() {
		List<Runnable> tasks = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		BaseAdapter adapter = adapter(url("notice.final.pdf"), url("second.docx"));
		View first = adapter.getView(0, null, new ListView(app));
		View second = adapter.getView(1, null, new ListView(app));

		first.findViewById(R.id.download_image).performClick();
		second.findViewById(R.id.download_image).performClick();
		runDownloads(tasks);

		assertTrue(new File(folder, "notice.pdf").exists());
		assertTrue(new File(folder, "second.docx").exists());
		assertTrue(files.get(0).isDownloaded());
		assertTrue(files.get(1).isDownloaded());
	}

	@Test
	public void scrollWhileDownloadingKeepsTheNameAndLeavesTheRecycledRowAlone() {
		List<Runnable> tasks = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		BaseAdapter adapter = adapter(url("notice.final.pdf"), url("second.docx"));
		View view = adapter.getView(0, null, new ListView(app));

		view.findViewById(R.id.download_image).performClick();
		// Rebinds the first row's view to position 1 while its download is still queued, as a
		// ListView does when scrolling.
		adapter.getView(1, view, new ListView(app));
		runDownloads(tasks);

		assertTrue(new File(folder, "notice.pdf").exists());
		assertTrue(files.get(0).isDownloaded());
		// The view shows the second row now: its blurred icon and no progress.
		ImageView icon = view.findViewById(R.id.detail_event_imageview_listitem);
		assertTrue(icon.getDrawable() instanceof BitmapDrawable);
		assertNull(icon.getBackground());
		// Progress 0 and no background show the finished download did not draw onto the rebound
		// view.
		assertEquals(0, ((ProgressBar) view.findViewById(R.id.progressBar1)).getProgress());
	}

	@Test
	public void tapWithoutNetworkOnlyToasts() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// With no active network, the tap is expected only to toast, without creating the storage
		// folder.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);

		row(url("notice.final.pdf")).findViewById(R.id.detail_event_imageview_listitem).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Check your Network Connection", ShadowToast.getTextOfLatestToast());
		assertFalse(folder.exists());
	}

	@Test
	public void tapOnDiskOpensPdfInViewerAndEpubInReader() throws Exception {
		onDisk("notice.pdf");
		row(url("notice.final.pdf")).findViewById(R.id.detail_event_imageview_listitem).performClick();

		// Read from Robolectric's record of started activities: a view intent with a content URI
		// from the app's FileProvider authority and the PDF MIME type.
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertEquals("content", view.getData().getScheme());
		assertEquals("com.dalbenia.stJohnsParent.activity.fileprovider", view.getData().getAuthority());
		assertTrue(view.getData().getPath().endsWith("MyClassBoard/" + folderName + "/notice.pdf"));

		File book = onDisk("story.epub");
		row(url("story.epub")).findViewById(R.id.detail_event_imageview_listitem).performClick();
		assertEquals("openBook " + book.getAbsolutePath(), ShadowLog.getLogsForTag("FolioReader").get(0).msg);
	}

	@Test
	public void openWithNoViewerShowsBothToasts() throws Exception {
		// With activity checking on, startActivity fails when no activity resolves the intent, as
		// for this PDF in the test environment.
		shadowOf(app).checkActivities(true);
		onDisk("notice.pdf");

		row(url("notice.final.pdf")).findViewById(R.id.detail_event_imageview_listitem).performClick();

		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast("No handler for this type of file./ No file has found"));
	}
}
