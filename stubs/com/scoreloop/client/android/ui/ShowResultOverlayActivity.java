// Stand-in for the leaderboard SDK's ShowResultOverlayActivity (com.scoreloop.client.android.ui),
// started by BloodySniperActivity.onScoreSubmit: it shows the last submitted score and its rank
// among the kept scores, over the game, until OK is pressed.
package com.scoreloop.client.android.ui;

import java.util.List;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Ranks the last score locally as one plus the number of kept scores above it (150 among 150, 150,
 * 90 gives Rank 1 of 3), where the SDK's overlay ranks on its servers.
 */
public class ShowResultOverlayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout box = new LinearLayout(this);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setGravity(Gravity.CENTER);
		box.setBackgroundColor(Color.argb(200, 0, 0, 0));

		TextView text = new TextView(this);
		text.setTextColor(Color.WHITE);
		text.setTextSize(24);
		text.setGravity(Gravity.CENTER);
		Double last = ScoreloopManager.loadLastScore(this);
		if (last == null) {
			text.setText("No score submitted");
		} else {
			List<Double> scores = ScoreloopManager.loadScores(this);
			int rank = 1;
			for (Double s : scores) {
				if (s.doubleValue() > last.doubleValue()) rank++;
			}
			text.setText("Score: " + ScoreloopManager.format(last.doubleValue()) + "\nRank: " + rank
					+ " of " + scores.size());
		}
		box.addView(text);

		Button ok = new Button(this);
		ok.setText("OK");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		box.addView(ok);

		setContentView(box);
	}
}
