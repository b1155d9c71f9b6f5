package unnamed

/** One row of the frames screen: its title and the frame type it stands for (key of "frame"). */
class FrameInfo {
    var title = ""
    var name = ""
}
