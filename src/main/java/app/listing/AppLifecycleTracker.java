/*
 * Counts activity lifecycle callbacks in static counters. After each callback it passes "1" to
 * s52.a when more activities have started than stopped, and "0" otherwise, together with the
 * activity's base context. Every callback also logs that visibility and whether createdCount
 * exceeds pausedCount. All instances share the counters, and only onActivityDestroyed lowers one.
 * When an activity is destroyed while none is visible, an explicit broadcast goes to
 * BootCompleteBroadcastReceiver.
 */
package app.listing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import c.g.b.a.j.a.s52;

import net.veltenia.barcode.BootCompleteBroadcastReceiver;

public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {
      /**
       * These are static and never reset, so the sums cover every activity for the life of the
       * process; pausedCount, startedCount and stoppedCount only grow.
       */
      public static int pausedCount = 0;
      public static int stoppedCount = 0;
      public static int createdCount = 0;
      public static int startedCount = 0;

      /**
       * Visible means some start has not yet been matched by a stop. With two starts and one stop
       * it is true; after the second stop, 2 > 2 is false.
       */
      public static boolean isVisible() {
        return startedCount > stoppedCount;
      }

      @Override
      public void onActivityPaused(Activity activity) {
        // Any Exception is swallowed, so a failure here does not reach the framework caller.
        try {
            pausedCount++;

            if (isVisible() == false) {
             s52.a(String.valueOf("0"), activity.getBaseContext());
            } else {
             s52.a(String.valueOf("1"), activity.getBaseContext());                
            } 

            Log.w("test", "application is visible: " + (startedCount > stoppedCount));
            // Foreground is judged by createdCount exceeding pausedCount, a running total of
            // pauses that nothing ever subtracts from.
            Log.w("test", "application is in foreground: " + (createdCount > pausedCount));
        }catch (Exception e) {}
      }

      @Override
      public void onActivityResumed(Activity activity) {
        try {
            // createdCount is raised here as well as in onActivityCreated, and lowered in
            // onActivityDestroyed.
            createdCount++;

            if (isVisible() == false) {
             s52.a(String.valueOf("0"), activity.getBaseContext());
            } else {
             s52.a(String.valueOf("1"), activity.getBaseContext());                
            } 

            Log.w("test", "application is visible: " + (startedCount > stoppedCount));
            Log.w("test", "application is in foreground: " + (createdCount > pausedCount));
        }catch (Exception e) {}        
      }

      @Override
      public void onActivityStarted(Activity activity) {
        try {
            startedCount++;

            if (isVisible() == false) {
             s52.a(String.valueOf("0"), activity.getBaseContext());
            } else {
             s52.a(String.valueOf("1"), activity.getBaseContext());                
            } 

            Log.w("test", "application is visible: " + (startedCount > stoppedCount));
            Log.w("test", "application is in foreground: " + (createdCount > pausedCount));
        }catch (Exception e) {}
      }

      @Override
      public void onActivityStopped(Activity activity) {
        try {
            stoppedCount++;

            if (isVisible() == false) {
             s52.a(String.valueOf("0"), activity.getBaseContext());
            } else {
             s52.a(String.valueOf("1"), activity.getBaseContext());                
            } 

            Log.w("test", "application is visible: " + (startedCount > stoppedCount));
            Log.w("test", "application is in foreground: " + (createdCount > pausedCount));
        }catch (Exception e) {}
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
        try {
            createdCount--;

            if (isVisible() == false) {
             s52.a(String.valueOf("0"), activity.getBaseContext());
             // Only this callback sends the broadcast, and only when nothing is visible; the other
             // callbacks just report.
             Intent in = new Intent(activity, BootCompleteBroadcastReceiver.class);
             activity.sendBroadcast(in); 
            } else {
             s52.a(String.valueOf("1"), activity.getBaseContext());                
            } 

            Log.w("test", "application is visible: " + (startedCount > stoppedCount));
            Log.w("test", "application is in foreground: " + (createdCount > pausedCount));
        }catch (Exception e) {}                     
      }

      /**
       * Saving instance state changes no counter; it only re-reports the current visibility.
       */
      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        try {
            if (isVisible() == false) {
             s52.a(String.valueOf("0"), activity.getBaseContext());
            } else {
             s52.a(String.valueOf("1"), activity.getBaseContext());                
            } 

            Log.w("test", "application is visible: " + (startedCount > stoppedCount));
            Log.w("test", "application is in foreground: " + (createdCount > pausedCount));
        }catch (Exception e) {}
      }

      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Unlike the other callbacks this one has no try block, so an exception from s52.a or
            // from logging reaches the caller.
            createdCount++;

            if (isVisible() == false) {
             s52.a(String.valueOf("0"), activity.getBaseContext());
            } else {
             s52.a(String.valueOf("1"), activity.getBaseContext());                
            } 

            Log.w("test", "application is visible: " + (startedCount > stoppedCount));
            Log.w("test", "application is in foreground: " + (createdCount > pausedCount)); 
      }
  }
