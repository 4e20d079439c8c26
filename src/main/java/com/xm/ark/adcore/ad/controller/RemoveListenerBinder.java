/*
 * Arranges for a RemoveListener to be told when something is removed from a container. Given a
 * child, it installs a hierarchy-change listener on the container that fires only when that exact
 * child instance is removed. Given no child, it adds a zero-size ObservableRemoveView to the
 * container and relays that view's remove callback. In both paths any exception from the listener
 * is caught and dropped, so it does not propagate into the view callback. A null container does
 * nothing.
 */
package com.xm.ark.adcore.ad.controller;

import android.view.View;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.view.ObservableRemoveView;

public class RemoveListenerBinder {

    public static void bindRemoveListener(final ViewGroup container, final View child,
                                          final ObservableRemoveView.RemoveListener listener) {
        if (container != null) {
            if (child != null) {
                // A ViewGroup holds only one OnHierarchyChangeListener, so this replaces any
                // listener already set on the container. A second call for another child replaces
                // the first.
                container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View removedChild) {
                        // Compares by reference, so only the child passed to bindRemoveListener
                        // triggers onRemove; other children removed from the same container do
                        // not.
                        if (listener != null && child == removedChild) {
                            try {
                                listener.onRemove();
                            } catch (Exception e) {

                            }
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                });
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                // Returns early so the marker view in the other branch is not added as well.
                return;
            } else {
                ObservableRemoveView removeView = new ObservableRemoveView(container.getContext());
                // The width and height of 0 give the marker view no size, so it takes up no
                // visible space in the container.
                container.addView(removeView, 0, 0);
                removeView.setRemoveListener(() -> {
                    if (listener != null) {
                        try {
                            listener.onRemove();
                        } catch (Exception e) {

                        }
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                });
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
