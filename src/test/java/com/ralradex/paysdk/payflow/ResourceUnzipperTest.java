/*
 * Tests unpacking an OBB expansion package into a folder through SdkLifecycle. Progress and
 * results reach a Rec as strings: results are 0 for done, 1 for no package and 2 for a missing
 * target folder. The package has three entries, one of them escaping the folder, so successful
 * runs report 1/3 to 3/3. The tests cover the progress overlay and its removal, and one unpack per
 * version. They also show that a second start replaces the first overlay and that a missing folder
 * is retried on the next call. The DownloadManager path, started directly or as auto-download,
 * shows progress and unpacks on success or reports 1 on failure.
 */
package com.ralradex.paysdk.payflow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.ralradex.paysdk.interfaces.UnzipCallbackListener;
import com.ralradex.paysdk.model.UnzipInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class ResourceUnzipperTest {
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The target folder; some tests create it first and others leave it missing to get result 2.
	 */
	final File out = new File(app.getFilesDir(), "res");
	/**
	 * The path where the SDK looks for the main package of version 1 on external storage.
	 */
	final File obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + app.getPackageName()
			+ "/main.1." + app.getPackageName() + ".obb");

	/**
	 * Records each progress call as "progress/total" and each result as "r" plus the code; done is
	 * set only by a result.
	 */
	static class Rec implements UnzipCallbackListener {
		final List<String> seen = new ArrayList<String>();
		boolean done;
		public void onProgressCallback(int progress, int total) { seen.add(progress + "/" + total); }
		public void onResultCallback(int result) { seen.add("r" + result); done = true; }
		/**
		 * Waits up to 500 × 10 ms, idling the main looper between sleeps, until a result has
		 * arrived.
		 */
		void await() throws InterruptedException {
			for (int i = 0; i < 500 && !done; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
	}

	/** The package: a.txt, sub/b.txt and an entry escaping the target folder. */
	void makeZip(File f) throws Exception {
		f.getParentFile().mkdirs();
		ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f));
		// Name and content pairs; "../evil.txt" points one level above the target folder, into the
		// files directory.
		String[] e = { "a.txt", "A", "sub/b.txt", "B", "../evil.txt", "X" };
		for (int i = 0; i < e.length; i += 2) {
			z.putNextEntry(new ZipEntry(e[i]));
			z.write(e[i + 1].getBytes());
		}
		z.close();
	}

	void assertExtracted() throws Exception {
		assertEquals("A", new String(Files.readAllBytes(new File(out, "a.txt").toPath())));
		assertEquals("B", new String(Files.readAllBytes(new File(out, "sub/b.txt").toPath())));
		// The escaping entry would land at filesDir/evil.txt, because out is filesDir/res; it must
		// not be written there.
		assertFalse(new File(app.getFilesDir(), "evil.txt").exists());
	}

	Rec unzip(boolean autoDownload) throws Exception {
		Rec r = new Rec();
		SdkLifecycle.unzipExtFile2SpecificFolder(app, new UnzipInfo(out.getPath(), false, false, autoDownload,
				"http://payments.example/ext/main.obb"), r);
		return r;
	}

	@Test
	public void unzipsWithProgressOverlayOncePerVersion() throws Exception {
		makeZip(obb);
		out.mkdirs();
		Rec r = unzip(false);
		// The overlay is attached as soon as the unpack starts, before any progress arrives.
		assertNotNull(ResourceUnzipper.progressLayout.getParent());
		r.await();
		assertEquals("[1/3, 2/3, 3/3, r0]", r.seen.toString());
		assertExtracted();
		assertNull(ResourceUnzipper.progressLayout.getParent());
		// After the overlay is removed, its text still shows the last progress it displayed.
		assertEquals("Unzip... 100%", ResourceUnzipper.progressText.getText().toString());

		Rec again = unzip(false);
		// The second call reports r0 with no progress, so the same version is not unpacked twice;
		// the idle lets that result arrive.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[r0]", again.seen.toString());
	}

	@Test
	public void aSecondStartTakesDownTheFirstOverlay() throws Exception {
		makeZip(obb);
		out.mkdirs();
		Rec first = unzip(false);
		// The first overlay is kept so the test can see that the second start detaches it.
		android.view.View overlay = ResourceUnzipper.progressLayout;
		Rec second = unzip(false);
		assertNull(overlay.getParent());
		first.await();
		second.await();
		// Only the second run's last entry is checked, because the first run's output can be cut
		// short by the replacement.
		assertEquals("r0", second.seen.get(second.seen.size() - 1));
		assertNull(ResourceUnzipper.progressLayout.getParent());
	}

	@Test
	public void noPackageIs1WithOrWithoutTheOverlay() throws Exception {
		out.mkdirs();
		Rec r = unzip(false);
		r.await();
		assertEquals("[r1]", r.seen.toString());
		assertNull(ResourceUnzipper.progressLayout.getParent());

		// Here the third UnzipInfo flag is true and the download URL is null, and the result is
		// still r1.
		Rec custom = new Rec(); // the game's own activity shows the progress: no overlay to take down
		SdkLifecycle.unzipExtFile2SpecificFolder(app, new UnzipInfo(out.getPath(), false, true, false, null), custom);
		custom.await();
		assertEquals("[r1]", custom.seen.toString());
	}

	@Test
	public void missingFolderIs2WithoutOverlayAndTheNextCallTriesAgain() throws Exception {
		makeZip(obb);
		Rec r = unzip(false);
		r.await();
		assertEquals("[r2]", r.seen.toString());
		assertNull(ResourceUnzipper.progressLayout.getParent());

		out.mkdirs();
		r = unzip(false);
		r.await();
		// After a 2 result, creating the folder lets the next call unpack fully.
		assertEquals("[1/3, 2/3, 3/3, r0]", r.seen.toString());
	}

	@Test
	public void unzipObbPackageForm() throws Exception {
		Rec r = new Rec();
		// One Rec collects all three passes, giving r1, then r2, then the full unpack; done is
		// reset each pass so await waits for the new result.
		for (int i = 0; i < 3; i++) { // no package, then a missing folder, then both there
			if (i == 1) makeZip(obb);
			if (i == 2) out.mkdirs();
			r.done = false;
			SdkLifecycle.unzipExtResourceFilesToSpecificFolder(app, out.getPath(), false, new UnzipHandler(r));
			r.await();
		}
		assertEquals("[r1, r2, 1/3, 2/3, 3/3, r0]", r.seen.toString());
		assertExtracted();
	}

	/**
	 * Finds the request the SDK queued, through the id DownloadLauncher keeps.
	 */
	ShadowDownloadManager.ShadowRequest request() {
		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		return shadowOf(shadowOf(dm).getRequest(DownloadLauncher.downloadId));
	}

	@Test
	public void startDownloadShowsProgressThenUnzips() throws Exception {
		out.mkdirs();
		Rec r = new Rec();
		SdkLifecycle.startDownload(app, new UnzipInfo(out.getPath(), false, false, false,
				"http://payments.example/ext/main.obb"), new UnzipHandler(r));
		ShadowDownloadManager.ShadowRequest req = request();
		assertEquals("http://payments.example/ext/main.obb", req.getUri().toString());
		// The download is written straight to the OBB path that the unpack step reads.
		assertEquals(Uri.fromFile(obb), req.getDestination());
		assertNotNull(DownloadLauncher.downloadView.getParent());

		req.setTotalSize(200);
		req.setBytesSoFar(100);
		// Announcing a change on the downloads URI makes the progress observer read 100 of 200
		// bytes, shown as 50%.
		app.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads/1"), null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Download... 50%", DownloadLauncher.progressText.getText().toString());

		// Places the package where the download would have written it, before reporting success.
		makeZip(obb); // what the download manager writes
		req.setStatus(DownloadManager.STATUS_SUCCESSFUL);
		// The completion broadcast with a successful status is what starts the unpack.
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		r.await();
		assertEquals("[1/3, 2/3, 3/3, r0]", r.seen.toString());
		assertExtracted();
		assertNull(DownloadLauncher.downloadView.getParent());
	}

	@Test
	public void autoDownloadWhenNoPackageThenFailureIs1() throws Exception {
		out.mkdirs();
		// With auto-download set and no package, a download is queued instead of a result, so
		// nothing is heard yet.
		Rec r = unzip(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[]", r.seen.toString());
		request().setStatus(DownloadManager.STATUS_FAILED);
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		r.await();
		assertEquals("[r1]", r.seen.toString());
		DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		// After a failed download, the request is no longer queued and the overlay is gone.
		assertEquals(0, shadowOf(dm).getRequestCount());
		assertNull(DownloadLauncher.downloadView.getParent());

		Rec path = new Rec(); // the path form has no auto-download: it hears 1 itself
		// The path form with an extra false flag queues no download when the package is missing
		// and reports 1 itself.
		SdkLifecycle.unzipExtResourceFilesToSpecificFolder(app, out.getPath(), false, false, new UnzipHandler(path));
		path.await();
		assertEquals("[r1]", path.seen.toString());
		assertEquals(0, shadowOf(dm).getRequestCount());
	}
}
