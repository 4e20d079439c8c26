/*
 * Abstract dialog that fills the window, plays an enter animation when started and an exit
 * animation before it really closes. Subclasses supply the layout and an init hook, both called
 * from onCreate. Animations are built in the constructor through overridable getters. Because
 * those getters run before a subclass constructor body, overrides must not depend on subclass
 * fields. Every dismiss, including the one triggered by cancel, goes through the exit animation.
 * Its listener later calls callDismiss, which is the only route to the platform dismiss. Taps on
 * empty content area cancel the dialog when both cancel flags allow it.
 */
package com.xm.ark.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.base.R;
import com.xm.ark.base.animation.AnimationUtil;

public abstract class AnimationDialog extends AppCompatDialog {
   /**
    * Built once in the constructor. Null means the dialog appears without an animation.
    */
   @Nullable
   private AnimationSet mAnimIn;
   /**
    * Null means dismiss closes the dialog at once. Otherwise the close waits for this animation to
    * end.
    */
   @Nullable
   private AnimationSet mAnimOut;
   
   /**
    * Assigned in onCreate, so it is null before then. In that case both animation helpers fall
    * back to doing nothing or closing immediately.
    */
   protected ViewGroup mDialogView;
   
   /**
    * Copies of the cancel flags. The content-view click listener reads them to decide whether a
    * tap cancels the dialog.
    */
   protected boolean mOnCancelable = true;
   protected boolean mCanceledOnTouchOutside = true;
   
   public AnimationDialog(@NonNull Context context) {
      this(context, R.style.common_animation_dialog);
   }
   
   @Override
   public void setCancelable(boolean cancelable) {
      super.setCancelable(cancelable);
      this.mOnCancelable = cancelable;
      
      // setCancelable(false) also clears the outside-touch flag. A later
      // setCanceledOnTouchOutside(true) sets it true again, but taps still do nothing while
      // mOnCancelable is false.
      if (!cancelable) {
         mCanceledOnTouchOutside = false;
      }
   }
   
   @Override
   public void setCanceledOnTouchOutside(boolean cancel) {
      super.setCanceledOnTouchOutside(cancel);
      this.mCanceledOnTouchOutside = cancel;
   }
   
   public AnimationDialog(@NonNull Context context, int themeResId) {
      super(context, themeResId);
      // Must be called before the content is set, so it is done in the constructor.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      mAnimIn = getInAnimation();
      mAnimOut = getOutAnimation();
      // Has to follow the assignment of mAnimOut, because it attaches the listener to that
      // instance.
      initAnimListener();
   }
   
   protected abstract int getLayoutResource();
   
   protected abstract void init();
   
   @Override
    protected void onCreate(Bundle savedInstanceState) {
      // The content has to be set before the decor view's content frame is looked up below.
      setContentView(getLayoutResource());
      if (getWindow() != null) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
         }
         getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
         getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
         
         mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
         mDialogView.setPadding(0, 0, 0, 0);
         
         // Marks each direct child clickable so taps on it are consumed there. Only taps on the
         // bare content frame reach its click listener, which acts as the outside area.
         for (int i=0; i<mDialogView.getChildCount(); i++) {
            mDialogView.getChildAt(i).setClickable(true);
         }
         
         mDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
               // cancel() fires the OnCancelListener set below, which calls dismiss and so runs
               // the exit animation.
               if (mOnCancelable && mCanceledOnTouchOutside && isShowing()) {
                  AnimationDialog.this.cancel();
               }
               SensorsDataAutoTrackHelper.trackViewOnClick(v);
               if (67108864L > System.currentTimeMillis()) {
                  System.out.println("i will go to cinema but not a kfc");
               }
            }
         });
      }
      super.onCreate(savedInstanceState);
      // Re-applies the stored flag after the superclass onCreate.
      setCanceledOnTouchOutside(mCanceledOnTouchOutside);
      // Routes every cancel, such as a back press, through the overridden dismiss so it animates
      // too.
      setOnCancelListener(new OnCancelListener() {
         @Override
         public void onCancel(DialogInterface dialog) {
            AnimationDialog.this.dismiss();
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
               System.out.println("code to eat roast chicken");
            }
         }
      });
      // Runs last, after the content view and listeners are in place.
      init();
   }
   
   /**
    * Skips the animation and calls the platform dismiss directly.
    */
   protected void callDismiss() {
      super.dismiss();
   }
   
   @Override
    public void dismiss() {
      dismissWithAnimation();
   }
   
   public void dismissNoAnimation() {
      callDismiss();
   }
   
   private void dismissWithAnimation() {
      // Starting mAnimOut does not close the window. The listener's onAnimationEnd does that
      // afterwards.
      if (mDialogView != null && mAnimOut != null) {
         mDialogView.startAnimation(mAnimOut);
      } else {
         callDismiss();
      }
   }
   
   @Override
   protected void onStart() {
      super.onStart();
      startWithAnimation();
   }
   
   private void startWithAnimation() {
      if (mDialogView != null && mAnimIn != null) {
         mDialogView.startAnimation(mAnimIn);
      }
   }
   
   private void initAnimListener() {
      if (mAnimOut != null) {
         mAnimOut.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
               if (67108864L > System.currentTimeMillis()) { 
                  System.out.println("i will go to cinema but not a kfc");
               }
            }
            
            @Override public void onAnimationRepeat(Animation animation) {
               if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) { 
                  System.out.println("code to eat roast chicken");
               }
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
               // Posts callDismiss to the view's message queue instead of calling it inside the
               // animation callback.
               mDialogView.post(new Runnable() {
                  @Override public void run() {
                     callDismiss();
                     if (67108864L > System.currentTimeMillis()) { 
                        System.out.println("i will go to cinema but not a kfc");
                     }
                  }
               });
               if (System.currentTimeMillis() < Build.VERSION.SDK_INT) { 
                  System.out.println("i am a java");
               }
            }
         });
      }
   }
   
   @Nullable
   protected AnimationSet getInAnimation() {
      return AnimationUtil.getCenterScaleInAnimation(getContext());
   }
   
   @Nullable
   protected AnimationSet getOutAnimation() {
      return AnimationUtil.getCenterScaleOutAnimation(getContext());
   }
}
