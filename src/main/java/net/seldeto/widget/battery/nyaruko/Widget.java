/*
 * Home-screen widget provider that maps a battery percentage and a charging status onto a meter
 * image, a character image and a percentage label. onEnabled starts WidgetNotifyService when the
 * first widget is placed, and onUpdate starts WidgetService on each update. onDeleted stops
 * WidgetService once no widget of this provider is left. setView draws from the instance fields
 * battery and status, which are 0 until assigned, builds the RemoteViews and pushes them to every
 * placed widget.
 */
package net.seldeto.widget.battery.nyaruko;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.BatteryManager;
import android.widget.RemoteViews;

public class Widget extends AppWidgetProvider {
	/**
	 * Static, so it is shared by all instances. onDeleted resets it to -100, outside the 0–100
	 * range a level normally takes.
	 */
	static int stockBattery = 0;
	static int stockStatus = BatteryManager.BATTERY_STATUS_NOT_CHARGING;
	private String className = getClass().getSimpleName();
	private String msg = "";
	int battery = 0;
	int status = 0;
	/**
	 * Every int value of battery falls into exactly one branch of setView, so these starting
	 * images are always replaced before drawing.
	 */
	int tempMaterId = R.drawable.mater100;
	int tempCharId = R.drawable.nyaruko002;

	@Override
	/** ウィジェットが配置された時に呼び出される。*/
	public void onEnabled(Context context) {
		super.onEnabled(context);
		msg = "onEnabled";
		LogUtil.logD(className, msg);

		// WidgetNotifyService posts its notification and stops itself, so this start has a
		// one-shot effect.
		Intent intentService = new Intent(context, WidgetNotifyService.class);
		context.startService(intentService);
	}

	@Override
	/** 画面を更新した時に呼ばれる*/
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		msg = "onUpdate";
		LogUtil.logD(className, msg);

		// Runs on every update broadcast. Calling startService on a service that is already
		// running does not create a second instance.
		Intent intentService = new Intent(context, WidgetService.class);
		context.startService(intentService);

	}

	/** 画像をセットする */
	public void setView(Context context) {
		// battery / 10 is integer division, so Math.floor receives an already truncated value: a
		// battery of 57 logs (5.0).
		msg = "setView / battery:" + battery + "("
				+ Math.floor(battery / 10) + ") / stockBattery:"+ stockBattery + "(" + Math.floor(stockBattery / 10) + ")";
		LogUtil.logD(className, msg);
		
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widgetlayout);

		msg = "setView changeImg / battery:" + battery + " / stockBattery:" + stockBattery;
		LogUtil.logD(className, msg);
		
		//以下電池&奈亚子画像チェンジ
		if (battery >= 100) {
			tempMaterId = R.drawable.mater100;
			//電池100%
			if(status == BatteryManager.BATTERY_STATUS_CHARGING){
				tempCharId = R.drawable.nyaruko002;
			}else{
				tempCharId = R.drawable.nyaruko002;
			}
		}else if(battery < 100 && battery >= 90){
			tempMaterId = R.drawable.mater90;
			//電池90%
			if(status == BatteryManager.BATTERY_STATUS_CHARGING){
				tempCharId = R.drawable.nyaruko001;
			}else{
				tempCharId = R.drawable.nyaruko002;
			}
		}else if(battery < 90 && battery >= 80){
			tempMaterId = R.drawable.mater80;
			//電池80%
			if(status == BatteryManager.BATTERY_STATUS_CHARGING){
				tempCharId = R.drawable.nyaruko001;
			}else{
				tempCharId = R.drawable.nyaruko002;
			}
		}else if(battery < 80 && battery >= 70){
			tempMaterId = R.drawable.mater70;
			//電池70%
			if(status == BatteryManager.BATTERY_STATUS_CHARGING){
				tempCharId = R.drawable.nyaruko001;
			}else{
				tempCharId = R.drawable.nyaruko01;
			}
		}else if(battery < 70 && battery >= 60){
			tempMaterId = R.drawable.mater60;
			//電池60%
			if(status == BatteryManager.BATTERY_STATUS_CHARGING){
				tempCharId = R.drawable.nyaruko001;
			}else{
				tempCharId = R.drawable.nyaruko01;
			}
		}else if(battery < 60 && battery >= 50){
			tempMaterId = R.drawable.mater50;
			//電池50%
			if(status == BatteryManager.BATTERY_STATUS_CHARGING){
				tempCharId = R.drawable.nyaruko001;
			}else{
				tempCharId = R.drawable.nyaruko02;
			}
		}else if(battery < 50 && battery >= 40){
			tempMaterId = R.drawable.mater40;
			//電池40%
			if(status == BatteryManager.BATTERY_STATUS_CHARGING){
				tempCharId = R.drawable.nyaruko001;
			}else{
				tempCharId = R.drawable.nyaruko02;
			}
		}else if(battery < 40 && battery >= 30){
			tempMaterId = R.drawable.mater30;
			//電池30%
			if(status == BatteryManager.BATTERY_STATUS_CHARGING){
				tempCharId = R.drawable.nyaruko001;
			}else{
				tempCharId = R.drawable.nyaruko031;
			}
		}else if(battery < 30 && battery >= 20){
			tempMaterId = R.drawable.mater20;
			//電池20%
			if(status == BatteryManager.BATTERY_STATUS_CHARGING){
				tempCharId = R.drawable.nyaruko001;
			}else{
				tempCharId = R.drawable.nyaruko031;
			}
		}else if(battery < 20 && battery >= 10){
			tempMaterId = R.drawable.mater10;
			//電池10%
			if(status == BatteryManager.BATTERY_STATUS_CHARGING){
				tempCharId = R.drawable.nyaruko001;
			}else{
				tempCharId = R.drawable.nyaruko032;
			}
		}else if(battery < 10 && battery >0){
			tempMaterId = R.drawable.mater05;
			//電池5%
			if(status == BatteryManager.BATTERY_STATUS_CHARGING){
				tempCharId = R.drawable.nyaruko001;
			}else{
				tempCharId = R.drawable.nyaruko033;
			}
		}else if(battery<=0){
			tempMaterId = R.drawable.mater00;
			//電池0%
			if(status == BatteryManager.BATTERY_STATUS_CHARGING){
				tempCharId = R.drawable.nyaruko001;
			}else{
				tempCharId = R.drawable.nyaruko033;
			}
		}
		views.setImageViewResource(R.id.imgmater, tempMaterId);
		views.setImageViewResource(R.id.imgchar, tempCharId);

		// Label width depends on the value. Exactly 100 gets no padding. Values below 10,
		// negatives included, get two leading spaces and red text. Everything else gets one space.
		// For example, 7 gives "  7%" in red, 42 gives " 42%", and 150 gives " 150%".
		int batteryStrColor =	Color.WHITE;

		String tempBatteryStr="";
		if(battery == 100){
			tempBatteryStr=battery+"%";
		}else if(battery < 10){
			tempBatteryStr="  "+battery+"%";
			batteryStrColor =	Color.RED;
		}else{
			tempBatteryStr=" "+battery+"%";
		}
		views.setTextViewText(R.id.batteryStr, tempBatteryStr);
		views.setTextColor(R.id.batteryStr, batteryStrColor);

		//画像クリック時
		Intent intentActivity =new Intent(context,WidgetBatteryActivity.class);
		// Uses request code 0 and flags 0. Tapping the character image opens
		// WidgetBatteryActivity.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentActivity, 0);
		views.setOnClickPendingIntent(R.id.imgchar, pendingIntent);

		// Push update for this widget to the home screen
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		// Updating by ComponentName replaces the views of every placed instance of this provider
		// at once, not just a single widget ID.
		ComponentName thisWidget = new ComponentName(context, Widget.class);
		appWidgetManager.updateAppWidget(thisWidget, views);

	}

	@Override
	/** ウィジェットが削除された時に呼び出される*/
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		msg = "onDeleted";
		LogUtil.logD(className, msg);

		// Sets the shared stored level to -100 on every deletion, even when other widgets remain.
		stockBattery =-100;
		// The service keeps running while other placed widgets remain.
		if (AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, Widget.class)).length == 0) {
			Intent intentService = new Intent(context, WidgetService.class);
			context.stopService(intentService);
		}
	}
}
