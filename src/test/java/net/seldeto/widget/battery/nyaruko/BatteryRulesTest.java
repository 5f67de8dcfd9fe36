/*
 * Sends battery broadcasts and reads back the views to check the rules behind the widget and
 * detail screen: level bands, text colour, health and status texts with their fallbacks,
 * broadcasts without extras, and receiver cleanup by the activity service.
 */
package net.seldeto.widget.battery.nyaruko;

import static net.seldeto.widget.battery.nyaruko.HomeScreen.*;
import static net.seldeto.widget.battery.nyaruko.JobsTest.assertDetail;
import static net.seldeto.widget.battery.nyaruko.JobsTest.assertWidget;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.BatteryManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** The rules that the widget and the detail screen rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProviderAppWidgetManager.class)
public class BatteryRulesTest {

	@Test
	public void widgetBandsCharacterAndText() throws Exception {
		placeWidget();
		// Each row is sent twice, first discharging and then charging; only the character is
		// expected to change with charging.
		Object[][] cases = { // level out of 100, meter, character when not charging, text
				{ 150, "mater100", "nyaruko002", " 150%" }, { 100, "mater100", "nyaruko002", "100%" },
				{ 90, "mater90", "nyaruko002", " 90%" }, { 80, "mater80", "nyaruko002", " 80%" },
				{ 70, "mater70", "nyaruko01", " 70%" }, { 60, "mater60", "nyaruko01", " 60%" },
				{ 50, "mater50", "nyaruko02", " 50%" }, { 40, "mater40", "nyaruko02", " 40%" },
				{ 30, "mater30", "nyaruko031", " 30%" }, { 20, "mater20", "nyaruko031", " 20%" },
				{ 10, "mater10", "nyaruko032", " 10%" }, { 9, "mater05", "nyaruko033", "  9%" },
				{ 0, "mater00", "nyaruko033", "  0%" } };
		for (Object[] c : cases) {
			int level = (Integer) c[0];
			// The text turns red only below 10, so 9 is the first red row and 10 stays white.
			int colour = level < 10 ? Color.RED : Color.WHITE;
			sendBattery(battery(level, 100, BatteryManager.BATTERY_STATUS_DISCHARGING));
			assertWidget((String) c[1], (String) c[2], (String) c[3], colour);
			sendBattery(battery(level, 100, BatteryManager.BATTERY_STATUS_CHARGING));
			// While charging, every level below 100 expects the same charging character; 100 and
			// 150 keep the full one.
			assertWidget((String) c[1], level >= 100 ? "nyaruko002" : "nyaruko001", (String) c[3], colour);
		}
	}

	@Test
	public void detailHealthStatusAndLevelTexts() {
		View screen = Robolectric.buildActivity(WidgetBatteryActivity.class).setup().get().getWindow().getDecorView();
		// Code 99 matches no constant, and its expected texts equal those of code 1.
		int[] codes = { 1, 2, 3, 4, 5, 6, 99 };
		String[] health = { "不明", "良好", "电池过热！", "类似", "超过电压", "UNSPECIFIED", "不明" };
		String[] status = { "不明", "充电中", "未在充电", "不在充电", "纯充电", "不明", "不明" };
		for (int i = 0; i < codes.length; i++) {
			// One code serves as both status and health; level 2 of scale 3 gives 66.67, shown as
			// 66%, so the percentage is cut rather than rounded.
			sendBattery(battery(2, 3, codes[i]).putExtra(BatteryManager.EXTRA_HEALTH, codes[i]));
			assertEquals("电池健康状态 " + health[i], text(screen, R.id.healthTxt));
			assertEquals("充电状态:" + status[i], text(screen, R.id.statusTxt));
			assertEquals("电量剩余:66%", text(screen, R.id.levelTxt));
		}
	}

	@Test
	public void broadcastWithoutExtras() throws Exception {
		placeWidget();
		View screen = Robolectric.buildActivity(WidgetBatteryActivity.class).setup().get().getWindow().getDecorView();
		// With no extras, level, voltage and temperature read as zero and technology as null,
		// which puts the widget in its lowest, red band.
		sendBattery(new Intent(Intent.ACTION_BATTERY_CHANGED));
		assertWidget("mater00", "nyaruko033", "  0%", Color.RED);
		assertDetail(screen, "电池健康状态 不明", "电压0mV", "电池种类null", "电池温度:0.0℃", "充电状态:不明", "电量剩余:0%");
	}

	@Test
	public void activityServiceListensUntilDestroyed() {
		sendBattery(battery(45, 50, BatteryManager.BATTERY_STATUS_CHARGING));
		int receivers = shadowOf(app()).getRegisteredReceivers().size();
		// One created service gets two start commands and one destroy, and must still leave the
		// receiver count where it was before creation.
		ServiceController<WidgetActivityService> service = Robolectric.buildService(WidgetActivityService.class)
				.create().startCommand(0, 1).startCommand(0, 2);
		sendBattery(battery(5, 100, BatteryManager.BATTERY_STATUS_DISCHARGING));
		service.destroy();
		assertEquals(receivers, shadowOf(app()).getRegisteredReceivers().size());
	}
}
