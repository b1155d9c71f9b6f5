/*
 * Supplies the List<HttpStoreData> type that loadStoreRefview2 hands to Gson.
 */
package me.obranor.fragment

import com.google.gson.reflect.TypeToken
import me.obranor.data.HttpStoreData

class StoreRefview2TypeToken : TypeToken<List<HttpStoreData>>()
