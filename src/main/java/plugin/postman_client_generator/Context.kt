package plugin.postman_client_generator

import kotlinx.serialization.Serializable

/**
 * One variable of the collection; {{key}} in a URL stands for its value.
 */
@Serializable
data class Context(val key: String? = null, val value: String? = null)
