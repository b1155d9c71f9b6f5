package unnamed

import kotlinx.coroutines.delay

suspend fun bindCoreLoop(serviceSink: ServiceSink, gate: InitTask, latch: TaskDispatcher<*>) {
    while (true) {
        val binder: JsHookCoreInterface = run {
            // Poll the service manager for the core service for up to 800 ms
            val start = System.currentTimeMillis()
            var result: JsHookCoreInterface? = null
            // At 200 ms per attempt, the 800 ms budget gives about four or five lookups.
            while (true) {
                if (System.currentTimeMillis() - start >= 800L) break
                result = runCatching {
                    ServiceManagerProxy.getService("me.obranor.jshook.core")?.let {
                        JsHookCoreInterface.Stub.asInterface(it)
                    }
                }.getOrNull()
                if (result != null) break
                Thread.sleep(200L)
            }
            result
        } ?: run {
            BinderReceiver().register(serviceSink, gate, latch)
            return
        }

        serviceSink.setService(binder)
        gate.getResult()
        val binderObj = binder.asBinder()
        val flag = DeathFlag()
        val recipient = DeathWatcher(flag)

        try {
            binderObj.linkToDeath(recipient, 0)
        } catch (_: Exception) {
            // If linkToDeath throws, the binder counts as dead and the heartbeat is skipped.
            flag.dead = true
        }

        // Heartbeat until the service dies or reports a state other than 1
        while (!flag.dead) {
            delay(2000L)
            flag.dead = try {
                binder.state() != 1
            } catch (_: Exception) {
                true
            }
        }

        // Unlinking may fail when the binder is already dead, so errors are ignored.
        try {
            binderObj.unlinkToDeath(recipient, 0)
        } catch (_: Exception) {}

        latch.getResult()

        // Waits 1 s before polling for the service again.
        delay(1000L)
    }
}
