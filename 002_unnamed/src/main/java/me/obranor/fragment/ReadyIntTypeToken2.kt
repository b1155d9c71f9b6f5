package me.obranor.fragment

import com.google.gson.reflect.TypeToken

//readyclass
internal class ReadyIntTypeToken2 : TypeToken<Int>()
