/*
 * Runs the generator on the example collection into a temporary directory and checks file paths
 * and packages.
 */
package plugin.postman_client_generator

import java.io.File
import java.nio.file.Files

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class PostmanClientGeneratorPluginTest {

    @Test
    fun `generates a file per request of the example, folders in sub-packages`() {
        val outputDir = Files.createTempDirectory("postman").toFile()
        val files = generatePostmanClients(File("example/collection.json"), "example.client", outputDir)

        // Requests in the users folder go to users/ and the users sub-package. The top-level
        // request stays in the root package.
        assertEquals(listOf("users/GetUser.kt", "users/CreateUser.kt", "DummyPing.kt"), files.map { it.relativeTo(outputDir).path })
        assertTrue(files[0].readText().startsWith("package example.client.users\n"))
        assertTrue(files[2].readText().startsWith("package example.client\n"))
    }
}
