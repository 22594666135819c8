/*
 * Reads and writes String, Int and Boolean values in named SharedPreferences files. Each section
 * is a private preferences file name, and the constructor's section is used when a call gives
 * none.
 */
package amaro.amaroandroid.Utils

import android.content.Context

class SectionPreferences @JvmOverloads constructor(
    private val context: Context, private var section: String = "default_section") {

    @JvmOverloads
    fun getString(key: String, section: String = this.section, defaultValue: String? = null): String? {
        // Each call looks the file up by name, so any section string works and an unused name
        // simply returns the default.
        val sp = context.getSharedPreferences(section, Context.MODE_PRIVATE)
        return sp.getString(key, defaultValue)
    }

    /** The value under key in this object's section, or defaultValue when there is none. */
    fun getStringOrDefault(key: String, defaultValue: String): String? = getString(key, section, defaultValue)

    @JvmOverloads
    fun putString(key: String, value: String?, section: String = this.section, applyPersistence: Boolean = true) {
        val sp = context.getSharedPreferences(section, Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putString(key, value)
        // apply updates memory at once and writes to disk in the background; commit writes
        // synchronously, and its success result is dropped.
        if (applyPersistence)
            editor.apply()
        else
            editor.commit()
    }

    /**
     * Unlike the other accessors, section and defaultValue must always be given.
     */
    fun getInt(key: String, section: String, defaultValue: Int): Int {
        val sp = context.getSharedPreferences(section, Context.MODE_PRIVATE)
        return sp.getInt(key, defaultValue)
    }

    @JvmOverloads
    fun putInt(key: String, value: Int, section: String = this.section, applyPersistence: Boolean = true) {
        val sp = context.getSharedPreferences(section, Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putInt(key, value)
        if (applyPersistence)
            editor.apply()
        else
            editor.commit()
    }

    @JvmOverloads
    fun getBoolean(key: String, section: String = this.section, defaultValue: Boolean): Boolean {
        val sp = context.getSharedPreferences(section, Context.MODE_PRIVATE)
        return sp.getBoolean(key, defaultValue)

    }

    fun putBoolean(key: String, value: Boolean, section: String = this.section, applyPersistence: Boolean = true) {
        val sp = context.getSharedPreferences(section, Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putBoolean(key, value)
        if (applyPersistence)
            editor.apply()
        else
            editor.commit()
    }


    /**
     * Removes every key in the section file, not only those written through this class.
     */
    fun clear(section: String = this.section, applyPersistence: Boolean = true) {
        val sp = context.getSharedPreferences(section, Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.clear()
        if (applyPersistence)
            editor.apply()
        else
            editor.commit()
    }

    /**
     * Always clears through apply, so it returns before the disk write ends.
     */
    fun clearAsync(section: String) {
        clear(section, true)
    }

}
