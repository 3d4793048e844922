/*
 * Declares analytics calls: event recording with optional label and value, and app-state reporting
 * as either a single string or a map of extras. DEFAULT discards every call, so anything reported
 * before setup is lost, not buffered.
 */
package com.ralbetec.jalnoren.overseas.account.base.base

abstract class BaseAnalysisBusiness {

    abstract fun recordEvent(eventId: String, label: String?, value: String?)

    abstract fun reportAppState(state: String)

    abstract fun reportAppState(extras: HashMap<String, String>)

    companion object{
        val DEFAULT = object : BaseAnalysisBusiness(){
            override fun recordEvent(eventId: String, label: String?, value: String?) {

            }

            override fun reportAppState(state: String) {

            }

            override fun reportAppState(extras: HashMap<String, String>) {

            }
        }
    }
}
