/*
 * Shows an introduction screen with no title bar. Two text views get fixed text built around the
 * app_name string, and the close button ends the activity.
 */
package net.seldeto.widget.battery.nyaruko;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class WallpaperFirstActivity extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features that are
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.firstlayout);
        
        TextView tv1 = (TextView)findViewById(R.id.instaleTitleText);
        // getString reads the app name from resources, so the title follows whatever value
        // app_name has.
        tv1.setText("【"+getString(R.string.app_name)+"】"
        		+"\n"
        		+"【奈亚子san值电池】"
        		+"\n"
        		+"本软件由百度贴吧"
        		+"\n"
        		+ "@example_user汉化⊙▽⊙"
        		);
        
        
        TextView tv2 = (TextView)findViewById(R.id.instaleText);
        tv2.setText("这个应用程序是android小部件。追加详情菜单。"
        		+ getString(R.string.app_name)
        		+"一般在桌面长按添加小部件，特殊者百度一下"
        		);
        
        Button closeBtn=(Button)findViewById(R.id.firstCloseBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				finish();
			}
		});
	}
	protected void onDestroy() {
		super.onDestroy();
	}
}
