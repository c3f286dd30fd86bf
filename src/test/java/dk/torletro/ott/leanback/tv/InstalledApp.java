package dk.torletro.ott.leanback.tv;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stands in for another app installed on the TV (TvSession.installApp): its main activity shows the
 * app's name and the intent that started it, as that app would open over this one.
 */
public class InstalledApp extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String label;
        try {
            PackageManager pm = getPackageManager();
            label = String.valueOf(pm.getApplicationInfo(getIntent().getComponent().getPackageName(), 0).loadLabel(pm));
        } catch (PackageManager.NameNotFoundException e) {
            label = getIntent().getComponent().getPackageName();
        }
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(Color.rgb(20, 30, 60));
        String data = getIntent().getData() == null ? "" : "data: " + getIntent().getData();
        for (String text : new String[] {label + " (another app)", "started by " + getIntent(), data}) {
            TextView line = new TextView(this);
            line.setText(text);
            line.setTextColor(Color.WHITE);
            line.setTextSize(24);
            line.setGravity(Gravity.CENTER);
            page.addView(line);
        }
        setContentView(page);
    }
}
