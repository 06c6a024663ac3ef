package plugin.postman_client_generator

import kotlin.text.RegexOption

/**
 * MULTILINE makes $ match each line end, so every line loses its comment; a // is a comment only
 * where the rest of its line holds whole strings (escapes counted), so a URL inside a string stays.
 */
val commentRemoverPattern = """//(?=(?:\\.|[^"\\\n]|"(?:\\.|[^"\\\n])*")*$).*$""".toRegex(RegexOption.MULTILINE)
