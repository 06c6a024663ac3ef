package plugin.postman_client_generator.companion

import java.io.File

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * The one Json instance: parses samples, encodes query maps and decodes collections.
 */
val jsonFormatter = Json { ignoreUnknownKeys = true }

fun String.removeNonAlphaNumeric() = replace(Regex("[^A-Za-z0-9]"), "")

fun printToFile(outputDir: File, fileName: String, content: String): File {
    outputDir.mkdirs()
    return File(outputDir, fileName).apply { writeText(content) }
}

/**
 * The kind of a JSON value; value is the Kotlin type's name.
 */
open class TypeToken(val value: String)

object ObjectType : TypeToken("Any")

object ListType : TypeToken("List")

class NumberType(val clues: List<String>) : TypeToken("Number")

/**
 * Nulls say nothing of the type; a value null everywhere, or an empty list, becomes String.
 */
fun resolveJsonType(values: List<JsonElement>): TypeToken {
    val present = values.filter { it != JsonNull }
    val first = present.firstOrNull()
    return when {
        first is JsonObject -> ObjectType
        first is JsonArray -> ListType
        first == null || first.jsonPrimitive.isString -> TypeToken("String")
        first.jsonPrimitive.booleanOrNull != null -> TypeToken("Boolean")
        else -> NumberType(present.map { it.jsonPrimitive.content })
    }
}

/**
 * Merges samples into one: the union of object keys, the elements of arrays joined, and of two
 * numbers the one that needs the wider type.
 */
fun List<JsonElement>.compareMerge(): JsonElement = reduce(::merge)

private fun merge(a: JsonElement, b: JsonElement): JsonElement = when {
    a is JsonObject && b is JsonObject -> JsonObject(a + b.mapValues { (key, value) -> a[key]?.let { merge(it, value) } ?: value })
    a is JsonArray && b is JsonArray -> JsonArray(a + b)
    a == JsonNull -> b
    a is JsonPrimitive && b is JsonPrimitive && !a.isString && width(b.content) > width(a.content) -> b
    else -> a
}

private fun width(number: String) = if (number.toIntOrNull() != null) 0 else if (number.toLongOrNull() != null) 1 else 2

interface NumberTypeResolverStrategy {
    fun predictedType(clues: List<String>): String
}

/**
 * Int when every clue is a whole number within Int, Long when one is beyond it, else Double.
 */
object WidestNumberTypeResolver : NumberTypeResolverStrategy {
    override fun predictedType(clues: List<String>) = listOf("Int", "Long", "Double")[clues.maxOf { width(it) }]
}
