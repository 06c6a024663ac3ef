/*
 * Checks that samples are merged and decoded into a class with nested classes and that bad input
 * fails. It also checks that the header, query and request models print their class or give null.
 */
package plugin.postman_client_generator

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull

import plugin.postman_client_generator.companion.WidestNumberTypeResolver

class DataClassDecoderImplTest {

    private val strategy = WidestNumberTypeResolver

    @Test
    fun `merges samples into one class with nested and list item classes`() {
        // The first sample has a // comment after the strings and a URL inside a string. Only the
        // comment must be stripped, so avatar still parses as String.
        val dataClass = DataClassDecoderImpl().decodeDataClass("User", listOf(
            """{"id": 1, "score": 2, "avatar": "<a href=\"https://x.io/a.png\">", // a comment
               "address": {"city": "X"}, "tags": [{"label": "a"}], "ids": [1], "note": null, "empty": []}""",
            """{"id": 3000000000, "score": 1.5, "address": {"zip": 1}, "tags": [{"weight": 2}], "active": true}"""
        ), strategy, "Dto")

        // id 1 and 3000000000 give Long, and score 2 and 1.5 give Double. A value that is only
        // null and an empty list both fall back to String. active appears only in the second
        // sample, so it comes after the first sample's keys.
        assertEquals(listOf("id" to "Long", "score" to "Double", "avatar" to "String", "address" to "AddressDto", "tags" to "List<TagsItemDto?>",
            "ids" to "List<Int?>", "note" to "String", "empty" to "List<String?>", "active" to "Boolean"), dataClass.params)
        // Nested objects merge across samples (city from one, zip from the other). List elements
        // get an ItemDto class.
        assertEquals(listOf(DataClass("AddressDto", listOf("city" to "String", "zip" to "Int"), emptyList()),
            DataClass("TagsItemDto", listOf("label" to "String", "weight" to "Int"), emptyList())), dataClass.subClasses)
    }

    @Test
    fun `rejects lists of lists and samples that are not JSON`() {
        // A list whose elements are lists cannot be typed and must throw.
        assertFailsWith<IllegalArgumentException> { DataClassDecoderImpl().decodeDataClass("X", listOf("""{"a": [[1]]}"""), strategy, null) }
        assertFailsWith<Error> { DataClassDecoderImpl().decodeDataClass("X", listOf("""{"a": 1"""), strategy, null) }
    }

    @Test
    fun `models print their class, or null when there is none`() {
        // The raw key stays in @SerialName while the property drops non-alphanumerics. Header
        // fields are always String.
        assertEquals("@Serializable\ndata class H(\n\t@SerialName(\"X-Key\")\n\tval XKey: String?\n)", Header("H", listOf(Postman.HeaderItem("X-Key"))).print())
        assertNull(Header("H", emptyList()).print())
        // Query values are typed String even when numeric, and a key without a value still gets a
        // field.
        assertEquals("@Serializable\ndata class Q(\n\t@SerialName(\"page\")\n\tval page: String?\n)",
            QueryModel("Q", listOf(Postman.QueryItem("page", "1"), Postman.QueryItem("size"))).print(strategy))
        // An item without a key yields no field, so there is no class at all.
        assertNull(QueryModel("Q", listOf(Postman.QueryItem(value = "1"))).print(strategy))

        val body = Postman.Body("""{"a": {"b": 1}}""", Postman.Options(Postman.RawOptions("json")))
        assertEquals("@Serializable\ndata class R(\n\t@SerialName(\"a\")\n\tval a: ARequest?\n) {\n\t@Serializable\n\tdata class ARequest(\n\t\t@SerialName(\"b\")\n\t\tval b: Int?\n\t)\n}",
            RequestModel("R", Postman.Request(body = body)).print(strategy))
        // Without options there is no language, so the body gets no class.
        assertNull(RequestModel("R", Postman.Request(body = body.copy(options = null))).print(strategy))
    }
}
