/*
 * Pairs a NamedValue title and optional value with a replaceable Fragment.
 */
package com.ralbetec.jalnoren.ds.page

import androidx.fragment.app.Fragment
import com.ralbetec.jalnoren.ds.base.NamedValue

internal class FragmentPage(title: String, value: String?, var fragment: Fragment) :
    NamedValue(title, value)
