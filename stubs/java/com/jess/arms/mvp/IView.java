// Stand-in for MVPArms: what every MVP view offers its presenter.
package com.jess.arms.mvp;

import androidx.annotation.NonNull;

public interface IView {
    void showLoading();

    void hideLoading();

    void showMessage(@NonNull String message);

    void killMyself();
}
