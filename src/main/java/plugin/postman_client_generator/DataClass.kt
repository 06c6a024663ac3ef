package plugin.postman_client_generator

import plugin.postman_client_generator.companion.removeNonAlphaNumeric

/**
 * Params are (raw key, type) pairs; sub classes are nested in the body, so that same-named ones
 * of two clients don't clash in one package.
 */
data class DataClass(val name: String, val params: List<Pair<String, String>>, val subClasses: List<DataClass>) {

    fun print(): String {
        val fields = params.joinToString(",\n\n") { (key, type) ->
            """	@SerialName("$key")
	val ${key.removeNonAlphaNumeric()}: $type?"""
        }
        val body = if (subClasses.isEmpty()) "" else " {\n" + subClasses.joinToString("\n\n") { it.print() }.prependIndent("\t") + "\n}"
        return "@Serializable\ndata class $name(\n$fields\n)$body"
    }
}
