package plugin.postman_client_generator

import plugin.postman_client_generator.companion.NumberTypeResolverStrategy

interface DataClassDecoder {

    fun decodeDataClass(name: String, jsonString: List<String>, numberTypeResolverStrategy: NumberTypeResolverStrategy, subClassSuffix: String?): DataClass
}
