/*
 * Builds data classes for a request's headers, query, body and saved responses. It then resolves
 * the URL against the collection variables and assembles the source of a function that sends the
 * request and decodes the answer. Each model's print gives null when there is nothing to model,
 * and that null drops both the class and the matching function parameter. The content is imports,
 * then classes, then the function, separated by blank lines.
 */
package plugin.postman_client_generator

import kotlinx.serialization.json.JsonObject

import plugin.postman_client_generator.companion.WidestNumberTypeResolver
import plugin.postman_client_generator.companion.jsonFormatter

/**
 * GET, POST, PUT, PATCH and DELETE: the request's data classes and a function that sends it with
 * the JDK's HttpClient.
 */
object RESTClientGenerator : ClientGeneratorStrategy {

    override fun generateClient(
        contexts: List<Context>,
        name: String,
        nameSpace: String,
        groupName: String,
        request: Postman.Request,
        response: List<Postman.ResponseItem>
    ): PostmanClient {
        // One resolver for query, body and response, so a field is Int unless some sample value
        // needs Long or Double.
        val strategy = WidestNumberTypeResolver
        val header = Header("${name}Header", request.header.orEmpty()).print()
        val query = QueryModel("${name}Query", request.url?.query.orEmpty()).print(strategy)
        val body = RequestModel("${name}Request", request).print(strategy)
        // Only saved responses whose bodies are JSON objects are samples.
        val samples = response.mapNotNull { it.body }.filter { runCatching { jsonFormatter.parseToJsonElement(it) is JsonObject }.getOrDefault(false) }
        // Samples are merged before decoding, e.g. {"id": 1} and {"id": 1.5} give id: Double?.
        // Nested classes get the Response suffix.
        val answer = if (samples.isEmpty()) null else DataClassDecoderImpl().decodeDataClass("${name}Response", samples, strategy, "Response").print()
        val url = contexts.fold(request.url?.raw.orEmpty().substringBefore('?')) { url, context -> url.replace("{{${context.key}}}", context.value.orEmpty()) }
        // Parameters keep the order header, query, request, matching the variables the generated
        // body reads.
        val parameters = listOfNotNull(header?.let { "header: ${name}Header" }, query?.let { "query: ${name}Query" }, body?.let { "request: ${name}Request" })

        // The generated function returns the raw String when there is no sample. With
        // explicitNulls off, null query fields are not encoded and so are left out of the URI. A
        // missing method falls back to GET.
        val client = listOfNotNull(
            "fun $name(${parameters.joinToString()}): ${if (answer == null) "String" else "${name}Response"} {",
            "\tval json = Json { ignoreUnknownKeys = true; explicitNulls = false }",
            "\tvar uri = \"$url\"",
            query?.let { "\tval parameters = json.encodeToJsonElement(query).jsonObject.map { (key, value) -> URLEncoder.encode(key, Charsets.UTF_8) + \"=\" + URLEncoder.encode(value.jsonPrimitive.content, Charsets.UTF_8) }\n\tif (parameters.isNotEmpty()) uri += parameters.joinToString(\"&\", \"?\")" },
            "\tval builder = HttpRequest.newBuilder(URI(uri))",
            header?.let { "\tjson.encodeToJsonElement(header).jsonObject.forEach { (key, value) -> builder.header(key, value.jsonPrimitive.content) }" },
            "\tbuilder.method(\"${request.method ?: "GET"}\", " + (body?.let { "HttpRequest.BodyPublishers.ofString(json.encodeToString(request)))" } ?: "HttpRequest.BodyPublishers.noBody())"),
            "\tval answer = HttpClient.newHttpClient().send(builder.build(), HttpResponse.BodyHandlers.ofString()).body()",
            "\treturn " + (answer?.let { "json.decodeFromString(answer)" } ?: "answer"),
            "}"
        ).joinToString("\n")

        val imports = listOf("java.net.*", "java.net.http.*", "kotlinx.serialization.*", "kotlinx.serialization.json.*").joinToString("\n") { "import $it" }
        // The content always ends with one newline.
        val content = listOfNotNull(imports, header, query, body, answer, client).joinToString("\n\n") + "\n"
        return PostmanClient(name, nameSpace, groupName, content)
    }
}
