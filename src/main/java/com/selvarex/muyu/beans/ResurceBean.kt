package com.selvarex.muyu.beans

/**
 * img is the path of an image file.
 */
data class ResurceBean(val img: String)
