// Stand-in for libsu's SuFile (a File whose checks run in the root shell; the library is not served
// by Maven Central), with only the member the app calls: exists(), tested with "[ -e path ]" in
// the Shell stand-in.
package com.topjohnwu.superuser.io;

import com.topjohnwu.superuser.Shell;

import java.io.File;

public class SuFile extends File {
    public SuFile(String pathname) {
        super(pathname);
    }

    @Override
    public boolean exists() {
        return Shell.cmd("[ -e '" + getPath().replace("'", "'\\''") + "' ]").exec().isSuccess();
    }
}
