/*
 * Base for fragments whose view comes from a ViewBinding: the subclass's createBinding builds the
 * binding in onCreateView and its root becomes the fragment view, so binding is null before that.
 * getViewModel returns a view model scoped to whatever owner is passed, so passing the activity
 * gives fragments a shared instance.
 */
package com.xm.wifi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewbinding.ViewBinding;

import com.telravik.tool.base.viewmodel.AbstractViewModel;

public abstract class BaseBindingFragment<VB extends ViewBinding> extends AbstractFragment {

    protected VB binding;

    protected abstract VB createBinding(@NonNull LayoutInflater inflater, ViewGroup container);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = createBinding( inflater, container);
        return binding.getRoot();
    }

    protected <VM extends AbstractViewModel> VM getViewModel( @NonNull ViewModelStoreOwner viewModelStoreOwner, @NonNull Class<VM> clazz) {
        // The same owner and class return the same instance held in that owner's ViewModelStore.
        return new ViewModelProvider(viewModelStoreOwner).get(clazz);
    }

}
