/*
 * Test and production API base URLs, each ending in a slash.
 */
package de.pelroro.dlf24.entities

enum class BaseUrl(val value: String) {
    TEST("https://newsapi-test.example/"),
    PROD("https://newsapi.example/")
}
