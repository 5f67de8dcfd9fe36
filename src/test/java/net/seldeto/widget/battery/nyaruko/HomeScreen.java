package net.seldeto.widget.battery.nyaruko;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The start: plays the home screen's and the device's part around the app, with Robolectric as
 * its host, and prints what each screen shows. Run it with
 * mvn -q test -Dtest=HomeScreen [-Dlevel=45 -Dscale=50 -Dstatus=2].
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProviderAppWidgetManager.class)
public class HomeScreen {
	static final int WIDGET_ID = 1;
	static final int[] DETAIL_TEXTS = { R.id.healthTxt, R.id.voltageTxt, R.id.technorgyTxt, R.id.tempeTxt,
			R.id.statusTxt, R.id.levelTxt };

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The device's sticky battery state, as the system builds it. */
	static Intent battery(int level, int scale, int status) {
		return new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, scale)
				.putExtra(BatteryManager.EXTRA_STATUS, status)
				.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, 4012)
				.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 315);
	}

	static void sendBattery(Intent state) {
		app().sendStickyBroadcast(state);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The system's APPWIDGET_* broadcast to the Widget provider, for the placed widget. */
	static void toWidget(String action) {
		app().sendBroadcast(new Intent(action).setComponent(new ComponentName(app(), Widget.class))
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { WIDGET_ID })
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WIDGET_ID));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs each service that the app asked to start, as the system does; returns the last. */
	static Service runStartedServices() throws Exception {
		Service last = null;
		for (Intent started; (started = shadowOf(app()).getNextStartedService()) != null;) {
			last = Robolectric.buildService(Class.forName(started.getComponent().getClassName())
					.asSubclass(Service.class), started).create().startCommand(0, 1).get();
		}
		shadowOf(Looper.getMainLooper()).idle();
		return last;
	}

	/** Places the first widget: bound to the provider, then the ENABLED and UPDATE broadcasts and
	 * the services that they start. */
	static View placeWidget() throws Exception {
		shadowOf(AppWidgetManager.getInstance(app()))
				.bindAppWidgetId(WIDGET_ID, new ComponentName(app(), Widget.class));
		toWidget(AppWidgetManager.ACTION_APPWIDGET_ENABLED);
		toWidget(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		runStartedServices();
		return widget();
	}

	static View widget() {
		return shadowOf(AppWidgetManager.getInstance(app())).getViewFor(WIDGET_ID);
	}

	/** Opens the activity that an intent names, as the system does. */
	static ActivityController<? extends Activity> open(Intent intent) throws Exception {
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup();
	}

	static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String image(View screen, int id) {
		ImageView view = (ImageView) screen.findViewById(id);
		return app().getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void run() throws Exception {
		sendBattery(battery(Integer.getInteger("level", 80), Integer.getInteger("scale", 100),
				Integer.getInteger("status", BatteryManager.BATTERY_STATUS_DISCHARGING)));

		View intro = open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()))
				.get().getWindow().getDecorView();
		System.out.println("== Intro screen ==\n" + text(intro, R.id.instaleTitleText) + "\n"
				+ text(intro, R.id.instaleText) + "\n[" + text(intro, R.id.firstCloseBtn) + "]");

		View widget = placeWidget();
		System.out.println("== Widget ==\nmeter: " + image(widget, R.id.imgmater) + "\ncharacter: "
				+ image(widget, R.id.imgchar) + "\ntext: \"" + text(widget, R.id.batteryStr) + "\"");

		widget.findViewById(R.id.imgchar).performClick();
		View detail = open(shadowOf(app()).getNextStartedActivity()).get().getWindow().getDecorView();
		System.out.println("== Detail screen (tap on the character) ==\nimage: " + image(detail, R.id.tapImg));
		for (int id : DETAIL_TEXTS) {
			System.out.println(text(detail, id));
		}

		System.out.println("== Notifications ==");
		NotificationManager manager = (NotificationManager) app().getSystemService(Application.NOTIFICATION_SERVICE);
		for (Notification posted : shadowOf(manager).getAllNotifications()) {
			System.out.println(posted.tickerText + "\n" + posted.extras.getCharSequence(Notification.EXTRA_TITLE)
					+ ": " + posted.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
	}
}
