/*
 * Loads card validators from a raw JSON resource with Gson and keeps them in memory for later
 * calls.
 */
package amaro.amaroandroid.data.cards

import android.content.res.Resources
import amaro.amaroandroid.data.R
import com.ixtatra.validator.CreditCardValidator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.io.InputStream
import kotlin.text.Charsets.UTF_8

class ResourceCardValidatorSource(private val resources: Resources) :
    CardValidatorSource {
    private val validators = ArrayList<CreditCardValidator>()

    override suspend fun loadValidators(): List<CreditCardValidator> {
        // Parses only while the cache is empty; a null parse result leaves it empty, so the next
        // call tries again.
        if (validators.isEmpty()) Gson().fromJson<List<CreditCardValidator>>(readRegexJson(), ValidatorListToken().type)?.let { validators.addAll(it) }

        return validators
    }

    //Resource Raw de So Regex Validator
    private fun readRegexJson(): String? {
        var jsonString: String? = null
        try {
            val `is`: InputStream = resources.openRawResource(R.raw.card_regex)

            jsonString = `is`.bufferedReader(UTF_8).use { reader -> reader.readText() }
        } catch (e: IOException) { e.printStackTrace() }

        // Null when reading throws IOException.
        return jsonString
    }

    /**
     * Keeps the generic element type, which Gson needs at runtime to build CreditCardValidator
     * items.
     */
    private class ValidatorListToken : TypeToken<List<CreditCardValidator>>()
}
