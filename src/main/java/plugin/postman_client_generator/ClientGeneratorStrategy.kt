/*
 * Turns one request, with its collection variables and saved responses, into a PostmanClient to
 * write.
 */
package plugin.postman_client_generator

interface ClientGeneratorStrategy {

    fun generateClient(
        contexts: List<Context>,
        name: String,
        nameSpace: String,
        groupName: String,
        request: Postman.Request,
        response: List<Postman.ResponseItem>
    ): PostmanClient
}
