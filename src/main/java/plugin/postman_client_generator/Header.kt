/*
 * Renders a request's headers as source for a @Serializable Kotlin data class, with one nullable
 * String property per header.
 */
package plugin.postman_client_generator

import plugin.postman_client_generator.companion.removeNonAlphaNumeric

data class Header(val name: String, val headers: List<Postman.HeaderItem>) {

    fun print() : String? {
        if (headers.isEmpty()) return null

        val pt1 = """
            @Serializable
            data class $name(
        """.trimIndent()

        val pt2 = headers.joinToString(",\n\n") {
            // SerialName keeps the raw header key, while the property name uses the sanitized key.
            val key = it.key
            """	@SerialName("$key")
	val ${key?.removeNonAlphaNumeric()}: String?"""
        }

        val pt3 = """)"""
        return "$pt1\n$pt2\n$pt3"
    }
}
