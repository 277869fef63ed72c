// Stand-in for MVPArms: the app-wide Dagger graph.
package com.jess.arms.di.component;

import android.app.Application;
import androidx.core.content.ContextCompat;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;
import dagger.Provides;
import me.jessyan.armscomponent.commonsdk.utils.AppConfigUtils;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Component(modules = AppComponent.ClientModule.class)
public interface AppComponent {
    AppManager appManager();

    ImageLoader imageLoader();

    /** Built on each call, so it follows the base-URL setting. */
    Retrofit retrofit();

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder application(Application application);

        @BindsInstance
        Builder appManager(AppManager appManager);

        AppComponent build();
    }

    @Module
    abstract class ClientModule {
        @Provides
        static Retrofit provideRetrofit(Application application) {
            // MVPArms also sets its OkHttpClient and an RxJava call adapter; this stub adds only
            // Gson and main-thread callbacks.
            return new Retrofit.Builder()
                    .baseUrl(AppConfigUtils.getInstance().getBaseUrl())
                    .callbackExecutor(ContextCompat.getMainExecutor(application))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
    }
}
