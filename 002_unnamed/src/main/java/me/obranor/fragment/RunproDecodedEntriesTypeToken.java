/*
 * Gson type token for a map from string keys to lists of AppEntry, used when parsing decoded JSON.
 */
package me.obranor.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import unnamed.AppEntry;

public final class RunproDecodedEntriesTypeToken
        extends TypeToken<HashMap<String, List<? extends AppEntry>>> {}
