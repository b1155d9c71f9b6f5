/*
 * A second anonymous Gson TypeToken that captures the Int type.
 */
package me.obranor.fragment

import com.google.gson.reflect.TypeToken

private val onCreateViewIntToken2 = object : TypeToken<Int>() { }
