package plugin.postman_client_generator

import kotlin.text.RegexOption

/**
 * MULTILINE makes $ match each line end, so every line loses its comment.
 */
val commentRemoverPattern = "//.*$".toRegex(RegexOption.MULTILINE)
