/*
 * An empty base class whose DEFAULT overrides nothing, since there are no members to implement.
 */
package com.ralbetec.jalnoren.overseas.account.base.base

abstract class BaseSharjahAnalysis {

    companion object{
        val DEFAULT = object : BaseSharjahAnalysis(){

        }
    }
}
