/*
 * Maps a file name to one of two known extensions, and toString yields the extension text itself.
 */
package com.velvovex.redmine.domain.vo

enum class FileExtension(val extension:String) {
    CSV(".csv"),
    PDF(".pdf");


    override fun toString(): String {
        return this.extension;
    }

    companion object{
        /**
         * Entries are checked in declaration order with a case-sensitive suffix match. "a.pdf"
         * gives PDF, while "A.PDF" or "notes.txt" fall back to CSV.
         */
        fun forFile(filename: String):FileExtension{
            values().forEach {
                if (filename.endsWith(it.extension)) {
                    return it
                }
            }
            return CSV
        }
    }
}
