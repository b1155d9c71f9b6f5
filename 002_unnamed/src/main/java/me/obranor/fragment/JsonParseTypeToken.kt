package me.obranor.fragment

import com.google.gson.reflect.TypeToken
import unnamed.JsonParseType

/**
 * Subclassing keeps the JsonParseType argument readable at runtime for Gson.
 */
class JsonParseTypeToken : TypeToken<JsonParseType>()
