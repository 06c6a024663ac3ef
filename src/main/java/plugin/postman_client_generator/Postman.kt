package plugin.postman_client_generator

import kotlinx.serialization.Serializable

/**
 * A Postman collection (v2.1), with only the fields the generator reads.
 */
@Serializable
data class Postman(val item: List<Item>? = null, val variable: List<Context>? = null) {

    // A folder (with item) or a request (with request and its saved response).
    @Serializable
    data class Item(val name: String? = null, val item: List<Item>? = null, val request: Request? = null, val response: List<ResponseItem>? = null)

    @Serializable
    data class Request(val method: String? = null, val header: List<HeaderItem>? = null, val url: Url? = null, val body: Body? = null)

    @Serializable
    data class Url(val raw: String? = null, val query: List<QueryItem>? = null)

    @Serializable
    data class Body(val raw: String? = null, val options: Options? = null)

    @Serializable
    data class Options(val raw: RawOptions? = null)

    @Serializable
    data class RawOptions(val language: String? = null)

    @Serializable
    data class HeaderItem(val key: String? = null)

    @Serializable
    data class QueryItem(val key: String? = null, val value: String? = null)

    @Serializable
    data class ResponseItem(val body: String? = null)
}
