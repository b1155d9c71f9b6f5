package me.obranor.service

import com.google.gson.reflect.TypeToken
import unnamed.JsonParseType

/**
 * Subclassing captures JsonParseType as a runtime Type for Gson parsing.
 */
class JsonParseTypeToken : TypeToken<JsonParseType>()
