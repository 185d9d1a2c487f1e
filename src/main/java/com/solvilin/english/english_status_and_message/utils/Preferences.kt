/*
 * Persists a one-shot first-launch flag, an ad counter and a time value in the Kotpref preferences
 * file "esm_prefs", reading and writing through private delegated properties.
 */
package com.solvilin.english.english_status_and_message.utils

import com.chibatching.kotpref.KotprefModel

object Preferences : KotprefModel() {
    override val kotprefName: String = "esm_prefs"

    private var _isFirstLaunch by booleanPref(true)

    // Returns true only once; the stored flag is cleared on the first read.
    fun getFirstLaunch(): Boolean {
        // `also` returns the value read before the write.
        return _isFirstLaunch.also {
            if (it) _isFirstLaunch = false
        }
    }

    /**
     * Reads 0 until set.
     */
    private var _showAdsCounter by intPref(0)
    fun getShowAdsCounter(): Int {
        return _showAdsCounter
    }

    fun setShowAdsCounter(count: Int) {
        _showAdsCounter = count
    }

    /**
     * Reads 0 until set.
     */
    private var _timeInApp by longPref(0)
    fun getTimeInApp(): Long {
        return _timeInApp
    }

    fun setTimeInApp(time: Long) {
        _timeInApp = time
    }

}
