package me.obranor.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import unnamed.AppEntry;

/**
 * Same map type as RunproDecodedEntriesTypeToken, used when parsing the JSON read from the database.
 */
public final class RunproStoredEntriesTypeToken
        extends TypeToken<HashMap<String, List<? extends AppEntry>>> {}
