// Stand-in for Leadbolt's ad SDK, which no registry here serves: it shows no ad and only logs
// what the app asked for.
package com.Leadbolt;

import android.content.Context;
import android.util.Log;

public class AdController {
	private final String sectionId;
	private boolean asynchTask;

	public AdController(Context context, String sectionId) {
		this.sectionId = sectionId;
	}

	public void setAsynchTask(boolean asynchTask) {
		this.asynchTask = asynchTask;
	}

	public void loadNotification() {
		Log.i("AdController", "loadNotification section=" + sectionId + " asynch=" + asynchTask);
	}
}
