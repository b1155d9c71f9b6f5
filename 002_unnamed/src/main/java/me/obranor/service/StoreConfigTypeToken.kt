package me.obranor.service

import com.google.gson.reflect.TypeToken
import unnamed.StoreConfig

/**
 * Subclassing captures StoreConfig as a runtime Type for Gson parsing.
 */
class StoreConfigTypeToken : TypeToken<StoreConfig>()
