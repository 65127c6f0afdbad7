/*
 * Gives greenDAO repositories with Long keys a shared way to empty their table in the background.
 * Each subclass supplies its DAO through getDao.
 */
package com.fensaro.hearscreenusa.model.storage

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.greenrobot.greendao.AbstractDao

abstract class DaoRepository<T, DAO : AbstractDao<T, Long>> {

    /**
     * No-op consumers are passed as handlers so that a delete error is swallowed. Without an
     * onError handler, RxJava would send the error to its global handler as
     * OnErrorNotImplementedException.
     */
    private object DeleteSuccessConsumer : io.reactivex.functions.Consumer<Unit> {
        override fun accept(it: Unit) {
        }
    }

    private object DeleteErrorConsumer : io.reactivex.functions.Consumer<Throwable> {
        override fun accept(it: Throwable) {
        }
    }
    /**
     * Called on every operation, so the implementation should return the same DAO each time and
     * not build a new one.
     */
    abstract fun getDao(): DAO

    // Clears the table in the background; the result and any error are ignored.
    fun clearDinTests(){
        // The call is fire-and-forget: the returned Disposable is dropped, so the delete cannot be
        // cancelled, and nothing signals when it has finished.
        Single.fromCallable {
             getDao().deleteAll()
        }
            .subscribeOn(Schedulers.io())
            .subscribe(
                DeleteSuccessConsumer,
                DeleteErrorConsumer
            )
    }
}
