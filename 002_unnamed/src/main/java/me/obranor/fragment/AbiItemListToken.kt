package me.obranor.fragment

import com.google.gson.reflect.TypeToken
import unnamed.AbiItem

/**
 * Subclassing keeps List<AbiItem> visible at runtime so Gson can build a typed list.
 */
class AbiItemListToken : TypeToken<List<AbiItem>>()
