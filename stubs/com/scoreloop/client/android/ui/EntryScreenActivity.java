// Stand-in for the leaderboard SDK's EntryScreenActivity (com.scoreloop.client.android.ui), started
// by Menu's high-score button: it lists the scores kept by ScoreloopManager, best first.
package com.scoreloop.client.android.ui;

import java.util.List;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Lists only the scores kept on this device, numbered from 1 and best first, where the SDK's entry
 * screen works against Scoreloop's servers.
 */
public class EntryScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setPadding(32, 24, 32, 24);

		TextView title = new TextView(this);
		title.setText("High scores");
		title.setTextSize(28);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		list.addView(title);

		List<Double> scores = ScoreloopManager.loadScores(this);
		if (scores.isEmpty()) {
			TextView none = new TextView(this);
			none.setText("No scores yet");
			list.addView(none);
		}
		for (int i = 0; i < scores.size(); i++) {
			TextView row = new TextView(this);
			row.setTextSize(20);
			row.setText((i + 1) + ".   " + ScoreloopManager.format(scores.get(i).doubleValue()));
			list.addView(row);
		}

		ScrollView scroll = new ScrollView(this);
		scroll.addView(list);
		setContentView(scroll);
	}
}
