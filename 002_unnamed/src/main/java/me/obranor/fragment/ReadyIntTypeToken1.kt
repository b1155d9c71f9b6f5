package me.obranor.fragment

import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps the Int type argument readable at runtime for Gson.
 */
internal class ReadyIntTypeToken1 : TypeToken<Int>()
