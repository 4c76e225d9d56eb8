package listutils

/** Collection helpers. */
object CollectionUtils {
    /** A copy of the list; null gives an empty list. */
    @JvmStatic
    fun toList(list: List<*>?): List<Any?> = list?.toList() ?: emptyList()
}
