package me.obranor.fragment

import com.google.gson.reflect.TypeToken
import unnamed.StoreConfig

/**
 * Subclassing keeps the StoreConfig argument readable at runtime for Gson.
 */
class StoreConfigTypeToken : TypeToken<StoreConfig>()
