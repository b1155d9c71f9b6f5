package me.obranor.ext

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A vertical (or [orientation]) list layout whose smooth scroll is near instant. */
fun linearLayoutManager(orientation: Int = RecyclerView.VERTICAL): LinearLayoutManager =
    InstantLinearLayoutManager(orientation)
