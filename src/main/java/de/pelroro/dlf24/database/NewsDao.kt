/*
 * Room access to the news table: newest-first reads as a Single, a blocking unordered list, lookup
 * of one article by id, and a bulk replace.
 */
package de.pelroro.dlf24.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import de.pelroro.dlf24.database.models.NEWS_TABLE_NAME
import de.pelroro.dlf24.database.models.NewsItemDb
import io.reactivex.Single

@Dao
interface NewsDao {
    @Query("Select * from $NEWS_TABLE_NAME order by timestamp DESC")
    fun getLatestNews(): Single<List<NewsItemDb>>

    @Query("Select * from $NEWS_TABLE_NAME")
    fun getNews(): List<NewsItemDb>

    @Query("Select * from $NEWS_TABLE_NAME where id = :id")
    fun getArticle(id: String): Single<NewsItemDb>

    @Insert
    fun saveNews(news: List<NewsItemDb>)

    @Query("DELETE FROM $NEWS_TABLE_NAME")
    fun clearAllSavedNews()

    /**
     * Delete and insert run in one transaction, so a failing insert rolls back the delete;
     * duplicate ids in the list make the insert fail under the default abort strategy.
     */
    @Transaction
    fun replaceNews(news: List<NewsItemDb>) {
        clearAllSavedNews()
        saveNews(news)
    }
}
