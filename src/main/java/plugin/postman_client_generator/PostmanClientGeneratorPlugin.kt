/*
 * Registers a postmanClient extension and a generatePostmanClient task. The task reads the
 * extension's collection and nameSpace and writes into build/generated/postman.
 * generatePostmanClients decodes the collection, walks its folders recursively, picks a generator
 * by HTTP method and writes one file per request. Files come back in the collection's order.
 */
package plugin.postman_client_generator

import java.io.File
import java.util.Locale

import kotlinx.serialization.decodeFromString

import org.gradle.api.DefaultTask
import org.gradle.api.Plugin
import org.gradle.api.Project
import org.gradle.api.tasks.TaskAction

import plugin.postman_client_generator.companion.jsonFormatter
import plugin.postman_client_generator.companion.removeNonAlphaNumeric

open class PostmanClientExtension {
    /**
     * Must be set in the build script before the task runs; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var collection: File
    var nameSpace = ""
}

class PostmanClientGeneratorPlugin : Plugin<Project> {

    override fun apply(project: Project) {
        project.extensions.create("postmanClient", PostmanClientExtension::class.java)
        project.tasks.create("generatePostmanClient", GeneratePostmanClientTask::class.java)
    }
}

open class GeneratePostmanClientTask : DefaultTask() {

    @TaskAction
    fun generate() {
        val extension = project.extensions.getByType(PostmanClientExtension::class.java)
        generatePostmanClients(extension.collection, extension.nameSpace, File(project.buildDir, "generated/postman"))
    }
}

/**
 * Writes a file per request; a request in a folder goes to the folder's sub-package and directory,
 * so same-named requests of two folders don't clash.
 */
fun generatePostmanClients(collection: File, nameSpace: String, outputDir: File): List<File> {
    val postman = jsonFormatter.decodeFromString<Postman>(collection.readText())

    // Items without a request are folders. Their children are recursed with the folder's own name
    // as groupName, so a nested folder replaces the group rather than adding to it.
    fun generate(items: List<Postman.Item>, groupName: String): List<File> = items.flatMap { item ->
        val request = item.request ?: return@flatMap generate(item.item.orEmpty(), item.name.orEmpty())
        // Splits on runs of other characters and capitalises each part, e.g. "get user-by id"
        // becomes "GetUserById".
        val name = item.name.orEmpty().split(Regex("[^A-Za-z0-9]+")).joinToString("") { it.replaceFirstChar { c -> c.uppercase(Locale.ROOT) } }
        // E.g. "My Users" becomes "myusers", used as both sub-directory and package segment.
        val group = groupName.removeNonAlphaNumeric().lowercase(Locale.ROOT)
        val generator = when (request.method) {
            "HEAD" -> HEADClientGenerator
            "OPTIONS" -> OPTIONSClientGenerator
            else -> RESTClientGenerator
        }
        val client = generator.generateClient(postman.variable.orEmpty(), name, listOf(nameSpace, group).filter { it.isNotEmpty() }.joinToString("."), groupName, request, item.response.orEmpty())
        // With an empty group, File(outputDir, "") names outputDir itself, so top-level requests
        // land directly in it.
        listOf(client.generateFile(File(outputDir, group)))
    }

    return generate(postman.item.orEmpty(), "")
}
