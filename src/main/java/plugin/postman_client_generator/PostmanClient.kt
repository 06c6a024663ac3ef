/*
 * Holds one generated client's Kotlin source and hands it to printToFile for output.
 */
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
        // The file is named name.kt, and the content follows a package line and a blank line.
        return printToFile(outputDir, "$name.kt", "package $nameSpace\n\n$content")
    }

}
