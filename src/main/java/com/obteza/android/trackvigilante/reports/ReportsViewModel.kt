/*
 * Gives the reports screen its locally stored reports and the saved access token. Both are read on
 * the IO dispatcher within viewModelScope. loadReports turns an empty list into a ServiceException
 * failure, so observers never get an empty success.
 */
package com.obteza.android.trackvigilante.reports

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obteza.andriod.trackvigilante.domain.ReportsUseCase
import com.obteza.andriod.trackvigilante.domain.model.ServiceException
import com.obteza.andriod.trackvigilante.domain.model.report.ReportData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReportsViewModel : ViewModel() {

    companion object {
        private const val TAG = "ReportsActivity"
    }

    private val reportsUseCase = ReportsUseCase

    var reportsData: MutableLiveData<Result<List<ReportData>>> = MutableLiveData()

    fun loadReports() {
        Log.d(TAG, "loadReports")
        viewModelScope.launch(Dispatchers.IO) {
            Log.d(TAG, "loadLocalReports")
            val reports = reportsUseCase.loadLocalReports()
            if (reports.isNotEmpty()) {
                Log.d(TAG, "localReports.isNotEmpty")
                // postValue is needed off the main thread; if several posts land before the main
                // thread runs, only the last one is delivered.
                reportsData.postValue(Result.success(reports))
            } else {
                Log.d(TAG, "empty!!!")
                reportsData.postValue(Result.failure(ServiceException("0", "No data found!")))
            }
            Log.d(TAG, "set value")
        }
    }

    /**
     * Reads "token_acceso" from the private "Usuario" preferences and calls back on the IO thread,
     * passing null when the key is missing.
     */
    fun getAccessToken(context: Context, callback: (String?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val sp = context.getSharedPreferences("Usuario", Context.MODE_PRIVATE)
            val accessToken = sp.getString("token_acceso", null)
            callback(accessToken)
        }
    }

}
