package plugin.postman_client_generator

import plugin.postman_client_generator.companion.NumberTypeResolverStrategy

/**
 * MULTILINE makes $ match each line end, so every line loses its comment; a // is a comment only
 * where the rest of its line holds whole strings (escapes counted), so a URL inside a string stays.
 */
val commentRemoverPattern = """//(?=(?:\\.|[^"\\\n]|"(?:\\.|[^"\\\n])*")*$).*$""".toRegex(RegexOption.MULTILINE)

interface DataClassDecoder {

    fun decodeDataClass(name: String, jsonString: List<String>, numberTypeResolverStrategy: NumberTypeResolverStrategy, subClassSuffix: String?): DataClass
}
