/*
 * Listens for battery-change broadcasts while running, using the receiver field of a
 * WidgetBatteryActivity object that is created with new rather than launched. That object's
 * onCreate never runs, so its view fields stay null.
 */
package net.seldeto.widget.battery.nyaruko;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class WidgetActivityService extends Service {
	private final String className = getClass().getSimpleName();
	private String msg = "";
	/** One receiver, so onDestroy unregisters the one that each onStart registered. */
	private final BroadcastReceiver batteryReceiver = new WidgetBatteryActivity().batteryReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can only start this service, not bind to it.
		return null;
	}

	/** サービスが開始されたときに呼び出される*/
	@SuppressWarnings("deprecation")
	@Override
	public void  onStart(Intent intent,int startId){
		super.onStart(intent, startId);
		msg = "onStart";
		LogUtil.logD(className, msg);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(batteryReceiver, filter);
	}
	/** サービスが使われなくなった時に呼び出される*/
	@Override
	public void  onDestroy(){
		super.onDestroy();
		msg = "onDestroy";
		LogUtil.logD(className, msg);
		unregisterReceiver(batteryReceiver);
	}
}
