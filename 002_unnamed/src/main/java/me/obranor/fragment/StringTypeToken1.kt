/*
 * Subclassing TypeToken records String as a runtime type for Gson.
 */
package me.obranor.fragment

import com.google.gson.reflect.TypeToken

class StringTypeToken1 : TypeToken<String>()
