/*
 * Runs each job from where Android would start it: the launcher intent, widget placement,
 * APPWIDGET broadcasts, a click on the widget's character, and sticky battery broadcasts. State
 * passes between steps through the sticky broadcast, the shadow AppWidgetManager, and the queues
 * of started activities and services. assertWidget and assertDetail are shared with
 * BatteryRulesTest.
 */
package net.seldeto.widget.battery.nyaruko;

import static net.seldeto.widget.battery.nyaruko.HomeScreen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** One test a job of shared/JOBS.md, each from where Android starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProviderAppWidgetManager.class)
public class JobsTest {

	/**
	 * Reads the views last handed to the manager for the placed widget, so placeWidget must run
	 * first. Images are compared by resource entry name and the colour as an ARGB int.
	 */
	static void assertWidget(String meter, String character, String text, int colour) {
		View widget = widget();
		assertEquals(meter, image(widget, R.id.imgmater));
		assertEquals(character, image(widget, R.id.imgchar));
		assertEquals(text, text(widget, R.id.batteryStr));
		assertEquals(colour, ((TextView) widget.findViewById(R.id.batteryStr)).getCurrentTextColor());
	}

	/**
	 * Compares texts in DETAIL_TEXTS order: health, voltage, technology, temperature, status,
	 * level.
	 */
	static void assertDetail(View screen, String... texts) {
		for (int i = 0; i < DETAIL_TEXTS.length; i++) {
			assertEquals(texts[i], text(screen, DETAIL_TEXTS[i]));
		}
	}

	@Test
	public void launcherOpensIntroScreenThatCloses() throws Exception {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Activity intro = open(launch).get();
		assertTrue(intro instanceof WallpaperFirstActivity);
		View screen = intro.getWindow().getDecorView();
		String name = app().getString(R.string.app_name);
		assertTrue(text(screen, R.id.instaleTitleText).startsWith("【" + name + "】\n【奈亚子san值电池】\n"));
		assertTrue(text(screen, R.id.instaleText).contains("追加详情菜单。" + name));
		assertFalse(text(screen, R.id.firstCloseBtn).isEmpty());
		screen.findViewById(R.id.firstCloseBtn).performClick();
		assertTrue(intro.isFinishing());
	}

	@Test
	public void placedWidgetShowsBatteryAndFollowsChanges() throws Exception {
		// The sticky state is sent before placement, so the first views come from it: 45 of 50
		// gives 90%, and charging picks the charging character.
		sendBattery(battery(45, 50, BatteryManager.BATTERY_STATUS_CHARGING));
		placeWidget();
		assertWidget("mater90", "nyaruko001", " 90%", Color.WHITE);
		sendBattery(battery(5, 100, BatteryManager.BATTERY_STATUS_DISCHARGING));
		// 5% falls in the mater05 band and is below 10, hence red.
		assertWidget("mater05", "nyaruko033", "  5%", Color.RED);
	}

	@Test
	public void enablingPostsNotificationThatOpensManual() throws Exception {
		// Only ENABLED is sent, so the one started service run here is the notification service
		// and the cast holds.
		toWidget(AppWidgetManager.ACTION_APPWIDGET_ENABLED);
		WidgetNotifyService service = (WidgetNotifyService) runStartedServices();
		NotificationManager manager = (NotificationManager) app().getSystemService(Activity.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		assertEquals(1, posted.size());
		Notification notification = posted.get(0);
		assertEquals("此软件由百度贴吧@example_user汉化", notification.tickerText.toString());
		assertEquals(app().getString(R.string.app_name),
				notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("示例工作室主页也一定要看哦\n此软件由百度贴吧@example_user汉化",
				notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Auto-cancel removes the notification once it is tapped; the tap opens the link in
		// R.string.manuUrl.
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, tap.getAction());
		assertEquals(app().getString(R.string.manuUrl), tap.getDataString());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void tapOnCharacterOpensDetailScreen() throws Exception {
		sendBattery(battery(45, 50, BatteryManager.BATTERY_STATUS_CHARGING));
		placeWidget().findViewById(R.id.imgchar).performClick();
		ActivityController<? extends Activity> controller = open(shadowOf(app()).getNextStartedActivity());
		WidgetBatteryActivity detail = (WidgetBatteryActivity) controller.get();
		// placeWidget already drained the started-service queue, so this service was started by
		// the detail activity.
		assertEquals(WidgetService.class.getName(),
				shadowOf(app()).getNextStartedService().getComponent().getClassName());
		View screen = detail.getWindow().getDecorView();
		// Any of six tap images may show, so only the name pattern is checked.
		assertTrue(image(screen, R.id.tapImg).matches("nyarukotap[0-5]"));
		// Voltage 4012 and temperature 315 come from battery(); temperature is in tenths, so 315
		// shows as 31.5℃.
		assertDetail(screen, "电池健康状态 良好", "电压4012mV", "电池种类Li-ion", "电池温度:31.5℃", "充电状态:充电中",
				"电量剩余:90%");
		assertFalse(text(screen, R.id.closeBtn).isEmpty());
		screen.findViewById(R.id.closeBtn).performClick();
		assertTrue(detail.isFinishing());
		// Finishing does not run the lifecycle, so the controller drives it to destroy before the
		// receiver is checked.
		controller.pause().stop().destroy();
		assertTrue(shadowOf(app()).getRegisteredReceivers().stream()
				.noneMatch(wrapper -> wrapper.broadcastReceiver == detail.batteryReceiver));
	}

	@Test
	public void removingWidgetStopsService() {
		// Setting 0 first makes the -100 below show that DELETED set the value.
		Widget.stockBattery = 0;
		toWidget(AppWidgetManager.ACTION_APPWIDGET_DELETED);
		assertEquals(-100, Widget.stockBattery);
		assertEquals(WidgetService.class.getName(),
				shadowOf(app()).getNextStoppedService().getComponent().getClassName());
	}
}
