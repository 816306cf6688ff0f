/*
 * Turns wiki markup into HTML and loads it into the WebView. Each block is HTML-escaped, given the
 * template of the first whole-block pattern it matches, and then passed through every inline
 * pattern in list order.
 */
package com.velvovex.redmine.other.wiki

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.webkit.WebView

/** Shows Redmine wiki text (Textile, or the Markdown headings and emphasis) as HTML. */
class WikiView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    fun show(text: String?) = loadDataWithBaseURL(null, toHtml(text.orEmpty()), "text/html", "utf-8", null)

    companion object {
        // The last pattern matches anything, so every block gets a template; lines starting with
        // "# " reach the ordered-list rule before the heading rule.
        private val blocks = listOf(
            Regex("^h([1-6])\\.\\s+(.*)$", RegexOption.DOT_MATCHES_ALL) to "<h$1>$2</h$1>",
            Regex("^((?:(?:#|\\d+\\.) .*(?:\n|$))+)$") to "<ol>$1</ol>",
            Regex("^(#{1,6})\\s+(.*)$", RegexOption.DOT_MATCHES_ALL) to "<h#>$2</h#>",
            Regex("^bq\\.\\s+(.*)$", RegexOption.DOT_MATCHES_ALL) to "<blockquote>$1</blockquote>",
            Regex("^((?:[*-] .*(?:\n|$))+)$") to "<ul>$1</ul>",
            Regex("^(.*)$", RegexOption.DOT_MATCHES_ALL) to "<p>$1</p>")
        // List item lines, including the first one right after the inserted <ol> or <ul>, become
        // <li>; any newlines still left become <br/> last.
        private val inline = listOf(
            Regex("(?m)(?<=^|<[ou]l>)(?:[*#-]|\\d+\\.) (.*?)(?=</[ou]l>$|$)") to "<li>$1</li>",
            Regex("\\*\\*(.+?)\\*\\*|\\*(\\S.*?)\\*") to "<b>$1$2</b>",
            Regex("(?<!\\w)_(\\S.*?)_(?!\\w)") to "<i>$1</i>",
            Regex("(?<!\\w)\\+(\\S.*?)\\+(?!\\w)") to "<u>$1</u>",
            Regex("(?<![\\w-])-(\\S.*?)-(?![\\w-])") to "<del>$1</del>",
            Regex("@(.+?)@|`(.+?)`") to "<code>$1$2</code>",
            Regex("!(\\S+?)!") to "<img src=\"$1\"/>",
            Regex("\n") to "<br/>")

        /** Splits the text into blocks at blank lines and renders each: headings, quotes, lists, paragraphs. */
        fun toHtml(text: String): String = text.replace("\r\n", "\n").split(Regex("\n\\s*\n")).filter { it.isNotBlank() }
            .joinToString("") { block ->
                var html = TextUtils.htmlEncode(block.trim())
                val (regex, template) = blocks.first { it.first.matches(html) }
                // Group 1 sets the level only for Markdown headings, e.g. "## Title" gives "##",
                // length 2, so <h#> becomes <h2>; the other templates contain no # to replace.
                val level = regex.find(html)!!.groupValues[1].length.toString()
                html = regex.replace(html, template.replace("#", level))
                inline.fold(html) { acc, (r, t) -> r.replace(acc, t) }
            }
    }
}
