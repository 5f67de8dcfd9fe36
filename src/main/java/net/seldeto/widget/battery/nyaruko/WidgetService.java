/*
 * Keeps a battery widget current: each start of the service registers a receiver for
 * battery-change broadcasts, and each broadcast becomes a percentage and status stored in a new
 * Widget, whose setView is then called with the broadcast's context. The receiver is static, so it
 * works through the context it is handed rather than any service instance. Bound clients get the
 * service itself through the binder, and destroying the service unregisters the receiver.
 */
package net.seldeto.widget.battery.nyaruko;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.IBinder;
import android.widget.RemoteViews;

public class WidgetService extends Service {
	private RemoteViews views;
	private final String className = this.getClass().getSimpleName();
	private String msg = "";

	@Override
	public IBinder onBind(Intent intent) {
		msg = "onBind";
		LogUtil.logD(className, msg);

		return new ServiceBinder();
	}


	public class ServiceBinder extends Binder {
		public WidgetService getService() {
			return WidgetService.this;
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		msg = "onStart";
		LogUtil.logD(className, msg);

		checkBattery();
	}

	public void checkBattery() {
		msg = "checkBattery";
		LogUtil.logD(className, msg);

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(batteryReceiver, filter);
	}

	public static BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String className = "batteryReceiver";
			String msg = "onReceive";
			LogUtil.logD(className, msg);
			if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
				int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0); // バッテリ残量
				int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0); // バッテリ容量
				Widget widget = new Widget();
				// Float division keeps the fraction before scaling, for example level 45 and scale
				// 50 give 0.9 and then 90; with integer division this would be 0.
				widget.battery = (int) (((float) level / scale) * 100.0f);
				widget.status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
				widget.setView(context);
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		msg = "onDestroy";
		LogUtil.logD(className, msg);
		unregisterReceiver(batteryReceiver);
	}
}
