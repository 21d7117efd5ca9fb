package com.bravalix.transport.frame;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;

/**
 * Base of every screen. onCreate sets the layout, then runs inject, initView and initListener,
 * creates the view model named by the type argument and finally calls vmAfterCreate.
 * Kept in Java so that subclasses may use both mViewModel and getMViewModel(), and may override
 * viewClick with a View or a View? parameter.
 */
public abstract class BaseMVVMActivity<VM extends BaseViewModel> extends BaseFeatureActivity
        implements View.OnClickListener {

    protected VM mViewModel;

    /**
     * The saved state handed to onCreate (null on a first start).
     */
    protected Bundle mBundle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBundle = savedInstanceState;
        setContentView(getLayoutId());
        inject();
        initView();
        initListener();
        mViewModel = new ViewModelProvider(this).get(viewModelClass());
        vmAfterCreate();
    }

    @SuppressWarnings("unchecked")
    private Class<VM> viewModelClass() {
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        return (Class<VM>) type.getActualTypeArguments()[0];
    }

    public VM getMViewModel() {
        return mViewModel;
    }

    @Override
    public void onClick(View v) {
        viewClick(v);
    }

    public abstract int getLayoutId();

    public abstract void inject();

    public abstract void initView();

    public abstract void initListener();

    public abstract void vmAfterCreate();

    public abstract void viewClick(View view);
}
