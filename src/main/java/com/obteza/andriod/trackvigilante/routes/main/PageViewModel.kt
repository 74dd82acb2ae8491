/*
 * Keeps the category id of one route page; PlaceholderFragment sets it in onCreate, before any
 * call to getCategory, which throws if no id was set.
 */
package com.obteza.andriod.trackvigilante.routes.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PageViewModel : ViewModel() {

    private val _category = MutableLiveData<Int>()

    val text: LiveData<String> = MutableLiveData("Hello world from section: $_category")

    fun setCategoryId(index: Int) {
        _category.value = index
    }

    fun getCategory() : Int{
        return _category.value!!
    }
}
