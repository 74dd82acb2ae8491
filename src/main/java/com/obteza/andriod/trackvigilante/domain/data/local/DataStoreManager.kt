/*
 * Holds the app's encrypted Room database and the DataStore that keeps its passphrase. initialize
 * reads the passphrase, or on first run creates a random UUID string and saves it, then opens the
 * SQLCipher-backed database with it. Both lateinit properties throw until initialize has finished,
 * so it must run before any other use.
 */
package com.obteza.andriod.trackvigilante.domain.data.local

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.room.Room
import com.obteza.andriod.trackvigilante.domain.dataStore
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import net.sqlcipher.database.SupportFactory
import java.util.UUID

object DataStoreManager {

    private val TAG = DataStoreManager::class.java.simpleName

    private const val DB_NAME = "t_db"

    lateinit var dataStore: DataStore<Preferences>


    lateinit var dataBase: TrackDatabase


    internal val DB_KEY = stringPreferencesKey("t_db_k")

    suspend fun initialize(context: Context) {
        dataStore = context.dataStore
        // A null here means no key was ever saved, so a new one is made; replacing a saved key
        // would leave the existing database file unreadable.
        var passphrase = getDbKey()
        if (passphrase == null) {
            passphrase = createSecureKey()
            saveDbKey(passphrase)
        }
        dataBase = openDatabase(context, passphrase)

        // Logs the database path when the database is not open yet
        if (!dataBase.isOpen) {
            // Reading writableDatabase forces Room to open the file, which is built lazily, so
            // after this line isOpen is true.
            val path = dataBase.openHelper.writableDatabase.path
            Log.d(TAG, ";) $path")
        }
    }

    private fun createSecureKey(): String {
        return UUID.randomUUID().toString()
    }

    private fun openDatabase(context: Context, passphrase: String): TrackDatabase {
        // The passphrase string's bytes are the SQLCipher key, so the same stored string must be
        // used on every launch.
        val supportFactory = SupportFactory(passphrase.toByteArray())
        // When the schema version changes and no migration is given, the destructive fallback
        // drops and recreates all tables, losing local data.
        return Room.databaseBuilder(
            context, TrackDatabase::class.java, DB_NAME
        ).openHelperFactory(supportFactory)
            .fallbackToDestructiveMigration()
            .build()
    }

    /**
     * Takes only the first preferences snapshot from the flow, so the result is null when DB_KEY
     * has not been written.
     */
    private suspend fun getDbKey(): String? {
        val dbKey = dataStore.data
            .catch {
                throw it
            }
            .map {
                it[DB_KEY]
            }.firstOrNull()
        return dbKey
    }

    private suspend fun saveDbKey(dbKey: String) {
        dataStore.edit {
            it[DB_KEY] = dbKey
        }
    }

}
