/*
 * Declares the same String TypeToken as StoredStringToken, as a separate class.
 */
package me.obranor.fragment

import com.google.gson.reflect.TypeToken

class StoredStringTokenCopy : TypeToken<String>()
