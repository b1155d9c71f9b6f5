package me.obranor.fragment

import com.google.gson.reflect.TypeToken

//readyclass
internal class ReadyIntTypeToken1 : TypeToken<Int>()
