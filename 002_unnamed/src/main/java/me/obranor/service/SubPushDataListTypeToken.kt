/*
 * Captures the generic List<StoreSubPushData> type so Gson can deserialize whole lists.
 */
package me.obranor.service

import com.google.gson.reflect.TypeToken
import unnamed.StoreSubPushData

class SubPushDataListTypeToken : TypeToken<List<StoreSubPushData>>()
