/*
 * Captures String as a runtime Type for readBody's Gson parsing.
 */
package me.obranor.fragment

import com.google.gson.reflect.TypeToken

internal class RsyncStringTypeToken : TypeToken<String>()
