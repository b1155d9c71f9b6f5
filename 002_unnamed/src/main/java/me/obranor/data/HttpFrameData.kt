package me.obranor.data

/** One version of a frame in the frame list: the frame type (name), the version (id) and the address of its ABI list. */
class HttpFrameData {
    var name = ""
    var id = ""
    var url = ""
}
