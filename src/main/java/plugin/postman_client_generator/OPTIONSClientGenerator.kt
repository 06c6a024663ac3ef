/*
 * Placeholder OPTIONS client generator that ignores its contexts, request and responses.
 */
package plugin.postman_client_generator

object OPTIONSClientGenerator : ClientGeneratorStrategy {

    override fun generateClient(
        contexts: List<Context>,
        name: String,
        nameSpace: String,
        groupName: String,
        request: Postman.Request,
        response: List<Postman.ResponseItem>
    ): PostmanClient {
        // The output is a client with a "Dummy" prefix whose body is only a comment.
        return PostmanClient(
            "Dummy$name",
            nameSpace,
            groupName,
            "// Options is not yet supported"
        )
    }
}
