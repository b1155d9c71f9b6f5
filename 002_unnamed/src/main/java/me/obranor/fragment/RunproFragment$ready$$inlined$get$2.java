package me.obranor.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import unnamed.AppEntry;

/**
 * Same map type as get$1, used when parsing the JSON read from the database.
 */
public final class RunproFragment$ready$$inlined$get$2
        extends TypeToken<HashMap<String, List<? extends AppEntry>>> {}
