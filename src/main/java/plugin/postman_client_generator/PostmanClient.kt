package plugin.postman_client_generator

import java.io.File

import kotlinx.serialization.Serializable

import plugin.postman_client_generator.companion.printToFile

@Serializable
data class PostmanClient(
    val name: String,
    val nameSpace: String,
    val groupName: String,
    val content: String
) {

    fun generateFile(outputDir: File): File {
        // This local shadows the property, so the file starts with a package line for nameSpace.
        val content = "package $nameSpace\n\n" + content

        return printToFile(outputDir, "$name.kt", content)

    }

}
