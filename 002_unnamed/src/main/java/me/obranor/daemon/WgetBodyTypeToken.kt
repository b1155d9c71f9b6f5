package me.obranor.daemon

import com.google.gson.reflect.TypeToken

/**
 * reflection helper for Gson deserialization
 */
class WgetBodyTypeToken : TypeToken<ByteArray>()
