/*
 * Listens for the restart broadcast and relaunches the app from MainActivity through a one-shot
 * pending intent, so the resource setup and launch sequence run again.
 */
package com.ip4.free86;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RestartReciver extends BroadcastReceiver {

	public static final String ACTION_RESTART = "com.ip4.base.ACTION_RESTART";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(ACTION_RESTART)){
			
			 PendingIntent pushIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_ONE_SHOT);
			 try 
			 {
				 pushIntent.send();
			 } catch(PendingIntent.CanceledException e) 
			 {
				 e.printStackTrace();
			 }
		}
	}
}
