/*
 * Builds Kotlin data class source from a request's raw body through the delegated
 * DataClassDecoder.
 */
package plugin.postman_client_generator

import plugin.postman_client_generator.companion.NumberTypeResolverStrategy

data class RequestModel(
    val name: String,
    val request: Postman.Request,
) : DataClassDecoder by DataClassDecoderImpl() {

    fun print(
        numberTypeResolverStrategy: NumberTypeResolverStrategy
    ): String? {

        // Only a non-blank raw body whose options name json as the language is decoded, and
        // anything else yields null.
        val requestBody = if (request.body?.raw.isNullOrBlank().not() && request.body?.options?.raw?.language == "json") {
            request.body?.raw?.let {
                decodeDataClass(name, listOf(it), numberTypeResolverStrategy, "Request")
            }
        } else null

        return requestBody?.print()

    }
}
