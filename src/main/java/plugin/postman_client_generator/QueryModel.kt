/*
 * Turns query parameters into Kotlin data class source by encoding them as one JSON object and
 * decoding that through the delegated DataClassDecoder.
 */
package plugin.postman_client_generator

import kotlinx.serialization.encodeToString

import plugin.postman_client_generator.companion.jsonFormatter
import plugin.postman_client_generator.companion.NumberTypeResolverStrategy

data class QueryModel(
    val name: String,
    val queries: List<Postman.QueryItem>
) : DataClassDecoder by DataClassDecoderImpl() {

    fun print(numberTypeResolverStrategy: NumberTypeResolverStrategy): String? {
        // Items lacking a key or value are dropped, and if none remain print returns null.
        val filtered = queries.filter { it.key != null && it.value != null }
        val cleaned = filtered.map { it.key!! to it.value!! }

        if (cleaned.isEmpty()) return null

        // With duplicate keys, the last value wins, since later pairs in mapOf replace earlier
        // ones.
        val map = mapOf(*cleaned.toTypedArray())
        val json = jsonFormatter.encodeToString(map)

        val dataClass = decodeDataClass(name, listOf(json), numberTypeResolverStrategy, "Query")

        return dataClass.print()
    }
}
