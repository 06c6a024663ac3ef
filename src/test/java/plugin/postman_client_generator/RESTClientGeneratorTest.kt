/*
 * Generates a full PUT client and a bare GET client, then checks the key lines of their source.
 */
package plugin.postman_client_generator

import kotlin.test.Test
import kotlin.test.assertContains

class RESTClientGeneratorTest {

    @Test
    fun `writes the request's classes and a client that sends it`() {
        val request = Postman.Request("PUT", listOf(Postman.HeaderItem("X-Key")), Postman.Url("{{baseUrl}}/users?page=1", listOf(Postman.QueryItem("page", "1"))),
            Postman.Body("""{"name": "Ann"}""", Postman.Options(Postman.RawOptions("json"))))
        // "<html/>" is not a JSON object and is skipped. 1 and 1.5 merge to Double.
        val responses = listOf(Postman.ResponseItem("""{"id": 1}"""), Postman.ResponseItem("""{"id": 1.5}"""), Postman.ResponseItem("<html/>"))
        val client = RESTClientGenerator.generateClient(listOf(Context("baseUrl", "http://localhost:8080")), "Put", "api", "users", request, responses)

        // The URI keeps the resolved variable but loses ?page=1, which the query class supplies
        // instead.
        listOf("data class PutHeader(", "data class PutQuery(", "data class PutRequest(", "data class PutResponse(\n\t@SerialName(\"id\")\n\tval id: Double?\n)",
            "fun Put(header: PutHeader, query: PutQuery, request: PutRequest): PutResponse {", "var uri = \"http://localhost:8080/users\"",
            "builder.method(\"PUT\", HttpRequest.BodyPublishers.ofString(json.encodeToString(request)))", "return json.decodeFromString(answer)"
        ).forEach { assertContains(client.content, it) }

        // No header, query, body or sample gives a function with no parameters that sends no body
        // and returns the raw String.
        val get = RESTClientGenerator.generateClient(emptyList(), "Get", "api", "", Postman.Request("GET", url = Postman.Url("http://localhost/x")), emptyList())
        listOf("fun Get(): String {", "builder.method(\"GET\", HttpRequest.BodyPublishers.noBody())", "return answer").forEach { assertContains(get.content, it) }
    }
}
