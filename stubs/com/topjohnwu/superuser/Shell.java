// Stand-in for libsu's Shell (a root shell library, not served by Maven Central), with only the
// members the app calls: Shell.cmd(...).exec().getOut(). Commands run one after another in the
// machine's sh (on a device the library runs them in a root shell).
package com.topjohnwu.superuser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Shell {
    private Shell() {
    }

    public static Job cmd(String... commands) {
        return new Job(commands);
    }

    /** Commands waiting to be run by exec(). */
    public static final class Job {
        private final String[] commands;

        Job(String[] commands) {
            this.commands = commands;
        }

        /** Runs the commands in sh and collects their standard output, line by line. */
        public Result exec() {
            List<String> out = new ArrayList<>();
            int code = -1;
            try {
                Process process = new ProcessBuilder("sh", "-c", String.join("\n", commands)).start();
                process.getOutputStream().close();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                    for (String line; (line = reader.readLine()) != null; ) {
                        out.add(line);
                    }
                }
                code = process.waitFor();
            } catch (Exception e) {
                // the shell could not run: no output, failed
            }
            return new Result(out, code);
        }
    }

    /** The output and exit code of a Job. */
    public static final class Result {
        private final List<String> out;
        private final int code;

        Result(List<String> out, int code) {
            this.out = out;
            this.code = code;
        }

        public List<String> getOut() {
            return out;
        }

        public boolean isSuccess() {
            return code == 0;
        }
    }
}
