/*
 * An anonymous TypeToken subclass that captures Int for Gson conversions.
 */
package me.obranor.fragment

import com.google.gson.reflect.TypeToken

private val onCreateViewIntToken = object : TypeToken<Int>() { }
