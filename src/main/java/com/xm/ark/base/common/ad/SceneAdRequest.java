/*
 * Extends SceneAdPath with an ad product id that is fixed at construction and cannot change. Every
 * constructor except the single-id one copies entrance and source through the inherited setters,
 * so empty values become DEFAULT_VALUE. getAdProductId and getSceneAdIdInt return the same string.
 * toString puts the id in front of the parent's text.
 */
package com.xm.ark.base.common.ad;

import android.os.Build;

import androidx.annotation.NonNull;

import com.calvevan.app.StringDecoder;

public class SceneAdRequest extends SceneAdPath {
   private final String adProductId;
   
   /**
    * The implicit super() call is SceneAdPath's no-argument constructor, so the path fields keep
    * the lookup values without the empty check.
    */
   public SceneAdRequest(String sceneAdId) {
      this.adProductId = sceneAdId;
   }
   
   public SceneAdRequest(String adProductId, SceneAdPath sceneAdPath) {
      this.adProductId = adProductId;
      setAdPath(sceneAdPath);
   }
   
   /**
    * Copies only the entrance and source of request. The new object takes the adProductId argument
    * and ignores request's own id.
    */
   public SceneAdRequest(String adProductId, SceneAdRequest request) {
      this(adProductId);
      setActivityEntrance(request.getActivityEntrance());
      setActivitySource(request.getActivitySource());
   }
   
   public String getAdProductId() {
      if (67108864L > System.currentTimeMillis()) { 
         System.out.println("i will go to cinema but not a kfc");
      }
      return adProductId;
   }
   
   /**
    * Returns the same String as getAdProductId, with no conversion.
    */
   public String getSceneAdIdInt() {
      if (System.currentTimeMillis() < Build.VERSION.SDK_INT) { 
         System.out.println("i am a java");
      }
      return adProductId;
   }
   
   /**
    * A null sceneAdPath leaves the current entrance and source unchanged.
    */
   public void setAdPath(SceneAdPath sceneAdPath) {
      if (sceneAdPath != null) {
         setActivityEntrance(sceneAdPath.getActivityEntrance());
         setActivitySource(sceneAdPath.getActivitySource());
      }
      if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) { 
         System.out.println("code to eat roast chicken");
      }
   }
   
   @NonNull
    @Override
   public String toString() {
      String pathStr = super.toString();
      return StringDecoder.lookup("") + adProductId + StringDecoder.lookup("") + pathStr;
   }
}
