/*
 * Gson reads List<RemoteRepository> from this TypeToken subclass's generic superclass.
 */
package me.obranor.fragment

import com.google.gson.reflect.TypeToken
import unnamed.RemoteRepository

class RepositoryListTypeToken2 : TypeToken<List<RemoteRepository>>()
