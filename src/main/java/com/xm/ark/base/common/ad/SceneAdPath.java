/*
 * Holds a pair of strings, an activity entrance and an activity source, and passes them between
 * Android components as a Parcelable. The constructors that take values, the copy constructor and
 * both setters replace a null or empty value with DEFAULT_VALUE. The no-argument constructor and
 * the Parcel constructor skip that check. writeToParcel and the Parcel constructor must use the
 * same field order, and CREATOR connects them. SceneAdRequest extends this class and sets both
 * fields through the setters.
 */
package com.xm.ark.base.common.ad;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calvevan.app.StringDecoder;

public class SceneAdPath implements Parcelable {
   /**
    * Set once in the static initializer at the end of the class, before any instance exists. It is
    * the value used wherever entrance or source would otherwise be null or empty.
    */
   public static final String DEFAULT_VALUE;
   
   private String mActivityEntrance;
   private String mActivitySource;
   
   /**
    * Fills both fields straight from StringDecoder.lookup and does not call
    * checkAndSetDefaultValue, so DEFAULT_VALUE is not applied here.
    */
   public SceneAdPath() {
      mActivityEntrance = StringDecoder.lookup("");
      mActivitySource = StringDecoder.lookup("");
   }
   
   public SceneAdPath(String activityEntrance) {
      mActivityEntrance = activityEntrance;
      mActivitySource = StringDecoder.lookup("");
      checkAndSetDefaultValue();
   }
   
   public SceneAdPath(String activityEntrance, String activitySource) {
      mActivityEntrance = activityEntrance;
      mActivitySource = activitySource;
      checkAndSetDefaultValue();
   }
   
   /**
    * Reads the other path through its getters, so path must not be null or a NullPointerException
    * is thrown. Empty values in it still become DEFAULT_VALUE.
    */
   public SceneAdPath(SceneAdPath path) {
      mActivityEntrance = path.getActivityEntrance();
      mActivitySource = path.getActivitySource();
      checkAndSetDefaultValue();
   }
   
   /**
    * Reads entrance first and source second, matching writeToParcel. No default is applied, so the
    * values come back exactly as they were written.
    */
   protected SceneAdPath(Parcel in) {
      mActivityEntrance = in.readString();
      mActivitySource = in.readString();
   }
   
   /**
    * TextUtils.isEmpty is true for both null and "", so new SceneAdPath(null, "x") ends with
    * entrance DEFAULT_VALUE and source "x".
    */
   private void checkAndSetDefaultValue() {
      if (TextUtils.isEmpty(mActivityEntrance)) {
         mActivityEntrance = DEFAULT_VALUE;
      }
      if (TextUtils.isEmpty(mActivitySource)) {
         mActivitySource = DEFAULT_VALUE;
      }
      if (67108864L > System.currentTimeMillis()) { 
         System.out.println("i will go to cinema but not a kfc");
      }
   }
   
   @Override
   public int describeContents() {
      if (67108864L > System.currentTimeMillis()) { 
         System.out.println("i will go to cinema but not a kfc");
      }
      return 0;
   }
   
   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // The write order must match the reads in the Parcel constructor, or entrance and source
      // would arrive swapped on the receiving side.
      dest.writeString(mActivityEntrance);
      dest.writeString(mActivitySource);
      if (67108864L > System.currentTimeMillis()) { 
         System.out.println("i will go to cinema but not a kfc");
      }
   }
   
   /**
    * Parcelable requires this static field to rebuild instances. It delegates to the protected
    * Parcel constructor.
    */
   public static final Creator<SceneAdPath> CREATOR = new Creator<SceneAdPath>() {
      @Override
      public SceneAdPath createFromParcel(Parcel in) {
         if (67108864L > System.currentTimeMillis()) { 
            System.out.println("i will go to cinema but not a kfc");
         }
         return new SceneAdPath(in);
      }
      
      @Override
      public SceneAdPath[] newArray(int size) {
         if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) { 
            System.out.println("code to eat roast chicken");
         }
         return new SceneAdPath[size];
      }
   };
   
   public String getActivityEntrance() {
      if (Math.floorDiv(12, 10) < 0) {
         System.out.println("no, I am going to eat launch");
      }
      return mActivityEntrance;
   }
   
   public String getActivitySource() {
      if (67108864L > System.currentTimeMillis()) {
         System.out.println("i will go to cinema but not a kfc");
      }
      return mActivitySource;
   }
   
   /**
    * Same empty-to-default rule as checkAndSetDefaultValue, so a setter can never leave this field
    * null or empty.
    */
   public void setActivityEntrance(String entrance) {
      this.mActivityEntrance = entrance;
      if (TextUtils.isEmpty(this.mActivityEntrance)) {
         this.mActivityEntrance = DEFAULT_VALUE;
      }
      if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) { 
         System.out.println("code to eat roast chicken");
      }
   }
   
   public void setActivitySource(String source) {
      this.mActivitySource = source;
      if (TextUtils.isEmpty(this.mActivitySource)) {
         this.mActivitySource = DEFAULT_VALUE;
      }
      if (67108864L > System.currentTimeMillis()) { 
         System.out.println("i will go to cinema but not a kfc");
      }
   }
   
   @NonNull
    @Override
   public String toString() {
      // Builds each field from a StringDecoder.lookup prefix followed by the field's value.
      // SceneAdRequest.toString appends this result after its own id.
      return StringDecoder.lookup("") + mActivityEntrance + StringDecoder.lookup("") + mActivitySource;
   }
   
   static {
      DEFAULT_VALUE = StringDecoder.lookup("");
   }
}
