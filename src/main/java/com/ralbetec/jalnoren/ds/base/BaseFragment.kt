package com.ralbetec.jalnoren.ds.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Base of the debug pages. Once the view exists the steps run in this order: readArguments,
 * initViews, initData, setupListeners, bindListeners, loadData, refreshList, refreshUrl.
 */
abstract class BaseFragment : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        initViews()
        initData()
        setupListeners()
        bindListeners()
        loadData()
        refreshList()
        refreshUrl()
    }

    open fun readArguments() {}

    open fun initViews() {}

    open fun initData() {}

    open fun setupListeners() {}

    open fun bindListeners() {}

    open fun loadData() {}

    /** Rebuilds the shown list from the page's data. */
    open fun refreshList() {}

    /** Rebuilds the shown URL from the page's fields. */
    open fun refreshUrl() {}
}
