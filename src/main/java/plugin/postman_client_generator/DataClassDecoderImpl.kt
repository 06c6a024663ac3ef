/*
 * Turns one or more JSON samples of the same object into a DataClass whose fields carry Kotlin
 * type names. Samples are cleaned with commentRemoverPattern, parsed, and merged by compareMerge,
 * so each key seen in any sample gets one resolved type. Nested objects and lists of objects
 * recurse into decodeDataClass with the same strategy and suffix. Those calls produce subclasses
 * whose names the field types must match exactly.
 */
package plugin.postman_client_generator

import java.util.Locale

import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

import plugin.postman_client_generator.companion.ListType
import plugin.postman_client_generator.companion.NumberType
import plugin.postman_client_generator.companion.NumberTypeResolverStrategy
import plugin.postman_client_generator.companion.ObjectType
import plugin.postman_client_generator.companion.compareMerge
import plugin.postman_client_generator.companion.jsonFormatter
import plugin.postman_client_generator.companion.removeNonAlphaNumeric
import plugin.postman_client_generator.companion.resolveJsonType

class DataClassDecoderImpl : DataClassDecoder {

    /**
     * Every entry of jsonString must parse to a JSON object, otherwise the call fails with an
     * Error that includes the offending sample text.
     */
    override fun decodeDataClass(name: String, jsonString: List<String>, numberTypeResolverStrategy: NumberTypeResolverStrategy, subClassSuffix: String?): DataClass {
        val jsonObjects = jsonString.map { commentRemoverPattern.replace(it, "") }.map {
            try {
                jsonFormatter.parseToJsonElement(it).jsonObject
            } catch (e: Throwable) {
                throw Error("$it $e")
            }
        }

        // The merged element must itself be an object, because the fields are read from its keys
        // below.
        val comparedJson = jsonObjects.compareMerge().jsonObject

        // resolve each field's type and, for lists, the type of their items
        val params = comparedJson.map { (key, value) ->
            val valueType = resolveJsonType(listOf(value))
            // Each entry becomes ((key, valueType), listItemType), and listItemType stays null for
            // anything that is not a list.
            val listItemType = if (valueType == ListType) resolveJsonType(value.jsonArray) else null
            key to valueType to listItemType
        }

        // check if there are any array of array, if are then throw error for now
        params.forEach {
            // A list whose items resolve to ListType is a nested array, which is rejected before
            // any subclass is built.
            if (it.second == ListType) {
                throw IllegalArgumentException("Multi dimensional list is not yet supported.\n Object is multi dimensional list: ${comparedJson[it.first.first]}")
            }
        }

        // decode nested object and list item classes
        val classTypeDecoded = params.filter { it.first.second is ObjectType }
            .map {
                // Nested class name, e.g. key "address" with suffix "Dto" gives "AddressDto"; it
                // must match the type named below.
                val className = it.first.first.removeNonAlphaNumeric().replaceFirstChar { c -> c.uppercase(Locale.ROOT) } + (subClassSuffix ?: "")
                // The merged value is the only sample for the nested class, and the key is present
                // because it came from comparedJson itself.
                val samples = listOf(comparedJson[it.first.first]!!.toString())
                decodeDataClass(className, samples, numberTypeResolverStrategy, subClassSuffix)
            }
        val listTypesSubClasses = params.filter { it.second == ObjectType }
            .map {
                val itName = it.first.first.removeNonAlphaNumeric().replaceFirstChar { c -> c.uppercase(Locale.ROOT) }
                val objName = "${itName}Item" + (subClassSuffix ?: "")
                // Every array element must be an object here, since jsonObject is called on each
                // one; all of them become samples for one item class, e.g. "tags" with suffix
                // "Dto" gives "TagsItemDto".
                val samples = comparedJson[it.first.first]!!.jsonArray.map {
                    it.jsonObject.toString()
                }
                decodeDataClass(objName, samples, numberTypeResolverStrategy, subClassSuffix)
            }

        val subClasses = classTypeDecoded + listTypesSubClasses

        val paramsList = params.map {
            val type: String = if (it.first.second is NumberType) {
                // map number type
                val clues = (it.first.second as NumberType).clues
                // Number fields take whatever type name the strategy picks from the clues gathered
                // while resolving them.
                numberTypeResolverStrategy.predictedType(clues)
            } else if (it.first.second == ObjectType) {
                val itName = it.first.first.removeNonAlphaNumeric().replaceFirstChar { c -> c.uppercase(Locale.ROOT) }
                itName + (subClassSuffix ?: "")
            } else if (it.second == ObjectType) {
                // name subclass
                val itName = it.first.first.removeNonAlphaNumeric().replaceFirstChar { c -> c.uppercase(Locale.ROOT) }
                // Must match the item class name built above, e.g. "items" gives "ItemsItem".
                val objName = "${itName}Item" + (subClassSuffix ?: "")
                "List<$objName?>"
            } else if (it.second == ListType) {
                // check if there are any array of array, if are then throw error for now
                throw IllegalArgumentException("Multi dimensional list is not yet supported.\n Object is multi dimensional list: ${comparedJson[it.first.first]}")
            } else if (it.second != null && it.second != ObjectType && it.second != ListType) {
                // Lists of non-object items use the item type's name, with numeric items resolved
                // through the same strategy, and every item is marked nullable.
                val itemType = if (it.second is NumberType) {
                    val clues = (it.second as NumberType).clues
                    numberTypeResolverStrategy.predictedType(clues)
                } else {
                    it.second?.value
                }
                "List<$itemType?>"
            } else {
                // All other cases use the resolved type's own value as the Kotlin type name.
                it.first.second.value
            }

            // The field keeps the raw JSON key; only class names are sanitized.
            it.first.first to type
        }

        return DataClass(name, paramsList, subClasses)
    }
}
