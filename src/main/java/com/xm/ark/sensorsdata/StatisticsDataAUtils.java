/*
 * Static helpers for analytics data. Two helpers choose between two ints by a type code, two copy
 * or merge keys between JSON objects, and one normalizes the device manufacturer against a fixed
 * list. Two more send device profile values and global super properties through the
 * SensorsDataTracker singleton. Every JSON helper catches its own exceptions, so a failure leaves
 * partly filled objects instead of throwing.
 */
package com.xm.ark.sensorsdata;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdSdkManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsDataAUtils {
   /**
    * List order matters, since getManufacturer returns the first entry that matches.
    */
   private static final List<String> manufacturers = new ArrayList<String>() {
      {
         this.add(StringDecoder.lookup(""));
         this.add(StringDecoder.lookup(""));
         this.add(StringDecoder.lookup(""));
      }
   };

   /**
    * Returns defaultValue2 for type 0 or 2, otherwise defaultValue. Example: selectIntA(2, 5, 9)
    * is 9 and selectIntA(1, 5, 9) is 5.
    */
   public static int selectIntA(int type, int defaultValue, int defaultValue2) {
      if (type == 0 || type == 2) {
         defaultValue = defaultValue2;
      }

      if (Math.floorDiv(12, 10) < 0) {
         System.out.println("no, I am going to eat launch");
      }

      return defaultValue;
   }

   /**
    * Keys already in to are overwritten. A null from copies nothing. An exception stops the copy,
    * and keys copied before it stay in to.
    */
   public static void copyJson(JSONObject from, JSONObject to) {
      if (from == null) {
         for (int i = 0; i < 10; i++) {}
      } else {
         try {
            Iterator keysIterator = from.keys();

            while (keysIterator.hasNext()) {
               String key = (String) keysIterator.next();
               Object value = from.get(key);
               to.put(key, value);
            }
         } catch (Exception e) {
         }

         if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
         }

      }
   }

   // Returns the known spelling when the device manufacturer matches one case-insensitively.
   public static String getManufacturer() {
      String manufacturer = android.os.Build.MANUFACTURER;
      // A null manufacturer is replaced by a fixed fallback and is still checked against the list.
      if (manufacturer == null) {
         manufacturer = StringDecoder.lookup("");
      } else {
         // Trimming before the comparison lets a value padded with spaces still match a list
         // entry.
         manufacturer = manufacturer.trim();
      }

      try {
         // An empty name skips the scan and is returned as it is.
         if (!TextUtils.isEmpty(manufacturer)) {
            Iterator iterator = manufacturers.iterator();

            while (iterator.hasNext()) {
               String value = (String) iterator.next();
               if (value.equalsIgnoreCase(manufacturer)) {
                  for (int i = 0; i < 10; i++) {}

                  return value;
               }
            }
         }
      } catch (Exception e) {
      }

      for (int i = 0; i < 10; i++) {}

      // With no match, the trimmed device value is returned with its own casing.
      return manufacturer;
   }

   /**
    * Each key of from replaces the first key in to that equals it ignoring case, then its value is
    * put. Example: to {"Name":1} merged with from {"name":2} gives {"name":2}. Only one matching
    * key is removed per from key. An empty from key removes nothing but is still put.
    */
   public static void mergeJsonIgnoreCase(JSONObject from, JSONObject to) {
      try {
         Iterator fromkeysIterator = from.keys();

         while (fromkeysIterator.hasNext()) {
            String fromKey = (String) fromkeysIterator.next();
            Iterator tokeysIterator = to.keys();

            while (tokeysIterator.hasNext()) {
               String toKey = (String) tokeysIterator.next();
               if (!TextUtils.isEmpty(fromKey) && fromKey.toLowerCase().equals(toKey.toLowerCase())) {
                  to.remove(toKey);
                  // The loop breaks right after the removal, so the key iterator of to is not
                  // advanced after to has changed.
                  break;
               }
            }

            to.put(fromKey, from.get(fromKey));
         }
      } catch (Exception e) {
      }

      if (67108864L > System.currentTimeMillis()) {
         System.out.println("i will go to cinema but not a kfc");
      }

   }

   /**
    * The reverse of selectIntA: returns defaultValue for type 0 or 2, otherwise defaultValue2.
    * Example: selectIntB(1, 5, 9) is 9.
    */
   public static int selectIntB(int type, int defaultValue, int defaultValue2) {
      if (type != 0 && type != 2) {
         defaultValue = defaultValue2;
      }

      if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
         System.out.println("i am a java");
      }

      return defaultValue;
   }

   /**
    * Sends product id, channel and app name as profile values. A JSONException skips profileSet
    * entirely.
    */
   public static void reportDeviceInfo() {
      try {
         JSONObject properties = new JSONObject();
         properties.put(StringDecoder.lookup(""), AdSdkManager.getPrdid());
         properties.put(StringDecoder.lookup(""), AdSdkManager.getChannel());
         properties.put(StringDecoder.lookup(""), AppUtils.getAppName());
         SensorsDataTracker.getInstance().profileSet(properties);
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   /**
    * Product id and channel are each put twice, under the keys given at each call, along with the
    * app version code and SDK level.
    */
   public static void reportVersionInfo() {
      JSONObject superProperties = new JSONObject();

      try {
         superProperties.put(StringDecoder.lookup(""), AdSdkManager.getPrdid());
         superProperties.put(StringDecoder.lookup(""), AdSdkManager.getPrdid());
         superProperties.put(StringDecoder.lookup(""), AdSdkManager.getChannel());
         superProperties.put(StringDecoder.lookup(""), AdSdkManager.getChannel());
         superProperties.put(StringDecoder.lookup(""), AppUtils.getAppVersionCode());
         superProperties.put(StringDecoder.lookup(""), Build.VERSION.SDK_INT);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      // This is outside the try, so an object filled only up to a failed put is still registered.
      SensorsDataTracker.getInstance().registerSuperProperties(superProperties);
      if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
         System.out.println("code to eat roast chicken");
      }

   }
}
