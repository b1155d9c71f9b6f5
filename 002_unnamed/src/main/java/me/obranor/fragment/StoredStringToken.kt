/*
 * Gives Gson the String type, which TypeToken reads from this subclass's generic superclass.
 */
package me.obranor.fragment

import com.google.gson.reflect.TypeToken

class StoredStringToken: TypeToken<String>()
