/*
 * A Gson TypeToken that captures HttpVersionData for typed JSON parsing.
 */
package me.obranor.fragment

import com.google.gson.reflect.TypeToken
import unnamed.HttpVersionData

private val readyVersionToken = object : TypeToken<HttpVersionData>() { }
