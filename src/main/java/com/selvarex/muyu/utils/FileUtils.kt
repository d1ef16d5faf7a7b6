/*
 * Lists the files of one folder that match, in path order.
 */
package com.selvarex.muyu.utils

import java.io.File

object FileUtils {

    /**
     * The paths of the files in the folder whose names end with one of the endings.
     */
    fun getFilePaths(fileAbsolutePath: String, vararg endings: String): ArrayList<String> {
        val fileList = ArrayList<String>()
        // listFiles() gives null for a missing folder, so the result is then empty. With endings
        // .png and .jpg, the files b.png, a.jpg and c.txt give a.jpg then b.png.
        File(fileAbsolutePath).listFiles()?.sorted()?.forEach { file ->
            if (file.isFile && endings.any { file.name.endsWith(it) }) {
                fileList.add(file.path)
            }
        }
        return fileList
    }
}
