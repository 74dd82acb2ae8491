package com.obteza.andriod.trackvigilante.domain

import android.app.Application
import com.obteza.andriod.trackvigilante.domain.data.local.DataStoreManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class DomainApp : Application() {

    override fun onCreate() {
        super.onCreate()

        // Initialize the local storage
        runBlocking {
            // Run the initialization on the IO dispatcher so it can do IO work
            withContext(Dispatchers.IO) {
                // runBlocking holds the main thread until initialize returns, so storage is ready
                // before any other component starts.
                DataStoreManager.initialize(this@DomainApp)
            }
        }

    }

}
