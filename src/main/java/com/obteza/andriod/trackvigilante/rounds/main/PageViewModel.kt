/*
 * Holds the category id for one pager page; setCategoryId must run before getCategory, or the
 * non-null assertion throws.
 */
package com.obteza.andriod.trackvigilante.rounds.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PageViewModel : ViewModel() {

    private val _category = MutableLiveData<Int>()

    val text: LiveData<String> = MutableLiveData("Hello world from section: $_category")

    fun getCategory(): Int {
        return _category.value!!
    }

    fun setCategoryId(index: Int) {
        _category.value = index
    }

}
