/*
 * Stores and reads DinTest rows through a greenDAO session taken from DatabaseManager. Writes are
 * a lazy Completable, and reads of the newest test come as a Maybe or as an Observable. None of
 * these set a scheduler, so the work runs wherever the subscriber subscribes, unlike
 * clearDinTests, which moves to the io scheduler.
 */
package com.fensaro.hearscreenusa.model.storage

import android.content.Context
import com.fensaro.hearscreenusa.DatabaseManager
import com.fensaro.hearscreenusa.model.database.DinTest
import com.fensaro.hearscreenusa.model.database.DinTestDao
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

class DinTestRepository(private val context: Context) : DaoRepository<DinTest, DinTestDao>() {

    /**
     * The DAO is taken from the DatabaseManager session once, when the repository is constructed.
     */
    private val dinTestDao: DinTestDao =
        DatabaseManager.getInstance(context)
            .getSession()
            .dinTestDao

    override fun getDao(): DinTestDao = dinTestDao

    fun saveDinTest(entry: DinTest): Completable =
        Single.fromCallable {
            // insertOrReplace overwrites any row with the same key. Its returned row id is
            // discarded by toCompletable.
            getDao().insertOrReplace(entry)
        }.toCompletable()

    /**
     * Loads every row sorted by TestDate, newest first, and keeps the first. When the table is
     * empty, firstOrNull gives null and the Maybe completes with no value.
     */
    fun observeLatestDinTest(): Maybe<DinTest> = Maybe.fromCallable {
        getDao()
            .queryBuilder()
            .orderDesc(DinTestDao.Properties.TestDate)
            .build()
            .list()
            .firstOrNull()
    }

    /**
     * Runs the same query as observeLatestDinTest; when the table is empty, the Observable
     * completes without emitting anything.
     */
    fun observeLatestDinTestAsObservable(): Observable<DinTest> = Maybe.fromCallable<DinTest> {
        getDao()
            .queryBuilder()
            .orderDesc(DinTestDao.Properties.TestDate)
            .build()
            .list()
            .firstOrNull()
    }.toObservable()
}
