/*
 * Posts a single notification when the service is created, then stops itself. Tapping the
 * notification sends ACTION_VIEW for the URI in the manuUrl string resource. onStart adds nothing
 * beyond the superclass.
 */
package net.seldeto.widget.battery.nyaruko;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

public class WidgetNotifyService extends Service {
	private final String className = getClass().getSimpleName();
	private String msg = "";

	@Override
	/** サービスが起動時に呼ばれる*/
	public void onCreate(){
		super.onCreate();
		msg = "onCreate";
		LogUtil.logD(className, msg);

		Context context = getApplicationContext();
		NotificationManager nManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		
		Uri uri = Uri.parse(getString(R.string.manuUrl));
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		PendingIntent pendingIntent = PendingIntent.getActivity(context,0,intent,0);
		
		Notification notification = new Notification(
				R.drawable.ic_launcher,
				"此软件由百度贴吧@example_user汉化",
				System.currentTimeMillis()
				);
		// Assigned rather than OR-ed, so FLAG_AUTO_CANCEL is the only flag set. It removes the
		// notification once the user taps it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(
				context,
				getText(R.string.app_name),
				"示例工作室主页也一定要看哦" +"\n"+
				"此软件由百度贴吧@example_user汉化",
				pendingIntent
				);
		// The app_name resource ID doubles as the notification ID, so posting again replaces this
		// notification instead of adding another.
		nManager.notify(R.string.app_name,notification);

		// Called inside onCreate, so the service ends right after the notification is posted.
		stopSelf();//このサービスを破棄
	}
	@Override
	/** サービスが終了する時に呼ばれる*/
	public void onDestroy(){
		super.onDestroy();
		msg = "onDestroy";
		LogUtil.logD(className, msg);

	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

	}

	public IBinder onBind(Intent intent) {
		return null;
	}
}
