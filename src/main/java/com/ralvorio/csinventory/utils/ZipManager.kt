/*
 * Packs the files at the given paths into one zip archive, copying each file's bytes into its own
 * entry through a single shared 6 KB buffer.
 */
package com.ralvorio.csinventory.utils

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class ZipManager {

    companion object {
        private const val BUFFER_SIZE = 6 * 1024

        fun zip(files: Array<String>, zipFile: File) {
            // `use` closes the zip stream even if a read fails; an empty array yields an archive
            // with no entries.
            ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile))).use { zos ->
                val data = ByteArray(BUFFER_SIZE)
                for (s in files) {
                    val origin = BufferedInputStream(FileInputStream(s), BUFFER_SIZE)
                    try {
                        // entries are stored by file name only, without the directory part
                        val entryIndexOf = s.lastIndexOf('/')
                        // For "/data/a/log.txt" lastIndexOf gives 7, so the entry is "log.txt"; a
                        // path without '/' gives -1 and keeps the whole string.
                        val entry = s.substring(entryIndexOf + 1)
                        zos.putNextEntry(ZipEntry(entry))
                        var count = origin.read(data, 0, BUFFER_SIZE)
                        while (count != -1) {
                            // Only `count` bytes are written, since the last read may fill the
                            // buffer partly.
                            zos.write(data, 0, count)
                            count = origin.read(data, 0, BUFFER_SIZE)
                        }
                    } finally {
                        origin.close()
                    }
                }
            }
        }
    }
}
