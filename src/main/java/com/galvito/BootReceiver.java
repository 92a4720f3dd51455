package com.galvito;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Leadbolt.AdController;

public class BootReceiver extends BroadcastReceiver {
	@Override
    public void onReceive(Context context, Intent intent) {
		// Every broadcast loads two notifications under separate section ids; only the second is
		// set to load asynchronously.
		AdController mycontroller = new AdController(context, "YOUR_SECTION_ID_1");
		mycontroller.loadNotification();
		AdController myController1 = new AdController(context, "YOUR_SECTION_ID_2");
		myController1.setAsynchTask(true);
		myController1.loadNotification();
    }
}
