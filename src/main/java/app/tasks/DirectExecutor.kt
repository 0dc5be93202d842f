package app.tasks

import java.util.concurrent.Executor

// Runs each task on the calling thread.
object DirectExecutor : Executor {
    override fun execute(command: Runnable) {
        command.run()
    }
}
