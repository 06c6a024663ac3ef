/*
 * Placeholder HEAD client generator that ignores its contexts, request and responses.
 */
package plugin.postman_client_generator

object HEADClientGenerator : ClientGeneratorStrategy {

    override fun generateClient(
        contexts: List<Context>,
        name: String,
        nameSpace: String,
        groupName: String,
        request: Postman.Request,
        response: List<Postman.ResponseItem>
    ): PostmanClient {
        // The result is a client named with a "Dummy" prefix whose only body is a comment.
        return PostmanClient(
            "Dummy$name",
            nameSpace,
            groupName,
            "// Head is not yet supported"
        )
    }
}
