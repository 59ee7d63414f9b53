/*
 * Checks TaskManager, JsonUtils and MobilePhoneInfo against Robolectric's Android services. Each
 * test sets values through a shadow, a temporary folder or the Config qualifiers, then expects
 * MobilePhoneInfo to read the same values back. The network test also covers the case where no
 * network is active.
 */
package com.talrinex.scoremin.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.talrinex.scoremin.libs.task.TaskManager;
import com.talrinex.scoremin.libs.utils.JsonUtils;
import com.talrinex.scoremin.libs.utils.MobilePhoneInfo;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void taskRunsOnAThreadOfItsOwn() throws Exception {
		// An array lets the lambda hand back its thread. The assertTrue on await fails the test if
		// the task has not run within five seconds.
		final Thread[] ran = new Thread[1];
		final CountDownLatch done = new CountDownLatch(1);
		TaskManager.getInstance().addHttpTask(() -> {
			ran[0] = Thread.currentThread();
			done.countDown();
		});
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertNotSame(Thread.currentThread(), ran[0]);
	}

	@Test
	public void jsonDecodesAndEncodes() throws Exception {
		JSONObject obj = JsonUtils.decodeJson("{\"name\":\"vib\",\"n\":3}");
		assertEquals("vib", obj.getString("name"));
		assertEquals(3, JsonUtils.decodeJson(JsonUtils.encodeJson(obj)).getInt("n"));
		// Text holding a JSON array, not an object, decodes to null rather than throwing.
		assertNull(JsonUtils.decodeJson("[1,2]"));
	}

	@Test
	public void filesExistOnlyWithContentAndDeleteNested() throws Exception {
		File full = tmp.newFile("full.txt");
		try (FileWriter writer = new FileWriter(full)) {
			writer.write("x");
		}
		// A file counts only if it exists and has content. The one-byte file passes, while the
		// empty file, the missing path and null all give false.
		assertTrue(MobilePhoneInfo.checkFileExit(full.getPath()));
		assertFalse(MobilePhoneInfo.checkFileExit(tmp.newFile("empty.txt").getPath()));
		assertFalse(MobilePhoneInfo.checkFileExit(full.getPath() + ".missing"));
		assertFalse(MobilePhoneInfo.checkFileExit(null));

		// deleteFile takes a File or a path. For the folder it removes a/b/f.txt, g.txt, the
		// nested folders and top itself.
		MobilePhoneInfo.deleteFile(full);
		assertFalse(full.exists());
		File top = tmp.newFolder("top");
		File inner = new File(top, "a/b");
		assertTrue(inner.mkdirs());
		assertTrue(new File(inner, "f.txt").createNewFile());
		assertTrue(new File(top, "g.txt").createNewFile());
		MobilePhoneInfo.deleteFile(top.getPath());
		assertFalse(top.exists());
	}

	@Test
	public void identifiersComeFromTheirServices() {
		// The phone-state permission is granted first, because the telephony reads below need it.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tel = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tel).setDeviceId("358240051111110");
		shadowOf(tel).setSubscriberId("310260000000000");
		shadowOf(tel).setSimSerialNumber("89014103211118510720");
		// A phone answers this System key from Secure settings; Robolectric keeps it in System.
		Settings.System.putString(app.getContentResolver(), "android_id", "a1b2c3d4");
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setMacAddress("aa:bb:cc:dd:ee:ff");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);

		// Each getter is expected to return exactly the value placed in its service above.
		assertEquals("358240051111110", MobilePhoneInfo.getIMEI(app));
		assertEquals("310260000000000", MobilePhoneInfo.getIMSI(app));
		assertEquals("89014103211118510720", MobilePhoneInfo.getIccid(app));
		assertEquals("a1b2c3d4", MobilePhoneInfo.getAndroid_Id(app));
		assertEquals("aa:bb:cc:dd:ee:ff", MobilePhoneInfo.getMacAddress(app));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void deviceValues() {
		assertEquals("1080X1920", MobilePhoneInfo.getResolution(app));
		assertEquals("35", MobilePhoneInfo.getSDKVersion());
		assertEquals(35, MobilePhoneInfo.getSDKVersionInt());
		assertEquals("zalterex.rekkuzan.vibratorlibrary", MobilePhoneInfo.getPackageName(app));
		// Only a positive total is required, since the figure comes from the machine running the
		// test.
		assertTrue(MobilePhoneInfo.getmem_TOLAL() > 0);
	}

	@Test
	public void networkTypeByActiveNetwork() {
		ConnectivityManager conn = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// An active Wi-Fi network is expected to map to 1 and a mobile network to 0.
		int[] types = {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE};
		int[] expected = {1, 0};
		for (int i = 0; i < types.length; i++) {
			shadowOf(conn).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.CONNECTED, types[i], 0, true, NetworkInfo.State.CONNECTED));
			assertEquals(expected[i], MobilePhoneInfo.getNetworkType(app));
		}
		// With no active network, getNetworkType is expected to return -1.
		shadowOf(conn).setActiveNetworkInfo(null);
		assertEquals(-1, MobilePhoneInfo.getNetworkType(app));
	}
}
