/*
 * Supplies AppComponent's bindings: the Application as Context, three argument-free models, and a
 * DinTestRepository built from that Context. The @Singleton providers run once per component and
 * are then cached.
 */
package com.fensaro.hearscreenusa.dagger

import android.app.Application
import android.content.Context
import com.fensaro.hearscreenusa.model.pojo.IdaModel
import com.fensaro.hearscreenusa.model.pojo.ReferralModel
import com.fensaro.hearscreenusa.model.pojo.TestModel
import com.fensaro.hearscreenusa.model.storage.DinTestRepository
import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AppModule internal constructor(private val app: Application) {

    @Provides
    @Singleton
    fun provideContext() : Context {
        return app
    }

    @Provides
    @Singleton
    fun provideReferralModel(): ReferralModel {
        return ReferralModel()
    }

    @Provides
    fun provideRepository(context: Context): DinTestRepository {
        return DinTestRepository(context)
    }

    @Provides
    @Singleton
    fun provideTestModel(): TestModel {
        return TestModel()
    }

    @Provides
    @Singleton
    fun provideIdaModel(): IdaModel {
        return IdaModel()
    }
}
