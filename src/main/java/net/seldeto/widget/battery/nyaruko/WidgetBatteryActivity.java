/*
 * Screen that shows battery health, voltage, technology, temperature, charging status and level;
 * the widget's character image opens it. onCreate starts WidgetService, picks one of six tap
 * images at random and looks up the text views. onResume registers batteryReceiver for
 * ACTION_BATTERY_CHANGED, and onDestroy unregisters it. The receiver turns each broadcast's extras
 * into display strings kept in fields, then writes them to the views.
 */
package net.seldeto.widget.battery.nyaruko;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

public class WidgetBatteryActivity extends Activity {

	private final String className = getClass().getSimpleName();
	private String msg = "";
	private String healthStr ;
	private String voltageStr ;
	private String technologyStr ;
	private String temperatureStr ;
	private String statusStr ;
	private String levelStr ;
	private TextView healthTxt ;
	private TextView voltageTxt ;
	private TextView technologyTxt ;
	private TextView tempeTxt ;
	private TextView statusTxt ;
	private TextView levelTxt ;
	private ImageView tapImg ;
	/**
	 * Static, so every call to rand, from any instance, draws from one generator.
	 */
	private static Random rand = new Random();
	
	/**
	 * The unsigned shift clears the sign bit, giving 0 to 2^31-1, so the remainder lies in
	 * 0..num-1. For example, nextInt() of -1 shifts to 2147483647, and % 6 gives 1. num must be
	 * positive, because 0 throws ArithmeticException.
	 */
	public static int rand(int num) {
		return (rand.nextInt() >>> 1) % num;
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.widgetbattery);

		msg = "onCreate";
		LogUtil.logD(className, msg);

		Intent intentService = new Intent(getApplicationContext(), WidgetService.class);
		startService(intentService);

		//画像セット
		
		tapImg =(ImageView)findViewById(R.id.tapImg);
		
		// Values 0–4 map to nyarukotap0–4, and 5 takes the final else branch, nyarukotap5.
		int randomNum = rand(6);
		
		if(randomNum == 0){
			tapImg.setImageResource(R.drawable.nyarukotap0);
		} else if(randomNum ==1){
			tapImg.setImageResource(R.drawable.nyarukotap1);
		} else if(randomNum ==2){
			tapImg.setImageResource(R.drawable.nyarukotap2);
		} else if(randomNum ==3){
			tapImg.setImageResource(R.drawable.nyarukotap3);
		} else if(randomNum ==4){
			tapImg.setImageResource(R.drawable.nyarukotap4);
		} else {
			tapImg.setImageResource(R.drawable.nyarukotap5);
		}
		
		
		healthTxt =(TextView)findViewById(R.id.healthTxt);
		voltageTxt =(TextView)findViewById(R.id.voltageTxt);
		technologyTxt =(TextView)findViewById(R.id.technorgyTxt);
		tempeTxt =(TextView)findViewById(R.id.tempeTxt);
		statusTxt =(TextView)findViewById(R.id.statusTxt);
		levelTxt =(TextView)findViewById(R.id.levelTxt);

		Button closeBtn=(Button)findViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	/** レジューム*/
	protected void onResume(){
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
		// state right after registering instead of waiting for the next change.
		registerReceiver(batteryReceiver, filter);
	}

	@Override
	/** 画面を破棄したときに呼ばれる*/
	protected void onDestroy(){
		super.onDestroy();
		msg = "onDestroy";
		LogUtil.logD(className, msg);

		// Removes the registration made in onResume, using the same receiver object.
		unregisterReceiver(batteryReceiver);
	}

	/** 電池情報の変化を受け取って表示する*/
	public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
				// Missing int extras default to 0. technology has no default and can be null,
				// which string concatenation prints as "null".
				int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
				int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
				int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
				String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
				int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
				int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

				// BATTERY_HEALTH_UNKNOWN and any unlisted code produce the same 不明 text.
				switch(health) {
				case BatteryManager.BATTERY_HEALTH_UNKNOWN:
					healthStr = "电池健康状态 "+"不明";
					break;
				case BatteryManager.BATTERY_HEALTH_GOOD:
					healthStr = "电池健康状态 "+"良好";
					break;
				case BatteryManager.BATTERY_HEALTH_OVERHEAT:
					healthStr = "电池健康状态 "+"电池过热！";
					break;
				case BatteryManager.BATTERY_HEALTH_DEAD:
					healthStr = "电池健康状态 "+"类似";
					break;
				case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
					healthStr = "电池健康状态 "+"超过电压";
					break;
				case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
					healthStr = "电池健康状态 "+"UNSPECIFIED";
					break;
				default:
					healthStr = "电池健康状态 "+"不明";
					break;
				}

				voltageStr = "电压"+voltage+"mV";
				technologyStr = "电池种类"+technology;
				// The value is cast to float before dividing by 10, so 315 gives 31.5℃; integer
				// division would drop the .5.
				temperatureStr = "电池温度:"+(float)temperature/10+"℃";

				// STATUS_UNKNOWN and any unlisted status code share the 不明 text.
				switch(status) {
				case BatteryManager.BATTERY_STATUS_CHARGING:
					statusStr = "充电状态:"+"充电中";
					break;
				case BatteryManager.BATTERY_STATUS_DISCHARGING:
					statusStr = "充电状态:"+"未在充电";
					break;
				case BatteryManager.BATTERY_STATUS_FULL:
					statusStr = "充电状态:"+"纯充电";
					break;
				case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
					statusStr = "充电状态:"+"不在充电";
					break;
				case BatteryManager.BATTERY_STATUS_UNKNOWN:
					statusStr = "充电状态:"+"不明";
					break;
				default:
					statusStr = "充电状态:"+"不明";
					break;
				}
				// The level is scaled to a percentage and truncated: level 1 with scale 3 gives
				// 33.33…, shown as 33%. Because the division is in float, a scale of 0 throws no
				// exception.
				levelStr = "电量剩余:"+(int)(((float)level / scale) * 100)+"%";
				// The receiver that WidgetActivityService registers has no screen to fill.
				if (healthTxt == null) return;

				healthTxt.setText(healthStr);
				voltageTxt.setText(voltageStr);
				technologyTxt.setText(technologyStr);
				tempeTxt.setText(temperatureStr);
				statusTxt.setText(statusStr);
				levelTxt.setText(levelStr);
			}
		}
	};


}
