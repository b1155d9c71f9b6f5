/*
 * An anonymous TypeToken subclass that captures Long for Gson conversions.
 */
package me.obranor.fragment

import com.google.gson.reflect.TypeToken

private val onCreateViewLongToken = object : TypeToken<Long>() { }
