/*
 * Subclassing TypeToken keeps Long as a runtime Type for Gson.
 */
package me.obranor.fragment

import com.google.gson.reflect.TypeToken

class StoredLongToken : TypeToken<Long>() {}
