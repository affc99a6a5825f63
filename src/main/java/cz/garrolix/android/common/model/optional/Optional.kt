/*
 * Sealed optional for non-null values: Some wraps a value, None marks absence, with null
 * conversion, mapping and flattening.
 */
package cz.garrolix.android.common.model.optional

sealed class Optional<S : Any> {

    class Some<S : Any>(val value: S) : Optional<S>()

    class None<S : Any> : Optional<S>()

    fun getOrNull(): S? = (this as? Some<S>)?.value

    /**
     * Same as [getOrNull].
     */
    val orNull: S?
        @JvmName("orNullValue") get() = getOrNull()

    private val isEmptyDelegate = lazy { this is None<*> }

    fun isEmpty(): Boolean = isEmptyDelegate.value

    inline fun <T : Any> transform(mapper: (S) -> T): Optional<T> = when (this) {
        is Some -> Some(mapper(value))
        is None -> None()
    }

    /**
     * Recurses while the wrapped value is itself an Optional, so Some(Some(x)) becomes Some(x).
     * Any other value is returned as is, through an unchecked cast.
     */
    fun <T : Any> flatten(): Optional<T> = when (this) {
        is Some -> {
            val value = value
            if (value is Optional<*>) {
                value.flatten()
            } else {
                this as Optional<T>
            }
        }
        is None -> None()
    }
}
