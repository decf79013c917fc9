/*
 * Holds the link, title and description of a private share, with value equality over all three
 * fields.
 */
package com.pelmezo.recording2text.share

/**
 * url is private, so outside code can read only title and description, and url takes part only in
 * equality, hashing and the string form.
 */
class ShareLinkBean(private val url: String, val title: String, val description: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareLinkBean) return false

        if (url != other.url) return false
        if (title != other.title) return false
        if (description != other.description) return false

        return true
    }

    /**
     * Combines the three hashes with the multiplier 31, matching equals so that equal beans hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        return result
    }

    override fun toString(): String {
        return "AudioShareBean(url=$url, title=$title, description=$description)"
    }
}
