// Stand-in for MVPArms: the base activity of every MVP screen.
package com.jess.arms.base;

import android.os.Bundle;
import androidx.annotation.*;
import androidx.fragment.app.FragmentActivity;
import com.jess.arms.di.component.AppComponent;
import org.simple.eventbus.EventBus;
import javax.inject.Inject;
import butterknife.*;

public abstract class BaseActivity<P> extends FragmentActivity {
    protected final String TAG = getClass().getSimpleName();

    @Inject
    protected P mPresenter;

    private Unbinder mUnbinder;

    public abstract void setupActivityComponent(@NonNull AppComponent appComponent);

    public abstract int initView(@Nullable Bundle savedInstanceState);

    public abstract void initData(@Nullable Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivityComponent(((App) getApplication()).getAppComponent());
        // MVPArms calls setContentView and ButterKnife.bind only when initView returns a non-zero
        // layout; this stub calls both unconditionally.
        setContentView(initView(savedInstanceState));
        mUnbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
    }
}
