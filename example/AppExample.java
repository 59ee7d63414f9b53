/*
 * Runs the ad and utility library end to end under Robolectric and prints each step, with no
 * assertions. It builds an activity and hands it to CoreMain with ads enabled. It then requests a
 * banner, caches and shows an interstitial, loads and shows a rewarded ad, and starts and shows
 * Unity Ads. Each of these steps is followed by idle(), because the ad SDK classes post their
 * answers to the main looper, and those answers only arrive when it is idled. It ends by running a
 * TaskManager task, round-tripping JSON and printing device values.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dalvoza.AdMobMul.proto.AmLaunchService;
import com.dalvoza.AdUnyMul.proto.UnyLaunchService;
import com.dalvoza.Shell.Core.AdInfos;
import com.dalvoza.Shell.Core.CoreMain;
import com.dalvoza.Shell.Core.ShowInfos;
import com.talrinex.scoremin.libs.task.TaskManager;
import com.talrinex.scoremin.libs.utils.JsonUtils;
import com.talrinex.scoremin.libs.utils.MobilePhoneInfo;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's part, played under Robolectric: mvn -q -Pexample test -Dtest=AppExample */
@RunWith(RobolectricTestRunner.class)
public class AppExample {
	/**
	 * Logs each callback message's what and, when present, the type of its obj, then returns true
	 * so the message counts as handled.
	 */
	private final Handler.Callback print = msg -> {
		System.out.println("  message what=" + msg.what + (msg.obj == null ? "" : " obj=" + msg.obj.getClass().getSimpleName()));
		return true;
	};

	/**
	 * A sizeTp of 2 yields an AdSize.BANNER view in AdServicesTest. Each call below passes its own
	 * posId, because CoreMain keys held interstitial requests by that id.
	 */
	private static ShowInfos info(String utp, String para, int posId) {
		ShowInfos showInfo = new ShowInfos();
		showInfo.m_adInfo = new AdInfos();
		showInfo.m_adInfo.m_AdUTp = utp;
		showInfo.m_adInfo.m_AdPara = para;
		showInfo.m_adInfo.sizeTp = 2;
		showInfo.m_adInfo.m_PosId = posId;
		return showInfo;
	}

	/**
	 * Runs every message queued on the main looper, including any posted while it runs, so SDK
	 * callbacks and the reloads they trigger all land here.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CoreMain.init(activity, true, true);

		System.out.println("banner:");
		AmLaunchService.getAdObj(info("2", "ca-app-pub-3940256099942544/6300978111", 1), print);
		idle();

		// Stores the request under key "2" and starts a load, since ads are enabled and no load is
		// under way.
		CoreMain.catchIntAd(info("3", "ca-app-pub-3940256099942544/1033173712", 2));
		idle();
		// Prints true only if the load finished during the idle above and handed its ad to
		// CoreMain; showIntAd then drops the ad, so a second call would print false.
		System.out.println("interstitial shown: " + CoreMain.showIntAd());
		idle();

		System.out.println("rewarded:");
		// No callback is passed here; the callback for the rewarded ad goes to ShowRewardAd
		// instead.
		AmLaunchService.getAdObj(info("4", "ca-app-pub-3940256099942544/5224354917", 3), null);
		idle();
		System.out.println("  ready: " + AmLaunchService.getInstance().IsReadyAd());
		System.out.println("  shown: " + AmLaunchService.getInstance().ShowRewardAd(print));
		idle();

		System.out.println("unity:");
		UnyLaunchService uny = UnyLaunchService.getInstance();
		uny.InitAd();
		// UnityAds.initialize posts its ready answer, so IsReadyAd is read only after this idle.
		idle();
		System.out.println("  ready: " + uny.IsReadyAd());
		System.out.println("  shown: " + uny.ShowAd(print));
		idle();

		// The task runs on another thread, so the latch makes the test wait up to five seconds for
		// it before going on.
		CountDownLatch done = new CountDownLatch(1);
		TaskManager.getInstance().addHttpTask(() -> {
			System.out.println("task ran on " + Thread.currentThread().getName());
			done.countDown();
		});
		done.await(5, TimeUnit.SECONDS);
		JSONObject obj = JsonUtils.decodeJson("{\"name\":\"vib\",\"n\":3}");
		System.out.println("json: n=" + obj.getInt("n") + " encoded " + JsonUtils.encodeJson(obj));
		System.out.println("phone: " + MobilePhoneInfo.getDeviceModel() + ", " + MobilePhoneInfo.getResolution(activity)
				+ ", SDK " + MobilePhoneInfo.getSDKVersionInt() + ", network " + MobilePhoneInfo.getNetworkType(activity)
				+ ", memory " + MobilePhoneInfo.getmem_TOLAL() + " kB");
	}
}
