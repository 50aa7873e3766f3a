/*
 * Copies settings from the first entry of its LoadSettingTask parent into the parent activity's
 * string preferences, all in the AppUserData store, along with the installed app's versionName.
 * Each step passes that entry and a key name to s52.c or s52.b. It then saves the result with
 * saveStringPref, under a preference name taken from string resources. Everything runs in one try
 * block, so the first exception ends the run: values saved before it stay, the rest are skipped,
 * and nothing is reported.
 */
package app.listing;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import c.g.b.a.j.a.s52;

import net.veltenia.barcode.MainActivity;
import net.veltenia.barcode.R;

/**
 * Run this only when parent.settings holds at least one entry. With an empty list the first get(0)
 * throws, and no preference is saved.
 */
public class SettingsSyncTask implements Runnable { 
   /**
    * Gives access to the settings list and to the activity whose preferences are written.
    */
   public final MainActivity.LoadSettingTask parent;

   public SettingsSyncTask(MainActivity.LoadSettingTask parent) {
     this.parent = parent;
   }
           
   /**
    * Nothing is returned or reported; success or failure shows only in which preferences changed.
    */
   @Override
   public void run() {
     try {
       // These two results are saved as s52.c returns them, without the String.valueOf wrapping
       // used for most values below.
       String store_version = s52.c(parent.settings.get(0), "AndroidVersionName_barcode"); 
       String is_update = s52.c(parent.settings.get(0), "Update_barcode"); 

       // The context comes through LoadSettingTask's static helper and is used only to reach the
       // PackageManager.
       Context context = MainActivity.LoadSettingTask.getContext(parent);                           
       PackageManager manager = context.getPackageManager();
       // getPackageInfo throws NameNotFoundException if the package is not found. Since this runs
       // before any save, that failure leaves every preference unchanged.
       PackageInfo info = manager.getPackageInfo(parent.mainActivity.getPackageName(), 0);
       // String.valueOf turns a null versionName into the text "null", so the stored installed
       // version is never a null reference.
       String versionName = String.valueOf(info.versionName);

       // The three version-related values are written first, so a failure in any later lookup
       // still leaves them saved.
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.AndroidVersionNameOnGooglePlay), store_version);
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.versionOnApp), versionName);
       // The store name is looked up from resources again on every call, and each of these saves
       // lands in the one store it names.
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.IsUpdate), is_update);

       //save settings
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.CheckDailyCoin), String.valueOf(s52.b(parent.settings.get(0), "CheckDailyCoin")));  
       // From the save above onward, each value passes through String.valueOf before saving, so
       // whatever s52.b returns is stored as text, and a null would become "null".
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.AddRefferal), String.valueOf(s52.b(parent.settings.get(0), "AddRefferal")));  

       // Four Google keys here. The Facebook and Amazon groups below have three each and no
       // NativeVideo key.
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.GoogleInititalCoin), String.valueOf(s52.b(parent.settings.get(0), "GoogleInititalCoin")));  
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.GoogleNativeCoin), String.valueOf(s52.b(parent.settings.get(0), "GoogleNativeCoin")));  
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.GoogleNativeVideoCoin), String.valueOf(s52.b(parent.settings.get(0), "GoogleNativeVideoCoin")));             
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.GoogleRewardCoin), String.valueOf(s52.b(parent.settings.get(0), "GoogleRewardCoin")));  

       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.FacebookInititalCoin), String.valueOf(s52.b(parent.settings.get(0), "FacebookInititalCoin")));  
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.FacebookNativeCoin), String.valueOf(s52.b(parent.settings.get(0), "FacebookNativeCoin")));  
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.FacebookRewardCoin), String.valueOf(s52.b(parent.settings.get(0), "FacebookRewardCoin")));  

       // The Amazon keys mirror the Facebook ones: Initial, Native and Reward.
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.AmazonInititalCoin), String.valueOf(s52.b(parent.settings.get(0), "AmazonInititalCoin")));  
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.AmazonNativeCoin), String.valueOf(s52.b(parent.settings.get(0), "AmazonNativeCoin")));  
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.AmazonRewardCoin), String.valueOf(s52.b(parent.settings.get(0), "AmazonRewardCoin")));  

       // Start and End values come in pairs for Initial, Native and Reward. Each half is stored on
       // its own, and nothing here checks that Start does not exceed End.
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.InitialPercentShowStart), String.valueOf(s52.b(parent.settings.get(0), "InitialPercentShowStart")));  
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.InitialPercentShowEnd), String.valueOf(s52.b(parent.settings.get(0), "InitialPercentShowEnd")));  

       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.NativePercentShowStart), String.valueOf(s52.b(parent.settings.get(0), "NativePercentShowStart")));  
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.NativePercentShowEnd), String.valueOf(s52.b(parent.settings.get(0), "NativePercentShowEnd")));  

       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.RewardPercentShowStart), String.valueOf(s52.b(parent.settings.get(0), "RewardPercentShowStart")));  
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.RewardPercentShowEnd), String.valueOf(s52.b(parent.settings.get(0), "RewardPercentShowEnd")));  

       // Two separate limits, per date and per hour, each saved under its own preference.
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.WatchVideoMaxOnDate), String.valueOf(s52.b(parent.settings.get(0), "WatchVideoMaxOnDate")));  
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.WatchVideoMaxOnHour), String.valueOf(s52.b(parent.settings.get(0), "WatchVideoMaxOnHour")));          

       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.solankeochuot), String.valueOf(s52.b(parent.settings.get(0), "solankeochuot")));
       // The preference name IsShowAdAllUser differs from the key IsShowAd passed in, and this
       // value comes from s52.c rather than s52.b.
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.IsShowAdAllUser), String.valueOf(s52.c(parent.settings.get(0), "IsShowAd")));
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.sogiayhienthithuongbatdau), String.valueOf(s52.b(parent.settings.get(0), "sogiayhienthithuongbatdau")));
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.sogiayhienthithuongbatdau), String.valueOf(s52.b(parent.settings.get(0), "sogiayhienthithuongbatdau")));
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.sogiayhienthithuongketthuc), String.valueOf(s52.b(parent.settings.get(0), "sogiayhienthithuongketthuc")));

       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.CheckRobotPercent), String.valueOf(s52.b(parent.settings.get(0), "CheckRobotPercent")));
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.phantramhoahonggioithieu), String.valueOf(s52.b(parent.settings.get(0), "phantramhoahonggioithieu")));
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.phantramhoahongdanganh), String.valueOf(s52.b(parent.settings.get(0), "phantramhoahongdanganh")));       

       // Per-level values for levels 1 to 3 are stored as parallel keys. Another level would need
       // its own resource string and its own save line in each group.
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.level1Socauhoi), String.valueOf(s52.b(parent.settings.get(0), "level1Socauhoi")));  
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.level2Socauhoi), String.valueOf(s52.b(parent.settings.get(0), "level2Socauhoi")));  
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.level3Socauhoi), String.valueOf(s52.b(parent.settings.get(0), "level3Socauhoi")));  

       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.level1StartGameOnS), String.valueOf(s52.b(parent.settings.get(0), "level1StartGameOnS")));  
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.level2StartGameOnS), String.valueOf(s52.b(parent.settings.get(0), "level2StartGameOnS")));  
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.level3StartGameOnS), String.valueOf(s52.b(parent.settings.get(0), "level3StartGameOnS")));  

       // Each level has a _100 and an _80 variant, six values in all across levels 1 to 3.
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.thuthachtoanhoc_reward_level1_100), String.valueOf(s52.b(parent.settings.get(0), "thuthachtoanhoc_reward_level1_100")));  
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.thuthachtoanhoc_reward_level1_80), String.valueOf(s52.b(parent.settings.get(0), "thuthachtoanhoc_reward_level1_80")));  


       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.thuthachtoanhoc_reward_level2_100), String.valueOf(s52.b(parent.settings.get(0), "thuthachtoanhoc_reward_level2_100")));  
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.thuthachtoanhoc_reward_level2_80), String.valueOf(s52.b(parent.settings.get(0), "thuthachtoanhoc_reward_level2_80")));  

       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.thuthachtoanhoc_reward_level3_100), String.valueOf(s52.b(parent.settings.get(0), "thuthachtoanhoc_reward_level3_100")));  
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.thuthachtoanhoc_reward_level3_80), String.valueOf(s52.b(parent.settings.get(0), "thuthachtoanhoc_reward_level3_80")));  

       // min_pheptoan and max_pheptoan are saved separately; nothing here orders them.
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.min_pheptoan), String.valueOf(s52.b(parent.settings.get(0), "min_pheptoan")));  
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.max_pheptoan), String.valueOf(s52.b(parent.settings.get(0), "max_pheptoan")));  
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.animalCouple), String.valueOf(s52.b(parent.settings.get(0), "animalCouple")));  

       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.barcodeStartGameOnS), String.valueOf(s52.b(parent.settings.get(0), "barcodeStartGameOnS")));  
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.solanhienthicucda), String.valueOf(s52.b(parent.settings.get(0), "solanhienthicucda")));  
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.daoxu_reward), String.valueOf(s52.b(parent.settings.get(0), "daoxu_reward")));  
       // khoangcachhienthi, release_mode and Barcode_Show_Extra_Ad use s52.c like IsShowAd, while
       // their neighbours use s52.b. Switching a key from one call to the other changes what is
       // stored for it.
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.khoangcachhienthi), String.valueOf(s52.c(parent.settings.get(0), "khoangcachhienthi")));  

       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.click_percent), String.valueOf(s52.b(parent.settings.get(0), "click_percent")));  
       // release_mode is stored as the text form of the s52.c result, or as "null" if that result
       // is null.
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.release_mode), String.valueOf(s52.c(parent.settings.get(0), "release_mode")));  

       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.Barcode_Show_Extra_Ad), String.valueOf(s52.c(parent.settings.get(0), "Barcode_Show_Extra_Ad")));  
       // This is the last save. An exception anywhere above means this key, and every other key
       // not yet reached, keeps its old stored value.
       parent.mainActivity.saveStringPref(parent.mainActivity.getResources().getString(R.string.AppUserData), parent.mainActivity.getResources().getString(R.string.Waiting_Scan_Barcode), String.valueOf(s52.b(parent.settings.get(0), "Waiting_Scan_Barcode")));  
     }
     catch (Exception localException) {
            
     }                          
   }
}
