/*
 * Overlay view that inflates its own layout and shows a status text; BaseActivity attaches it over
 * the window.
 */
package com.obteza.android.trackvigilante.common

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.obteza.android.trackvigilante.common.databinding.AppViewLoaderBinding

class LoaderView(
    context: Context
) : LinearLayout(context) {

    /**
     * Passing true attaches the inflated layout as a child of this LinearLayout.
     */
    private val binding = AppViewLoaderBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    fun showText(text: String
                 ) {
        binding.tvInfo.text = text
    }
}
