package cz.garrolix.android.entities.adapter.moshi

import org.joda.time.DateTime

// Placeholder values standing in for missing JSON values
class Dummy {
    companion object {
        @JvmField
        val STRING = ""

        @JvmField
        val DATETIME = DateTime(1, 1, 1, 0, 0)
    }
}
